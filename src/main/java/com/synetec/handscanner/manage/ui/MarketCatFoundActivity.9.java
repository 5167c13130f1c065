package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {
    @BindView(R.id.et_scan)
    LineEditText etScan;
    String keId = "";
    XListView xListView;
    int page = 1;
    //小弹框
    AlertDialog dialog;
    View view;
    //进价
    String shangJinJia = "";
    //销售价
    String shangShouJia = "";
    int pagJi;
    TextView keNameDiBu;
    RelativeLayout relative02;
    //联盟零件
    MengOtherModle mengOtherModle = new MengOtherModle();
    String danId = "";
    MyAdapter1 mAdapter1;
    boolean isLockWhid;
    VINSelectPresenter vinSelectPresenter;
    String isdirectcustomer;
    MarkCatPeisModle markCatPeisNowModle;
    List<Object> listValuesMomey = new ArrayList<>();
    String saoMaPeiId = "";
    String saoMaGongId = "";
    String saoMoRenWhid = "";
    String saoTuHao = "";
    String saoMengXunPeiId = "";
    String saoPeiBianMa = "";
    String saoPeiMingCheng = "";
    String saoPeiGuiGe = "";
    String saoCanDi = "";
    String saoDanWei = "";
    String saoPinPai = "";
    String barcode = "";

    /**
     * Posts one alliance part as a line of order danId. The order header (payment, delivery,
     * freight, department, receiver) is read from shared preferences at call time. The part fields
     * come from the sao* values, so a scan must have filled them first.
     */
    public void getTianMengPeis(String nums, String picXiaoShou, String jinJia,
                                final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sh2 = new SharedPreferencesHelper(
                MarketCatFoundActivity.this);
        Paramats paramats = new Paramats(
                "SalesOrderAction.InsertLeagueProductDetail",
                mUser.rentid);

        paramats.setParameter("rentid",
                mUser.rentid);
        paramats.setParameter("chainid",
                mUser.chainid);
        paramats.setParameter("userid",
                mUser.userid);
        paramats.setParameter("usertoken",
                userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", sh2.getString("jieId"));
        paramats.setParameter("decAmt", sh2.getString("zeRangMoney"));
        paramats.setParameter("deliverId", sh2.getString("songId"));
        paramats.setParameter("departmentid",
                sh2.getString("str_departmentId"));
        paramats.setParameter("departmentname",
                sh2.getString("str_department"));
        paramats.setParameter("serserverrecordid",
                sh2.getString("platenumberId"));
        paramats.setParameter("serserverrecordname",
                sh2.getString("platenumber"));
        paramats.setParameter("opamt", sh2.getString("str_yunfei"));
        paramats.setParameter("optype", sh2.getString("str_yunfei_leixing"));
        paramats.setParameter("freightinstructions",
                sh2.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid",
                sh2.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("deliveryAddr", sh2.getString("adress"));
        paramats.setParameter("remarks", sh2.getString("remark"));
        paramats.setParameter("mid", danId);
        // 选择物流商
        paramats.setParameter("logisticsId", sh2.getString("wuId"));
        paramats.setParameter("logisticsName", sh2.getString("wuName"));
        paramats.setParameter("receiver",sh2.getString("shouHuoRen"));
        paramats.setParameter("receiverPhone",sh2.getString("shouHuoPhone"));

        paramats.setParameter("prodId", saoMaPeiId);
        paramats.setParameter("whid", saoMoRenWhid);
        paramats.setParameter("prodCode", saoPeiBianMa);
        paramats.setParameter("prodName", saoPeiMingCheng);
        paramats.setParameter("fitcar", saoPeiMingCheng);
        paramats.setParameter("spec", saoPeiGuiGe);
        paramats.setParameter("drowingNo", saoTuHao);
        paramats.setParameter("vendorId",saoMaGongId);
        paramats.setParameter("qty", nums);
        // orPrice and price both carry the entered sale price, so a new line starts with no price
        // change recorded.
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // 进价
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", saoPinPai);
        paramats.setParameter("unitName", saoDanWei);
        paramats.setParameter("prodArea", saoCanDi);

        // 联盟参数
        paramats.setParameter("vendorXpartsId", saoMengXunPeiId);

        // The UI code "2" has no server value of its own. It is sent as isdirectcustomer 0 with
        // subsendflag 1. Any value other than "0", "1" or "2", including null, sends 0 and 0.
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

        //是否先款后货
        String ispayfirst = sh2.getString("ispayfirst");
        paramats.setParameter("ispayfirst", ispayfirst);

        // The dialog, quantity and price go to the response handler instead of being used here, so
        // this method never dismisses the dialog itself.
        new ApiCaller2(new GetTianMengPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    public void setIsScollview() {
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a row is open (currentOpen is not -1), every touch on the list is
                // consumed, so the list can neither scroll nor take clicks until the row closes.
                if (currentOpen != -1) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 216 && resultCode == RESULT_OK) {

            String keId_values = data.getStringExtra("keId");

            // An empty id keeps the current customer. In either case the title and the current
            // page of order lines are reloaded.
            if (!"".equals(keId_values)) {
                keId = keId_values;
            }
            getMartCatTitle();
            getMarkCatPeis(page, danId);
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            barcode = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            if (barcode != null) {
                saoInfo(barcode, originalCode, null, "", isLockWhid);
                Log.e("手机助手打印--", "扫码扫到的---" + barcode);
                etScan.setText("");
                etScan.setText(barcode);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 235 && resultCode == RESULT_OK) {
            // Returns from the alliance supplier list opened by qita. A fresh add dialog is built
            // around the chosen supplier.
            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");
            //重新弹出弹框
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_markcatlianmeng2, null);
            // show() creates the window first, and the content is swapped in afterwards. Size is
            // set to the full display so the transparent theme covers the screen.
            AlertDialog dialog = builder.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = d.getWidth();
            p.height = d.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            // AlertDialog sets this flag when it has no text editors of its own. Clearing it lets
            // the soft keyboard open for the edit fields in the inflated layout.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // pagJi records which dialog level is on screen: 2 here, 3 for the jijian dialog.
            pagJi = 2;
            onClickListener2_New(view, dialog);
        } else if (requestCode == 500 && resultCode == RESULT_OK && data != null) {
            String vin = data.getStringExtra("vin");
            etScan.setText(vin);
            vinSelectPresenter.onActivityResult(this,vin);
        }
    }

    /**
     * -1 means no list row is currently open.
     */
    int currentOpen = -1;
    String idStr = "";
    /**
     * Stops the price list from being requested twice. While a request is running, further taps
     * only show the loading dialog.
     */
    boolean isLoadingPrice = false;


    // 联盟零件加入单据的弹框
    public void onClickListener2_New(final View view, final AlertDialog dialog) {

        // Together with the focus on jinJiaEdit, this opens the keyboard on the purchase price as
        // soon as the dialog shows.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // This local shadows the relative02 field. The popup width below is taken from this one.
        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view.findViewById(R.id.jiage);
        TextView kucun = (TextView) view.findViewById(R.id.kucun);
        TextView qita = (TextView) view.findViewById(R.id.qita);

        TextView xialaround = (TextView) view.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));

        TextView jijian = (TextView) view.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);


        TextView keyong = (TextView) view.findViewById(R.id.keyong);
        ImageView gou = (ImageView) view.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);

        final EditText gongYingShangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);

        // The supplier name comes from the chosen alliance supplier and cannot be edited.
        gongYingShangEdit.setEnabled(false);

        gongsi.setText(mengOtherModle.getMengName());
        jiage.setText(mengOtherModle.getMengJiaGe());
        kucun.setText(mengOtherModle.getMengKuCun());
        keyong.setText(mengOtherModle.getMengKuCun());


        gongYingShangEdit.setText(mengOtherModle.getMengName());
        // Purchase price and quantity start empty each time. The sale price is prefilled from
        // markCatPeisNowModle, which must be set before this dialog opens.
        jinJiaEdit.setText("");
        numsEdit.setText("");
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

        // Previous purchase and sale prices are shown for reference. Tapping their rows clears
        // them.
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);

        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oldMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        jijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add dialog is closed and replaced. The dialog declared below shadows the
                // parameter inside this listener.
                dialog.dismiss();
                final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,
                        R.style.Theme_Transparent);

                LayoutInflater inflater2 = LayoutInflater.from(MarketCatFoundActivity.this);
                final View layout2 = inflater2
                        .inflate(R.layout.dialog_markcatjijian, null);
                final AlertDialog dialog = builder.show();

                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                p.width = d.getWidth();
                p.height = d.getHeight();
                dialog.getWindow().setAttributes(p);
                dialog.getWindow().setContentView(layout2);
                dialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


                pagJi = 3;
                onClickListener3(layout2, dialog, 2);
                getHistoryMoney(layout2, dialog, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the price dropdown opens under xiaoshouEdit.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        0);

                LayoutInflater inflater = LayoutInflater.from(MarketCatFoundActivity.this);
                View layout2 = inflater.inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) layout2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) layout2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) layout2.findViewById(R.id.caigoulishi);
                //零售价格表
                View v_priceList=layout2.findViewById(R.id.v_priceList);
                final TextView tv_priceList=layout2.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);

                linearall.setVisibility(View.VISIBLE);

                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);
                // 创建一个PopuWidow对象
                final PopupWindow popupW = new PopupWindow(layout2, relative02.getWidth() + xiaoshouEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

                // PopupWindow only dismisses on outside touches when it has a background, so a
                // fully transparent one is set.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

                popupW.setAnimationStyle(R.style.PopupAnimationDown);

                popupW.update();
                // 设置软件盘模式
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                // Focus lets the back key close the popup instead of the dialog.
                popupW.setFocusable(true);

                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", saoMaPeiId);
                        intent.putExtra("keName", keNameDiBu.getText().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", saoMaPeiId);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retail price list opens only after the user's right to view product
                        // prices is checked. On failure, the server message is shown, or a generic
                        // error if the reply cannot be parsed.
                        checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                // The prices are loaded for the part currently shown in the
                                // dialog.
                                idStr=markCatPeisNowModle.getProdid();
                                if (!isLoadingPrice){
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                }else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);

                                } else {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {

                        // The clicked position indexes listValuesMomey directly. Selecting a row
                        // copies that value into the sale price.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //联盟Click事件
        qita.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", saoTuHao);
                intent.putExtra("keId", keId);
                // This dialog stays open. The result for 235 builds a new add dialog on top of it.
                startActivityForResult(intent, 235);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Empty quantity or price is rejected first. The quantity is compared only
                    // with the literal "0", so "0" is refused while "00" is not. The price must
                    // parse as a double greater than 0: "12.5" passes, "0.00" is refused, and
                    // "abc" lands in the catch with the format message.
                    if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                        ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                    } else {
                        String nums = numsEdit.getText().toString();
                        String pic = xiaoshouEdit.getText().toString();
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为0！");
                        } else {
                            getTianMengPeis_New(nums, pic, jinJiaEdit.getText().toString(), dialog);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
