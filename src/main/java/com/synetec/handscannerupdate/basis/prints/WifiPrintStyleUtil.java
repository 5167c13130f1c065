package com.synetec.handscannerupdate.basis.prints;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.XmlParsePrintModle;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds label and document print jobs for a Wi-Fi printer; most public methods hand the work to a
 * new background thread.
 */
public class WifiPrintStyleUtil {
    boolean isFirst;
    private Dialog loadDialog;
    /**
     * Holds the labels of the current row; printCodeYD and printCode both fill and clear this same
     * list, so one call should finish before the next begins.
     */
    List<Produce> mProdceTemp = new ArrayList<Produce>();
    private WifiPrinterUtil printerUtils;
    private Context context;
    public WifiPrintStyleUtil(Context context){
        this.context=context;
    }
    private Handler handler = new Handler();

    /**
     * Same batching as printCode, but it runs on a new thread and prints through printerBean.
     */
    public void printCodeYD(final ArrayList<Produce> data, final PrinterBean printerBean, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles) {
        this.isFirst = isFirst;
        new Thread(new Runnable() {
            @Override
            public void run() {
//                正式批量打印
                int i = 0;
                for (Produce produce : data) {
                    // Label count per product: with 包装数 above zero it is ceil(printNumber / 包装数),
                    // so 10 with 4 gives 3 labels; otherwise printNumber is used as it stands.
                    int pnumber = MyIntegerUtils.parseDouble(produce.包装数) > 0 ? (int) Math.ceil((MyIntegerUtils.parseDouble(produce.printNumber + "") / MyIntegerUtils.parseDouble(produce.包装数))) : produce.printNumber;
                    for (int j = 0; j < pnumber; j++) {
                        i++;
                        mProdceTemp.add(produce);
                        // A row goes to the printer each time the running label count reaches a
                        // multiple of Columns from the first template, or after every label when
                        // there is no template.
                        if (isDivisibleBy(i, (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) ? MyIntegerUtils.parseInt(xmlParsePrintModles.get(0).Columns) : 1)){
                            setOnlyPrintYD(printerBean, xmlParsePrintModles);
                            mProdceTemp.clear();
                        }
                    }
                }
                // Sends the last, partly filled row, so 7 labels with Columns 3 print as 3, 3 and
                // then 1.
                if (i > 0 && mProdceTemp.size() > 0) {
                    setOnlyPrintYD(printerBean, xmlParsePrintModles);
                    mProdceTemp.clear();
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread, unlike the other print methods.
     */
    public void printCode(final int printId,final GpService mGpService, final ArrayList<Produce> data, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles) {
        this.isFirst = isFirst;
//                正式批量打印
        int i = 0;
        for (Produce produce : data) {
            int pnumber = MyIntegerUtils.parseDouble(produce.包装数) > 0 ? (int) Math.ceil((MyIntegerUtils.parseDouble(produce.printNumber + "") / MyIntegerUtils.parseDouble(produce.包装数))) : produce.printNumber;
            for (int j = 0; j < pnumber; j++) {
                i++;
                mProdceTemp.add(produce);
                if (isDivisibleBy(i, (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) ? MyIntegerUtils.parseInt(xmlParsePrintModles.get(0).Columns) : 1)) {
                    setOnlyPrint(printId,mGpService,xmlParsePrintModles);
                    mProdceTemp.clear();
                }
            }
        }
        if (i > 0 && mProdceTemp.size() > 0) {
            //剩余
            setOnlyPrint(printId,mGpService,xmlParsePrintModles);
            mProdceTemp.clear();
        }
    }

    public void printDocno(final PrinterBean printerBean, final BillsPrintBean billsPrintBean, final boolean isFirst) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Picks the layout from tag; with tag 4 and a rentid not listed below, nothing is
                // printed.
                if (billsPrintBean.tag == 3) {
                    setOnlyMarkStorageCodePrint(printerBean, billsPrintBean, isFirst);
                } else if (billsPrintBean.tag == 4) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42136 + "")) {//自定义打印样式
                        setOnlyLogisticsRTBillsPrint(printerBean, billsPrintBean, isFirst);
                    } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 36208 + "")) {//自定义打印样式
                        setOnlyLogisticsFYDBillsPrint(printerBean, billsPrintBean, isFirst);
                    } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42435 + "")) {//自定义打印样式
                        setOnlyMarkStorageLEDCodePrint(printerBean, billsPrintBean, isFirst);
                    } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42473 + "") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 5022 + "")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 4353 + "") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42125 + "")) {//自定义打印样式
                        setOnlyMarkStorageQTSCodePrint(printerBean, billsPrintBean, isFirst);
                    }
                } else if (billsPrintBean.tag == 5) {//收货打印标签
                    setOnlyMarkStorageCodeReceivingPrint(printerBean, billsPrintBean, isFirst);
                } else {
                    setOnlyMarkCodePrint(printerBean, billsPrintBean, isFirst);
                }

            }
        }).start();

    }

    //分品项装箱标签打印
    public void printPackInfo(final PrinterBean printerBean, final List<PackageInfoDataModle> packageInfoDatas, final boolean isFirst) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                setPackInfoPrint(printerBean, packageInfoDatas, isFirst);
            }
        }).start();

    }

    public void printOnlyPrintInspectionPage(final PrinterBean printerBean) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                setOnlyPrintInspectionPage(printerBean);
            }
        }).start();

    }

}
