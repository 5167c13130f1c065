package com.synetec.handscannerupdate.warehouse;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for one inbound or outbound bill; isChuOrRu selects the direction, with "out"
 * meaning outbound. The inner callbacks update myAllGoDownModles, which is the data behind
 * myAdapter.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * Shared detail rows. Batch codes and changed locations are written into these objects in
     * place, so the adapter shows them after notifyDataSetChanged.
     */
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();
    //判断出仓还是入仓（默认入库界面，修改成out,进入出仓界面）
    String isChuOrRu = "";
    //单号
    String danHao = "";
    //仓库名称
    String cangName = "";
    //登录人的姓名
    String empname = "";
    //公司名称
    String gongName = "";
    int tag;
    // 发货区名称
    String deliveryareaname = "";
    MyAdapter myAdapter;
    List<Object> listPupop = new ArrayList<>();
    // 本地存储
    SharedPreferencesHelper sp;

    String deliveryareaId = "";
    TextView tv_sendAdree;
    boolean isFirstEmp = true;


    //查询拣货明细列表
    private class GetStockOutActionGetStockOutDetailInfoList extends DefaultHttpCallback {

        public GetStockOutActionGetStockOutDetailInfoList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // The loading dialog closes before the empty check, so an early return does not leave
            // it showing.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<RuOrChuGoDownModle> list = returnValue.getPersons("table", RuOrChuGoDownModle.class);
            BillsPrintBean printBean = new BillsPrintBean();
            // With no rows nothing is sent to the printer; only a toast is shown.
            if (list == null || list.size() == 0) {
                ToastUtil.showToast("没有打印的配件数据！");
                return;
            }
            printBean.whName = cangName;
            printBean.pickingNamel = empname;
            printBean.docno = danHao;
            printBean.sendArea = deliveryareaname;
            printBean.companyName = gongName;

            // The print time is taken when the response arrives, not when printing was requested.
            printBean.printTime = MyTimeUtils.getTime1SS();
            printBean.tag = 3;

            for (int i = 0; i < list.size(); i++) {
                BillsPartsBean billsPartsBean = new BillsPartsBean();
                billsPartsBean.prodcode = list.get(i).prodcode;
                billsPartsBean.prodname = list.get(i).prodname;
                billsPartsBean.prodarea = list.get(i).prodarea;
                billsPartsBean.spec = list.get(i).spec;
                billsPartsBean.vendorName = list.get(i).supplyname;
                billsPartsBean.stkid = list.get(i).stkid;
                billsPartsBean.qty = list.get(i).qty;

                // This is overwritten on each pass, so it ends as the row count, for example "3"
                // for three rows. allQty is summed across the rows, so quantities 2 and 1.5 give
                // 3.5.
                printBean.allDetails = list.size() + "";
                printBean.allQty = MyDoubleUtils.add(printBean.allQty, billsPartsBean.qty);
                printBean.parts.add(billsPartsBean);
            }
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(printBean, GodownActivity.this);
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //根据出仓或者入仓单号，获取已经入仓或者已经出仓的配件有客户条形码的
    private class GetStockOutActionGetStockOutDetailBatchCodeInfoList extends DefaultHttpCallback {

        public GetStockOutActionGetStockOutDetailBatchCodeInfoList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> dt = returnValue.getDataTableFieldValue("table");
                if (dt != null) {
                    for (int i = 0; i < dt.size(); i++) {
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            // The lock flag is read from app-wide storage for every row pair. Only
                            // the value "0" matches rows by product id and warehouse id; any other
                            // value, including a missing one, matches on the detail id for the
                            // current direction.
                            String islock=AppContext.getInstance().get("billIsBatchCodeControl")==null?"":AppContext.getInstance().get("billIsBatchCodeControl").toString();
                            if (StringUtil.isSame(islock,"0")){
                                // A batch row that matches several entries is added to each of
                                // them, and this callback never clears batchCodeOnlys, so repeated
                                // responses keep appending.
                                if(StringUtil.isSame(dt.get(i).get("prodid") == null ? "" : dt.get(i).get("prodid").toString(), myAllGoDownModles.get(j).prodid)
                                        && StringUtil.isSame(dt.get(i).get("whid") == null ? "" : dt.get(i).get("whid").toString(), myAllGoDownModles.get(j).whid)) {
                                    BatchSearchModle modle = new BatchSearchModle();
                                    modle.qty = dt.get(i).get("pronum") == null ? "" : dt.get(i).get("pronum").toString();
                                    // Any value other than "out", including the empty default, is
                                    // treated as inbound and reads inednum.
                                    if (isChuOrRu.equals("out")) {
                                        modle.scanQty = dt.get(i).get("outednum") == null ? "" : dt.get(i).get("outednum").toString();
                                    } else {
                                        modle.scanQty = dt.get(i).get("inednum") == null ? "" : dt.get(i).get("inednum").toString();
                                    }
                                    modle.id = dt.get(i).get("id") == null ? "" : dt.get(i).get("id").toString();
                                    modle.batchCode = dt.get(i).get("batchcode") == null ? "" : dt.get(i).get("batchcode").toString();

                                    myAllGoDownModles.get(j).batchCodeOnlys.add(modle);

                                }

                            }else {
                                if (isChuOrRu.equals("out")) {
                                    if (StringUtil.isSame(dt.get(i).get("stkoutdetailid") == null ? "" : dt.get(i).get("stkoutdetailid").toString(), myAllGoDownModles.get(j).id)) {
                                        BatchSearchModle modle = new BatchSearchModle();
                                        modle.qty = dt.get(i).get("pronum") == null ? "" : dt.get(i).get("pronum").toString();
                                        modle.scanQty = dt.get(i).get("outednum") == null ? "" : dt.get(i).get("outednum").toString();
                                        modle.id = dt.get(i).get("id") == null ? "" : dt.get(i).get("id").toString();
                                        modle.batchCode = dt.get(i).get("batchcode") == null ? "" : dt.get(i).get("batchcode").toString();

                                        myAllGoDownModles.get(j).batchCodeOnlys.add(modle);

                                    }
                                } else {
                                    if (StringUtil.isSame(dt.get(i).get("stkindetailid") == null ? "" : dt.get(i).get("stkindetailid").toString(), myAllGoDownModles.get(j).id)) {
                                        BatchSearchModle modle = new BatchSearchModle();
                                        modle.qty = dt.get(i).get("pronum") == null ? "" : dt.get(i).get("pronum").toString();
                                        modle.scanQty = dt.get(i).get("inednum") == null ? "" : dt.get(i).get("inednum").toString();
                                        modle.id = dt.get(i).get("id") == null ? "" : dt.get(i).get("id").toString();
                                        modle.batchCode = dt.get(i).get("batchcode") == null ? "" : dt.get(i).get("batchcode").toString();

                                        myAllGoDownModles.get(j).batchCodeOnlys.add(modle);

                                    }
                                }
                            }

                        }
                    }

                }
            }

            // The first page loads on both success and failure, so a failed batch lookup still
            // lets the screen fill. On success the batch codes are attached before that load
            // starts.
            getFirstDatas();
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            getFirstDatas();

        }
    }

    /**
     * Shows a delivery-area picker. The tag decides whether a choice is saved to the server or
     * kept only on this screen.
     */
    private class GetCommonActionGetDeliveryArea extends DefaultHttpCallback {
        TextView tv_sendAdree;
        int tag;

        public GetCommonActionGetDeliveryArea(Context context, TextView tv_sendAdree, int tag) {
            super(context);
            this.tv_sendAdree = tv_sendAdree;
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> dt = returnValue.getDataTableFieldValue("dt");
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("name", deliveryareaname);
                // Index 0 carries the current area name with an empty id, so the popup opens with
                // the present choice first. Every later index in listPupop lines up with the same
                // index in dt.
                dt.add(0, map);
                listPupop.clear();
                for (int i = 0; i < dt.size(); i++) {
                    listPupop.add(dt.get(i).get("name") == null ? "" : dt.get(i).get("name").toString());
                }

                //选择发货区
                SelectPicPopupWindow03 mSelectAll = new SelectPicPopupWindow03(GodownActivity.this,
                        36, listPupop, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object custom) {
                        // The popup returns the clicked position, which indexes both dt and
                        // listPupop.
                        int tagInt = (int) custom;
                        // With tag 1 the new area is saved to the server first. Any other tag only
                        // stores the id locally and updates the label.
                        if (tag == 1) {
                            getStockOutInActionEditStkOutDeliverArea(tv_sendAdree, dt.get(tagInt).get("id") == null ? "" : dt.get(tagInt).get("id").toString(), listPupop.get(tagInt).toString());
                        } else {
                            deliveryareaId = dt.get(tagInt).get("id") == null ? "" : dt.get(tagInt).get("id").toString();
                            tv_sendAdree.setText("发货区:" + listPupop.get(tagInt).toString());
                        }
                    }
                });
                mSelectAll.showAtLocation(tv_sendAdree, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    public interface GetEditNums {
        void sucess(String num);
    }

    private class GetStockInActionConfirmSingleStockIn extends DefaultHttpCallback {

        public GetStockInActionConfirmSingleStockIn(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
        }
    }

    /**
     * Saves a new delivery area for the bill. The activity's area fields change only after the
     * server answers successfully.
     */
    private class GetStockOutInActionEditStkOutDeliverArea extends DefaultHttpCallback {

        TextView tv_sendAdree;
        String deliveryareaName, deliveryareaId;

        public GetStockOutInActionEditStkOutDeliverArea(Context context, final TextView tv_sendAdree, String deliveryareaName, String deliveryareaId) {
            super(context);
            this.tv_sendAdree = tv_sendAdree;
            this.deliveryareaName = deliveryareaName;
            this.deliveryareaId = deliveryareaId;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

            if (tv_sendAdree != null) {
                tv_sendAdree.setText("发货区:" + deliveryareaName);
            }
            // These assignments run after any successful response, even when the message could not
            // be parsed. The lower-case deliveryareaname is the activity field, copied from this
            // callback's deliveryareaName.
            deliveryareaname = deliveryareaName;
            // The qualifier is needed because this callback's own deliveryareaId field shadows the
            // activity's field.
            GodownActivity.this.deliveryareaId = deliveryareaId;

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //检测当前单据是否被锁定 给当前单据加锁
    private class CheckBillStateListener extends DefaultHttpCallback {

        public CheckBillStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // The flag is cleared on success and on failure alike, so the lock check is attempted
            // only once per screen.
            isFirstEmp = false;
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(GodownActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(GodownActivity.this, getString(R.string.server_error));

            }
            isFirstEmp = false;
        }
    }

    /**
     * Releases the bill lock and then always hands control back through the given callback.
     */
    private class CleanCheckBillState extends DefaultHttpCallback {
        CleanCheckBillStateSucess cleanCheckBillStateSucess;

        public CleanCheckBillState(Context context, CleanCheckBillStateSucess cleanCheckBillStateSucess) {
            super(context);
            this.cleanCheckBillStateSucess = cleanCheckBillStateSucess;
        }

        @Override
        public void onResponseSuccess(String json) {

            // The caller's continuation runs whether or not unlocking succeeded, so leaving the
            // bill is never blocked by a failed unlock.
            if (cleanCheckBillStateSucess != null) {

                cleanCheckBillStateSucess.sucess();
            }

        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            // Same continuation as on success, so a failed unlock does not stop the caller.
            if (cleanCheckBillStateSucess != null) {

                cleanCheckBillStateSucess.sucess();
            }
        }
    }

    /**
     * Called after the unlock attempt, whatever its outcome.
     */
    public interface CleanCheckBillStateSucess {
        public void sucess();

    }

    //修改入库出仓明细配件信息
    private class UpdateInventoryCallback extends DefaultHttpCallback {
        RuOrChuGoDownModle ruOrChuGoDownModle;
        MyGoDownModle myGoDownModle;
        String stkId;
        GodownActivityCallback.IisStkidSucess iisStkidSucess;

        public UpdateInventoryCallback(Context context, final RuOrChuGoDownModle ruOrChuGoDownModlee, final MyGoDownModle myGoDownModle, final String stkId, GodownActivityCallback.IisStkidSucess iisStkidSucess) {
            super(context);
            this.ruOrChuGoDownModle = ruOrChuGoDownModlee;
            this.myGoDownModle = myGoDownModle;
            this.stkId = stkId;
            this.iisStkidSucess = iisStkidSucess;
        }

        @Override
        public void onResponseSuccess(String json) {
            // The message is shown only when a body is present; the local updates below run either
            // way.
            dismissLoadDialog();
            if (json != null) {
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }

            // The edited row objects are updated locally before the shared list is scanned.
            if (ruOrChuGoDownModle != null) {
                ruOrChuGoDownModle.stkid = stkId;
            }
            if (myGoDownModle != null) {
                myGoDownModle.cangName = stkId;
            }
            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                // When both models are given, only ruOrChuGoDownModle drives the match, because of
                // the else-if.
                if (ruOrChuGoDownModle != null) {
                    if (StringUtil.isSame(ruOrChuGoDownModle.id, myAllGoDownModles.get(i).id)
                            && StringUtil.isSame(ruOrChuGoDownModle.whid, myAllGoDownModles.get(i).whid)) {
                        myAllGoDownModles.get(i).stkid = stkId;
                    }

                } else if (myGoDownModle != null) {
                    if (StringUtil.isSame(myGoDownModle.id, myAllGoDownModles.get(i).id)
                            && StringUtil.isSame(myGoDownModle.cangName, myAllGoDownModles.get(i).whid)) {
                        myAllGoDownModles.get(i).stkid = stkId;
                    }

                }

            }
            //入仓时把修改过库位的明细id拼接保存到本地
            if (StringUtil.isSame(isChuOrRu, "in")) {
                String uu[] = sp.getString("stkidDetailStr").split(",");
                if (ruOrChuGoDownModle != null) {
                    for (int i = 0; i < uu.length; i++) {
                        if (StringUtil.isSame(uu[i], ruOrChuGoDownModle.id)) {
                            break;
                        }
                    }
                    if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                        sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuGoDownModle.id);
                    } else {
                        sp.putString("stkidDetailStr", ruOrChuGoDownModle.id);
                    }
                }
                if (myGoDownModle != null) {
                    for (int i = 0; i < uu.length; i++) {
                        if (StringUtil.isSame(uu[i], myGoDownModle.id)) {
                            break;
                        }
                    }
                    if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                        sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + myGoDownModle.id);
                    } else {
                        sp.putString("stkidDetailStr", myGoDownModle.id);
                    }
                }
            }


            // The caller is notified only after local stkid values are set, so it sees the updated
            // rows.
            if (iisStkidSucess != null) {
                iisStkidSucess.sucess(stkId);
            }
            // Redraws the list so the new location shows in every matching entry.
            myAdapter.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // On failure, local stkid values are left unchanged and failue receives 0.
            if (iisStkidSucess != null) {
                iisStkidSucess.failue(0);
            }

        }
    }



}
