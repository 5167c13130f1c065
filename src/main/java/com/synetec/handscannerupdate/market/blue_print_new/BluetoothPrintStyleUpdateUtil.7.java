package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {

  private Context mContext;

  /**
   * Handler() binds to the Looper of the thread that creates this object, so the object must be
   * built on a thread with a Looper, such as the main thread.
   */
  private Handler handler = new Handler();
  boolean isFirst;

  /**
   * Builds and sends one label per entry in infoModleTemps on a new thread. y shifts every element
   * vertically, and allNums is the total shown in the box count.
   */
  public void sendLabel(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
    this.isFirst = isFirst;
    final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Returns before any connection is opened when the port is not purely numeric.
        if (!StringUtil.isMatches(printerBean.port)) {
          ToastUtil.showToast(mContext, "端口必须为纯数字！");
          return;
        }
        boolean opened = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
        if (!opened) {
          // The toast is posted through the handler because this code runs on the worker thread.
          handler.post(new Runnable() {
            @Override
            public void run() {
              ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
            }
          });
        } else {
          LabelCommand tsc = new LabelCommand();
          tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
          tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
          tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
          tsc.addReference(10, 0);// 设置原点坐标
          // The start position is set only on the first label. The flag is cleared here, so later
          // calls set it again only when they pass isFirst = true.
          if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
            tsc.addHome();// 设置当前位置为标签起始位置，只在第一次打印时设置
            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
          }
          for (int i = 0; i < infoModleTemps.size(); i++) {
            tsc.addCls(); // 清除打印缓冲区
            PrintInfoModle printInfoModleTemp = infoModleTemps.get(i);
            // The caller's model objects are changed: each gets the current time.
            printInfoModleTemp.time=MyTimeUtils.getTime1();
            String keHuName = printInfoModleTemp.chainname;
            // Estimate of 24 dots per character, used to center the name in the left 70% of the
            // header.
            int width = (int) (24.0f * (keHuName.length()));

            // Layout in dots: usable width is _width * 80 - 10, e.g. 790 for _width = 10. With
            // _height = 7 the row height is 550, column 1 is 79 wide, the amount column starts at
            // 505.6 and the box-count cell is 205.4 wide.
            int row_1_height = (int) (_height * 80 - 10);
            int col_1_width = (int) ((_width * 80 - 10) * 0.1);
            double col_2_width = (_width * 80 - 10) - (_width * 80 - 10) * 0.36;
            double col_4_width = (_width * 80 - 10) * 0.26;

            //box
            tsc.addBox(0, y, _width * 80 - 10, y + row_1_height, 4);
            //bar1
            tsc.addBar(0, y + (int) (row_1_height * 0.15), _width * 80 - 10, 4);
            //bar2
            tsc.addBar(0, y + (int) (row_1_height * 0.5), _width * 80 - 10, 4);
            //bar3
            tsc.addBar(0, y + (int) (row_1_height * 0.75), _width * 80 - 10, 4);
            //bar4
            tsc.addBar(0, y + (int) (row_1_height * 0.9), _width * 80 - 10, 4);
            //bar5
            tsc.addBar(col_1_width, (int) (y + row_1_height * 0.15), 4, (int) (row_1_height * 0.75));
            //bar6
            tsc.addBar((int) col_2_width, (int) (y + row_1_height * 0.5), 4, (int) (row_1_height * 0.25));
            //客户名称
            tsc.addText((int) ((_width * 80 - 10 - (_width * 80 - 10) * 0.3 - width) / 2), (int) (y + (row_1_height * 0.15 - 48) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, keHuName);
            //咨询电话
            tsc.addText((int) ((_width * 80 - 10 - (_width * 80 - 10) * 0.3) + ((_width * 80 - 10) * 0.3 - 216) / 2), (int) (y + (row_1_height * 0.15 - 24) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "咨询:" + printInfoModleTemp.mobile);
            //收货人
            String[] shouHuoRen = new String[]{"收", "货", "人"};
            // x centers a 24-dot-wide character in column 1. The characters are spread over the
            // height of the row.
            addVerticalTextWithArray(shouHuoRen, (int) ((col_1_width - 24) / 2f), y + (int) (row_1_height * 0.15), (int) (row_1_height * 0.35), tsc);
            //备注
            String[] beiZhu = new String[]{"备", "注"};
            addVerticalTextWithArray(beiZhu, (int) ((col_1_width - 24) / 2f), y + (int) (row_1_height * 0.5), (int) (row_1_height * 0.25), tsc);
            //物流
            String[] wuLiu = new String[]{"物", "流"};
            addVerticalTextWithArray(wuLiu, (int) ((col_1_width - 24) / 2f), y + (int) (row_1_height * 0.75), (int) (row_1_height * 0.15), tsc);
            String adress = printInfoModleTemp.adress;
            String adress2 = null;
            String adress3 = null;
            // Address is cut into 17-character lines, at most three, and characters after the 51st
            // are dropped. A null address throws NullPointerException here.
            if (printInfoModleTemp.adress.length() > 17) {
              adress = printInfoModleTemp.adress.substring(0, 17);
              adress2 = printInfoModleTemp.adress.substring(17);
              if (printInfoModleTemp.adress.length() > 34) {
                adress2 = printInfoModleTemp.adress.substring(17, 34);
                adress3 = printInfoModleTemp.adress.substring(34);
                if (printInfoModleTemp.adress.length() > 51) {
                  adress3 = printInfoModleTemp.adress.substring(34, 51);
                }
              }
            }
            StringBuilder sb = new StringBuilder();
            // Customer name is shown only when it differs from keName. equals is called on
            // customername, so a null customername throws.
            if (!printInfoModleTemp.customername.equals(printInfoModleTemp.keName)&&!StringUtil.isEmpty(printInfoModleTemp.customername)){
              sb.append(printInfoModleTemp.customername+"  ");
            }
            //电话号码
            if (StringUtil.isEmpty(printInfoModleTemp.tel)) {
            } else {
              sb.append(printInfoModleTemp.tel);
            }

            ArrayList<String> strings1 = new ArrayList<>();
            strings1.add(printInfoModleTemp.keName);
            strings1.add(sb.toString());
            ArrayList<String> strings2 = new ArrayList<>();
            strings2.add(adress);
            if (!StringUtil.isEmpty(adress2)) {
              strings2.add(adress2);
            }
            if (!StringUtil.isEmpty(adress3)) {
              strings2.add(adress3);
            }

            for (int j = 0; j < strings1.size(); j++) {
              // The receiver row (35% of the height) is split into equal slots, one per line. For
              // a height of 550 with 4 lines, each slot is 48.1 dots and the 24-dot text is
              // centered in it.
              tsc.addText(col_1_width + 10, (int) (y + row_1_height * 0.15 + ((row_1_height * 0.35 / (strings1.size() + strings2.size()) - 24) / 2) + j * (row_1_height * 0.35 / (strings1.size() + strings2.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, strings1.get(j));
            }
            // strings1 always holds two entries, so j starts at 2 to place the address lines in
            // the slots after them.
            for (int j = 2; j < strings2.size() + 2; j++) {
              tsc.addText(col_1_width + 10, (int) (y + row_1_height * 0.15 + ((row_1_height * 0.35 / (strings1.size() + strings2.size()) - 24) / 2) + j * (row_1_height * 0.35 / (strings1.size() + strings2.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, strings2.get(j - 2));
            }
            //二维码
            tsc.addQRCode((_width * 80 - 10 - 120 - 10), (int) (y + row_1_height * 0.15 + 10), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.label-link.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModleTemp.packageid + "&c=" + printInfoModleTemp.docno);
            //单号
            tsc.addText((int) (_width * 80 - 10 - 120 - 10 - 12), (int) (y + row_1_height * 0.15 + 10 + 120), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printInfoModleTemp.docno);
            //备注内容
            String remark1 = printInfoModleTemp.remark;
            String remark2 = "";
            String remark3 = "";
            String remark4 = "";
            // Remark characters per line: the width left of the amount column, minus column 1 and
            // 20 dots of padding, over 24 dots per character. For _width = 10 that is (505.6 - 79
            // - 20) / 24, so 16. The split below expects a to be at least 1.
            int a = (int) (((_width * 80 - 10) * 0.64 - col_1_width - 20) / 24.0f);
            // Remark is cut into at most four lines of a characters each, and any text past 4 * a
            // is not printed.
            if (printInfoModleTemp.remark.length() > a) {
              remark1 = printInfoModleTemp.remark.substring(0, a);
              remark2 = printInfoModleTemp.remark.substring(a);
              if (printInfoModleTemp.remark.length() > 2 * a) {
                remark2 = printInfoModleTemp.remark.substring(a, 2 * a);
                remark3 = printInfoModleTemp.remark.substring(2 * a);
                if (printInfoModleTemp.remark.length() > 3 * a) {
                  remark3 = printInfoModleTemp.remark.substring(2 * a, 3 * a);
                  remark4 = printInfoModleTemp.remark.substring(3 * a);
                  if (printInfoModleTemp.remark.length() > 4 * a) {
                    remark4 = printInfoModleTemp.remark.substring(3 * a, 4 * a);
                  }
                }
              }
            }

            // remark1 is always added, even when empty, so strings3 is never empty and the
            // row-height division below never divides by zero.
            ArrayList<String> strings3 = new ArrayList<>();
            strings3.add(remark1);
            if (!StringUtil.isEmpty(remark2)) {
              strings3.add(remark2);
            }
            if (!StringUtil.isEmpty(remark3)) {
              strings3.add(remark3);
            }
            if (!StringUtil.isEmpty(remark4)) {
              strings3.add(remark4);
            }

            for (int j = 0; j < strings3.size(); j++) {
              tsc.addText(col_1_width + 10, (int) (y + row_1_height * 0.5 + ((row_1_height * 0.25 / strings3.size() - 24) / 2) + j * (row_1_height * 0.25 / strings3.size())), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, strings3.get(j));
            }

            //代收货款标题
            tsc.addText((int) (col_2_width + 5), (int) (y + row_1_height * 0.5 + 5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代收货款:");
            //代收货款金额
            if (StringUtil.isEmpty(printInfoModleTemp.behalfamt)) {
            } else {
              // Centers the amount in the right 36% column, assuming 24 dots per character.
              tsc.addText((int) (col_2_width + 5 + ((_width * 80 - 10) * 0.36 - printInfoModleTemp.behalfamt.length() * 24.0f) / 2), (int) (y + row_1_height * 0.59), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥" + printInfoModleTemp.behalfamt);
            }
            //物流公司名称和电话
            StringBuilder sb_1 = new StringBuilder();
            if (StringUtil.isEmpty(printInfoModleTemp.wuLiuName)) {
            } else {
              sb_1.append(printInfoModleTemp.wuLiuName + "   ");
            }
            if (StringUtil.isEmpty(printInfoModleTemp.wuLiuPhone)) {
            } else {
              sb_1.append(printInfoModleTemp.wuLiuPhone);
            }
            tsc.addText(col_1_width + 10, (int) (y + row_1_height * 0.75 + (row_1_height * 0.15 - 48) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sb_1.toString());
            //第几箱和一共几箱
            //bar7
            tsc.addBar((int) (_width * 80 - 10 - col_4_width), (int) (y + row_1_height * 0.75), 4, (int) (row_1_height * 0.15));
            // Centers the box count in the right cell, assuming the text is about 96 dots wide.
            tsc.addText((int) (_width * 80 - 10 - col_4_width + (col_4_width - 96) / 2), (int) (y + (row_1_height * 0.15 - 48) / 2 + row_1_height * 0.75), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "箱:" + printInfoModleTemp.xiangHao + "/" + allNums);
            //注意
            tsc.addText(5, (int) (y + row_1_height * 0.9 + ((_width * 80 - 10) * 0.1 - 24) / 2) - 5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");

            tsc.addPrint(1, 1); // 打印标签
            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas = tsc.getCommand(); // 取出指令数据
            byte[] bytes = GpUtils.ByteTo_byte(datas);
            printerUtils.sendcommand(bytes);
            printerUtils.printlabel(1, 1);
          }
          // The port is opened once and closed once after every label in the list has been sent.
          printerUtils.closeport();


        }
      }
    }).start();

  }



}
