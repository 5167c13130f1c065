package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.adapt.BatchSearchAdapter;
import com.synetec.handscannerupdate.warehouse.adapt.BathCodeDialogAdapter;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {


    String mid = "";

    String isChuOrRu = "";
    String danHao = "";
    String cangName = "";




    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();
    List<String> listProdDetailID = new ArrayList<>();
    public List<BatchSearchModle> batchCodeOnlyForms = new ArrayList<>();



    public void getStockOutActionStockOutUpdateBatchCodeNum() {
        showLoadDialog();

        Paramats paramats;
        // Only "out" selects the stock-out action. Any other value, including "", goes to
        // stock-in.
        if (isChuOrRu.equals("out"))
            paramats = new Paramats("StockOutAction.StockOutUpdateBatchCodeNum", mUser.rentid);
        else paramats = new Paramats("StockInAction.StockInUpdateBatchCodeNum", mUser.rentid);
        paramats.setParameter("docno", danHao);
        List<Object> tables = new ArrayList<>();

        // Each scanned batch code becomes one row holding its id and scanned count. Rows from
        // myGoDownModles come before those from ruOrChuModles. Empty lists send an empty table.
        for (int i = 0; i < myGoDownModles.size(); i++)
            for (int j = 0; j < myGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                Map map = new HashMap();
                map.put("vid", myGoDownModles.get(i).batchCodeOnlys.get(j).id);
                map.put("opnum", myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty);
                tables.add(map);
            }
        for (int i = 0; i < ruOrChuModles.size(); i++)
            for (int j = 0; j < ruOrChuModles.get(i).batchCodeOnlys.size(); j++) {
                Map map = new HashMap();
                map.put("vid", ruOrChuModles.get(i).batchCodeOnlys.get(j).id);
                map.put("opnum", ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty);
                tables.add(map);
            }


        paramats.setParameter("table", tables);

        new ApiCaller2(new GetStockOutActionStockOutUpdateBatchCodeNum(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockOutActionStockOutUpdateBatchCodeNum extends DefaultHttpCallback {
        public GetStockOutActionStockOutUpdateBatchCodeNum(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }


    public void showBathCodeDialog(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle, final List<BatchSearchModle> batchCodeOnlys) {

        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_bathcode, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The dialog is not shown once the activity is finishing, because a window cannot be added
        // for a finishing activity.
        if (!dialogHandle.isShowing() && !isFinishing()
                ) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 90% of the screen, so a 1080 px display gives 972.
        p.width = (int) (d.getWidth() * 0.9);

        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setOnKeyListener(keylistener);
        // Back and outside touches do not close the dialog. It closes through img_x, tv_ok, or
        // keylistener.
        dialogHandle.setCancelable(false);

        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        ListView lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
        final BathCodeDialogAdapter bathCodeDialogAdapter = new BathCodeDialogAdapter(this, batchCodeOnlys);
        lv.setAdapter(bathCodeDialogAdapter);

        bathCodeDialogAdapter.setIBathCodeDialogClick(new BathCodeDialogAdapter.IBathCodeDialogClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {

                // The row is removed from the dialog's list first, so the adapter redraws without
                // it before the totals are adjusted.
                batchCodeOnlys.remove(batchSearchModle);

                bathCodeDialogAdapter.notifyDataSetChanged();

                for (int i = 0; i < myAllGoDownModles.size(); i++) {
                    if (ruOrChuGoDownModle != null && StringUtil.isSame(myAllGoDownModles.get(i).prodid, ruOrChuGoDownModle.prodid) && StringUtil.isSame(myAllGoDownModles.get(i).whid, ruOrChuGoDownModle.whid)) {
                        // Take the deleted code's scanQty back off the picked total. The total is
                        // clamped at 0 below, and the remaining quantity is recomputed. For
                        // example, with qty 10, pickqtytemp 3 and scanQty 5, the total becomes 0
                        // and daiJianQty becomes 10.
                        myAllGoDownModles.get(i).pickqtytemp = MyDoubleUtils.sub(myAllGoDownModles.get(i).pickqtytemp, batchSearchModle.scanQty);
                        //说明扫了的码被删了
                        if (MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp) < 0)
                            myAllGoDownModles.get(i).pickqtytemp = "0";
                        myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, myAllGoDownModles.get(i).pickqtytemp);
                    }
                    // Entries from this list are matched by peiId and cangName against prodid and
                    // whid. Entries from the other list use prodid and whid on both sides.
                    if (myGoDownModle != null && StringUtil.isSame(myAllGoDownModles.get(i).prodid, myGoDownModle.peiId) && StringUtil.isSame(myAllGoDownModles.get(i).whid, myGoDownModle.cangName)) {
                        myAllGoDownModles.get(i).pickqtytemp = MyDoubleUtils.sub(myAllGoDownModles.get(i).pickqtytemp, batchSearchModle.scanQty);
                        //说明扫了的码被删了
                        if (MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp) < 0)
                            myAllGoDownModles.get(i).pickqtytemp = "0";
                        myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, myAllGoDownModles.get(i).pickqtytemp);
                    }

                    //把相应的删除
                    for (int j = 0; j < myAllGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                        if (StringUtil.isSame(myAllGoDownModles.get(i).batchCodeOnlys.get(j).batchCode, batchSearchModle.batchCode)) {
                            myAllGoDownModles.get(i).batchCodeOnlys.remove(j);
                            break;
                        }
                    }
                }

                // Rebuild the visible lists from myAllGoDownModles after the totals and codes have
                // changed.
                getFirstDatas();
            }
        });

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialogHandle && dialogHandle.isShowing() && !isFinishing()) {

                    dialogHandle.dismiss();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != dialogHandle && dialogHandle.isShowing() && !isFinishing()) {

                    dialogHandle.dismiss();

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    private class GetStockOutActionGetOutDetailUsableBatchCode extends DefaultHttpCallback {
        public GetStockOutActionGetOutDetailUsableBatchCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            // The list is cleared before parsing, so a failed or empty response leaves no stale
            // batch codes. Missing fields become "".
            batchCodeOnlyForms.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> lm = person.getDataTableFieldValue("table");
                for (int i = 0; lm != null && i < lm.size(); i++) {
                    BatchSearchModle batchSearchModle = new BatchSearchModle();
                    batchSearchModle.batchCode = lm.get(i).get("batchcode") != null ? lm.get(i).get("batchcode").toString() : "";
                    batchSearchModle.prodid = lm.get(i).get("prodid") != null ? lm.get(i).get("prodid").toString() : "";
                    batchSearchModle.whid = lm.get(i).get("whid") != null ? lm.get(i).get("whid").toString() : "";
                    batchSearchModle.qty = lm.get(i).get("pronum") != null ? lm.get(i).get("pronum").toString() : "";

                    batchCodeOnlyForms.add(batchSearchModle);
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchCodeOnlyForms.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }


    public void getStockInActionSetStockInOrOutDetail() {
        Paramats paramats = new Paramats("StockInAction.SetStockInOrOutDetail", mUser.rentid);
        paramats.setParameter("mid", mid);
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBuffer2 = new StringBuffer();
        // isstockin is "1" only for "in". Any other value, including "", sends "0".
        if (isChuOrRu.equals("in"))
            paramats.setParameter("isstockin", "1");

        else paramats.setParameter("isstockin", "0");


        // detailid and passbarcodeqty are parallel comma lists in the same order, each with a
        // trailing comma. For example, ids 11 and 12 with quantities 2 and 0 give "11,12," and
        // "2,0,".
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            stringBuffer.append(ruOrChuModles.get(i).id);
            stringBuffer.append(",");
            stringBuffer2.append(StringUtil.parseEmptyNumber(ruOrChuModles.get(i).passbarcodeqty));
            stringBuffer2.append(",");
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            stringBuffer.append(myGoDownModles.get(i).id);
            stringBuffer.append(",");
            stringBuffer2.append(StringUtil.parseEmptyNumber(myGoDownModles.get(i).passbarcodeqty));
            stringBuffer2.append(",");
        }
        paramats.setParameter("detailid", stringBuffer.toString());
        paramats.setParameter("passbarcodeqty", stringBuffer2.toString());
        new ApiCaller2(new GetStockInActionSetStockInOrOutDetail(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockInActionSetStockInOrOutDetail extends DefaultHttpCallback {
        public GetStockInActionSetStockInOrOutDetail(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    public void scanIntoBatchCode() {


    }


    boolean isEdit;
    boolean isAdd;

    /**
     * Sets isEdit and isAdd from the module permission check. isAdd ends up true on every path.
     * isEdit is true only when the first check passes and stockNewAddStkId is "1".
     */
    public void getStkidSucess() {

        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_panOrHuo_module_code), getResources().getString(R.string.popedom_code_huo), new CheckTight() {
            @Override
            public void sucess(String result) {

                String stockNewAddStkId = AppContext.getInstance().get("stockNewAddStkId") != null ? AppContext.getInstance().get("stockNewAddStkId").toString() : "";
                if (StringUtil.isSame(stockNewAddStkId, "1")) {
                    isEdit = true;
                    isAdd = true;
                } else {
                    isEdit = false;
                    isAdd = true;
                }
            }

            @Override
            public void failure(String reuslt) {

                // The fallback rights lookup never enables editing.
                getProductsActionGetUserRights(GodownActivity.this, mUser, new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        String stockNewAddStkId = AppContext.getInstance().get("stockNewAddStkId") != null ? AppContext.getInstance().get("stockNewAddStkId").toString() : "";
                        if (StringUtil.isSame(stockNewAddStkId, "1")) {
                            isEdit = false;
                            isAdd = true;
                        } else {
                            isEdit = false;
                            isAdd = true;
                        }
                    }

                    @Override
                    public void failure(String reuslt) {
                        isEdit = false;
                        isAdd = true;
                    }
                });
            }
        });

    }


    /**
     * Callback that delivers the quantity text confirmed in the edit dialog.
     */
    public interface GetEditNums {
        void sucess(String afStr);
    }


    /**
     * A line that is already fully picked (pickqtytemp >= qty, for example 5 of 5) is moved at
     * once. Otherwise the user must confirm a quantity first, and the id is recorded only after
     * that confirmation.
     */
    public void handMove(final int pos) {

        String pickQtyTemp = myAllGoDownModles.get(pos).pickqtytemp;
        String qtyTemp = myAllGoDownModles.get(pos).qty;

        if (MyIntegerUtils.parseDouble(pickQtyTemp) >= MyIntegerUtils.parseDouble(qtyTemp)) {
            listProdDetailID.add(myAllGoDownModles.get(pos).id);
            getAllDatas(pos);
        } else {
            showEditNums(myAllGoDownModles.get(pos), new GetEditNums() {
                @Override
                public void sucess(String afStr) {
                    listProdDetailID.add(myAllGoDownModles.get(pos).id);

                    getAllDatas(pos, afStr);
                }
            });
        }


    }

    List<BatchSearchModle> batchSearchModles = new ArrayList<>();
    BatchSearchAdapter batchSearchAdapter;

    private class GetStockInActionGetBasBatchCodeList extends DefaultHttpCallback {
        public GetStockInActionGetBasBatchCodeList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            batchSearchModles.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> lm = person.getDataTableFieldValue("table");
                if (lm != null && lm.size() != 0) {

                    for (int i = 0; i < lm.size(); i++) {
                        BatchSearchModle batchSearchModle = new BatchSearchModle();
                        batchSearchModle.batchCode = lm.get(i).get("batchcode") != null ? lm.get(i).get("batchcode").toString() : "";
                        batchSearchModle.qty = lm.get(i).get("pronum") != null ? lm.get(i).get("pronum").toString() : "";
                        // scanQty starts equal to pronum, so each found batch counts as fully
                        // scanned until edited.
                        batchSearchModle.scanQty = lm.get(i).get("pronum") != null ? lm.get(i).get("pronum").toString() : "";
                        batchSearchModle.time = lm.get(i).get("starttime") != null ? lm.get(i).get("starttime").toString() : "";
                        batchSearchModle.state = lm.get(i).get("state") != null ? lm.get(i).get("state").toString() : "";
                        batchSearchModles.add(batchSearchModle);
                    }
                }
                // The adapter and counts are refreshed even when the table is empty, so an earlier
                // result does not stay on screen.
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchSearchModles.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // The list was cleared above, so this shows an empty batch list after a failure.
            batchSearchAdapter.notifyDataSetChanged();
            setBatchCodeNums();
        }
    }

    /**
     * prodid and whid are kept so the response can be applied to the product and warehouse that
     * made the request.
     */
    private class GetStockInActionAddBatchCodeData extends DefaultHttpCallback {
        String prodid, whid;

        public GetStockInActionAddBatchCodeData(Context context, String prodid, String whid) {
            super(context);
            this.prodid = prodid;
            this.whid = whid;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

            // Success applies the whole search list to the product, whatever the returned message
            // says. With batch quantities of 2 and 3 and a qty of 8, pickqtytemp is 5 and
            // daiJianQty is 3.
            String totalAllQty = "0";
            //把结果给产品
            for (int i = 0; i < batchSearchModles.size(); i++) {
                // Every batch is treated as fully scanned, so scanQty is set to its own quantity.
                batchSearchModles.get(i).scanQty = batchSearchModles.get(i).qty;
                totalAllQty = MyDoubleUtils.add(totalAllQty, batchSearchModles.get(i).qty);
            }

            // All entries with the same prodid and whid get the same batch objects. Their lists
            // share those instances.
            for (int i = 0; i < myAllGoDownModles.size(); i++)
                if (StringUtil.isSame(myAllGoDownModles.get(i).prodid, prodid) && StringUtil.isSame(myAllGoDownModles.get(i).whid, whid)) {
                    myAllGoDownModles.get(i).batchCodeOnlys.clear();
                    myAllGoDownModles.get(i).batchCodeOnlys.addAll(batchSearchModles);
                    myAllGoDownModles.get(i).pickqtytemp = MyDoubleUtils.add("0", totalAllQty);
                    myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, myAllGoDownModles.get(i).pickqtytemp);
                }
            getFirstDatas();

            // Clear the shared search list only after addAll has copied its element references
            // into each matched entry's own list. Clearing earlier would hand those entries no
            // batch codes.
            batchSearchModles.clear();

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

        }
    }


}
