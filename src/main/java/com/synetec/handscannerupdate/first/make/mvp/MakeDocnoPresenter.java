/*
 * Prepares data and feedback for a screen that works on a set of selected documents. It joins the
 * selected documents' numbers and vendor names into comma-ended strings, fills the header and
 * footer count texts, and filters or groups line items by product or by document number;
 * setHeadAllNums and the by-document branch split params.docnos and params.vendornames on the same
 * comma. It also plays a sound or speaks a prompt as scan feedback. For printing, it stores a
 * print list and an empty user name in the shared AppContext before calling the print helper. The
 * presenter keeps no fields, so each call works only on its arguments.
 */
package com.synetec.handscannerupdate.first.make.mvp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoParamtBean;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MakeDocnoPresenter {

    //设置空布局
    public void setEmptyLayout(boolean showEmpty, LinearLayout showEmptyLayout, RecyclerView lvBtType) {
        // Both views are hidden first so that exactly one ends up visible: the empty layout when
        // showEmpty is true, otherwise the list.
        showEmptyLayout.setVisibility(View.GONE);
        lvBtType.setVisibility(View.GONE);
        if (showEmpty){
            showEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            lvBtType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中的单据 拼接数据
     */
    public String getSelectDocno(List<MakeDocnoListBean> mList) {
        // Each selected docno is followed by a comma, the last one included, so selecting "A" and
        // "B" gives "A,B,", and selecting none gives "". String.split drops the trailing empty
        // piece, so splitting "A,B," back gives two entries.
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ;i < mList.size();i++){
            if (mList.get(i).isSelect){
                sb.append(mList.get(i).docno);
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 选中的单据 拼接数据
     */
    public String getSelectVendorname(List<MakeDocnoListBean> mList) {
        // Walks the list in the same order as getSelectDocno, so the i-th name lines up with the
        // i-th document number for the same list. A null vendorname is appended as the text
        // "null".
        StringBuffer sb = new StringBuffer();
        for (int i = 0 ;i < mList.size();i++){
            if (mList.get(i).isSelect){
                sb.append(mList.get(i).vendorname);
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 设置头布局 统计数据
     *
     * @param context
     * @param tvAllNums
     * @param params    参数实体类
     * @param dtTotals  总体数据
     * @param dtMyTotals    本人数据
     */
    public void setHeadAllNums(Context context, TextView tvAllNums, MakeDocnoParamtBean params, List<MakeDocnoInfoBean> dtTotals, List<MakeDocnoInfoBean> dtMyTotals) {

        /**
         * 单据数 totaldoccount
         * totalcount       全部 项，件
         * totalqty
         * unprocessedcount 待处理 项，件
         * unprocessedqty
         * usercount        本人
         * packageqty
         * userconfirmqty
         */

        //单据数
        String totaldoccount = "";

        //全部
        String totalcount = "";
        String totalqty = "";
        //未处理
        String unprocessedcount = "";
        String unprocessedqty = "";

        //本人处理
        String usercount = "";
        String packageqty = "";
        String userconfirmqty = "";

        //单据数
        totaldoccount = StringUtil.isEmpty(params.docnos) ? "0" : params.docnos.split(",").length + "";

        // Only the first row of dtTotals is read; for a null or empty list the four totals stay ""
        // and show as blanks in the text.
        if (dtTotals != null && dtTotals.size() != 0) {


            //全部
            totalcount = dtTotals.get(0).totalcount;
            totalqty = dtTotals.get(0).totalqty;
            //未处理
            unprocessedcount = dtTotals.get(0).unprocessedcount;
            unprocessedqty = dtTotals.get(0).unprocessedqty;
        }
        // Same rule for the user's own totals: only row 0 is used, and a null or empty list leaves
        // the three values blank.
        if (dtMyTotals != null && dtMyTotals.size() != 0) {


            //本人处理
            usercount = dtMyTotals.get(0).usercount;
            packageqty = dtMyTotals.get(0).packageqty;
            userconfirmqty = dtMyTotals.get(0).userconfirmqty;
        }

        // The nine values fill the make_docnoinfo resource in this order, with the literal pending
        // label passed fourth; the result goes through Html.fromHtml, so any markup in the
        // resource is rendered rather than shown.
        String resultText = String.format(context.getResources().getString(R.string.make_docnoinfo),
                totaldoccount,
                totalcount,
                totalqty,
                "  待处理：",
                unprocessedcount,
                unprocessedqty,
                usercount,
                packageqty,
                userconfirmqty);

        tvAllNums.setText(Html.fromHtml(resultText));
    }

    /**
     * 获取扫码状态 需要用到的标识
     *
     * @param params
     * @return tag == 1 且 auditstate 为 0 返回 1
     * tag == 1 且 auditstate 为 5 返回 3
     * 其他返回 2
     */
    public int getScanStatusPag(MakeDocnoParamtBean params) {
        // auditstate is passed through StringUtil.parseEmptyNumber before being compared with "0"
        // and "5"; any tag other than 1 gives 2 whatever the audit state.
        int sign;
        if (params.tag == 1 && StringUtil.isSame(StringUtil.parseEmptyNumber(params.auditstate), "0")) {
            sign = 1;
        } else if (params.tag == 1 &&StringUtil.isSame(StringUtil.parseEmptyNumber(params.auditstate), "5")) {
            sign = 3;
        }else {
            sign = 2;
        }
        return sign;
    }

    /**
     *
     * @param tvAllNumsBottom 需要显示扫码个数的总布局
     * @param dts 需要计算的数据源
     *
     */
    public void setBottomYetQty(TextView tvAllNumsBottom, List<MakeDocnoInfoBean> dts) {

        // A line counts as scanned when confirmqty plus completeqty is above zero. Lines (2,1),
        // (0,0) and (0,3) give 2 items and 6 pieces; both doubles pass through
        // StringUtil.subZeroAndDot before display.
        double yetScanNum = 0;
        double yetScanQty = 0;
        if (dts != null && dts.size() != 0) {

            for (int i = 0; i < dts.size(); i++) {
                if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(dts.get(i).confirmqty, dts.get(i).completeqty)) > 0) {
                    yetScanNum += 1;
                    yetScanQty += MyIntegerUtils.parseDouble(MyDoubleUtils.add(dts.get(i).confirmqty, dts.get(i).completeqty));
                }
            }
        }

        tvAllNumsBottom.setText(StringUtil.subZeroAndDot(yetScanNum + "") + "项" + "/" + StringUtil.subZeroAndDot(yetScanQty + "") + "件");
    }

    /**
     * 按商品或者单号 进行解析数据
     *
     * @param isByBill 按单号显示 还是按商品显示
     * @param pageText 0 全部 1 未完成 2 已完成
     * @param params   需要用到条件
     * @param dts      需要展示的数据源
     * @return
     */
    public List<MakeDocnoInfoBean> setProdOrDocnoListData(String isByBill, int pageText, MakeDocnoParamtBean params, List<MakeDocnoInfoBean> dts) {

        if (dts != null && dts.size() != 0) {
            // nullCompleteQty is written into the caller's beans, so the input list changes in
            // place and the filters below read it. For qty 10 with confirmqty 4 and completeqty 3
            // it is 3; for qty 5 with the same amounts it is -2, clamped to "0".
            for (int j = 0; j < dts.size(); j++) {
                //数量减去确认数量和完成数量 计算未完成
                dts.get(j).nullCompleteQty = MyDoubleUtils.sub(dts.get(j).qty, MyDoubleUtils.add(dts.get(j).confirmqty, dts.get(j).completeqty));
                //如果负数 给0
                if (MyIntegerUtils.parseDouble(dts.get(j).nullCompleteQty) < 0) {
                    dts.get(j).nullCompleteQty = "0";
                }
            }
        }

        // A null isByBill throws NullPointerException at the switch; any value other than "0" or
        // "1" returns null.
        switch (isByBill) {

            case "0"://按商品
                List<MakeDocnoInfoBean> list = new ArrayList<>();

                //扫码状态标识
                int auditsign = new MakeDocnoPresenter().getScanStatusPag(params);

                // When tag is 1 but auditstate is neither 0 nor 5, every line's billcounts is
                // reset to "0" in the caller's beans.
                if (auditsign == 2 && params.tag == 1) {
                    if (dts != null && dts.size() != 0) {
                        for (int m = 0; m < dts.size(); m++) {

                            dts.get(m).billcounts = "0";
                        }
                    }
                }

                if (pageText == 0) {
                    //全部
                    list.addAll(dts);
                } else {

                    // pageText 1 keeps lines with remaining quantity above zero and 2 keeps those
                    // at zero or below; any other nonzero value leaves the list empty in this
                    // branch.
                    for (int i = 0; i < dts.size(); i++) {
                        if (pageText == 1) {
                            //还有未完成数量
                            if (MyIntegerUtils.parseDouble(dts.get(i).nullCompleteQty) > 0) {
                                list.add(dts.get(i));
                            }
                        } else if (pageText == 2) {
                            //已全部完成
                            if (MyIntegerUtils.parseDouble(dts.get(i).nullCompleteQty) <= 0) {
                                list.add(dts.get(i));
                            }
                        }
                    }
                }

                return list;
            case "1"://按单号
                List<MakeDocnoInfoBean> list1 = new ArrayList<>();
                List<MakeDocnoInfoBean> removeList = new ArrayList<>();

                //先给单号
                if (params != null && !StringUtil.isEmpty(params.docnos)) {

                    String[] arrDocno = params.docnos.split(",");
                    String[] arrVender = params.vendornames.split(",");

                    if (arrDocno != null) {
                        for (int i = 0; i < arrDocno.length; i++) {
                            // One header bean is built per document number in params.docnos, in
                            // order; matching lines are added to its listProds below.
                            MakeDocnoInfoBean bean = new MakeDocnoInfoBean();
                            bean.tasksourcebilldocno = arrDocno[i];
                            // Vendor names are matched to documents by position, and a missing
                            // name becomes "". With docnos "A,B," and vendornames "X,", A gets X
                            // and B gets "".
                            bean.vendorname = arrVender.length > i ? arrVender[i] : "";
                            list1.add(bean);
                        }
                    }
                }

                //放进列表
                for (int i = 0; i < list1.size(); i++) {

                    if (dts != null && dts.size() != 0) {

                        // Every header is compared with every line on tasksourcebilldocno. A line
                        // matching no header is left out, and a repeated document number yields
                        // two headers holding the same lines. Unlike the by-product branch, any
                        // pageText other than 1 or 2 adds all matching lines here.
                        for (int n = 0; n < dts.size(); n++) {

                            if (StringUtil.isSame(list1.get(i).tasksourcebilldocno, dts.get(n).tasksourcebilldocno)) {
                                //添加商品放入自己单号下面
                                if (pageText == 1) {
                                    //还有未完成数量
                                    if (MyIntegerUtils.parseDouble(dts.get(n).nullCompleteQty) > 0) {
                                        list1.get(i).listProds.add(dts.get(n));
                                    }
                                } else if (pageText == 2) {
                                    //已全部完成
                                    if (MyIntegerUtils.parseDouble(dts.get(n).nullCompleteQty) <= 0) {
                                        list1.get(i).listProds.add(dts.get(n));
                                    }
                                } else {
                                    //全部
                                    list1.get(i).listProds.add(dts.get(n));
                                }

                            }
                        }
                    }
                }

                //移除为空的单据
                for (int i = 0; i < list1.size(); i++) {

                    // Headers left with no products after filtering are collected first and
                    // removed afterwards, so list1 is not changed while it is being indexed. On
                    // the unfinished page, a document whose lines are all complete therefore
                    // disappears.
                    if (list1.get(i).listProds.size() == 0) {

                        removeList.add(list1.get(i));
                    }
                }
                if (removeList.size() != 0) {
                    list1.removeAll(removeList);
                }

                return list1;
        }

        return null;
    }

    /**
     * 播放音效
     *
     * @param type
     */
    public void setVoice(Context context, String type, MediaPlayer mlp) {

        // Below Android 5.0, or for either of the two listed rentid values, the four known prompts
        // play bundled sound files and any other text goes to BaiduSpeakUtils; in every other case
        // the text goes to SpeechUtils.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")||StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {
                switch (type) {
                    case "错误":
                        if (mlp == null) {
                            // Each case releases a passed-in player first and creates a fresh
                            // MediaPlayer from the raw resource for that prompt.
                            mlp = MediaPlayer.create(context, R.raw.cuowu);
                        } else {
                            mlp.release();
                            mlp = MediaPlayer.create(context, R.raw.cuowu);
                        }
                        mlp.setLooping(false);
                        // The completion listener is set before start so the player releases
                        // itself once the sound ends.
                        releaseWhenDone(mlp);
                        mlp.start();
                        break;
                    case "加一":
                        if (mlp == null) {
                            mlp = MediaPlayer.create(context, R.raw.jiayi);
                        } else {
                            mlp.release();
                            mlp = MediaPlayer.create(context, R.raw.jiayi);
                        }
                        mlp.setLooping(false);
                        releaseWhenDone(mlp);
                        mlp.start();
                        break;
                    case "超量":
                        if (mlp == null) {
                            mlp = MediaPlayer.create(context, R.raw.beep);
                        } else {
                            mlp.release();
                            mlp = MediaPlayer.create(context, R.raw.beep);
                        }
                        mlp.setLooping(false);
                        releaseWhenDone(mlp);
                        mlp.start();
                        break;
                    case "完成":
                        if (mlp == null) {
                            mlp = MediaPlayer.create(context, R.raw.wancheng);
                        } else {
                            mlp.release();
                            mlp = MediaPlayer.create(context, R.raw.wancheng);
                        }
                        mlp.setLooping(false);
                        releaseWhenDone(mlp);
                        mlp.start();
                        break;
                    default:
                        BaiduSpeakUtils.getInstence().speak(type);
                        break;
                }
        } else {
            //高版本用科大讯飞
            SpeechUtils.getInstance().speakText(type);
        }
    }

    /**
     * After onCompletion the player is released, so nothing may call it afterwards.
     */
    private void releaseWhenDone(MediaPlayer player) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * 打印一下子
     *
     * @param context
     * @param bean
     */
    public void printOnly(Context context, MakeDocnoInfoBean bean) {
        // Prints one label: a single bean carrying prodid, whid and a quantity of "1" is stored as
        // "aogPrints", the user name is cleared, and then the print helper is called with mode 6
        // and this product and warehouse.
        List<MakeDocnoInfoBean> prints = new ArrayList<>();
        MakeDocnoInfoBean mbean = new MakeDocnoInfoBean();
        mbean.prodid = bean.prodid;
        mbean.whid = bean.whid;
        mbean.confirmqty = "1";    //默认一
        prints.add(mbean);
        AppContext.getInstance().put("aogPrints", prints);
        AppContext.getInstance().put("barcodeUserName", "");
        BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(context, null,
                6, bean.prodid, "", bean.whid);

    }

    /**
     * 打印
     * @param context
     * @param dtBarcodeDetails 条码明细数据
     */
    public void print(Context context, List<Map<String, Object>> dtBarcodeDetails) {
        // rs is the caller's list itself, not a copy, so the merge into rs2 must finish before
        // dtBarcodeDetails is cleared below.
        List<Map<String, Object>> rs = dtBarcodeDetails;

        List<Map<String, Object>> rs2 = new ArrayList<>();

        if (rs != null && rs.size() != 0) {
            // The first row seeds rs2. At i = 0 it matches itself with the same refbilldetailid,
            // so its quantities are not added twice.
            rs2.add(rs.get(0));
        }

        //数量相加
        for (int i = 0; rs != null && i < rs.size(); i++) {
            boolean isHave = false;
            // Rows are merged on prodid plus whid, with a null key read as "". Rows (P1, W1, d1,
            // confirm 2, current 1) and (P1, W1, d2, confirm 3, current 2) become one row with
            // confirm 5 and current 3. A repeated refbilldetailid counts as the same row and adds
            // nothing. The sums are written into the kept map, which is one of the caller's maps.
            for (int j = 0; j < rs2.size(); j++) {
                if (StringUtil.isSame(rs.get(i).get("prodid") != null ? rs.get(i).get("prodid").toString() : "", (rs2.get(j).get("prodid") != null ? rs2.get(j).get("prodid").toString() : ""))
                        && StringUtil.isSame(rs.get(i).get("whid") != null ? rs.get(i).get("whid").toString() : "", (rs2.get(j).get("whid") != null ? rs2.get(j).get("whid").toString() : ""))) {
                    //如果是同一条加数量
                    isHave = true;
                    if (!StringUtil.isSame(rs.get(i).get("refbilldetailid") != null ? rs.get(i).get("refbilldetailid").toString() : "", (rs2.get(j).get("refbilldetailid") != null ? rs2.get(j).get("refbilldetailid").toString() : ""))) {
                        //数量相加
                        rs2.get(j).put("confirmqty", MyDoubleUtils.add(rs2.get(j).get("confirmqty").toString(), rs.get(i).get("confirmqty").toString()));                                                  //完成数量
                        rs2.get(j).put("currentconfirmqty", MyDoubleUtils.add(rs2.get(j).get("currentconfirmqty").toString(), rs.get(i).get("currentconfirmqty").toString()));                                                  //完成数量
                    }
                    // Keys in rs2 are unique, so stopping at the first match loses nothing.
                    break;
                }
            }

            //以前条码不存在 加进列表
            if (!isHave) {

                rs2.add(rs.get(i));
            }

        }

        // The caller's list is replaced in place with the merged rows.
        if (dtBarcodeDetails != null) {
            dtBarcodeDetails.clear();
            dtBarcodeDetails.addAll(rs2);
        }

        StringBuffer prodIds = new StringBuffer();
        List<MakeDocnoInfoBean> prints = new ArrayList<>();
        if (dtBarcodeDetails != null && dtBarcodeDetails.size() != 0) {

            for (int i = 0; i < dtBarcodeDetails.size(); i++) {

                // Product ids are joined with a trailing comma after each one, the same shape
                // getSelectDocno produces.
                prodIds.append(dtBarcodeDetails.get(i).get("prodid") != null ? dtBarcodeDetails.get(i).get("prodid").toString() : "");
                prodIds.append(",");

                MakeDocnoInfoBean bean = new MakeDocnoInfoBean();
                bean.prodid = dtBarcodeDetails.get(i).get("prodid") != null ? dtBarcodeDetails.get(i).get("prodid").toString() : "";
                bean.whid = dtBarcodeDetails.get(i).get("whid") != null ? dtBarcodeDetails.get(i).get("whid").toString() : "";
                // The label quantity comes from currentconfirmqty, not confirmqty; a missing value
                // becomes "".
                bean.confirmqty = dtBarcodeDetails.get(i).get("currentconfirmqty") != null ? (dtBarcodeDetails.get(i).get("currentconfirmqty").toString()) : "";
                prints.add(bean);
            }

        }

        AppContext.getInstance().put("aogPrints", prints);
        AppContext.getInstance().put("barcodeUserName", "");
        // Unlike printOnly, all merged product ids are passed as one comma-joined string, with an
        // empty warehouse id.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(context, null, 6, prodIds.toString(), "", "");

    }
}
