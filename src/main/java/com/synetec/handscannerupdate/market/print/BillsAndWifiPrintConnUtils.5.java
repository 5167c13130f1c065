package com.synetec.handscannerupdate.market.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParse;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParseProd;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BillsAndWifiPrintConnUtils {
    Context context;
    SharedPreferencesHelper sp;
    public BluetoothBean barcodeBluetoothBean;
    public BluetoothBean billBluetoothBean;
    /**
     * Static, so every instance shares these two port slots. Index 1 holds the barcode printer's
     * port; index 0 is compared against the bill printer's address.
     */
    static public PortParameters[] mPortParam = new PortParameters[2];
    private GpService mGpService;
    private BluetoothUtil bluetoothUtil;
    ArrayList<PrintInfoModle> infoModles;
    List<PackageInfoDataModle> packageInfoDatas;
    List<DaBaoPrintActivity.User> users;
    BluetoothAdapter mBluetoothAdapter;
    public boolean isNeedUpdate;
    ArrayList<Produce> selectedData;
    int tag;
    private int printType;
    int billsType;
    Packuce packuceData;
    PrintStyleModle printStyleModle;
    BillsPrintBean billsPrintBean;

    /**
     * 打印小标入口设置
     *
     * @param
     */
    public void setPrintXB(ArrayList<PrintInfoModle> infoModles,List<DaBaoPrintActivity.User> users,boolean needBarCodeDialog) {
        this.infoModles=infoModles;
        this.users= users;
        // printType is reset to 0 on every entry. billsType records the source: 0 small labels, 1
        // parts, 2 details, 3 quality check.
        printType = 0;
        billsType=0;
        int count=0;
        // At least one box must be checked; otherwise only a toast is shown and no dialog opens.
        for (int i = 0; i < users.size(); i++) {
            if(users.get(i).isCheck){
                count++;
            }
        }
        if(count==0){
            ToastUtil.showToast(context,"请先选择箱包！");
            return;
        }
        if(needBarCodeDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }
    /**
     * 打印质检入口设置
     *
     * @param packageInfoDatas
     */
    public void setPrintXBInfo(List<PackageInfoDataModle> packageInfoDatas,boolean needBarCodeDialog) {
        this.packageInfoDatas = packageInfoDatas;
        billsType=3;
        printType = 0;
        if(needBarCodeDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }
    /**
     * 打印配件入口设置
     *
     * @param
     */
    public void setPrintProd(ArrayList<Produce> data,boolean needBarCodeDialog) {
        this.selectedData=data;
        printType = 0;
        billsType=1;
        int count=0;
        // At least one part must be selected before printing starts.
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).isSelected){
                count++;
            }
        }
        if(count==0) {
            ToastUtil.showToast(context, "请先选择配件！");
            return;
        }
        if(needBarCodeDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }

    /**
     * 打印详情入口设置
     *
     * @param
     */
    public void setPrintDocno(BillsPrintBean BillsPrintBean,Context context) {
        // Context is set here and in setAllModleToProdModel. The other entry points read it as
        // already set.
        this.context=context;
        printType = 0;
        billsType=2;
        this.billsPrintBean=BillsPrintBean;
        showBarcodeAllDialog();
    }

    /**
     * 蓝牙是否开启
     *
     * @return
     */
    public boolean blueIsOpen() {
        // Returns true only when an adapter exists and is enabled. A missing adapter or a disabled
        // one both yield false.
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(context, "不支持蓝牙的设备");
        } else if (mBluetoothAdapter.isEnabled()) {//蓝牙已经打开
            return true;
        } else {//蓝牙未打开
            // The cancel button is labelled 确定 and carries the listener that requests enabling
            // Bluetooth, while the confirm button labelled 取消 only dismisses. The dialog does not
            // block, so the method still returns false right away.
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("蓝牙未开启，确定开启蓝牙进行配对吗？")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            getBluetoothDevice();
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }
        return false;
    }

    public void getBluetoothDevice() {
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((BaseActivity) context).startActivityForResult(enabler, 0);
    }


    public  void showPop(final View v, int billsType) {
        this.billsType = billsType;
        View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_add_produce, null);
        // The popup is half the screen wide and focusable, so it takes key events while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(context.getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_chain_get = (TextView) contentView.findViewById(R.id.tv_chain_get);
        TextView tv_shougong_add = (TextView) contentView.findViewById(R.id.tv_shougong_add);
        tv_chain_get.setText("打印机设置");
        tv_shougong_add.setText("打印样式设置");
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        // A background drawable is needed for setOutsideTouchable to dismiss the popup on an
        // outside tap.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        tv_chain_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
                // Passes the first printer index from 0 to 3 that neither the bill nor the barcode
                // printer uses. For example, if the bill printer is 0 and the barcode printer is
                // 1, the extra is 2. If all four are taken, no PRINT_TYPE_KEY extra is added.
                for (int i = 0; i <= 3; i++) {
                    if((billBluetoothBean==null||i!=billBluetoothBean.printId)&&(barcodeBluetoothBean==null||i!=barcodeBluetoothBean.printId)){
                        intent.putExtra("PRINT_TYPE_KEY", i);
                        break;
                    }
                }
                intent.putExtra("TYPE_KEY", 1);
                ((BaseActivity) context).startActivityForResult(intent, 100);
                popupWindow.dismiss();
                // Set so the caller knows the printer settings screen was opened and the
                // connections may need refreshing.
                isNeedUpdate = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_shougong_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                // Uses the outer field, because the inner listener's scope shadows the method
                // parameter of the same name.
                intent.putExtra("billsType", BillsAndWifiPrintConnUtils.this.billsType);
                String module_flag = "";
                // Maps the tag to a module flag: 1→"1", 2→"4", 3→"9", 5→"10", 6→"11". Any other
                // tag sends an empty module_flag.
                switch (tag) {
                    case 1:
                        module_flag = "1";
                        break;
                    case 2:
                        module_flag = "4";
                        break;
                    case 3:
                        module_flag = "9";
                        break;
                    case 5:
                        module_flag = "10";
                        break;
                    case 6:
                        module_flag = "11";
                        break;
                }
                intent.putExtra("module_flag", module_flag);
                ((Activity) context).startActivityForResult(intent, 111);
                popupWindow.dismiss();SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // These entries are hidden, so their listeners cannot be triggered from the popup as
        // shown.
        contentView.findViewById(R.id.tv_bluetooth_setting).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_bluetooth_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
                for (int i = 0; i <= 3; i++) {
                    if((billBluetoothBean==null||i!=billBluetoothBean.printId)&&(barcodeBluetoothBean==null||i!=barcodeBluetoothBean.printId)){
                        intent.putExtra("PRINT_TYPE_KEY", i);
                        break;
                    }
                }
                context.startActivity(intent);
                popupWindow.dismiss();
                isNeedUpdate = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_bluetooth_style).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_bluetooth_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                context.startActivity(intent);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 连接蓝牙设备
     */
    public void connectBluetoothDevice() {
        // The preferences helper is created lazily because context may only be set after
        // construction.
        if (sp == null) {
            sp = new SharedPreferencesHelper(context);
        }
        // Only the "BILLS" mode connects here; any other stored mode leaves the ports untouched.
        String wifiOrBills = sp.getString("ISWIFIORBILLS");
        if (StringUtil.isSame(wifiOrBills, "BILLS")) {
            // Without a barcode printer address there is nothing to connect to.
            if (barcodeBluetoothBean == null || StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                return;
            }
            // Recreated if cleared, keeping the two-slot layout the comparisons below rely on.
            if(null==mPortParam){
                mPortParam = new PortParameters[2];
            }
            if (null == mPortParam[1] || !mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address)) {
                // Slot 1 is rebuilt only when it isn't already bound to the barcode address. It is
                // also skipped when slot 0 already holds the bill printer's address and the bill
                // and barcode printers share that address, so one printer is not connected twice.
                if (null == mPortParam[0] || !mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address) || !billBluetoothBean.address.equals(barcodeBluetoothBean.address)) {
                    mPortParam[1] = new PortParameters();
                    mPortParam[1].setPortType(4);
                    mPortParam[1].setBluetoothAddr(barcodeBluetoothBean.address);
                    bluetoothUtil.connectBluetoothDevice(mGpService, barcodeBluetoothBean.printId, mPortParam[1]);
                }
            }
        }
    }

    public void setAllModleToProdModel(Context context, Object object, int tag, String pids, String docno, String whid) {

        this.context = context;
        this.tag = tag;
        // Only tags 5 and 6 fetch print data; every other tag only shows a toast.
        switch (tag) {
            case 6:
            case 5:
                printActionGetBarCodePrintDataSource(pids, docno, tag, whid);
                break;
            default:
                ToastUtil.showToast(context, "维护中，请暂时在电脑端打印！");

        }
    }

    /**
     * 通过pull解析设别打印xml、转到小标的内容Model---》Prodmodel
     *
     * @param <T>
     * @return
     */
    private <T> List<T> parseXmByPull() {
        // The print style's XML takes precedence. When printStyleModle is null, packuceData must
        // be set.
        String newXm = printStyleModle != null ? printStyleModle.xmlData : packuceData.xmlData;
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(newXm.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this branch is not expected to run. If it did,
            // a null stream would reach the parser.
            e.printStackTrace();
        }
        // billsType 0 (small labels) uses PullParse; every other bills type uses PullParseProd.
        List li = billsType == 0 ? PullParse.getInstance().xmlParse(is) : PullParseProd.getInstance().xmlParse(is);
        return li;
    }

    /**
     * 获取对应的打印xml数据源
     *
     * @param
     */
    private void printActionGetPrintDataSource(String module_flag, String id, String docno) {
        ((BaseActivity) context).showLoadDialog();
        final Paramats paramats = new Paramats("BoxCodeAction.GetBoxCode", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("docno", docno);
        new ApiCaller2(new PrintStyleActionGetStyles(context)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }
    /**
     * 获取对应的打印xml数据源
     *
     * @param
     */
    private void printActionGetBarCodePrintDataSource(String pids, String docno, int tag, String whid) {
        ((BaseActivity) context).showLoadDialog();
        final Paramats paramats = new Paramats("PrintAction.GetBarCodePrintDataSource", ((BaseActivity) context).mUser.rentid);
        // Tags 1 to 3 send the ids as "id" with the document number and an empty "pids". Tags 5
        // and 6 send "KC" with the warehouse id and the ids as "pids", and no docno.
        switch (tag) {
            case 1:
                paramats.setParameter("type", "PP");
                paramats.setParameter("id", pids);
                paramats.setParameter("pids", "");
                paramats.setParameter("docno", docno);
                break;
            case 2:
                paramats.setParameter("type", "PT");
                paramats.setParameter("id", pids);
                paramats.setParameter("pids", "");
                paramats.setParameter("docno", docno);
                break;

            case 3:
                paramats.setParameter("type", "SE");
                paramats.setParameter("id", pids);
                paramats.setParameter("pids", "");
                paramats.setParameter("docno", docno);
                break;
            case 5:
            case 6:
                paramats.setParameter("type", "KC");
                paramats.setParameter("whid", whid);
                paramats.setParameter("pids", pids);
                break;
        }

        new ApiCaller2(new PrintActionGetBarCodePrintDataSource(context)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }
}
