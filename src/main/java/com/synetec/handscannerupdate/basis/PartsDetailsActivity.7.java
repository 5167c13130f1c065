package com.synetec.handscannerupdate.basis;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.mvp.MoveWhidBatchPresenter;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreParmtModle;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryStkidBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for a single part: sends ERP requests for moves, stock counts and lookups, and routes
 * scan results back by request code. Each request shows the loading dialog first, then posts
 * through ApiCaller2 to the ERP URL from Constant.
 */
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {

    String assignSkidId;
    String billIsBatchCodeControl;
    private EditText et_huojia;
    EditText et_toNums;
    EditText et_toSkid;
    InventoryStkidBatchCodeAdapter inventoryStkidBatchCodeAdapter;
    MoveWhidBatchPresenter moveWhidBatchPresenter;
    /**
     * Batch rows still present in the count; getPanDian sends each one as the change from its
     * recorded quantity.
     */
    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();
    /**
     * Batch rows taken out of the count; getPanDian sends each one with its whole recorded
     * quantity written off.
     */
    List<InventoryQueryListBatchCodeBean> mListBatchCodesRemoves = new ArrayList<>();

    /**
     * 全部移库
     */
    public void allMoveProdInfo(Map<String, Object> item, String toIsMove, final Dialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.InsertMoveByTransferSilo", mUser.rentid);
        paramats.setParameter("smid", "0");
        paramats.setParameter("inwhid", assignSkidId);
        paramats.setParameter("isMove", toIsMove);
        paramats.setParameter("IsQuickmove", "1");//是否快速移库
        List table = new ArrayList<>();
        // With a null item the table is empty, but the move request is still sent.
        if (item != null) {
            QuickMoveStoreParmtModle model = new QuickMoveStoreParmtModle();
            model.prodId = !StringUtil.isEmpty(item.get("prodid")) ? item.get("prodid").toString() : "";
            model.prodname = !StringUtil.isEmpty(item.get("name")) ? item.get("name").toString() : "";
            // Quantity and target location are sent exactly as typed, with no parsing or range
            // check.
            model.fqty = et_toNums.getText().toString();
            model.outwhid = !StringUtil.isEmpty(item.get("whid")) ? item.get("whid").toString() : "";
            model.outstkid = !StringUtil.isEmpty(item.get("stkid")) ? item.get("stkid").toString() : "";
            model.inwhid = assignSkidId;
            model.instkid = et_toSkid.getText().toString();
            table.add(model);
        }
        // The table goes in as a JSON object, while getPanDian sends batchlist as a JSON string.
        paramats.setParameter("table", JSON.toJSON(table));
        ApiCaller2 apiCaller = new ApiCaller2(new AllMoveProdInfoInTo(this, dialog));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 移货位审核接口
     */
    public void getStkMoveActionAuditStkMoveDoc(String id, String docno) {
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.AuditStkMoveDoc", mUser.rentid);
        paramats.setParameter("id", id);//单据ID
        paramats.setParameter("docno", docno);//单号
        ApiCaller2 apiCaller = new ApiCaller2(new GetStkMoveActionAuditStkMoveDoc(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 盘点
     */
    public void getPanDian(String shiPanNums, String shiPanPirce, String whid, String prodId, String prodCode, String stkId
            , String vendorid, String checkDetailReason, String remark) {

        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.BalanceUpdateQty", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("vendorid", vendorid);
        paramats.setParameter("stkId", stkId);//商品货位
        paramats.setParameter("whid", whid);//仓库
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("qty", shiPanNums);//盘点数量
        paramats.setParameter("price", shiPanPirce);//实盘价格
        paramats.setParameter("checkDetailReason", checkDetailReason);
        paramats.setParameter("remark", remark);//原因
        paramats.setParameter("createrName", mUser.username);
        paramats.setParameter("createrId", mUser.userid);

        List panList = new java.util.ArrayList();
        // A batch list is built only when billIsBatchCodeControl is exactly "1" or "0" and at
        // least one list has rows. In every other case batchlist is sent as "[]".
        if (StringUtil.isSame(billIsBatchCodeControl, "1") && (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0)) {
            for (int i = 0; i < mListBatchCodes.size(); i++) {
                Map map = new HashMap<String, Object>();
                //商品编号- 保质期
                map.put("batchcode", StringUtil.parseEmpty(prodCode).replaceAll("-", "") + mListBatchCodes.get(i).batch);
                // The value sent is the new quantity minus the recorded one, so a recorded 5
                // counted as 8 sends 3.
                map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                map.put("batch", StringUtil.parseEmpty(mListBatchCodes.get(i).batch));
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                panList.add(map);

            }
            for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {
                Map map = new HashMap<String, Object>();
                //商品编号- 保质期
                map.put("batchcode", StringUtil.parseEmpty(prodCode).replaceAll("-", "") + mListBatchCodesRemoves.get(i).batch);
                // Removed rows subtract from zero, so a recorded 5 sends -5.
                map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));
                map.put("batch", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batch));
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchstkid));
                panList.add(map);

            }
        } else if (StringUtil.isSame(billIsBatchCodeControl, "0") && (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0)) {
            for (int i = 0; i < mListBatchCodes.size(); i++) {

                Map map = new HashMap<String, Object>();
                map.put("batchcode", mListBatchCodes.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                map.put("batch", "");
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                panList.add(map);

            }
            for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {

                Map map = new HashMap<String, Object>();
                map.put("batchcode", mListBatchCodesRemoves.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));
                map.put("batch", "");
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchstkid));
                panList.add(map);

            }
        }
        paramats.setParameter("batchlist", JSON.toJSONString(panList));
        ApiCaller2 apiCaller = new ApiCaller2(new GetPanDian(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }


    /**
     * 盘点(库存审核调整) 直接保存审核
     */
    public void getStockCheckActionAddChecklistAndAudit(String shiPanNums, String shiPanPirce, String whid,
                                                        String prodId, String vendorid) {
        showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.AddChecklistAndAudit", mUser.rentid);
        // The vendorid argument is not used; this request always sends "-1".
        paramats.setParameter("vendorid", "-1");
        paramats.setParameter("whid", whid);//仓库
        paramats.setParameter("prodId", prodId);//productID
        paramats.setParameter("realQty", shiPanNums);//用户输入数量
        paramats.setParameter("realPrice", shiPanPirce);//实盘价格
        ApiCaller2 apiCaller = new ApiCaller2(new GetStockCheckActionAddChecklistAndAudit(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);
    }

    /**
     * 获取产品模块参数
     */
    private void getProductActionGetModuleParameter(int tag) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetModuleParameter", mUser.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new GetProductActionGetModuleParameter(this, tag));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 查询产品信息
     */
    private void getProducts(final String code, final String barcodePIDStr, String originalCode) {

        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.ScanBarCode", mUser.rentid);
        // The lookup key is barcodePIDStr when it is not empty, otherwise code. pcode always
        // carries the raw code.
        paramats.setParameter("code", StringUtil.isEmpty(barcodePIDStr) ? code : barcodePIDStr);
        paramats.setParameter("pcode", code);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        String tag = "0";
        // isQpyunBarcode is "1" only when the original scan text contains "http", in any letter
        // case.
        if (StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http")) {
            tag = "1";
        }
        paramats.setParameter("isQpyunBarcode", tag);
        ApiCaller2 apiCaller = new ApiCaller2(new GetProductsListenerTemp(this, code));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * When this is not empty, a scan result reloads detail and stock by id instead of running a
     * new product lookup.
     */
    String idStr = "";

    EditText et_search_batch;/*扫描商品条码*/
    EditText et_search_stkid;/*扫描货位条码*/


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 99 also has a RESULT_OK branch below. These checks are separate ifs, so
        // each result code reaches only its own branch.
        if (requestCode == 99 && resultCode == 3) {
            if (!StringUtil.isEmpty(idStr)) {
                //获取产品详情和库存
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }

        }
        if (requestCode == 88 && resultCode == RESULT_OK) {
            if (!StringUtil.isEmpty(idStr)) {
                //获取产品详情和库存
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }
        /*货位业务扫码*/
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String stkid = data.getStringExtra("productId");
            if (stkid != null)
            {
                // For location QR links that contain "a=hj", the location is the text after "c="
                // up to the next "&". For example, "...?a=hj&c=A01&x=B" gives "A01". Any other
                // text is used unchanged.
                if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                    stkid = stkid.substring(stkid.indexOf("c=") + 2);
                    if (stkid.indexOf("&") > 0) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                }
                et_huojia.setText(stkid);
            }
        }
        /*货位业务扫码*/
        if (requestCode == 199 && resultCode == RESULT_OK) {
            String stkid = data.getStringExtra("productId");
            if (stkid != null)
            {
                if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                    stkid = stkid.substring(stkid.indexOf("c=") + 2);
                    if (stkid.indexOf("&") > 0) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                }
                et_toSkid.setText(stkid);
            }
        }
        /*扫描商品*/
        if (requestCode == 299 && resultCode == RESULT_OK) {
            if (data != null) {
                String productCode = data.getStringExtra("originalCode");
                // A scan that returns no originalCode leaves the search field unchanged and shows
                // a toast.
                if(productCode!=null){
                    if (et_search_batch != null){
                        et_search_batch.setText(productCode);
                    }
                }else {
                    ToastUtil.showToast(PartsDetailsActivity.this,"未扫到任何信息！");
                }

            }
        }
        /*直接扫描货位*/
        if (requestCode == 300 && resultCode == RESULT_OK) {
            if (data != null) {
                String stkid = data.getStringExtra("productId");

                // The "a=hj" test ignores letter case, while the second link form below is matched
                // case-sensitively.
                if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                    String stkName = stkid.substring(stkid.indexOf("x=") + 2);
                    if(stkName.indexOf("&") > 0){
                        stkName = stkName.substring(0,stkName.indexOf("&"));
                    }
                    stkid = stkid.substring(stkid.indexOf("c=") + 2);
                    if (stkid.indexOf("&") > 0) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                } else if (stkid.contains("http://ac.scanvendor.example/q/?")) {
                    stkid = stkid.substring(stkid.indexOf("p=") + 2);
                    if (stkid.contains("&")) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                }
                et_search_stkid.setText(stkid);
            }
        }
       /*行录入货位业务扫码*/
        if (requestCode == 399 && resultCode == RESULT_OK) {
            String stkid = data.getStringExtra("productId");
            if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                String stkName = stkid.substring(stkid.indexOf("x=") + 2);
                if(stkName.indexOf("&") > 0){
                    stkName = stkName.substring(0,stkName.indexOf("&"));
                }
                stkid = stkid.substring(stkid.indexOf("c=") + 2);
                if (stkid.indexOf("&") > 0) {
                    stkid = stkid.substring(0, stkid.indexOf("&"));
                }
            } else if (stkid.contains("http://ac.scanvendor.example/q/?")) {
                stkid = stkid.substring(stkid.indexOf("p=") + 2);
                if (stkid.contains("&")) {
                    stkid = stkid.substring(0, stkid.indexOf("&"));
                }
            }
            // Only rows flagged isScanStkid take the scanned location as their new location. The
            // adapter is then refreshed so the list shows it.
            if (mListBatchCodes != null) {
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    if (mListBatchCodes.get(i).isScanStkid) {
                        mListBatchCodes.get(i).batchnewstkid = stkid;
                    }
                }
            }
            if (inventoryStkidBatchCodeAdapter != null) {
                inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
            }
        }
        /*批次移仓货位扫码*/
        if (requestCode == 499 && resultCode == RESULT_OK) {
            String prodId = data.getStringExtra("productId");
            if (prodId != null)
            {
                // Uses the same "c=" extraction as the location scans. The result goes to the
                // batch-move presenter, not to a field.
                if(prodId.toLowerCase().contains("http") && prodId.toLowerCase().contains("a=hj")){
                    prodId = prodId.substring(prodId.indexOf("c=") + 2);
                    if (prodId.indexOf("&") > 0) {
                        prodId = prodId.substring(0, prodId.indexOf("&"));
                    }
                }
                moveWhidBatchPresenter.onActivityResult(prodId);
            }
        }
    }

    /**
     * 产品进出数量明细
     */
    public void getReportsActionGetInOutQtyByProd(String whid, String prodId, final InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetInOutQtyByProd", mUser.rentid);

        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        paramats.setParameter("prodId", prodId);
        paramats.setParameter("whId", whid);

        ApiCaller2 apiCaller = new ApiCaller2(new GetReportsActionGetInOutQtyByProd(this, iGetProdMoreData));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);
    }

    /**
     * 盘点type
     */
    public void getReportsActionGetDropdownData() {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetDropdownData", mUser.rentid);
        paramats.setParameter("data_source", "checkdetail_reason");
        ApiCaller2 apiCaller = new ApiCaller2(new GetReportsActionGetDropdownData(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 权限验证
     */
    public void getAppPopedomCheck(final InventoryQueryListActivity.IGetAppPopedomCheck iGetAppPopedomCheck) {
        // The module and button codes come from string resources. Success reaches the caller only
        // when a callback was given.
        BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_panOrHuo_module_code), getResources().getString(R.string.popedom_btnAkeyToConsolidation), new CheckTight() {
            @Override
            public void sucess(String result) {
                if (iGetAppPopedomCheck != null) {
                    iGetAppPopedomCheck.sucess();
                }
            }

            @Override
            public void failure(String reuslt) {
                // If the failure payload does not parse as a ReturnValue, the generic server error
                // is shown instead of the server message.
                ReturnValue r = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (r != null)
                    ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
                else
                    ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        });
    }

}
