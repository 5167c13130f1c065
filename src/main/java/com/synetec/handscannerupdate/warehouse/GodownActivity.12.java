package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

/**
 * 入库
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener,SlideCutListView.RemoveListener,View.OnTouchListener,AdapterView.OnItemClickListener {
    /**
     * Its dialogHandle is separate from this activity's own dialogHandle field. The scan callbacks
     * check the presenter's one.
     */
    GodownActivityPresenter godownActivityPresenter;
    //列表
    SlideCutListView slideCutListView;
    //扫描方式显示列表
    LinearLayout lr_saoVisible;
    //防伪，箱显示
    TextView tv_addCases;
    /**
     * Shown and hidden together with tv_addCases.
     */
    View v_v1;
    //库位输入
    LineEditText et_skid;
    //对话框
    Dialog dialogNullSkidHandle, dialogEditNums, dialogHandle,dialogHandle_Xiang;
    //输入框
    EditText et_search_batch,et_editText,et_search_security;

    //扫描方式类型显示
    private TextView tv_mode;

    //防伪码
    private void securityCode() {
        // Anti-counterfeit mode shows the add toggle and its divider and turns off row touch on
        // the list. Clearing et_editText drops input left over from the previous mode. The
        // receiver is registered last, once the layout for this mode is set.
        et_editText.setHint("请扫描配件防伪码确认数量");
        tv_addCases.setVisibility(View.VISIBLE);
        v_v1.setVisibility(View.VISIBLE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        tv_addCases.setText("增加模式");
        tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        slideCutListView.setOnTouch(false);
        registerScanBroadCast();
    }

    //条码
    private void barCode(){
        // Barcode mode hides the add toggle and divider and turns row touch on the list back on.
        et_editText.setHint("请扫描配件条码确认数量");
        tv_addCases.setVisibility(View.GONE);
        v_v1.setVisibility(View.GONE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        slideCutListView.setOnTouch(true);
        registerScanBroadCast();
    }

    //厂家码
    private void supperBarCode(){
        // This uses the same layout as barcode mode, and only the hint differs.
        et_editText.setHint("请扫厂家条码确认数量");
        tv_addCases.setVisibility(View.GONE);
        v_v1.setVisibility(View.GONE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        slideCutListView.setOnTouch(true);
        registerScanBroadCast();
    }


    //箱包
    private void bags() {
        // Box mode uses the same layout as anti-counterfeit mode, with a different label on the
        // toggle.
        et_editText.setHint("请扫描配件箱码确认数量");
        tv_addCases.setVisibility(View.VISIBLE);
        v_v1.setVisibility(View.VISIBLE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        tv_addCases.setText("添加箱包");
        tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        slideCutListView.setOnTouch(false);
        registerScanBroadCast();
    }

    //注册广播接收器
    private void registerScanBroadCast() {

        // Both scan receivers are dropped before one is registered, so switching modes never
        // leaves two callbacks answering the same scan. If the mode text matches no case below, no
        // new broadcast receiver is registered, and the Bluetooth callback set by the last matched
        // mode stays in place.
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();


        // The receiver is chosen from the text shown in tv_mode at this moment, so a caller must
        // set that text before calling this. The first argument to setScanDatas follows the mode:
        // 1 for 条码, 旧版 and 包装数过码, 2 for 箱包, 3 for 防伪码 and 4 for 厂家码.
        switch (tv_mode.getText().toString().trim()) {
            case "条码":
            case "旧版":
            case "包装数过码":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                        //判断弹窗显示哪个，拿去哪个code
                        if(godownActivityPresenter.dialogHandle!=null&&godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()){
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            // In these modes the scanned value passes through getStkid. In the
                            // other modes the empty-location dialog takes the raw value.
                            et_skid.setText(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            // A null or empty batch code falls back to the original scanned code,
                            // and addBatchCode then runs on whatever is in the field.
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(1, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }

                    }
                });

                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(godownActivityPresenter.getStkid(value));
                        } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        } else {
                            // The Bluetooth callback hands barcodeId and businessPid to
                            // setScanDatas in the places where the broadcast path passes
                            // barcodePIDStr and pkNums.
                            setScanDatas(1, value, barcodeId, businessPid, batchcode, originalCode);
                        }
                     }

                    @Override
                    public void failue() {

                    }
                });


                break;


            case "箱包":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            // In this broadcast path the batch field always takes originalCode and
                            // addBatchCode is not called, unlike the Bluetooth path of the same
                            // mode.
                            et_search_batch.setText(originalCode);
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(2, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }

                    }
                });


                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(2, value, barcodeId, businessPid, batchcode, originalCode);
                        }

                    }

                    @Override
                    public void failue() {

                    }
                });

                break;



            case "防伪码":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(3, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }
                    }
                });


                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(3, value, barcodeId, businessPid, batchcode, originalCode);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });


                break;


            case "厂家码":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(4, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }
                    }
                });


                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(4, value, barcodeId, businessPid, batchcode, originalCode);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;

        }
    }

}
