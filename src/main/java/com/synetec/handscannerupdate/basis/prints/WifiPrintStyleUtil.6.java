package com.synetec.handscannerupdate.basis.prints;

import android.content.Context;
import android.os.Handler;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import java.util.List;

public class WifiPrintStyleUtil {
    boolean isFirst;
    private Handler handler = new Handler();
    private WifiPrinterUtil printerUtils;
    private Context context;

    public void setPackInfoPrint(final PrinterBean printerConfig, List<PackageInfoDataModle> listData, boolean needClear) {
        isFirst = needClear;
        printerUtils = new WifiPrinterUtil();
        // Integer.valueOf below throws on a non-numeric port, so this check must come first.
        if (!StringUtil.isMatches(printerConfig.port)) {
            ToastUtil.showToast(context, "端口必须为纯数字！");
            return;
        }
        if (!printerUtils.openport(printerConfig.ip, Integer.valueOf(printerConfig.port))) {
            // The failure toast is posted through the handler instead of being shown directly.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
        LabelCommand tsc = new LabelCommand();
        int width = 72;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "29984")) {
            width = 92;
        }
        int height = 0;
        for (int i = 0; i < listData.size(); i++) {
            // Each product row is 2*24 = 48 dots, and at 8 dots per mm that is 6 mm per row. For
            // example, 3 products add 18 mm to the label height.
            height += (int) (listData.get(i).listProds.size() * 2 * 24f / 8f);
        }
        //纸张大小
        tsc.addSize(width, height + (int) ((100f + 2 * listData.size() * 30f) / 8 + 11));
        // 设置打印间隙
        tsc.addGap(0);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        // 设置原点坐标
        tsc.addReference(5, 30);
        // 首次打印时先定位到标签起始位置
        if (isFirst) {
            // Home is sent only when the caller asks for it, and the flag is reset after use.
            tsc.addHome();
            isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();
        // 设置打印速度
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        // 设置打印浓度
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        // Package rows start at 88 dots, below the double-height customer line at y=24.
        int start = 88;
        if (listData != null && listData.size() != 0) {
            tsc.addText(0, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2,
                    StringUtil.parseEmpty("客户名称：" + listData.get(0).cusName));
        }

        for (int n = 0; n < listData.size(); n++) {
            String tts = "";
            // For these tenants the package's own row number is shown; every other tenant gets a
            // 1-based index.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90163") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95105")) {
                tts = listData.get(n).customerpackagerownumber;
            } else {
                tts = (n + 1) + "";
            }
            tsc.addText(0, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2,
                    LabelCommand.FONTMUL.MUL_1,
                    StringUtil.parseEmpty(listData.get(n).packagecode + "(" + tts + ")"));
            if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")){
                tsc.addText(360, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "统计：" + listData.get(n).detailsAll + "项" + listData.get(n).qtyAll + "件");
            }
            // The package header takes 48 dots, the same as one product row.
            start += (int) (2 * 30f) - 12;
            for (int i = 0; i < listData.get(n).listProds.size(); i++) {

                PackageInfoDataModle packagerModel = listData.get(n).listProds.get(i);
                String dateTitle = "";
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")){
                      dateTitle = packagerModel.qty;
                }else{
                      dateTitle = "" + packagerModel.qty + " " + StringUtil.parseEmpty(packagerModel.unitname);
                }

                // This right-aligns the quantity at 8 dots per mm with a 10-dot margin and 12 dots
                // per character. For example, width 72 with qty "10" gives 576-10-24 = 542.
                int xxx = width * 8 - 10 - (int) (12f * 1f * getStrCharLength(dateTitle));
                tsc.addText(xxx, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(dateTitle));

                // The description is cut to (xxx-10)/12 characters so it stays clear of the
                // quantity. For example, 542 allows 44 characters.
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")){
                    //12 为每个字符的长度
                    tsc.addText(0, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s  %2s %2s", i + 1, packagerModel.prodcode,
                                    packagerModel.prodname,packagerModel.drowingno, packagerModel.spec),(int)((xxx-10)/12f)))
                    );
                }else{
                    tsc.addText(0, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", i + 1,
                                    packagerModel.prodname,packagerModel.drowingno), (int)((xxx-10)/12f)))
                    );
                }

                // This 48-dot step must stay in line with the per-row height used for the paper
                // size.
                start += (int) 48f;
            }
        }
        byte[] labelCommand = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(labelCommand);
        // One label set with one copy is printed, then the port is closed.
        printerUtils.printlabel(1, 1);
        printerUtils.closeport();
    }

}
