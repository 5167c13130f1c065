package com.synetec.handscannerupdate.market.blue_print_new;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印蓝牙连接工具类
 */
public class BillsAndWifiPrintConnUpdateUtils {
    public static final String BILLSTYPE = "billsType";
    BluetoothAdapter mBluetoothAdapter;

    Dialog dialogHandle;
    private Dialog billsPrintDialog;

    public static BillsAndWifiPrintConnUpdateUtils billsAndWifiPrintConnUtils;
    public static boolean isDocno;
    PrintStyleModle printStyleModle;

    BillsAndWifiPrintModel billsAndWifiPrintModel;
    BillsPrintBean billsPrintBean;
    int billsType;

    List<DaBaoPrintActivity.User> users = new ArrayList<>();
    ArrayList<Produce> selectedData;

    SharedPreferencesHelper sp = null;

    /**
     * 单例
     */
    public static BillsAndWifiPrintConnUpdateUtils getInstence() {
        // Created on the first call and then shared by every caller. Fields keep their values
        // between screens; onDestroy clears only the dialogs and the print style.
        if (billsAndWifiPrintConnUtils == null) {
            billsAndWifiPrintConnUtils = new BillsAndWifiPrintConnUpdateUtils();
        }
        return billsAndWifiPrintConnUtils;
    }

    Context context;




    /**
     * Call this before onResume or any dialog method. It sets the context they cast and recreates
     * the print helpers for that context.
     */
    public void setBuleTooUtils(Context context) {
        this.context = context;
        bluetoothPrintUtil = new BluetoothPrintStyleUpdateUtil(context);
        bluetoothPrint2Util = new BluetoothPrintStyleUpdate2Util(context);
        // On a device without Bluetooth this is null.
        mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        billsAndWifiPrintModel = new BillsAndWifiPrintModel();
    }

    ArrayList<PrintInfoModle> infoModles;

    /*wifi 打印机*/
    PrinterBean printerBean;

    /**
     * Rebuilds the open print dialog when the screen resumes, so it shows current data. billsType
     * picks the data source: 0 is checked users, 1 is selected products, 2 is the bills print bean
     * and 3 is package info. Any other value does nothing. The dialog is rebuilt only if it is
     * already showing and the activity is not finishing. context must be a BaseActivity, or the
     * cast throws.
     */
    public void onResume() {


        if (billsType == 0) {
            // Stops at the first checked user, so the dialog is rebuilt at most once. With no user
            // checked it is left as it is.
            for (int m = 0; users != null && m < users.size(); m++) {
                if (users.get(m).isCheck) {
                    if (dialogHandle != null) {
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!((BaseActivity) context).isFinishing()) {
                                showBarcodeAllDialog();
                            }
                        }
                    }

                    break;
                }
            }

        } else if (billsType == 1) {
            for (int n = 0; selectedData != null && n < selectedData.size(); n++) {
                if (selectedData.get(n).isSelected) {
                    if (dialogHandle != null) {
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!((BaseActivity) context).isFinishing()) {
                                showBarcodeAllDialog();
                            }
                        }
                    }
                    break;
                }

            }

        } else if (billsType == 2) {
            if (billsPrintBean != null) {


                if (dialogHandle != null) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            showBarcodeAllDialog();
                        }
                    }
                }

            }
        } else if (billsType == 3) {//打包

            // An empty package list counts as nothing to print.
            if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                if (dialogHandle != null) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            showBarcodeAllDialog();
                        }
                    }
                }

            }

        }
    }

    /*单据*/
    public void onResumeBySS(int bills) {
        // Uses the same guards as onResume, but for the bills dialog. bills is passed on to the
        // rebuilt dialog.
        if (billsPrintBean != null) {


            if (billsPrintDialog != null) {
                if (billsPrintDialog != null && billsPrintDialog.isShowing()) {
                    if (!((BaseActivity) context).isFinishing()) {
                        showBarcodeDialogBySS(bills);
                    }
                }
            }

        }
    }


    /**
     * Dismisses and drops both dialogs and the print style. The singleton and its data lists stay.
     */
    public void onDestroy() {
        if (dialogHandle != null) {
            if (dialogHandle.isShowing())
                dialogHandle.dismiss();
        }

        dialogHandle = null;
        printStyleModle = null;
        if (billsPrintDialog != null) {
            if (billsPrintDialog.isShowing())
                billsPrintDialog.dismiss();
        }

        billsPrintDialog = null;
    }

    /*
    销毁弹窗
     */
    public void onDestroyDialogHandle() {
        if (dialogHandle != null) {
            if (dialogHandle.isShowing())
                dialogHandle.dismiss();
        }

        dialogHandle = null;
        printStyleModle = null;
        if (billsPrintDialog != null) {
            if (billsPrintDialog.isShowing())
                billsPrintDialog.dismiss();
        }

        billsPrintDialog = null;
    }

    /**
     * Replaces only the context. The print helpers keep the one given to setBuleTooUtils.
     */
    public void getContext(Context con) {
        context = con;
    }

    private BluetoothPrintStyleUpdateUtil bluetoothPrintUtil;
    private BluetoothPrintStyleUpdate2Util bluetoothPrint2Util;
    CheckBox ck_isFirst;
    EditText et_nums;
    LinearLayout lr_printType; //展示与隐藏

    int tag;
    // 选择打印方式（蓝牙、WIFI）选中的按钮
    RadioButton radioButton_app;
    RadioButton radioButton_pc;
    RadioGroup radioGroup_all;

    LinearLayout lr_app;// app
    LinearLayout lr_pc;// PC

    /*选择规格*/
    TextView tv_printGuiGe;      //规格名称
    LinearLayout lr_printGuiGe_pc;    //规格
    TextView tv_printGuiGe_pc;      //规格名称
    LinearLayout lr_printGuiGe_pc_prod;    //规格
    TextView tv_printGuiGe_pc_prod;      //规格名称
    LinearLayout lr_printGuiGe_pc_docno;    //规格
    TextView tv_printGuiGe_pc_docno;      //规格名称

    TextView tv_printName;//选择了app打印机

    TextView tv_message;  // 展示数据
    TextView tv_print_tips;  // 打印提示
    TextView tv_pcPrintName;  // pc打印机名称

    LinearLayout lr_all;  // 所有视图

    Packuce packuceData;
    List<PackageInfoDataModle> packageInfoDatas;
}
