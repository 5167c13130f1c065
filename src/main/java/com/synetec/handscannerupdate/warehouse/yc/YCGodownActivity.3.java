package com.synetec.handscannerupdate.warehouse.yc;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanning screen for one inbound or outbound document. Each scan is matched against the pending
 * rows, and the counts, security codes, sounds and status label are updated to match.
 */
public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener {
    LinearLayout lr_saoVisible;
    TextView tv_daiJianHuoJia;
    TextView tv_daJianNums;
    TextView tv_yiJianNums;
    TextView tv_okOrErr;
    TextView tv_peiName;
    TextView tv_peiInfo;
    TextView tv_isChuOrRu;
    TextView tv_danHao;
    TextView tv_Cang;
    TextView tv_yiBuOk;
    TextView tv_addCases;
    /**
     * Index in myAllGoDownModles of the detail whose security codes were last changed.
     */
    public int position_info;
    MyAdapter myAdapter;
    /**
     * 出库和入库类型
     */
    String isChuOrRu = "";
    /**
     * 出入库单号
     */
    String danHao = "";
    /**
     * 出入库仓库
     */
    String cangName = "";

    /**
     * Index in ruOrChuModles of the row last matched by a scan.
     */
    int nowSelectPosition;

    /**
     * Searched first by setTitleDatas. A match here counts daiJianQty down and pickqtytemp up, or
     * the reverse in delete mode.
     */
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();

    /**
     * Searched only when no row in ruOrChuModles matches the scan.
     */
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    /**
     * Details keyed by id plus whid. The counts and security-code lists changed by scans are
     * mirrored here.
     */
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();


    MediaPlayer mpJianYi;//减一音效
    MediaPlayer mpJIaYi;//加一音效

    /**
     * Set true after a scan changes a count or removes a security code.
     */
    boolean isClick;

    /**
     * 根据扫描到的条码匹配待拣货配件，并更新数量、提示音和界面显示
     *
     * @param sao           扫描到的条码内容
     * @param saoOrOk       "sao"：扫描  "ok"：确认
     * @param security_code 防伪码，可为空
     */
    public void setTitleDatas(String sao, String saoOrOk, String security_code) {
        int i;
        String barcode;
        String barcode_two;

        // Two readings of the same scan; a row matches if either one does.
        barcode = Constant.getBarcode(sao);
        barcode_two = Constant.confirmPick(sao, this, true);

        // The pending list is searched first, and the first matching row wins. myGoDownModles is
        // searched only when no row here matches. Both barcode and barcode_two are compared with
        // the row's barcode, prodcode, prodid and qr_barcode. The last three pass through
        // replaceLine, and prodid and qr_barcode also pass through subZeroAndDot.
        for (i = 0; i < ruOrChuModles.size(); i++) {
            if ((StringUtil.isSame(barcode, ruOrChuModles.get(i).barcode))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode))))
                    || (StringUtil.isSame(barcode_two, ruOrChuModles.get(i).barcode))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode))))) {
                //有防伪码时，区分增加模式和删除模式处理
                if (!StringUtil.isEmpty(security_code)) {
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                        GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                        goDownXiangModle.security_code = security_code;
                        goDownXiangModle.tag = 0;

                        // 防伪码校验不通过则不处理
                        if (!getOrderSecurity(goDownXiangModle.security_code)){
                            return;
                        }

                        //把防伪码加入对应明细的防伪码列表
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                    position_info = j;
                                    myAllGoDownModles.get(j).codeInfos.add(goDownXiangModle);
                                    setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                    //排序
                                    setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                            }
                        }
                        //显示最新的防伪码
                        setFistSecurity(security_code, "");

                    } else if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        int j;
                        int k;
                        // The label lets the first removed code leave both loops at once. If a
                        // matching detail lacks the code, a toast is shown and the scan returns
                        // without touching the counts. If no detail matches id and whid at all,
                        // the scan falls through and the count still moves below.
                        deleteLoop:
                        for (j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                for (k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                    if (StringUtil.isSame(security_code, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                        position_info = j;
                                        myAllGoDownModles.get(j).codeInfos.remove(k);
                                        setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                        //排序
                                        setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                        //显示最新的防伪码
                                        setFistSecurity(security_code, "");
                                        break deleteLoop;
                                    }
                                }
                                ToastUtil.showToast("此配件无此防伪码，无法删除!");
                                return;
                            }
                        }
                    }
                }
                // Set only after the security-code handling above has not returned.
                nowSelectPosition = i;
                tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
                // For outbound, tv_yiBuOk is hidden only when series_type is "1" and tv_addCases
                // is shown and reads 增加模式 or 删除模式. Every other case shows it.
                if (isChuOrRu.equals("out")) {
                    //出库时按当前模式决定是否显示
                    if (mUser != null && StringUtil.isSame(mUser.series_type,"1") && tv_addCases.getVisibility() == View.VISIBLE) {
                        if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") || StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                            tv_yiBuOk.setVisibility(View.GONE);
                        } else {
                            tv_yiBuOk.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_yiBuOk.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_yiBuOk.setVisibility(View.VISIBLE);
                }
                lr_saoVisible.setVisibility(View.VISIBLE);
                if (saoOrOk.equals("sao")) {
                    int daijianShu = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    // The count moves backwards only when tv_addCases is visible and reads 删除模式.
                    // The code-list branch above checks only the text.
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        daijianShu = daijianShu + 1;
                        yiJian = yiJian - 1;
                    } else {
                        daijianShu = daijianShu - 1;
                        yiJian = yiJian + 1;
                    }
                    // Counts are saved only when this check or the one below passes. Example:
                    // daiJianQty "3" and pickqtytemp "1" with an add scan give 2 and 2. A delete
                    // scan at pickqtytemp "0" (giving -1), or an add scan at daiJianQty "0",
                    // matches neither branch, so the stored counts, the sound and the status label
                    // stay as they were.
                    if (daijianShu > 0 && yiJian >= 0) {
                        isClick = true;
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                            // The plus-one and minus-one players are created once and reused. The
                            // other sounds create a new MediaPlayer on each scan.
                            if (mpJianYi == null) {
                                mpJianYi = MediaPlayer.create(YCGodownActivity.this, R.raw.jianyi);
                            }
                            mpJianYi.setLooping(false);
                            mpJianYi.start();
                        } else {
                            if (mpJIaYi == null) {
                                mpJIaYi = MediaPlayer.create(YCGodownActivity.this, R.raw.jiayi);
                            }
                            mpJIaYi.setLooping(false);
                            mpJIaYi.start();
                        }
                        // The row and every detail in myAllGoDownModles with the same id and whid
                        // get the same new values, stored back as strings.
                        ruOrChuModles.get(i).daiJianQty = daijianShu + "";
                        ruOrChuModles.get(i).pickqtytemp = yiJian + "";
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                myAllGoDownModles.get(j).daiJianQty = daijianShu + "";
                                myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
                            }
                        }

                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

                    } else if (daijianShu == 0 && yiJian >= 0) {
                        isClick = true;
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_yiBuOk.setVisibility(View.GONE);
                        lr_saoVisible.setVisibility(View.VISIBLE);
                        ruOrChuModles.get(i).daiJianQty = daijianShu + "";
                        ruOrChuModles.get(i).pickqtytemp = yiJian + "";
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                myAllGoDownModles.get(j).daiJianQty = daijianShu + "";
                                myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
                            }
                        }

                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);
                        getDaiGoYiDatas(i);
                        return;
                    }
                    myAdapter.notifyDataSetChanged();

                } else if (saoOrOk.equals("ok")) {
                    // Confirming does not change the counts; it only replays the current state. A
                    // negative pending count matches neither branch, so only the part details
                    // below are refreshed.
                    int daijianShu = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    if (daijianShu > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.sucess);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

                    } else if (daijianShu == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_yiBuOk.setVisibility(View.GONE);

                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);
                        return;
                    }
                }
                tv_peiName.setText(ruOrChuModles.get(i).prodname);
                tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec);
                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                return;
            }
        }

        for (i = 0; i < myGoDownModles.size(); i++) {
            if ((StringUtil.isSame(barcode, myGoDownModles.get(i).myBarcode))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode)))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode))))
                    || (StringUtil.isSame(barcode_two, myGoDownModles.get(i).myBarcode))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode)))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode))))) {

                //有防伪码且为删除模式时，删除对应的防伪码
                if (!StringUtil.isEmpty(security_code)) {
                    if (!StringUtil.isEmpty(security_code)) {
                        // For this list, only delete mode acts on a security code. In add mode the
                        // code is not stored anywhere.
                        if (!StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                            //删除明细中的防伪码
                            if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                                deleteLoop:
                                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                    // In this list, the row's cangName is compared with the
                                    // detail's whid.
                                    if ((StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id))
                                            && (StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid))) {
                                        for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                            if (StringUtil.isSame(security_code, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                                position_info = j;
                                                myAllGoDownModles.get(j).codeInfos.remove(k);
                                                setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                                //排序
                                                setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                                //显示最新的防伪码
                                                setFistSecurity(security_code, "");
                                                isClick = true;
                                                break deleteLoop;
                                            }
                                        }
                                        ToastUtil.showToast("此配件无此防伪码，无法删除!");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
                tv_yiBuOk.setVisibility(View.GONE);
                lr_saoVisible.setVisibility(View.VISIBLE);
                if (saoOrOk.equals("sao")) {
                    // For this list, an add-mode scan never raises the picked count. Only delete
                    // mode changes the numbers, and it sets no lower bound on the picked count.
                    int daijianShu = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        daijianShu = daijianShu + 1;
                        yiJian = yiJian - 1;
                        myGoDownModles.get(i).daiJianNums = daijianShu + "";
                        myGoDownModles.get(i).YiJianNums = yiJian + "";
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid))) {
                                myAllGoDownModles.get(j).daiJianQty = daijianShu + "";
                                myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
                            }
                        }
                        tv_daJianNums.setText(daijianShu + "");
                        // Rechecked because getFirstDatas() above may have changed the list before
                        // index i is read again.
                        if(myGoDownModles != null && myGoDownModles.size() > i){
                            setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                        }
                        getFirstDatas();
                    }

                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        if (mpJianYi == null) {
                            mpJianYi = MediaPlayer.create(YCGodownActivity.this, R.raw.jianyi);
                        }
                        mpJianYi.setLooping(false);
                        mpJianYi.start();
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                    } else {
                        // In add mode, when getOrderSecurity passes, the scan is reported as 超量
                        // with the beep and a four-pulse vibration. Otherwise the label is left as
                        // it was.
                        boolean isHavaOrder = getOrderSecurity(security_code);
                        if (isHavaOrder) {
                            tv_okOrErr.setText("超量");
                            tv_yiBuOk.setVisibility(View.GONE);
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
                            MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.beep);
                            mpBeep.setLooping(false);
                            mpBeep.start();
                        }
                    }
                    tv_daJianNums.setText(daijianShu + "");

                    if(myGoDownModles != null && myGoDownModles.size() > i){
                        setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                    }

                } else if (saoOrOk.equals("ok")) {
                    int daijianShu = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                    if (daijianShu > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.sucess);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                    } else if (daijianShu == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                    }
                }
                if(myGoDownModles != null && myGoDownModles.size() > i){
                    tv_peiName.setText(myGoDownModles.get(i).peiName);
                    tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);
                }
                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                return;
            }
        }
        /**
         * 错误提示
         */
        if (saoOrOk.equals("ok")) {
            lr_saoVisible.setVisibility(View.GONE);
        } else {
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daiJianHuoJia.setText("");
            tv_daJianNums.setText("");
            tv_yiJianNums.setText("");
            tv_okOrErr.setText("错误");
            tv_yiBuOk.setVisibility(View.GONE);
            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
            MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.cuowu);
            mpBeep.setLooping(false);
            mpBeep.start();
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            tv_peiName.setText("");
            tv_peiInfo.setText("");
        }

        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
        } else {
            tv_isChuOrRu.setText("出仓");
        }
        tv_danHao.setText(danHao);
        // The warehouse name is cleared on a miss, while the matched paths show cangName.
        tv_Cang.setText("");
        ToastUtil.showToast("待拣货无此配件信息");
    }

}
