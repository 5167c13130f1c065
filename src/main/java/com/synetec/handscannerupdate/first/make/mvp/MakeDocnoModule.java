/*
 * Sends requests to ERP server actions for purchase lists, tallying tasks, barcode scanning and
 * printing, and requirement records, and returns the results through MakeDocnoCallback interfaces.
 * Each public method builds a Paramats that names one server action and the tenant id, adds
 * parameters and sometimes a Pager, and hands it to ApiCaller2.entrace with the ERP URL. An
 * anonymous OnHttpListener parses the reply into a ReturnValue, pulls out tables or fields, and
 * calls the matching callback. Nothing is kept between calls. Every method casts its Context to
 * BaseActivity, so callers must pass one.
 */
package com.synetec.handscannerupdate.first.make.mvp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.make.bean.LookProgressModle;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListLookPlanBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoParamtBean;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so one instance can serve any number of requests. Each request's context and
 * callback are captured by its own listener, and results come back only through those callbacks
 * because every method returns void.
 */
public class MakeDocnoModule {

    /**
     * 功能：制单列表
     */
    public void getPurPurchaseActionGetPurchaseList(final Context context, String auditstate, String keywords, int page,
                                                    final MakeDocnoCallback.IGetPurchaseListCallback iGetPurchaseListCallback) {
        // The cast throws ClassCastException before any request is built if the context is not a
        // BaseActivity. The activity's mUser.rentid tags the request with the tenant.
        BaseActivity baseActivity = (BaseActivity) context;
        // In this method, every showLoadDialog is matched by a dismissLoadDialog at the top of
        // both onResponseSuccess and onResponseFailed. onRequestPrepared is empty, so only those
        // two paths close the dialog.
        baseActivity.showLoadDialog();
        // The first argument is the server action name and the second is the tenant id.
        // setParameter then adds named string values that the action reads.
        Paramats paramats = new Paramats("PurPurchaseAction.GetPurchaseList", baseActivity.mUser.rentid);
        paramats.setParameter("auditstate", auditstate);
        paramats.setParameter("keywords", keywords);
        // Asks for fixed pages of 10 rows. PageIndex is passed through exactly as the caller gives
        // it, so the caller owns the numbering and the increment for "load more".
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                // A null parse result means the body could not be read as a ReturnValue. That is
                // reported through failue, the same as a transport failure but without a toast.
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    // getPersons maps the "dt" table into beans. The list goes to the callback
                    // unchanged, even when it is empty, so an empty page reaches the caller as a
                    // success.
                    List<MakeDocnoListBean> mList = returnValue.getPersons("dt", MakeDocnoListBean.class);
                    if (iGetPurchaseListCallback != null) {
                        iGetPurchaseListCallback.getList(mList);
                    }
                } else {
                    if (iGetPurchaseListCallback != null) {
                        iGetPurchaseListCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                // The failure text is parsed as a ReturnValue with GsonUtil, not MyGsonUtils. If
                // it carries a non-empty Message, that text is shown. Otherwise the server_error
                // string resource is shown.
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // failue is called after the toast on every failure path, so the caller can end
                // its refresh or loading state whether or not the server explained the error.
                if (iGetPurchaseListCallback != null) {
                    iGetPurchaseListCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        // entrace is called only after the listener and parameters are complete. The method then
        // returns at once, and the outcome reaches the caller only through one of the listener
        // methods.
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：按单生成理货任务
     */
    public void getTallyingGoodsTaskActionCreateTallyingTaskByRefBills(final Context context, List<MakeDocnoListBean> mList,
                                                                       final MakeDocnoCallback.ICreateTallyingTaskByRefBillsCallback iCreateTallyingTaskByRefBillsCallback) {

        // Selected bills are split into two groups. mListNoDocno holds bills that still need a
        // task created on the server. mListYetDocno holds bills whose existing taskid is simply
        // reused.
        List<MakeDocnoListBean> mListNoDocno = new ArrayList<>();
        List<MakeDocnoListBean> mListYetDocno = new ArrayList<>();
        // The buffer lives outside the listener and is captured by it. In each call exactly one of
        // the two branches below appends to it, so the ids are joined only once.
        StringBuffer buffertaskIds = new StringBuffer();
        // Only rows with isSelect set are looked at. After parseEmptyNumber, auditstate "0" goes
        // to the create list and "4" goes to the reuse list. Any other state is dropped without
        // notice. Example: selected rows with states 0, 4 and 2 give one bill to create, one task
        // id to reuse, and one row ignored.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                if (StringUtil.isSame(StringUtil.parseEmptyNumber(mList.get(i).auditstate), "0")) {
                    mListNoDocno.add(mList.get(i));
                } else if (StringUtil.isSame(StringUtil.parseEmptyNumber(mList.get(i).auditstate), "4")) {
                    mListYetDocno.add(mList.get(i));
                }
            }
        }
        // A server call is made only when at least one bill needs creating. Otherwise the reusable
        // task ids are joined locally, with no request and no loading dialog.
        if (mListNoDocno.size() != 0) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.showLoadDialog();
            // Each bill becomes a map with docno and billId keys. The list is serialized with
            // fastjson into one JSON array string and sent as the single "bills" parameter, so the
            // server receives every bill in one request.
            List<Map<String, String>> mListMap = new ArrayList<>();

            Paramats paramats = new Paramats("TallyingGoodsTaskAction.CreateTallyingTaskByRefBills", baseActivity.mUser.rentid);
            for (int i = 0; i < mListNoDocno.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("docno", mListNoDocno.get(i).docno);
                map.put("billId", mListNoDocno.get(i).id);
                mListMap.add(map);
            }
            paramats.setParameter("bills", JSON.toJSONString(mListMap));
            ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

                @Override
                public void onResponseSuccess(String results) {
                    ((BaseActivity) context).dismissLoadDialog();
                    ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                    if (returnValue != null) {
                        // taskIds is read as one field from the response data. It holds the ids of
                        // the tasks the server just created, in whatever text form the server
                        // returns.
                        String taskIds = returnValue.getDataFieldValue("taskIds");
                        // The reused taskids are joined with commas, and no comma follows the last
                        // one. Example: reused ids T1 and T2 become "T1,T2".
                        for (int i = 0; i < mListYetDocno.size(); i++) {
                            buffertaskIds.append(mListYetDocno.get(i).taskid);
                            if (i != mListYetDocno.size() - 1) {
                                buffertaskIds.append(",");
                            }
                        }
                        if (iCreateTallyingTaskByRefBillsCallback != null) {
                            // If there are no reused ids, only the server's taskIds is passed on.
                            // Otherwise the joined ids are appended after a comma. Example: server
                            // "A" plus reused "T1,T2" gives "A,T1,T2", and with nothing reused the
                            // result is just "A".
                            if (!StringUtil.isEmpty(buffertaskIds.toString())) {
                                iCreateTallyingTaskByRefBillsCallback.askByRefBillssucess(taskIds + "," + buffertaskIds.toString());
                            } else {
                                iCreateTallyingTaskByRefBillsCallback.askByRefBillssucess(taskIds);
                            }
                        }
                    } else {
                        // A reply that cannot be parsed produces failue and no task ids, even if
                        // the reused-id list is not empty.
                        if (iCreateTallyingTaskByRefBillsCallback != null) {
                            iCreateTallyingTaskByRefBillsCallback.failue();
                        }
                    }
                }

                @Override
                public void onResponseFailed(String errorcause) {
                    ((BaseActivity) context).dismissLoadDialog();
                    ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                    if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                        ToastUtil.showToast(context, returnValue.Message);
                    } else {
                        ToastUtil.showToast(context, context.getString(R.string.server_error));
                    }
                    if (iCreateTallyingTaskByRefBillsCallback != null) {
                        iCreateTallyingTaskByRefBillsCallback.failue();
                    }
                }

                @Override
                public void onRequestPrepared() {
                }
            });
            caller.entrace(Constant.getErpUrl(context), paramats, context, false);
        } else {
            // The local path runs only when a callback exists, so with a null callback the method
            // does nothing. If no selected bill had state 0 or 4, the loop appends nothing and
            // askByRefBillssucess receives an empty string.
            if (iCreateTallyingTaskByRefBillsCallback != null) {
                for (int i = 0; i < mListYetDocno.size(); i++) {
                    buffertaskIds.append(mListYetDocno.get(i).taskid);
                    if (i != mListYetDocno.size() - 1) {
                        buffertaskIds.append(",");
                    }
                }
                // Example: two selected bills in state 4 with taskids 11 and 12 deliver "11,12" at
                // once, without contacting the server.
                iCreateTallyingTaskByRefBillsCallback.askByRefBillssucess(buffertaskIds.toString());
            }
        }
    }

    /**
     * 功能：按单生成理货任务——（单个单据）
     */
    public void getTallyingGoodsTaskActionCreateTallyingTaskByRefBillsOnly(final Context context, String docno, String billId,
                                                                           final MakeDocnoCallback.ICreateTallyingTaskByRefBillsCallback iCreateTallyingTaskByRefBillsCallback) {
        // Single-bill form of the create call. It sends the same action with a "bills" array that
        // holds one docno and billId map, and it skips the auditstate filtering done by the list
        // version.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        List<Map<String, String>> mListMap = new ArrayList<>();

        Paramats paramats = new Paramats("TallyingGoodsTaskAction.CreateTallyingTaskByRefBills", baseActivity.mUser.rentid);

        Map<String, String> map = new HashMap<>();
        map.put("docno", docno);
        map.put("billId", billId);
        mListMap.add(map);
        paramats.setParameter("bills", JSON.toJSONString(mListMap));
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                // The callback is called only when parsing succeeds. For an unparsable reply the
                // dialog is dismissed and nothing else happens, so the caller receives neither
                // success nor failure.
                if (returnValue != null) {
                    String taskIds = returnValue.getDataFieldValue("taskIds");

                    if (iCreateTallyingTaskByRefBillsCallback != null) {
                        // The server's taskIds is passed on unchanged. No existing ids are merged
                        // in, unlike the multi-bill version.
                        iCreateTallyingTaskByRefBillsCallback.askByRefBillssucess(taskIds);
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                // On failure the user sees the server Message or the server_error text. The
                // callback is not called on this path.
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：所有的理货详情
     */
    public void getGetUnfinishedTallyingGoodsDetailByCompany(final Context context, String refBillDocno, String own,
                                                             String isByBill, String keyword, int page, final MakeDocnoCallback.IGetUnfinishedTallyingGoodsDetailByCompanyCallback
                                                                     iGetUnfinishedTallyingGoodsDetailByCompanyCallback) {
        // Fetches tallying detail rows filtered by bill number, owner, by-bill flag and keyword.
        // PageSize 1000 asks for up to that many rows in one page.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        List<Map<String, String>> mListMap = new ArrayList<>();

        Paramats paramats = new Paramats("TallyingGoodsTaskAction.GetUnfinishedTallyingGoodsDetailByCompany", baseActivity.mUser.rentid);
        paramats.setParameter("refBillDocno", refBillDocno);
        paramats.setParameter("own", own);
        paramats.setParameter("isByBill", isByBill);
        paramats.setParameter("keyword", keyword);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                // A reply gives four values: the "dt" detail rows, the "dtTotal" and "dtMyTotal"
                // tables as the same bean type, and a plain "taskids" field. They are passed to
                // getByCompanys in that order.
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    List<MakeDocnoInfoBean> mListDetails = returnValue.getPersons("dt", MakeDocnoInfoBean.class);
                    List<MakeDocnoInfoBean> mListDtTotal = returnValue.getPersons("dtTotal", MakeDocnoInfoBean.class);
                    List<MakeDocnoInfoBean> mListDtMyTotal = returnValue.getPersons("dtMyTotal", MakeDocnoInfoBean.class);
                    String taskids = returnValue.getDataFieldValue("taskids");
                    if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                        iGetUnfinishedTallyingGoodsDetailByCompanyCallback.getByCompanys(taskids, mListDetails, mListDtTotal, mListDtMyTotal);
                    }
                } else {
                    if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                        // In this callback interface the failure method is spelled faiule, not
                        // failue as in most of the other interfaces here.
                        iGetUnfinishedTallyingGoodsDetailByCompanyCallback.faiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                    iGetUnfinishedTallyingGoodsDetailByCompanyCallback.faiule();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：所有的理货详情——（底板）
     */
    public void getGetUnfinishedTallyingGoodsDetailByCompanyBottom(final Context context, String refBillDocno, String own,
                                                                   String isByBill, String keyword, int page, final MakeDocnoCallback.IGetUnfinishedTallyingGoodsDetailByCompanyCallback
                                                                           iGetUnfinishedTallyingGoodsDetailByCompanyCallback) {
        // Sends the same request and parses the reply the same way as the method above, but never
        // calls showLoadDialog, so the request runs with no loading dialog on screen. Both
        // listener methods still call dismissLoadDialog.
        List<Map<String, String>> mListMap = new ArrayList<>();
        BaseActivity baseActivity = (BaseActivity) context;
        // The cast is still needed here to read mUser.rentid for the tenant id, even though no
        // dialog is shown.
        Paramats paramats = new Paramats("TallyingGoodsTaskAction.GetUnfinishedTallyingGoodsDetailByCompany", baseActivity.mUser.rentid);
        paramats.setParameter("refBillDocno", refBillDocno);
        paramats.setParameter("own", own);
        paramats.setParameter("isByBill", isByBill);
        paramats.setParameter("keyword", keyword);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    List<MakeDocnoInfoBean> mListDetails = returnValue.getPersons("dt", MakeDocnoInfoBean.class);
                    // The totals tables are parsed into MakeDocnoInfoBean, so only fields that
                    // match that bean's properties are filled.
                    List<MakeDocnoInfoBean> mListDtTotal = returnValue.getPersons("dtTotal", MakeDocnoInfoBean.class);
                    List<MakeDocnoInfoBean> mListDtMyTotal = returnValue.getPersons("dtMyTotal", MakeDocnoInfoBean.class);
                    String taskids = returnValue.getDataFieldValue("taskids");
                    if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                        iGetUnfinishedTallyingGoodsDetailByCompanyCallback.getByCompanys(taskids, mListDetails, mListDtTotal, mListDtMyTotal);
                    }
                } else {
                    if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                        iGetUnfinishedTallyingGoodsDetailByCompanyCallback.faiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                    iGetUnfinishedTallyingGoodsDetailByCompanyCallback.faiule();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：请求采购单详情
     */
    public void getPurPurchases(final Context context, MakeDocnoParamtBean makeDocnoParamtBean, int page, final MakeDocnoCallback.IGetUnfinishedTallyingGoodsDetailByCompanyCallback
            iGetUnfinishedTallyingGoodsDetailByCompanyCallback) {
        // Loads the lines of one purchase order, chosen by makeDocnoParamtBean.mid, and converts
        // them into MakeDocnoInfoBean rows for the shared detail callback. The bean's tag and
        // auditstate are read later, inside the listener, when the response arrives, so changes
        // made to the same object before then affect the mapping.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Pager pager = new Pager();
        pager.PageIndex = page;
        Paramats paramats = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", baseActivity.mUser.rentid);
        // PageSize is set after the Paramats is created. This order is harmless because the pager
        // is attached only at the assignment below.
        pager.PageSize = 1000;
        paramats.setParameter("mid", makeDocnoParamtBean.mid);
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue person = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (person != null) {
                    //采购明细
                    List<Map<String, Object>> mListDetails = person.getDataTableFieldValue("dtPurPurchaseDetials");
                    List<MakeDocnoInfoBean> makeDocnoInfoBeanList = new ArrayList<>();
                    //明细赋值
                    if (mListDetails != null) {
                        for (int i = 0; i < mListDetails.size(); i++) {
                            MakeDocnoInfoBean makeDocnoInfoBean = new MakeDocnoInfoBean();
                            // Each value is copied with toString, and a missing or null key gives
                            // an empty string. Some server keys differ from the bean fields:
                            // prodcode fills code, prodname fills name, drowingno fills drawingno,
                            // and fitcarname fills fitcar.
                            makeDocnoInfoBean.defaultimage=mListDetails.get(i).get("defaultimage")!=null?mListDetails.get(i).get("defaultimage").toString():"";
                            makeDocnoInfoBean.code = mListDetails.get(i).get("prodcode") != null ? mListDetails.get(i).get("prodcode").toString() : "";
                            makeDocnoInfoBean.name = mListDetails.get(i).get("prodname") != null ? mListDetails.get(i).get("prodname").toString() : "";
                            makeDocnoInfoBean.drawingno = mListDetails.get(i).get("drowingno") != null ? mListDetails.get(i).get("drowingno").toString() : "";
                            makeDocnoInfoBean.fitcar = mListDetails.get(i).get("fitcarname") != null ? mListDetails.get(i).get("fitcarname").toString() : "";
                            makeDocnoInfoBean.prodarea = mListDetails.get(i).get("prodarea") != null ? mListDetails.get(i).get("prodarea").toString() : "";
                            makeDocnoInfoBean.spec = mListDetails.get(i).get("spec") != null ? mListDetails.get(i).get("spec").toString() : "";
                            makeDocnoInfoBean.featurecodes = mListDetails.get(i).get("featurecodes") != null ? mListDetails.get(i).get("featurecodes").toString() : "";
                            makeDocnoInfoBean.qty = mListDetails.get(i).get("qty") != null ? mListDetails.get(i).get("qty").toString() : "";
                            makeDocnoInfoBean.prodid = mListDetails.get(i).get("prodid") != null ? mListDetails.get(i).get("prodid").toString() : "";
                            makeDocnoInfoBean.whid = mListDetails.get(i).get("whid") != null ? mListDetails.get(i).get("whid").toString() : "";
                            //待确认
                            if ((makeDocnoParamtBean.tag == 1) && (StringUtil.isSame(StringUtil.parseEmptyNumber(makeDocnoParamtBean.auditstate), "0"))) {
                                makeDocnoInfoBean.nullCompleteQty = mListDetails.get(i).get("qty") != null ? mListDetails.get(i).get("qty").toString() : "";
                                makeDocnoInfoBean.confirmqty = "0";
                                makeDocnoInfoBean.completeqty = "0";
                                makeDocnoInfoBean.billcounts = "0";
                            }
                            //已完成
                            else if ((makeDocnoParamtBean.tag == 1) && (StringUtil.isSame(StringUtil.parseEmptyNumber(makeDocnoParamtBean.auditstate), "5"))) {
                                makeDocnoInfoBean.nullCompleteQty = "0";
                                makeDocnoInfoBean.confirmqty = "0";
                                makeDocnoInfoBean.completeqty = mListDetails.get(i).get("qty") != null ? mListDetails.get(i).get("qty").toString() : "";
                                makeDocnoInfoBean.billcounts = "0";
                            }
                            makeDocnoInfoBeanList.add(makeDocnoInfoBean);
                        }
                    }
                    if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                        // There is no taskids value or totals for a purchase order, so an empty
                        // string and two nulls are passed. Implementations of getByCompanys must
                        // handle null totals.
                        iGetUnfinishedTallyingGoodsDetailByCompanyCallback.getByCompanys("", makeDocnoInfoBeanList, null, null);
                    }
                } else {
                    if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                        iGetUnfinishedTallyingGoodsDetailByCompanyCallback.faiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                // Same failure handling as the other methods. A non-empty server Message is shown,
                // otherwise server_error, and then faiule is called.
                ReturnValue loginReturnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (loginReturnValue != null && !StringUtil.isEmpty(loginReturnValue.Message)) {
                    ToastUtil.showToast(context, loginReturnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetUnfinishedTallyingGoodsDetailByCompanyCallback != null) {
                    iGetUnfinishedTallyingGoodsDetailByCompanyCallback.faiule();
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);

    }

    /**
     * 功能：扫码或编辑成功回调
     */
    public void getTallyingGoodsTaskActionScanProductCode(final Context context, final int tag, String refBillDocno,
                                                          String qty, String barcode, String detailid, String originalCode,
                                                          final MakeDocnoCallback.IScanOrEditCallback iScanOrEditCallback) {
        // Submits one scanned or edited quantity for a bill. The server answers with the affected
        // product rows in "dtProduct".
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();

        Paramats paramats = new Paramats("TallyingGoodsTaskAction.ScanProductCode", baseActivity.mUser.rentid);
        paramats.setParameter("barcode", barcode);
        paramats.setParameter("refBillDocno", refBillDocno);
        // The rule sent with the scan comes from the VendorCoderuleUtils singleton, looked up with
        // originalCode. The raw barcode is sent separately, so the server gets both the code and
        // the rule for reading it.
        String barcoderule = VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode);
        paramats.setParameter("barcoderule", barcoderule);
        paramats.setParameter("currentQty", qty);
        // Only tag 2 sends detailid, which ties the quantity to one existing detail line. With any
        // other tag the parameter is left out, and the server gets only the barcode, rule and
        // quantity.
        if (tag == 2) {
            paramats.setParameter("detailid", detailid);
        }
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    // The "dtProduct" rows are passed to scanSucess as beans. An empty list still
                    // counts as success.
                    List<MakeDocnoInfoBean> mListDetails = returnValue.getPersons("dtProduct", MakeDocnoInfoBean.class);
                    if (iScanOrEditCallback != null) {
                        iScanOrEditCallback.scanSucess(mListDetails);
                    }
                } else {
                    // An unparsable success body shows server_error but calls no callback, so the
                    // caller is not told.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                // Any parsed failure body shows its Message without checking that it is non-empty,
                // and passes the whole ReturnValue to failue so the caller can read its fields.
                // When the body cannot be parsed, only the server_error toast appears and the
                // callback is skipped.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iScanOrEditCallback != null) {
                        iScanOrEditCallback.failue(returnValue);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：提交打印明细
     */
    public void getTallyingGoodsTaskActionTallyingGoodPrintByMobileApp(final Context context, String refBillDocno,
                                                                       final MakeDocnoCallback.IPrintCallback iPrintCallback) {
        // Asks the server for the barcode print lines of one bill, identified only by
        // refBillDocno.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        List<Map<String, String>> mListMap = new ArrayList<>();

        Paramats paramats = new Paramats("TallyingGoodsTaskAction.TallyingGoodPrintByMobileApp", baseActivity.mUser.rentid);
        paramats.setParameter("refBillDocno", refBillDocno);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    // The "dtBarcodeDetail" table goes to printSucess as raw maps. Reading columns
                    // and any null checks are left to the caller.
                    List<Map<String, Object>> mListDetails = returnValue.getDataTableFieldValue("dtBarcodeDetail");
                    if (iPrintCallback != null) {
                        iPrintCallback.printSucess(mListDetails);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iPrintCallback != null) {
                        iPrintCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iPrintCallback != null) {
                    iPrintCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：生成部分理货任务
     */
    public void getTallyingGoodsTaskActionSplitPartTallyingGoodsToTaskByRefBill(final Context context, String refBillDocno,
                                                                                final MakeDocnoCallback.ISplitPartTallyingGoodsToTaskByRefBillCallback
                                                                                        iSplitPartTallyingGoodsToTaskByRefBillCallback) {
        // Asks the server to split the unfinished part of one bill's tallying into its own task,
        // identified by refBillDocno.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("TallyingGoodsTaskAction.SplitPartTallyingGoodsToTaskByRefBill", baseActivity.mUser.rentid);
        paramats.setParameter("refBillDocno", refBillDocno);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    //提示
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iSplitPartTallyingGoodsToTaskByRefBillCallback != null) {
                        iSplitPartTallyingGoodsToTaskByRefBillCallback.sucessTaskByRefBill();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iSplitPartTallyingGoodsToTaskByRefBillCallback != null) {
                        iSplitPartTallyingGoodsToTaskByRefBillCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iSplitPartTallyingGoodsToTaskByRefBillCallback != null) {
                    iSplitPartTallyingGoodsToTaskByRefBillCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：主单验证
     */
    public void getTallyingGoodsTaskActionBeforeCompletionValidate(final Context context, String taskId,
                                                                   final MakeDocnoCallback.IBeforeCompletionValidateCallback iBeforeCompletionValidateCallback) {
        // Checks with the server whether task taskId may be completed. The outcome is reported
        // only as sucess or failue.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();

        Paramats paramats = new Paramats("TallyingGoodsTaskAction.BeforeCompletionValidate", baseActivity.mUser.rentid);
        paramats.setParameter("taskId", taskId);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                // The parsed reply is not examined. Any success response, even an unparsable one,
                // calls sucess whenever a callback is given.
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                if (iBeforeCompletionValidateCallback != null) {
                    iBeforeCompletionValidateCallback.sucess();
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    // A failure reply with State 3 and a non-empty Message counts as passing: no
                    // toast is shown and sucess is called. Any other State shows the message and
                    // calls failue. Example: State 3 goes to sucess, State 2 shows a toast and
                    // goes to failue. An empty message or an unparsable body always shows
                    // server_error and calls failue, even with State 3.
                    if (returnValue.State != 3) {
                        ToastUtil.showToast(context, returnValue.Message);
                        if (iBeforeCompletionValidateCallback != null) {
                            iBeforeCompletionValidateCallback.failue();
                        }
                    } else {
                        if (iBeforeCompletionValidateCallback != null) {
                            iBeforeCompletionValidateCallback.sucess();
                        }
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iBeforeCompletionValidateCallback != null) {
                        iBeforeCompletionValidateCallback.failue();
                    }
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：主单分离
     */
    public void getTallyingGoodsTaskActionCompletionAndSplitTallyingGoodsDetail(final Context context, String taskId,
                                                                                final MakeDocnoCallback.IBeforeCompletionValidateCallback iBeforeCompletionValidateCallback) {
        // Asks the server to complete task taskId and split off its tallying details. It reuses
        // the sucess and failue callback interface of the validation call above.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("TallyingGoodsTaskAction.CompletionAndSplitTallyingGoodsDetail", baseActivity.mUser.rentid);
        paramats.setParameter("taskId", taskId);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                // The success body is parsed with GsonUtil.getPerson rather than MyGsonUtils. A
                // null result shows server_error and calls failue instead of succeeding.
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                if (returnValue != null) {
                    //提示
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iBeforeCompletionValidateCallback != null) {
                        iBeforeCompletionValidateCallback.sucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iBeforeCompletionValidateCallback != null) {
                        iBeforeCompletionValidateCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                // Any parsed failure body has its Message shown without an emptiness check. failue
                // is called whether or not the body could be parsed.
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iBeforeCompletionValidateCallback != null) {
                    iBeforeCompletionValidateCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：查看完成进度
     */
    public void getTallyingGoodsTaskActionGetTallyingGoodsCompletion(final Context context, String taskId, String companyId,
                                                                     final MakeDocnoCallback.IGetTallyingGoodsCompletionCallback iGetTallyingGoodsCompletionCallback) {
        // Fetches the completion progress rows of one tallying task.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("TallyingGoodsTaskAction.GetTallyingGoodsCompletion", baseActivity.mUser.rentid);
        // This action takes the key "taskid" in lower case, unlike the "taskId" key of the
        // validate and split actions, so keep the spelling when changing either one.
        paramats.setParameter("taskid", taskId);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                if (returnValue != null) {
                    // The "dt" rows are mapped to LookProgressModle beans and passed to sucess. An
                    // empty list still counts as success.
                    List<LookProgressModle> requireInfoListBeen = returnValue.getPersons("dt", LookProgressModle.class);
                    if (iGetTallyingGoodsCompletionCallback != null) {
                        iGetTallyingGoodsCompletionCallback.sucess(requireInfoListBeen);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetTallyingGoodsCompletionCallback != null) {
                        iGetTallyingGoodsCompletionCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetTallyingGoodsCompletionCallback != null) {
                    iGetTallyingGoodsCompletionCallback.failue();
                }

            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    /**
     * 功能：配件信息列表
     */
    public void getGetRequireInfoList(final Context context, int page, String beginDate, String endDate,
                                      String customerId, String prodCode, String prodName, String creater,
                                      String clname, String state, String brandName, String spec, String featurecodes,
                                      String whid, final MakeDocnoCallback.IGetGetRequireInfoListCallback iGetGetRequireInfoListCallback) {
        // Requests one page of requirement records filtered by date range, customer, product code
        // and name, creator, clname, state, brand, spec, feature codes and warehouse id. Every
        // filter is sent as the caller gives it.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("SalRequireAction.GetRequireInfoList", baseActivity.mUser.rentid);
        paramats.setParameter("state", state);
        paramats.setParameter("beginDate", beginDate);
        paramats.setParameter("endDate", endDate);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("prodCode", prodCode);
        paramats.setParameter("prodName", prodName);
        paramats.setParameter("creater", creater);
        paramats.setParameter("clname", clname);
        paramats.setParameter("brandName", brandName);
        paramats.setParameter("spec", spec);
        paramats.setParameter("featurecodes", featurecodes);
        paramats.setParameter("whid", whid);
        // Page size is 10, so a page with fewer than 10 rows suggests the end. An empty page is
        // handled explicitly below.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    List<MakeDocnoMissingPartsListBean> makeDocnoMissingPartsListBean = returnValue.getPersons("dt", MakeDocnoMissingPartsListBean.class);
                    // The toasts depend on the page number. An empty list on page 2 or later shows
                    // "已加载全部数据" (all data loaded). An empty list on page 1 shows "没有查到数据！" (no
                    // data found). Example: page 3 empty shows the first, page 1 empty shows the
                    // second, and page 0 or a null list shows neither. In every case the list,
                    // even null, is still passed to getRequireInfoListSucess.
                    if ((makeDocnoMissingPartsListBean != null) && (makeDocnoMissingPartsListBean.size() == 0) && (page > 1)) {
                        ToastUtil.showToast("已加载全部数据");
                    } else if ((makeDocnoMissingPartsListBean != null) && (makeDocnoMissingPartsListBean.size() == 0) && (page == 1)) {
                        ToastUtil.showToast("没有查到数据！");
                    }
                    if (iGetGetRequireInfoListCallback != null) {
                        iGetGetRequireInfoListCallback.getRequireInfoListSucess(makeDocnoMissingPartsListBean);
                    }
                } else {
                    if (iGetGetRequireInfoListCallback != null) {
                        iGetGetRequireInfoListCallback.getRequireInfoListFaiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetGetRequireInfoListCallback != null) {
                    iGetGetRequireInfoListCallback.getRequireInfoListFaiule();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    /**
     * 功能：处理方法
     */

    public void getGetHandleWay(final Context context, final MakeDocnoCallback.IGetHandleWayCallback iGetHandleWayCallback) {
        // Fetches the list of handling methods. The request carries only the action name and the
        // tenant id.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("SalRequireAction.GetHandleWay", baseActivity.mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    // The "dt" table is passed as raw maps, so the caller reads the id and name
                    // columns itself.
                    List<Map<String, Object>> mListDetails = returnValue.getDataTableFieldValue("dt");
                    if (iGetHandleWayCallback != null) {
                        iGetHandleWayCallback.getHandleWaySucess(mListDetails);
                    }
                } else {
                    if (iGetHandleWayCallback != null) {
                        iGetHandleWayCallback.getHandleWayFaiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetHandleWayCallback != null) {
                    iGetHandleWayCallback.getHandleWayFaiule();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：提交（获取备注类型）
     */

    public void getGeSalRequireState(final Context context, final MakeDocnoCallback.IGetHandleWayCallback iGetHandleWayCallback) {
        // Fetches the remark type options. The request shape matches getGetHandleWay, as does the
        // IGetHandleWayCallback used for the result, so a caller that uses both must tell apart
        // which request a getHandleWaySucess answers.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("SalRequireAction.GeSalRequireState", baseActivity.mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    // The rows come from the same "dt" table key, as raw maps, with no conversion.
                    List<Map<String, Object>> mListDetails = returnValue.getDataTableFieldValue("dt");
                    if (iGetHandleWayCallback != null) {
                        iGetHandleWayCallback.getHandleWaySucess(mListDetails);
                    }
                } else {
                    if (iGetHandleWayCallback != null) {
                        iGetHandleWayCallback.getHandleWayFaiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetHandleWayCallback != null) {
                    iGetHandleWayCallback.getHandleWayFaiule();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * 功能：修改备注
     */
    public void getEditRemarkByRequir(final Context context, String requestId, String typeId, String remarks, String isclose,
                                      final MakeDocnoCallback.IBeforeCompletionValidateCallback iBeforeCompletionValidateCallback) {
        // Saves a remark on one requirement record. The request carries requestId, the chosen
        // typeId, the remark text and the isclose flag, all as strings.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();

        Paramats paramats = new Paramats("SalRequireAction.EditRemarkByRequir", baseActivity.mUser.rentid);
        paramats.setParameter("requestId", requestId);
        paramats.setParameter("typeId", typeId);
        paramats.setParameter("remarks", remarks);
        paramats.setParameter("isclose", isclose);

        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    //提示
                    ToastUtil.showToast(context, returnValue.Message);
                    if (iBeforeCompletionValidateCallback != null) {
                        iBeforeCompletionValidateCallback.sucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iBeforeCompletionValidateCallback != null) {
                        iBeforeCompletionValidateCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure shows a non-empty server Message or server_error, then calls failue, so
                // the caller can keep its edit dialog open.
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iBeforeCompletionValidateCallback != null) {
                    iBeforeCompletionValidateCallback.failue();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    /**
     * 功能：查看方案
     */
    public void getGetRequireViewPlan(final Context context, int page, String prodId,
                                      final MakeDocnoCallback.IGetRequireViewPlanCallback iGetRequireViewPlanCallback) {
        // Requests one page of plans for product prodId, 10 rows per page.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        Paramats paramats = new Paramats("SalRequireAction.GetRequireViewPlan", baseActivity.mUser.rentid);
        paramats.setParameter("prodId", prodId);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String results) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(results, ReturnValue.class);
                if (returnValue != null) {
                    List<MakeDocnoMissingPartsListLookPlanBean> makeDocnoMissingPartsListLookPlanBean = returnValue.getPersons("dt", MakeDocnoMissingPartsListLookPlanBean.class);
                    // Uses the same empty-page toasts as getGetRequireInfoList. Example: page 2
                    // empty shows the all-loaded text, page 1 empty shows the no-data text. The
                    // list is always handed on, empty or null.
                    if ((makeDocnoMissingPartsListLookPlanBean != null) && (makeDocnoMissingPartsListLookPlanBean.size() == 0) && (page > 1)) {
                        ToastUtil.showToast("已加载全部数据");
                    } else if ((makeDocnoMissingPartsListLookPlanBean != null) && (makeDocnoMissingPartsListLookPlanBean.size() == 0) && (page == 1)) {
                        ToastUtil.showToast("没有查到数据！");
                    }
                    if (iGetRequireViewPlanCallback != null) {
                        iGetRequireViewPlanCallback.getGetRequireViewPlanSucess(makeDocnoMissingPartsListLookPlanBean);
                    }
                } else {
                    if (iGetRequireViewPlanCallback != null) {
                        iGetRequireViewPlanCallback.getGetRequireViewPlanFaiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String errorcause) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure handling matches the other methods. A non-empty server Message is shown,
                // otherwise server_error, and then getGetRequireViewPlanFaiule is called.
                ReturnValue returnValue = GsonUtil.getPerson(errorcause, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetRequireViewPlanCallback != null) {
                    iGetRequireViewPlanCallback.getGetRequireViewPlanFaiule();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

}
