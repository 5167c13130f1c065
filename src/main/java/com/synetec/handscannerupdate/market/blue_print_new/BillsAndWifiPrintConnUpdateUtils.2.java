package com.synetec.handscannerupdate.market.blue_print_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.market.PackageRemoteStyleActivity;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State and handlers for the print-settings dialog used for packages, template labels, bills and
 * small packages. The fields are filled in by the owning screen and read when the confirm button
 * is tapped.
 */
public class BillsAndWifiPrintConnUpdateUtils {
    //上下文对象
    Context context;
    //要打印的详细小包裹
    List<PackageInfoDataModle> packageInfoDatas;
    //单据对象
    BillsPrintBean billsPrintBean;
    //打印模板对象--蓝牙打印
    PrintStyleModle printStyleModle;
    //打印内容对象--蓝牙打印
    ArrayList<PrintInfoModle> infoModles;
    /**
     * Items for label printing in billsType 1; printNumber is sent as the copy count for each
     * item.
     */
    ArrayList<Produce> selectedData;
    //接口请求
    BillsAndWifiPrintModel billsAndWifiPrintModel;

    //单据类型
    int billsType;
    //订单打印类型
    int tag;
    /**
     * This starts as null and must be assigned before lisnerItemStart is called; every preference
     * read in this class goes through it.
     */
    SharedPreferencesHelper sp = null;

    /************************
     *
     * 打印设置相关
     *
     */
    TextView tv_printName, tv_printGuiGe;
    Dialog dialogHandle;
    TextView tv_message;
    LinearLayout lr_all;
    EditText et_nums;
    LinearLayout lr_printType;
    RadioGroup radioGroup_all;
    RadioButton radioButton_pc, radioButton_app;
    LinearLayout lr_pc, lr_app;
    TextView tv_pcPrintName;
    LinearLayout lr_printGuiGe_pc;
    TextView tv_printGuiGe_pc;
    LinearLayout lr_printGuiGe_pc_docno;
    TextView tv_printGuiGe_pc_docno;
    LinearLayout lr_printGuiGe_pc_prod;
    TextView tv_printGuiGe_pc_prod;
    CheckBox ck_isFirst;

    /**
     * Static, so its value is shared by all instances and survives between dialogs.
     */
    public static boolean isDocno;


    //初始化onItemListener
    public void lisnerItemStart(View view, final Dialog dialogs) {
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
        // billsType 0, 1 and 3 offer the PC-host or app choice. Type 1 shows only the product
        // style row, while 0 and 3 show the package and bill style rows.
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
            // On first use the choice defaults to "PC", so the PC panel is the one shown.
            if (StringUtil.isEmpty(sp.getString("PRINTPCANDAPP"))) {
                sp.putString("PRINTPCANDAPP", "PC");
            }
            lr_printType.setVisibility(View.VISIBLE);
            // Only the exact value "APP" selects app printing; anything else is treated as PC.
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
            // The radio listener is attached only below, so the setChecked calls above do not fire
            // it; the two panels are synced by hand here so they match the restored choice on
            // first display.
            if (radioButton_pc.isChecked()) {
                lr_pc.setVisibility(View.VISIBLE);
                lr_app.setVisibility(View.GONE);
            } else if (radioButton_app.isChecked()) {
                lr_pc.setVisibility(View.GONE);
                lr_app.setVisibility(View.VISIBLE);
            }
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
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
        } else {
            // Other bill types print only from the app. Type 2 gets a copy counter; the rest show
            // tv_message instead.
            lr_printType.setVisibility(View.GONE);
            lr_printGuiGe_pc.setVisibility(View.GONE);
            lr_printGuiGe_pc_docno.setVisibility(View.GONE);
            lr_pc.setVisibility(View.GONE);
            if (billsType == 2) {
                lr_all.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
                // For tag 5 the copy count is taken from fqty, with 1 as the floor when it parses
                // to 0. For example, fqty "3" gives 3 and "0" gives 1; a negative result is kept
                // as it is.
                if (billsPrintBean.tag == 5) {
                    billsPrintBean.printNums = MyIntegerUtils.parseInt(billsPrintBean.fqty);
                    if (billsPrintBean.printNums == 0) {
                        billsPrintBean.printNums = 1;
                    }
                    et_nums.setText(billsPrintBean.printNums + "");
                } else {
                    et_nums.setText(billsPrintBean.printNums + "");
                }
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
                        // The minus button stops at 0, so 1 can step down to 0 but 0 cannot go
                        // lower. Typed text is not limited in this way.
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
                // Typed text is the final source of printNums. The buttons' setText also comes
                // back through afterTextChanged and parses the same value again.
                et_nums.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        billsPrintBean.printNums = MyIntegerUtils.parseInt(s.toString());
                    }
                });
            } else {
                lr_all.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        }
        TextView tv_printSelect = (TextView) view.findViewById(R.id.tv_printSelect);
        TextView tv_guiGeSelect = (TextView) view.findViewById(R.id.tv_GuiGeSelect);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_calcle = (TextView) view.findViewById(R.id.tv_calcle);
        TextView tv_in = (TextView) view.findViewById(R.id.tv_in);
        // The extra button that closes both packing pages is shown only for billsType 0.
        if (billsType == 0) {
            tv_in.setVisibility(View.VISIBLE);
        } else {
            tv_in.setVisibility(View.GONE);
        }
        ck_isFirst = (CheckBox) view.findViewById(R.id.ck_isFirst);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //PC主机打印
                if ((billsType == 0 || billsType == 1 || billsType == 3) && StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {
                    // A PC print needs a saved host; without PRINTPCMAC the tap does nothing
                    // except show the toast.
                    if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                        ToastUtil.showmToast(context, "还未选择任何的主机！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //设置要打印的单据id
                    StringBuffer stringBuffer = new StringBuffer();
                    // users and infoModles are read by the same index, so infoModles must hold at
                    // least users.size() entries in the same order. Checked rows are joined with a
                    // trailing comma; for example, package ids 12 and 15 give "12,15,".
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).isCheck) {
                            stringBuffer.append(infoModles.get(i).packageid);
                            stringBuffer.append(",");
                        }
                    }
                    //设置要打印小包裹的内容
                    StringBuffer packageInfo = new StringBuffer();
                    // The package id list is built for every PC print but is sent only for
                    // billsType 3.
                    for (int i = 0; packageInfoDatas != null && i < packageInfoDatas.size(); i++) {
                        packageInfo.append(packageInfoDatas.get(i).packageid);
                        packageInfo.append(",");
                    }
                    if (billsType == 0) {
                        //打印单据
                        billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken, stringBuffer.toString(), "TPackage", "", "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")),
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {
                                        // The flag is read before it is reset to "false", so
                                        // swapping these steps would always close the operation
                                        // page. When the flag is "true" that page stays open; the
                                        // print page closes in both cases.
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
                    } else if (billsType == 1) {
                        // This local list hides the infoModles field inside this branch; the field
                        // is not changed here.
                        List<Map<String, String>> infoModles = new ArrayList<>();
                        String refId = "";
                        String refType = "";
                        // cases 1 and 2 take refId from id, case 3 from mid, and cases 5 and 6
                        // leave it empty. Only the last selected item's id survives the loop. Any
                        // other tag sends an empty list with an empty refType.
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
                            case 5:
                            case 6:
                                //商品店铺库存
                                for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    // The two values are joined as strings with no separator; for
                                    // example, prodid "101" and whid "7" give the detailid "1017".
                                    map.put("detailid", selectedData.get(i).prodid + "" + selectedData.get(i).whid);
                                    map.put("num", selectedData.get(i).printNumber + "");
                                    infoModles.add(map);
                                }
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
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //app打印：按保存的方式走WIFI打印或蓝牙打印
                if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                    List<WifiPrintModle> list = null;
                    // The saved printer list is parsed only when the stored text is not empty.
                    // Otherwise list stays null and the cases below report that no printer is
                    // available.
                    if (!"".equals(sp.getString("WIFILIST"))) {
                        Gson gson = new Gson();
                        list = gson.fromJson(sp.getString("WIFILIST"),
                                new TypeToken<List<WifiPrintModle>>() {
                                }.getType());
                    }
                    switch (billsType) {
                        case 0:
                            // Only the first selected printer is used. The return at the end of
                            // the loop body stops any further selected printers from printing.
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect) {
                                        if (printerBean == null) {
                                            printerBean = new PrinterBean();
                                        }
                                        printerBean.ip = list.get(i).ip;
                                        printerBean.port = list.get(i).port;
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
                                        // A saved custom pack layout for this user takes priority
                                        // over every named style below. When parseXmByPull returns
                                        // null nothing is sent, but the closing steps after the
                                        // chain still run.
                                        if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid))) {
                                            packuceData = new Gson().fromJson(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid), new TypeToken<Packuce>() {
                                            }.getType());
                                            List photos = parseXmByPull();
                                            if (photos != null) {
                                                new WifiPrintStyleUtil(context).printPack(printerBean, packuceData, ck_isFirst != null ? ck_isFirst.isChecked() : false, photos, printInfoModles);
                                            }
                                        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1(动)")) {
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
                                            // Any unmatched or empty style name falls back to this
                                            // routine with 8, 6.
                                            bluetoothPrintUtil.sendLabel(users.size(), printerBean, printInfoModles, 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }
                                        // This runs after the label call has returned, so the
                                        // pages close whether or not the printer actually produced
                                        // output.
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
                                        return;
                                    }
                                }
                            }
                            // This point is reached only when the list is missing or empty, or
                            // when no entry has isSelect, because a successful print returns
                            // earlier.
                            ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                            break;
                        case 1:
                            // Template printing needs a chosen template. The check runs before any
                            // printer lookup, so this toast wins even when no printer is set up.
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
                                        // Both conditions must hold to take the special routines;
                                        // every other tenant, or every other template id, goes to
                                        // printCodeYD with the parsed layout.
                                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93290") && (StringUtil.isSame(printStyleModle.id, "-999999") || StringUtil.isSame(printStyleModle.id, "-888888"))) {
                                            if (StringUtil.isSame(printStyleModle.id, "-999999")) {
                                                new WifiPrintStyleUtil(context).sendLabel_7_9_1_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(printStyleModle.id, "-888888")) {
                                                new WifiPrintStyleUtil(context).sendLabel_7_9_1_SD_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }
                                        } else {
                                            // When parseXmByPull returns null nothing is printed,
                                            // yet the method still returns as if the print had
                                            // been handled.
                                            List photos = parseXmByPull();
                                            if (photos != null) {
                                                new WifiPrintStyleUtil(context).printCodeYD(selectedData, printerBean, ck_isFirst != null ? ck_isFirst.isChecked() : false, photos);
                                            }
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                }
                            }
                            ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦 !");
                            break;
                        case 2:
                            // Unlike cases 0 and 1, this loop has no return, so every selected
                            // printer receives the bill. When no printer is selected no toast is
                            // shown.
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
                            // Like case 2, this loop prints to every selected printer and shows no
                            // message when none is selected.
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect) {
                                        if (printerBean == null) {
                                            printerBean = new PrinterBean();
                                        }
                                        printerBean.ip = list.get(i).ip;
                                        printerBean.port = list.get(i).port;
                                        // The tenant and user-code checks pick between two
                                        // routines that print packageInfoDatas; every other tenant
                                        // uses printPackInfo.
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
                        // isDocno is static, so this value is shared by every instance and stays
                        // set after the dialog closes; each Bluetooth branch sets it before it
                        // sends.
                        isDocno = true;
                        if (blueIsOpen()) {
                            // Only a non-null slot at PrintDeviceUpdateActivity.id is checked
                            // here, not its connection state.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                                ((BaseActivity) context).showLoadDialog();
                                sendMessage();
                            } else {
                                ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                showBarcodeAllDialog();
                            }
                        }
                    } else if (billsType == 1) {
                        isDocno = true;
                        if (blueIsOpen()) {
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
                            // Slot 1 is tried before slot 0, and each must report a live
                            // connection. Unlike the other types, no loading dialog is shown here.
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
                // Dismissing only while the dialog is showing and the activity is not finishing
                // avoids touching a window whose activity is being torn down.
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing())
                    dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the print callbacks, this closes both pages without checking
                // ISADDPACKONLY.
                AppContext.getInstance().put("isPrintIn", "true");
                FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_printSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is what identifies the printer-device result when it returns to
                // onActivityResult.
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
                intent.putExtra("billsType", billsType);
                if (billsType == 2) {
                    intent.putExtra("printTag", billsPrintBean.tag);
                }
                String module_flag = "";
                // tag maps to the module_flag values below. Any other tag sends an empty string.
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
                // Request code 111 identifies the template result.
                intent.putExtra("module_flag", module_flag);
                ((Activity) context).startActivityForResult(intent, 111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pcSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 888 identifies the chosen PC host.
                Intent intent = new Intent(context, PCSelectActivity.class);
                ((Activity) context).startActivityForResult(intent, 888);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_GuiGeSelect_pc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageRemoteStyleActivity.class);
                // tags 1, 2 and 3 paired with request codes 889, 890 and 891 select the package,
                // bill and product PC styles; each tag must stay paired with its own request code.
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

    /**
     * Row selection state, kept index-aligned with infoModles; only rows whose isCheck is set are
     * printed.
     */
    List<DaBaoPrintActivity.User> users = new ArrayList<>();

    //初始化打印核心  蓝牙
    private BluetoothPrintStyleUpdate2Util bluetoothPrint2Util;
    private BluetoothPrintStyleUpdateUtil bluetoothPrintUtil;
    /**
     * Created on first use and then reused; ip and port are overwritten from the selected printer
     * each time.
     */
    PrinterBean printerBean;
    //打包数据实体类
    Packuce packuceData;

}
