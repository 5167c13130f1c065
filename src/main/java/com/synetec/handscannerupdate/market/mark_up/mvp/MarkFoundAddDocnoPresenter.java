/*
 * Edits or adds one part line of a sales document through dialogs and sends each change to the ERP
 * server. addFoundDocno picks an urgent, league or normal layout from the line's flags and binds
 * it. It then requests price history, and GtHistoryMoney stores the prices in shared fields and
 * binds the same layout again; the league layout is also rebound by GetMengNums. Each OK button
 * validates input and calls a request method whose callback closes dialogs and reports success
 * through iAddOrEditCallback. Password and stock-shortage replies open follow-up dialogs that
 * resend the cached edit, and a separate chain fills a reusable multi-price dialog.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开单页面 配件添加修改
 */

public class MarkFoundAddDocnoPresenter {
    public static MarketCatFoundUpdateActivity activity;
    Context context;

    LocalBroadcastManager lbm;
    /**
     * dialogTemp, numsTemp and xiaoPicTemp hold the last edit given to getXiuPeis. When the server
     * asks for a password, lisnerItemDialogPass resends exactly this quantity, price and edit
     * dialog instead of reading the fields again.
     */
    AlertDialog dialogTemp;
    String numsTemp;
    String xiaoPicTemp;
    /**
     * pw1, pw2 and pw3 hold the passwords typed after server states -21, -22 and -23. getXiuPeis
     * and the dispatch request send only the first non-empty one, checked in that order. A
     * successful edit reply or dispatch reply sets all three back to empty.
     */
    String pw1;
    String pw2;
    String pw3;


    /**
     * Sent by getTianMengPeis_New as serserverrecordid and serserverrecordname; the urgent and
     * dispatch requests read their plate values from SharedPreferences instead.
     */
    public String platenumberId;
    public String platenumber;//车牌
    MarkCatPeisModle markCatPeisNowModle;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    /**
     * Which layout addFoundDocno bound: 1 normal, 2 league, 3 urgent. GtHistoryMoney reads it to
     * decide which onClickListener method to run again once prices arrive.
     */
    int pagJi;
    /**
     * Last purchase, sale and quoted price for the product, filled by GtHistoryMoney. All three
     * start as empty text, so a layout bound before the history reply shows empty last-price
     * fields until the rebind.
     */
    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";
    /**
     * keId is sent as customerId by the price-history, batch and insert requests, and danId is
     * passed to the batch lookup. The dispatch request reads its document and customer ids from
     * SharedPreferences instead of these fields.
     */
    String danId = "";
    String keId = "";
    String str_departmentId = "", str_department = "";
    MyAdapter1 mAdapter1;
    /**
     * Mapped to the isdirectcustomer/subsendflag pair sent to the server: "0" gives 0/0, "1" gives
     * 1/0, "2" gives 0/1, and anything else, including null, gives 0/0. Any value other than "0"
     * also blocks the stock-shortage dispatch dialog.
     */
    String isdirectcustomer;
    /**
     * taxtype must be "*" or "+", together with the isTaxrate setting "1", for the tax-rate row to
     * be visible. taxrate is the document-level fraction shown when the line itself has no
     * storetaxrate.
     */
    String taxtype = "";//开单税类型
    String taxrate = "";//开单税率
    /**
     * Only the first entry is read, for the customer name passed to the sales-history search
     * screen.
     */
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    /**
     * Rows of the dtLastPrice table from the price-history reply; GtHistoryMoney takes the last
     * prices from row 0 only.
     */
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    ProdNewPriceAdapter prodNewPriceAdapter;
    /**
     * cangMaId and saoMaPeiId become whid and prodId in place of the line's own values whenever a
     * request is made in add mode (pagXiuOrTian other than 1).
     */
    String cangMaId = "";
    /**
     * Parallel lists filled by GtHistoryMoney: index i of listKeyMomey is the price label and
     * index i of listValuesMomey is its value. MyAdapter1 and every price popup item click rely on
     * both lists having the same length and order.
     */
    List<Object> listKeyMomey = new ArrayList<Object>();
    List<Object> listValuesMomey = new ArrayList<Object>();

    /**
     * Notified with addOrEditSucess(0, null, null, null, null) after every successful edit, insert
     * or dispatch; every call site checks it for null first.
     */
    DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback;
    String saoMaPeiId = "";

    /**
     * Supplies all product fields for the league insert in getTianMengPeis_New; it starts as a new
     * empty model.
     */
    MengOtherModle mengOtherModle = new MengOtherModle();
    /**
     * Vendor name and available quantity of the league line, set by GetMengNums and shown by
     * onClickListener2.
     */
    String mengDanName = "";
    String mengDanNums = "";


    /**
     * Batch rows of the current line, shared with MarketCatBatchAdapter. The adapter, the quantity
     * TextWatcher and the batch loader all edit the same objects in place, so each change must be
     * followed by notifyDataSetChanged.
     */
    List<MarketCatBean> listBatch = new ArrayList<>();

    /**
     * Lets the quantity TextWatcher tell user typing (true) apart from text written by
     * batchNumSucess (false). Without this check, writing the batch total into the field would
     * redistribute the batches the user had just ticked.
     */
    boolean isBatchChangeBootm = true;

    /**
     * Entry point. It stores the context, bean, callback and line in fields that every later
     * method and callback reads, so it must run before anything else here. It then shows a
     * full-screen dialog whose layout is chosen from the line's flags.
     */
    public void addFoundDocno(Context context, MarkCatPeisModle markCatPeisNowModle, VinAddMarkDocnoBean vinAddMarkDocnoBean, DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback) {
        this.context = context;
        this.vinAddMarkDocnoBean = vinAddMarkDocnoBean;
        // Later requests read vinAddMarkDocnoBean.docnoId without a null check, so a null bean is
        // replaced by a new empty one.
        if (this.vinAddMarkDocnoBean == null) {
            this.vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        this.iAddOrEditCallback = iAddOrEditCallback;
        lbm = LocalBroadcastManager.getInstance(context);
        this.markCatPeisNowModle = markCatPeisNowModle;
        // The urgent flag is tested before the vendor-push flag. A line flagged both ways
        // therefore gets the urgent layout. Both flags are compared with "1" after
        // MyStringUtil.SubZero.
        if ("1".equals(MyStringUtil.SubZero(markCatPeisNowModle.getIsexigence()))) {//紧急
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_markcatjijian, null);
            // The dialog is shown from an empty builder, and the layout is put on its window
            // afterwards. Width and height are set to the display size so the dialog covers the
            // whole screen.
            final AlertDialog dialog = builder.show();
            Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            lp.width = d.getWidth(); // 宽度为屏幕全宽
            lp.height = d.getHeight(); // 高度为屏幕全高
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view);
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it is built without editable content.
            // Clearing the flag lets the EditTexts in the inflated layout bring up the soft
            // keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The fields are bound once now with empty last prices. getHistoryMoney binds them
            // again in edit mode (1) after the reply, overwriting whatever the user typed in the
            // meantime.
            pagJi = 3;
            onClickListener3(view, dialog, 1);
            getHistoryMoney(view, dialog, 1);
        } else if ("1".equals(MyStringUtil.SubZero(markCatPeisNowModle.getIspushtovendor().toString()))) {//联盟
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_markcatlianmeng1, null);
            final AlertDialog dialog = builder.show();
            Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            lp.width = d.getWidth(); // 宽度为屏幕全宽
            lp.height = d.getHeight(); // 高度为屏幕全高
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The league layout has two requests in flight. The price history and the vendor
            // name/quantity replies each rebind the whole layout from the shared fields, so
            // whichever reply arrives second shows both results.
            pagJi = 2;
            onClickListener2(view, dialog);
            getHistoryMoney(view, dialog, 1);
            getMengNums(view, dialog);
        } else {//正常
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_markcatzhengchang, null);
            final AlertDialog dialog = builder.show();
            Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            lp.width = d.getWidth(); // 宽度为屏幕全宽
            lp.height = d.getHeight(); // 高度为屏幕全高
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The normal layout is the only one whose rebind also reloads the batch list, because
            // onClickListener1 fetches batches each time it runs.
            pagJi = 1;
            onClickListener1(view, dialog);
            getHistoryMoney(view, dialog, 1);
        }
    }


    /**
     * Asks the server for the league detail of this line, keyed by detail id, vendor part id and
     * product id. GetMengNums stores the vendor name and available quantity from the reply and
     * rebinds the league layout.
     */
    public void getMengNums(View view, AlertDialog dialog) {
        Paramats pMotNotice = new Paramats("SalesOrderAction.GetLeagueSaleOrderDetail", ((BaseActivity) context).mUser.rentid);
        pMotNotice.setParameter("salOrderDetailId", markCatPeisNowModle.getId().toString());
        pMotNotice.setParameter("vendorXpartsId", markCatPeisNowModle.getVendorxpartsid());
        pMotNotice.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        new ApiCaller2(new GetMengNums(context, view, dialog)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);//正式
    }


    /**
     * Shows the loading dialog and asks for the product's price info and last prices for customer
     * keId. In edit mode (1) the product and warehouse come from the current line; in any other
     * mode they come from saoMaPeiId and cangMaId. GtHistoryMoney dismisses the loader.
     */
    public void getHistoryMoney(View view1, final AlertDialog dialog, int pagXiuOrTian) {
        ((BaseActivity) context).showLoadDialog();
        Paramats pMotNotice = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", ((BaseActivity) context).mUser.rentid);
        if (pagXiuOrTian == 1) {
            pMotNotice.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
            pMotNotice.setParameter("whid", markCatPeisNowModle.getWhid().toString());
        } else {
            pMotNotice.setParameter("prodId", saoMaPeiId);
            pMotNotice.setParameter("whid", cangMaId);
        }
        pMotNotice.setParameter("customerId", keId);
        new ApiCaller2(new GtHistoryMoney(context, view1, dialog, pagXiuOrTian)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);//正式
    }


    /**
     * Binds the normal-line edit dialog: batch list, tax rate, price lock, prefilled values, the
     * price popup and the OK handler. It runs once from addFoundDocno and again after the price
     * history arrives. Each run resets the fields and adds one more quantity TextWatcher to the
     * same EditText.
     */
    public void onClickListener1(final View view1, final AlertDialog dialog) {
        // Keeps the soft keyboard open while this full-screen dialog is showing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);//上售价
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView cangcel = (TextView) view1.findViewById(R.id.cancle);
        TextView oldMoney = (TextView) view1.findViewById(R.id.oldMoney);
        EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        EditText xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) view1.findViewById(R.id.relative05);
        //税率
        RelativeLayout relative_Taxrate = (RelativeLayout) view1.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) view1.findViewById(R.id.numsEditTaxrate);

        //批号
        RelativeLayout rl_batch = view1.findViewById(R.id.rl_batch);
        // The batch section is visible only when three things are all "1": the global
        // isBatchCodeControl, the global billIsBatchCodeControl and the line's own isbatchcontrol.
        // A missing global value counts as not "1".
        String  isBatchCodeControl = "";
        if(AppContext.getInstance().get("isBatchCodeControl") != null){
            isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        String   billIsBatchCodeControl = "";
        if(AppContext.getInstance().get("billIsBatchCodeControl") != null){
            billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        }

        if(StringUtil.isSame(isBatchCodeControl, "1") && StringUtil.isSame(billIsBatchCodeControl, "1") && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1")){
            rl_batch.setVisibility(View.VISIBLE);
        }else{
            rl_batch.setVisibility(View.GONE);
        }
        //批号选择
        RecyclerView rv_batch = view1.findViewById(R.id.rv_batch);
        rv_batch.setLayoutManager(new LinearLayoutManager((BaseActivity) context, LinearLayoutManager.VERTICAL, false));
        final MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(context, listBatch);
        // Runs when a batch is ticked or its quantity is edited in the adapter. It adds up the qty
        // of the selected batches with MyDoubleUtils.add and writes the total into the quantity
        // field; for example, selected batches of 2 and 3.5 give "5.5".
        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                String nums = "0";
                for(int i=0;i<listBatch.size();i++){
                    if(listBatch.get(i).isSelect){
                        nums = MyDoubleUtils.add(nums, listBatch.get(i).qty);
                    }
                }
                // Switching the guard off around setText keeps the TextWatcher from spreading the
                // new total back over the batches and undoing the user's selection.
                isBatchChangeBootm = false;
                numsEdit.setText(nums);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rv_batch.setAdapter(marketCatBatchAdapter);
        // When the user types a quantity, it is spread over the batches in list order, filling
        // each batch up to its actualbatchcodenum before moving to the next.
        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(isBatchChangeBootm){
                    String remainingQty = editable.toString();//剩余数量
                    for(int i=0;i<listBatch.size();i++){
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        // Worked example: batches with 5, 3 and 4 units and an entered quantity of
                        // 7. The first batch gets 5 and 2 remain; the second gets 2 and 0 remain;
                        // the third gets "0". A batch is selected only when its assigned qty is
                        // above zero.
                        if(MyIntegerUtils.parseDouble(remainingQty) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)){//大于等于当前批次数量
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if(MyIntegerUtils.parseDouble(listBatch.get(i).qty)>0)listBatch.get(i).isSelect = true;
                            remainingQty = MyDoubleUtils.sub(remainingQty, listBatch.get(i).actualbatchcodenum);//计算下一个批次剩余数量
                        }else{//小于当前批次数量
                            listBatch.get(i).qty = remainingQty;
                            if(MyIntegerUtils.parseDouble(listBatch.get(i).qty)>0)listBatch.get(i).isSelect = true;
                            remainingQty = "0";//没有剩余数量
                        }
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });


        // The tax row is shown only when the global isTaxrate is "1" and the document taxtype is
        // "*" or "+"; otherwise it is hidden, but its value is still sent on OK.
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        }else{
            relative_Taxrate.setVisibility(View.GONE);
        }
        // Rates are stored as fractions and shown as percentages. The line's own storetaxrate of
        // 0.13 shows as 13; if the line has none, the document taxrate is used the same way.
        if(StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)){
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));//开单税率 *100
        }else{
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));//配件税率 *100
        }

        // With pricelocked "1", the sale price field and the last-sale-price row are disabled. The
        // dropdown arrow stays enabled so the price list can still be viewed, but its item click
        // checks the lock again and refuses to change the price.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(((BaseActivity) context).getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
        }
        // Fields start from the saved line, while oldMoney shows the last sale price, which is
        // empty until the history reply triggers the rebind.
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        oldMoney.setText(shangShouJia);
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        EditextUtils.setSelection(numsEdit);

        cangcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Tapping the last-price row copies shangShouJia into the sale price field; this row is
        // disabled while the price is locked.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiaoshouEdit.setText(shangShouJia);
            }
        });

        // Builds a new popup on every tap. It lists the price types from the history reply and
        // offers buttons for sales history, purchase history and the multi-price dialog. The
        // keyboard is hidden first so the popup is not covered.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager m = (InputMethodManager) ((BaseActivity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);

                View popview = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                ListView listView = (ListView) popview.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) popview.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) popview.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) popview.findViewById(R.id.caigoulishi);
                View v_priceList = popview.findViewById(R.id.v_priceList);
                TextView tv_priceList = popview.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                listView.setAdapter(mAdapter1);
                // The popup is as wide as the last-price row and the price field together, and it
                // drops down from the price field.
                final PopupWindow popupW = new PopupWindow(popview, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);// 带偏移量
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        // The customer name comes from the first entry of markCatTitles.
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        ((BaseActivity) context).startActivity(intent);
                        popupW.dismiss();
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        ((BaseActivity) context).startActivity(intent);
                        popupW.dismiss();
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The multi-price dialog opens only if the user has the
                        // view-product-prices right. On success the product id is stored in idStr
                        // for getProductsInfos.
                        BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser, ((BaseActivity) context).getResources().getString(R.string.markmodule_Car_code), ((BaseActivity) context).getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                idStr = markCatPeisNowModle.getProdid().toString();
                                // isLoadingPrice lets only one price-name/product-info chain run
                                // at a time. A second tap during a load just shows the loading
                                // dialog again. The flag is cleared in every reply path of that
                                // chain.
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                } else {
                                    ((BaseActivity) context).showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(context, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                                }
                            }
                        });


                    }
                });
                // Picking a price type writes the matching value from listValuesMomey into the
                // sale price field, unless the price lock is on.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(context, "价格被锁定，不允许修改价格");
                            return;
                        }
                        xiaoshouEdit.setText(listValuesMomey.get(pos).toString());
                        popupW.dismiss();
                    }
                });
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the line has batches, at least one of them must be ticked. Otherwise a
                // toast asks for a batch code and nothing is sent.
                if (listBatch.size() != 0) {
                    //批号过滤非选中
                    boolean isSelect = false;
                    for(int i=0;i<listBatch.size();i++){
                        if(listBatch.get(i).isSelect){
                            isSelect = true;
                        }
                    }

                    if(!isSelect){
                        ToastUtil.showmToast(context, "请勾选批次码！");
                        return;
                    }
                }

                // Both fields must be non-empty. Only the exact text "0" is rejected as a
                // quantity, while any price at or below zero is rejected. A price that
                // Double.parseDouble cannot read lands in the catch and shows a data-format toast.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) ||
                                Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(context, "数量或者价格不能修改为0！");
                        } else {
                            // The percentage typed in the tax field is divided by 100 before
                            // sending, so 13 becomes 0.13. getXiuPeis then rejects anything above
                            // 1, meaning more than 100 percent.
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));//税率 /100
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(context, "数量或者价格不能为空！");
                }
            }
        });

        //批次码
        String  isBatchCodeControl1 = "";
        // The same three batch switches are read again. Only lines under batch control ask the
        // server for their batches, using the document, product, warehouse, customer and
        // refchainid.
        if(AppContext.getInstance().get("isBatchCodeControl") != null){
            isBatchCodeControl1 = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        String   billIsBatchCodeControl1 = "";
        if(AppContext.getInstance().get("billIsBatchCodeControl") != null){
            billIsBatchCodeControl1 = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        }
        if(StringUtil.isSame(isBatchCodeControl1, "1") && StringUtil.isSame(billIsBatchCodeControl1, "1") && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1")){//如果该配件有打开批次码
            new MarketCatModel().getSalesOrderActionGetProductBatch(context, danId, markCatPeisNowModle.getProdid().toString(), markCatPeisNowModle.getWhid().toString(), keId, markCatPeisNowModle.refchainid, new MarketCatCallback.IGetBarchList() {
                @Override
                public void getBarch(List<MarketCatBean> listBatcha) {
                    // The reply replaces the whole shared list in place, so the adapter, which
                    // holds the same list object, sees the new rows after notifyDataSetChanged.
                    listBatch.clear();
                    listBatch.addAll(listBatcha);
                    for(int i=0;i<listBatch.size();i++){
                        // Batches that already carry a quantity on this line start ticked, so the
                        // OK check passes without the user touching them.
                        if(MyIntegerUtils.parseDouble(listBatch.get(i).qty)>0)listBatch.get(i).isSelect = true;//选中有数量的批次码
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Sends an edit of a normal line through EditSaleOrderDetial. It is called from the OK button
     * and again from the password dialog, which passes its own Dialog as dialogPwd so the success
     * path can close it.
     */
    public void getXiuPeis(final  String nums, final String  xiaoPic,  final AlertDialog dialog, Dialog dialogPwd, String storetaxrate) {
        // The values are cached before the tax check so that a password retry always resends this
        // exact submission.
        numsTemp = nums;
        xiaoPicTemp = xiaoPic;
        dialogTemp = dialog;
        // storetaxrate is a fraction here, so 1 means 100 percent; for example 1.2 is refused with
        // a toast and no request goes out.
        if(MyIntegerUtils.parseDouble(storetaxrate)>1){
            ToastUtil.showmToast(context, "税率不能大于100");
            return;
        }
        ((BaseActivity) context).showLoadDialog();
        Paramats pMotNotice = new Paramats("EditSaleOrderDetial", ((BaseActivity) context).mUser.rentid);
        pMotNotice.setParameter("id", markCatPeisNowModle.getId().toString());
        pMotNotice.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        pMotNotice.setParameter("whid", markCatPeisNowModle.getWhid().toString());
        pMotNotice.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        pMotNotice.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        pMotNotice.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        pMotNotice.setParameter("brandname", markCatPeisNowModle.brandname);
        pMotNotice.setParameter("remarks", markCatPeisNowModle.remark);
        // At most one password is sent, chosen in the order pw1, pw2, pw3, each under its own
        // parameter name.
        if (!StringUtil.isEmpty(pw1)) {
            pMotNotice.setParameter("pwdSaleLimitCostPrice", pw1);
        } else if (!StringUtil.isEmpty(pw2)) {
            pMotNotice.setParameter("pwdSysLimit", pw2);
        } else if (!StringUtil.isEmpty(pw3)) {
            pMotNotice.setParameter("pwdSaleLimitPrice", pw3);
        }
        // The entered sale price is sent as both price and orprice.
        pMotNotice.setParameter("qty", nums);
        pMotNotice.setParameter("price", xiaoPic);
        pMotNotice.setParameter("orprice", xiaoPic);
        pMotNotice.setParameter("isGetQty", "1");

        pMotNotice.setParameter("storetaxrate", storetaxrate);//税率



        //批号
        List<HashMap<String,String>> listHashMap = new ArrayList<>();
        // Every batch row is serialized, including unticked ones, which are sent with isselected
        // "0" and whatever qty the TextWatcher left on them.
        for (int i = 0; i < listBatch.size(); i++) {
            final HashMap<String, String> hashMap = new HashMap();
            hashMap.put("batch", listBatch.get(i).batch);
            hashMap.put("startdate", "");
            hashMap.put("batchcodenum", listBatch.get(i).qty);
            hashMap.put("proid", markCatPeisNowModle.getProdid().toString());
            hashMap.put("mid",  vinAddMarkDocnoBean.docnoId);
            hashMap.put("whid", markCatPeisNowModle.getWhid().toString());
            hashMap.put("prodcode", markCatPeisNowModle.getProdcode());
            hashMap.put("batchcode",  listBatch.get(i).batchcode);
            hashMap.put("batchstkid", listBatch.get(i).stkid);
            // A batch keeps its own price when that price is non-empty and not zero; otherwise it
            // takes the sale price entered in the dialog.
            if(!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price)!=0){//如果当前批号的价格已经存在
                hashMap.put("price", listBatch.get(i).price);
            }else{
                hashMap.put("price", xiaoPic);
            }
            hashMap.put("detailid",  listBatch.get(i).detailid);
            boolean isSelectq = listBatch.get(i).isSelect;
            String isselected = "0";
            if (isSelectq) {
                isselected = "1";
            }
            hashMap.put("isselected", isselected);
            listHashMap.add(hashMap);
        }
        pMotNotice.setParameter("batchCodeJson", JSON.toJSONString(listHashMap));
        // An empty refchainid is sent as "0" rather than left out.
        if(StringUtil.isEmpty(markCatPeisNowModle.refchainid)){
            pMotNotice.setParameter("refchainid", "0");
        }else{
            pMotNotice.setParameter("refchainid", markCatPeisNowModle.refchainid);
        }
        new ApiCaller2(new GetXiuPeis(context, dialog, dialogPwd, nums,xiaoPic,storetaxrate)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);//正式
    }


    /**
     * Handles the reply to a normal-line edit. It keeps the dialogs and the submitted values so
     * the password and stock-shortage branches can act on them.
     */
    class GetXiuPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        Dialog dialogPwd;
        String nums;
        String xiaoPic;
        String storetaxrate;

        public GetXiuPeis(Context context, final AlertDialog dialog, Dialog dialogPwd, String nums, String xiaoPic,String storetaxrate) {
            super(context);
            this.dialog = dialog;
            this.dialogPwd = dialogPwd;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.storetaxrate = storetaxrate;
        }

        /**
         * On success it closes the loader, the edit dialog and any open password dialog, clears
         * the stored passwords and notifies the callback. The password dialog is only dismissed
         * while it is still showing and the activity is not finishing.
         */
        @Override
        public void onResponseSuccess(String result) {

            ((BaseActivity) context).dismissLoadDialog();
            ToastUtil.showToast(context, "修改成功");
            dialog.dismiss();
            pw1 = "";
            pw2 = "";
            pw3 = "";
            if (dialogPwd != null && dialogPwd.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialogPwd.dismiss();
            }
            if (iAddOrEditCallback != null) {
                iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
            }
        }

        /**
         * Failure states -21, -22 and -23 ask for a password. State 2 reports a stock shortage.
         * Every other parsed state only shows its message. In all parsed cases the loader and the
         * edit dialog are then dismissed.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // A password dialog that is still open is closed before a new one is shown for the
                // latest state. The new dialog is told to resend through getXiuPeis (tag 1) with
                // the same tax rate.
                if (returnValue.State == -21 || returnValue.State == -22 || returnValue.State == -23) {
                    if (dialogPwd != null && dialogPwd.isShowing() && !((BaseActivity) context).isFinishing()) {
                        dialogPwd.dismiss();
                    }
                    setPassWordDialog(returnValue.State, returnValue.Message, 1, storetaxrate);
                } else if (returnValue.State == 2) {
                    List<Map<String, Object>> dtQty = returnValue.getDataTableFieldValue("dtQty");
                    // The shortage can only be resolved through the dispatch dialog when
                    // isdirectcustomer is "0". For any other value the method returns early, after
                    // dismissing the loader, and leaves the edit dialog open.
                    if (!StringUtil.isSame(isdirectcustomer, "0")) {//HQ单不能发货
                        ((BaseActivity) context).dismissLoadDialog();
                        ToastUtil.showmToast(context, "库存不足！");
                        return;
                    }
                    // Tag 2 makes the dispatch buttons send changeFlag "2" or "3". The stock
                    // numbers come from the dtQty table of the failure reply.
                    showDispatchDialog(2, markCatPeisNowModle.getId().toString(), dtQty, nums, xiaoPic);
                }
                // State 2 shows no toast, because the dispatch dialog or the insufficient-stock
                // toast has already handled it.
                if (returnValue.State != 2) {
                    ToastUtil.showToast(context, returnValue.Message);
                }
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    /**
     * Adds a league product to the document through InsertLeagueProductDetail. The document header
     * values come from SharedPreferences keys and the product values from mengOtherModle, and the
     * result is handled by GetTianMengPeis_New.
     */
    public void getTianMengPeis_New(final String nums, final String picXiaoShou, final String jinJia, final AlertDialog dialog) {
        ((BaseActivity) context).showLoadDialog();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        Paramats pMotNotice = new Paramats("SalesOrderAction.InsertLeagueProductDetail", ((BaseActivity) context).mUser.rentid);
        pMotNotice.setParameter("customerId", keId);
        // These header keys are read from SharedPreferences at call time, so they reflect whatever
        // the document screen last saved under them.
        pMotNotice.setParameter("paymentId", sharedPreferencesHelper.getString("jieId"));
        pMotNotice.setParameter("decAmt", sharedPreferencesHelper.getString("zeRangMoney"));
        pMotNotice.setParameter("deliverId", sharedPreferencesHelper.getString("songId"));
        pMotNotice.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId"));
        pMotNotice.setParameter("departmentname", sharedPreferencesHelper.getString("str_department"));
        pMotNotice.setParameter("serserverrecordid", platenumberId);
        pMotNotice.setParameter("serserverrecordname", platenumber);
        pMotNotice.setParameter("deliveryAddr", sharedPreferencesHelper.getString("adress"));
        pMotNotice.setParameter("remarks", sharedPreferencesHelper.getString("remark"));
        pMotNotice.setParameter("opamt", sharedPreferencesHelper.getString("str_yunfei"));
        pMotNotice.setParameter("optype", sharedPreferencesHelper.getString("str_yunfei_leixing"));
        pMotNotice.setParameter("freightinstructions", sharedPreferencesHelper.getString("str_yunfei_shuoming"));
        pMotNotice.setParameter("freightinstructionsid", sharedPreferencesHelper.getString("str_yunfei_shuoming_id"));
        pMotNotice.setParameter("mid", vinAddMarkDocnoBean.docnoId);
        pMotNotice.setParameter("logisticsId", sharedPreferencesHelper.getString("wuId"));
        pMotNotice.setParameter("logisticsName", sharedPreferencesHelper.getString("wuName"));
        pMotNotice.setParameter("receiver", sharedPreferencesHelper.getString("shouHuoRen"));
        pMotNotice.setParameter("receiverPhone", sharedPreferencesHelper.getString("shouHuoPhone"));

        pMotNotice.setParameter("prodId", mengOtherModle.getNewPeiId());
        pMotNotice.setParameter("whid", mengOtherModle.getCangId());
        pMotNotice.setParameter("prodCode", mengOtherModle.getPeiBianMa());
        pMotNotice.setParameter("prodName", mengOtherModle.getPeiName());
        pMotNotice.setParameter("fitcar", "");
        pMotNotice.setParameter("spec", "");
        pMotNotice.setParameter("drowingNo", mengOtherModle.getTuHao());
        pMotNotice.setParameter("vendorId", mengOtherModle.getGongId());
        pMotNotice.setParameter("qty", nums);

        pMotNotice.setParameter("orPrice", picXiaoShou);
        pMotNotice.setParameter("price", picXiaoShou);
        // The purchase price is sent only when one was entered; the sale price goes out as both
        // orPrice and price.
        if (!StringUtil.isEmpty(jinJia))
            pMotNotice.setParameter("purPrice", jinJia);

        pMotNotice.setParameter("brandName", mengOtherModle.getPinPai());
        pMotNotice.setParameter("unitName", mengOtherModle.getDanWei());
        pMotNotice.setParameter("prodArea", mengOtherModle.getCanDi());
        pMotNotice.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());
        // Same isdirectcustomer mapping as the other insert requests: "1" sets isdirectcustomer,
        // "2" sets subsendflag, and every other value sends both as "0".
        if (StringUtil.isSame(isdirectcustomer, "0")) {//hq正常
            pMotNotice.setParameter("isdirectcustomer", "0");
            pMotNotice.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "1")) {//HQ
            pMotNotice.setParameter("isdirectcustomer", "1");
            pMotNotice.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "2")) {//hq流水
            pMotNotice.setParameter("isdirectcustomer", "0");
            pMotNotice.setParameter("subsendflag", "1");
        } else {
            pMotNotice.setParameter("isdirectcustomer", "0");
            pMotNotice.setParameter("subsendflag", "0");
        }


        //是否打开先款
        pMotNotice.setParameter("ispayfirst", sharedPreferencesHelper.getString("ispayfirst"));
        new ApiCaller2(new GetTianMengPeis_New(context, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);//正式
    }


    /**
     * Handles the league insert reply. A success reply is still checked for State 1, because the
     * server can report a refusal inside a successful response.
     */
    private class GetTianMengPeis_New extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        AlertDialog dialog;

        public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        /**
         * The loader is dismissed before parsing. On State 1 only the callback is notified, and
         * the dialog is dismissed only on the other states. A JSONException is printed and nothing
         * else happens.
         */
        @Override
        public void onResponseSuccess(String result) {

            try {
                ((BaseActivity) context).dismissLoadDialog();
                JSONObject jb = new JSONObject(result);
                if (jb.getInt("State") == 1) {
                    ToastUtil.showToast(context, "添加配件成功");

                    if (iAddOrEditCallback != null) {
                        iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
                    }
                } else {
                    ToastUtil.showToast(context, jb.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the server message, or a generic server error when the reply cannot be parsed,
         * then closes the dialog and the loader.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }


    /**
     * Handles the league-detail reply that supplies the vendor name and available quantity for the
     * league layout.
     */
    class GetMengNums extends DefaultHttpCallback {
        AlertDialog dialog;
        View view;

        public GetMengNums(Context context, View view, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
            this.view = view;
        }

        /**
         * Items[0].Value is stored as the vendor name and Items[1].Value as the available
         * quantity, and then the layout is rebound so both appear. A reply with fewer than two
         * items or a different shape throws JSONException, which is printed and leaves both values
         * unchanged.
         */
        @Override
        public void onResponseSuccess(String result) {

            try {
                JSONObject jb = new JSONObject(result);
                JSONObject jb1 = (JSONObject) jb.getJSONArray("Items").get(0);
                mengDanName = jb1.getString("Value");
                JSONObject jb2 = (JSONObject) jb.getJSONArray("Items").get(1);
                mengDanNums = jb2.getString("Value");
                onClickListener2(view, dialog);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        /**
         * A failed lookup shows the message and dismisses the loader but does not rebind, so the
         * vendor fields keep their earlier values.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }


    /**
     * Binds the league-line edit dialog. It behaves like onClickListener1 without batches, and
     * adds a read-only vendor name, the available quantity and an editable purchase price. It runs
     * from addFoundDocno, after the price history in edit mode and after GetMengNums.
     */
    public void onClickListener2(View view2, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);//上售价
        RelativeLayout relative022 = (RelativeLayout) view2.findViewById(R.id.relative022);
        TextView ok = (TextView) view2.findViewById(R.id.ok);
        TextView cangcel = (TextView) view2.findViewById(R.id.cancle);
        TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) view2.findViewById(R.id.oldMoney);
        TextView keyong = (TextView) view2.findViewById(R.id.keyong);
        ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);
        EditText gongYingShangEdit = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        EditText jinJiaEdit = (EditText) view2.findViewById(R.id.jinJiaEdit);
        // The purchase price field takes focus first, so the always-visible keyboard opens on it.
        jinJiaEdit.requestFocus();
        EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);
        EditText xiaoshouEdit = (EditText) view2.findViewById(R.id.xiaoshouEdit);
        //税率
        RelativeLayout relative_Taxrate = (RelativeLayout) view2.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) view2.findViewById(R.id.numsEditTaxrate);


        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        }else{
            relative_Taxrate.setVisibility(View.GONE);
        }
        if(StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)){
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));//开单税率 *100
        }else{
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));//配件税率 *100
        }

        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(((BaseActivity) context).getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);
        }
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        // The vendor name is display-only here; the available quantity is shown as text.
        gongYingShangEdit.setText(mengDanName);
        keyong.setText(mengDanNums);
        gongYingShangEdit.setEnabled(false);
        jinJiaEdit.setText(shangJinJia);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        //目的为了将光标定位到  输入框文章长度 最后方  添加下边这行代码
        EditextUtils.setSelection(numsEdit);
        // Tapping the last sale row copies shangShouJia into the sale price field; tapping the
        // last purchase row copies shangJinJia into the purchase field.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiaoshouEdit.setText(shangShouJia);
            }
        });
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jinJiaEdit.setText(shangJinJia);
            }
        });
        cangcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Same checks as the normal dialog: non-empty fields, quantity not exactly "0", price
        // above zero. The purchase price is sent as typed, even when it is empty.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) ||
                                Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(context, "数量或者价格不能修改为0！");
                        } else {
                            getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(context, "数量或者价格不能为空！");
                }
            }
        });

        // Builds the same price popup as onClickListener1. Picking a value fills the sale price
        // unless the price is locked, and the other buttons open sales history, purchase history
        // and the multi-price dialog.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager m = (InputMethodManager) ((BaseActivity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
                View popview = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                ListView listView = (ListView) popview.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) popview.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) popview.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) popview.findViewById(R.id.caigoulishi);
                View v_priceList = popview.findViewById(R.id.v_priceList);
                TextView tv_priceList = popview.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                listView.setAdapter(mAdapter1);
                final PopupWindow popupW = new PopupWindow(popview, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);// 带偏移量
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        ((BaseActivity) context).startActivity(intent);
                        popupW.dismiss();
                    }
                });
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser, ((BaseActivity) context).getResources().getString(R.string.markmodule_Car_code), ((BaseActivity) context).getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                idStr = markCatPeisNowModle.getProdid().toString();
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                } else {
                                    ((BaseActivity) context).showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(context, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                                }
                            }
                        });


                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        ((BaseActivity) context).startActivity(intent);
                        popupW.dismiss();
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(context, "价格被锁定，不允许修改价格");
                            return;
                        }
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                    }
                });
            }
        });

    }


    /**
     * Sends a league-line edit through EditSaleOrderDetial with quantity, sale price, purchase
     * price and tax rate. Unlike getXiuPeis, it does not cache values for a password retry and
     * sends no password, warehouse or batch parameter.
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog, String storetaxrate) {
        // A fraction above 1, meaning more than 100 percent, is refused before the loader is
        // shown.
        if(MyIntegerUtils.parseDouble(storetaxrate)>1){
            ToastUtil.showmToast(context, "税率不能大于100");
            return;
        }
        ((BaseActivity) context).showLoadDialog();
        Paramats pMotNotice = new Paramats("EditSaleOrderDetial", ((BaseActivity) context).mUser.rentid);
        pMotNotice.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        pMotNotice.setParameter("id", markCatPeisNowModle.getId().toString());
        pMotNotice.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        pMotNotice.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        pMotNotice.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        pMotNotice.setParameter("brandname", markCatPeisNowModle.brandname);
        pMotNotice.setParameter("remarks", markCatPeisNowModle.remark);
        pMotNotice.setParameter("qty", nums);
        pMotNotice.setParameter("price", xiaoPic);
        pMotNotice.setParameter("purPrice", jinJiapic);

        pMotNotice.setParameter("storetaxrate", storetaxrate);//税率

        //批号
        List<HashMap<String,String>> listHashMap = new ArrayList<>();
        for (int i = 0; i < listBatch.size(); i++) {
            final HashMap<String, String> hashMap = new HashMap();
            hashMap.put("batch", listBatch.get(i).batch);
            hashMap.put("startdate", "");
            hashMap.put("batchcodenum", listBatch.get(i).qty);
            hashMap.put("proid", markCatPeisNowModle.getProdid().toString());
            hashMap.put("mid",  vinAddMarkDocnoBean.docnoId);
            hashMap.put("whid", markCatPeisNowModle.getWhid().toString());
            hashMap.put("prodcode", markCatPeisNowModle.getProdcode());
            hashMap.put("batchcode",  listBatch.get(i).batchcode);
            if(!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price)!=0){//如果当前批号的价格已经存在
                hashMap.put("price", listBatch.get(i).price);
            }else{
                hashMap.put("price", xiaoPic);
            }
            hashMap.put("detailid",  listBatch.get(i).detailid);
            boolean isSelectq = listBatch.get(i).isSelect;
            String isselected = "0";
            if (isSelectq) {
                isselected = "1";
            }
            hashMap.put("isselected", isselected);
            listHashMap.add(hashMap);
        }
        // An empty refchainid goes out as "0".
        if(StringUtil.isEmpty(markCatPeisNowModle.refchainid)){
            pMotNotice.setParameter("refchainid", "0");
        }else{
            pMotNotice.setParameter("refchainid", markCatPeisNowModle.refchainid);
        }
        new ApiCaller2(new GetXiuMengPeis(context, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);//正式
    }


    /**
     * Handles the league edit reply: success closes the loader and dialog and notifies the
     * callback; any failure shows the message or a server error and closes both.
     */
    class GetXiuMengPeis extends DefaultHttpCallback {
        String nums = "";
        String xiaoPic = "";
        AlertDialog dialog;

        public GetXiuMengPeis(Context context, final AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {

            ((BaseActivity) context).dismissLoadDialog();
            ToastUtil.showToast(context, "修改成功");
            dialog.dismiss();
            if (iAddOrEditCallback != null) {
                iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }


    /**
     * Binds the urgent-line dialog for edit (pagXiuOrTian 1) or add (any other value). The OK
     * button routes to getXiuJiPeis or getTianJiPeis to match. It runs from addFoundDocno and
     * again after the price history.
     */
    public void onClickListener3(final View view1, final AlertDialog dialog, final int pagXiuOrTian) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        EditText jinJiaEdit = (EditText) view1.findViewById(R.id.jinJiaEdit);
        TextView oldCaiMoney = (TextView) view1.findViewById(R.id.oldCaiMoney);
        RelativeLayout relative022 = (RelativeLayout) view1.findViewById(R.id.relative022);
        EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        EditText xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        TextView oldMoney = (TextView) view1.findViewById(R.id.oldMoney);
        RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);//上售价
        ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView cancle = (TextView) view1.findViewById(R.id.cancle);

        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);

        //税率
        RelativeLayout relative_Taxrate = (RelativeLayout) view1.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) view1.findViewById(R.id.numsEditTaxrate);


        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        }else{
            relative_Taxrate.setVisibility(View.GONE);
        }
        // The line model is checked for null before the tax prefill. All the other code in this
        // method still reads it directly in edit mode.
        if(markCatPeisNowModle != null){
            if(StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)){
                numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));//开单税率 *100
            }else{
                numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));//配件税率 *100
            }
        }

        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(((BaseActivity) context).getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
        }
        // Edit mode starts from the line's price and quantity. Add mode starts with a price of
        // "0.0" and an empty quantity, so OK stays blocked until both are entered.
        if (pagXiuOrTian == 1) {
            xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        } else {
            xiaoshouEdit.setText("0.0");
        }

        if (pagXiuOrTian == 1) {
            numsEdit.setText(markCatPeisNowModle.getQty().toString());
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("");
        }
        jinJiaEdit.setText(shangJinJia);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Here the tap targets are the last-price text views themselves rather than the
        // surrounding rows, and they restore the last sale and last purchase price.
        oldMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiaoshouEdit.setText(shangShouJia);//上次的售价
            }
        });
        oldCaiMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jinJiaEdit.setText(shangJinJia);//上次的进价
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Urgent lines can be saved only while the global isStkZeroTackJJ setting is
                    // "1". With any other or missing value, OK shows a toast and sends nothing, in
                    // both edit and add mode.
                    if (AppContext.getInstance().get("isStkZeroTackJJ") == null || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                        ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                        return;
                    }
                    if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                        ToastUtil.showToast(context, "数量或者价格不能为空！");
                        return;
                    }
                    // Both modes reject the exact quantity "0" and any price at or below zero. A
                    // price that cannot be parsed falls to the catch and shows a data-format
                    // toast.
                    if (pagXiuOrTian == 1) {
                        if ("0".equals(numsEdit.getText().toString()) ||
                                Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(context, "数量和价格不能修改为0!");
                        } else {
                            getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));//税率 /100
                        }
                    } else {
                        if ("0".equals(numsEdit.getText().toString()) ||
                                Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(context, "数量和价格不能为0!");
                        } else {
                            getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));//税率 /100
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, "数据格式不正确!");
                }
            }
        });
        // Builds the same price popup as the other dialogs, anchored below the sale price field.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager m = (InputMethodManager) ((BaseActivity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
                View popview = LayoutInflater.from(context).inflate(R.layout.pop_menulist, null);
                ListView listView = (ListView) popview.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) popview.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) popview.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) popview.findViewById(R.id.caigoulishi);
                View v_priceList = popview.findViewById(R.id.v_priceList);
                TextView tv_priceList = popview.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                listView.setAdapter(mAdapter1);
                final PopupWindow popupW = new PopupWindow(popview, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);// 带偏移量
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        ((BaseActivity) context).startActivity(intent);
                        popupW.dismiss();
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        ((BaseActivity) context).startActivity(intent);
                        popupW.dismiss();
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser, ((BaseActivity) context).getResources().getString(R.string.markmodule_Car_code), ((BaseActivity) context).getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                idStr = markCatPeisNowModle.getProdid().toString();
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                } else {
                                    ((BaseActivity) context).showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(context, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                                }
                            }
                        });


                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(context, "价格被锁定，不允许修改价格");
                            return;
                        }
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                    }
                });

            }
        });
    }


    /**
     * Sends the edit of an urgent line through SalesOrderAction.UpdateExigenceDetail. It includes
     * the document id, the line id and the line's vendor, and its reply is handled by
     * GetXiuJiPeis.
     */
    public void getXiuJiPeis(String nums, final String xiaoshouPic, String jinJiaPic, final AlertDialog dialog, String storetaxrate) {//修改急件配件
        // Tax rates above 1 (above 100 percent) are refused before anything is shown or sent.
        if(MyIntegerUtils.parseDouble(storetaxrate)>1){
            ToastUtil.showmToast(context, "税率不能大于100");
            return;
        }
        ((BaseActivity) context).showLoadDialog();
        Paramats pMotNotice = new Paramats("SalesOrderAction.UpdateExigenceDetail", ((BaseActivity) context).mUser.rentid);
        pMotNotice.setParameter("prodId", markCatPeisNowModle.getProdid().toString());//配件编码
        pMotNotice.setParameter("prodarea", markCatPeisNowModle.getProdarea());//产地
        pMotNotice.setParameter("fitcar", markCatPeisNowModle.getFitcar());//适合车型
        pMotNotice.setParameter("drawingno", markCatPeisNowModle.getDrowingno());//图号
        pMotNotice.setParameter("brandname", markCatPeisNowModle.brandname);//品牌名称
        pMotNotice.setParameter("remarks", markCatPeisNowModle.remark);//备注
        pMotNotice.setParameter("qty", nums);//数量
        pMotNotice.setParameter("price", xiaoshouPic);//售价
        pMotNotice.setParameter("purPrice", jinJiaPic);//进价
        pMotNotice.setParameter("mid", vinAddMarkDocnoBean.docnoId);
        pMotNotice.setParameter("id", markCatPeisNowModle.getId().toString());//明细ID
        pMotNotice.setParameter("vendorId", markCatPeisNowModle.vendorid);//供应商ID


        pMotNotice.setParameter("storetaxrate", storetaxrate);//税率

        // A product id that parses to zero or less is also marked with isnew "1".
        if (MyIntegerUtils.parseDouble(markCatPeisNowModle.getProdid().toString()) <= 0)//非0 说明是从库中搜索的配件   为0的是新给值的
            pMotNotice.setParameter("isnew","1");


        new ApiCaller2(new GetXiuJiPeis(context, dialog)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);
    }

    /**
     * Handles the urgent edit reply. Success shows a toast, closes the dialog and loader and
     * notifies the callback; failure shows the message or a server error and closes both.
     */
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(context, "修改成功");
            dialog.dismiss();
            ((BaseActivity) context).dismissLoadDialog();
            if (iAddOrEditCallback != null) {
                iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }


    /**
     * Inserts a new urgent line through SalesOrderAction.InsertExigenceDetail. The product and
     * warehouse come from saoMaPeiId and cangMaId, and the header values from SharedPreferences.
     * Any exception thrown while building or sending is caught and discarded, so no request goes
     * out and no toast appears.
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog, String storetaxrate) {
        try {
            if(MyIntegerUtils.parseDouble(storetaxrate)>1){
                ToastUtil.showmToast(context, "税率不能大于100");
                return;
            }
            ((BaseActivity) context).showLoadDialog();
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
            Paramats pMotNotice = new Paramats("SalesOrderAction.InsertExigenceDetail", ((BaseActivity) context).mUser.rentid);
            pMotNotice.setParameter("mid", vinAddMarkDocnoBean.docnoId);
            pMotNotice.setParameter("customerId", keId);
            pMotNotice.setParameter("prodId", saoMaPeiId);
            pMotNotice.setParameter("whid", cangMaId);
            pMotNotice.setParameter("exigenceQty", nums);//数量
            pMotNotice.setParameter("orderPrice", picXiaoShou);//售价
            pMotNotice.setParameter("purPrice", jinJia);//进价
            pMotNotice.setParameter("paymentid", sharedPreferencesHelper.getString("jieId"));
            pMotNotice.setParameter("decamt", sharedPreferencesHelper.getString("zeRangMoney"));
            pMotNotice.setParameter("deliverid", sharedPreferencesHelper.getString("songId"));
            pMotNotice.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId"));
            pMotNotice.setParameter("departmentname", sharedPreferencesHelper.getString("str_department"));
            pMotNotice.setParameter("cfDefaultAccountId", sharedPreferencesHelper.getString("cfDefaultAccountId"));
            pMotNotice.setParameter("empId", sharedPreferencesHelper.getString("empId"));
            pMotNotice.setParameter("serserverrecordid", sharedPreferencesHelper.getString("platenumberId"));
            pMotNotice.setParameter("serserverrecordname", sharedPreferencesHelper.getString("platenumber"));
            pMotNotice.setParameter("opamt", sharedPreferencesHelper.getString("str_yunfei"));
            pMotNotice.setParameter("optype", sharedPreferencesHelper.getString("str_yunfei_leixing"));
            pMotNotice.setParameter("freightinstructions", sharedPreferencesHelper.getString("str_yunfei_shuoming"));
            pMotNotice.setParameter("freightinstructionsid", sharedPreferencesHelper.getString("str_yunfei_shuoming_id"));
            // Address, remark and logistics name are stored URL-encoded, so they are decoded as
            // UTF-8 before sending. A malformed escape makes URLDecoder.decode throw into the
            // silent catch.
            pMotNotice.setParameter("deliveryaddr", URLDecoder.decode(sharedPreferencesHelper.getString("adress"), "utf-8"));
            pMotNotice.setParameter("remarks", URLDecoder.decode(sharedPreferencesHelper.getString("remark"), "utf-8"));
            pMotNotice.setParameter("logisticsid", sharedPreferencesHelper.getString("wuId"));
            pMotNotice.setParameter("logisticsname", URLDecoder.decode(sharedPreferencesHelper.getString("wuName"), "utf-8"));
            // Only this urgent insert sends the document tax type along with the line's tax rate.
            pMotNotice.setParameter("taxtype", taxtype);//开单税类型
            pMotNotice.setParameter("storetaxrate", storetaxrate);//税率



            if (StringUtil.isSame(isdirectcustomer, "0")) {//hq正常
                pMotNotice.setParameter("isdirectcustomer", "0");
                pMotNotice.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {//HQ
                pMotNotice.setParameter("isdirectcustomer", "1");
                pMotNotice.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {//hq流水
                pMotNotice.setParameter("isdirectcustomer", "0");
                pMotNotice.setParameter("subsendflag", "1");
            } else {
                pMotNotice.setParameter("isdirectcustomer", "0");
                pMotNotice.setParameter("subsendflag", "0");
            }
            new ApiCaller2(new GetTianJiPeis(context, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);
        } catch (Exception e) {
        }
    }


    /**
     * Handles the urgent insert reply. On success the State field must still be 1; in both
     * branches the dialog is dismissed, but the callback runs only for State 1.
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        AlertDialog dialog;

        public GetTianJiPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {

            try {
                ((BaseActivity) context).dismissLoadDialog();
                JSONObject jb = new JSONObject(result);
                if (jb.getInt("State") == 1) {
                    ToastUtil.showToast(context, "添加配件成功");
                    if (iAddOrEditCallback != null) {
                        iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(context, jb.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                dialog.dismiss();
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }


    /**
     * Opens a password prompt for failure state -21, -22 or -23, showing the server message. The
     * dialog is shown before its width is set to 90 percent of the screen width.
     */
    public void setPassWordDialog(final int state, String message, final int tag, final String storetaxrate) {
        final Dialog deletePlaterDialog = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pass, null); //得到加载view
        deletePlaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//指定没有title
        deletePlaterDialog.setContentView(view);
        deletePlaterDialog.show();
        lisnerItemDialogPass(view, deletePlaterDialog, message, state, tag, storetaxrate);
        WindowManager wm = ((BaseActivity) context).getWindowManager();//获取屏幕宽、高用
        WindowManager.LayoutParams params = deletePlaterDialog.getWindow().getAttributes();//获取对话框当前的参数值
        params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
        deletePlaterDialog.getWindow().setAttributes(params);//设置生效
    }


    /**
     * Wires the password prompt. Cancel only closes it. OK stores the typed text in the password
     * slot for the state, then, for tag 1, resends the cached edit with this prompt as dialogPwd
     * so a successful reply closes it.
     */
    public void lisnerItemDialogPass(View view, final Dialog dialog, String message, final int state, final int tag, final String storetaxrate) {
        TextView tvMessage = (TextView) view.findViewById(com.mj_library.R.id.tv_message);
        final EditText et_pass = (EditText) view.findViewById(R.id.et_pass);
        TextView tvOk = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tvCancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        tvMessage.setText(message);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty password only shows a toast and keeps the prompt open.
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(context, "还未输入密码！");
                } else {
                    if (state == -21) {
                        pw1 = et_pass.getText().toString();
                    } else if (state == -22) {
                        pw2 = et_pass.getText().toString();
                    } else if (state == -23) {
                        pw3 = et_pass.getText().toString();
                    }
                    // Tag 1 is the only value handled; any other tag saves the password without
                    // sending anything.
                    if (tag == 1) {
                        getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog, storetaxrate);
                    }
                }
            }
        });
    }

    /**
     * Lists price types in the popup. Row i shows listKeyMomey[i] as the label and
     * listValuesMomey[i] as the value, and the row count comes from the values list.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return listValuesMomey.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are never fetched through the adapter; the item click reads listValuesMomey
            // directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            // Rows are inflated once and reused through the ViewHolder1 tag, so only the two texts
            // are rewritten when a row is recycled.
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow1_markcat, null);
                holder.baojia = (TextView) convertView.findViewById(R.id.baojia);
                holder.jiageMoney = (TextView) convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.baojia.setText(listKeyMomey.get(position).toString());
            holder.jiageMoney.setText(listValuesMomey.get(position).toString());
            return convertView;
        }
    }

    class ViewHolder1 {
        TextView baojia;
        TextView jiageMoney;
    }

    /**
     * Plain holder of five values set only by its constructor.
     */
    class User {
        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;

        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }

    /**
     * Handles the price-history reply for any of the three layouts. It refreshes the last prices
     * and the price-type lists and then rebinds the layout that addFoundDocno chose.
     */
    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;
        int pagXiuOrTian;

        public GtHistoryMoney(Context context, View view1, final AlertDialog dialog, int pagXiuOrTian) {
            super(context);
            view = view1;
            this.dialog = dialog;
            this.pagXiuOrTian = pagXiuOrTian;
        }

        /**
         * Parses the reply with MyGsonUtils and replaces the history rows only when dtLastPrice is
         * present, so an empty table keeps the previous rows.
         */
        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (!"".equals(rv.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(rv.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // A line purchase price above zero wins, for example 12.5 gives "12.5". In that case
            // the last sale and quoted prices are not touched. Otherwise the first history row
            // supplies all three, and with no rows all three become "0.00".
            if (markCatPeisNowModle != null && MyIntegerUtils.parseDouble(markCatPeisNowModle.getPurprice()) > 0) {//配件的进价
                shangJinJia = markCatPeisNowModle.getPurprice() + "";
            } else {
                if (!"".equals(rv.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                    shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
                    shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
                    shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();
                } else {
                    shangJinJia = "0.00";
                    shangShouJia = "0.00";
                    shangBaoJia = "0.00";
                }
            }
            // Each row of productPriceInfo adds every one of its entries, in map iteration order,
            // to the two parallel lists. A row with two columns therefore adds two labels and two
            // values.
            listKeyMomey.clear();
            listValuesMomey.clear();
            List<Map<String, Object>> pm = rv.getDataTableFieldValue("productPriceInfo");
            if (pm != null) {
                for (Map<String, Object> pm1 : pm) {
                    Set<Map.Entry<String, Object>> entries = pm1.entrySet();
                    //得到指定的集合
                    if (entries != null) {
                        //遍历集合所有的元素
                        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            //得到集合中的key
                            Object key = entry.getKey();
                            //得到集合中的value
                            Object value = entry.getValue();
                            listKeyMomey.add(key);
                            listValuesMomey.add(value);
                        }
                    }
                }
            }
            // Rebinds by layout. The league layout is rebound only in edit mode, and the urgent
            // layout keeps the mode this request was made with.
            if (pagJi == 1) {
                onClickListener1(view, dialog);
            } else if (pagJi == 2) {
                if (pagXiuOrTian == 1) {
                    onClickListener2(view, dialog);
                }
            } else {
                if (pagXiuOrTian == 1) {
                    onClickListener3(view, dialog, 1);
                } else {
                    onClickListener3(view, dialog, 2);
                }
            }
        }

        /**
         * A parsed failure only dismisses the loader. An unparseable one also shows a generic
         * server error. The dialog keeps the values from its first binding.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ((BaseActivity) context).dismissLoadDialog();
            } else {
                ToastUtil.showToast(context, ((BaseActivity) context).getString(R.string.server_error));
                ((BaseActivity) context).dismissLoadDialog();
            }
        }
    }

    /**
     * 显示kc 弹窗页面
     */
    public void showDispatchDialog(final int tag, final String id, List<Map<String, Object>> dtQty, final String nums, final String picXiaoShou) {
        // Shows the stock-shortage dialog with stock, usable, ordered and lacking quantities from
        // the first dtQty row. Its two buttons send a changeFlag chosen by tag, and the dialog is
        // shown only when it is not already showing and the activity is not finishing.
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dispatch, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//指定没有title
        dialog.setContentView(view);
        WindowManager wm = ((BaseActivity) context).getWindowManager();//获取屏幕宽、高用
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取对话框当前的参数值
        params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);//设置生效

        TextView tv_inventory = view.findViewById(R.id.tv_inventory);
        TextView tv_usable = view.findViewById(R.id.tv_usable);
        TextView tv_docno = view.findViewById(R.id.tv_docno);
        TextView tv_stockout = view.findViewById(R.id.tv_stockout);
        TextView tv_tag1 = view.findViewById(R.id.tv_tag1);
        TextView tv_tag2 = view.findViewById(R.id.tv_tag2);
        TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
        String lackqty = "";
        String purPrice = "";
        // With a null or empty dtQty, the four numbers stay blank and the purchase price and
        // lacking quantity are sent as empty text.
        if (dtQty != null && dtQty.size() != 0) {
            Map<String, Object> qty = dtQty.get(0);
            tv_inventory.setText(qty.get("fqty") != null ? qty.get("fqty").toString() : "");
            tv_usable.setText(qty.get("canuseqty") != null ? qty.get("canuseqty").toString() : "");
            tv_docno.setText(qty.get("qty") != null ? qty.get("qty").toString() : "");
            tv_stockout.setText(qty.get("lackqty") != null ? qty.get("lackqty").toString() : "");
            purPrice = qty.get("purPrice") != null ? qty.get("purPrice").toString() : "";
            lackqty = qty.get("lackqty") != null ? qty.get("lackqty").toString() : lackqty;
        }

        // Copied into final locals so the button listeners can capture them.
        final String finalPurPrice = purPrice;
        final String finalLackqty = lackqty;
        // The first button sends "0" for tag 1 and "2" for any other tag; the edit failure path
        // always passes tag 2.
        tv_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //0补充库存 1减少库存 2补充订单 3减少订单
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialog);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialog);
                }
            }
        });
        // The second button sends "1" for tag 1 and "3" for any other tag.
        tv_tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //0补充库存 1减少库存 2补充订单 3减少订单
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialog);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialog);
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Sends the chosen shortage resolution through SalesOrderAction.InsertSaleOrderExigenceDetail.
     * The document and customer ids are read from SharedPreferences, and the product and warehouse
     * from the current line. Any exception, including from URLDecoder.decode, is caught and
     * discarded, leaving the loader shown earlier on screen.
     */
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums, String marketPrice, String purPrice, String lackQty, Dialog dialog) {
        //changeFlag     Y     0补充库存 1减少库存 2补充订单 3减少订单
        try {
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
            ((BaseActivity) context).showLoadDialog("加载中...");
            Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("changeFlag", changeFlag);
            paramats.setParameter("mid", sharedPreferencesHelper.getString("danId"));
            paramats.setParameter("customerId", sharedPreferencesHelper.getString("keId"));
            paramats.setParameter("prodId", markCatPeisNowModle.getProdid());
            paramats.setParameter("whid", markCatPeisNowModle.getWhid());
            paramats.setParameter("orderPrice", marketPrice);
            paramats.setParameter("purPrice", purPrice);
            paramats.setParameter("paymentid", sharedPreferencesHelper.getString("jieId"));
            paramats.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId"));
            paramats.setParameter("departmentname", sharedPreferencesHelper.getString("str_department"));
            paramats.setParameter("cfDefaultAccountId", sharedPreferencesHelper.getString("cfDefaultAccountId"));
            paramats.setParameter("empId", sharedPreferencesHelper.getString("empId"));
            paramats.setParameter("serserverrecordid", sharedPreferencesHelper.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sharedPreferencesHelper.getString("platenumber"));
            paramats.setParameter("decamt", sharedPreferencesHelper.getString("zeRangMoney"));
            paramats.setParameter("deliverid", sharedPreferencesHelper.getString("songId"));
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sharedPreferencesHelper.getString("adress"), "utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sharedPreferencesHelper.getString("remark"), "utf-8"));
            paramats.setParameter("opamt", sharedPreferencesHelper.getString("str_yunfei"));
            paramats.setParameter("optype", sharedPreferencesHelper.getString("str_yunfei_leixing"));
            paramats.setParameter("freightinstructions", sharedPreferencesHelper.getString("str_yunfei_shuoming"));
            paramats.setParameter("freightinstructionsid", sharedPreferencesHelper.getString("str_yunfei_shuoming_id"));
            paramats.setParameter("logisticsid", sharedPreferencesHelper.getString("wuId"));
            paramats.setParameter("logisticsname", URLDecoder.decode(sharedPreferencesHelper.getString("wuName"), "utf-8"));
            if (StringUtil.isSame(isdirectcustomer, "0")) {//hq正常
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {//HQ
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {//hq流水
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            } else {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }
            // Flags 1 and 3 split the order: with nums 10 and lackQty 4, qty is sent as "6" and
            // exigenceQty as "4". Only these two flags send the sale price and a stored password.
            if (StringUtil.isSame(changeFlag, "1") || StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("qty", MyDoubleUtils.sub(nums, lackQty));
                paramats.setParameter("exigenceQty", lackQty);
                paramats.setParameter("price", marketPrice);
                paramats.setParameter("orprice", marketPrice);
                if (!StringUtil.isEmpty(pw1)) {
                    paramats.setParameter("pwdSaleLimitCostPrice", pw1);
                } else if (!StringUtil.isEmpty(pw2)) {
                    paramats.setParameter("pwdSysLimit", pw2);
                } else if (!StringUtil.isEmpty(pw3)) {
                    paramats.setParameter("pwdSaleLimitPrice", pw3);
                }
            } else {
                // Flags 0 and 2 send the whole quantity as exigenceQty.
                paramats.setParameter("exigenceQty", nums);
            }
            // Only flags 2 and 3 send the existing line id.
            if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("id", id);
            }
            // islocal is "1" only when isdirectcustomer is exactly "0"; every other value,
            // including null, sends "0".
            if(!StringUtil.isSame(isdirectcustomer, "0")){
                paramats.setParameter("islocal", "0");
            }else{
                paramats.setParameter("islocal", "1");
            }
            new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(context, nums, marketPrice, dialog)).entrace(Constant.getErpUrl(context), paramats, context, false);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the reply to the shortage resolution and closes the dispatch dialog in both
     * outcomes.
     */
    private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {

        String nums;

        String marketPrice;

        Dialog dialog;

        public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialog) {
            super(context);
            this.nums = nums;
            this.marketPrice = marketPrice;
            this.dialog = dialog;
        }

        /**
         * Success closes the loader and the dispatch dialog, clears the stored passwords so the
         * next edit starts without them, and notifies the callback.
         */
        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ((BaseActivity) context).dismissLoadDialog();
            ToastUtil.showToast(context, "修改成功");
            if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialog.dismiss();
            }
            pw1 = "";
            pw2 = "";
            pw3 = "";
            if (iAddOrEditCallback != null) {
                iAddOrEditCallback.addOrEditSucess(0, null, null, null, null);
            }
        }

        /**
         * Failure dismisses the loader, shows the parsed message if there is one and closes the
         * dispatch dialog; the passwords are kept.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            }
            if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialog.dismiss();
            }
        }
    }


    //----多价格---------

    private Map prodMap;

    /**
     * Scratch map reused for each price-table row; it is cleared before each put, so it holds one
     * id-to-name pair at a time.
     */
    private final Map pricetableMap = new HashMap();


    /**
     * 获取价格类型
     */
    String idStr = "";
    /**
     * True from a permitted tap on the price-list button until a reply in the price-name or
     * product-info chain arrives. While it is true, further taps do not start a second chain.
     */
    boolean isLoadingPrice = false;

    /**
     * First step of the multi-price chain. It loads the price-type names, turns each id/name pair
     * into an OtherPrice, then asks for the product row. A null parse or a failure clears
     * isLoadingPrice so the user can try again.
     */
    final void getMobileGetProductPriceName() {
        CommonBase.mobileGetProductPriceName(context, ((BaseActivity) context).mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object response) {
                ReturnValue rv = GsonUtil.getPerson(response.toString(), ReturnValue.class);
                if (rv != null) {
                    // otherPrices is rebuilt from scratch on each load, so types removed on the
                    // server disappear from the dialog.
                    otherPrices.clear();
                    rv.getDataTableFieldValue2("table");
                    List<Map<String, Object>> pricetable = rv.getDataTableFieldValue("pricetable");  //取其它价格信息
                    if (pricetable != null && pricetable.size() != 0) {
                        for (int i = 0; i < pricetable.size(); i++) {
                            Map<String, Object> stringObjectMap = pricetable.get(i);
                            // Each row adds one pair: a missing id or name becomes empty text, and
                            // pairs with an empty key or value are skipped.
                            pricetableMap.clear();
                            pricetableMap.put(stringObjectMap.get("id") != null ? stringObjectMap.get("id").toString() : "", stringObjectMap.get("name") != null ? stringObjectMap.get("name").toString() : "");
                            if (pricetableMap != null) {
                                Set<Map.Entry> entries = pricetableMap.entrySet();
                                //得到指定的集合
                                if (entries != null) {
                                    //遍历集合所有的元素
                                    Iterator<Map.Entry> iterator = entries.iterator();
                                    while (iterator.hasNext()) {//遍历
                                        Map.Entry entry = iterator.next();
                                        //得到集合中的key
                                        String key = entry.getKey().toString();
                                        //得到集合中的value
                                        String value = entry.getValue().toString();
                                        OtherPrice otherPrice = new OtherPrice(key, value);
                                        if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {//此项不显示
                                        } else {
                                            otherPrices.add(otherPrice);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // The product request is made only after the names are parsed, because
                    // fillPriceData matches product columns against these keys.
                    getProductsInfos();
                } else {
                    isLoadingPrice = false;
                }
            }

            // On failure the chain stops here and the flag is cleared, so the next tap starts
            // over.
            @Override
            public void failue() {
                isLoadingPrice = false;

            }
        });
    }

    /**
     * Second step of the chain: shows the loader and requests the product row for idStr, which the
     * permission callback set just before the chain started.
     */
    private void getProductsInfos() {
        ((BaseActivity) context).showLoadDialog("加载中...");
        Paramats pMotNotice = new Paramats("ProductsAction.GetProductInfo", ((BaseActivity) context).mUser.rentid);
        pMotNotice.setParameter("pid", idStr);
        new ApiCaller2(new GetProductsInfos(context)).entrace(Constant.getErpUrl(context), pMotNotice, context, false);
    }


    /**
     * otherPrices holds the price types as key/value pairs. mList is the copy shown by
     * ProdNewPriceAdapter and is refilled from otherPrices by fillPriceData.
     */
    List<OtherPrice> otherPrices = new ArrayList<>();

    List<Object> mList = new ArrayList<>();

    /**
     * Handles the product-info reply. It clears isLoadingPrice and the loader in both outcomes.
     */
    private class GetProductsInfos extends DefaultHttpCallback {

        public GetProductsInfos(Context context) {
            super(context);

        }

        /**
         * Only the first row of the "table" result is used. When the table is missing or empty, no
         * dialog is shown.
         */
        @Override
        public void onResponseSuccess(String response) {
            isLoadingPrice = false;
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
            ArrayList<Map> table = rv.getPersons("table", Map.class);
            if (table != null && table.size() > 0) {
                prodMap = table.get(0);
                fillPriceData();
            }


        }

        /**
         * Failure shows the server message only when it can be parsed.
         */
        @Override
        public void onResponseFailed(String response) {
            ((BaseActivity) context).dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(context, rv.Message);
            }
        }
    }

    /**
     * Replaces each price type's name with the product's value when the product row has a column
     * equal to its key. For example, key "k" with prodMap {k: 12.5} gives value "12.5"; keys with
     * no column keep the name. It then refreshes mList and shows the dialog.
     */
    private void fillPriceData() {
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice otherPrice : otherPrices) {
                if (prodMap.containsKey(otherPrice.key))
                    otherPrice.value = String.valueOf(prodMap.get(otherPrice.key));
            }
        }
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();

    }

    /**
     * Created once and reused for every later multi-price display.
     */
    Dialog dialogHandle;

    /**
     * Builds the multi-price dialog on first use, 90 percent of the screen width, with a grid
     * adapter bound to mList. Later calls reuse the same dialog and adapter, which keep pointing
     * at the refilled mList.
     */
    public void initNewPriceDialog() {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);//指定没有title
            dialogHandle.setContentView(dialogview);
            WindowManager wm = ((BaseActivity) context).getWindowManager();//获取屏幕宽、高用
            WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();//获取对话框当前的参数值
            params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
            dialogHandle.getWindow().setAttributes(params);//设置生效
            GridView gv = dialogview.findViewById(R.id.gv);
            prodNewPriceAdapter = new ProdNewPriceAdapter(context, mList);
            gv.setAdapter(prodNewPriceAdapter);
            TextView cancle = (TextView) dialogview.findViewById(com.mj_library.R.id.tv_cancle);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHandle.dismiss();
                }
            });
        }
        // The dialog is shown only if it is not already showing and the activity is not finishing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
    }

}
