/*
 * Runs every print job for package labels, product barcodes, bill documents and package details
 * from one shared singleton. A caller runs setBuleTooUtils first, which creates the label utils,
 * the Bluetooth adapter and the PC print model. It then loads data with one of the setPrint
 * methods, which also fixes billsType, and either shows the print dialog or calls
 * isClientWifiOrBills to print at once. Both routes read saved preferences to choose a PC host, a
 * WiFi printer or a Bluetooth printer reached through sendMessage. The static isDocno flag is
 * raised before each Bluetooth send and cleared inside it, so one click sends one job.
 */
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
import com.synetec.handscannerupdate.basis.prints.xml_parse.XmlParsePrintModle;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.market.PackageRemoteStyleActivity;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.HashMap;
import java.util.Map;
import android.view.LayoutInflater;
import com.synetec.handscannerupdate.market.blue_print_new.util.PrinterCommand;
import com.synetec.handscannerupdate.market.print.tsc_30.TSC_30BillsAndWifiPrintConnUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParse;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParseProd;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import android.view.Gravity;
import android.view.Window;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;

/**
 * 打印蓝牙连接工具类
 */
public class BillsAndWifiPrintConnUpdateUtils {
    /**
     * Public key with the same text as the "billsType" extra that this class puts on the intents
     * opening PrintStyleActivity. The puts here use the literal string, not this constant, so if
     * either spelling changes the other must be changed by hand to keep them equal.
     */
    public static final String BILLSTYPE = "billsType";

    /*-----------------------------打印逻辑层 start-----------------------------*/
    BluetoothAdapter mBluetoothAdapter;

    /**
     * Main print dialog. showBarcodeAllDialog inflates it once from dialog_u_print and reuses it
     * afterwards; later calls only refresh its labels and visibility. onDestroy and
     * onDestroyDialogHandle set it back to null, so the next show inflates a new view and rebinds
     * every view field through lisnerItemStart. onResume takes a non-null dialog that is showing
     * as the sign that its labels need refreshing after a picker returns.
     */
    Dialog dialogHandle;
    /**
     * Separate dialog for sales and return bills, built once by showBarcodeDialogBySS from
     * dialog_u_print_bills. Its listeners capture the page type of the call that built it. A later
     * call with another page type therefore keeps the first page type's listeners until onDestroy
     * or onDestroyDialogHandle sets this field to null and the next call builds a fresh dialog.
     */
    private Dialog billsPrintDialog;

    /**
     * The single shared instance returned by getInstence. Because it lives in a static field,
     * every field of this class (context, lists, dialogs, billsType, tag) outlives the screen that
     * set it and is still there for the next screen that uses the class. Callers therefore reset
     * what they need through the setPrint methods rather than relying on defaults.
     */
    public static BillsAndWifiPrintConnUpdateUtils billsAndWifiPrintConnUtils;

	/**
	 * Gate for Bluetooth sends. The click handlers and isClientWifiOrBills raise it right before
	 * calling sendMessage or printBillsByBluetooth, and those methods clear it before sending
	 * anything. A second call that arrives without a new raise prints nothing; it only dismisses
	 * the loading dialog. Being static, the flag is shared by both dialogs and every caller.
	 */
	public static boolean isDocno;// 设置的打印是否生效
    /**
     * Template for product barcodes (billsType 1). showBarcodeAllDialog and isClientWifiOrBills
     * load it from the preference "PRINTSTYLEMODLE" plus a module flag plus the user id, and
     * parseXmByPull parses its xmlData. It stays null when nothing was saved, and the product
     * print paths then stop with a toast. onDestroy clears it so the next print reloads it.
     */
    PrintStyleModle printStyleModle;
    //接口请求
    BillsAndWifiPrintModel billsAndWifiPrintModel;

    /**打印单据*/
    BillsPrintBean billsPrintBean;

    /**
     * Job kind that every branch switches on: 0 prints package labels for the checked entries of
     * users, 1 prints product barcodes from selectedData, 2 prints the single bill in
     * billsPrintBean, 3 prints the package detail list in packageInfoDatas. The setPrint methods,
     * setPrintDocno and showPop set it, and it keeps its last value between calls because the
     * object is a singleton.
     */
    int billsType ;

    /**
     * Packages shown on the packing screen, indexed in step with infoModles: entry i of users says
     * whether entry i of infoModles is printed. Every loop that reads isCheck then reads
     * infoModles with the same index, so the two lists must be in the same order and infoModles at
     * least as long as users.
     */
    List<DaBaoPrintActivity.User> users = new ArrayList<>();
	/**
	 * Product rows for billsType 1, set by setPrintProd. The PC path sends one detail entry per
	 * row of this list, while the WiFi and Bluetooth paths hand the list to the template printers,
	 * either whole or row by row for the special tenant case.
	 */
	ArrayList<Produce> selectedData;// 物码
	/**
	 * Preference store for the user's print settings (mode, hosts, styles, WiFi list). It is null
	 * until showBarcodeAllDialog, showBarcodeDialogBySS or isClientWifiOrBills creates it.
	 * lisnerItemStart reads it without a check, so it relies on showBarcodeAllDialog having
	 * created it first; the setPC setters simply skip the write while it is still null.
	 */
	SharedPreferencesHelper sp = null;// 用户的打印设置

    /**
     * 单例
     */
    public static BillsAndWifiPrintConnUpdateUtils getInstence() {
        // The instance is created on first use and never replaced, so a screen must call
        // setBuleTooUtils or getContext to point the shared object at its own context before
        // showing dialogs or printing; otherwise the context of an earlier screen is used.
        if (billsAndWifiPrintConnUtils == null) {
            billsAndWifiPrintConnUtils = new BillsAndWifiPrintConnUpdateUtils();
        }
        return billsAndWifiPrintConnUtils;
    }
    //上下文对象
    Context context;




    /**
     * Must run before any print path. It stores the context and creates the two label utils, the
     * Bluetooth adapter and the PC print model, which the dialogs, sendMessage and
     * isClientWifiOrBills call without null checks. Calling it again replaces all four with new
     * objects built on the new context.
     */
    public void setBuleTooUtils(Context context) {
        this.context = context;
        bluetoothPrintUtil = new BluetoothPrintStyleUpdateUtil(context);
        bluetoothPrint2Util = new BluetoothPrintStyleUpdate2Util(context);
        // getDefaultAdapter returns null on a device without Bluetooth hardware; blueIsOpen checks
        // for that and shows a toast instead of trying to print.
        mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        // Model that sends print requests to the PC host; every PC branch calls it with the saved
        // host MAC, XID and the login token.
        billsAndWifiPrintModel = new BillsAndWifiPrintModel();
    }

    /**箱包打印内容，两种方式*/
	ArrayList<PrintInfoModle> infoModles;// 箱码
    /**
     * WiFi target reused across jobs. It is created on first use, and each WiFi branch overwrites
     * its ip and port from the saved entry being printed, so both address parts always come from
     * the current entry rather than from an earlier job.
     */
    PrinterBean printerBean;

    /**
     * Called from the host screen's resume to refresh the open print dialog after a picker
     * activity returns. For each billsType it checks that there is something to print and that the
     * main dialog exists, is showing and sits on a live activity, then calls showBarcodeAllDialog.
     * With the dialog already built and showing, that call only re-reads the saved printer, style
     * and host names into the labels.
     */
    public void onResume() {


        if (billsType == 0) {
            // Stops at the first checked package: a single refresh is enough, and the loop only
            // confirms that the selection is not empty.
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
            // Same rule for products: the first selected row triggers one refresh and ends the
            // loop; with no row selected nothing is refreshed.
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
            // A bill job only needs billsPrintBean to be set; there is no selection to test before
            // refreshing.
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

            // A package detail job refreshes only when the detail list holds at least one entry.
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
        // Resume hook for the bills dialog. The bills argument is passed on as the page type of
        // showBarcodeDialogBySS: 1 refreshes the sales bill style name, any other value the return
        // bill style name. Nothing happens unless a bill is loaded and the bills dialog is showing
        // on a live activity.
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
     * Dismisses both dialogs when they are showing and drops them, together with the product
     * template, so the next show builds fresh views and reloads the template. The lists,
     * billsType, tag and the stored context are left untouched.
     */
    public void onDestroy() {
        if (dialogHandle != null) {
            if (dialogHandle.isShowing())
                dialogHandle.dismiss();
        }

        // Setting the field to null, not only dismissing, is what makes showBarcodeAllDialog run
        // lisnerItemStart again and rebind the view fields to the new dialog's views.
        dialogHandle = null;
        // Clearing the template forces the next product print to reload it from preferences in
        // showBarcodeAllDialog or isClientWifiOrBills.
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
        // Runs the same steps as onDestroy in the same order, for callers that close the dialogs
        // at a point other than screen destruction.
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
     * Despite the name this only stores a new context. The label utils and the model created in
     * setBuleTooUtils are not rebuilt, and the dialogs keep the context they were built with until
     * they are dropped.
     */
    public void getContext(Context con) {
        context = con;
    }

	/**
	 * Label generator shared by the WiFi and Bluetooth paths. The WiFi calls pass printerBean with
	 * the list of chosen package records, while the Bluetooth calls in sendMessage pass 0, null
	 * and a single record, so both overloads of each label method must be kept in step when a
	 * style is added.
	 */
	private BluetoothPrintStyleUpdateUtil bluetoothPrintUtil;// 标准打印格式(蓝牙)
	private BluetoothPrintStyleUpdate2Util bluetoothPrint2Util;// 标准打印格式(蓝牙)2
    /**
     * Its checked state is passed as the final boolean of every print call. showBarcodeAllDialog
     * unchecks it each time the main dialog becomes visible and the bills dialog unchecks it when
     * built; wherever the view is missing, false is passed instead.
     */
    CheckBox ck_isFirst;
    /**
     * Copy count editor of the bill dialogs; a text watcher parses every change back into
     * billsPrintBean.printNums, so the editor and the bean hold the same count.
     */
    EditText et_nums;
    LinearLayout lr_printType; //展示与隐藏

    /**
     * Source document kind set by setAllModleToProdModel. It picks the reference type sent to the
     * PC host (1 "PP", 2 "PT", 3 "SE", 5 and 6 "KC") and the module flag for template lookup (1
     * gives "1", 2 gives "4", 3 gives "9", 5 gives "10", 6 gives "11").
     */
    int tag;// 类型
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

    /**
     * Printer name label, bound by whichever dialog was built last. sendMessage reads its text and
     * aborts when nothing remains after the Bluetooth prefix is removed.
     */
    TextView tv_printName;//选择了app打印机

    TextView tv_message;  // 展示数据
    TextView tv_print_tips;  // 打印提示
    TextView tv_pcPrintName;  // pc打印机名称

    LinearLayout lr_all;  // 所有视图
    //打包数据实体类
	Packuce packuceData;// 打印模式数据
    //要打印的详细小包裹
	List<PackageInfoDataModle> packageInfoDatas;// 打包


    //初始化onItemListener
    public void lisnerItemStart(View view, final Dialog dialogs) {
        // Binds the dialog_u_print views to fields and wires all of its listeners. It runs once
        // per built dialog, so the visibility chosen here reflects billsType at build time;
        // showBarcodeAllDialog repeats the per-type visibility on each show to cover later type
        // changes. sp must already exist because it is read here without a check.
        tv_printName = (TextView) view.findViewById(R.id.tv_printName);
        tv_printGuiGe = (TextView) view.findViewById(R.id.tv_printGuiGe);
        tv_message = (TextView) view.findViewById(com.mj_library.R.id.tv_message);
        lr_all = (LinearLayout) view.findViewById(R.id.lr_all);
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        et_nums = (EditText) view.findViewById(R.id.et_nums);
        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        lr_printType = (LinearLayout) view.findViewById(R.id.lr_printType);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_all);
        radioButton_pc = (RadioButton) view.findViewById(R.id.radioButton_pc);
        radioButton_app = (RadioButton) view.findViewById(R.id.radioButton_app);
        lr_pc = (LinearLayout) view.findViewById(R.id.lr_pc);
        tv_pcPrintName = (TextView) view.findViewById(R.id.tv_pcPrintName);
        TextView tv_pcSelect = (TextView) view.findViewById(R.id.tv_pcSelect);
        lr_printGuiGe_pc = (LinearLayout) view.findViewById(R.id.lr_printGuiGe_pc);
        tv_printGuiGe_pc = (TextView) view.findViewById(R.id.tv_printGuiGe_pc);
        lr_printGuiGe_pc_docno = (LinearLayout) view.findViewById(R.id.lr_printGuiGe_pc_docno);
        tv_printGuiGe_pc_docno = (TextView) view.findViewById(R.id.tv_printGuiGe_pc_docno);
        lr_printGuiGe_pc_prod = (LinearLayout) view.findViewById(R.id.lr_printGuiGe_pc_prod);
        tv_printGuiGe_pc_prod = (TextView) view.findViewById(R.id.tv_printGuiGe_pc_prod);
        TextView tv_GuiGeSelect_pc = (TextView) view.findViewById(R.id.tv_GuiGeSelect_pc);
        TextView tv_GuiGeSelect_pc_docno = (TextView) view.findViewById(R.id.tv_GuiGeSelect_pc_docno);
        TextView tv_GuiGeSelect_pc_prod = (TextView) view.findViewById(R.id.tv_GuiGeSelect_pc_prod);
        lr_app = (LinearLayout) view.findViewById(R.id.lr_app);
        // Types 0, 1 and 3 can be sent to a PC host, so the PC/app switch is shown for them. Type
        // 1 uses the product style row; types 0 and 3 use the package and document style rows.
        if (billsType == 0 || billsType == 1 || billsType == 3) {
            if (billsType == 1) {
                lr_printGuiGe_pc_prod.setVisibility(View.VISIBLE);
                //隐藏不需要的样式
                lr_printGuiGe_pc.setVisibility(View.GONE);
                lr_printGuiGe_pc_docno.setVisibility(View.GONE);
            } else {
                lr_printGuiGe_pc_prod.setVisibility(View.GONE);
                //显示需要的样式
                lr_printGuiGe_pc.setVisibility(View.VISIBLE);
                lr_printGuiGe_pc_docno.setVisibility(View.VISIBLE);
            }
            // A user with no saved mode starts in PC mode, and the default is written at once so
            // the print button, which reads the preference rather than the radio buttons, sees the
            // same mode the switch shows.
            if (StringUtil.isEmpty(sp.getString("PRINTPCANDAPP"))) {
                sp.putString("PRINTPCANDAPP", "PC");
            }
            lr_printType.setVisibility(View.VISIBLE);
            // Any saved value other than "APP" selects PC mode, including the default just
            // written. In PC mode the host label shows the saved remark, or the saved MAC when the
            // remark is empty, and the three style labels show their saved names.
            if (StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")), "APP")) {
                radioButton_pc.setChecked(false);
                radioButton_app.setChecked(true);
            } else {
                radioButton_pc.setChecked(true);
                radioButton_app.setChecked(false);
                //回显主机名称
                tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK")) ? sp.getString("PRINTPCMAC") : sp.getString("PRINTPCMACREMARK"));
                //回显PC主机的样式名称
                tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
                //回显PC主机的单据样式名称
                tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
                //回显PC主机Prod的样式名称
                tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));
            }
            // The group listener is attached only below, so the setChecked calls above do not
            // update the layouts; this block shows the PC block or the app block to match the
            // radio state just set.
            if (radioButton_pc.isChecked()) {
                lr_pc.setVisibility(View.VISIBLE);
                lr_app.setVisibility(View.GONE);
            } else if (radioButton_app.isChecked()) {
                lr_pc.setVisibility(View.GONE);
                lr_app.setVisibility(View.VISIBLE);
            }
            // Saves the choice on every switch, so the mode survives dialog rebuilds and is what
            // both the print button and isClientWifiOrBills read.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == radioButton_pc.getId()) {
                        lr_pc.setVisibility(View.VISIBLE);
                        lr_app.setVisibility(View.GONE);
                        //PC单据
                        sp.putString("PRINTPCANDAPP", "PC");
                    } else {
                        lr_pc.setVisibility(View.GONE);
                        lr_app.setVisibility(View.VISIBLE);
                        //app单据
                        sp.putString("PRINTPCANDAPP", "APP");
                    }
                    // Reports the change to the tracking helper; it has no effect on printing.
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
        } else {
            lr_printType.setVisibility(View.GONE);
            lr_printGuiGe_pc.setVisibility(View.GONE);
            lr_printGuiGe_pc_docno.setVisibility(View.GONE);
            lr_pc.setVisibility(View.GONE);
            if (billsType == 2) {
                lr_all.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
                // Tag 5 bills default the copy count to the parsed fqty, raised to 1 when parsing
                // gives 0; e.g. fqty "6" gives 6 copies, and a quantity of 0 still prints one.
                // Other tags keep whatever printNums the bean already holds.
                if (billsPrintBean.tag == 5) {
                    billsPrintBean.printNums = MyIntegerUtils.parseInt(billsPrintBean.fqty);
                    if (billsPrintBean.printNums == 0) {
                        billsPrintBean.printNums = 1;
                    }
                    et_nums.setText(billsPrintBean.printNums + "");
                } else {
                    et_nums.setText(billsPrintBean.printNums + "");
                }
                // Plus and minus edit billsPrintBean.printNums directly and echo it into et_nums;
                // setting the text also runs the watcher below, which parses the same value back
                // into the bean.
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        billsPrintBean.printNums++;
                        et_nums.setText(billsPrintBean.printNums + "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The floor here is 0: minus is refused only when the count is already 0
                        // or less, so pressing minus at 1 gives 0. The bills dialog built by
                        // initBillsDialogViewAndListener uses 1 as its floor.
                        if (billsPrintBean.printNums <= 0) {
                            ToastUtil.showToast(context, "单据打印的数量不能小于0哦");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        billsPrintBean.printNums--;
                        et_nums.setText(billsPrintBean.printNums + "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                et_nums.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the bean in step with typed input, so a count typed by hand, not
                        // only one set with the buttons, is what gets printed.
                        billsPrintBean.printNums = MyIntegerUtils.parseInt(s.toString());
                    }
                });
            } else {
                lr_all.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        }
        // The remaining controls exist whatever the job kind, so they are bound outside the
        // type-specific branch above.
        TextView tv_printSelect = (TextView) view.findViewById(R.id.tv_printSelect);
        TextView tv_guiGeSelect = (TextView) view.findViewById(R.id.tv_GuiGeSelect);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_calcle = (TextView) view.findViewById(R.id.tv_calcle);
        TextView tv_in = (TextView) view.findViewById(R.id.tv_in);
        // The finish-without-printing button appears only for package labels (type 0).
        if (billsType == 0) {
            tv_in.setVisibility(View.VISIBLE);
        } else {
            tv_in.setVisibility(View.GONE);
        }
        ck_isFirst = (CheckBox) view.findViewById(R.id.ck_isFirst);
        // Print button. For types 0, 1 and 3 in PC mode the job goes to the PC host and the
        // handler returns. Otherwise the saved ISWIFIORBILLS value picks WiFi when it is "WIFI"
        // and Bluetooth for any other value. Each path checks its own requirement (host MAC, a
        // selected WiFi entry, a template, a Bluetooth slot) and reports a missing one with a
        // toast.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //PC主机打印
                if ((billsType == 0 || billsType == 1 || billsType == 3) && StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {
                    // Without a saved host MAC there is nowhere to send the request, so the click
                    // ends here.
                    if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                        ToastUtil.showmToast(context, "还未选择任何的主机！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //设置要打印的单据id
                    StringBuffer stringBuffer = new StringBuffer();
                    // Joins the packageid of each checked package into a comma list with a
                    // trailing comma; e.g. checked packages with ids 11 and 12 give "11,12,".
                    // users and infoModles are read with the same index, so their order must
                    // match.
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).isCheck) {
                            stringBuffer.append(infoModles.get(i).packageid);
                            stringBuffer.append(",");
                        }
                    }
                    //设置要打印小包裹的内容
                    StringBuffer packageInfo = new StringBuffer();
                    // Package detail ids are joined the same way but without any selection filter:
                    // every row of the detail list is sent.
                    for (int i = 0; packageInfoDatas != null && i < packageInfoDatas.size(); i++) {
                        packageInfo.append(packageInfoDatas.get(i).packageid);
                        packageInfo.append(",");
                    }
                    // Package labels go to the host under the "TPackage" reference with the
                    // package style id, with empty strings in the two parameters between the
                    // reference type and the style id.
                    if (billsType == 0) {
                        //打印单据
                        billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken, stringBuffer.toString(), "TPackage", "", "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")),
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {
                                        // On host success the packing flow is closed as after an
                                        // in-app print: isPrintIn is set to "true", the proceed
                                        // screen is finished unless ISADDPACKONLY reads "true",
                                        // the flag is reset to "false", and the print screen is
                                        // finished.
                                        AppContext.getInstance().put("isPrintIn", "true");
                                        //当前操作是否是“直发打包”，是的话，禁止销毁“商品的操作页面”
                                        if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ?
                                                AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                                            //销毁打包操作
                                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                        }
                                        // Resetting the flag right after it is read means it
                                        // affects only this one print.
                                        AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                                        FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                    } else if (billsType == 1) {
                        // Local list shadowing the infoModles field. It holds one map per product
                        // row with "detailid" and "num", where num is the row's printNumber as
                        // text.
                        List<Map<String, String>> infoModles = new ArrayList<>();
                        String refId = "";
                        String refType = "";
                        // The tag picks the reference type and where refId comes from: the row id
                        // for tags 1 and 2, the row mid for tag 3. Each row overwrites refId, so
                        // after the loop it holds the value of the last row.
                        switch (tag) {
                            case 1:
                                for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("detailid", selectedData.get(i).detailid);
                                    map.put("num", selectedData.get(i).printNumber + "");
                                    infoModles.add(map);
                                    refId = selectedData.get(i).id;
                                }
                                refType = "PP";
                                break;
                            case 2:
                                for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("detailid", selectedData.get(i).detailid);
                                    map.put("num", selectedData.get(i).printNumber + "");
                                    infoModles.add(map);
                                    refId = selectedData.get(i).id;
                                }
                                refType = "PT";
                                break;
                            case 3:
                                for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("detailid", selectedData.get(i).detailid);
                                    map.put("num", selectedData.get(i).printNumber + "");
                                    infoModles.add(map);
                                    refId = selectedData.get(i).mid;
                                }
                                refType = "SE";
                                break;
                            // Stock rows (tags 5 and 6) have no single document id, so refId stays
                            // empty and detailid is prodid joined with whid; e.g. prodid "100" and
                            // whid "7" give "1007".
                            case 5:
                            case 6:
                                //商品店铺库存
                                for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("detailid", selectedData.get(i).prodid + "" + selectedData.get(i).whid);
                                    map.put("num", selectedData.get(i).printNumber + "");
                                    infoModles.add(map);
                                }
                                // A tag outside 1, 2, 3, 5 and 6 leaves refType and refId empty
                                // and the list empty, and the request is still sent with those
                                // values.
                                refType = "KC";
                                break;
                        }
                        //打印指定的类型的单据
                        billsAndWifiPrintModel.getPrintActionPrinterForAppAndBarCode(context, "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEPRODID")), sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), refId, refType, infoModles, AppContext.getInstance().getUserBean().logintoken,
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {

                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                    } else if (billsType == 3) {
                        //打印小包裹
                        billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken, packageInfo.toString(), "SD", "235", "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEDOCNOID")),
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {
                                        // Package detail jobs close the packing flow on host
                                        // success with the same steps as package labels.
                                        AppContext.getInstance().put("isPrintIn", "true");
                                        //当前操作是否是“直发打包”，是的话，禁止销毁“商品的操作页面”
                                        if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ?
                                                AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                                            //销毁打包操作
                                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                        }
                                        AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                                        FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                    }
                    // Returning here keeps a PC job from also being sent through WiFi or
                    // Bluetooth.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //app打印：按保存的方式走WIFI打印或蓝牙打印
                if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                    List<WifiPrintModle> list = null;
                    // The saved WiFi list is JSON of WifiPrintModle entries. When the preference
                    // is the empty string the list stays null; cases 0 and 1 then report that no
                    // printer is chosen, while cases 2 and 3 print nothing and show no message.
                    if (!"".equals(sp.getString("WIFILIST"))) {
                        Gson gson = new Gson();
                        list = gson.fromJson(sp.getString("WIFILIST"),
                                new TypeToken<List<WifiPrintModle>>() {
                                }.getType());
                    }
                    switch (billsType) {
                        case 0:
                            // Uses the first WiFi entry flagged isSelect; the return at the end of
                            // this block means any later selected entries are ignored.
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect) {
                                        // The shared PrinterBean is created once and readdressed
                                        // for this job.
                                        if (printerBean == null) {
                                            printerBean = new PrinterBean();
                                        }
                                        printerBean.ip = list.get(i).ip;
                                        printerBean.port = list.get(i).port;
                                        // Builds the chosen package records and their total
                                        // quantity. MyDoubleUtils.add sums the qty strings
                                        // starting from "0"; e.g. checked quantities "2" and "3.5"
                                        // give "5.5". The total is then written into qtyAll of
                                        // every chosen record, which changes the shared infoModles
                                        // entries themselves.
                                        ArrayList<PrintInfoModle> printInfoModles = new ArrayList<>();
                                        String qtyAll = "0";
                                        //根据已选单据id  过滤要打印的内容
                                        for (int j = 0; j < users.size(); j++) {
                                            if (users.get(j).isCheck) {
                                                printInfoModles.add(infoModles.get(j));
                                                qtyAll = MyDoubleUtils.add(qtyAll, infoModles.get(j).qty);
                                            }
                                        }
                                        for (int n = 0; n < printInfoModles.size(); n++) {
                                            printInfoModles.get(n).qtyAll = qtyAll;
                                        }
                                        // A saved custom package template takes priority over the
                                        // fixed style names. parseXmByPull reads packuceData,
                                        // which is assigned on the next line, and the print is
                                        // skipped when the template carries no XML.
                                        if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid))) {
                                            packuceData = new Gson().fromJson(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid), new TypeToken<Packuce>() {
                                            }.getType());
                                            List photos = parseXmByPull();
                                            if (photos != null) {
                                                new WifiPrintStyleUtil(context).printPack(printerBean, packuceData, ck_isFirst != null ? ck_isFirst.isChecked() : false, photos, printInfoModles);
                                            }
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1(动)")) {
                                            // Otherwise the user's saved style name picks one
                                            // fixed label method. Each branch passes the package
                                            // count, the WiFi target, the chosen records, two size
                                            // numbers and the checkbox state; e.g. "10*8*1(新3)"
                                            // passes 10 and 8. Names must match the saved strings
                                            // exactly, and showBarcodeAllDialog labels the dialog
                                            // from the same names.
                                            bluetoothPrintUtil.sendLabel_6_4_1(users.size(), printerBean, printInfoModles, 6, 4, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_6_5_1(users.size(), printerBean, printInfoModles, 6, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1")) {
                                            bluetoothPrint2Util.sendLabel_6_5_1_WXKT(users.size(), printerBean, printInfoModles, 6, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1(简)")) {
                                            bluetoothPrint2Util.sendLabel_6_5_1_WXKT_J(users.size(), printerBean, printInfoModles, 6, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS7*5*1")) {
                                            bluetoothPrintUtil.sendLabel_JMS7_5_1(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZTY7*5*1")) {
                                            bluetoothPrint2Util.sendLabel_GZTY7_5_1(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZDTG7*5*1")) {
                                            bluetoothPrint2Util.sendLabel_ZDTG7_5_1(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFSL7*10*1")) {
                                            bluetoothPrintUtil.sendLabel_HFSL7_10_1(users.size(), printerBean, printInfoModles, 7, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*4*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_7_4_1(users.size(), printerBean, printInfoModles, 7, 4, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_5(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(精简版)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_5_NC(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZ8*5*1")) {
                                            bluetoothPrintUtil.sendLabel_8_5_GZ(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1新1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_5_X1(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XG8*5*1")) {
                                            bluetoothPrintUtil.sendLabel_8_5_XG(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(完整)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_RW1(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SYRW10*8*1(完整)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_RWSY(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(简化)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_RW2(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新1)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_SLS(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新1)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_HJ(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_RZ(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)(JL)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_RZ_JL(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "15*10*1(新1_竖打)")) {
                                            bluetoothPrintUtil.sendLabel_15_10_HJ(users.size(), printerBean, printInfoModles, 15, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "9*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_9_5(users.size(), printerBean, printInfoModles, 9, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
                                            bluetoothPrint2Util.sendLabel_9_5_bf(users.size(), printerBean, printInfoModles, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
                                            bluetoothPrint2Util.sendLabel_9_5_mx(users.size(), printerBean, printInfoModles, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1")) {
                                            bluetoothPrintUtil.sendLabel_9_6(users.size(), printerBean, printInfoModles, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简1)(动)")) {
                                            bluetoothPrintUtil.sendLabel_9_6_J1(users.size(), printerBean, printInfoModles, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简2)(动)")) {
                                            bluetoothPrintUtil.sendLabel_9_6_J2(users.size(), printerBean, printInfoModles, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1(简)")) {
                                            bluetoothPrintUtil.sendLabel_9_6_BJSYJ(users.size(), printerBean, printInfoModles, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1")) {
                                            bluetoothPrintUtil.sendLabel_9_6_BJSY(users.size(), printerBean, printInfoModles, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1")) {
                                            bluetoothPrintUtil.sendLabel_7_5_MZ(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新1动)")) {
                                            bluetoothPrintUtil.sendLabel_7_5_1(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新2)(动)")) {
                                            bluetoothPrintUtil.sendLabel_7_5_1_X2(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT7*5*1")) {
                                            bluetoothPrintUtil.sendLabel_7_5_HT(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBBBD7*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_7_5_HBBBD(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_75_5_1(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1新1(动)")) {
                                            bluetoothPrintUtil.sendLabel_75_5_X1(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HKBF7.5*6*1")) {
                                            bluetoothPrint2Util.sendLabelLogisitcs_7_6_hkbf(users.size(), printerBean, printInfoModles, 7, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY7.5*6*1")) {
                                            bluetoothPrint2Util.sendLabelLogisitcs_7_6_XHLY(users.size(), printerBean, printInfoModles, 7, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJCSSD7.5*9*1")) {
                                            bluetoothPrintUtil.sendLabel_75_9_BJCSSD(users.size(), printerBean, printInfoModles, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HJ7.5*5")) {
                                            bluetoothPrintUtil.sendLabel_75_5_HJ(users.size(), printerBean, printInfoModles, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RT7.4*9.9*1")) {
                                            bluetoothPrint2Util.sendLabel_74_99_RT(users.size(), printerBean, printInfoModles, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LS7*9*1")) {
                                            bluetoothPrintUtil.sendLabel_7_9_1(users.size(), printerBean, printInfoModles, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZHB7*9*1")) {
                                            bluetoothPrintUtil.sendLabel_7_9_1GZHB(users.size(), printerBean, printInfoModles, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZ7*6*1")) {
                                            bluetoothPrintUtil.sendLabel_7_6_1HZ(users.size(), printerBean, printInfoModles, 7, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1")) {
                                            bluetoothPrintUtil.sendLabel_6_4(users.size(), printerBean, printInfoModles, 6, 4, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(新1)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_5_GX(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1")) {
                                            bluetoothPrintUtil.sendLabel_8_5_ZJ(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_5_ZJ_D(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HF8*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_5_HF(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "TYT8*5*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_5_TYT(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SNJY8*5*1")) {
                                            bluetoothPrint2Util.sendLabel_8_5_SNJY(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新3)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_YC(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新4)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_TZ(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1")) {
                                            bluetoothPrintUtil.sendLabel_10_7_HL(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(新)")) {
                                            bluetoothPrintUtil.sendLabel_10_7_HL_X(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新5)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_YH(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新6)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_YD(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新7)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_FM(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新8)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_SF(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新9)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_SF_9(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新10)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_XA(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新11)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_11(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新12)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_12(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YPT10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_YPT(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMBG10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_KMBG(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFRS10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_HFRS(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_XBH(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1(新)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_XBH_X(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CX10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_CX(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "NJSHZ10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_NJSHZ(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*8*1")) {
                                            bluetoothPrint2Util.sendLabel_10_8_WK(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HGC10*8*1")) {
                                            bluetoothPrint2Util.sendLabel_10_8_HGC(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SWJ10*8*1")) {
                                            bluetoothPrint2Util.sendLabel_10_8_SWJ(users.size(), printerBean, printInfoModles, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZDN10*13*1")) {
                                            bluetoothPrint2Util.sendLabel_10_13_HZDN(users.size(), printerBean, printInfoModles, 10, 13, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JNSS10*7*1")) {
                                            bluetoothPrintUtil.sendLabel_10_7_JNSS(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RMQP10*7*1")) {
                                            bluetoothPrint2Util.sendLabel_10_7_RMQP(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_PK_10*7*1")) {
                                            bluetoothPrint2Util.sendLabel_10_7_RZLPK(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_FT_10*7*1")) {
                                            bluetoothPrint2Util.sendLabel_10_7_RZLFT(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(精简)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_7_HLJJ(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新1)")) {
                                            bluetoothPrintUtil.sendLabel_10_7_YD(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新2)")) {
                                            bluetoothPrintUtil.sendLabel_10_7_X2(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "AY10*7*1")) {
                                            bluetoothPrintUtil.sendLabel_10_7_AY(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JDL10*7*1")) {
                                            bluetoothPrintUtil.sendLabel_10_7_JDL(users.size(), printerBean, printInfoModles, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新2)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_FM(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新3)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_FM1(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新4)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_MW(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RB8*6*1(新5)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_RB(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新6)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_X6(users.size(), printerBean, printInfoModles, 8, 6, 0,  ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新7)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_X7(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_LD(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_LD_LS(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(1)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_LD_1(users.size(), printerBean, printInfoModles, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {
                                            // For this vertical variant the two size numbers are
                                            // passed as 6 then 8.
                                            bluetoothPrint2Util.sendLabel_8_6_LD_SD(users.size(), printerBean, printInfoModles, 6, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BYD8*6*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_BYD(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SHXDT8*6*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_SHXDT(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XQD8*6*1")) {
                                            bluetoothPrint2Util.sendLabel_8_6_XQD(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YFHC8*6*1")) {
                                            bluetoothPrint2Util.sendLabel_8_6_YFHC(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP8*12*1")) {
                                            bluetoothPrint2Util.sendLabel_8_12_ZWZP(users.size(), printerBean, printInfoModles, 8, 12, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XD8*12*1")) {
                                            bluetoothPrint2Util.sendLabel_8_12_ZWZP_XD(users.size(), printerBean, printInfoModles, 8, 12, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XY8*12*1")) {
                                            bluetoothPrint2Util.sendLabel_8_12_ZWZP_XY(users.size(), printerBean, printInfoModles, 8, 12, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CDJF8*10*1")) {
                                            bluetoothPrint2Util.sendLabel_8_10_CDJF(users.size(), printerBean, printInfoModles, 8, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(简)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_5_J(users.size(), printerBean, printInfoModles, 10, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(新1)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_5_1(users.size(), printerBean, printInfoModles, 10, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WH10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MCPWH10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_MCP(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBWH10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_HBWH(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "DC10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_DC(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_RM(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MG10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_MG(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZZQT10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_ZZQT(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM_SJZ_10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_RMSJZ(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YP10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_YP(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_HT(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_XHLY(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMCR10x10")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_KMCR(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_BJSH(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1(大通)")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_BJSH_DT(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_HEBLD(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1(新)")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_HEBLD_X(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_JHZC(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1(新)")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_JHZC_X(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XTS10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_XTS(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_JMS(users.size(), printerBean, printInfoModles, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HD10*6*1")) {
                                            bluetoothPrintUtil.sendLabel_10_6_1_HD(users.size(), printerBean, printInfoModles, 10, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JXLJ10*6*1")) {
                                            bluetoothPrintUtil.sendLabel_10_6_JXLJ(users.size(), printerBean, printInfoModles, 10, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*6*1")) {
                                            bluetoothPrint2Util.sendLabel_10_6_WK(users.size(), printerBean, printInfoModles, 10, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else {
                                            // No saved name, or a name not listed above, prints
                                            // with the default label method at 8 by 6, which
                                            // matches the "8*6*1(动)" label showBarcodeAllDialog
                                            // shows in that case.
                                            bluetoothPrintUtil.sendLabel(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }
                                        // After the WiFi send the packing flow closes with the
                                        // same steps as after a PC print; these steps run even
                                        // when a template print above was skipped.
                                        AppContext.getInstance().put("isPrintIn", "true");
                                        //当前操作是否是“直发打包”，是的话，禁止销毁“商品的操作页面”
                                        if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ?
                                                AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                                            //销毁打包操作
                                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                        }
                                        AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                                        FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        // Returns so the no-printer toast below is not shown after
                                        // a send.
                                        return;
                                    }
                                }
                            }
                            // Reached when the WiFi list is missing, empty or has no selected
                            // entry.
                            ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                            break;
                        case 1:
                            // Product barcodes need the template that showBarcodeAllDialog loaded
                            // from preferences; without it nothing is sent.
                            if (printStyleModle == null) {
                                ToastUtil.showToast("还未选择任何模板哦！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect) {
                                        if (printerBean == null) {
                                            printerBean = new PrinterBean();
                                        }
                                        printerBean.ip = list.get(i).ip;
                                        printerBean.port = list.get(i).port;
                                        // For one tenant id combined with either of two fixed
                                        // template ids, the labels are drawn by dedicated methods
                                        // instead of the parsed XML. Every other case parses the
                                        // template XML and prints the product rows with
                                        // printCodeYD.
                                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93290") && (StringUtil.isSame(printStyleModle.id, "-999999") || StringUtil.isSame(printStyleModle.id, "-888888"))) {
                                            if (StringUtil.isSame(printStyleModle.id, "-999999")) {
                                                new WifiPrintStyleUtil(context).sendLabel_7_9_1_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(printStyleModle.id, "-888888")) {
                                                new WifiPrintStyleUtil(context).sendLabel_7_9_1_SD_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }
                                        } else {
                                            // A template without XML yields null and the print is
                                            // skipped with no message.
                                            List photos = parseXmByPull();
                                            if (photos != null) {
                                                new WifiPrintStyleUtil(context).printCodeYD(selectedData, printerBean, ck_isFirst != null ? ck_isFirst.isChecked() : false, photos);
                                            }
                                        }
                                        // As in case 0, only the first selected WiFi entry is
                                        // used.
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                }
                            }
                            // Reached when no WiFi entry is selected.
                            ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦 !");
                            break;
                        case 2:
                            // Unlike cases 0 and 1 there is no return, so every selected WiFi
                            // entry receives the bill in turn, with printerBean readdressed for
                            // each. With none selected nothing happens and no toast is shown.
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect) {
                                        if (printerBean == null) {
                                            printerBean = new PrinterBean();
                                        }
                                        printerBean.ip = list.get(i).ip;
                                        printerBean.port = list.get(i).port;
                                        new WifiPrintStyleUtil(context).printDocno(printerBean, billsPrintBean, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect) {
                                        if (printerBean == null) {
                                            printerBean = new PrinterBean();
                                        }
                                        printerBean.ip = list.get(i).ip;
                                        printerBean.port = list.get(i).port;
                                        // Package details go to dedicated label methods for one
                                        // tenant id, split by the user's code, and to
                                        // WifiPrintStyleUtil.printPackInfo for everyone else. As
                                        // in case 2, every selected entry prints.
                                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "94380")) {
                                            if (StringUtil.isSame(AppContext.getInstance().getUserBean().code, "lxh1")) {
                                                bluetoothPrint2Util.sendLabel_7_5_TYQP_new(printerBean, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else {
                                                bluetoothPrint2Util.sendLabel_7_5_TYQP_new2(printerBean, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }
                                        } else {
                                            new WifiPrintStyleUtil(context).printPackInfo(printerBean, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                } else {
                    //蓝牙打印
                    if (billsType == 0) {
                        // Bluetooth path: the flag is raised first because sendMessage prints only
                        // while it is set.
                        isDocno = true;
                        // blueIsOpen returns false when the device has no Bluetooth or the adapter
                        // is off; in the second case it asks the user to turn it on, and the print
                        // button must be pressed again afterwards.
                        if (blueIsOpen()) {
                            // The connection slot chosen on the device screen must hold a manager.
                            // The loading dialog shown here is dismissed at the end of
                            // sendMessage.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                                ((BaseActivity) context).showLoadDialog();
                                sendMessage();
                            } else {
                                ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                // Calling showBarcodeAllDialog on the open dialog only refreshes
                                // its labels, such as the printer name.
                                showBarcodeAllDialog();
                            }
                        }
                    } else if (billsType == 1) {
                        isDocno = true;
                        if (blueIsOpen()) {
                            // The template check comes after the Bluetooth check, so a missing
                            // template is reported only once Bluetooth is on.
                            if (printStyleModle == null) {
                                ToastUtil.showToast("还未选择任何模板哦！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                                ((BaseActivity) context).showLoadDialog();
                                sendMessage();
                            } else {
                                ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                showBarcodeAllDialog();
                            }
                        }
                    } else if (billsType == 3) {
                        isDocno = true;
                        if (blueIsOpen()) {
                            // Package details look at slot 1 first and then slot 0, and need a
                            // live connection, not just a manager; no loading dialog is shown on
                            // this path.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
                                sendMessage();
                            } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                                sendMessage();
                            } else {
                                ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                showBarcodeAllDialog();
                            }
                        }
                    } else if (billsType == 2) {
                        // Bill documents use the same slot test as package labels.
                        isDocno = true;
                        if (blueIsOpen()) {
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                                ((BaseActivity) context).showLoadDialog();
                                sendMessage();
                            } else {
                                ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                showBarcodeAllDialog();
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_calcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without clearing it, so the next show reuses the same views
                // and settings.
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing())
                    dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the packing flow without printing: isPrintIn becomes "true" and both
                // packing screens are finished. ISADDPACKONLY is neither read nor reset here.
                AppContext.getInstance().put("isPrintIn", "true");
                FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_printSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device picker; the host activity receives the result under request
                // code 100, and onResume then refreshes the printer label.
                Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
                ((BaseActivity) context).startActivityForResult(intent, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //模板选择
        tv_guiGeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                // The style picker receives the job kind and, for bills, the bill tag, plus a
                // module flag mapped from tag with the same mapping showBarcodeAllDialog uses for
                // its preference key suffix.
                intent.putExtra("billsType", billsType);
                if (billsType == 2) {
                    intent.putExtra("printTag", billsPrintBean.tag);
                }
                String module_flag = "";
                // Tags outside 1, 2, 3, 5 and 6 send an empty module flag.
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
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pcSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Host picker under request code 888; setPCMac is the method here that stores a
                // host into the preferences the print button reads.
                Intent intent = new Intent(context, PCSelectActivity.class);
                ((Activity) context).startActivityForResult(intent, 888);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_GuiGeSelect_pc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageRemoteStyleActivity.class);
                // The three PC style pickers differ only in the tag extra and request code: tag 1
                // with 889, tag 2 with 890, tag 3 with 891. Their rows are filled by setPCStyle,
                // setPCStyleDocno and setPCStyleProd respectively.
                intent.putExtra("tag", 1);
                ((Activity) context).startActivityForResult(intent, 889);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_GuiGeSelect_pc_docno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageRemoteStyleActivity.class);
                intent.putExtra("tag", 2);
                ((Activity) context).startActivityForResult(intent, 890);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_GuiGeSelect_pc_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageRemoteStyleActivity.class);
                intent.putExtra("tag", 3);
                ((Activity) context).startActivityForResult(intent, 891);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // The setters below store PC print settings (MAC, style, and document and product style
    // labels) in preferences and show them in their text views.
    public void setPCMac(String mac,String mac_xid,String remark) {
        // Nothing is stored unless a dialog has been built, because tv_pcPrintName is bound only
        // when one is; the label shows the remark, or the MAC when the remark is empty. The MAC
        // and XID stored here are what every PC print request sends.
        if(tv_pcPrintName != null){
            tv_pcPrintName.setText(StringUtil.isEmpty(remark) ? mac : remark);
            if(sp != null){
                sp.putString("PRINTPCMAC", mac);
                sp.putString("PRINTPCMACXID", mac_xid);
                sp.putString("PRINTPCMACREMARK", remark);
            }
        }
    }

    /**
     * Stores the package label style that billsType 0 PC prints send (PRINTPCSTYLEID).
     */
    public void setPCStyle(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc != null){
            tv_printGuiGe_pc.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINTPCSTYLEID", rdlcid);
                sp.putString("PRINTPCSTYLENAME", rdlcName);
            }
        }
    }


    /**
     * Stores the sales bill style that the bills dialog sends on page type 1; its name is shown in
     * the same label the package style uses.
     */
    public void setPCStyleOfBills(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc != null){
            tv_printGuiGe_pc.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINT_PC_BILL_STYLE_ID", rdlcid);
                sp.putString("PRINT_PC_BILL_STYLE_NAME", rdlcName);
            }
        }
    }

    /**
     * Stores the return bill style that the bills dialog sends on any page type other than 1.
     */
    public void setPCStyleOfReturnBills(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc != null){
            tv_printGuiGe_pc.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINT_PC_BILL_STYLE_RETURN_ID", rdlcid);
                sp.putString("PRINT_PC_BILL_STYLE_RETURN_NAME", rdlcName);
            }
        }
    }

    /**
     * Stores the document style that billsType 3 PC prints send (PRINTPCSTYLEDOCNOID).
     */
    public void setPCStyleDocno(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc_docno != null){
            tv_printGuiGe_pc_docno.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINTPCSTYLEDOCNOID", rdlcid);
                sp.putString("PRINTPCSTYLEDOCNONAME", rdlcName);
            }
        }
    }

    /**
     * Stores the product style that billsType 1 PC prints send (PRINTPCSTYLEPRODID).
     */
    public void setPCStyleProd(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc_prod != null){
            tv_printGuiGe_pc_prod.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINTPCSTYLEPRODID", rdlcid);
                sp.putString("PRINTPCSTYLEPRODNAME", rdlcName);
            }
        }
    }

    // Builds and shows the print dialog, filling in the print type, style and device labels for the current bill type
    void showBarcodeAllDialog(){
        // Created here on first show because lisnerItemStart reads preferences while binding.
        if (sp == null) {
            sp =new SharedPreferencesHelper(context);
        }
        if(dialogHandle==null){
            dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_u_print, null);
            // Android only accepts requestWindowFeature before setContentView. Swapping these two
            // calls throws at runtime.
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(v);
            // Binding happens only when the dialog is new; on later shows the fields keep pointing
            // at the same views.
            lisnerItemStart(v, dialogHandle);
        }
        if(billsType==0){
            // Package labels print one sheet per checked package, so the item count and the sheet
            // count are the same; e.g. 3 checked packages show "3项 共印3张".
            int count=0;
            for (int i=0;i<users.size();i++){
                if(users.get(i).isCheck){
                    count++;
                }
            }
            tv_message.setText(count+ "项 共印" +count+ "张");
            tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));

            tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
            tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
            tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));
            // lr_printType is bound only by lisnerItemStart, so this block runs only once the main
            // dialog's views exist.
            if(lr_printType!=null){
                lr_printType.setVisibility(View.VISIBLE);
                if(StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")){
                    radioButton_pc.setChecked(false);
                    radioButton_app.setChecked(true);
                }else{
                    radioButton_pc.setChecked(true);
                    radioButton_app.setChecked(false);
                    tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
                    tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
                    tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
                    tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));

                }
                if(radioButton_pc.isChecked()){
                    lr_pc.setVisibility(View.VISIBLE);
                    lr_app.setVisibility(View.GONE);
                }else if(radioButton_app.isChecked()){
                    lr_pc.setVisibility(View.GONE);
                    lr_app.setVisibility(View.VISIBLE);
                }
            }
            // Package labels use the package and document PC style rows and hide the product row.
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.VISIBLE);
                lr_printGuiGe_pc_docno.setVisibility(View.VISIBLE);
                lr_printGuiGe_pc_prod.setVisibility(View.GONE);
            }
        }else if(billsType==1){
            // Products sum the print counts of every row, including rows at 0; e.g. rows with
            // counts 2, 0 and 5 show "3项 共印7张".
            int count=0;
            for (int i = 0; i < selectedData.size(); i++) {
                count+=selectedData.get(i).printNumber;
            }
            tv_message.setText(selectedData.size() + "项 共印" +count+ "张");
            tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));

            tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
            tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
            tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));
            if(lr_printType!=null){
                lr_printType.setVisibility(View.VISIBLE);
                if(StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")){
                    radioButton_pc.setChecked(false);
                    radioButton_app.setChecked(true);
                }else{
                    radioButton_pc.setChecked(true);
                    radioButton_app.setChecked(false);
                    tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
                    tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
                    tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
                    tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));
                }
                if(radioButton_pc.isChecked()){
                    lr_pc.setVisibility(View.VISIBLE);
                    lr_app.setVisibility(View.GONE);
                }else if(radioButton_app.isChecked()){
                    lr_pc.setVisibility(View.GONE);
                    lr_app.setVisibility(View.VISIBLE);
                }
            }
            // Products show only the product PC style row.
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.GONE);
                lr_printGuiGe_pc_docno.setVisibility(View.GONE);
                lr_printGuiGe_pc_prod.setVisibility(View.VISIBLE);
            }
        }else if(billsType==2){
            // Bills are printed from the app only, so the PC switch and PC rows are hidden.
            if(lr_printType!=null){
                lr_printType.setVisibility(View.GONE);
                lr_pc.setVisibility(View.GONE);
            }
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.GONE);
                lr_printGuiGe_pc_docno.setVisibility(View.GONE);
                lr_printGuiGe_pc_prod.setVisibility(View.GONE);
            }
            // Same copy-count default as in lisnerItemStart, repeated so that a new bill shown in
            // an already built dialog gets its own count.
            if(billsPrintBean.tag==5){
                billsPrintBean.printNums  = MyIntegerUtils.parseInt(billsPrintBean.fqty);
                if(billsPrintBean.printNums==0){billsPrintBean.printNums=1;}
                if(et_nums!=null){
                    et_nums.setText(""+billsPrintBean.printNums);
                }
            }else{
                if(et_nums!=null){
                    et_nums.setText(""+billsPrintBean.printNums);
                }
            }

        }else if(billsType==3){
            // Package details show a fixed caption, and this block hides the PC switch and the PC
            // rows.
            tv_message.setText("箱包配件明细");
            if(lr_printType!=null){
                lr_printType.setVisibility(View.GONE);
                lr_pc.setVisibility(View.GONE);
            }
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.GONE);
                lr_printGuiGe_pc_docno.setVisibility(View.GONE);
                lr_printGuiGe_pc_prod.setVisibility(View.GONE);
            }
        }

        // The printer label shows the selected WiFi entry's name; when several are flagged the
        // loop overwrites it, leaving the last one. In Bluetooth mode it shows the static device
        // name kept by the device screen.
        if(StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")){
            List<WifiPrintModle> listwifi = null;
            if(!"".equals(sp.getString("WIFILIST"))){
                listwifi = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                }.getType());
            }
            for (int i = 0; listwifi != null && i < listwifi.size(); i++) {
                if (listwifi.get(i).isSelect) {
                    tv_printName .setText("wifi:" + listwifi.get(i).name);
                }
            }
        }else{
            tv_printName.setText("蓝牙:"+StringUtil.parseEmpty(PrintDeviceUpdateActivity.buleName));

        }

        // Loads the product template into printStyleModle from "PRINTSTYLEMODLE" plus flag plus
        // user id; e.g. tag 2 with user id u1 reads "PRINTSTYLEMODLE4u1". Gson yields null when
        // nothing is stored, and the label is then blank. The WiFi and Bluetooth product prints
        // from this dialog depend on this load.
        if(billsType==1){
            Gson gson = new Gson();
            String selPrintTitle="";
            switch (tag) {
                case 1:
                    selPrintTitle="1";
                    break;
                case 2:
                    selPrintTitle="4";
                    break;
                case 3:
                    selPrintTitle="9";
                    break;
                case 5:
                    selPrintTitle="10";
                    break;
                case 6:
                    selPrintTitle="11";
                    break;
            }
            PrintStyleModle printStyleModle1 = gson.fromJson(sp.getString("PRINTSTYLEMODLE"+selPrintTitle+((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
            }.getType());
            printStyleModle = printStyleModle1;
            tv_printGuiGe.setText(printStyleModle1!=null?printStyleModle1.name:"");
        }else if(billsType==2){
            // Bills show 8 as the paper size unless the bill is tag 4, where a few tenant ids map
            // to other sizes; initPrinterInfoByAPPType applies the same table in the bills dialog.
            tv_printGuiGe.setText("8");
            if(billsPrintBean.tag==4) {
                if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42136")) {
                    tv_printGuiGe.setText("7.4*9.9");

                } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "36208")) {
                    tv_printGuiGe.setText("7.5*5");
                }else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42435")) {
                    tv_printGuiGe.setText("8*6");

                }else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42473")||StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")) {
                    tv_printGuiGe.setText("10*8");
                }
            }
        }else if(billsType==3){
            // Package details show 8.
            tv_printGuiGe.setText("8");
        }else if(billsType==0){
            //箱包打印
            if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA"+ ((BaseActivity) context).mUser.userid))) {
                Gson gson = new Gson();
                packuceData = gson.fromJson(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid), new TypeToken<Packuce>() {
                }.getType());
                tv_printGuiGe.setText(packuceData.reportname);
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1(动)")) {
                tv_printGuiGe.setText("6*4*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*5*1(动)")) {
                tv_printGuiGe.setText("6*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1")) {
                tv_printGuiGe.setText("WXKT6*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1(简)")) {
                tv_printGuiGe.setText("WXKT6*5*1(简)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS7*5*1")) {
                tv_printGuiGe.setText("JMS7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZTY7*5*1")) {
                tv_printGuiGe.setText("GZTY7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZDTG7*5*1")) {
                tv_printGuiGe.setText("ZDTG7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFSL7*10*1")) {
                tv_printGuiGe.setText("HFSL7*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*4*1(动)")) {
                tv_printGuiGe.setText("7*4*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(动)")) {
                tv_printGuiGe.setText("8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(精简版)(动)")) {
                tv_printGuiGe.setText("8*5*1(精简版)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZ8*5*1")) {
                tv_printGuiGe.setText("GZ8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1新1(动)")) {
                tv_printGuiGe.setText("8*5*1新1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XG8*5*1")) {
                tv_printGuiGe.setText("XG8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(完整)")) {
                tv_printGuiGe.setText("10*8*1(完整)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SYRW10*8*1(完整)")) {
                tv_printGuiGe.setText("SYRW10*8*1(完整)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(简化)")) {
                tv_printGuiGe.setText("10*8*1(简化)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新1)")) {
                tv_printGuiGe.setText("8*6*1(新1)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新1)")) {
                tv_printGuiGe.setText("10*8*1(新1)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)")) {
                tv_printGuiGe.setText("10*8*1(新2)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)(JL)")) {
                tv_printGuiGe.setText("10*8*1(新2)(JL)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "15*10*1(新1_竖打)")) {
                tv_printGuiGe.setText("15*10*1(新1_竖打)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "9*5*1(动)")) {
                tv_printGuiGe.setText("9*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
                tv_printGuiGe.setText("HX9*5.5*1直发/代发通用(备份)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
                tv_printGuiGe.setText("HX9*5.5*1直发(装箱明细)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1")) {
                tv_printGuiGe.setText("XHW-9*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简1)(动)")) {
                tv_printGuiGe.setText("XHW-9*6*1(简1)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简2)(动)")) {
                tv_printGuiGe.setText("XHW-9*6*1(简2)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1(简)")) {
                tv_printGuiGe.setText("BJSY9*6*1(简)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1")) {
                tv_printGuiGe.setText("BJSY9*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1")) {
                tv_printGuiGe.setText("7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新1动)")) {
                tv_printGuiGe.setText("7*5*1(新1动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新2)(动)")) {
                tv_printGuiGe.setText("7*5*1(新2)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT7*5*1")) {
                tv_printGuiGe.setText("HT7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBBBD7*5*1(动)")) {
                tv_printGuiGe.setText("HBBBD7*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1(动)")) {
                tv_printGuiGe.setText("7.5*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1新1(动)")) {
                tv_printGuiGe.setText("7.5*5*1新1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HKBF7.5*6*1")) {
                tv_printGuiGe.setText("HKBF7.5*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY7.5*6*1")) {
                tv_printGuiGe.setText("XHLY7.5*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJCSSD7.5*9*1")) {
                tv_printGuiGe.setText("BJCSSD7.5*9*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HJ7.5*5")) {
                tv_printGuiGe.setText("HJ7.5*5");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RT7.4*9.9*1")) {
                tv_printGuiGe.setText("RT7.4*9.9*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LS7*9*1")) {
                tv_printGuiGe.setText("LS7*9*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZHB7*9*1")) {
                tv_printGuiGe.setText("GZHB7*9*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZ7*6*1")) {
                tv_printGuiGe.setText("HZ7*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1")) {
                tv_printGuiGe.setText("6*4*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(新1)(动)")) {
                tv_printGuiGe.setText("8*5*1(新1)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1")) {
                tv_printGuiGe.setText("ZJ8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1(动)")) {
                tv_printGuiGe.setText("ZJ8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HF8*5*1(动)")) {
                tv_printGuiGe.setText("HF8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "TYT8*5*1(动)")) {
                tv_printGuiGe.setText("TYT8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SNJY8*5*1")) {
                tv_printGuiGe.setText("SNJY8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新3)")) {
                tv_printGuiGe.setText("10*8*1(新3)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新4)")) {
                tv_printGuiGe.setText("10*8*1(新4)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1")) {
                tv_printGuiGe.setText("HL10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(新)")) {
                tv_printGuiGe.setText("HL10*7*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新5)")) {
                tv_printGuiGe.setText("10*8*1(新5)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新6)(动)")) {
                tv_printGuiGe.setText("10*8*1(新6)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新7)")) {
                tv_printGuiGe.setText("10*8*1(新7)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新8)(动)")) {
                tv_printGuiGe.setText("10*8*1(新8)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新9)(动)")) {
                tv_printGuiGe.setText("10*8*1(新9)(动)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新10)")) {
                tv_printGuiGe.setText("10*8*1(新10)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新11)(动)")) {
                tv_printGuiGe.setText("10*8*1(新11)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新12)")) {
                tv_printGuiGe.setText("10*8*1(新12)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YPT10*8*1")) {
                tv_printGuiGe.setText("YPT10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMBG10*8*1")) {
                tv_printGuiGe.setText("KMBG10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFRS10*8*1")) {
                tv_printGuiGe.setText("HFRS10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1")) {
                tv_printGuiGe.setText("XBH10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1(新)")) {
                tv_printGuiGe.setText("XBH10*8*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CX10*8*1")) {
                tv_printGuiGe.setText("CX10*8*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "NJSHZ10*8*1")) {
                tv_printGuiGe.setText("NJSHZ10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*8*1")) {
                tv_printGuiGe.setText("WK10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HGC10*8*1")) {
                tv_printGuiGe.setText("HGC10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SWJ10*8*1")) {
                tv_printGuiGe.setText("SWJ10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZDN10*13*1")) {
                tv_printGuiGe.setText("HZDN10*13*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JNSS10*7*1")) {
                tv_printGuiGe.setText("JNSS10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RMQP10*7*1")) {
                tv_printGuiGe.setText("RMQP10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_PK_10*7*1")) {
                tv_printGuiGe.setText("RZL_PK_10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_FT_10*7*1")) {
                tv_printGuiGe.setText("RZL_FT_10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(精简)(动)")) {
                tv_printGuiGe.setText("HL10*7*1(精简)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新1)")) {
                tv_printGuiGe.setText("10*7*1(新1)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新2)")) {
                tv_printGuiGe.setText("10*7*1(新2)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "AY10*7*1")) {
                tv_printGuiGe.setText("AY10*7*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JDL10*7*1")) {
                tv_printGuiGe.setText("JDL10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新2)(动)")) {
                tv_printGuiGe.setText("8*6*1(新2)(动)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新3)")) {
                tv_printGuiGe.setText("8*6*1(新3)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新4)")) {
                tv_printGuiGe.setText("8*6*1(新4)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RB8*6*1(新5)(动)")) {
                tv_printGuiGe.setText("RB8*6*1(新5)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新6)(动)")) {
                tv_printGuiGe.setText("8*6*1(新6)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新7)(动)")) {

                tv_printGuiGe.setText("8*6*1(新7)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)(连锁)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(1)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)(1)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)(竖打)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BYD8*6*1(动)")) {
                tv_printGuiGe.setText("BYD8*6*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SHXDT8*6*1(动)")) {
                tv_printGuiGe.setText("SHXDT8*6*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XQD8*6*1")) {
                tv_printGuiGe.setText("XQD8*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YFHC8*6*1")) {
                tv_printGuiGe.setText("YFHC8*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP8*12*1")) {
                tv_printGuiGe.setText("ZWZP8*12*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XD8*12*1")) {
                tv_printGuiGe.setText("ZWZP_XD8*12*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XY8*12*1")) {
                tv_printGuiGe.setText("ZWZP_XY8*12*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CDJF8*10*1")) {
                tv_printGuiGe.setText("CDJF8*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(简)(动)")) {
                tv_printGuiGe.setText("10*5*1(简)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(新1)(动)")) {
                tv_printGuiGe.setText("10*5*1(新1)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WH10*10*1")) {
                tv_printGuiGe.setText("WH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MCPWH10*10*1")) {
                tv_printGuiGe.setText("MCPWH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBWH10*10*1")) {
                tv_printGuiGe.setText("HBWH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "DC10*10*1")) {
                tv_printGuiGe.setText("DC10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM10*10*1")) {
                tv_printGuiGe.setText("RM10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MG10*10*1")) {
                tv_printGuiGe.setText("MG10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZZQT10*10*1")) {
                tv_printGuiGe.setText("ZZQT10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM_SJZ_10*10*1")) {
                tv_printGuiGe.setText("RM_SJZ_10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YP10*10*1")) {
                tv_printGuiGe.setText("YP10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT10*10*1")) {
                tv_printGuiGe.setText("HT10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY10*10*1")) {
                tv_printGuiGe.setText("XHLY10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMCR10x10")) {
                tv_printGuiGe.setText("KMCR10x10");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1")) {
                tv_printGuiGe.setText("BJSH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1(大通)")) {
                tv_printGuiGe.setText("BJSH10*10*1(大通)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1")) {
                tv_printGuiGe.setText("HEBLD10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1(新)")) {
                tv_printGuiGe.setText("HEBLD10*10*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1")) {
                tv_printGuiGe.setText("JHZC10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1(新)")) {
                tv_printGuiGe.setText("JHZC10*10*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XTS10*10*1")) {
                tv_printGuiGe.setText("XTS10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS10*10*1")) {
                tv_printGuiGe.setText("JMS10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HD10*6*1")) {
                tv_printGuiGe.setText("HD10*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JXLJ10*6*1")) {
                tv_printGuiGe.setText("JXLJ10*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*6*1")) {
                tv_printGuiGe.setText("WK10*6*1");
            } else {
                // Default label, matching the fallback label call at 8 by 6.
                tv_printGuiGe.setText("8*6*1(动)");
            }
        }

        // show() runs only when the dialog is not already showing, so a refresh from onResume
        // neither resets the checkbox below nor shows the window again.
        if(dialogHandle!=null&&!dialogHandle.isShowing()&&!((BaseActivity)context).isFinishing()){
            dialogHandle.show();
            // Each new showing starts with the checkbox cleared.
            if(ck_isFirst!=null){
                ck_isFirst.setChecked(false);
            }
            // Bills show the copy-count editor in place of the summary message; every other type
            // shows the message.
            if(billsType==2){
                lr_all.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
            }else{
                lr_all.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        }

    }

	/**
	 * Bluetooth send for the job in billsType. It prints only while isDocno is set, clears it
	 * first, checks that the printer on the chosen slot is in the command mode the job needs, and
	 * ends by dismissing the loading dialog the callers show.
	 */
	public void sendMessage() {
		if (tv_printName != null) {
			// The label loses its Bluetooth prefix before the check, so "蓝牙:" with no device name
			// counts as no printer; a WiFi label never ends up empty here.
			if (StringUtil.isEmpty(tv_printName.getText().toString().replaceAll("蓝牙:", ""))) {// 打印机名字：非空
				ToastUtil.showToast("还未添加任何打印机！");
				((BaseActivity) context).dismissLoadDialog();
				return;
			}
		}
		
		if (billsType == 0) {
			// Sum of qty over the checked packages, later written into qtyAll of each record
			// before it is printed.
			String qty_sum = "0";
			for (int i = 0; i < users.size(); i++) {
				if (users.get(i).isCheck) {
					qty_sum = MyDoubleUtils.add(qty_sum, infoModles.get(i).qty);
				}
			}
				// WIFI
				if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getCurrentPrinterCommand() == PrinterCommand.TSC) {// TSC标签打印
					// Package labels need TSC label mode; any other command mode gets the
					// label-mode toast.
					if (BillsAndWifiPrintConnUpdateUtils.isDocno) {
						// Cleared before sending so a repeated call cannot print the same batch
						// again.
						BillsAndWifiPrintConnUpdateUtils.isDocno = false;
						// 9*5*1直发/代发(备份) 的时候特殊处理一下
						if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
							// The two HX styles send the whole infoModles list in a single call to
							// the TSC_30 util instead of one call per package.
							TSC_30BillsAndWifiPrintConnUtils.getInstance().sendLabel_9_5_bf(context, users.size(), 0, null, infoModles, 90, 55, 0, false);
						} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
							TSC_30BillsAndWifiPrintConnUtils.getInstance().sendLabel_9_5_mx(context, users.size(), 0, null, infoModles, 90, 55, 0, false);
						} else {
							// Every other style prints with one call per checked package.
							for (int i = 0; i < users.size(); i++) {
								if (users.get(i).isCheck) {
									// A saved custom template is reparsed for each package and
									// printed with printPack, passing that package's index.
									if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid))) {
										packuceData = new Gson().fromJson(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid), new TypeToken<Packuce>() {
										}.getType());
										List<XmlParsePrintModle> printStyleModle0 = parseXmByPull();
										if (printStyleModle0 != null) {
											new WifiPrintStyleUtil(context).printPack(i, null, packuceData, ck_isFirst != null ? ck_isFirst.isChecked() : false, printStyleModle0);
										}
									} else {
										// Each record gets the batch total before it is printed.
										infoModles.get(i).qtyAll = qty_sum;
										if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1(动)")) {
											bluetoothPrintUtil.sendLabel_6_4_1(users.size(), 0, null, infoModles.get(i), 6, 4, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_6_5_1(users.size(), 0, null, infoModles.get(i), 6, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1")) {
											bluetoothPrint2Util.sendLabel_6_5_1_WXKT(users.size(), 0, null, infoModles.get(i), 6, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1(简)")) {
											bluetoothPrint2Util.sendLabel_6_5_1_WXKT_J(users.size(), 0, null, infoModles.get(i), 6, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS7*5*1")) {
											bluetoothPrintUtil.sendLabel_JMS7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZTY7*5*1")) {
											bluetoothPrint2Util.sendLabel_GZTY7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZDTG7*5*1")) {
											bluetoothPrint2Util.sendLabel_ZDTG7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFSL7*10*1")) {
											bluetoothPrintUtil.sendLabel_HFSL7_10_1(users.size(), 0, null, infoModles.get(i), 7, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*4*1(动)")) {
											bluetoothPrintUtil.sendLabel_7_4_1(users.size(), 0, null, infoModles.get(i), 7, 4, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(精简版)(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_NC(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZ8*5*1")) {
											bluetoothPrintUtil.sendLabel_8_5_GZ(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1新1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_X1(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XG8*5*1")) {
											bluetoothPrintUtil.sendLabel_8_5_XG(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(完整)")) {
											bluetoothPrintUtil.sendLabel_10_8_RW1(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SYRW10*8*1(完整)")) {
											bluetoothPrintUtil.sendLabel_10_8_RWSY(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(简化)")) {
											bluetoothPrintUtil.sendLabel_10_8_RW2(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新1)")) {
											bluetoothPrintUtil.sendLabel_8_6_SLS(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新1)")) {
											bluetoothPrintUtil.sendLabel_10_8_HJ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)")) {
											bluetoothPrintUtil.sendLabel_10_8_RZ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)(JL)")) {
											bluetoothPrintUtil.sendLabel_10_8_RZ_JL(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "15*10*1(新1_竖打)")) {
											bluetoothPrintUtil.sendLabel_15_10_HJ(users.size(), 0, null, infoModles.get(i), 15, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "9*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_9_5(users.size(), 0, null, infoModles.get(i), 9, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1")) {
											// The two HX names checked just before this branch
											// have empty bodies because the test above already
											// sends those styles through the TSC_30 util, so they
											// never reach this chain.
											bluetoothPrintUtil.sendLabel_9_6(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简1)(动)")) {
											bluetoothPrintUtil.sendLabel_9_6_J1(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简2)(动)")) {
											bluetoothPrintUtil.sendLabel_9_6_J2(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1(简)")) {
											bluetoothPrintUtil.sendLabel_9_6_BJSYJ(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1")) {
											bluetoothPrintUtil.sendLabel_9_6_BJSY(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1")) {
											bluetoothPrintUtil.sendLabel_7_5_MZ(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新1动)")) {
											bluetoothPrintUtil.sendLabel_7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新2)(动)")) {
											bluetoothPrintUtil.sendLabel_7_5_1_X2(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT7*5*1")) {
											bluetoothPrintUtil.sendLabel_7_5_HT(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBBBD7*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_7_5_HBBBD(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_75_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1新1(动)")) {
											bluetoothPrintUtil.sendLabel_75_5_X1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HKBF7.5*6*1")) {
											bluetoothPrint2Util.sendLabelLogisitcs_7_6_hkbf(users.size(), 0, null, infoModles.get(i), 7, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY7.5*6*1")) {
											bluetoothPrint2Util.sendLabelLogisitcs_7_6_XHLY(users.size(), 0, null, infoModles.get(i), 7, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJCSSD7.5*9*1")) {
											bluetoothPrintUtil.sendLabel_75_9_BJCSSD(users.size(), 0, null, infoModles.get(i), 7, 9, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HJ7.5*5")) {
											bluetoothPrintUtil.sendLabel_75_5_HJ(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RT7.4*9.9*1")) {
											bluetoothPrint2Util.sendLabel_74_99_RT(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LS7*9*1")) {
											bluetoothPrintUtil.sendLabel_7_9_1(users.size(), 0, null, infoModles.get(i), 7, 9, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZHB7*9*1")) {
											bluetoothPrintUtil.sendLabel_7_9_1GZHB(users.size(), 0, null, infoModles.get(i), 7, 9, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZ7*6*1")) {
											bluetoothPrintUtil.sendLabel_7_6_1HZ(users.size(), 0, null, infoModles.get(i), 7, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1")) {
											bluetoothPrintUtil.sendLabel_6_4(users.size(), 0, null, infoModles.get(i), 6, 4, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(新1)(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_GX(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1")) {
											bluetoothPrintUtil.sendLabel_8_5_ZJ(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_ZJ_D(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HF8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_HF(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "TYT8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_TYT(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SNJY8*5*1")) {
											bluetoothPrint2Util.sendLabel_8_5_SNJY(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新3)")) {
											bluetoothPrintUtil.sendLabel_10_8_YC(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新4)")) {
											bluetoothPrintUtil.sendLabel_10_8_TZ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_HL(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(新)")) {
											bluetoothPrintUtil.sendLabel_10_7_HL_X(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新5)")) {
											bluetoothPrintUtil.sendLabel_10_8_YH(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新6)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_YD(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新7)")) {
											bluetoothPrintUtil.sendLabel_10_8_FM(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新8)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_SF(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新9)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_SF_9(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新10)")) {
											bluetoothPrintUtil.sendLabel_10_8_XA(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新11)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_11(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新12)")) {
											bluetoothPrintUtil.sendLabel_10_8_12(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YPT10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_YPT(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMBG10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_KMBG(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFRS10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_HFRS(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_XBH(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1(新)")) {
											bluetoothPrintUtil.sendLabel_10_8_XBH_X(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CX10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_CX(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "NJSHZ10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_NJSHZ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*8*1")) {
											bluetoothPrint2Util.sendLabel_10_8_WK(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HGC10*8*1")) {
											bluetoothPrint2Util.sendLabel_10_8_HGC(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SWJ10*8*1")) {
											bluetoothPrint2Util.sendLabel_10_8_SWJ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZDN10*13*1")) {
											bluetoothPrint2Util.sendLabel_10_13_HZDN(users.size(), 0, null, infoModles.get(i), 10, 13, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JNSS10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_JNSS(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RMQP10*7*1")) {
											bluetoothPrint2Util.sendLabel_10_7_RMQP(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_PK_10*7*1")) {
											bluetoothPrint2Util.sendLabel_10_7_RZLPK(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_FT_10*7*1")) {
											bluetoothPrint2Util.sendLabel_10_7_RZLFT(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(精简)(动)")) {
											bluetoothPrintUtil.sendLabel_10_7_HLJJ(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新1)")) {
											bluetoothPrintUtil.sendLabel_10_7_YD(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新2)")) {
											bluetoothPrintUtil.sendLabel_10_7_X2(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "AY10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_AY(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JDL10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_JDL(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新2)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_FM(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新3)")) {
											bluetoothPrintUtil.sendLabel_8_6_FM1(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新4)")) {
											bluetoothPrintUtil.sendLabel_8_6_MW(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RB8*6*1(新5)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_RB(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新6)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_X6(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新7)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_X7(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_LD(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
											bluetoothPrintUtil.sendLabel_8_6_LD_LS(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(1)")) {
											bluetoothPrintUtil.sendLabel_8_6_LD_1(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {
											bluetoothPrint2Util.sendLabel_8_6_LD_SD(users.size(), 0, null, infoModles.get(i), 6, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BYD8*6*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_BYD(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SHXDT8*6*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_SHXDT(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XQD8*6*1")) {
											bluetoothPrint2Util.sendLabel_8_6_XQD(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YFHC8*6*1")) {
											bluetoothPrint2Util.sendLabel_8_6_YFHC(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP8*12*1")) {
											bluetoothPrint2Util.sendLabel_8_12_ZWZP(users.size(), 0, null, infoModles.get(i), 8, 12, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XD8*12*1")) {
											bluetoothPrint2Util.sendLabel_8_12_ZWZP_XD(users.size(), 0, null, infoModles.get(i), 8, 12, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XY8*12*1")) {
											bluetoothPrint2Util.sendLabel_8_12_ZWZP_XY(users.size(), 0, null, infoModles.get(i), 8, 12, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CDJF8*10*1")) {
											bluetoothPrint2Util.sendLabel_8_10_CDJF(users.size(), 0, null, infoModles.get(i), 8, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(简)(动)")) {
											bluetoothPrintUtil.sendLabel_10_5_J(users.size(), 0, null, infoModles.get(i), 10, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(新1)(动)")) {
											bluetoothPrintUtil.sendLabel_10_5_1(users.size(), 0, null, infoModles.get(i), 10, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WH10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MCPWH10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_MCP(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBWH10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_HBWH(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "DC10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_DC(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_RM(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MG10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_MG(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZZQT10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_ZZQT(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM_SJZ_10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_RMSJZ(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YP10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_YP(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_HT(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_XHLY(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMCR10x10")) {
											bluetoothPrintUtil.sendLabel_10_10_1_KMRC(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_BJSH(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1(大通)")) {
											bluetoothPrintUtil.sendLabel_10_10_1_BJSH_DT(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_HEBLD(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1(新)")) {
											bluetoothPrint2Util.sendLabel_10_10_1_HEBLD_X(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_JHZC(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1(新)")) {
											bluetoothPrint2Util.sendLabel_10_10_1_JHZC_X(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XTS10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_XTS(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_JMS(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HD10*6*1")) {
											bluetoothPrintUtil.sendLabel_10_6_1_HD(users.size(), 0, null, infoModles.get(i), 10, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JXLJ10*6*1")) {
											bluetoothPrintUtil.sendLabel_10_6_JXLJ(users.size(), 0, null, infoModles.get(i), 10, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*6*1")) {
											bluetoothPrint2Util.sendLabel_10_6_WK(users.size(), 0, null, infoModles.get(i), 10, 6, 0, false);
										} else {
											// Fallback for an unknown or missing style name: the
											// default label at 8 by 6.
											bluetoothPrintUtil.sendLabel(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										}
									}
									// These flow-closing steps run after each checked package
									// inside the loop, not once after it.
									AppContext.getInstance().put("isPrintIn", "true");// 是否是完成打印
									if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ? AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
										FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
									}
									AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
									FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
								}
							}
						}
					}
				} else {
					// Reached when the printer on the chosen slot is not in TSC mode.
					ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
				}
			((BaseActivity) context).dismissLoadDialog();
		} else if (billsType == 1) {
			// 打印物码
				if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getCurrentPrinterCommand() == PrinterCommand.TSC) {// TSC标签打印
					// Product barcodes follow the same TSC and flag checks as package labels.
					if (BillsAndWifiPrintConnUpdateUtils.isDocno) {
						BillsAndWifiPrintConnUpdateUtils.isDocno = false;
						// The tenant and template-id special case prints one dedicated label per
						// product row. All other cases parse the template XML and pass the whole
						// row list to printCode in one call, skipping the print when the template
						// has no XML.
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93290")
								&& (StringUtil.isSame(printStyleModle.id, "-999999") || StringUtil.isSame(printStyleModle.id, "-888888"))) {// 特殊 处理
							for (int i = 0; i < selectedData.size(); i++) {
								if (StringUtil.isSame(printStyleModle.id, "-999999")) {
									new WifiPrintStyleUtil(context).sendLabel_7_9_1_TH(0, 0, null, selectedData.get(i), 7, 9, 0, false);
								} else if (StringUtil.isSame(printStyleModle.id, "-888888")) {
									new WifiPrintStyleUtil(context).sendLabel_7_9_1_SD_TH(0, 0, null, selectedData.get(i), 7, 9, 0, false);
								}
							}
						} else {
							List<XmlParsePrintModle> printStyleModle0 = parseXmByPull();
							if (printStyleModle0 != null) {
								new WifiPrintStyleUtil(context).printCode(0, null, selectedData, false, printStyleModle0);
							}
						}
					}
				} else {
					ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
				}
			((BaseActivity) context).dismissLoadDialog();
		} else if (billsType == 2) {
			// 点单蓝牙打印
			printBillsByBluetooth();
		} else if (billsType == 3) {
			// 蓝牙
			if (BillsAndWifiPrintConnUpdateUtils.isDocno) {
				// Package details accept TSC or ESC printers, but tenants differ in which slots
				// and modes are tried.
				BillsAndWifiPrintConnUpdateUtils.isDocno = false;
				// One tenant id prints only on slot 0 in TSC mode.
				if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42309")) {
					if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.TSC)) {
						bluetoothPrintUtil.printTSCBillsPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
					} else {
						ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
					}
				} else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "94380")) {
					// Another tenant id skips the slot and mode checks and picks one of two
					// dedicated methods by the user's code.
					if (StringUtil.isSame(AppContext.getInstance().getUserBean().code, "demo1")) {
						bluetoothPrint2Util.sendLabel_7_5_TYQP_new(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
					} else {
						bluetoothPrint2Util.sendLabel_7_5_TYQP_new2(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
					}
				} else {
					// Everyone else tries, in order, slot 1 TSC, slot 1 ESC, slot 0 TSC and slot 0
					// ESC, so a live printer on slot 1 wins. Three tenant ids use the _sds variant
					// of each method.
					if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getCurrentPrinterCommand() == PrinterCommand.TSC)) {
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					} else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getCurrentPrinterCommand() == PrinterCommand.ESC)) {
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsESCPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsESCPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					}else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.TSC)) {
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					} else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.ESC)) {
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsESCPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsESCPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					}  else {
						// None of the four slot and mode combinations matched.
						ToastUtil.showToast("打印机不是标签或者票据模式，请切到标签模式才能打印");
					}

				}
			}
			((BaseActivity) context).dismissLoadDialog();
		}
	}

    /**
     * Bluetooth send for the bill in billsPrintBean, used by sendMessage and by the bills dialog.
     * It prints only while isDocno is set, chooses a TSC or ESC method by the printer's command
     * mode and the bill tag, and dismisses the loading dialog even when the flag was already
     * cleared.
     */
    private void printBillsByBluetooth(){
        if(isDocno){
            isDocno = false;
            if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getCurrentPrinterCommand() == PrinterCommand.TSC)
            {
                    // TSC: tag 3 prints storage bills, tag 4 logistics bills by tenant, tag 5
                    // receiving bills, and any other tag the standard bill or a tenant variant.
                    if(billsPrintBean.tag == 3){
                        //入库单TSC打印
                        bluetoothPrintUtil.printStorageBills(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else if(billsPrintBean.tag == 4){
                        //物流公司TSC单据
                        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42136")){
                            // Tag 4 logistics bills exist only for the tenant ids listed in this
                            // chain; for any other tenant nothing is sent.
                            bluetoothPrintUtil.printLogisticsRTBills(0, null,billsPrintBean,0,0,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "36208") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")){
                            bluetoothPrintUtil.printLogisticsFYDBills(0, null,billsPrintBean,0,0,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42435")){
                            bluetoothPrintUtil.printLogisticsLEDBills(0, null,billsPrintBean,0,0,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }else if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42473") ||
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")){
                            bluetoothPrintUtil.printLogisticsQTSBills(0, null,billsPrintBean, 10, 8,0,ck_isFirst!=null?ck_isFirst.isChecked():false);
                        }
                    }else if(billsPrintBean.tag == 5){
                        //后台收货单
                        bluetoothPrintUtil.printReceivingBills(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else{
                        // Tenant ids are tested in order and the first match wins; tenants not
                        // listed get the standard printBills.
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
                    // ESC: the same tag split, except that tag 4 logistics bills need label mode
                    // and are refused with a toast.
                    if(billsPrintBean.tag == 3){
                        //入库单ESC打印
                        bluetoothPrintUtil.printStorageBillsESC(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else if(billsPrintBean.tag == 4){

                        ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
                    }else if(billsPrintBean.tag == 5){
                        //后台收货单
                        bluetoothPrintUtil.printBillsReceivingESC(0, null,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                    }else{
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
                    // Neither TSC nor ESC: nothing is printed.
                    ToastUtil.showToast("打印机不是标签或者票据模式，请切到标签模式才能打印");
            }

        }
        ((BaseActivity)context).dismissLoadDialog();
    }
    /**
     * Entry for a bill document through the main dialog. Setting billsType to 2 before the show
     * makes the dialog hide the PC controls and show the copy editor.
     */
    public void setPrintDocno(BillsPrintBean billsPrintBean,Context context){
        this.context = context;
        this.billsPrintBean = billsPrintBean;
        billsType = 2;
        showBarcodeAllDialog();
    }

    /**打印退货单据*/
    public void setPrintReturnDocno(BillsPrintBean billsPrintBean,Context context){
        // Entry for a return bill through the bills dialog on page type 2, which selects the
        // return style and the return reference type; billsType is left unchanged.
        this.context = context;
        this.billsPrintBean = billsPrintBean;
        showBarcodeDialogBySS(2);
    }
    /**
     * Entry for package labels. The lists and billsType are replaced before the check, so a
     * rejected call still leaves them in place. With isShowDialog false the job prints at once
     * through isClientWifiOrBills.
     */
    public void setPrintXB(ArrayList<PrintInfoModle> printInfoModles,List<DaBaoPrintActivity.User> users,boolean isShowDialog){
        infoModles = printInfoModles;
        this.users = users;
        billsType =0;
        //判断是否有箱包选中
        int number = 0;
        // Rejects the call when no package is checked; e.g. three packages with none checked show
        // the select-a-package toast and nothing opens or prints.
        for(int i = 0;i<users.size();i++){
            if(users.get(i).isCheck==true){
                number++;
            }
        }
        if(number==0){
            ToastUtil.showToast(context,"请先选择箱包！");
            return;
        }
        if(isShowDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }

    /**箱包打印内容*/
    public void setPrintXBInfo(List<PackageInfoDataModle> infos,boolean isShowDialog){
        // Entry for package details; no emptiness check is made here, though onResume refreshes
        // only for a non-empty list.
        this.packageInfoDatas =infos;
        billsType = 3;
        if(isShowDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }
    /**
     * Entry for product barcodes; both checks below must pass before anything is shown or printed.
     */
    public void setPrintProd(ArrayList<Produce> selectedData,boolean isShowDialog){
        this.selectedData = selectedData;

        billsType = 1;
        //判断是否有配件选中
        int number = 0;
        int bumberAll = 0;
        // At least one row must be selected.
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
            // At least one row, selected or not, must have a print count above 0; e.g. two rows
            // both at 0 are rejected even if both are selected.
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
	 * Shows a settings popup under v and sets billsType for the style picker. The first entry
	 * reports 1 to the caller's IPopSucess, the second opens the style picker, and two Bluetooth
	 * entries are hidden.
	 */
	public void showPop(final View v, int billsType, final IPopSucess iPopSucess) {
		this.billsType = billsType;
		View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_add_produce, null);
		// Half the screen width, wrapped height, and focusable so it takes touches.
		final PopupWindow popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(context.getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_chain_get = (TextView) contentView.findViewById(R.id.tv_chain_get);
		TextView tv_shougong_add = (TextView) contentView.findViewById(R.id.tv_shougong_add);
		tv_chain_get.setText("打印机设置");
		tv_shougong_add.setText("打印样式设置");

		popupWindow.setTouchable(true);
		// A background drawable is set so that touches outside can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(v);

		tv_chain_get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iPopSucess != null) iPopSucess.select(1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_shougong_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, PrintStyleActivity.class);
				intent.putExtra("billsType", BillsAndWifiPrintConnUpdateUtils.this.billsType);
				// Same tag-to-flag mapping as the dialog's style button.
				intent.putExtra("module_flag", tag == 1 ? "1" : tag == 2 ? "4" : tag == 3 ? "9" : tag == 5 ? "10" : tag == 6 ? "11" : "");
				((Activity) context).startActivityForResult(intent, 111);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The hidden entries keep listeners that open the device and style screens with
		// startActivity and no request code.
		contentView.findViewById(R.id.tv_bluetooth_setting).setVisibility(View.GONE);
		contentView.findViewById(R.id.tv_bluetooth_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
				context.startActivity(intent);
				popupWindow.dismiss();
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
	 * Entry for remote product barcodes: stores the context and tag, then fetches print data for
	 * tags 1, 5 and 6; any other tag gets a maintenance toast.
	 */
	public void setAllModleToProdModel(Context context, Object object, int tag, String mid, String order_no,String whid) {
		this.context = context;
		this.tag = tag;
		if (tag == 1 || tag == 5||tag == 6) {
			printActionGetBarCodePrintDataSource(mid, order_no, tag,whid);
		} else {
			ToastUtil.showToast(context, "维护中，请暂时在电脑端打印！");
		}
	}

	/**
	 * 解析xml
	 */
	private <T> List<T> parseXmByPull() {
		// Returns the parsed template elements for the current job, or null when there is no
		// template or it has no XML. Type 0 parses the package template with PullParse; every
		// other type parses the product template with PullParseProd. The cast to the caller's
		// element type is unchecked.
		if (billsType == 0) {
			if (packuceData != null && !StringUtil.isEmpty(packuceData.xmlData)) {
				ByteArrayInputStream stream = null;
				try {
					// UTF-8 is always supported by Java, so the catch is not reached in practice
					// and stream is set.
					stream = new ByteArrayInputStream(packuceData.xmlData.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<T> ts = (List<T>) PullParse.getInstance().xmlParse(stream);

				return ts;

			}
		} else {
			if (printStyleModle != null && !StringUtil.isEmpty(printStyleModle.xmlData)) {
				ByteArrayInputStream stream = null;
				try {
					stream = new ByteArrayInputStream(printStyleModle.xmlData.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<T> ts = (List<T>) PullParseProd.getInstance().xmlParse(stream);

				return ts;
			}

		}
		return null;

	}

	/**
	 * 获取条码打印数据
	 */
	private void printActionGetBarCodePrintDataSource(String mid, String order_no, int tag,String whid) {
		((BaseActivity) context).showLoadDialog();
		// Asks the ERP endpoint for barcode print data; the loading dialog shown above is
		// dismissed in both of the response handler's callbacks.
		Paramats paramats = new Paramats("PrintAction.GetBarCodePrintDataSource", ((BaseActivity) context).mUser.rentid);

		// Document tags 1, 2 and 3 send the type code with the document id and number and an empty
		// pids; stock tags 5 and 6 send the warehouse id and pass mid as pids.
		switch (tag) {
			case 1:
				paramats.setParameter("type", "PP");
				paramats.setParameter("id", mid);
				paramats.setParameter("pids", "");
				paramats.setParameter("docno", order_no);
				break;
			case 2:
				paramats.setParameter("type", "PT");
				paramats.setParameter("id", mid);
				paramats.setParameter("pids", "");
				paramats.setParameter("docno", order_no);
				break;

			case 3:
				paramats.setParameter("type", "SE");
				paramats.setParameter("id", mid);
				paramats.setParameter("pids", "");
				paramats.setParameter("docno", order_no);
				break;

			case 5:
				paramats.setParameter("type", "KC");
				paramats.setParameter("whid", whid);
				paramats.setParameter("pids", mid);
				break;
			case 6:
				paramats.setParameter("type", "KC");
				paramats.setParameter("whid", whid);
				paramats.setParameter("pids", mid);
				break;
		}

		// The handler builds the product list from the response and opens WifiPrintsActivity with
		// it.
		ApiCaller2 caller2 = new ApiCaller2(new PrintActionGetBarCodePrintDataSource(context));
		caller2.entrace(Constant.getErpUrl(context), paramats, context, false);
	}

	/**
	 * 按单号获取箱码打印数据
	 */
	private void printActionGetPrintDataSource(String module_flag, String mid, String docno) {
		((BaseActivity) context).showLoadDialog();
		// Asks for box codes by document number; the PrintStyleActionGetStyles handler opens the
		// same print screen with the result.
		Paramats paramats = new Paramats("BoxCodeAction.GetBoxCode", ((BaseActivity) context).mUser.rentid);
		paramats.setParameter("docno", docno);
		ApiCaller2 caller2 = new ApiCaller2(new PrintStyleActionGetStyles(context));
		caller2.entrace(Constant.getErpUrl(context), paramats, context, false);
	}


	/**
	 * Callback for showPop's first entry; select receives 1.
	 */
	public interface IPopSucess {
        void select(int type);
	}

    // 根据配置走PC、WIFI或蓝牙打印
    public void isClientWifiOrBills() {
        // Same print flow as the dialog's print button, run without the dialog; failures the user
        // must correct (no WiFi printer, no template, empty Bluetooth slot) open the dialog
        // instead. The preference store is created here because this path can run before any
        // dialog.
        if (sp == null)
            sp = new SharedPreferencesHelper(context);
        //判断使用走PC打印判断主机
        if ((billsType == 0 || billsType == 1 || billsType == 3) && StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {//使用走的是PC打印
            // PC mode needs a saved host; unlike the other failures here, this one only shows a
            // toast.
            if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                ToastUtil.showmToast(context, "还未选择任何的主机！");
                return;
            }
            // Comma-joined id lists built as in the dialog path, e.g. "11,12,".
            StringBuffer samxIdBuffer = new StringBuffer();
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isCheck) {
                    samxIdBuffer.append(infoModles.get(i).packageid);
                    samxIdBuffer.append(",");
                }
            }
            StringBuffer storeidBuffer = new StringBuffer();
            if (packageInfoDatas != null)
                for (int i = 0; i < packageInfoDatas.size(); i++) {
                    storeidBuffer.append(packageInfoDatas.get(i).packageid);
                    storeidBuffer.append(",");
                }

            // Package labels go to the host with the "TPackage" reference and the package style
            // id, as from the dialog; success closes the packing flow the same way.
            if (billsType == 0) {
                billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken,
                        samxIdBuffer.toString(), "TPackage", "", "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")), new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                    @Override
                    public void sucess() {
                        AppContext.getInstance().put("isPrintIn", "true");

                        if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ? AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                        }
                        AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                        FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                    }

                    @Override
                    public void failue() {
                    }
                });
            } else if (billsType == 1) {
                // Builds the product detail list as the dialog path does: one map per row, ids
                // from the last row (mid for tag 3), and prodid joined with whid for stock tags.
                List<Map<String,String>> list = new ArrayList<Map<String, String>>();
                String ids="";
                String type="";
             switch (tag){
                 case 1:
                     type="PP";
                     for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                         Map<String,String> map = new HashMap<String, String>();
                         map.put("detailid",selectedData.get(i).detailid);
                         map.put("num",selectedData.get(i).printNumber+"");
                         ids=selectedData.get(i).id;
                         list.add(map);
                     }

                     break;
                 case 2:
                     type="PT";

                     for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                     Map<String,String> map = new HashMap<String, String>();
                     map.put("detailid",selectedData.get(i).detailid);
                     map.put("num",selectedData.get(i).printNumber+"");
                     ids=selectedData.get(i).id;
                     list.add(map);
                 }
                     break;
                 case 3:
                     type="SE";
                     for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                         Map<String,String> map = new HashMap<String, String>();
                         map.put("detailid",selectedData.get(i).detailid);
                         map.put("num",selectedData.get(i).printNumber+"");
                         ids=selectedData.get(i).mid;
                         list.add(map);
                     }
                     break;

                 case 5:
                 case 6:
                     type="KC";
                     for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                         Map<String,String> map = new HashMap<String, String>();
                         map.put("detailid",selectedData.get(i).prodid+selectedData.get(i).whid);
                         map.put("num",selectedData.get(i).printNumber+"");
                         list.add(map);
                     }
                     break;

             }
                //选中的商品
                 billsAndWifiPrintModel.getPrintActionPrinterForAppAndBarCode(context, "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEPRODID")), sp.getString("PRINTPCMAC"),
                        sp.getString("PRINTPCMACXID"),ids, type, list, AppContext.getInstance().getUserBean().logintoken, new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                            @Override
                            public void sucess() {

                            }

                            @Override
                            public void failue() {
                            }
                        });

            } else if (billsType == 3) {
                //包裹
                billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken,
                        storeidBuffer.toString(), "SD", "235", "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEDOCNOID")), new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                    @Override
                    public void sucess() {
                        AppContext.getInstance().put("isPrintIn", "true");

                        if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ? AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                        }
                        AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                        FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                    }

                    @Override
                    public void failue() {
                    }
                });

            }


        } else {//使用走的是WIFI或蓝牙
            Gson gson = new Gson();
            // For products the template is loaded here from preferences, because the dialog that
            // normally loads it may never have been shown.
            if (billsType == 1) {
                // 按单据类型取保存的模板
                String styleType = "";
                switch (tag) {
                    case 1:
                        styleType = "1";
                        break;
                    case 2:
                        styleType = "4";
                        break;
                    case 3:
                        styleType = "9";
                        break;
                    case 5:
                        styleType = "10";
                        break;
                    case 6:
                        styleType = "11";
                        break;
                }
                printStyleModle = gson.fromJson(sp.getString("PRINTSTYLEMODLE" + styleType + ((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
                }.getType());
            }
            // App mode: WiFi when the saved value is "WIFI", Bluetooth otherwise. Bills (type 2)
            // have no case in either switch, so a bill reaching here is not printed.
            if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                List<WifiPrintModle> wifiList = null;
                if (!"".equals(sp.getString("WIFILIST"))) {
                    String json = sp.getString("WIFILIST");

                    wifiList = gson.fromJson(json, new TypeToken<List<WifiPrintModle>>() {
                    }.getType());
                }

                switch (billsType) {
                    case 0://TPackage
                        if (wifiList != null && wifiList.size() > 0) {
                            for (int i = 0; i < wifiList.size(); i++) {
                                // First selected WiFi entry only, as in the dialog path.
                                if (wifiList.get(i).isSelect) {
                                    //选中了发送数据
                                    if(printerBean==null)
                                        printerBean = new PrinterBean();
                                    printerBean.ip = wifiList.get(i).ip;
                                    printerBean.port = wifiList.get(i).port;

                                    // Collects the checked records and stamps their summed qty
                                    // into qtyAll; e.g. "1" and "4" give "5".
                                    ArrayList<PrintInfoModle> printInfo = new ArrayList<>();
                                    String qty = "0";
                                    for (int j = 0; j < users.size(); j++) {

                                        if (users.get(j).isCheck) {
                                            printInfo.add(infoModles.get(j));

                                            qty = MyDoubleUtils.add(qty, infoModles.get(j).qty);
                                        }
                                    }

                                    for (int i1 = 0; i1 < printInfo.size(); i1++) {
                                        printInfo.get(i1).qtyAll = qty;
                                    }
                                    // A saved custom package template overrides the style name, as
                                    // in the dialog path.
                                    if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA"+((BaseActivity)context).mUser.userid))) {
                                        packuceData = new Gson().fromJson(sp.getString("PRINTPACKDATA"+((BaseActivity)context).mUser.userid), new TypeToken<Packuce>() {
                                        }.getType());

                                        List<XmlParsePrintModle> codesString = parseXmByPull();
                                        if (codesString != null) {
                                            WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                            util.printPack(printerBean, packuceData, ck_isFirst != null ? ck_isFirst.isChecked() : false,
                                                    codesString, printInfo);
                                        }
                                    } else {//走非包裹打印标签
                                        // Style name dispatch for WiFi package labels; names not
                                        // listed fall to the default 8 by 6 label at the end of
                                        // the chain.
                                        if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "6*4*1(动)")) {
                                            //6*4*1(动)
                                            bluetoothPrintUtil.sendLabel_6_4_1(users.size(), printerBean, printInfo, 6, 4, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "JMS7*5*1")) {
                                            //JMS7*5*1
                                            bluetoothPrintUtil.sendLabel_JMS7_5_1(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "GZTY7*5*1")) {
                                            //GZTY7*5*1
                                            bluetoothPrint2Util.sendLabel_GZTY7_5_1(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "ZDTG7*5*1")) {
                                            //ZDTG7*5*1
                                            bluetoothPrint2Util.sendLabel_ZDTG7_5_1(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HFSL7*10*1")) {
                                            //HFSL7*10*1
                                            bluetoothPrintUtil.sendLabel_HFSL7_10_1(users.size(), printerBean, printInfo, 7, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "7*4*1(动)")) {
                                            //7*4*1(动)
                                            bluetoothPrintUtil.sendLabel_7_4_1(users.size(), printerBean, printInfo, 7, 4, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*5*1(动)")) {
                                            //8*5*1(动)
                                            bluetoothPrintUtil.sendLabel_8_5(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*5*1(精简版)(动)")) {
                                            //8*5*1(精简版)(动)
                                            bluetoothPrintUtil.sendLabel_8_5_NC(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "GZ8*5*1")) {
                                            //GZ8*5*1
                                            bluetoothPrintUtil.sendLabel_8_5_GZ(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*5*1新1(动)")) {
                                            //8*5*1新1(动)
                                            bluetoothPrintUtil.sendLabel_8_5_X1(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XG8*5*1")) {
                                            //XG8*5*1
                                            bluetoothPrintUtil.sendLabel_8_5_XG(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(完整)")) {
                                            //10*8*1完整
                                            bluetoothPrintUtil.sendLabel_10_8_RW1(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "SYRW10*8*1(完整)")) {
                                            //SYRW10*8*1完整
                                            bluetoothPrintUtil.sendLabel_10_8_RWSY(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(简化)")) {
                                            //10*8*1简化
                                            bluetoothPrintUtil.sendLabel_10_8_RW2(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*6*1(新1)")) {
                                            //8*6*1新1
                                            bluetoothPrintUtil.sendLabel_8_6_SLS(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新1)")) {
                                            //10*8*1新1
                                            bluetoothPrintUtil.sendLabel_10_8_HJ(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新2)")) {
                                            //10*8*1新2
                                            bluetoothPrintUtil.sendLabel_10_8_RZ(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新2)(JL)")) {
                                            //10*8*1新2(JL)
                                            bluetoothPrintUtil.sendLabel_10_8_RZ_JL(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "15*10*1(新1_竖打)")) {
                                            //15*10*1(竖打)
                                            bluetoothPrintUtil.sendLabel_15_10_HJ(users.size(), printerBean, printInfo, 15, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "9*5*1(动)")) {
                                            //9*5*1(动)
                                            bluetoothPrintUtil.sendLabel_9_5(users.size(), printerBean, printInfo, 9, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
                                            //HX9*5.5*1直发/代发通用(备份)
                                            bluetoothPrint2Util.sendLabel_9_5_bf(users.size(), printerBean, printInfo, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
                                            //HX9*5.5*1直发(装箱明细)
                                            bluetoothPrint2Util.sendLabel_9_5_mx(users.size(), printerBean, printInfo, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XHW-9*6*1")) {
                                            //XHW-9*6*1
                                            bluetoothPrintUtil.sendLabel_9_6(users.size(), printerBean, printInfo, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XHW-9*6*1(简1)(动)")) {
                                            //XHW-9*6*1(简1)
                                            bluetoothPrintUtil.sendLabel_9_6_J1(users.size(), printerBean, printInfo, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XHW-9*6*1(简2)(动)")) {
                                            //XHW-9*6*1(简2)
                                            bluetoothPrintUtil.sendLabel_9_6_J2(users.size(), printerBean, printInfo, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "BJSY9*6*1(简)")) {
                                            //BJSY9*6*1(简)
                                            bluetoothPrintUtil.sendLabel_9_6_BJSYJ(users.size(), printerBean, printInfo, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "BJSY9*6*1")) {
                                            //BJSY9*6*1
                                            bluetoothPrintUtil.sendLabel_9_6_BJSY(users.size(), printerBean, printInfo, 9, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "7*5*1")) {
                                            //7*5*1
                                            bluetoothPrintUtil.sendLabel_7_5_MZ(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "7*5*1(新1动)")) {
                                            //7*5*1新1(动)
                                            bluetoothPrintUtil.sendLabel_7_5_1(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "7*5*1(新2)(动)")) {
                                            //7*5*1新2(动)
                                            bluetoothPrintUtil.sendLabel_7_5_1_X2(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HT7*5*1")) {
                                            //HT7*5*1
                                            bluetoothPrintUtil.sendLabel_7_5_HT(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HBBBD7*5*1(动)")) {
                                            //HBBBD7*5*1(动)
                                            bluetoothPrintUtil.sendLabel_7_5_HBBBD(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "7.5*5*1(动)")) {
                                            //7.5*5*1(动)
                                            bluetoothPrintUtil.sendLabel_75_5_1(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "7.5*5*1新1(动)")) {
                                            //7.5*5*1新1(动)
                                            bluetoothPrintUtil.sendLabel_75_5_X1(users.size(), printerBean, printInfo, 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HKBF7.5*6*1")) {
                                            //HKBF7.5*6*1
                                            bluetoothPrint2Util.sendLabelLogisitcs_7_6_hkbf(users.size(), printerBean, printInfo, 7, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XHLY7.5*6*1")) {
                                            //XHLY7.5*6*1
                                            bluetoothPrint2Util.sendLabelLogisitcs_7_6_XHLY(users.size(), printerBean, printInfo, 7, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "BJCSSD7.5*9*1")) {
                                            //BJCSSD7.5*9*1
                                            bluetoothPrintUtil.sendLabel_75_9_BJCSSD(users.size(), printerBean, printInfo, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "LS7*9*1")) {
                                            //LS7*9*1
                                            bluetoothPrintUtil.sendLabel_7_9_1(users.size(), printerBean, printInfo, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "GZHB7*9*1")) {
                                            //GZHB7*9*1
                                            bluetoothPrintUtil.sendLabel_7_9_1GZHB(users.size(), printerBean, printInfo, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HZ7*6*1")) {
                                            //HZ7*6*1
                                            bluetoothPrintUtil.sendLabel_7_6_1HZ(users.size(), printerBean, printInfo, 7, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "6*4*1")) {
                                            //6*4*1
                                            bluetoothPrintUtil.sendLabel_6_4(users.size(), printerBean, printInfo, 6, 4, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*5*1(新1)(动)")) {
                                            //8*5*1(新1)(动)
                                            bluetoothPrintUtil.sendLabel_8_5_GX(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "ZJ8*5*1")) {
                                            //ZJ8*5*1
                                            bluetoothPrintUtil.sendLabel_8_5_ZJ(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "ZJ8*5*1(动)")) {
                                            //ZJ8*5*1(动)
                                            bluetoothPrintUtil.sendLabel_8_5_ZJ_D(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HF8*5*1(动)")) {
                                            //HF8*5*1
                                            bluetoothPrintUtil.sendLabel_8_5_HF(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "TYT8*5*1(动)")) {
                                            //TYT8*5*1
                                            bluetoothPrintUtil.sendLabel_8_5_TYT(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "SNJY8*5*1")) {
                                            //SNJY8*5*1
                                            bluetoothPrint2Util.sendLabel_8_5_SNJY(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新3)")) {
                                            //10*8*1新3
                                            bluetoothPrintUtil.sendLabel_10_8_YC(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新4)")) {
                                            //10*8*1新4
                                            bluetoothPrintUtil.sendLabel_10_8_TZ(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HL10*7*1")) {
                                            //HL10*7*1
                                            bluetoothPrintUtil.sendLabel_10_7_HL(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HL10*7*1(新)")) {

                                            bluetoothPrintUtil.sendLabel_10_7_HL_X(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新5)")) {
                                            //10*8*1新5
                                            bluetoothPrintUtil.sendLabel_10_8_YH(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新6)(动)")) {
                                            //10*8*1新6(动)
                                            bluetoothPrintUtil.sendLabel_10_8_YD(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新7)")) {
                                            //10*8*1新7
                                            bluetoothPrintUtil.sendLabel_10_8_FM(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新8)(动)")) {
                                            //10*8*1新8(动)
                                            bluetoothPrintUtil.sendLabel_10_8_SF(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新9)(动)")) {
                                            //10*8*1新9(动)
                                            bluetoothPrintUtil.sendLabel_10_8_SF_9(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新10)")) {
                                            //10*8*1新10
                                            bluetoothPrintUtil.sendLabel_10_8_XA(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新11)(动)")) {
                                            //10*8*1新11
                                            bluetoothPrintUtil.sendLabel_10_8_11(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*8*1(新12)")) {
                                            //10*8*1新12
                                            bluetoothPrintUtil.sendLabel_10_8_12(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "YPT10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_YPT(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "KMBG10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_KMBG(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HFRS10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_HFRS(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XBH10*8*1")
                                                ) {
                                            bluetoothPrintUtil.sendLabel_10_8_XBH(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XBH10*8*1(新)")) {
                                            bluetoothPrintUtil.sendLabel_10_8_XBH_X(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "CX10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_CX(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "NJSHZ10*8*1")) {
                                            bluetoothPrintUtil.sendLabel_10_8_NJSHZ(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "WK10*8*1")) {
                                            bluetoothPrint2Util.sendLabel_10_8_WK(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HGC10*8*1")) {
                                            bluetoothPrint2Util.sendLabel_10_8_HGC(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "SWJ10*8*1")) {
                                            bluetoothPrint2Util.sendLabel_10_8_SWJ(users.size(), printerBean, printInfo, 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HZDN10*13*1")) {
                                            bluetoothPrint2Util.sendLabel_10_13_HZDN(users.size(), printerBean, printInfo, 10, 13, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "JNSS10*7*1")) {
                                            bluetoothPrintUtil.sendLabel_10_7_JNSS(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "RMQP10*7*1")) {
                                            bluetoothPrint2Util.sendLabel_10_7_RMQP(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);

                                        } else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"RZL_PK_10*7*1")){

                                            bluetoothPrint2Util.sendLabel_10_7_RZLPK(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);

                                        }else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"RZL_FT_10*7*1")){
                                            bluetoothPrint2Util.sendLabel_10_7_RZLFT(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);

                                        }
                                        else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HL10*7*1(精简)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_7_HLJJ(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*7*1(新1)")) {
                                            bluetoothPrintUtil.sendLabel_10_7_YD(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*7*1(新2)")) {
                                            bluetoothPrintUtil.sendLabel_10_7_X2(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "AY10*7*1")) {
                                            bluetoothPrintUtil.sendLabel_10_7_AY(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "JDL10*7*1")) {
                                            bluetoothPrintUtil.sendLabel_10_7_JDL(users.size(), printerBean, printInfo, 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*6*1(新2)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_FM(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*6*1(新3)")) {

                                            bluetoothPrintUtil.sendLabel_8_6_FM1(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*6*1(新4)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_MW(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "RB8*6*1(新5)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_RB(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*6*1(新6)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_X6(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "8*6*1(新7)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_X7(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "LD8*6*1(新8)(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_LD(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_LD_LS(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "LD8*6*1(新8)(动)(1)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_LD_1(users.size(), printerBean, printInfo, 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {//竖打
                                            bluetoothPrint2Util.sendLabel_8_6_LD_SD(users.size(), printerBean, printInfo, 6, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "SHXDT8*6*1(动)")) {
                                            bluetoothPrintUtil.sendLabel_8_6_SHXDT(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XQD8*6*1")) {
                                            bluetoothPrint2Util.sendLabel_8_6_XQD(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "YFHC8*6*1")) {
                                            bluetoothPrint2Util.sendLabel_8_6_YFHC(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "ZWZP8*12*1")) {
                                            bluetoothPrint2Util.sendLabel_8_12_ZWZP(users.size(), printerBean, printInfo, 8, 12, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "ZWZP_XD8*12*1")) {
                                            bluetoothPrint2Util.sendLabel_8_12_ZWZP_XD(users.size(), printerBean, printInfo, 8, 12, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "ZWZP_XY8*12*1")) {
                                            bluetoothPrint2Util.sendLabel_8_12_ZWZP_XY(users.size(), printerBean, printInfo, 8, 12, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "CDJF8*10*1")) {
                                            bluetoothPrint2Util.sendLabel_8_10_CDJF(users.size(), printerBean, printInfo, 8, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*5*1(简)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_5_J(users.size(), printerBean, printInfo, 10, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "10*5*1(新1)(动)")) {
                                            bluetoothPrintUtil.sendLabel_10_5_1(users.size(), printerBean, printInfo, 10, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "WH10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "MCPWH10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_MCP(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HBWH10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_HBWH(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "DC10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_DC(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "RM10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_RM(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "MG10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_MG(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "ZZQT10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_ZZQT(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "RM_SJZ_10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_RMSJZ(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "YP10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_YP(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HT10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_HT(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XHLY10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_XHLY(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "KMCR10x10")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_KMCR(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "BJSH10*10*1")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_BJSH(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "BJSH10*10*1(大通)")) {
                                            bluetoothPrintUtil.sendLabel_10_10_1_BJSH_DT(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HEBLD10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_HEBLD(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HEBLD10*10*1(新)")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_HEBLD_X(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "JHZC10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_JHZC(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "JHZC10*10*1(新)")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_JHZC_X(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "XTS10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_XTS(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "JMS10*10*1")) {
                                            bluetoothPrint2Util.sendLabel_10_10_1_JMS(users.size(), printerBean, printInfo, 10, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "HD10*6*1")) {
                                            bluetoothPrintUtil.sendLabel_10_6_1_HD(users.size(), printerBean, printInfo, 10, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "JXLJ10*6*1")) {
                                            bluetoothPrintUtil.sendLabel_10_6_JXLJ(users.size(), printerBean, printInfo, 10, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid), "WK10*6*1")) {
                                            bluetoothPrint2Util.sendLabel_10_6_WK(users.size(), printerBean, printInfo, 10, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }


                                        else {
                                            //8*6动标签打印
                                            bluetoothPrintUtil.sendLabel(users.size(), printerBean, printInfo, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }

                                    }
                                    // Closes the packing flow after the send and returns so the
                                    // no-printer fallback below is skipped.
                                    AppContext.getInstance().put("isPrintIn", "true");

                                    if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ? AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                                        FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                    }
                                    AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                                    FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                    return;
                                }
                            }
                        }
                        // No usable WiFi entry: the user is told and the dialog opens so a printer
                        // can be picked.
                        ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                        showBarcodeAllDialog();
                        break;

                    case 1://商品
                        // Without a saved template the dialog opens for the user to choose one.
                        if (printStyleModle == null) {
                            ToastUtil.showToast("还未选择任何模板哦！");
                            showBarcodeAllDialog();
                            return;
                        }
                        if (wifiList != null && wifiList.size() > 0) {
                            for (int i = 0; i < wifiList.size(); i++) {
                                if (wifiList.get(i).isSelect) {
                                    //选中了发送数据
                                    if(printerBean==null)
                                        printerBean = new PrinterBean();
                                    printerBean.ip = wifiList.get(i).ip;
                                    printerBean.port = wifiList.get(i).port;

                                    // Same tenant and template-id special case as the dialog path;
                                    // otherwise the parsed template prints the rows.
                                    if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"93290") && (StringUtil.isSame(printStyleModle.id,"-999999") || StringUtil.isSame(printStyleModle.id,"-888888"))){
                                        if(StringUtil.isSame(printStyleModle.id,"-999999")){
                                            WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                            util.sendLabel_7_9_1_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }else  if(StringUtil.isSame(printStyleModle.id,"-888888")){
                                            WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                            util.sendLabel_7_9_1_SD_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }
                                    }else{
                                        List<XmlParsePrintModle> codesString = parseXmByPull();
                                        // A template without XML returns with no toast and no
                                        // dialog.
                                        if (codesString == null) {
                                            return;
                                        }
                                        WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                        util.printCodeYD(selectedData, printerBean, ck_isFirst != null ? ck_isFirst.isChecked() : false, codesString);
                                    }

                                    return;
                                }
                            }
                        }
                        ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦 !");
                        showBarcodeAllDialog();
                        break;
                    case 3://包裹
                        if (wifiList != null && wifiList.size() > 0) {

                            for (int i = 0; i < wifiList.size(); i++) {
                                if (wifiList.get(i).isSelect) {
                                    if(printerBean==null)
                                        printerBean = new PrinterBean();
                                    printerBean.ip = wifiList.get(i).ip;
                                    printerBean.port = wifiList.get(i).port;
                                    // Package details: one tenant id uses dedicated methods split
                                    // by the user's code; everyone else uses printPackInfo.
                                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "94380")) {
                                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().code, "demo1")){
                                            bluetoothPrint2Util.sendLabel_7_5_TYQP_new(printerBean,packageInfoDatas,ck_isFirst != null ? ck_isFirst.isChecked() : false);

                                        }else{
                                            bluetoothPrint2Util.sendLabel_7_5_TYQP_new2(printerBean,packageInfoDatas,ck_isFirst != null ? ck_isFirst.isChecked() : false);


                                        }

                                    } else {

                                        WifiPrintStyleUtil wifiPrintStyleUtil = new WifiPrintStyleUtil(context);
                                        wifiPrintStyleUtil.printPackInfo(printerBean, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                    }
                                    return;
                                }
                            }
                        }
                        ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                        showBarcodeAllDialog();
                        break;
                }

            } else {//走蓝牙
                // The Bluetooth cases mirror the dialog's print button, but a missing slot opens
                // the dialog instead of showing a toast.
                switch (billsType) {
                    case 0:
                        // Raised so the following sendMessage call will print.
                        isDocno = true;

                        if (blueIsOpen()) {

                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                                ((BaseActivity) context).showLoadDialog();
                                sendMessage();
                            } else {
                                showBarcodeAllDialog();
                            }

                        }
                        break;
                    case 1:
                        isDocno = true;
                        if (blueIsOpen()) {

                            if(printStyleModle==null){
                                ToastUtil.showToast("还未选择任何模板哦！");
                                showBarcodeAllDialog();
                                return;
                            }
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {

                                ((BaseActivity) context).showLoadDialog();
                                sendMessage();
                            } else {
                                showBarcodeAllDialog();
                            }

                        }
                        break;
                    case 3:
                        isDocno = true;
                        if (blueIsOpen()) {

                            // Slot 1 is tried first and the method returns after sending; slot 0
                            // is the fallback.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
                                sendMessage();
                                return;
                            }

                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                                sendMessage();
                            } else {
                                showBarcodeAllDialog();
                            }
                        }
                        break;
                }

            }
        }
    }
    /*-----------------------------打印逻辑层 end-----------------------------*/

    public boolean blueIsOpen() {
        // Returns true only when an adapter exists and is enabled. With no adapter it shows a
        // toast; with the adapter off it shows a prompt and returns false at once, so the print
        // request is dropped and must be repeated after Bluetooth is on.
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(context, "不支持蓝牙的设备");
        } else if (mBluetoothAdapter.isEnabled()) {
            return true;
        } else {
            // The cancel-side button runs getBluetoothDevice to ask the system to enable
            // Bluetooth, and the confirm-side button only closes the prompt.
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
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();

        }
        // Reached in the no-adapter and adapter-off cases.
        return false;
    }
    public void getBluetoothDevice() {
        // Starts the system prompt to enable Bluetooth, with request code 0.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((BaseActivity) context).startActivityForResult(intent, 0);
    }
    /**
     * Entry for a sales bill through the bills dialog on page type 1.
     */
    public void setPrintDocnoBySS(Context context, BillsPrintBean billsPrintBean) {
        this.context = context;
        this.billsPrintBean = billsPrintBean;
        showBarcodeDialogBySS(1);
    }

    /**
     * Builds the bills dialog on first use and refreshes it on every call: the mode switch follows
     * the saved preference, the PC style label follows isPrint (1 sales, any other value return),
     * tag 5 bills take their count from fqty, and the window is styled centered with a 0.9 factor
     * before being shown.
     */
    private void showBarcodeDialogBySS(int isPrint) {
        if (sp == null) {
            sp = new SharedPreferencesHelper(this.context);
        }
        if (billsPrintDialog == null) {
            billsPrintDialog = new Dialog(context, R.style.Theme_Transparent);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_print_bills, null);
            billsPrintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            billsPrintDialog.setContentView(view);
            // pageType is fixed into the listeners here, on the first build only.
            initBillsDialogViewAndListener(view, billsPrintDialog, isPrint);
        }
        /*初始化Dialog */
        if (StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")), "APP")) {
            // App mode shows the app block and the first-print checkbox; PC mode hides the
            // checkbox and shows the host and style names.
            radioButton_pc.setChecked(false);
            radioButton_app.setChecked(true);
            lr_pc.setVisibility(View.GONE);
            lr_app.setVisibility(View.VISIBLE);
            initPrinterInfoByAPPType();
            MyViewHelper.visible(ck_isFirst);
            MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_app_tips));
        } else {
            radioButton_pc.setChecked(true);
            radioButton_app.setChecked(false);
            lr_pc.setVisibility(View.VISIBLE);
            lr_app.setVisibility(View.GONE);
            MyTextUtils.setText(tv_pcPrintName, StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK")) ? sp.getString("PRINTPCMAC") : sp.getString("PRINTPCMACREMARK"));
            if (isPrint == 1) {
                MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_NAME"));
            } else {
                MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_RETURN_NAME"));
            }
            MyViewHelper.gone(ck_isFirst);
            MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_pc_tips));
        }
        // Tag 5 bills default their copy count to fqty, raised to 1 when it parses to 0.
        if (billsPrintBean.tag == 5) {
            billsPrintBean.printNums = MyIntegerUtils.parseInt(billsPrintBean.fqty);
            if (billsPrintBean.printNums == 0) {
                billsPrintBean.printNums = 1;
            }
        }
        MyTextUtils.setText(et_nums, String.valueOf(billsPrintBean.printNums));
        MyDialogUtils.setDialogStyle(billsPrintDialog, Gravity.CENTER, 0.9f, false, -1);
        // show() runs only when the dialog is not already visible and the activity is alive.
        if (billsPrintDialog != null && !billsPrintDialog.isShowing()) {
            if (!((BaseActivity) context).isFinishing()) {
                billsPrintDialog.show();
            }
        }
    }
    //根据打印机的类型设置默认值信息
    private void initPrinterInfoByAPPType() {
        // Fills the printer name and paper size labels of the bills dialog for app mode.
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            List<WifiPrintModle> list = null;
            if (!"".equals(sp.getString("WIFILIST"))) {
                list = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                }.getType());
            }
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).isSelect) {
                    MyTextUtils.setText(tv_printName, "wifi:" + list.get(i).name);
                }
            }
        } else {
            MyTextUtils.setText(tv_printName, "蓝牙:" + StringUtil.parseEmpty(PrintDeviceUpdateActivity.buleName));
        }
        // Paper size label: 8 by default; for tag 4 bills a few tenant ids map to other sizes, and
        // any other tenant keeps 8.
        String paperSize = "8";
        if (billsPrintBean.tag == 4) {
            if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42136")) {
                paperSize = "7.4*9.9";
            } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "36208")) {
                paperSize = "7.5*5";
            } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42435")) {
                paperSize = "8*6";
            } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42473") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")) {
                paperSize = "10*8";
            } else {
                paperSize = ("8");
            }
        }
        MyTextUtils.setText(tv_printGuiGe, paperSize);
    }



    /**
     * Response handler for the box code request: turns the table rows into Produce objects and
     * opens the WiFi print screen with them.
     */
    private class PrintStyleActionGetStyles extends DefaultHttpCallback {

        public PrintStyleActionGetStyles(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            // The rows and their raw field maps are read from the same "table"; map i is attached
            // to row i, so the two must match in length and order.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Produce> persons = returnValue.getPersons("table", Produce.class);

            List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("table");
            for (int i = 0; persons != null && i < persons.size(); i++) {
                persons.get(i).detailMaps = mapList.get(i);
            }

            ArrayList<Produce> list = new ArrayList<>();
            if (persons != null) {
                list.addAll(persons);
            }
            // An empty list is still passed when the response had no rows.
            Intent cIntent = new Intent(BillsAndWifiPrintConnUpdateUtils.this.context, WifiPrintsActivity.class);
            cIntent.putExtra("data", list);
            cIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUpdateUtils.this.context.startActivity(cIntent);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Failure shows the server's message when there is one, otherwise the generic server
            // error string.
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context,
                        BillsAndWifiPrintConnUpdateUtils.this.context.getString(R.string.server_error));
            }
        }
    }

    /**
     * Response handler for the barcode data request; same steps as PrintStyleActionGetStyles.
     */
    private class PrintActionGetBarCodePrintDataSource extends DefaultHttpCallback {

        public PrintActionGetBarCodePrintDataSource(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Produce> persons = returnValue.getPersons("table", Produce.class);

            List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("table");
            for (int i = 0; persons != null && i < persons.size(); i++) {
                persons.get(i).detailMaps = mapList.get(i);
            }

            ArrayList<Produce> produceList = new ArrayList<>();
            if (persons != null) {
                produceList.addAll(persons);
            }

            Intent cIntent = new Intent(BillsAndWifiPrintConnUpdateUtils.this.context, WifiPrintsActivity.class);
            cIntent.putExtra("data", produceList);
            cIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUpdateUtils.this.context.startActivity(cIntent);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context,
                        BillsAndWifiPrintConnUpdateUtils.this.context.getString(R.string.server_error));
            }
        }
    }


    private void initBillsDialogViewAndListener(View view, Dialog dialog, int pageType) {
        // Binds the bills dialog views into the same fields the main dialog uses (radio buttons,
        // layouts, labels, count editor, checkbox), so after this runs those fields point at the
        // bills dialog. pageType decides sales (1) or return (any other value) throughout.
        radioGroup_all = (RadioGroup) view.findViewById(R.id.radioGroup_all);
        radioButton_pc = (RadioButton) view.findViewById(R.id.radioButton_pc);
        radioButton_app = (RadioButton) view.findViewById(R.id.radioButton_app);
        lr_app = (LinearLayout) view.findViewById(R.id.lr_app);
        tv_printName = (TextView) view.findViewById(R.id.tv_printName);
        tv_printGuiGe = (TextView) view.findViewById(R.id.tv_printGuiGe);
        TextView tv_printSelect = (TextView) view.findViewById(R.id.tv_printSelect);
        TextView tv_GuiGeSelect = (TextView) view.findViewById(R.id.tv_GuiGeSelect);
        et_nums = (EditText) view.findViewById(R.id.et_nums);

        lr_pc = (LinearLayout) view.findViewById(R.id.lr_pc);
        tv_pcPrintName = (TextView) view.findViewById(R.id.tv_pcPrintName);
        TextView tv_pcSelect = (TextView) view.findViewById(R.id.tv_pcSelect);

        tv_print_tips = (TextView) view.findViewById(R.id.tv_print_tips);
        tv_printGuiGe_pc = (TextView) view.findViewById(R.id.tv_printGuiGe_pc);
        TextView tv_GuiGeSelect_pc = (TextView) view.findViewById(R.id.tv_GuiGeSelect_pc);

        ck_isFirst = (CheckBox) view.findViewById(R.id.ck_isFirst);

        if (ck_isFirst != null) {
            ck_isFirst.setChecked(false);
        }

        // Same PC default as the main dialog.
        if (StringUtil.isEmpty(sp.getString("PRINTPCANDAPP"))) {
            sp.putString("PRINTPCANDAPP", "PC");
        }

        // Switching saves the mode and refreshes the visible block: PC shows the host and this
        // page's style name and hides the checkbox, app shows the printer labels and the checkbox.
        radioGroup_all.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == radioButton_pc.getId()) {
                sp.putString("PRINTPCANDAPP", "PC");
                MyViewHelper.visible(lr_pc);
                MyViewHelper.gone(lr_app);
                //电脑打印
                String mac = StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK")) ? sp.getString("PRINTPCMAC") : sp.getString("PRINTPCMACREMARK");
                MyTextUtils.setText(tv_pcPrintName, mac);
                if (pageType == 1) {
                    MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_NAME"));
                } else {
                    MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_RETURN_NAME"));
                }

                MyViewHelper.gone(ck_isFirst);
                MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_pc_tips));
            } else {
                sp.putString("PRINTPCANDAPP", "APP");
                MyViewHelper.gone(lr_pc);
                MyViewHelper.visible(lr_app);

                initPrinterInfoByAPPType();
                MyViewHelper.visible(ck_isFirst);
                MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_app_tips));
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
        });

        // Plus adds one copy; setting the text also runs the watcher below, which parses the same
        // value.
        view.findViewById(R.id.tv_add).setOnClickListener(view1 -> {
            billsPrintBean.printNums += 1;
            MyTextUtils.setText(et_nums, String.valueOf(billsPrintBean.printNums));
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });


        view.findViewById(R.id.tv_del).setOnClickListener(view1 -> {
            // The floor here is 1: minus is refused at a count of 1 or less.
            if (billsPrintBean.printNums <= 1) {
                ToastUtil.showToast(context, "单据打印的数量不能小于1哦");
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                return;
            }
            billsPrintBean.printNums -= 1;
            MyTextUtils.setText(et_nums, String.valueOf(billsPrintBean.printNums));
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        //监听输入框
        MyTextUtils.onEditTextChangedListener(et_nums, s1 -> {
            // Typed counts are parsed back into the bean on each change.
            billsPrintBean.printNums = MyIntegerUtils.parseInt(s1);
        });


        view.findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(view1 -> {
            // PC mode sends the bill id with a sales or return reference type chosen by pageType,
            // the copy count as typed in et_nums, and this page's style id; "SS" and "2" go with
            // page 1, "ST" and "5" with any other page.
            if (StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {
                //电脑打印
                if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                    ToastUtil.showmToast(context, "还未选择任何的主机！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    return;
                }
                billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken, billsPrintBean.id, pageType == 1 ? "SS" : "ST",
                        pageType == 1 ? "2" : "5", MyTextUtils.getEditText(et_nums), pageType == 1 ? StringUtil.parseEmpty(sp.getString("PRINT_PC_BILL_STYLE_ID")) : StringUtil.parseEmpty(sp.getString("PRINT_PC_BILL_STYLE_RETURN_ID")), "4", new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                            @Override
                            public void failue() {

                            }

                            @Override
                            public void sucess() {

                            }
                        });
            } else {
                //WIFI
                if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                    // WiFi: every selected entry receives the bill in turn; with none selected
                    // nothing happens.
                    List<WifiPrintModle> wifilist = null;
                    if (!"".equals(sp.getString("WIFILIST"))) {
                        wifilist = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                        }.getType());
                    }

                    if (wifilist != null && wifilist.size() > 0) {
                        for (int i = 0; i < wifilist.size(); i++) {
                            if (wifilist.get(i).isSelect) {
                                if (printerBean == null) {
                                    printerBean = new PrinterBean();
                                }
                                printerBean.ip = wifilist.get(i).ip;
                                printerBean.port = wifilist.get(i).port;
                                WifiPrintStyleUtil wifiPrintStyleUtil = new WifiPrintStyleUtil(context);
                                wifiPrintStyleUtil.printDocno(printerBean, billsPrintBean, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                            }
                        }
                    }
                } else {
                    //CHECK BT
                    isDocno = true;
                    // Bluetooth goes straight to printBillsByBluetooth, skipping sendMessage's
                    // printer-name check; the flag raised just above lets it print once.
                    if (blueIsOpen()) {
                        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                            ((BaseActivity) context).showLoadDialog();
                            printBillsByBluetooth();
                        } else {
                            ToastUtil.showToast("还未添加蓝牙打印机设备！");
                            // Showing the already open dialog again only refreshes its labels.
                            showBarcodeDialogBySS(pageType);
                        }
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        view.findViewById(R.id.tv_calcle).setOnClickListener(view1 -> {
            // Closes without clearing; the dialog and its listeners are reused next time.
            if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        tv_printSelect.setOnClickListener(view1 -> {
            //选择
            Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
            ((BaseActivity) context).startActivityForResult(intent, 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        tv_GuiGeSelect.setOnClickListener(view1 -> {
            //选择
            Intent intent = new Intent(context, PrintStyleActivity.class);
            // The bills style picker passes billsType 2 and the bill's tag, with the module flag
            // mapped from tag.
            intent.putExtra("billsType", 2);
            intent.putExtra("printTag", billsPrintBean.tag);
            intent.putExtra("module_flag", tag == 2 ? "4"
                    : tag == 1 ? "1"
                    : tag == 5 ? "10"
                    : tag == 3 ? "9"
                    : tag == 6 ? "11"
                    : "");
            ((Activity) context).startActivityForResult(intent, 111);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        //选择电脑
        tv_pcSelect.setOnClickListener(v -> {
            // Host picker under request code 888, the same code the main dialog uses.
            Intent cIntentPc = new Intent(context, PCSelectActivity.class);
            ((Activity) context).startActivityForResult(cIntentPc, 888);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //选择样式
        tv_GuiGeSelect_pc.setOnClickListener(view1 -> {
            Intent cIntentStyle = new Intent(context, PackageRemoteStyleActivity.class);
            // The tag extra selects the sales or return style list; the result arrives under
            // request code 889.
            if (pageType == 1) {
                cIntentStyle.putExtra("tag", PackageRemoteStyleActivity.TAG_BILL);
            } else {
                cIntentStyle.putExtra("tag", PackageRemoteStyleActivity.TAG_RETURN_BILL);
            }
            ((Activity) context).startActivityForResult(cIntentStyle, 889);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }
}
