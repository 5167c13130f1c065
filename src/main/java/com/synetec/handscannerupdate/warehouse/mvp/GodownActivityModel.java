/*
 * Wraps ERP server calls for the warehouse stock-in screens: each public method builds a Paramats
 * naming a server action and the tenant id from the BaseActivity user, sends it through ApiCaller2
 * to the ERP URL, and hands the parsed ReturnValue back through a GodownActivityCallback listener.
 * The Context passed in must be a BaseActivity, because every method casts it to read
 * mUser.rentid, and most of them also show and dismiss its loading dialog. Results arrive later in
 * the HTTP callbacks, never as return values, and each listener is null-checked before use. The
 * class keeps no fields, so calls share no state.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidBean;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidInfoBean;

import java.util.List;
import java.util.Map;

/**
 * Holds no state; every call creates its own ApiCaller2 and anonymous callback, so one instance
 * can serve any number of requests.
 */
public class GodownActivityModel {

    /**
     * Checks a shelf id against stock balance for a product in a warehouse. With isStkidNull true,
     * an empty stkId shows a toast and returns before any request; with it false, the empty id is
     * sent as is. Success reports back the stkId the caller passed, and failure reports a code
     * derived from detailId.
     */
    public void getStkBalanceActionCheckStkBalanceStkId(final Context context,final String stkId, String prodId, String whId, String prodCode,
                                                        final String detailId, String ignoreReason,boolean isStkidNull ,final GodownActivityCallback.IisStkidSucess iisStkidSucess) {
        // The cast to BaseActivity runs before the empty-shelf check, so the context must be a
        // BaseActivity even when no request is sent.
        Paramats params = new Paramats("StkBalanceAction.CheckStkBalanceStkId", ((BaseActivity) context).mUser.rentid);

        if(StringUtil.isEmpty(stkId)&&isStkidNull){
            ToastUtil.showmToast(context,"货架不能为空！");
            return;
        }

        params.setParameter("stkId",stkId);
        params.setParameter("prodId",prodId);
        params.setParameter("whId",whId);
        params.setParameter("prodCode",prodCode);
        // ignoreReason only travels together with a detailId; when detailId is empty, neither key
        // is set.
        if (!StringUtil.isEmpty(detailId)){
            params.setParameter("detailId",detailId);
            params.setParameter("ignoreReason",ignoreReason);
        }


        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                // The listener gets the stkId that was sent, not a value read from the response,
                // and it is called even if the body does not parse into a ReturnValue.
                if(null!=iisStkidSucess){
                    iisStkidSucess.sucess(stkId);
                }


                if (null != rv) {
                    ToastUtil.showmToast(context,rv.Message);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=iisStkidSucess){
                    // Failure code: detailId empty gives failue(1), any non-empty detailId gives
                    // failue(0), so the listener can tell a plain shelf check from one tied to a
                    // detail line.
                    iisStkidSucess.failue(StringUtil.isEmpty(detailId)?1:0);

                }

                if (null != rv) {
                    ToastUtil.showmToast(context,rv.Message);
                }
            }

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();

            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }
    //货架修改
    public void getReportsActionStkIdForEdit(final Context context,final String stkId, String prodId, String whId, String vendoridStr, String originalStkid, final GodownActivityCallback.IisStkidSucess iisStkidSucess, final GodownActivityCallback.IEditStkidSucess iEditStkidSucess) {
        // Sends a shelf change for a product: the new stkId plus originalStkid, the warehouse and
        // the vendor. Note the key here is "whid", while the balance check uses "whId"; each
        // action expects its own spelling.
        Paramats params = new Paramats("ReportsAction.StkIdForEdit", ((BaseActivity) context).mUser.rentid);

        params.setParameter("stkId",stkId);
        params.setParameter("whid",whId);
        params.setParameter("prodId",prodId);
        params.setParameter("vendorid",vendoridStr);
        params.setParameter("originalStkid",originalStkid);


        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

                // The edit listener is told of success whenever the server reports success, even
                // when the body does not parse; only the toast differs, showing the success text
                // or the server_error string.
                if(null!=iEditStkidSucess){
                    iEditStkidSucess.sucess(stkId);
                }

                if (null != rv) {
                    ToastUtil.showToast(context,"修改货架成功！");

                }else {
                    ToastUtil.showToast(context,context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                // On failure both listeners are notified: the edit listener through failue(), the
                // check listener with code 0, the same code the balance check gives when a
                // detailId was set.
                if(null!=iEditStkidSucess){
                    iEditStkidSucess.failue();
                }
                if(null!=iisStkidSucess){
                    iisStkidSucess.failue(0);
                }

                if (null != rv) {
                    ToastUtil.showmToast(context,rv.Message);
                }
            }

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();

            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }

    //获取批量入库
    public void getStockInActionGetBatchStockInHead(final Context context, String keywords, String begintime, String endtime, final GodownActivityCallback.IGetBatchStockInCallback iGetBatchStockInCallback) {
        // Fetches the batch stock-in header counters for the given keyword and date filters,
        // without showing a loading dialog.
        Paramats params = new Paramats("StockInAction.GetBatchStockInHead", ((BaseActivity) context).mUser.rentid);
        params.setParameter("keywords",keywords);
        params.setParameter("begintime",begintime);
        params.setParameter("endtime",endtime);


        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

                // getHeadNum receives the "undone", "processing" and "completed" data fields in
                // that order. If the body does not parse, or the request fails, the listener is
                // never called, so a caller must not wait on it.
                if(null!=rv&&null!=iGetBatchStockInCallback){
                    iGetBatchStockInCallback.getHeadNum(rv.getDataFieldValue("undone"),rv.getDataFieldValue("processing"), rv.getDataFieldValue("completed"));
                }


            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            }

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();

            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }

    //获取批量入库List
    public void getStockInActionGetBatchStockInList(final Context context, int page, String state, String keywords, String begintime, String endtime, final GodownActivityCallback.IGetBatchStockInCallback iGetBatchStockInCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Loads one page of batch stock-in records in the given state, with the same keyword and
        // date filters as the header counts; page goes straight into PageIndex.
        Paramats params = new Paramats("StockInAction.GetBatchStockInList", ((BaseActivity) context).mUser.rentid);
        params.setParameter("state",state);
        params.setParameter("keywords",keywords);
        params.setParameter("begintime",begintime);
        params.setParameter("endtime",endtime);
        Pager pager=new Pager();
        pager.PageIndex=page;
        // Page size is fixed at 10 rows per request.
        pager.PageSize=10;
        params.Pager = pager;

        // The loading dialog opened above is closed in both the success and failure handlers.
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

                if(null!=rv){
                    // Rows come from the "table" data set of the response and are mapped to
                    // BatchInWhidBean.
                    List<BatchInWhidBean> beans=rv.getPersons("table",BatchInWhidBean.class);
                if(null!=iGetBatchStockInCallback){
                    iGetBatchStockInCallback.getBatchStockList(beans);
                }
                }else {
                    // A success response whose body does not parse is handed to the listener as a
                    // failure.
                    if(null!=iGetBatchStockInCallback){
                        iGetBatchStockInCallback.failueBatchStockList();
                    }
                }


            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

                if (null != rv) {
                    ToastUtil.showmToast(context,rv.Message);
                }
                if(null!=iGetBatchStockInCallback){
                    iGetBatchStockInCallback.failueBatchStockList();
                }

            }

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();

            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }

    //通过id和whid 获取批量入库list里面的详情
    public void getStockInActionGetBatchStockInDetailByWhid(final Context context, int type, String id,String mystate, String keywords, String whid, String begintime, String endtime, final GodownActivityCallback.IGetBatchProdInfoCallback iGetBatchProdInfoCallback) {
            ((BaseActivity) context).showLoadDialog();
            // type 1 selects the warehouse-wide query filtered by state, keywords, whid and dates;
            // any other type value loads the details of one record, sending id under the key
            // "mid". The by-id path asks for page 1 with up to 2000 rows, so one request covers
            // the whole record.
            Paramats params;
            if(type==1){
                params = new Paramats("StockInAction.GetBatchStockInDetailByWhid", ((BaseActivity) context).mUser.rentid);
                params.setParameter("mystate",mystate);
                params.setParameter("keywords",keywords);
                params.setParameter("whid",whid);
                params.setParameter("begintime",begintime);
                params.setParameter("endtime",endtime);
            }else {
                params = new Paramats("StockInAction.GetStockInDetailById", ((BaseActivity) context).mUser.rentid);
                params.setParameter("mid",id);
                Pager pager2=new Pager();
                pager2.PageIndex=1;
                pager2.PageSize=2000;
                params.Pager = pager2;
            }



        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

                if (null != rv) {

                    // Both query paths read their rows from the "table" data set and map them to
                    // BatchInWhidInfoBean.
                    List<BatchInWhidInfoBean> beans=rv.getPersons("table",BatchInWhidInfoBean.class);
                    if(null!=iGetBatchProdInfoCallback) {
                        iGetBatchProdInfoCallback.getBatchProds(beans);
                    }
                }else {
                    if(null!=iGetBatchProdInfoCallback) {
                        iGetBatchProdInfoCallback.failueBatchProds();
                    }
                }

            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

                if(null!=iGetBatchProdInfoCallback){
                    iGetBatchProdInfoCallback.failueBatchProds();
                }
            }

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();

            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }

    //扫码码入库
    public void getStockInActionScanPickByBatchStockIn(final Context context, String mystate, String whid, String begintime, String endtime, String barcode, String id, String mid, String qty, String prodcode, String is_surplus_check, String stkid, final GodownActivityCallback.IScanBatchProdInfoCallback iScanBatchProdInfoCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Submits one scanned barcode for batch stock-in with its quantity, product code and
        // record ids, together with the current list filters.
        Paramats params = new Paramats("StockInAction.ScanPickByBatchStockIn", ((BaseActivity) context).mUser.rentid);
        params.setParameter("mystate",mystate);
        params.setParameter("begintime",begintime);
        params.setParameter("endtime",endtime);
        params.setParameter("whid",whid);
        params.setParameter("barcode",barcode);
        params.setParameter("id",id);
        params.setParameter("mid",mid);
        params.setParameter("qty",qty);
        params.setParameter("prodcode",prodcode);
        // The is_surplus_check argument is sent under the key "isScanPass"; checkedStkId is added
        // only when a shelf id was given.
        params.setParameter("isScanPass",is_surplus_check);
        if(!StringUtil.isEmpty(stkid)){
            params.setParameter("checkedStkId",stkid);
        }


        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (null != rv) {
                    // A successful scan reads its rows from "dtDetail", not "table" as the detail
                    // query does. If the body does not parse, the listener is not called.
                    List<BatchInWhidInfoBean> beans=rv.getPersons("dtDetail",BatchInWhidInfoBean.class);
                    if(null!=iScanBatchProdInfoCallback) {
                        iScanBatchProdInfoCallback.getScanBatchProds(beans);
                    }
                }


            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);


                if(null!=iScanBatchProdInfoCallback){
                    // faiuleScanBatch receives the parsed ReturnValue, which is null when the
                    // failure body does not parse, so the listener has to handle null.
                    iScanBatchProdInfoCallback.faiuleScanBatch(rv);
                }
            }

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();

            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);
    }


    /**
     * Changes a product's shelf without an originalStkid. It uses a plain OnHttpListener rather
     * than DefaultHttpCallback, so it shows its own toasts: the server message, or server_error
     * when the body does not parse.
     */
    public void getStkIdForEditNew(final Context context, final String stkId, String whid, String prodId, String vendoridStr, final GodownActivityCallback.IStkIdForEditCallback iStkIdForEditCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats params = new Paramats("ReportsAction.StkIdForEditNew", ((BaseActivity) context).mUser.rentid);
        params.setParameter("stkId",stkId);
        params.setParameter("whid",whid);
        params.setParameter("prodId",prodId);
        params.setParameter("vendorid",vendoridStr);


        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=rvm){
                    ToastUtil.showToast(context,rvm.Message);

                }else {
                    ToastUtil.showToast(context,((BaseActivity) context).getString(R.string.server_error));
                }
                // editStkidSucess runs after the toast on every success response, with the stkId
                // that was sent, even when rvm is null.
                if(null!=iStkIdForEditCallback){
                    iStkIdForEditCallback.editStkidSucess(stkId);
                }



            }

            // The failure handler only toasts; iStkIdForEditCallback is not told, so a caller
            // waiting on it gets no signal.
            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=rvm){
                    ToastUtil.showToast(context,rvm.Message);

                }else {
                    ToastUtil.showToast(context,((BaseActivity) context).getString(R.string.server_error));
                }



            }

        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }
    //批量入库结束单
    public void getStockInActionConfirmEndPickByBatchStockIn(final Context context, List<Map<String,String>> checkProdsList, final GodownActivityCallback.IConfirmEndPickByBatchStockInCallback iConfirmEndPickByBatchStockInCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Ends the batch stock-in for the checked products, sending the whole list of maps as one
        // "table" parameter. Success calls sucess() after the toast even when the body does not
        // parse, and failure calls failue().
        Paramats params = new Paramats("StockInAction.ConfirmEndPickByBatchStockIn", ((BaseActivity) context).mUser.rentid);
        params.setParameter("table",checkProdsList);


        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=rvm){
                    ToastUtil.showToast(context,rvm.Message);
                }else {
                    ToastUtil.showToast(context,((BaseActivity) context).getString(R.string.server_error));
                }
                if(null!=iConfirmEndPickByBatchStockInCallback){
                    iConfirmEndPickByBatchStockInCallback.sucess();
                }



            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=rvm){
                    ToastUtil.showToast(context,rvm.Message);
                }else {
                    ToastUtil.showToast(context,((BaseActivity) context).getString(R.string.server_error));
                }
                if(null!=iConfirmEndPickByBatchStockInCallback) {
                iConfirmEndPickByBatchStockInCallback.failue();
                }


            }

        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }

    public void getStkBalanceGetStkBalanceDetail(final Context context, String whid, final String prodId, final GodownActivityCallback.IStkBalanceCallback iStkBalanceCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Reads the stock balance of one product in one warehouse and reports the fqty of the
        // first row in the "dt" data table.
        Paramats params = new Paramats("StkBalance.GetStkBalanceDetail", ((BaseActivity) context).mUser.rentid);
        params.setParameter("whId",whid);
        params.setParameter("prodId",prodId);



        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();

                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=rvm){
                    List<Map<String,Object>> list=rvm.getDataTableFieldValue("dt");
                    // A missing or empty "dt" table counts as failure, just like an unparseable
                    // body or a failed request.
                    if(null==list||list.size()==0){
                        if(null!=iStkBalanceCallback)
                        iStkBalanceCallback.failue();
                        return;

                    }
                    // Only the first row is used: a row whose fqty is 12.5 gives "12.5", and a row
                    // without fqty gives "" instead of failure.
                    String fqty=list.get(0).get("fqty")!=null?list.get(0).get("fqty").toString():"";

                    if(null!=iStkBalanceCallback)
                    iStkBalanceCallback.getStkBalanceNum(fqty);

                }else {
                    if(null!=iStkBalanceCallback)
                    iStkBalanceCallback.failue();
                }



            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=iStkBalanceCallback)
                iStkBalanceCallback.failue();



            }

        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);
    }

    public void getScanBarcodeByHengXin(final Context context, String barcode, final GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback iGetScanBarcodeByHengXinCodeCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Resolves a scanned barcode to a product code through
        // ProductsAction.ScanBarcodeByHengXin. The listener always receives getCode, and an empty
        // string covers not found, an unparseable body and a failed request alike.
        Paramats params = new Paramats("ProductsAction.ScanBarcodeByHengXin", ((BaseActivity) context).mUser.rentid);
        params.setParameter("barcode",barcode);


        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                 String prodCode="";
                if(null!=rvm){

                    List<Map<String,Object>> list=rvm.getDataTableFieldValue("dtProduct");
                    if(null==list||list.size()==0){
                        if(null!=iGetScanBarcodeByHengXinCodeCallback)
                        iGetScanBarcodeByHengXinCodeCallback.getCode("");
                        return;

                    }

                     // Takes product_code from the first "dtProduct" row, or "" when that field is
                     // null.
                     prodCode=list.get(0).get("product_code")!=null?list.get(0).get("product_code").toString():"";

                    if(null!=iGetScanBarcodeByHengXinCodeCallback)
                    iGetScanBarcodeByHengXinCodeCallback.getCode(prodCode);
                }else {
                    // prodCode is still "" on this path, so an unparseable body looks the same to
                    // the listener as an unknown barcode.
                    if(null!=iGetScanBarcodeByHengXinCodeCallback)
                    iGetScanBarcodeByHengXinCodeCallback.getCode(prodCode);
                }



            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue rvm = GsonUtil.getPerson(result, ReturnValue.class);
                if(null!=iGetScanBarcodeByHengXinCodeCallback)
                iGetScanBarcodeByHengXinCodeCallback.getCode("");


            }

        });
        apiCaller.entrace(Constant.getErpUrl(context), params, context, false);

    }
}
