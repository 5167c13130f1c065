package com.synetec.handscannerupdate.market.pack_update.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackListInfoActivity extends BaseActivity  implements View.OnClickListener, PackListInfoAdapter.PackListOnClick,View.OnTouchListener{




    List<PackListInfoModle> mListTemp = new ArrayList<>();
    boolean isClickYetPack;
    List<PackListInfoModle> listTempNull = new ArrayList<>();
    Dialog dialogPacking;


    List<PackListInfoModle> mList = new ArrayList<PackListInfoModle>();

    PackListInfoAdapter packListInfoAdapter;


    CheckBox ck;
    Dialog dialogNums;
    SharedPreferencesHelper sp;
    public static PackListInfoActivity activity;
    TextView tv_selectNums;
    /**
     * Package ids from the last successful pack, used as the print target.
     */
    String packageYetIds = "";


    CheckBox ckCheckPrint;
    BillsAndWifiPrintModel billsAndWifiPrintModel;
    /**
     * Filled from the first "dtHeader" row whenever the counts are loaded.
     */
    String is_normal_stkout = "";
    /**
     * Callback for packing one group's lines. On success it subtracts each line's yetQty from its
     * qtys and drops lines that reach zero. On failure it leaves qtys untouched and restores
     * yetQty from yetQtyTemp.
     */
    private class GetPackageActionProdDetailsPackGroupOnly extends DefaultHttpCallback {
        String packageIds;String newPackQty;
        PackListInfoModle packListInfoModle;
        public GetPackageActionProdDetailsPackGroupOnly(Context context, String packageIds, String newPackQty, PackListInfoModle packListInfoModle) {
            super(context);
            this.packageIds = packageIds;
            this.newPackQty = newPackQty;
            this.packListInfoModle = packListInfoModle;
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);

                // Replaced by the server's package ids on every successful pack. The print request
                // below sends this value, so it must be set before printing.
                packageYetIds =returnValue.getDataFieldValue("packageIds");

                getPackageActionGetPackUsers();
                List<PackListInfoModle> tempList = new ArrayList<>();
                for (int i = 0; i <packListInfoModle.docnosList.size() ; i++) {
                    PackListInfoModle packListInfoModle1 = packListInfoModle.docnosList.get(i);
                    // Subtract the packed quantity before yetQty is cleared below, or the
                    // subtraction would use an empty value. For example, qtys "5" with yetQty "2"
                    // becomes "3", and the line stays in the list.
                    packListInfoModle1.qtys = MyDoubleUtils.sub(packListInfoModle1.qtys,packListInfoModle1.yetQty);
                    packListInfoModle1.yetQtyTemp ="";
                    packListInfoModle1.yetQty="";
                    // Lines whose remaining quantity is zero or below are fully packed. They are
                    // gathered first and removed after the loop, because removing inside this
                    // index loop would skip the next element.
                    if (MyIntegerUtils.parseDouble(packListInfoModle1.qtys) <=0){
                        tempList.add(packListInfoModle1);
                    }
                }

                packListInfoModle.docnosList.removeAll(tempList);
                setProdNums();

                setScanDatasMove(packListInfoModle);
                // Dismiss only a showing dialog of a live activity, so the window is not touched
                // while the activity is finishing.
                if (dialogPacking !=null && dialogPacking.isShowing() && !isFinishing()){
                    dialogPacking.dismiss();
                }
                if (dialogNums !=null && dialogNums.isShowing() && !isFinishing()){
                    dialogNums.dismiss();
                }


                // When printing is ticked, the completion check and the exit prompt are skipped
                // entirely. A missing PC host stops with a toast after the list has already been
                // updated.
                if (ckCheckPrint.isChecked()) {
                    if(StringUtil.isSame(sp.getString("PRINTPCANDAPP"),"PC")){
                        if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                            ToastUtil.showmToast(PackListInfoActivity.this, "还未选择任何的主机！");
                            return;
                        }
                        billsAndWifiPrintModel.getPrintActionPrinterForApp(PackListInfoActivity.this,
                                sp.getString("PRINTPCMAC"),
                                sp.getString("PRINTPCMACXID"),
                                AppContext.getInstance().getUserBean().logintoken,
                                packageYetIds,
                                "TPackage", "", "",
                                StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")),
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {

                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                    }else{
                        PackageActionGetPacksPrintInfo(1);
                    }

                }else {
                    //是否是全部的打包标记为完成
                    if (getIsNullPackDatas()) {
                        // A true result only refreshes the tab counts. Otherwise every pack is
                        // done, and the user is asked whether to leave the screen.
                        getPackageActionGetPackBillDetailCount();
                    } else {
                        // The cancel button carries the "yes" label and finishes the activity. The
                        // confirm button carries "no" and keeps the screen open in the packed
                        // view.
                        new SweetAlertDialog(PackListInfoActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("全部完成打包,是否直接退出?").setCancelText("是").setConfirmText("否").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                finish();
                                sDialog.dismiss();

                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Set the flag and clear every list and the selection before
                                // switching to the packed view, so the next load does not mix in
                                // rows from the packing view.
                                isClickYetPack = true;
                                listTempNull.clear();
                                mListTemp.clear();
                                mList.clear();
                                packListInfoAdapter.notifyDataSetChanged();
                                ck.setChecked(false);
                                tv_selectNums.setText("");
                                setYetPackClick();
                                getPackageActionGetPackBillDetailCount();
                            }
                        }).show();
                    }
                }

            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
                for (int i = 0; i <packListInfoModle.docnosList.size() ; i++) {
                    PackListInfoModle packListInfoModle1 = packListInfoModle.docnosList.get(i);
                    // No usable response, so put back the yetQty value stashed in yetQtyTemp. The
                    // entered quantities survive and the line is not reduced.
                    packListInfoModle1.yetQty= packListInfoModle1.yetQtyTemp;
                }
                setProdNums();

                setScanDatasMove(packListInfoModle);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // For this single-group variant, a State -2 failure only shows a message and never
                // opens the return dialog.
                if (returnValue.State ==-2){
                    ToastUtil.showToast("这个配件存在退货，不能进行直接装箱，请先批量打包进行退货操作！");
                }else{
                    ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
                }
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
            // Runs whether or not the error body parsed, so a failed pack always restores yetQty
            // from yetQtyTemp before the views are refreshed.
            for (int i = 0; i <packListInfoModle.docnosList.size() ; i++) {
                PackListInfoModle packListInfoModle1 = packListInfoModle.docnosList.get(i);
                packListInfoModle1.yetQty= packListInfoModle1.yetQtyTemp;
            }
            setProdNums();

            setScanDatasMove(packListInfoModle);
        }



    }

    /**
     * Callback for packing without adjusting per-line quantities. It keeps packageIds and
     * newPackQty so a State -2 failure can pass them on to the return dialog.
     */
    private class GetPackageActionProdDetailsPackGroup extends DefaultHttpCallback {
        String packageIds;String newPackQty;
        public GetPackageActionProdDetailsPackGroup(Context context, String packageIds,String newPackQty) {
            super(context);
            this.packageIds = packageIds;
            this.newPackQty = newPackQty;
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);

                packageYetIds =returnValue.getDataFieldValue("packageIds");
                getPackageActionGetPackUsers();

                if (ckCheckPrint.isChecked()) {

                    if(StringUtil.isSame(sp.getString("PRINTPCANDAPP"),"PC")){
                        if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                            ToastUtil.showmToast(PackListInfoActivity.this, "还未选择任何的主机！");
                            return;
                        }
                        billsAndWifiPrintModel.getPrintActionPrinterForApp(PackListInfoActivity.this,
                                sp.getString("PRINTPCMAC"),
                                sp.getString("PRINTPCMACXID"),
                                AppContext.getInstance().getUserBean().logintoken,
                                packageYetIds,
                                "TPackage", "", "",
                                StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")),
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {

                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                    }else{
                        PackageActionGetPacksPrintInfo(1);
                    }
                }else {
                    //是否是全部的打包标记为完成
                    if (getIsNullPackDatas()) {
                        getPackageActionGetPackBillDetailCount();
                    } else {
                        new SweetAlertDialog(PackListInfoActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("全部完成打包,是否直接退出?").setCancelText("是").setConfirmText("否").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                finish();
                                sDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                isClickYetPack = true;
                                listTempNull.clear();
                                mListTemp.clear();
                                mList.clear();
                                packListInfoAdapter.notifyDataSetChanged();
                                ck.setChecked(false);
                                tv_selectNums.setText("");
                                setYetPackClick();
                                getPackageActionGetPackBillDetailCount();
                            }
                        }).show();
                    }
                }
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this,returnValue.Message);
                // State -2 means the parts have returns pending. The rows in "dtReturns" open the
                // return dialog in mode 1 with the original package ids and quantity. An empty
                // table only shows a toast.
                if (returnValue.State ==-2){

                    List<PackListInfoModle> dtReturn = returnValue.getPersons("dtReturns", PackListInfoModle.class);
                    if (dtReturn ==null ||dtReturn.size() ==0){
                        ToastUtil.showToast("没有可退货的配件哦！");
                    }else{
                        showReturnDialog(1,dtReturn,packageIds,newPackQty);
                    }
                }else{
                    // Only the product numbers are refreshed here. Unlike the single-group
                    // variant, no line quantities are restored.
                    setProdNums();
                }

            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
                setProdNums();
            }
        }



    }

    /**
     * Callback after returned parts are processed. It reloads the details of the tab that fits the
     * bill's state.
     */
    private class GetPackageActionCompletePackReturnProds extends DefaultHttpCallback {

        public GetPackageActionCompletePackReturnProds(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast("处理完成");
                // Reload the tab that matches the bill. State "3" goes to tab 5. A bill received
                // by the current user goes to tab 3. Any other bill goes back to the in-progress
                // tab 2.
                if (StringUtil.isSame(packListModle.state, "3")) {
                    packListInfoAdapter.getTopParamt(5);
                    getPackageActionGetDonePackBillDetails("0", 1);
                } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
                    packListInfoAdapter.getTopParamt(3);
                    getPackageActionGetDonePackBillDetails("0", 1);
                } else {
                    packListInfoAdapter.getTopParamt(2);
                    getPackageActionGetIndoPackBillDetails();
                }
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }
    }
    /**
     * Callback that loads the parts of one package that can still be returned and opens the return
     * dialog for them.
     */
    private class GetPackageActionGetPackReturnProds extends DefaultHttpCallback {
        String packageId;
        public GetPackageActionGetPackReturnProds(Context context,String packageId) {
            super(context);
            this.packageId = packageId;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A success body that does not parse is ignored silently, with no toast.
            if (returnValue != null) {
                List<PackListInfoModle> list = returnValue.getPersons("dt", PackListInfoModle.class);
                if (list ==null || list.size()==0){
                    ToastUtil.showToast("没有可退货的配件哦！");
                }else{
                    for (int i = 0; i <list.size() ; i++) {
                        // The return dialog reads id, refbillcode and qty, so copy prodid, docno
                        // and backqtys into those fields before showing it in mode 2.
                        list.get(i).id = list.get(i).prodid;
                        list.get(i).refbillcode = list.get(i).docno;
                        list.get(i).qty = list.get(i).backqtys;
                    }
                    showReturnDialog(2,list,packageId,"");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }
    }


    PackListModle packListModle ;



    /**
     * Callback that fetches the per-tab counts (undo, indo, done, send, return) and the header
     * flag is_normal_stkout.
     */
    private class GetPackageActionGetPackBillDetailCount extends DefaultHttpCallback {

        public GetPackageActionGetPackBillDetailCount(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Called before the response is examined, in both the success and failure paths.
            setBaiDuInstence();
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                String undoCount = returnValue.getDataFieldValue("undoCount");
                String indoCount = returnValue.getDataFieldValue("indoCount");
                String doneCount = returnValue.getDataFieldValue("doneCount");
                String sendCount = returnValue.getDataFieldValue("sendCount");
                String returnCount = returnValue.getDataFieldValue("returnCount");
                // Reset first, so a response without "dtHeader" rows leaves the value empty
                // instead of keeping the previous bill's value.
                is_normal_stkout = "";
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dtHeader");
                if (list != null && list.size() != 0) {
                    // Only the first header row is read. A missing key gives an empty string, not
                    // null.
                    is_normal_stkout = list.get(0).get("is_normal_stkout") != null ? list.get(0).get("is_normal_stkout").toString() : "";
                }
                setLayoutStatus(undoCount, indoCount, doneCount, sendCount, returnCount);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            setBaiDuInstence();
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
            // Pass nulls on failure so the status layout is still redrawn after a failed count
            // request.
            setLayoutStatus(null, null, null, null, null);
        }
    }


}
