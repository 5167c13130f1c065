package com.synetec.handscannerupdate.warehouse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scan screen for inbound or outbound picking. One scan is matched against the order lines, the
 * pending list and the full list, and their quantities are kept in step.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener{
    /**
     * "in" selects inbound. Every other value is treated as outbound.
     */
    String isChuOrRu = "";//判断是从那里传过来的
    String danHao = "";
    String cangName = "";
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    /**
     * Entries here are identified by id together with whid. Scanned security codes are kept in
     * codeInfos.
     */
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();
    List<String> listProdDetailID = new ArrayList<>();


    boolean isClick;
    MyAdapter myAdapter;

    int nowSelectPosition;
    int position_info;

//    将首个扫码适配器置顶
    public void setPositionFirst(String prodId,String whid){
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (StringUtil.isSame(myAllGoDownModles.get(i).prodid,prodId) && StringUtil.isSame(myAllGoDownModles.get(i).whid,whid)){
                RuOrChuGoDownModle ruOrChuGoDownModle = myAllGoDownModles.get(i);
                myAllGoDownModles.remove(ruOrChuGoDownModle);
                myAllGoDownModles.add(0,ruOrChuGoDownModle);
                break;
            }
        }
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).prodid,prodId) && StringUtil.isSame(ruOrChuModles.get(i).whid,whid)){
                RuOrChuGoDownModle ruOrChuGoDownModle = ruOrChuModles.get(i);
                ruOrChuModles.remove(ruOrChuGoDownModle);
                ruOrChuModles.add(0,ruOrChuGoDownModle);
                break;
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).peiId,prodId) && StringUtil.isSame(myGoDownModles.get(i).cangName,whid)){
                MyGoDownModle modle = myGoDownModles.get(i);
                myGoDownModles.remove(modle);
                myGoDownModles.add(0,modle);
                break;
            }
        }
        // The adapter is notified once, after all three lists are reordered.
        myAdapter.notifyDataSetChanged();
    }
    //    显示扫描失败的状态
    public void setFailueDatas(String saoOrOk,boolean isToast){
        // "ok" only hides the scan panel, and it signals the error only when isToast is set. Any
        // other value shows the full error state and always vibrates and plays the voice.
        if (saoOrOk.equals("ok")){
            if (isToast){
                // The vibration length tells the results apart: six pulses for an error, four for
                // an overage, two for a valid scan.
                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
                setVoice("错误");
            }
            lr_saoVisible.setVisibility(View.GONE);
        }else {
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daiJianHuoJia.setText("");//代拣货架
            tv_daJianNums.setText("");//待捡数量
            tv_yiJianNums.setText("");//已拣数量
            tv_okOrErr.setText("错误");
            tv_yiBuOk.setVisibility(View.GONE);
            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
            setVoice("错误");
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            tv_peiName.setText("");
            tv_peiInfo.setText("");
        }

        // Only "in" shows 入仓. Any other value, including the empty default, shows 出仓.
        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
        } else {
            tv_isChuOrRu.setText("出仓");
        }
        tv_danHao.setText(danHao);
        tv_Cang.setText("");

        if (isToast) {
            ToastUtil.showToast("待拣货无此配件信息");
        }
    }

    TextView tv_daiJianHuoJia, tv_daJianNums, tv_yiJianNums,tv_danHao,tv_Cang,tv_isChuOrRu,
            tv_okOrErr, tv_peiName, tv_peiInfo, tv_addCases, tv_yiBuOk;
    LinearLayout lr_saoVisible;


    public void setTitleDatasYuCai(List<Map<String, Object>> titlemaps, String securityCode) {
        String barCode = StringUtil.parseEmpty(titlemaps.get(0).get("barcode").toString());
        String tuhao = StringUtil.parseEmpty(titlemaps.get(0).get("drawingno").toString());
        String originid = StringUtil.parseEmpty(titlemaps.get(0).get("prodmarkcode").toString());
        String vendorcode = StringUtil.parseEmpty(titlemaps.get(0).get("vendorthreecode").toString());
        // Only the first map is read; an empty list or a null value for any of these keys throws
        // before anything on screen changes.
        int tempNum = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(titlemaps.get(0).get("qty").toString())));
        // Lookup is by drawing number. The first matching row wins and the method returns, so the
        // pending list below is searched only when no row here matches.
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(tuhao, ruOrChuModles.get(i).drowingno)) {

                if (!StringUtil.isEmpty(securityCode)) {
                    int pgoodnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);//根据取货单 带拣数
                    int pOKnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);//根据取货单 已拣数
                    GoDownXiangModle GoDownXiangModle = new GoDownXiangModle();
                    GoDownXiangModle.security_code = securityCode;
                    GoDownXiangModle.drawingno = tuhao;
                    GoDownXiangModle.barcode = barCode;
                    GoDownXiangModle.prodmarkcode = originid;
                    GoDownXiangModle.vendorthreecode = vendorcode;
                    GoDownXiangModle.tag = 2;
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                        // In add mode a security code that getOrderSecurity rejects ends the scan
                        // here, so no quantity or code list changes.
                        if (!getOrderSecurity(securityCode)){
                            return;
                        }
                        // This id is added again further down, so one add-mode scan with a
                        // security code puts it into listProdDetailID twice.
                        listProdDetailID.add(ruOrChuModles.get(i).id);
                        // The code is stored only when the scan does not exceed the remaining
                        // quantity. An over-quantity scan still reaches the 超量 branch below, but
                        // no code is recorded.
                        if (pgoodnum - tempNum >= 0) {
                            for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                    // When several entries match, position_info ends on the last
                                    // one.
                                    position_info = j;
                                    myAllGoDownModles.get(j).codeInfos.add(GoDownXiangModle);
                                }
                            }
                            setFistSecurityYC();
                        }
                    } else {
                        if (tv_addCases.getVisibility() == View.VISIBLE) {
                            if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式") && pgoodnum >= 0) {
                                // The labelled break leaves both loops once the code is removed. A
                                // matching part without this code ends the scan with a toast and
                                // leaves the counts untouched.
                                removeLoop:
                                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                    if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                        for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                            if (StringUtil.isSame(securityCode,myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                                position_info = j;
                                                myAllGoDownModles.get(j).codeInfos.remove(k);
                                                setFistSecurityYC();
                                                break removeLoop;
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
                nowSelectPosition = i;
                tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);

                // For outbound scans with series_type "1" and the mode button visible, tv_yiBuOk
                // shows only when neither add nor delete mode is active; otherwise it always
                // shows.
                if (isChuOrRu.equals("out") && mUser != null && StringUtil.isSame(mUser.series_type, "1") && tv_addCases.getVisibility() == View.VISIBLE) {
                    if (!(StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) && !(StringUtil.isSame(tv_addCases.getText().toString(), "删除模式"))) {
                        tv_yiBuOk.setVisibility(View.VISIBLE);
                    } else {
                        tv_yiBuOk.setVisibility(View.GONE);
                    }
                } else {
                    tv_yiBuOk.setVisibility(View.VISIBLE);
                }

                lr_saoVisible.setVisibility(View.VISIBLE);
                int pgoodnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                int pOKnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);

                int newGoodNum, newOkNum;
                // The mode is read from the button text. Any text other than 删除模式, including 增加模式,
                // counts as adding. Example: daiJianQty 5, pickqtytemp 3, qty 1 gives 4/4 when
                // adding and 6/2 when deleting.
                if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {//删除模式
                    newGoodNum = pgoodnum + tempNum;
                    newOkNum = pOKnum - tempNum;
                    listProdDetailID.add(ruOrChuModles.get(i).id);
                } else {
                    newGoodNum = pgoodnum - tempNum;
                    newOkNum = pOKnum + tempNum;
                    listProdDetailID.add(ruOrChuModles.get(i).id);
                }
                // A positive remaining quantity is a normal hit. The new numbers are written to
                // both the row and every myAllGoDownModles entry with the same id and whid.
                if (newGoodNum > 0) {
                    isClick = true;
                    setEmpname();
                    tv_okOrErr.setText("正确");
                    tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                    tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                    VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        setVoice("减一");
                    } else {
                        setVoice("加一");
                    }

                    tv_daJianNums.setText(newGoodNum + "");
                    // The picked count is shown together with the row's scanned codes.
                    setXiangNums(newOkNum + "", ruOrChuModles.get(i).codeInfos);
                    ruOrChuModles.get(i).daiJianQty = newGoodNum + "";
                    ruOrChuModles.get(i).pickqtytemp = newOkNum + "";
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        setScanNums(ruOrChuModles.get(i), null, false);
                    } else {
                        setScanNums(ruOrChuModles.get(i), null, true);
                    }
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                            myAllGoDownModles.get(j).daiJianQty = newGoodNum + "";
                            myAllGoDownModles.get(j).pickqtytemp = newOkNum + "";
                        }
                    }
                } else if (newGoodNum == 0) {
                    isClick = true;
                    setEmpname();
                    tv_okOrErr.setText("完成");
                    tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                    tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                    VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
                    setVoice("完成");
                    setScanNums(ruOrChuModles.get(i), null, true);
                    tv_yiBuOk.setVisibility(View.GONE);
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    tv_daJianNums.setText(newGoodNum + "");
                    setXiangNums(newOkNum + "", ruOrChuModles.get(i).codeInfos);
                    ruOrChuModles.get(i).daiJianQty = newGoodNum + "";
                    ruOrChuModles.get(i).pickqtytemp = newOkNum + "";
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                            myAllGoDownModles.get(j).daiJianQty = newGoodNum + "";
                            myAllGoDownModles.get(j).pickqtytemp = newOkNum + "";
                        }
                    }
                    // Called with the row index after the quantities of the completed line have
                    // been stored.
                    getDaiGoYiDatas(i, null, null);
                    return;
                } else {
                    tv_okOrErr.setText("超量");
                    tv_yiBuOk.setVisibility(View.GONE);
                    tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                    tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                    VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
                    setVoice("超量");
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    tv_daJianNums.setText(ruOrChuModles.get(i).daiJianQty + "");
                    setXiangNums(ruOrChuModles.get(i).pickqtytemp, ruOrChuModles.get(i).codeInfos);
                }
                myAdapter.notifyDataSetChanged();
                tv_peiName.setText(ruOrChuModles.get(i).prodname);
                tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  "
                        + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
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
        // Fallback search in the pending list, matched on tuHao. The myAllGoDownModles entries are
        // matched by id and by cangName against whid.
        for (int i = 0; i < myGoDownModles.size(); i++) {//遍历待出库
            if (StringUtil.isSame(tuhao, myGoDownModles.get(i).tuHao)) {

                if (!StringUtil.isEmpty(securityCode)) {

//                  删除模式
                    if (!StringUtil.isEmpty(securityCode) && !StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {

                        //                    从对应配件中移除此防伪码
                        removeLoop:
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            int a =j;
                            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(a).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(a).whid)) {
                                for (int k = 0; k < myAllGoDownModles.get(a).codeInfos.size(); k++) {
                                    int b =k;
                                    if (StringUtil.isSame(securityCode,myAllGoDownModles.get(a).codeInfos.get(b).security_code)) {
                                        position_info = a;
                                        myAllGoDownModles.get(a).codeInfos.remove(b);
                                        setFistSecurityYC();
                                        break removeLoop;
                                    }
                                }
                                ToastUtil.showToast("此配件无此防伪码，无法删除!");
                                return;
                            }
                        }
                    }
                }

                tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
                tv_yiBuOk.setVisibility(View.GONE);
                lr_saoVisible.setVisibility(View.VISIBLE);
                int pgoodnum = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                int pOKnum = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                // Only delete mode changes quantities in this list. Other modes show the current
                // numbers without changing them.
                if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {//删除模式
                    pgoodnum = pgoodnum + tempNum;
                    pOKnum = pOKnum - tempNum;
                    listProdDetailID.add(myGoDownModles.get(i).id);
                    myGoDownModles.get(i).daiJianNums = pgoodnum + "";
                    myGoDownModles.get(i).YiJianNums = pOKnum + "";
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(myGoDownModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(myGoDownModles.get(i).cangName,myAllGoDownModles.get(j).whid)) {
                            myAllGoDownModles.get(j).daiJianQty = pgoodnum + "";
                            myAllGoDownModles.get(j).pickqtytemp = pOKnum + "";
                        }
                    }
                    tv_daJianNums.setText(pgoodnum + "");
                    if (myGoDownModles != null && myGoDownModles.size() > i) {
                        setXiangNums(pOKnum + "", myGoDownModles.get(i).codeInfos);
                    }
                    // Called only after the new quantities are written to both lists.
                    getFirstDatas();
                }

                if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {//删除模式
                    setVoice("减一");
                    setScanNums(null, myGoDownModles.get(i), false);
                } else {
//                    getOrderSecurity 返回 true 时显示超量的效果
                    if (getOrderSecurity(securityCode)) {
                        tv_okOrErr.setText("超量");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
                        setVoice("超量");
                    }
                }
                tv_daJianNums.setText(pgoodnum + "");
                if (myGoDownModles != null && myGoDownModles.size() > i) {
                    setXiangNums(pOKnum + "", myGoDownModles.get(i).codeInfos);
                }
                if (myGoDownModles != null && myGoDownModles.size() > i) {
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
        // No list matched the drawing number. This repeats the error display of setFailueDatas,
        // but the toast is always shown.
        lr_saoVisible.setVisibility(View.VISIBLE);
        tv_daiJianHuoJia.setText("");//代拣货架
        tv_daJianNums.setText("");//待捡数量
        tv_yiJianNums.setText("");//已拣数量
        tv_okOrErr.setText("错误");
        tv_yiBuOk.setVisibility(View.GONE);
        VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
        setVoice("错误");
        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
        tv_peiName.setText("");
        tv_peiInfo.setText("");

        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
        } else {
            tv_isChuOrRu.setText("出仓");
        }
        tv_danHao.setText(danHao);
        tv_Cang.setText("");
        ToastUtil.showToast("待拣货无此配件信息");
    }
}
