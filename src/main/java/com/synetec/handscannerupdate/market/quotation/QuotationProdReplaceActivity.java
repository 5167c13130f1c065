/*
 * Loads the replacement-part relations of one BOM from the ERP endpoint using the intent's bomId
 * and lists them, then lets the user add a relation's parts to the current quotation. A "Y"
 * relation opens a product detail screen. An "F" relation builds a drawing-number-to-quantity map
 * from its active supports, queries the matching products and shows a dialog for a set count.
 * Confirming runs a chain of requests, one product at a time: a duplicate check, then a price
 * lookup, moving to the next index until the last, then one batch add. The fields listreplaceProds
 * and supportLists carry state between these callbacks, and the quotation draft's count, total,
 * document id and part list live in SharedPreferences keys ending in "1", which are updated after
 * a successful add and announced by broadcast.
 */
package com.synetec.handscannerupdate.market.quotation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.quotation.adapter.QuotationProdReplaceAdapter;
import com.synetec.handscannerupdate.market.quotation.adapter.ReplaceProdAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替换件
 */
public class QuotationProdReplaceActivity extends BaseActivity implements View.OnClickListener, QuotationProdReplaceAdapter.IQuotationProdReplaceClick {

    ListView lv;
    QuotationProdReplaceAdapter quotationProdReplaceAdapter;
    /**
     * Top-level relation rows shown by lv; filled by the BOM callback, which also replaces each
     * row's supportLists with its parsed support_list.
     */
    List<YCPlatenDataInfoListModle> mList = new ArrayList<>();
    /**
     * Only the state "1" supports of the most recent "F" item; rebuilt on each such addProd and
     * read by GetZiYouPeis to set per-set quantities.
     */
    List<YCPlatenDataInfoListModle> supportLists = new ArrayList<>();
    /**
     * The only parameter of the BOM request, taken from the launching intent.
     */
    public String bomId;

    /**
     * Created in initView; getTianPeis and GetTianPeis read and write the quotation draft keys
     * through it.
     */
    SharedPreferencesHelper sp;
    /**
     * Reloaded by each product query; its order sets the indexes that the duplicate-check and
     * price chain walks, and its fqty values are multiplied by the set count on confirm.
     */
    List<ZiYouPeiModle> listreplaceProds = new ArrayList<>();// 有差异配件列表--替换件列表
    ListView lvreplaceProd;
    ReplaceProdAdapter replaceProdAdapter;
    /**
     * Sent as customerId in the duplicate check and the price lookup.
     */
    public String cusId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_prod_replace);
        // Both extras must be read before initView, because initView sends the BOM request at once
        // using bomId.
        bomId = getIntent().getStringExtra("bomId");
        cusId = getIntent().getStringExtra("cusId");
        initView();
    }

    public void initView() {
        sp = new SharedPreferencesHelper(this);
        TextView tvTitle = (TextView) findViewById(butterknife.R.id.title);
        tvTitle.setText("替换件列表");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        // The adapter is attached before the request starts, so the callback only has to fill
        // mList and call notifyDataSetChanged.
        quotationProdReplaceAdapter = new QuotationProdReplaceAdapter(this, mList);
        quotationProdReplaceAdapter.setIQuotationProdReplaceClick(this);
        lv.setAdapter(quotationProdReplaceAdapter);
        getProductActionGetYuChaiBomContent();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has an action here; the tracking call still runs for every click.
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void moreReplaceInfo(View view, YCPlatenDataInfoListModle item) {
        List<Object> dataList = new ArrayList<>();
        // An item without supports gives the popup an empty list.
        if (item.supportLists != null) {
            dataList.addAll(item.supportLists);
        }
        SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(QuotationProdReplaceActivity.this, -999, dataList, new PopupSelectPositionResult() {
            @Override
            public void sucess(int position) {

            }

            @Override
            public void failue() {

            }
        });
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void addProd(YCPlatenDataInfoListModle item) {
        // Only "Y" and "F" have a case; any other relation value does nothing.
        switch (item.relation) {
            case "Y":
                // Passes the end material drawing number inside a ZiYouPeiSAG plus the
                // isReplaceInfoInto flag to the detail screen.
                Intent intent1 = new Intent(this, QuotationProdInfoActivity.class);
                ZiYouPeiSAG ziYouPeiSAG = new ZiYouPeiSAG();
                ziYouPeiSAG.setTuHao(item.end_mat_draw_num);
                intent1.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                intent1.putExtra("isReplaceInfoInto", true);
                startActivity(intent1);
                break;
            case "F":
                StringBuffer buffer = new StringBuffer();
                // Cleared first so supports from an earlier item never mix into this request or
                // into the quantity matching in GetZiYouPeis.
                supportLists.clear();
                for (int i = 0; i < item.supportLists.size(); i++) {
                    if (StringUtil.isSame(item.supportLists.get(i).state, "1")) {
                        supportLists.add(item.supportLists.get(i));
                    }
                }
                // Builds the JSON object by hand: the brace opens at index 0, commas separate
                // entries and the brace closes at the last index. For supports A (state 1, qty 2),
                // B (state 0) and C (state 1, qty 1) the result is {"A":2,"C":1}; with no state
                // "1" supports the string stays empty.
                for (int i = 0; i < supportLists.size(); i++) {
                    if (i == 0) {
                        buffer.append("{");
                    }
                    buffer.append("\"" + supportLists.get(i).mat_draw_num + "\"");
                    buffer.append(":");
                    // The quantity is appended as is, with no quotes, unlike the drawing number
                    // key.
                    buffer.append(supportLists.get(i).per_demand_qty);
                    if (i != supportLists.size() - 1) {
                        buffer.append(",");
                    } else {
                        buffer.append("}");
                    }
                }
                // The map string is sent as ycBomDraws and the result arrives in GetZiYouPeis.
                getZiYouPeis(buffer.toString());
                break;
        }
    }

    /**
     * 获取BOM替换件信息
     */
    class GetProductActionGetYuChaiBomContent extends DefaultHttpCallback {

        public GetProductActionGetYuChaiBomContent(Context context) {
            super(context);
        }

        public void onResponseSuccess(String result) {
            // The loading dialog from getProductActionGetYuChaiBomContent is closed before
            // parsing, so a parse failure does not leave it open.
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                try {
                    YCPlatenDataInfoListModle ycPlatenDataInfoListModle = rv.getPerson("ycBomInfoEntity", YCPlatenDataInfoListModle.class);
                    YCPlatenDataInfoListModle ycPlatenDataInfoListModle1 = JSON.parseObject(ycPlatenDataInfoListModle.data, YCPlatenDataInfoListModle.class);
                    List<YCPlatenDataInfoListModle> liss = JSON.parseArray(ycPlatenDataInfoListModle1.relation_list, YCPlatenDataInfoListModle.class);
                    // mList is not cleared first; only initView starts this request.
                    mList.addAll(liss);
                    for (int i = 0; i < mList.size(); i++) {
                        // Every row gets type 2 before the adapter draws it.
                        mList.get(i).type = 2;
                        List<YCPlatenDataInfoListModle> lis = JSON.parseArray(mList.get(i).support_list, YCPlatenDataInfoListModle.class);
                        // Cleared before filling so a null parse leaves an empty support list
                        // rather than stale entries.
                        mList.get(i).supportLists.clear();
                        if (lis != null) {
                            mList.get(i).supportLists.addAll(lis);
                        }
                    }
                } catch (Exception e) {
                    // Any parse exception shows its own text in a toast; rows added before the
                    // failure stay in mList and are still shown by the refresh below.
                    ToastUtil.showmToast(QuotationProdReplaceActivity.this, e.toString());
                }
                quotationProdReplaceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A failed request empties the list, and the refresh below shows it empty.
            mList.clear();
            if (retValue != null) {
                // Shows the server's message when the body parses, otherwise the generic server
                // error string.
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), QuotationProdReplaceActivity.this.getString(R.string.server_error));
                dismissLoadDialog();
            }
            quotationProdReplaceAdapter.notifyDataSetChanged();
        }
    }

    public void getProductActionGetYuChaiBomContent() {
        // The loading dialog is closed by either callback.
        showLoadDialog();
        Paramats params = new Paramats("ProductAction.GetYuChaiBomContent", mUser.rentid);
        params.setParameter("bomId", bomId);
        new ApiCaller2(new GetProductActionGetYuChaiBomContent(this)).entrace(
                Constant.getErpUrl(this), params, this, false);
    }

    /**
     * 查询替换件对应的配件
     */
    private class GetZiYouPeis extends DefaultHttpCallback {
        /**
         * Receives the products matching the ycBomDraws map and prepares listreplaceProds for the
         * set-count dialog.
         */
        public GetZiYouPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                // The previous product list is dropped even if this response turns out to be
                // empty.
                listreplaceProds.clear();
                List<ZiYouPeiModle> dtProducts = rv.getPersons("dtProducts", ZiYouPeiModle.class);
                if (dtProducts != null && dtProducts.size() != 0) {
                    listreplaceProds.addAll(dtProducts);
                } else {
                    // An empty result ends here, so no dialog opens.
                    ToastUtil.showmToast(QuotationProdReplaceActivity.this, "没有配件信息！");
                    return;
                }
                // Copies the per-set quantity from the support with the same drawing number into
                // each product; with duplicate drawing numbers the last match wins, and products
                // with no match keep the fqty the server sent. Example: product drawing A and
                // support A with per_demand_qty 2 gives fqty 2.
                for (int i = 0; i < listreplaceProds.size(); i++) {
                    for (int j = 0; j < supportLists.size(); j++) {
                        if (StringUtil.isSame(listreplaceProds.get(i).getDrawingno(), supportLists.get(j).mat_draw_num)) {
                            listreplaceProds.get(i).setFqty(supportLists.get(j).per_demand_qty);
                        }
                    }
                }
                showListProdDialog();
            } else {
                // Shown when the success body cannot be parsed as a ReturnValue.
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showmToast(QuotationProdReplaceActivity.this, retValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * All filters are blank except ycBomDraws; page 1 with size 999 asks for up to 999 products in
     * one page.
     */
    public void getZiYouPeis(String ycBomDraws) {
        try {
            showLoadDialog();
            Paramats params = new Paramats("SalesOrderAction.GetSaleOrderProducts", mUser.rentid);
            params.setParameter("isZeroQty", "");
            params.setParameter("productCode", "");
            params.setParameter("drawingNo", "");
            params.setParameter("productName", "");
            params.setParameter("productSpec", "");
            params.setParameter("addressName", "");
            params.setParameter("storeId", "");
            params.setParameter("vendorId", "");
            params.setParameter("fitCarName", "");
            params.setParameter("fitCarId", "");
            params.setParameter("customerId", "");
            params.setParameter("ycEngineNum", "");
            params.setParameter("ycMatName", "");
            params.setParameter("ycMatNum", "");
            params.setParameter("ycBomDraws", ycBomDraws);
            Pager page = new Pager();
            page.PageIndex = 1;
            page.PageSize = 999;
            params.Pager = page;
            new ApiCaller2(new GetZiYouPeis(
                    QuotationProdReplaceActivity.this)).entrace(Constant.getErpUrl(QuotationProdReplaceActivity.this),
                    params, QuotationProdReplaceActivity.this, false);
        } catch (Exception e) {
            // Exceptions while building or sending are only logged, so nothing is shown to the
            // user.
            Log.e("手机助手打印--", e.toString());
        }
    }

    /**
     * First step for each product in the chain; position is that product's index in
     * listreplaceProds.
     */
    private class JudgeHaveMid extends DefaultHttpCallback {
        ZiYouPeiModle ziYouPeiModle;
        int position;

        public JudgeHaveMid(Context context, ZiYouPeiModle ziYouPeiModle, int position) {
            super(context);
            this.ziYouPeiModle = ziYouPeiModle;
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            String existsProd = "0";
            // A missing existsProd is treated as "0", meaning the product is not yet in the
            // document.
            if (rv.getReturnItemValue("existsProd") == null) {
                existsProd = "0";
            } else {
                existsProd = rv.getReturnItemValue("existsProd").toString();
            }
            if (StringUtil.isSame(existsProd, "0")) {
                // Moves on to the price lookup for the same product and index.
                getHistoryMoney(ziYouPeiModle, position);
            } else {
                // A product already in the document stops the whole chain, so later products are
                // not checked and nothing is added.
                ToastUtil.showmToast(QuotationProdReplaceActivity.this, "零件已存在当前单据明细！");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }
    }

    /**
     * The mid is the current document id stored under danId1; it stays empty until the first
     * successful batch add saves one.
     */
    public void judgeHaveMid(ZiYouPeiModle ziYouPeiModle, int position) {
        showLoadDialog();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        Paramats params = new Paramats("SalQuoteAction.ExistsSalQuoteInfoByProdId", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("customerXpartsId", mUser.xpartscompanyid);
        params.setParameter("customerId", cusId);
        params.setParameter("prodId", ziYouPeiModle.getProdid());
        params.setParameter("mid", sp.getString("danId1"));
        params.setParameter("whid", ziYouPeiModle.getWhid());
        new ApiCaller2(new JudgeHaveMid(
                QuotationProdReplaceActivity.this, ziYouPeiModle, position)).entrace(Constant.getErpUrl(QuotationProdReplaceActivity.this),
                params, QuotationProdReplaceActivity.this, false);
    }

    /**
     * Second step for each product; on success it either starts the duplicate check for the next
     * index or, after the last one, sends the batch add.
     */
    class GtHistoryMoney extends DefaultHttpCallback {

        int position;

        public GtHistoryMoney(Context context, int position) {
            super(context);
            this.position = position;
        }

        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            rv.getDataTableFieldValue("productPriceInfo");
            // Only whether dtLastPrice is present matters here; the prices sent later come from
            // each product's own sale price.
            Object listHistory = rv.getDataTableFieldValue("dtLastPrice");

            if (listHistory != null) {
                // With three products the calls run check 0, price 0, check 1, price 1, check 2,
                // price 2 and then getTianPeis.
                if (position == listreplaceProds.size() - 1) {
                    getTianPeis();
                } else {
                    judgeHaveMid(listreplaceProds.get(position + 1), position + 1);
                }
            } else {
                // A missing price stops the chain at this product.
                ToastUtil.showmToast(QuotationProdReplaceActivity.this, "获取配件的价格为空！");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The failure toast appears only when the body parses, State is nonzero and Message is
            // not empty.
            if (retValue != null && retValue.State != 0 && !StringUtil.isEmpty(retValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
            }
        }
    }

    /**
     * Requests price data for one product in its warehouse for this customer.
     */
    public void getHistoryMoney(ZiYouPeiModle ziYouPeiModle, int position) {
        showLoadDialog();
        Paramats params = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", userToken);
        params.setParameter("prodId", ziYouPeiModle.getProdid());
        params.setParameter("whid", ziYouPeiModle.getWhid());
        params.setParameter("customerId", cusId);
        new ApiCaller2(new GtHistoryMoney(
                QuotationProdReplaceActivity.this, position)).entrace(Constant.getErpUrl(QuotationProdReplaceActivity.this),
                params, QuotationProdReplaceActivity.this, false);
    }

    /**
     * A new dialog is built on each call and bound to listreplaceProds itself, so the rows it
     * shows are the objects later sent.
     */
    public void showListProdDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_u_replace_list, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        Display d = QuotationProdReplaceActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is sized to 90% of the display width after it is shown, for example 972 px on
        // a 1080 px display.
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
        // Not cancelable, so it only closes through confirm, cancel or the X image.
        dialog.setCancelable(false);

        final EditText et_cycle = (EditText) inflate.findViewById(R.id.et_cycle);
        ImageView img_x = (ImageView) inflate.findViewById(R.id.img_x);
        TextView tv_ok = (TextView) inflate.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) inflate.findViewById(com.mj_library.R.id.tv_cancle);
        lvreplaceProd = (ListView) inflate.findViewById(com.mj_library.R.id.lv);
        replaceProdAdapter = new ReplaceProdAdapter(QuotationProdReplaceActivity.this, listreplaceProds);
        lvreplaceProd.setAdapter(replaceProdAdapter);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listreplaceProds.size() == 0) {
                    ToastUtil.showmToast(QuotationProdReplaceActivity.this, "未找到任何配件！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The set count is parsed as a number and must be above zero.
                if (MyIntegerUtils.parseDouble(et_cycle.getText().toString()) <= 0) {
                    ToastUtil.showmToast(QuotationProdReplaceActivity.this, "套数必须大于0！");
                    // Each early return still records the click for tracking.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                for (int i = 0; i < listreplaceProds.size(); i++) {
                    // Every product needs a sale price above zero before anything is sent.
                    if (MyIntegerUtils.parseDouble(listreplaceProds.get(i).getSaleprice()) <= 0) {
                        ToastUtil.showmToast(QuotationProdReplaceActivity.this, "价格必须都大于0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                for (int i = 0; i < listreplaceProds.size(); i++) {
                    // Turns per-set quantities into totals, for example fqty 2 with 3 sets gives
                    // 6. If the chain stops later, the multiplied values stay until the next "F"
                    // addProd reloads the list.
                    listreplaceProds.get(i).setFqty(MyDoubleUtils.multiplyDouble(listreplaceProds.get(i).getFqty(), et_cycle.getText().toString()));// 总共需求数量
                }
                // Starts the request chain at index 0; the list is not empty here because of the
                // first check.
                judgeHaveMid(listreplaceProds.get(0), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and the X image only close the dialog; nothing is sent.
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Reads the raw response with org.json rather than ReturnValue; on State 1 it updates the
     * quotation draft in SharedPreferences and then broadcasts.
     */
    private class GetTianPeis extends DefaultHttpCallback {
        public GetTianPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject object = new JSONObject(result);
                int State = object.getInt("State");
                if (State == 1) {
                    // numsRound1 must hold integer text; Integer.parseInt throws
                    // NumberFormatException otherwise, which the JSONException catch does not
                    // handle.
                    int numsRound1 = Integer.parseInt(sp.getString("numsRound1"));
                    String jiaGeDi = sp.getString("jiaGeDiBu1");
                    ToastUtil.showToast(QuotationProdReplaceActivity.this, "添加配件成功");
                    Double d = 0.0;
                    // Sums sale price times total quantity. For 10 × 6 and 5.5 × 2 the sum is
                    // 71.0, which is formatted and added to the stored jiaGeDiBu1 value.
                    for (int i = 0; i < listreplaceProds.size(); i++) {
                        Double pri = Double.parseDouble(listreplaceProds.get(i).getSaleprice());
                        Double fqy = Double.parseDouble(listreplaceProds.get(i).getFqty());
                        d += pri * fqy;
                    }
                    String jiaGeDi3 = MyDoubleUtils.add(jiaGeDi, MyDoubleUtils.formatDouble(d));
                    /************************储存实际行数*****************************/
                    sp.putString("numsRound1", "" + (numsRound1 + listreplaceProds.size()));
                    sp.putString("jiaGeDiBu1", StringUtil.exactValue(jiaGeDi3 + ""));
                    Gson gson = new Gson();
                    String selectPeiInfos1 = sp.getString("selectPeiInfos1");
                    // The stored part list is parsed from JSON; if it parses to null, no entries
                    // are appended or saved.
                    List<SelectPeiInfoModle> selectPeiInfoModles = gson.fromJson(selectPeiInfos1, new TypeToken<List<SelectPeiInfoModle>>() {
                    }.getType());
                    // With no document yet, the new document id is taken from the first entry of
                    // Items and saved so later requests carry it as mid.
                    if ("".equals(sp.getString("danId1"))) {
                        JSONArray Items = object.getJSONArray("Items");
                        JSONObject jsonObject = (JSONObject) Items.get(0);
                        String midNum = jsonObject.getString("Value");
                        sp.putString("danId1", midNum);
                    }
                    //储存零件信息
                    for (int i = 0; i < listreplaceProds.size(); i++) {
                        SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
                        selectPeiInfoModle.setSelectCangName(listreplaceProds.get(i).getStorename());//仓库名称
                        selectPeiInfoModle.setSelectCangId(listreplaceProds.get(i).getWhid());//仓库id
                        selectPeiInfoModle.setSelectPeiId(listreplaceProds.get(i).getProdid());//配件id
                        // fqty already includes the set-count multiplier applied when the dialog
                        // was confirmed.
                        selectPeiInfoModle.setSelectNums(listreplaceProds.get(i).getFqty());//数量--不用乘以套数
                        selectPeiInfoModle.setPeiMoney(listreplaceProds.get(i).getSaleprice());// 配件价格
                        if (selectPeiInfoModles != null) {
                            selectPeiInfoModles.add(selectPeiInfoModle);
                        }
                    }
                    //储存添加的配件--转json
                    if (selectPeiInfoModles != null) {
                        String selectPeiInfos = gson.toJson(selectPeiInfoModles);
                        sp.putString("selectPeiInfos1", selectPeiInfos);
                    }
                    // Tells receivers of "jason.broadcast.CJ" that parts were added, with pag "1"
                    // and the current document id.
                    Intent intent = new Intent("jason.broadcast.CJ");
                    intent.putExtra("pag", "1");
                    intent.putExtra("danId", sp.getString("danId1"));
                    lbm.sendBroadcast(intent);
                } else {
                    // Any State other than 1 shows the server message and leaves the stored draft
                    // unchanged.
                    ToastUtil.showToast(QuotationProdReplaceActivity.this, object.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
                // Shows the parsed message if possible, otherwise the generic server error, and
                // closes the loading dialog in both cases.
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Sends all products in one batch request, one row each; the header fields come from the draft
     * keys in SharedPreferences and are repeated in every row.
     */
    public void getTianPeis() {
        List<Map<String, String>> list = new ArrayList<>();
        try {
            showLoadDialog();
            Paramats params = new Paramats("SalQuoteAction.YcAddSalQuoteDetails", mUser.rentid);
            //添加配件
            for (int i = 0; i < listreplaceProds.size(); i++) {
                //订单明细
                Map<String, String> row = new HashMap<String, String>();
                row.put("vendorid", listreplaceProds.get(i).vebdorid);// 供应商id
                row.put("customerid", sp.getString("keId1"));// 客户id
                row.put("prodId", listreplaceProds.get(i).getProdid());// 零件id
                row.put("whid", listreplaceProds.get(i).getWhid());// 仓库id
                row.put("qty", listreplaceProds.get(i).getFqty());// 数量
                row.put("price", listreplaceProds.get(i).getSaleprice());// 最终销售价
                row.put("orprice", listreplaceProds.get(i).getSaleprice());// 零售价
                // The discount rate is fixed at 100, and price and orprice both carry the sale
                // price.
                row.put("discountrate", "100");// 折扣率
                row.put("paymentid", sp.getString("jieId1"));// 结算方式id
                row.put("departmentid", sp.getString("str_departmentId1"));// 部门id
                row.put("departmentname", sp.getString("str_department1"));// 部门
                // Stored address, remark and logistics name values are URL-decoded as UTF-8 before
                // sending.
                row.put("prodarea", URLDecoder.decode(sp.getString("adress1"), "utf-8"));// 产地
                row.put("fitcar", listreplaceProds.get(i).getFitcarname());// 适用车型
                row.put("stkid", listreplaceProds.get(i).getStkid());// 仓位id
                row.put("decamt", sp.getString("zeRangMoney1"));//抹去金额
                row.put("deliverid", sp.getString("songId1"));//送货方式id
                row.put("deliveryaddr", URLDecoder.decode(sp.getString("adress1"), "utf-8"));//收货地址
                row.put("remarks", URLDecoder.decode(sp.getString("remark1"), "utf-8"));//单据备注
                row.put("logisticsid", sp.getString("wuId1"));//物流公司id
                row.put("logisticsname", URLDecoder.decode(sp.getString("wuName1"), "utf-8"));//物流名称
                row.put("isexigence", "0");// 是否紧急
                list.add(row);
            }
            // The rows are serialized with fastjson into a JSON array string sent as the list
            // parameter.
            String objData = JSON.toJSONString(list);
            params.setParameter("list", objData);
            // An empty danId1 here means a new document, whose id comes back in the success
            // response.
            params.setParameter("mid", sp.getString("danId1"));
            new ApiCaller2(new GetTianPeis(
                    QuotationProdReplaceActivity.this)).entrace(Constant.getErpUrl(QuotationProdReplaceActivity.this), params,
                    QuotationProdReplaceActivity.this, false);
        } catch (Exception e) {

        }
    }
}
