package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 蓝牙打印内容工具类
 */
public class BluetoothPrintStyleUpdate2Util {

    boolean isFirst;

    /**
     * Builds and sends one label: title, phone, bill fields, one block per part, totals, shop
     * remarks, a QR code and a payment caption, then opens the cash drawer.
     */
    public void printBillsCSHM(int printId, GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {
        this.isFirst=isFirst;
        String title = billsPrintBean.companyName;
        String companyTel = billsPrintBean.companyTel;
        String allNumber = "";
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            allNumber = MyDoubleUtils.add(allNumber, billsPrintBean.parts.get(i).number);
        }
        ArrayList<String> basic = new ArrayList<>();
        basic.add("------------------------------------------------");
        basic.add("单号：" + StringUtil.parseEmpty(billsPrintBean.docno));
        basic.add("打印时间：" + MyTimeUtils.getTime1SS());
        basic.add("客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName));
        basic.add("送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery));
        basic.add("结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement));
        basic.add("备注：" + StringUtil.parseEmpty(billsPrintBean.remark));
        basic.add("------------------------------------------------");


        ArrayList<String> basic2 = new ArrayList<>();
        basic2.add("------------------------------------------------");
        basic2.add("数量：" + allNumber);
        basic2.add("金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        basic2.add("折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice));
        basic2.add("应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        basic2.add("------------------------------------------------");
        basic2.add("业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername));
        basic2.add("客户签名：");
        basic2.add("------------------------------------------------");

        //商家备注
        ArrayList<String> shopRemarks = getShopRemarks(billsPrintBean.merchantRemark, 38+8);


        LabelCommand tsc = new LabelCommand();
        // Label height must follow the text layout below. Each line unit is 24 high, divided by 8
        // for addSize, plus 200+16 when tag is 1 and 200+8 otherwise. Example: 8 basic lines, 1
        // part, 9 basic2 lines and 1 remark line give (16+7+2+18+2)*24/8 = 135, plus 216 = 351 for
        // tag 1. Any change to row spacing below must be mirrored here.
        tsc.addSize(72, billsPrintBean.tag==1?(int) ((
                basic.size() * 2 + 7 +
                        billsPrintBean.parts.size() * 2 + basic2.size() * 2 + shopRemarks.size() * 2) * 24f / 8)+200+16:(int) ((
                basic.size() * 2 + 7 +
                        billsPrintBean.parts.size() * 2 + basic2.size() * 2 + shopRemarks.size() * 2) * 24f / 8)+200+8); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        // HOME is sent only when the caller marks this as the first label of a run.
        if(this.isFirst){
            tsc.addHome();// 设置打印起始点
            this.isFirst=false;
        }
        tsc.addCls();// 清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);


        // Centres text in a 566-wide line at 12 per width unit. Example: "AB公司" is 1+1+2+2 = 6
        // units, so (566-72)/2 = 247. Text wider than the line gives a negative value, which is
        // clamped to 0 below.
        int titleMarginLeft = (int) ((566 - getStrCharLength(title) * 12f) / 2);
        int companyTelLeft = (int) ((566 - getStrCharLength(companyTel) * 12f) / 2);
        //写标题
        tsc.addText(titleMarginLeft < 0 ? 0 : titleMarginLeft, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, title);
        //写电话号
        tsc.addText(titleMarginLeft < 0 ? 0 : companyTelLeft, (int) (24f * 3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, companyTel);

        for (int i = 0; i < basic.size(); i++) {//基本信息
            tsc.addText(0, (int) (24f * 5 + 24f * i * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(basic.get(i)));
        }

        int position = 0;

        //配件列表
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            BillsPartsBean partsBean = billsPrintBean.parts.get(i);
            String priceAndCount = String.format("%1sx%2s", partsBean.number, "￥" + partsBean.price + " ￥" + MyDoubleUtils.multiplyDouble(partsBean.number, partsBean.price));
            int marginRight = 566 - (int) (getStrCharLength(priceAndCount) * 12f);
            // The part rows start after the basic block plus 5 line units. Each part takes 3 units
            // (72), drawn at +8 (name and price), +38 (store and batch) and +58 (separator).
            position = (int) ((24f * (basic.size() * 2 + 5)) + 24f * i * 3);
            tsc.addText(marginRight,
                    (int) (position + 8f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(priceAndCount));

            int s=(int) ((24f * (basic.size() * 2 + 5)) + 24f * i * 3+8);

            tsc.addText(0, s, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%2s %2s", (i + 1), StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50198")?partsBean.spec:partsBean.name), (marginRight - 10) / 12)));
            s+=30;
            String storeAndStk = String.format("%1s %2s", partsBean.storename, partsBean.stkid);
            int storeMarginRight = 566 - (int) (getStrCharLength(storeAndStk) * 12f);
            tsc.addText(storeMarginRight, s, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(storeAndStk));
            tsc.addText(0,s , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%1s  %2s %2s", "", "       "+partsBean.drowingno, partsBean.batch), (storeMarginRight - 10) / 12)));
            s+=20;
            tsc.addText(0, s, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }

        for (int i = 0; i < basic2.size(); i++) {
            // The totals block starts directly below the last part, at 3 line units per part.
            tsc.addText(0, (int) (24f * (basic.size() * 2 + 5 + billsPrintBean.parts.size() * 3) + 24f * i * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(basic2.get(i)));
        }

        //商家备注
        for (int i = 0; i < shopRemarks.size(); i++) {
            // Shop remarks follow the totals block, at 2 line units per line.
            tsc.addText(0, (int) (24f * (basic.size() * 2 + 5 + basic2.size() * 2 + billsPrintBean.parts.size() * 3) + 24f * i * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(shopRemarks.get(i)));
        }

        // The QR top uses the same line totals as the label height, with 2 units per part.
        int marginQRCode = (int) ((24 * (basic.size() * 2 + 5 + billsPrintBean.parts.size() * 2 + basic2.size() * 2 + shopRemarks.size() * 2)));

        tsc.addQRCode(210, marginQRCode, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                getMarkDecnoCode(billsPrintBean));
        //微信支付宝扫码付款
        tsc.addText((int) ((520 - getStrCharLength("微信、支付宝扫码付款") * 12f) / 2), (int) ((24 * (basic.size() * 2 + 5 + billsPrintBean.parts.size() * 2 + basic2.size() * 2 + shopRemarks.size() * 2)) + 166 + 24), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");
        // printNums sets how many copies of this label are printed.
        tsc.addPrint(1, billsPrintBean.printNums);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        // If no connection is registered at this id, the built commands are dropped without
        // printing and no error is reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }



    public  String getMoreMaxChar(String result, int maxWidth) {
        StringBuffer stringBuffer = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            // Width counts bytes in the default charset, capping 3-byte characters at 2. With
            // UTF-8, ASCII counts 1 and CJK counts 2, so widths are in half-width columns. The
            // other width helpers repeat this rule and must stay in step with it.
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            // Once the running width passes maxWidth, every later character is skipped too, so
            // this is a head-only truncation.
            if (charTotalLenth <= maxWidth) {
                stringBuffer.append(result.substring(i, i + 1));
            }
        }
        return stringBuffer.toString();
    }


    public  ArrayList<String> getCharLengthTwo(String result, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Everything past maxWidth goes to the second entry with no limit. The list always
                // holds exactly two strings, either of which may be empty.
                foot.append(result.substring(i, i + 1));
            }

        }
        strings.add(head.toString());
        strings.add(foot.toString());
        return strings;
    }

    public  ArrayList<String> getCharLengthTwoZWZP(String result, int maxWidth, int nums) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // The second entry may use only nums more width units; anything beyond is dropped.
                if (charTotalLenth <= maxWidth + nums) {
                    foot.append(result.substring(i, i + 1));
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        return strings;
    }


    public  ArrayList<String> getCharLengthOnlyTwo(String result, int maxWidth) {

        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Text past twice maxWidth is discarded, so at most two lines are kept.
                if (charTotalLenth <= maxWidth * 2) {
                    foot.append(result.substring(i, i + 1));
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        return strings;
    }


    public  ArrayList<String> getCharLengthOnlyThree(String result, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        StringBuffer free = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Each line holds maxWidth units and text past three times maxWidth is discarded.
                // Three entries are always returned.
                if (charTotalLenth <= maxWidth * 2) {
                    foot.append(result.substring(i, i + 1));
                } else {
                    if (charTotalLenth <= maxWidth * 3) {
                        free.append(result.substring(i, i + 1));
                    }
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        strings.add(free.toString());
        return strings;
    }

    public  ArrayList<String> getCharLengthOnlyFour(String result, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        StringBuffer free = new StringBuffer();
        StringBuffer five = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Four entries are always returned and text past four times maxWidth is dropped.
                if (charTotalLenth <= maxWidth * 2) {
                    foot.append(result.substring(i, i + 1));
                } else {
                    if (charTotalLenth <= maxWidth * 3) {
                        free.append(result.substring(i, i + 1));
                    } else {
                        if (charTotalLenth <= maxWidth * 4) {
                            five.append(result.substring(i, i + 1));
                        }
                    }
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        strings.add(free.toString());
        strings.add(five.toString());
        return strings;
    }

    public  int getChinaLength(String str) {
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < str.length(); i++) {
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;

        }
        // Returns half the width, rounded down. Example: "ab中" counts 1+1+2 = 4 and returns 2;
        // "a中" counts 3 and returns 1.
        return charTotalLenth / 2;
    }

    /**
     * 按宽度将商家备注拆分为多行
     */
    public  ArrayList<String> getShopRemarks(String shopRemark, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize;
        // A null remark is read as empty through parseEmpty.
        for (int i = 0; i < StringUtil.parseEmpty(shopRemark).length(); i++) {
            charSize = StringUtil.parseEmpty(shopRemark).substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth == maxWidth) {
                strings.add(result.toString());
                result.delete(0, result.toString().length());
                charTotalLenth = 0;
            } else {
                if (charTotalLenth <= maxWidth) {
                    result.append(StringUtil.parseEmpty(shopRemark).substring(i, i + 1));
                } else {
                    strings.add(result.toString());
                    result.delete(0, result.toString().length());
                    charTotalLenth = 0;
                }
            }
        }
        // The trailing add means the list always has at least one entry. An empty remark still
        // yields one empty line, and that line is counted in the label height and QR position.
        strings.add(result.toString());
        return strings;
    }



    /**
     * 按宽度拆分商品规格，最多保留两行，超出时第二行以"..."结尾
     */
    public  ArrayList<String> getShopSpec(String shopSpec, int maxWidth) {
        ArrayList<String> hasEnter = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize;
        int charCount = 0;//记录行数
        for (int i = 0; i < shopSpec.length(); i++) {
            charSize = shopSpec.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth == maxWidth) {
                charCount++;
                // Every line after the first is indented by four spaces.
                if (charCount>1){
                    strings.add("    "+result.toString());
                }else {
                    strings.add(result.toString());
                }
                result.delete(0, result.toString().length());
                charTotalLenth = 0;
            } else {
                if (charTotalLenth <= maxWidth) {
                    result.append(shopSpec.substring(i, i + 1));
                } else {
                    charCount++;
                    if (charCount>1){
                        strings.add("    "+result.toString());
                    }else {
                        strings.add(result.toString());
                    }
                    result.delete(0, result.toString().length());
                    charTotalLenth = 0;
                }
            }

        }
        charCount++;
        if (charCount>1){
            strings.add("    "+result.toString());
        }else {
            strings.add(result.toString());
        }
        // Only the first two lines are kept.
        for (int i = 0; i < strings.size(); i++) {
            if (i <= 1) {
                hasEnter.add(strings.get(i));
            }
        }
        if (strings.size() >= 3) {
            StringBuffer buffer = new StringBuffer();
            // With three or more lines, the second line loses its last character and gets "..." to
            // show the cut.
            buffer.append(hasEnter.get(1).substring(0, hasEnter.get(1).length() - 1));
            buffer.append("...");
            hasEnter.remove(1);
            hasEnter.add(buffer.toString());
        }
        return hasEnter;
    }

    private  int getStrCharLength(String str) {
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < str.length(); i++) {
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
        }
        return charTotalLenth;
    }

    /**
     * 按宽度拆分商家备注，最多保留两行，超出时第二行以"..."结尾
     */
    public  ArrayList<String> getShopRemark(String shopSpec, int maxWidth) {
        ArrayList<String> hasEnter = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize;
        int charCount = 0;//记录行数
        for (int i = 0; i < shopSpec.length(); i++) {
            charSize = shopSpec.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            // Same splitting as getShopSpec, but with no indent on the following lines.
            if (charTotalLenth == maxWidth) {
                charCount++;
                if (charCount > 1) {
                    strings.add(result.toString());
                } else {
                    strings.add(result.toString());
                }
                result.delete(0, result.toString().length());
                charTotalLenth = 0;
            } else {
                if (charTotalLenth <= maxWidth) {
                    result.append(shopSpec.substring(i, i + 1));
                } else {
                    charCount++;
                    if (charCount > 1) {
                        strings.add(result.toString());
                    } else {
                        strings.add(result.toString());
                    }
                    result.delete(0, result.toString().length());
                    charTotalLenth = 0;
                }
            }

        }
        charCount++;
        if (charCount > 1) {
            strings.add(result.toString());
        } else {
            strings.add(result.toString());
        }
        for (int i = 0; i < strings.size(); i++) {
            if (i <= 1) {
                hasEnter.add(strings.get(i));
            }
        }
        // With three or more lines the second line is shortened by one character and ends in
        // "...". At most two lines are returned.
        if (strings.size() >= 3) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(hasEnter.get(1).substring(0, hasEnter.get(1).length() - 1));
            buffer.append("...");
            hasEnter.remove(1);
            hasEnter.add(buffer.toString());

        }
        return hasEnter;
    }



    /**
     * 按宽度截取字符串头部
     */
    private  String cutOutStr(String str, int maxWidth) {
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize = 0;
        // Fast path: a character counts at most 2, so if length*2 is below maxWidth the whole
        // string fits.
        if (str.length() * 2 < maxWidth) {
            return str;
        }
        for (int i = 0; i < str.length(); i++) {
            // The character is appended before the check, so the result can exceed maxWidth by one
            // character. Example: "中中中" with maxWidth 5 counts 2, 4, 6 and keeps all three. If
            // maxWidth is 0 or negative, exactly one character is returned.
            result.append(str.substring(i, i + 1));
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth >= maxWidth) {
                break;
            }
        }
        return result.toString();
    }


    private  String appendOutStr(String str, int maxWidth) {
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize = 0;
        for (int i = 0; i < str.length(); i++) {
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
        }

        // Returns maxWidth - width + 1 spaces, so one extra space follows the padding. Text wider
        // than maxWidth+1 gives no spaces.
        for (int i = 0; i < (maxWidth - charTotalLenth) + 1; i++) {

            result.append(" ");
        }
        return result.toString();
    }
    /**
     * 二维码内容
     */
    public String getMarkDecnoCode(BillsPrintBean billsPrintBean) {
        // The no-check gathering URL takes priority over the gathering URL. The bill-code link is
        // used only when both are empty.
        if (!StringUtil.isEmpty(billsPrintBean.nocheck_gathering_url)) {//去支付二维码
            return billsPrintBean.nocheck_gathering_url;
        }
        if (!StringUtil.isEmpty(billsPrintBean.gathering_url)) {//去支付二维码
            return billsPrintBean.gathering_url;
        }
        //我的二维码
        String qrUrl = "https://r.billcode.example?a=SS&c=" + (billsPrintBean.docno) + "&cid=" + billsPrintBean.id + "&r=" + AppContext.getInstance().getUserBean().xpartscompanyid;
        return qrUrl;
    }
}
