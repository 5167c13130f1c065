package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.widget.CheckBox;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.blue_print_new.util.PrinterCommand;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.List;

public class BillsAndWifiPrintConnUpdateUtils {
    Context context;
    CheckBox ck_isFirst;

    List<DaBaoPrintActivity.User> users = new ArrayList<>();

    List<PackageInfoDataModle> packageInfoDatas;
    public static boolean isDocno;

    private BluetoothPrintStyleUpdateUtil bluetoothPrintUtil;
    private BluetoothPrintStyleUpdate2Util bluetoothPrint2Util;

    private void printBillsByBluetooth(){
        // The static isDocno flag is shared by every instance. It is cleared before printing, so
        // each time it is set to true it allows only one print.
        if(isDocno){
            isDocno = false;
            // The printer's current command set decides the layout: TSC prints label layouts, ESC
            // prints receipt layouts, and any other mode only shows a toast.
            if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getCurrentPrinterCommand() == PrinterCommand.TSC)
            {
                    // The tag values are 3 for a storage bill, 4 for a logistics bill and 5 for a
                    // receiving bill. Any other value prints a general or tenant-specific bill.
                    if(billsPrintBean.tag == 3){
                        //入库单TSC打印
                        bluetoothPrintUtil.printStorageBills(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else if(billsPrintBean.tag == 4){
                        //物流公司TSC单据
                        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42136")){
                            // Logistics bills print only for the rentids listed in these branches.
                            // For any other rentid, tag 4 prints nothing.
                            bluetoothPrintUtil.printLogisticsRTBills(0, null,billsPrintBean,0,0,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "36208") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")){
                            bluetoothPrintUtil.printLogisticsFYDBills(0, null,billsPrintBean,0,0,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42435")){
                            bluetoothPrintUtil.printLogisticsLEDBills(0, null,billsPrintBean,0,0,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42473") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")){
                            // Only this tenant group passes 10 and 8 as the fourth and fifth
                            // arguments. The other logistics layouts pass 0 there.
                            bluetoothPrintUtil.printLogisticsQTSBills(0, null,billsPrintBean, 10, 8,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                    }else if(billsPrintBean.tag == 5){
                        //后台收货单
                        bluetoothPrintUtil.printReceivingBills(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else{
                        // Tenant branches are checked in order and the first match wins. A rentid
                        // listed in more than one branch always gets the earlier layout.
                        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"91445")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsHS(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"94691")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsHSSM(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if( StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91864") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsCSHM(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                        else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"91274")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsSJZXH(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                        else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"5022") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42167")){

                            bluetoothPrint2Util.printBillsJNXMW(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else{
                            //打印单据
                            bluetoothPrintUtil.printBills(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                    }
            }
            else if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getCurrentPrinterCommand() == PrinterCommand.ESC)
            {
                    if(billsPrintBean.tag == 3){
                        //入库单ESC打印
                        bluetoothPrintUtil.printStorageBillsESC(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else if(billsPrintBean.tag == 4){

                        // Logistics bills have no ESC layout, so they can only be printed in label
                        // mode.
                        ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
                    }else if(billsPrintBean.tag == 5){
                        //后台收货单
                        bluetoothPrintUtil.printBillsReceivingESC(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else{
                        // This follows the same tenant order as the TSC branch, using the matching
                        // ESC methods.
                        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"91445")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsESCHS(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"94691")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsESCHSSM(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(  StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91864") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsESCCSHM(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                        else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"91274")){
                            //租户定制打印单据
                            bluetoothPrint2Util.printBillsESCSJZXH(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                        else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"5022") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42167")){

                            bluetoothPrint2Util.printBillsESCSJNXMW(0,null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else{
                            //打印单据
                            bluetoothPrintUtil.printBillsESC(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                    }
            }
            else
            {
                    ToastUtil.showToast("打印机不是标签或者票据模式，请切到标签模式才能打印");
            }

        }
        ((BaseActivity)context).dismissLoadDialog();
    }

    /**打印单据*/
    BillsPrintBean billsPrintBean;
    public void setPrintDocno(BillsPrintBean billsPrintBean,Context context){
        this.context = context;
        this.billsPrintBean = billsPrintBean;
        // A billsType of 2 selects bill printing for the steps that run after the dialog.
        billsType = 2;
        showBarcodeAllDialog();
    }

    /**打印退货单据*/
    public void setPrintReturnDocno(BillsPrintBean billsPrintBean,Context context){
        this.context = context;
        this.billsPrintBean = billsPrintBean;
        // billsType is not set here, so it keeps the value from the previous setter call.
        showBarcodeDialogBySS(2);
    }

    /**箱包打印内容，两种方式*/
    ArrayList<PrintInfoModle> infoModles;
    /**
     * context is not set here. The toast below uses whatever context an earlier setter stored.
     */
    public void setPrintXB(ArrayList<PrintInfoModle> printInfoModles,List<DaBaoPrintActivity.User> users,boolean isShowDialog){
        infoModles = printInfoModles;
        this.users = users;
        // billsType is changed before the selection check, so it stays 0 even when this method
        // returns early.
        billsType =0;
        //判断是否有箱包选中
        int number = 0;
        // users must be non-null. An empty list counts as nothing selected and stops with a toast.
        for(int i = 0;i<users.size();i++){
            if(users.get(i).isCheck==true){
                number++;
            }
        }
        if(number==0){
            ToastUtil.showToast(context,"请先选择箱包！");
            return;
        }
        // With isShowDialog false, the dialog is skipped and printing goes straight to the Wi-Fi
        // or bill path.
        if(isShowDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }

    /**箱包打印内容*/
    public void setPrintXBInfo(List<PackageInfoDataModle> infos,boolean isShowDialog){
        this.packageInfoDatas =infos;
        billsType = 3;
        if(isShowDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }

    /**打印配件标签*/
    ArrayList<Produce> selectedData;
    public void setPrintProd(ArrayList<Produce> selectedData,boolean isShowDialog){
        this.selectedData = selectedData;

        // A billsType of 1 selects part-label printing.
        billsType = 1;
        //判断是否有配件选中
        int number = 0;
        int bumberAll = 0;
        for(int i = 0;i<selectedData.size();i++){
            if(selectedData.get(i).isSelected){
                number++;
            }
        }
        if(number==0){
            ToastUtil.showToast(context,"请先选择配件！");
            return;
        }
        //判断是否有数量为0
        for(int i = 0;i<selectedData.size();i++){
            if(selectedData.get(i).printNumber>0){
                bumberAll ++;
            }
        }
        if(bumberAll ==0){
            ToastUtil.showToast(context,"配件的打印数量不能为0，请对相关打印配件侧滑更改数量在进行打印！");
            return;
        }

        if(isShowDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }

    /**
     * billsType is set to 0 by setPrintXB, 1 by setPrintProd, 2 by setPrintDocno and 3 by
     * setPrintXBInfo.
     */
    int billsType;
}
