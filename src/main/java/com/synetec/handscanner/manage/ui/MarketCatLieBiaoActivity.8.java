package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Product list screen for the market order. Besides its own clicks, it receives list paging, popup
 * selection and mark-search callbacks.
 */
public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<ZiYouPeiModle>();
    Myadapter mAdapter;
 
    int selectNowPosition;
    ZiYouPeiModle ziYouPeiNowModle;
    int pagJi;
    Myadapter1 mAdapter1;
    String keNameDiBu1;
    String shangJinJia = "";
    String shangShouJia = "";
    String keId = "";
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    int pagIsTianOrXiu = 0;
    List<Object> listValuesMomey = new ArrayList<Object>();
    MengOtherModle mengOtherModle = new MengOtherModle();
    String idStr = "";
    boolean isLoadingPrice = false;

    /**
     * Passed to setPassWordDialog; sucess() is the hook for the step after a product is added.
     */
    public interface IGetAddProdSucess {
        void sucess();
    }


    public void onClickListener2_New(View v, final AlertDialog materiArea) {
        // Ask for the keyboard as soon as the dialog shows, so the quantity field focused below
        // can be typed into at once.
        materiArea.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative02 = (RelativeLayout) v.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) v.findViewById(R.id.relative022);
        TextView ok = (TextView) v.findViewById(R.id.ok);
        TextView cancle = (TextView) v.findViewById(R.id.cancle);
        TextView dangqian = (TextView) v.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) v.findViewById(R.id.gongsi);
        TextView jiage = (TextView) v.findViewById(R.id.jiage);
        TextView kucun = (TextView) v.findViewById(R.id.kucun);
        TextView qita = (TextView) v.findViewById(R.id.qita);
        TextView xialaround = (TextView) v.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) v.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) v.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) v.findViewById(R.id.oldMoney);
        ImageView gou = (ImageView) v.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) v.findViewById(R.id.xiaLaImage);

        final EditText gongYingShangEdit = (EditText) v.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) v.findViewById(R.id.jinJiaEdit);
        final EditText numsEdit = (EditText) v.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) v.findViewById(R.id.xiaoshouEdit);
        // The supplier field only shows the name from mengOtherModle and cannot be edited.
        gongYingShangEdit.setEnabled(false);
        gongsi.setText(mengOtherModle.getMengName());
        jiage.setText(mengOtherModle.getMengJiaGe());
        kucun.setText(mengOtherModle.getMengKuCun());
        gongYingShangEdit.setText(mengOtherModle.getMengName());
        jinJiaEdit.setText(shangJinJia);
        // Quantity starts at 1, and the cursor is placed in the field so it can be edited at once.
        numsEdit.setText("1");
        EditextUtils.setSelection(numsEdit);
        xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this row clears the shown old purchase price; the purchase price field
                // itself is untouched.
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this row clears the shown old sale price only.
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materiArea.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        jijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quick-add dialog closes before the full-screen one opens, so only one of
                // them is visible at a time.
                materiArea.dismiss();
                final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                final AlertDialog materiArea1 = builder.show();
                Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = materiArea1.getWindow().getAttributes();  //获取对话框当前的参数值
                // Fills the whole screen in both directions.
                p.width = (int) (d.getWidth()); //宽度设置为屏幕
                p.height = (int) (d.getHeight()); //高度设置为屏幕
                materiArea1.getWindow().setAttributes(p);
                materiArea1.getWindow().setContentView(view);
                // An AlertDialog built without a focusable view keeps the keyboard away; clearing
                // this flag lets the EditTexts in the layout set after show() bring up the soft
                // keyboard.
                materiArea1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // These are activity fields, so the values set here stay in effect after this
                // dialog closes.
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view, materiArea1);
                getHistoryMoney(view, materiArea1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                final View view2 = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.pop_menulist, null);
                final ListView menulist = (ListView) view2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view2.findViewById(R.id.caigoulishi);
                View vPriceList = view2.findViewById(R.id.v_priceList);
                TextView tvPriceList = (TextView) view2.findViewById(R.id.tv_priceList);
                vPriceList.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // Widths are read on tap, after layout, so they are real sizes; e.g. 200 px + 300
                // px gives a 500 px popup that spans the label and the sale price field.
                int width1 = relative02.getWidth() + xiaoshouEdit.getWidth();
                final PopupWindow popupW = new PopupWindow(view2, width1, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable must be set for the outside-touch setting below to dismiss
                // the popup on older Android versions.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvPriceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                idStr = ziYouPeiNowModle.getProdid().toString();
                                // Only one price request at a time; a second tap while one is
                                // loading just shows the loading dialog instead of sending another
                                // request.
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                } else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                // On failure the reply text is parsed for a server message. If it
                                // cannot be parsed, a generic server error is shown.
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, person.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row position indexes listValuesMomey directly, so that list needs an
                        // entry for every row the adapter shows.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                // The result comes back to this activity under request code 230.
                startActivityForResult(intent, 230);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected first, so only non-empty input reaches the checks below.
                if (("").equals(numsEdit.getText().toString()) || ("").equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        // The quantity is compared as text against "0", while the price is parsed;
                        // a price that is not a number throws and ends in the format message in
                        // the catch.
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为0！");
                            } else {
                                getTianMengPeis_New(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), materiArea);
                            }
                        }
                    } catch (Exception ex) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数据格式不正确!");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Moves stock between the selected row's cansale and usedforsell. If pag is 1, the whole of
     * nums moves into use. Otherwise only the change from the quantity already on record moves.
     * selectNowPosition must be a valid index into ziYouPeis.
     */
    public void setZKNums(int pag, String nums) {
        String cansale = ziYouPeis.get(selectNowPosition).getCansale();
        String usedforsell = ziYouPeis.get(selectNowPosition).getUsedforsell();
        String newShu;
        // With no prior record, newShu stays an empty string and is parsed the same way as the
        // other values.
        if (isJudgeHaveModles == null || isJudgeHaveModles.size() == 0) {
            newShu = "";
        } else {
            newShu = isJudgeHaveModles.get(0).getQty().toString();
        }
        double canSaleInt;
        double usedSaleInt;
        if (pag == 1) {
            canSaleInt = MyIntegerUtils.parseDouble(cansale) - MyIntegerUtils.parseDouble(nums);
            usedSaleInt = MyIntegerUtils.parseDouble(usedforsell) + MyIntegerUtils.parseDouble(nums);
            // A double joined with "" gives text like "8.0", so the row's values are always stored
            // with a decimal part after this.
            ziYouPeis.get(selectNowPosition).setCansale(canSaleInt + "");
            ziYouPeis.get(selectNowPosition).setUsedforsell(usedSaleInt + "");
        } else {
            // Lowering the quantity gives stock back. E.g. cansale 10, usedforsell 2, old qty 5,
            // new 3: the difference is 2, so cansale becomes 12 and usedforsell 0.
            if (MyIntegerUtils.parseDouble(newShu) > MyIntegerUtils.parseDouble(nums)) {
                double indexInt = MyIntegerUtils.parseDouble(newShu) - MyIntegerUtils.parseDouble(nums);
                canSaleInt = MyIntegerUtils.parseDouble(cansale) + indexInt;
                usedSaleInt = MyIntegerUtils.parseDouble(usedforsell) - indexInt;
                ziYouPeis.get(selectNowPosition).setCansale(canSaleInt + "");
                ziYouPeis.get(selectNowPosition).setUsedforsell(usedSaleInt + "");
            } else {
                // Raising or keeping the quantity takes stock. E.g. old qty 3, new 5: the
                // difference is 2, so cansale 10 becomes 8 and usedforsell 2 becomes 4.
                double indexInt = MyIntegerUtils.parseDouble(nums) - MyIntegerUtils.parseDouble(newShu);
                canSaleInt = MyIntegerUtils.parseDouble(cansale) - indexInt;
                usedSaleInt = MyIntegerUtils.parseDouble(usedforsell) + indexInt;
                ziYouPeis.get(selectNowPosition).setCansale(canSaleInt + "");
                ziYouPeis.get(selectNowPosition).setUsedforsell(usedSaleInt + "");
            }
        }
        // Needs mAdapter to be set, or this call throws.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the product held in mengOtherModle to the order. The order header comes from values
     * kept in SharedPreferences; the product fields come from mengOtherModle.
     */
    public void getTianMengPeis_New(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper ff = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", ff.getString("keId"));
        paramats.setParameter("paymentId", ff.getString("jieId"));
        paramats.setParameter("departmentid", ff.getString("str_departmentId"));
        paramats.setParameter("departmentname", ff.getString("str_department"));
        paramats.setParameter("serserverrecordid", ff.getString("platenumberId"));
        paramats.setParameter("serserverrecordname", ff.getString("platenumber"));
        paramats.setParameter("decAmt", ff.getString("zeRangMoney"));
        paramats.setParameter("deliverId", ff.getString("songId"));
        paramats.setParameter("deliveryAddr", ff.getString("adress"));
        paramats.setParameter("opamt", ff.getString("str_yunfei"));
        paramats.setParameter("optype", ff.getString("str_yunfei_leixing"));
        paramats.setParameter("freightinstructions", ff.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid", ff.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("remarks", ff.getString("remark"));
        paramats.setParameter("mid", ff.getString("danId"));
        paramats.setParameter("logisticsId", ff.getString("wuId"));
        paramats.setParameter("logisticsName", ff.getString("wuName"));
        paramats.setParameter("receiver", ff.getString("shouHuoRen"));
        paramats.setParameter("receiverPhone", ff.getString("shouHuoPhone"));

        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());
        paramats.setParameter("whid", mengOtherModle.getCangId());
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());
        paramats.setParameter("prodName", mengOtherModle.getPeiName());
        paramats.setParameter("fitcar", "");
        paramats.setParameter("spec", "");
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());
        paramats.setParameter("vendorId", mengOtherModle.getGongId());
        paramats.setParameter("qty", nums);
        // The chosen sale price is sent both as the original price and as the price.
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // The stored flag maps to two fields: "0" gives 0/0, "1" gives direct customer 1, and "2"
        // gives sub-send 1. Anything else, including a missing value, falls back to 0/0.
        if (StringUtil.isSame(ff.getString("isdirectcustomer"), "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(ff.getString("isdirectcustomer"), "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(ff.getString("isdirectcustomer"), "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }
        // Purchase price is optional; it is sent only when the field holds text.
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", mengOtherModle.getPinPai());
        paramats.setParameter("unitName", mengOtherModle.getDanWei());
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());
        paramats.setParameter("ispayfirst", ff.getString("ispayfirst"));

        // The dialog and the entered quantity and price go to the response handler along with the
        // request.
        ApiCaller2 apiCaller = new ApiCaller2(new MarketCatLieBiaoActivity.GetTianMengPeis_New(MarketCatLieBiaoActivity.this, dialog, nums, picXiaoShou));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, MarketCatLieBiaoActivity.this, false);
    }

    /**
     * Password dialog at 90% of the screen width; e.g. a 1080 px wide screen gives 972 px.
     */
    public void setPassWordDialog(final int state, String message, final int tag, String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The window attributes are changed after show(), once the dialog window exists.
        dialog.show();
        // Listeners are bound before the resize; the size change does not affect them.
        lisnerItemDialogPass(view, dialog, message, state, tag, storetaxrate, iGetAddProdSucess, type);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度
        dialog.getWindow().setAttributes(p);
    }
}
