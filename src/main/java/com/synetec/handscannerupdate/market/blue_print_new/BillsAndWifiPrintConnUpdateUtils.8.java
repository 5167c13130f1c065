package com.synetec.handscannerupdate.market.blue_print_new;
import android.content.Context;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes one print job by bill type. Type 0 is checked package rows, type 1 is goods (tag picks
 * the document type), and type 3 is package info. The job goes to a PC host, a WIFI printer or a
 * Bluetooth printer according to saved settings. The caller fills the package-private fields
 * before calling isClientWifiOrBills.
 */
public class BillsAndWifiPrintConnUpdateUtils {

    /**
     * Static and shared by all instances; every Bluetooth path sets it to true before checking the
     * adapter.
     */
    public static boolean isDocno;

    BillsAndWifiPrintModel billsAndWifiPrintModel;
    int billsType;

    Context context;

    ArrayList<PrintInfoModle> infoModles;
    List<PackageInfoDataModle> packageInfoDatas;
    Packuce packuceData;
    CheckBox ck_isFirst;
    PrintStyleModle printStyleModle;
    ArrayList<Produce> selectedData;
    int tag;

    /**
     * Must stay index-aligned with infoModles; only rows with isCheck set are printed or sent.
     */
    List<DaBaoPrintActivity.User> users = new ArrayList<>();

    private BluetoothPrintStyleUpdate2Util bluetoothPrint2Util;
    private BluetoothPrintStyleUpdateUtil bluetoothPrintUtil;
    PrinterBean printerBean;

    /**
     * Created on first use from context, so context must be set before printing.
     */
    SharedPreferencesHelper sp = null;

    // 根据配置走PC、WIFI或蓝牙打印
    public void isClientWifiOrBills() {
        // context must be set first, since the settings helper is built from it on first call.
        if (sp == null)
            sp = new SharedPreferencesHelper(context);
        //判断使用走PC打印判断主机
        if ((billsType == 0 || billsType == 1 || billsType == 3) && StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {//使用走的是PC打印
            // Without a chosen host there is nowhere to send the job, so the user is told and
            // nothing is sent.
            if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                ToastUtil.showmToast(context, "还未选择任何的主机！");
                return;
            }
            StringBuffer samxIdBuffer = new StringBuffer();
            // users and infoModles are parallel lists: row i of users decides whether infoModles
            // entry i is sent, so infoModles must hold at least as many entries as users. Each id
            // keeps its trailing comma, so checked ids 11 and 12 give "11,12,".
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isCheck) {
                    samxIdBuffer.append(infoModles.get(i).packageid);
                    samxIdBuffer.append(",");
                }
            }
            StringBuffer storeidBuffer = new StringBuffer();
            // A null package list leaves the id string empty rather than failing.
            if (packageInfoDatas != null)
                for (int i = 0; i < packageInfoDatas.size(); i++) {
                    storeidBuffer.append(packageInfoDatas.get(i).packageid);
                    storeidBuffer.append(",");
                }

            // Type 0 sends the checked package ids as "TPackage" with the PC package style id; an
            // unset style id is passed through parseEmpty.
            if (billsType == 0) {
                billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken,
                        samxIdBuffer.toString(), "TPackage", "", "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")), new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                    @Override
                    public void sucess() {
                        // Marks that printing happened before the screens are closed, so the flag
                        // is set even if closing fails.
                        AppContext.getInstance().put("isPrintIn", "true");

                        // A missing ISADDPACKONLY value counts as "" and is treated like anything
                        // other than "true", so the proceed screen is closed.
                        if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ? AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                        }
                        AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                        FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                    }

                    // A failed PC request does nothing: no message is shown and both screens stay
                    // open.
                    @Override
                    public void failue() {
                    }
                });
            } else if (billsType == 1) {
                // One map per selected row, each holding detailid and num as strings.
                List<Map<String,String>> list = new ArrayList<Map<String, String>>();
                String ids="";
                String type="";
             // tag picks the document type code and how each row is keyed. ids is overwritten on
             // every pass, so only the last selected row's id (or mid for tag 3) is sent. Tags 5
             // and 6 leave ids empty, and any tag not listed sends an empty type with an empty
             // list.
             switch (tag){
                 case 1:
                     type="PP";
                     // The null check sits in the loop condition, so a null selectedData sends an
                     // empty list instead of throwing.
                     for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                         Map<String,String> map = new HashMap<String, String>();
                         map.put("detailid",selectedData.get(i).detailid);
                         // printNumber is turned into text because the request map holds only
                         // strings.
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
                         // For stock rows the key joins prodid and whid with no separator, so
                         // prodid "12" with whid "3" gives "123".
                         map.put("detailid",selectedData.get(i).prodid+selectedData.get(i).whid);
                         map.put("num",selectedData.get(i).printNumber+"");
                         list.add(map);
                     }
                     break;

             }
                //选中的商品
                 billsAndWifiPrintModel.getPrintActionPrinterForAppAndBarCode(context, "", StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEPRODID")), sp.getString("PRINTPCMAC"),
                        sp.getString("PRINTPCMACXID"),ids, type, list, AppContext.getInstance().getUserBean().logintoken, new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                            // Goods sent to the PC close no screen on success or failure.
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
            // One Gson instance serves both the template read and the printer list read below.
            Gson gson = new Gson();
            if (billsType == 1) {
                // 按单据类型取保存的模板
                String styleType = "";
                // Maps the document tag to the template type code used when the template was
                // saved: 1→"1", 2→"4", 3→"9", 5→"10", 6→"11".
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
                // The template is loaded from a key built from the type code plus the user id. For
                // example, tag 2 with userid "100" reads "PRINTSTYLEMODLE4100". An unlisted tag
                // reads "PRINTSTYLEMODLE" + userid. This replaces any printStyleModle set by the
                // caller. A missing or empty entry leaves it null, which the goods branches check
                // before printing. context must be a BaseActivity for the cast.
                printStyleModle = gson.fromJson(sp.getString("PRINTSTYLEMODLE" + styleType + ((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
                }.getType());
            }
            if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                List<WifiPrintModle> wifiList = null;
                // An empty saved list leaves wifiList null, which later shows the no-printer
                // message.
                if (!"".equals(sp.getString("WIFILIST"))) {
                    String json = sp.getString("WIFILIST");

                    wifiList = gson.fromJson(json, new TypeToken<List<WifiPrintModle>>() {
                    }.getType());
                }

                // Bill types other than 0, 1 and 3 do nothing on the WIFI route and show no
                // message.
                switch (billsType) {
                    case 0://TPackage
                        // A null or empty list means no printer was ever saved.
                        if (wifiList != null && wifiList.size() > 0) {
                            for (int i = 0; i < wifiList.size(); i++) {
                                if (wifiList.get(i).isSelect) {
                                    //选中了发送数据
                                    if(printerBean==null)
                                        printerBean = new PrinterBean();
                                    printerBean.ip = wifiList.get(i).ip;
                                    printerBean.port = wifiList.get(i).port;

                                    ArrayList<PrintInfoModle> printInfo = new ArrayList<>();
                                    String qty = "0";
                                    // Collects the checked rows and sums their qty as strings
                                    // through MyDoubleUtils. For example, checked quantities "2"
                                    // and "3.5" give "5.5", and the sum starts from "0" when
                                    // nothing is checked.
                                    for (int j = 0; j < users.size(); j++) {

                                        if (users.get(j).isCheck) {
                                            printInfo.add(infoModles.get(j));

                                            qty = MyDoubleUtils.add(qty, infoModles.get(j).qty);
                                        }
                                    }

                                    // Every collected row gets the same total. printInfo holds the
                                    // same objects as infoModles, so qtyAll is also written onto
                                    // those infoModles entries.
                                    for (int i1 = 0; i1 < printInfo.size(); i1++) {
                                        printInfo.get(i1).qtyAll = qty;
                                    }
                                    // Package data saved for this user switches from the label
                                    // styles to a package print driven by template codes. If the
                                    // saved data is absent or empty, the label style chosen below
                                    // is used instead.
                                    if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA"+((BaseActivity)context).mUser.userid))) {
                                        packuceData = new Gson().fromJson(sp.getString("PRINTPACKDATA"+((BaseActivity)context).mUser.userid), new TypeToken<Packuce>() {
                                        }.getType());

                                        // When parsing yields null, nothing is printed, but the
                                        // screen closing below still runs.
                                        List<String> codesString = parseXmByPull();
                                        if (codesString != null) {
                                            WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                            util.printPack(printerBean, packuceData, ck_isFirst != null ? ck_isFirst.isChecked() : false,
                                                    codesString, printInfo);
                                        }
                                    } else {//走非包裹打印标签
                                        // The stored label style name is compared as exact text,
                                        // so a saved name must match one of these strings
                                        // character for character. The first match wins, and any
                                        // name not listed falls through to the default 8*6 label
                                        // at the end. The two numbers passed after printInfo are
                                        // the width and height taken from the name. They are ints,
                                        // so half sizes are cut to whole numbers: 7.5 is passed as
                                        // 7, and 9*5.5 is passed as 9, 6. The first argument is
                                        // users.size(), which counts every row, checked or not.
                                        // The branches call bluetoothPrintUtil or
                                        // bluetoothPrint2Util directly, so whichever one a branch
                                        // uses must already be assigned.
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
                                            // This is the upright (竖打) variant, so width and
                                            // height are passed swapped, as 6, 8.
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
                                    // Same closing sequence as the PC success callback. It runs
                                    // once a label or package print has been handed off to the
                                    // first selected printer.
                                    AppContext.getInstance().put("isPrintIn", "true");

                                    // The ISADDPACKONLY flag is read before it is reset to "false"
                                    // two lines below. When the flag is "true", the
                                    // DaBaoProceedUpdateActivity screen stays open and only the
                                    // print screen is closed.
                                    if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ? AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
                                        FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                    }
                                    AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
                                    FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                    // Only the first printer marked isSelect is used; returning
                                    // here also skips the no-printer toast below.
                                    return;
                                }
                            }
                        }
                        // Reached only when the WIFI list is empty or missing, or no printer in it
                        // is selected.
                        ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                        showBarcodeAllDialog();
                        break;

                    case 1://商品
                        // The template is required before any printer is looked up, so a missing
                        // template shows its own message.
                        if (printStyleModle == null) {
                            // Without a template the user is told and sent back to the device
                            // dialog.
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

                                    // Only when the tenant's rentid is "93290" and the template id
                                    // is one of these two values does the code send selectedData
                                    // through the fixed 7*9 senders. Every other case prints
                                    // through the codes parsed from the template.
                                    if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"93290") && (StringUtil.isSame(printStyleModle.id,"-999999") || StringUtil.isSame(printStyleModle.id,"-888888"))){
                                        if(StringUtil.isSame(printStyleModle.id,"-999999")){
                                            WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                            util.sendLabel_7_9_1_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }else  if(StringUtil.isSame(printStyleModle.id,"-888888")){
                                            WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                            util.sendLabel_7_9_1_SD_TH(users.size(), printerBean, selectedData, 7, 9, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                        }
                                    }else{
                                        // A null parse result ends the method with no toast and no
                                        // output.
                                        List<String> codesString = parseXmByPull();
                                        if (codesString == null) {
                                            return;
                                        }
                                        WifiPrintStyleUtil util = new WifiPrintStyleUtil(context);
                                        util.printCodeYD(selectedData, printerBean, ck_isFirst != null ? ck_isFirst.isChecked() : false, codesString);
                                    }

                                    // Goods printing returns here without closing any screen,
                                    // unlike the package branch.
                                    return;
                                }
                            }
                        }
                        ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦 !");
                        showBarcodeAllDialog();
                        break;
                    case 3://包裹
                        // packageInfoDatas is passed as given; it may be null when the caller set
                        // no packages.
                        if (wifiList != null && wifiList.size() > 0) {

                            for (int i = 0; i < wifiList.size(); i++) {
                                if (wifiList.get(i).isSelect) {
                                    if(printerBean==null)
                                        printerBean = new PrinterBean();
                                    printerBean.ip = wifiList.get(i).ip;
                                    printerBean.port = wifiList.get(i).port;
                                    // rentid "94380" uses its own package senders. The login code
                                    // "demo1" picks the first of the two, and any other code picks
                                    // the second.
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
                switch (billsType) {
                    case 0:
                        // isDocno is static, so setting it here affects every instance and is set
                        // on each Bluetooth path before the adapter check.
                        isDocno = true;

                        // When Bluetooth is off, blueIsOpen decides the user feedback and this
                        // case sends nothing.
                        if (blueIsOpen()) {

                            // Cases 0 and 1 need only a non-null manager at index
                            // PrintDeviceUpdateActivity.id; its connection state is not checked
                            // here, unlike case 3.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                                ((BaseActivity) context).showLoadDialog();
                                sendMessage();
                            } else {
                                // With no device manager in the slot, the device selection dialog
                                // opens instead of printing.
                                showBarcodeAllDialog();
                            }

                        }
                        break;
                    case 1:
                        isDocno = true;
                        if (blueIsOpen()) {

                            // The template check runs only after Bluetooth is confirmed on. With
                            // no template, the user is told to pick one and the device dialog
                            // opens.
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

                            // Package printing over Bluetooth tries slot 1 first, then slot 0, and
                            // each slot must report a live connection. Returning here keeps the
                            // job from being sent twice when both slots are connected. No load
                            // dialog is shown on this path.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
                                sendMessage();
                                return;
                            }

                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                                sendMessage();
                            } else {
                                // Neither slot is connected, so the device selection dialog opens.
                                showBarcodeAllDialog();
                            }
                        }
                        break;
                }

            }
        }
    }

}
