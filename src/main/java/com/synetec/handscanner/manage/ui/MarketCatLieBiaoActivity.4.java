package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class MarketCatLieBiaoActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener, XListView.IXListViewListener,
        View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {
    String keNameDiBu1;
    Myadapter1 mAdapter1;
    int pagJi;
    SharedPreferencesHelper sp;
    ZiYouPeiModle ziYouPeiNowModle;
    String shangJinJia = "";
    String shangShouJia = "";
    String keId = "";
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();
    /**
     * A value of 1 means editing an existing line, and any other value means adding.
     */
    int pagIsTianOrXiu = 0;
    List<Object> listValuesMomey = new ArrayList<>();
    String idStr = "";
    /**
     * Set while a price-list request is running, to keep a second request from starting.
     */
    boolean isLoadingPrice = false;

    /**
     * Wires up the add/edit dialog for ziYouPeiNowModle inside view2. It requires sp,
     * ziYouPeiNowModle and a non-empty peiLianMengInfos, and the mode comes from pagIsTianOrXiu.
     */
    public void onClickListener2(View view2, final AlertDialog dialog) {
        // The keyboard is forced open and jinJiaEdit takes focus below, so the purchase price
        // field is ready for typing.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        RelativeLayout relative20 = (RelativeLayout) view2
                .findViewById(R.id.relative20);
        RelativeLayout relative02 = (RelativeLayout) view2
                .findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view2
                .findViewById(R.id.relative022);
        TextView ok = (TextView) view2.findViewById(R.id.ok);
        TextView cancle = (TextView) view2.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view2.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view2.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view2.findViewById(R.id.jiage);
        TextView kucun = (TextView) view2.findViewById(R.id.kucun);
        TextView qita = (TextView) view2.findViewById(R.id.qita);
        TextView keyong = (TextView) view2.findViewById(R.id.keyong);
        TextView xialaround = (TextView) view2.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) view2.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) view2.findViewById(R.id.oldMoney);
        ImageView image_gou = (ImageView) view2.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);
        final EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);
        final EditText jinJiaEdit = (EditText) view2.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText gongYingShangEdit = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        final EditText xiaoshouEdit = (EditText) view2
                .findViewById(R.id.xiaoshouEdit);
        gongYingShangEdit.setEnabled(false);
        // 税率
        //isTaxrate 1：税率启用
        RelativeLayout relative_Taxrate = (RelativeLayout) view2.findViewById(R.id.relative_Taxrate);
        final EditText numsEditTaxrate = (EditText) view2.findViewById(R.id.numsEditTaxrate);
        // The tax row is shown only when isTaxrate is "1" and taxtype is "*" or "+". The field is
        // filled either way, and its value is still sent on ok while the row is hidden.
        if(AppContext.getInstance().get("isTaxrate")!=null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1") &&
                (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))){
            relative_Taxrate.setVisibility(View.VISIBLE);
        }else {
            relative_Taxrate.setVisibility(View.GONE);
        }

        // The part's own storetaxrate takes priority over the app-wide taxrate, which falls back
        // to "0" when unset. Rates are held as fractions and shown as percentages, so 0.13 is
        // shown as 13. The ok handler divides by 100 again.
        if(StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)){
            String taxrate = AppContext.getInstance().get("taxrate")!=null?AppContext.getInstance().get("taxrate").toString():"0";
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
        }else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate,"100"));
        }

        // pricelocked 1：锁定零售价不能修改
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);
            xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
        }
        // 1 为修改，其他为添加
        if (pagIsTianOrXiu == 1) {
            relative20.setVisibility(View.GONE);
            jijian.setVisibility(View.GONE);
        } else {
            relative20.setVisibility(View.VISIBLE);
            jijian.setVisibility(View.VISIBLE);
        }
        // peiLianMengInfos must hold at least one entry, and only the first vendor is shown.
        // getStkqty must not be null, since keyong calls toString on it.
        gongsi.setText(peiLianMengInfos.get(0).getVendorName());
        jiage.setText(peiLianMengInfos.get(0).getCusLevelPrice());
        kucun.setText(peiLianMengInfos.get(0).getStkqty());
        gongYingShangEdit.setText(peiLianMengInfos.get(0).getVendorName());
        keyong.setText(peiLianMengInfos.get(0).getStkqty().toString());

        // 进价
        jinJiaEdit.setText(shangJinJia);
        // In edit mode, isJudgeHaveModles must hold at least one entry, and its quantity is
        // prefilled. Add mode starts at 1.
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        relative022.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                oldCaiMoney.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        relative02.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                oldMoney.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        jijian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This dialog closes first. The local dialog below shadows the parameter, and it
                // is the full-screen one that gets passed on.
                dialog.dismiss();
                AlertDialog.Builder mbuilder = new AlertDialog.Builder(
                        MarketCatLieBiaoActivity.this,
                        R.style.Theme_Transparent);
                View view = LayoutInflater.from(MarketCatLieBiaoActivity.this)
                        .inflate(R.layout.dialog_markcatjijian, null);
                AlertDialog dialog = mbuilder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // Sized to the whole display so the dialog fills the screen.
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view);
                // The dialog was shown before its content was set, so it may keep
                // FLAG_ALT_FOCUSABLE_IM. That flag keeps the soft keyboard from the inflated
                // EditTexts, and clearing it lets the keyboard appear.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // Both fields are changed before onClickListener3 and getHistoryMoney run.
                // pagIsTianOrXiu stays 2 afterwards, which this method treats as add mode the next
                // time it runs.
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view, dialog);
                getHistoryMoney(view, dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        xiaLaImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the dropdown.
                imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);

                View view = LayoutInflater.from(MarketCatLieBiaoActivity.this)
                        .inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) view.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view
                        .findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);

                //底部添加查看调拨价和调拨列表
                View v_priceList = view.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) view.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);

                // Each time the dropdown opens, a new adapter is created and replaces mAdapter1.
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // The width covers relative02 plus the sale price field, so the list lines up
                // under both.
                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable is set so outside touches can dismiss the popup. On older
                // Android versions a PopupWindow without a background ignores setOutsideTouchable.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(
                                MarketCatLieBiaoActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid()
                                .toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
                caigoulishi.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                MarketCatLieBiaoActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid()
                                .toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //查看调拨价格
                tv_priceList.setOnClickListener(v -> {
                    checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                        @Override
                        public void sucess(String result) {
                            idStr = ziYouPeiNowModle.getProdid().toString();

                            // isLoadingPrice stops a second price request while one is running, so
                            // further taps only show the loading dialog. idStr is set before
                            // either branch.
                            if (!isLoadingPrice) {
                                isLoadingPrice = true;
                                getMobileGetProductPriceName();
                            } else {
                                showLoadDialog("加载中...");
                            }
                        }

                        @Override
                        public void failure(String reuslt) {
                            // The failure text is parsed as a ReturnValue so its Message can be
                            // shown. Text that cannot be parsed falls back to the generic server
                            // error.
                            ReturnValue user = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (user != null) {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, user.Message);
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                menulist.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // The dropdown can still be opened while the price is locked, but choosing
                        // a value is refused here.
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "价格被锁定，不允许修改价格");
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        // Rows map to listValuesMomey by position, so that list must line up with
                        // what Myadapter1 shows.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        qita.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MarketCatLieBiaoActivity.this,
                        MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                // The result comes back with request code 230. This dialog closes once the other
                // screen has been started.
                startActivityForResult(intent, 230);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Quantity and price must both be non-empty. Quantity is rejected only when it is
                // exactly "0", so "0.0" or "00" pass this check. The price is parsed and must be
                // above zero. A non-numeric price throws and lands in the catch below, and so does
                // any exception thrown by getXiuMengPeis or getTianMengPeis.
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if (pagIsTianOrXiu == 1) {
                            if ("0".equals(numsEdit.getText().toString())
                                    || Double.parseDouble(xiaoshouEdit
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        MarketCatLieBiaoActivity.this,
                                        "数量或者价格不能修改为0！");
                            } else {
                                // The tax field holds a percentage, so it is divided by 100 before
                                // sending. For example, "13" becomes 0.13.
                                getXiuMengPeis(
                                        numsEdit.getText().toString(),
                                        xiaoshouEdit.getText().toString(),
                                        jinJiaEdit.getText().toString(), dialog,
                                        MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
                            }
                        } else {
                            if ("0".equals(numsEdit.getText().toString())
                                    || Double.parseDouble(xiaoshouEdit
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        MarketCatLieBiaoActivity.this,
                                        "数量或者价格不能为0！");
                            } else {
                                getTianMengPeis(numsEdit.getText().toString(),
                                        xiaoshouEdit.getText().toString(),
                                        jinJiaEdit.getText().toString(), dialog,
                                        MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }
}
