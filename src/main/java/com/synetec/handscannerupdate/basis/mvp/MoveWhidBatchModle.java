/*
 * Builds and sends a warehouse-to-warehouse move for one product to the destination whid. The
 * product row comes from map. When batch control is switched on globally and for bills, and the
 * product itself is batch-controlled, the checked batches from the list are serialized and sent as
 * well. On success the reply's mid and docno go to the callback and the passed dialog is closed.
 * The stored context must be a BaseActivity with a logged-in mUser.
 */
package com.synetec.handscannerupdate.basis.mvp;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreParmtModle;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveWhidBatchModle {
    /**
     * Set once in the constructor. It is cast to BaseActivity for rentid and the loading dialog,
     * and is passed to the listener.
     */
    Context context;

    public MoveWhidBatchModle(Context context) {
        this.context = context;
    }

    public void allMoveProdInfo(String isbatchcontrol, Map<String, Object> map, List<InventoryQueryListBatchCodeBean> inventoryQueryListBatchCodeBean, String whid, String stkNum, Dialog dialog, MoveWhidBatchCallback.IMoveWhidBatchCallback iMoveWhidBatchCallback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats params = new Paramats("StkMoveAction.InsertMoveByTransferSilo", ((BaseActivity) context).mUser.rentid);
        // smid "0" and IsQuickmove "1" are fixed. The destination whid and stkNum vary per call.
        params.setParameter("smid", "0");
        params.setParameter("inwhid", whid);
        params.setParameter("IsQuickmove", "1");
        params.setParameter("isMove", stkNum);
        List<QuickMoveStoreParmtModle> table = new ArrayList<QuickMoveStoreParmtModle>();
        // A null map sends an empty table and no originalStkid. Otherwise exactly one row is
        // built, with blank fqty and instkid and each missing or empty map value replaced by "".
        if (map != null) {
            QuickMoveStoreParmtModle quickMoveStoreParmtModle = new QuickMoveStoreParmtModle();
            quickMoveStoreParmtModle.prodId = !StringUtil.isEmpty(map.get("prodid")) ? map.get("prodid").toString() : "";
            quickMoveStoreParmtModle.prodname = !StringUtil.isEmpty(map.get("name")) ? map.get("name").toString() : "";
            quickMoveStoreParmtModle.fqty = "";
            quickMoveStoreParmtModle.outwhid = !StringUtil.isEmpty(map.get("whid")) ? map.get("whid").toString() : "";
            quickMoveStoreParmtModle.outstkid = !StringUtil.isEmpty(map.get("stkid")) ? map.get("stkid").toString() : "";
            quickMoveStoreParmtModle.inwhid = whid;
            quickMoveStoreParmtModle.instkid = "";
            table.add(quickMoveStoreParmtModle);
            params.setParameter("originalStkid", !StringUtil.isEmpty(map.get("stkid")) ? map.get("stkid").toString() : "");
        }
        // Batch data is added only when both AppContext settings equal "1". A missing setting
        // counts as "", so it disables the batch branch.
        if (StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1") &&
                StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "1")) {
            // The product must also be batch-controlled. In this branch both map and the batch
            // list are dereferenced, so both must be non-null.
            if (StringUtil.isSame(isbatchcontrol, "1")) {
                Map<String, Object> map1 = new HashMap<String, Object>();
                //全选批次执行批次操作的那地方把批次添加
                List<Map<String, Object>> dataL = new ArrayList<Map<String, Object>>();
                for (int k = 0; k < inventoryQueryListBatchCodeBean.size(); k++) {
                    // Only checked batches are sent. Because of this, isselected below is always
                    // "1".
                    if (inventoryQueryListBatchCodeBean.get(k).isCheck) {
                        Map<String, Object> map11 = new HashMap<String, Object>();
                        map11.put("batch", inventoryQueryListBatchCodeBean.get(k).batch);
                        map11.put("proid", map.get("prodid") != null ? map.get("prodid").toString() : "");
                        map11.put("prodcode", map.get("code") != null ? map.get("code").toString() : "");
                        // Any hyphens are removed from the product code and the batch is appended.
                        // For example, code "AB-12" with batch "003" gives "AB12003". With no
                        // code, the batch alone is used, so "003".
                        map11.put("batchcode", map.get("code") != null ? map.get("code").toString().replaceAll("-", "") + inventoryQueryListBatchCodeBean.get(k).batch : "" + inventoryQueryListBatchCodeBean.get(k).batch);
                        map11.put("detailid", inventoryQueryListBatchCodeBean.get(k).detailid);
                        // A new save always passes "0" here, as the existing comment notes for new
                        // records.
                        map11.put("mid", "0");//保存时批次传入的s.mid 新增时为0
                        map11.put("whid", !StringUtil.isEmpty(map.get("whid")) ? map.get("whid").toString() : "");
                        map11.put("price", "0");
                        map11.put("isselected", inventoryQueryListBatchCodeBean.get(k).isCheck ? "1" : "0");
                        // This replaces the source whid put a few lines above, so each batch entry
                        // ends up with the destination warehouse.
                        map11.put("whid", whid);//转仓-语音转仓必须传
                        map11.put("batchinstkid", StringUtil.parseEmpty(inventoryQueryListBatchCodeBean.get(k).inStkid));
                        // outQty is the amount moved for this batch. The source stock location is
                        // sent separately as batchstkid.
                        map11.put("batchcodenum", inventoryQueryListBatchCodeBean.get(k).outQty);
                        map11.put("batchstkid", StringUtil.parseEmpty(inventoryQueryListBatchCodeBean.get(k).batchstkid));//只适用于转仓, 传入该批次商品转出仓的stkid值
                        dataL.add(map11);
                    }
                }

                // The key joins prodid and source whid with a hyphen. For example, prodid "15" and
                // whid "3" give "15-3". The value is the batch list as a JSON string. If no batch
                // is checked, "[]" is still sent.
                map1.put((map.get("prodid") != null ? map.get("prodid").toString() : "") + "-" + (!StringUtil.isEmpty(map.get("whid")) ? map.get("whid").toString() : ""), JSON.toJSONString(dataL));
                params.setParameter("batchCodeSaveJsons", map1);
            }
        }

        // The table is set last, after both branches, so it always goes with the request, even
        // when empty.
        params.setParameter("table", JSON.toJSON(table));
        new ApiCaller2(new AllMoveProdInfo(context, dialog, iMoveWhidBatchCallback)).entrace(Constant.getErpUrl(context), params, context, false);
    }

    /**
     * A per-request listener holding the dialog to close and the callback to notify.
     */
    private class AllMoveProdInfo extends DefaultHttpCallback {
        Dialog dialog;
        MoveWhidBatchCallback.IMoveWhidBatchCallback moveWhidBatchCallback;

        public AllMoveProdInfo(Context context, Dialog dialog, MoveWhidBatchCallback.IMoveWhidBatchCallback moveWhidBatchCallback) {
            super(context);
            this.dialog = dialog;
            this.moveWhidBatchCallback = moveWhidBatchCallback;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                // mid and docno are read from the reply's data. Whatever getDataFieldValue returns
                // for an absent field is passed on unchanged.
                String mid = returnValue.getDataFieldValue("mid");
                String docno = returnValue.getDataFieldValue("docno");
                if (moveWhidBatchCallback != null) {
                    moveWhidBatchCallback.moveSucess(mid, docno);
                }
            }
            // The dialog is closed only on success and only while the activity is not finishing
            // and the dialog is showing. On failure it stays open so the user can retry.
            if (!((BaseActivity) context).isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * A failure only shows the server message, or server_error when the body does not parse.
         * The callback is not told.
         */
        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(context, returnValue.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
        }
    }
}
