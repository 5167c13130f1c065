package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing a sales order. It adds alliance parts through a dialog and, when the server
 * asks for one, prompts for a password and resubmits.
 */
public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {
    public static MarketCatFoundUpdateActivity activity;

    String pw1;
    String pw2;
    String pw3;

    /**
     * 本单最后一次使用的配件
     */

    MarkCatPeisModle markCatPeisNowModle;
    String barCodeTemp;
    String originalCodeTemp;
    String numsTemp;
    String xiaoPicTemp;
    AlertDialog dialogTemp;
    String isdirectcustomer;
    int pagJi;
    MyAdapter1 mAdapter1;
    boolean isLockWhid;
    String shangJinJia = "";
    String shangShouJia = "";
    String danId = "", keId = "";
    String str_departmentId = "", str_department = "";
    String cfDefaultAccountId = "";
    String empId = "";
    List<Object> listValuesMomey = new ArrayList<Object>();
    VinAddMarkDocnoBean vinAddMarkDocnoBean;


    public String platenumberId;
    public String platenumber;

    /**
     * 联盟参数
     */
    String saoMaPeiId = "";
    String saoTuHao = "";
    MengOtherModle mengOtherModle = new MengOtherModle();
    String idStr = "";
    /**
     * Set true when a price-list request starts. While it stays true, further taps on the price
     * entry only show the loading dialog.
     */
    boolean isLoadingPrice = false;



    /**
     * Wires the dialog that adds an alliance part. The supplier, price and stock fields come from
     * mengOtherModle. The sale price starts from markCatPeisNowModle, so that field must be set
     * before this runs.
     */
    public void onClickListener2_New(final View view2, final AlertDialog dialog) {
        // The keyboard is forced visible so the purchase price field, which takes focus below, can
        // be typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);
        final RelativeLayout layout1 = (RelativeLayout) view2.findViewById(R.id.relative022);

        final TextView view = (TextView) view2.findViewById(R.id.ok);
        final TextView view1 = (TextView) view2.findViewById(R.id.cancle);
        TextView view3 = (TextView) view2.findViewById(R.id.dangqian);
        TextView view4 = (TextView) view2.findViewById(R.id.gongsi);
        TextView view5 = (TextView) view2.findViewById(R.id.jiage);
        TextView view6 = (TextView) view2.findViewById(R.id.kucun);
        final TextView view7 = (TextView) view2.findViewById(R.id.qita);
        TextView view8 = (TextView) view2.findViewById(R.id.xialaround);
        view8.setBackgroundColor(Color.parseColor("#FF0000"));
        final TextView view9 = (TextView) view2.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) view2.findViewById(R.id.oldMoney);
        final TextView view10 = (TextView) view2.findViewById(R.id.keyong);


        final ImageView view11 = (ImageView) view2.findViewById(R.id.gou);
        final ImageView view12 = (ImageView) view2.findViewById(R.id.xiaLaImage);
        final EditText text = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view2.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view2.findViewById(R.id.xiaoshouEdit);

        // The supplier is fixed by the chosen alliance part, so the field only displays it.
        text.setEnabled(false);
        view4.setText(mengOtherModle.getMengName());
        view5.setText(mengOtherModle.getMengJiaGe());
        view6.setText(mengOtherModle.getMengKuCun());
        view10.setText(mengOtherModle.getMengKuCun());
        text.setText(mengOtherModle.getMengName());
        // Purchase price and quantity start blank on every opening. Only the sale price is
        // prefilled.
        jinJiaEdit.setText("");
        numsEdit.setText("");

        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());


        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);


        // Tapping either row clears only the matching "last price" label. The entered values are
        // left alone.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //要先把联盟选配件的dialog先撤销
                dialog.dismiss();

                final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this, R.style.Theme_Transparent);
                View view9 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                final AlertDialog dialog1 = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
                // The follow-up dialog fills the whole display.
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog1.getWindow().setAttributes(lp);
                dialog1.getWindow().setContentView(view9);
                // An AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it is shown without text inputs.
                // The content is set after show(), so the flag is cleared here to let its
                // EditTexts raise the keyboard.
                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                // pagJi is set to 3 before the dialog is populated. Both calls receive 2 along
                // with the new dialog.
                onClickListener3(view9, dialog1, 2);
                getHistoryMoney(view9, dialog1, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View view9 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.pop_menulist, null);
                ListView view = (ListView) view9.findViewById(R.id.menulist);

                final LinearLayout layout = (LinearLayout) view9.findViewById(R.id.linearall);
                TextView view3 = (TextView) view9.findViewById(R.id.xiaoshoulishi);
                TextView view4 = (TextView) view9.findViewById(R.id.caigoulishi);
                View view5 = (View) view9.findViewById(R.id.v_priceList);
                TextView view6 = (TextView) view9.findViewById(R.id.tv_priceList);
                view5.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                view.setAdapter(mAdapter1);

                // The width is taken from laid-out views. The dialog is already showing, so both
                // widths are measured. For example, a 300 px row plus a 200 px field gives a 500
                // px popup.
                final PopupWindow popupW = new PopupWindow(view9, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                // A background is set so that outside touches can dismiss the popup on older
                // Android releases.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                view3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", saoMaPeiId);
                        // vinAddMarkDocnoBean must be non-null here, or the tap throws.
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                view4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", saoMaPeiId);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                view6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(MarketCatFoundUpdateActivity.this, mUser,
                                getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                                    @Override
                                    public void sucess(String str) {
                                        // The product id is captured before the request so the
                                        // price lookup uses the part in use when the tap happened.
                                        idStr = markCatPeisNowModle.getProdid();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String str) {
                                        ReturnValue person =
                                                GsonUtil.getPerson(str, ReturnValue.class);
                                        if (person != null) {
                                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // The tapped row index is used directly on listValuesMomey, so the adapter
                        // rows must line up with that list.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", saoTuHao);
                intent.putExtra("keId", keId);
                // The chosen alliance part is returned with request code 235.
                startActivityForResult(intent, 235);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 确定
         */

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both quantity and sale price must be non-empty. The quantity is only compared
                // with "0" and is not parsed. The price must parse as a number greater than 0. A
                // price that fails to parse ends up in the catch below.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为0！");
                        } else {
                            // The purchase price may be empty and is passed as typed.
                            getTianMengPeis_New(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Sends InsertLeagueProductDetail for the chosen alliance part. Order-level fields such as
     * payment, delivery, freight, logistics and receiver are read from SharedPreferences at send
     * time. The part fields come from mengOtherModle.
     */
    public void getTianMengPeis_New(String str, String pic, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", sharedPreferencesHelper.getString("jieId"));
        paramats.setParameter("decAmt", sharedPreferencesHelper.getString("zeRangMoney"));
        paramats.setParameter("deliverId", sharedPreferencesHelper.getString("songId"));
        // These lookups use the field values as keys, not fixed key names.
        paramats.setParameter("departmentid", sharedPreferencesHelper.getString(str_departmentId));
        paramats.setParameter("departmentname", sharedPreferencesHelper.getString(str_department));
        paramats.setParameter("cfDefaultAccountId", sharedPreferencesHelper.getString(cfDefaultAccountId));
        paramats.setParameter("empId", sharedPreferencesHelper.getString(empId));

        paramats.setParameter("serserverrecordid", platenumberId);
        paramats.setParameter("serserverrecordname", platenumber);

        paramats.setParameter("deliveryAddr", sharedPreferencesHelper.getString("adress"));
        paramats.setParameter("remarks", sharedPreferencesHelper.getString("remark"));
        paramats.setParameter("opamt", sharedPreferencesHelper.getString("str_yunfei"));
        paramats.setParameter("optype", sharedPreferencesHelper.getString("str_yunfei_leixing"));
        paramats.setParameter("freightinstructions", sharedPreferencesHelper.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid", sharedPreferencesHelper.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("mid", danId);
        paramats.setParameter("logisticsId", sharedPreferencesHelper.getString("wuId"));
        paramats.setParameter("logisticsName", sharedPreferencesHelper.getString("wuName"));
        paramats.setParameter("receiver", sharedPreferencesHelper.getString("shouHuoRen"));
        paramats.setParameter("receiverPhone", sharedPreferencesHelper.getString("shouHuoPhone"));


        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());
        paramats.setParameter("whid", mengOtherModle.getCangId());
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());
        paramats.setParameter("prodName", mengOtherModle.getPeiName());
        paramats.setParameter("fitcar", "");
        paramats.setParameter("spec", "");
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());
        paramats.setParameter("vendorId", mengOtherModle.getGongId());
        paramats.setParameter("qty", str);
        // orPrice and price both get the entered sale price.
        paramats.setParameter("orPrice", pic);
        paramats.setParameter("price", pic);
        // purPrice is sent only when a purchase price was entered. Otherwise the parameter is left
        // out.
        if (!(StringUtil.isEmpty(jinJia))) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", mengOtherModle.getPinPai());
        paramats.setParameter("unitName", mengOtherModle.getDanWei());
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());

        // isdirectcustomer maps to the two flags as follows. "0" gives (0,0), "1" gives (1,0) and
        // "2" gives (0,1). Any other value, including null, gives (0,0).
        if (StringUtil.isSame(isdirectcustomer, "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }

        /********是否款到发货************/
        paramats.setParameter("ispayfirst", sharedPreferencesHelper.getString("ispayfirst"));

        // The callback receives the part dialog together with the quantity and price that were
        // sent.
        new ApiCaller2(new GetTianMengPeis_New(MarketCatFoundUpdateActivity.this, dialog, str, pic)).entrace(Constant
                    .getErpUrl(this), paramats, this,false);
    }

    /**
     * Shows a password prompt with message strAll. status selects which password slot the entry
     * fills. type selects which request is retried.
     */
    public void setPassWordDialog(final int status, String strAll, final int type, final String storetaxrate) {
        final Dialog dialogPwd = new Dialog(this, R.style.Theme_Transparent);
        View view6 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_pass, null);
        dialogPwd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPwd.setContentView(view6);
        dialogPwd.show();
        // The listeners are attached after show() and before the width is set.
        lisnerItemDialogPass(view6, dialogPwd, strAll, status, type, storetaxrate);
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogPwd.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 90% of the display, so a 1080 px screen gives 972 px. It is applied after
        // show() because the window attributes are changed on a dialog that is already showing.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogPwd.getWindow().setAttributes(p); // 设置生效
    }

    public void lisnerItemDialogPass(View view, final Dialog dialog, String strAll, final int status, final int type, final String storetaxrate) {
        TextView view1 = (TextView) view.findViewById(com.mj_library.R.id.tv_message);
        final EditText et_pass = (EditText) view.findViewById(R.id.et_pass);
        TextView view4 = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView view2 = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        view1.setText(strAll);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty password the prompt stays open and nothing is resent. The click is
                // tracked before returning so the early exit is still recorded.
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "还未输入密码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only -21, -22 and -23 store the entry, in pw1, pw2 and pw3 respectively. Any
                // other status stores nothing but still resends below.
                if (status == -21) {
                    pw1 = et_pass.getText().toString();
                } else if (status == -22) {
                    pw2 = et_pass.getText().toString();
                } else if (status == -23) {
                    pw3 = et_pass.getText().toString();
                }
                // Type 1 resends getXiuPeis using numsTemp, xiaoPicTemp and dialogTemp. Every
                // other type resends the scan using barCodeTemp, originalCodeTemp and isLockWhid.
                // Those fields must already hold the values of the request being retried. The
                // password dialog is passed along rather than dismissed here.
                switch (type) {
                    case 1:
                        getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog, storetaxrate);
                        break;
                    default: //走扫码
                        saoInfo(barCodeTemp, originalCodeTemp, dialog, "", isLockWhid);
                        break;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
