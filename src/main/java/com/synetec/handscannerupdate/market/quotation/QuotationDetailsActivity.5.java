package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Quote-details screen: scanning a barcode looks up a product for the quote, and part lines are
 * added through dialogs that pick a warehouse, prices and a quantity.
 */
public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
    ImageView cangName;
    RelativeLayout relative02;
    String shangJinJia = "";
    String shangShouJia = "";
    TextView keNameDiBu;
    String danId = "";
    String keId = "";
    String jieId = "";
    String zeRangMoney = "";
    String str_departmentId = "";
    String str_department = "";
    String songId = "";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    int page = 1;
    AlertDialog dialog;
    //采购历史记录
    MyAdapter1 mAdapter1;
    //商品选择中仓库列表
    int selectCangPosition;
    MyAdapter2 mAdapter2;
    int pagJi;
   //扫码cang
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    //仓库锁定
    String cangMaId = "";
    List<Object> listValuesMomey = new ArrayList<>();
    public static QuotationDetailsActivity activity = null;
    EditText editText;
    boolean booMa;
    String saoMaPeiId = "";
    String saoMaGongId = "";
    String saoMoRenWhid = "";
    String saoTuHao = "";
    String saoMengXunPeiId = "";


    String saoMmengName = "";
    String saoMengSouJia = "";
    String saoMengKuCun = "";

    String saoPeiBianMa = "";

    String saoPeiMingCheng = "";

    String saoPeiGuiGe = "";

    String saoCanDi = "";

    String saoDanWei = "";

    String saoPinPai = "";
    MengOtherModle mengOtherModle = new MengOtherModle();
    String barcode = "";
    String selectNowCangName = "";



    /**
     * Asks the server to resolve a scanned barcode against the current quote, sending the quote
     * header fields held in this activity and the warehouse choice.
     */
    public void saoInfo(String barCode) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.ScanProductForQuote", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("mid", danId);

        // docno is sent only when the title list has a first entry with a non-empty document
        // number; otherwise the parameter is left out.
        if (markCatTitles != null && markCatTitles.size() > 0) {
            if (!StringUtil.isEmpty(markCatTitles.get(0).getDocno())) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
        }
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentid", jieId);
        paramats.setParameter("departmentid", str_departmentId);  //部门
        paramats.setParameter("departmentname", str_department);  //部门
        paramats.setParameter("accid", "");
        paramats.setParameter("acccustomerid", "");//自由项
        paramats.setParameter("decamt", zeRangMoney);
        paramats.setParameter("deliverid", songId);



        paramats.setParameter("deliveryaddr", adress);
        paramats.setParameter("remarks", remark);
        paramats.setParameter("logisticsid", wuId);  //物流公司-ID
        paramats.setParameter("logisticsname", wuName);
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        // The lock is read from the warehouse icon itself: while its background is the suo
        // drawable, every scan is sent with the locked warehouse cangMaId.
        if (cangName.getBackground().getConstantState().equals(getResources().getDrawable(R.mipmap.suo).getConstantState())) {
            paramats.setParameter("whId", cangMaId);
            Log.e("手机助手打印--","有锁");
        } else {
            // booMa is a one-shot flag set by the warehouse dialog's confirm button. It sends
            // cangMaId for that single request and is cleared, so the next unlocked scan goes out
            // with an empty whId.
            if (booMa) {
                paramats.setParameter("whId", cangMaId);
                booMa = false;
            } else {
                paramats.setParameter("whId", "");
            }
            Log.e("手机助手打印--","没锁");
        }
        new ApiCaller2(new SaoInfo(this)).entrace(
                Constant.getErpUrl(this), paramats,
                this, false);
    }



    /**
     * Wires the warehouse-choice dialog shown for a scanned code. Both confirm buttons re-run
     * saoInfo with the stored barcode, so barcode must still hold the last scanned code.
     */
    public void onClickListener4(View viewS, final Dialog dialog) {
        ListView listView = (ListView) viewS.findViewById(R.id.saoListView);
        TextView get = (TextView) viewS.findViewById(R.id.queding);
        TextView get1 = (TextView) viewS.findViewById(R.id.quedingsuo);
        TextView cancle = (TextView) viewS.findViewById(R.id.quxiao);
        listView.setFocusable(false);

        mAdapter2 = new
                MyAdapter2();
        listView.setAdapter(mAdapter2);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectCangPosition must be a valid index into saoMaCangModles at click time.
                cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                booMa = true;
                saoInfo(barcode);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Lock-and-confirm: setting the suo background makes this warehouse stick for all later
        // scans, not just this one, until the icon changes.
        get1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                cangName.setBackgroundDrawable(getResources().
                        getDrawable(R.mipmap.suo));
                selectNowCangName = saoMaCangModles.get(selectCangPosition).getStorename();
                saoInfo(barcode);

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Fills the add-part dialog from the last scan. The supplier field is read-only, quantity
     * starts empty so it must be typed, and focus goes to the purchase price.
     */
    public void onClickListener2_2(View view2, final AlertDialog dialog) {
        RelativeLayout relativeLing = (RelativeLayout) view2.findViewById(R.id.relative20);
        //价格 当前 根据供应商配件 公司，其他
        final RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view2.findViewById(R.id.relative022);

        TextView ok = (TextView) view2.findViewById(R.id.ok);
        TextView cancle = (TextView) view2.findViewById(R.id.cancle);
        TextView getName1 = (TextView) view2.findViewById(R.id.dangqian);
        TextView getName2 = (TextView) view2.findViewById(R.id.gongsi);
        TextView getName3 = (TextView) view2.findViewById(R.id.jiage);
        TextView getName4 = (TextView) view2.findViewById(R.id.kucun);
        TextView getName5 = (TextView) view2.findViewById(R.id.qita);
        TextView getName6 = (TextView) view2.findViewById(R.id.keyong);
        TextView getName6_1 = (TextView) view2.findViewById(R.id.xialaround);
        getName6_1.setBackgroundColor(Color.parseColor("#FF0000"));
        final TextView getName7 = (TextView) view2.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) view2.findViewById(R.id.oldMoney);
        final ImageView get3 = (ImageView) view2.findViewById(R.id.gou);
        final ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);

        //供应商
        final EditText get2 = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        //进价
        final EditText get4 = (EditText) view2.findViewById(R.id.jinJiaEdit);
        get4.requestFocus();

        //数量
        final EditText get5 = (EditText) view2.findViewById(R.id.numsEdit);
        //销售价格
        final EditText get6 = (EditText) view2.findViewById(R.id.xiaoshouEdit);

        get2.setEnabled(false);

        relativeLing.setVisibility(View.VISIBLE);

        getName7.setVisibility(View.VISIBLE);

        getName2.setText(saoMmengName);
        getName6.setText(saoMengKuCun);
        getName3.setText(saoMengSouJia);

        getName4.setText(saoMengKuCun);
        get2.setText(saoMmengName);
        get4.setText(shangJinJia);
        get5.setText("");
        get6.setText(saoMengSouJia);
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);

        //进价 上次销售价前面的单选框
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldCaiMoney.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //上次销售价单选框点击事件
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText(shangShouJia);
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

        getName7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current dialog is closed before the piece-count dialog opens, so only one is
                // on screen.
                dialog.dismiss();

                //记件
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        QuotationDetailsActivity.this, R.style.Theme_Transparent);
                final View view1 = LayoutInflater.from(
                        QuotationDetailsActivity.this).inflate(
                        R.layout.dialog_markcatjijian, null);

                final AlertDialog dialog1 = builder.show();
                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();

                //高度自己调整
                p.width = (int) d.getWidth();
                // Width and height are applied after show(), because the window attributes only
                // exist once the dialog is showing.
                p.height = (int) d.getHeight();
                dialog1.getWindow().setAttributes(p);
                dialog1.getWindow().setContentView(view1);
                // Without clearing this flag the soft keyboard would not open for the EditTexts in
                // the replaced content view.
                dialog1.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // pagJi is set to 3 before the piece-count dialog is wired; the inquiry dialog
                // sets it to 2.
                pagJi = 3;
                onClickListener3(view1, dialog1, 2);
                getHistoryMoney(view1, dialog1, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

//销售价下拉：历史价格列表
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the drop-down anchored under
                // the sale price field.
                m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View viewPopuu = LayoutInflater.from(
                        QuotationDetailsActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView listView = (ListView) viewPopuu.findViewById(R.id.menulist);
                LinearLayout linearAll = (LinearLayout) viewPopuu.findViewById(R.id.linearall);
                //销售历史
                TextView xiaoshou = (TextView) viewPopuu.findViewById(R.id.xiaoshoulishi);
                //采购历史
                TextView caigou = (TextView) viewPopuu.findViewById(R.id.caigoulishi);

                linearAll.setVisibility(View.VISIBLE);

                mAdapter1 = new
                        MyAdapter1();
                listView.setAdapter(mAdapter1);
                // The popup is as wide as the price row plus the sale price field and hangs below
                // the field.
                final PopupWindow popupW = new PopupWindow(viewPopuu,
                        relative02.getWidth() + get6.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // A transparent background is set so outside touches and the back key can dismiss
                // the popup.
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);

                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);

                popupW.showAsDropDown(get6, 0,
                        0);
                xiaoshou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent5 = new Intent(
                                QuotationDetailsActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent5.putExtra("keId", keId);
                        intent5.putExtra("peiId", saoMaPeiId);
                        intent5.putExtra("keName", keNameDiBu.getText().toString());

                        startActivity(intent5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent5 = new Intent(
                                QuotationDetailsActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent5.putExtra("peiId", saoMaPeiId);

                        startActivity(intent5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Row i is taken as entry i of listValuesMomey, so that list must stay in
                        // step with the rows MyAdapter1 shows.
                        get6.setText(listValuesMomey.get(i).toString());

                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

//填写联盟商品
        getName5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(
                        QuotationDetailsActivity.this,
                        MarketCatLieBiaoMengActivity.class);
                intent5.putExtra("tuHao", saoTuHao);
                intent5.putExtra("keId", keId);
                // Request code 235 is handled in onActivityResult, which reads mengOtherModle and
                // opens the inquiry dialog.
                startActivityForResult(intent5, 235);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //添加配件
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity and sale price must both be non-empty. The purchase price is optional.
                if (!"".equals(get5.getText().toString()) && !"".equals(get6.getText().toString())) {
                    try {
                        // Quantity is compared as text, so only the exact string "0" is refused
                        // here. A price such as "abc" throws and lands in the catch below, and "0"
                        // or "-3" is refused as not above zero. For example, qty "2" with price
                        // "15.5" is submitted.
                        if ("0".equals(get5.getText().toString()) || Double.parseDouble(get6.getText().toString()) <= 0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为0！");
                        } else {
                            getTianMengPeis(get5.getText().toString(), get6.getText().toString(), get4.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Adds the scanned part as a line on the quote. The header fields come from SharedPreferences
     * keys ending in 1, not from the activity fields saoInfo sends, so those keys must hold the
     * current header.
     */
    public void getTianMengPeis(String num, String jiage, String jieJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
        Paramats paramats = new Paramats(
                "SalesOrderAction.InsertLeagueProductDetail",
                mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);


        paramats.setParameter("customerId", keId);//客户id
        paramats.setParameter("paymentId", sharedPreferencesHelper.getString("jieId1"));//结算方式
        paramats.setParameter("decAmt", sharedPreferencesHelper.getString("zeRangMoney1"));//折让金额
        paramats.setParameter("deliverId", sharedPreferencesHelper.getString("songId1"));//送货人id
        paramats.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId1"));//部门
        paramats.setParameter("departmentname", sharedPreferencesHelper.getString("str_department1"));//部门
        paramats.setParameter("deliveryAddr", sharedPreferencesHelper.getString("adress1"));//送货地址
        paramats.setParameter("remarks", sharedPreferencesHelper.getString("remark1"));//备注
        paramats.setParameter("mid", danId);//单据id
        paramats.setParameter("logisticsId", sharedPreferencesHelper.getString("wuId1"));//物流公司id
        paramats.setParameter("logisticsName", sharedPreferencesHelper.getString("wuName1"));//物流公司名字

        paramats.setParameter("receiver", sharedPreferencesHelper.getString("shouHuoRen1"));//收件人
        paramats.setParameter("receiverPhone", sharedPreferencesHelper.getString("shouHuoPhone1"));//收件人电话

        paramats.setParameter("prodId", saoMaPeiId);
        paramats.setParameter("whid", saoMoRenWhid);
        paramats.setParameter("prodCode", saoPeiBianMa);
        paramats.setParameter("prodName", saoPeiMingCheng);
        paramats.setParameter("fitcar", saoPeiMingCheng);
        paramats.setParameter("spec", saoPeiGuiGe);
        paramats.setParameter("drowingNo", saoTuHao);
        paramats.setParameter("vendorId", saoMaGongId);
        paramats.setParameter("qty", num);
        // The original price and the price are both the entered sale price.
        paramats.setParameter("orPrice", jiage);
        paramats.setParameter("price", jiage);

        // purPrice is sent only when a purchase price was typed, so an empty field leaves it out
        // rather than sending "".
        if (!StringUtil.isEmpty(jieJia)) {
            paramats.setParameter("purPrice", jieJia);
        }

        paramats.setParameter("brandName", saoPinPai);
        paramats.setParameter("unitName", saoDanWei);
        paramats.setParameter("prodArea", saoCanDi);

        paramats.setParameter("vendorXpartsId", saoMengXunPeiId);

        paramats.setParameter("ispayfirst", sharedPreferencesHelper.getString("ispayfirst"));

        new ApiCaller2(new GetTianMengPeis(this, dialog, num, jiage)).entrace(
                Constant.getErpUrl(QuotationDetailsActivity.this), paramats,
                QuotationDetailsActivity.this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the customer screen returns, an empty keId keeps the previous customer. The title
        // and the parts at the current page are then reloaded.
        if (requestCode == 216 && resultCode == RESULT_OK) {
            String keIdGet = data.getStringExtra("keId");
            if (!"".equals(keIdGet)) {
                keId = keIdGet;
            }
            getMartCatTitle();
            getMarkCatPeis(page, danId);
        }
        else if (requestCode == 99 && resultCode == RESULT_OK) {
            // The scanned code is kept in barcode so the warehouse dialog can re-send the same
            // code. A null result shows a toast and sends no request.
            barcode = data.getStringExtra("productId");
            if (barcode != null) {
                saoInfo(barcode);
                Log.e("手机助手打印--","扫码扫到的---"+ barcode);
                // The field is cleared before the code is set.
                editText.setText("");
                editText.setText(barcode);

            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 235 && resultCode == RESULT_OK) {
            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");
            //询价页面点击事件

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    QuotationDetailsActivity.this, R.style.Theme_Transparent);
            final View view3 = LayoutInflater.from(
                    QuotationDetailsActivity.this).inflate(
                    R.layout.dialog_markcatlianmeng2, null);
            //询价页面
            final AlertDialog dialog2 = builder.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();

            //高度自己调整
            p.width = (int) d.getWidth();
            // Same full-screen sizing as the piece-count dialog, applied after show().
            p.height = (int) d.getHeight();
            dialog2.getWindow().setAttributes(p);
            dialog2.getWindow().setContentView(view3);
            dialog2.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


            pagJi = 2;
            onClickListener2_New(view3, dialog2);
        }
    }

}
