package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.MyYuCaiParmtModel;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * @Description 仓库操作界面
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {
    ImageView img_eidtSendAdree;
    boolean isClick;
    LinearLayout lr_saoVisible;
    LinearLayout lr_sendAdree;
    TextView tv_daJianNums;
    TextView tv_sendAdree;
    String mid = "";
    String isChuOrRu = "";
    String danHao = "";
    String gongName = "";
    String refbillcode = "";//来源单号
    String deliveryareaname = "";//发货区
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();
    /**
     * This guards the save button against repeat taps.
     */
    private boolean isButtonClick = true;
    /**
     * These detail IDs are matched against row ids when saving for certain tenants.
     */
    List<String> listProdDetailID = new ArrayList<>();

    /**
     * This wires up the save dialog. Stock-out shows the delivery area ("未指定" when none is set);
     * stock-in hides it. The edit icon is always hidden.
     */
    public void lisnerItemRuOrChuBC(View view, final Dialog dialog) {
        View v_top = view.findViewById(R.id.v_top);
        View v_bottom = view.findViewById(R.id.v_bottom);
        TextView tv_is = (TextView) view.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_refbillcode = (TextView) view.findViewById(R.id.tv_refbillcode);
        tv_refbillcode.setText("来源单号:" + refbillcode + "    对象:" + gongName);

        LinearLayout layoutSendAdree = (LinearLayout) view.findViewById(R.id.lr_sendAdree);
        TextView tvSendAdree = (TextView) view.findViewById(R.id.tv_sendAdree);
        ImageView imgEidtSendAdree = (ImageView) view.findViewById(R.id.img_eidtSendAdree);

        if (isChuOrRu.equals("out")) {
            tv_is.setText(getResources().getString(R.string.meng_info15));
            layoutSendAdree.setVisibility(View.VISIBLE);
            //若发货区为空,提示"未指定"
            tvSendAdree.setText("发货区:" + (StringUtil.isEmpty(deliveryareaname) ? "未指定" : deliveryareaname));
        } else {
            tv_is.setText(getResources().getString(R.string.meng_info16));
            layoutSendAdree.setVisibility(View.GONE);
        }
        imgEidtSendAdree.setVisibility(View.GONE);

        tv_ok.setText("保存");
        tv_cancle.setText("退出");

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is cleared before saving, so a second tap only reopens the loading
                // dialog and does not send the save again. Within this code it is only ever set to
                // false.
                if (isButtonClick) {
                    isButtonClick = false;
                    // Any value other than "in" saves as stock-out. The dialog text above instead
                    // checks for "out", so an unexpected value shows the stock-in text but saves
                    // as stock-out.
                    if ("in".equals(isChuOrRu)) {
                        baoCun("StockInAction.StockInGetCode", dialog);
                    } else {
                        baoCun("StockOutAction.StockOutGetCode", dialog);
                    }
                } else {
                    showLoadDialog();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Exit dismisses the dialog, then saves preferences and clears the finished data, in that
        // order. Tapping outside the panel (v_top/v_bottom) only dismisses it and keeps the data.
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveSharedpreferences(1);
                cleanFinishData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        v_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        v_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * This builds the save request from both detail lists. stock_state is "2" for stock-out and
     * "1" for any other mode.
     */
    public void baoCun(String mode, Dialog dialog) {
        showLoadDialog("正在保存配件，请稍后！");
        String action = mode;
        Paramats paramats = new Paramats(action, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid); // 租户ID
        paramats.setParameter("chainid", mUser.chainid); // 加盟商ID
        paramats.setParameter("userid", mUser.userid); // 用户ID
        paramats.setParameter("usertoken", mUser.userToken); // 登陆时令牌ID
        paramats.setParameter("docno", danHao);
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {
            paramats.setParameter("stock_state", "2");
        } else {
            paramats.setParameter("stock_state", "1");
        }
        List<MyGoDownBCModle> myGoDownBCModles = new ArrayList<>();
        List<MyGoDownBCOutModle> myGoDownOutModles = new ArrayList<>();
        List<Map<String, Object>> batchCodesTemp = new ArrayList<>();
        // Duplicates are dropped before the ID matching below. The stock-in loop over
        // ruOrChuModles does not stop at the first match, so a repeated ID would add the same row
        // more than once.
        ListUtils.removeSameStrs(listProdDetailID);
        for (int i = 0; i < myGoDownModles.size(); i++) {
            // One list is reused for every row and cleared first, so each row is serialized with
            // only its own batch codes. Building it outside the loop would carry earlier rows'
            // entries forward.
            batchCodesTemp.clear();
            for (int j = 0; j < myGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                // Only batch codes with a scanned quantity above zero are sent. A row with none
                // still goes out, with an empty batch list.
                if (MyIntegerUtils.parseDouble(myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map<String, Object> batchCodeTemp = new HashMap<>();
                    batchCodeTemp.put("batchcode", myGoDownModles.get(i).batchCodeOnlys.get(j).batchCode);
                    batchCodeTemp.put("qty", myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty);
                    batchCodesTemp.add(batchCodeTemp);
                }
            }

            if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {//出库

                // For these tenants, a row is submitted only if its id appears in
                // listProdDetailID. Every other tenant submits all rows, whether or not they were
                // scanned.
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {//这几个租户只提交已扫描的明细
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(j))) {
                            // Quantities for myGoDownModles rows come from YiJianNums. The
                            // ruOrChuModles loop below uses pickqtytemp instead.
                            myGoDownOutModles.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                    StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), myGoDownModles.get(i).refiorder, myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "",
                                    "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,
                                    JSON.toJSON(batchCodesTemp)));
                            break;
                        }
                    }
                } else {
                    myGoDownOutModles.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId, StringUtil.parseEmpty(myGoDownModles.get(i).batchcode),
                            myGoDownModles.get(i).refiorder, myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "",
                            "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }

            } else {//入库
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(j))) {
                            myGoDownBCModles.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid,
                                    StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,
                                    JSON.toJSON(batchCodesTemp)));
                            break;
                        }
                    }
                } else {
                    myGoDownBCModles.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid,
                            StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).id,
                            myGoDownModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }

            }
        }
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            batchCodesTemp.clear();
            for (int j = 0; j < ruOrChuModles.get(i).batchCodeOnlys.size(); j++) {
                if (MyIntegerUtils.parseDouble(ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map<String, Object> batchCodeTemp = new HashMap<>();
                    batchCodeTemp.put("batchcode", ruOrChuModles.get(i).batchCodeOnlys.get(j).batchCode);
                    batchCodeTemp.put("qty", ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty);
                    batchCodesTemp.add(batchCodeTemp);
                }
            }
            if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {//出库
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {//这几个租户只提交已扫描的明细
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(j))) {
                            myGoDownOutModles.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                    StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder, ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "",
                                    "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,
                                    JSON.toJSON(batchCodesTemp)));
                            break;
                        }
                    }
                } else {
                    myGoDownOutModles.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid,
                            ruOrChuModles.get(i).prodid, StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder,
                            ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "", "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }
            } else {//入库
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(j))) {
                            myGoDownBCModles.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid, StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), "1", "",
                                    "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol, JSON.toJSON
                                    (batchCodesTemp)));
                        }
                    }
                } else {
                    myGoDownBCModles.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid,
                            StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), "1", "", "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }
            }

        }
        // The table holds the stock-out rows or the stock-in rows, depending on the mode.
        paramats.setParameter("table", StringUtil.isSame(mode, "StockOutAction.StockOutGetCode") ? JSON.toJSON(myGoDownOutModles) : JSON.toJSON(myGoDownBCModles));
        // Box codes and the bill id are attached only for the two save modes used by the dialog.
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode") || StringUtil.isSame(mode, "StockInAction.StockInGetCode")) {
            paramats.setParameter("bill_id", mid);
            paramats.setParameter("code_type", "0");
            // 所有已扫箱码，逗号分隔
            StringBuffer paramBuffer = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                        if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).box_code)) {
                            paramBuffer.append(myGoDownModles.get(i).codeInfos.get(j).box_code);
                            paramBuffer.append(",");
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)) {
                        paramBuffer.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);
                        paramBuffer.append(",");
                    }
                }
            }
            // Each box code is followed by a comma, so the last one is cut off. For example,
            // "A1,B2," becomes "A1,B2". With no box codes, an empty string is sent.
            paramats.setParameter("box_codes", !StringUtil.isEmpty(paramBuffer) ? paramBuffer.substring(0, paramBuffer.length() - 1) : "");
        }
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {
            // 防伪码:明细ID，逗号分隔
            StringBuffer security_code = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                        // Only codes with tag 0 count as security codes. Each is sent as
                        // "code:detailId", comma-joined, for example "X9:101,Y7:102" with the
                        // trailing comma removed.
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 0) {
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).security_code)) {
                                security_code.append(myGoDownModles.get(i).codeInfos.get(j).security_code + ":" + myGoDownModles.get(i).id);
                                security_code.append(",");
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 0) {
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)) {
                            security_code.append(ruOrChuModles.get(i).codeInfos.get(j).security_code + ":" + ruOrChuModles.get(i).id);
                            security_code.append(",");
                        }
                    }
                }
            }
            paramats.setParameter("security_codes", !StringUtil.isEmpty(security_code) ? security_code.substring(0, security_code.length() - 1) : "");
        }

        List<MyYuCaiParmtModel> myYuCaiParmtModels = new ArrayList<>();
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                        // Codes with tag 2 and a drawing number go into yuChaiBarcodeDetail. This
                        // list is built and sent only for stock-out.
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 2) {
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).drawingno)) {
                                myYuCaiParmtModels.add(new MyYuCaiParmtModel(myGoDownModles.get(i).codeInfos.get(j).barcode, myGoDownModles.get(i).codeInfos.get(j).prodmarkcode,
                                        myGoDownModles.get(i).codeInfos.get(j).vendorthreecode, myGoDownModles.get(i).codeInfos.get(j).drawingno));
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 2) {
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)) {
                            myYuCaiParmtModels.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode, ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,
                                    ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode, ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                        }
                    }
                }
            }

            paramats.setParameter("yuChaiBarcodeDetail", JSON.toJSON(myYuCaiParmtModels));
        }
        // The dialog is handed to the callback so it can be handled once the call returns.
        new ApiCaller2(new BaoCun(this, dialog)).entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    /**
     * This uses the stock-out box-scan action whatever mode is given. mode and box_code are only
     * passed on to the callback.
     */
    public void newSaocases(String box_code, String mode) {
        showLoadDialog();
        String mAction = "StockOutAction.ScanBoxCode";
        Paramats paramats = new Paramats(mAction, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid); // 租户ID
        paramats.setParameter("chainid", mUser.chainid); // 加盟商ID
        paramats.setParameter("userid", mUser.userid); // 用户ID
        paramats.setParameter("usertoken", mUser.userToken); // 登陆时令牌ID
        paramats.setParameter("code_type", "0");
        paramats.setParameter("box_code", box_code);
        paramats.setParameter("bill_id", mid);
        new ApiCaller2(new NewSaocases(this, mode, box_code)).entrace(Constant.getErpUrl(this), paramats,
                GodownActivity.this, false);
    }

    // 删除已扫的箱码，并把该箱数量退回待拣
    public void deleteXiang(String box_code, int in_qty) {
        // Only the first row holding this box code is changed. The search stops there.
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            for (int j = 0; j < myAllGoDownModles.get(i).codeInfos.size(); j++) {
                if (StringUtil.isSame(box_code, myAllGoDownModles.get(i).codeInfos.get(j).box_code)) {
                    isClick = true;
                    setEmpname();
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    // Removing by index is safe here because the method returns right after. The
                    // removal must also come before setXiangNums, so the box count reflects the
                    // remaining boxes.
                    myAllGoDownModles.get(i).codeInfos.remove(j);
                    VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                    setVoice("减一箱");
                    double pickQty = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp);
                    double boxQty = in_qty;
                    // The box quantity moves from picked back to waiting. For example, with
                    // pickqtytemp "10", daiJianQty "5" and in_qty 4, waiting becomes 9 and picked
                    // becomes 6.
                    double daiJian = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).daiJianQty) + boxQty;
                    myAllGoDownModles.get(i).codeInfos.size();
                    myAllGoDownModles.get(i).daiJianQty = StringUtil.subZeroAndDot("" + daiJian);
                    myAllGoDownModles.get(i).pickqtytemp = StringUtil.subZeroAndDot("" + (pickQty - boxQty));
                    tv_daJianNums.setText(myAllGoDownModles.get(i).daiJianQty);
                    setXiangNums(myAllGoDownModles.get(i).pickqtytemp, myAllGoDownModles.get(i).codeInfos);
                    // Empty counts are reset to "0" after the update, so later parsing sees a
                    // number.
                    if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                        myAllGoDownModles.get(i).box_code_count = "0";
                    }
                    if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                        myAllGoDownModles.get(i).pickqtytemp = "0";
                    }
                    // The scan area was shown above. It is hidden again once this row has no boxes
                    // left.
                    if (myAllGoDownModles.get(i).codeInfos.size() == 0) {
                        lr_saoVisible.setVisibility(View.GONE);
                    }
                    getFirstDatas();
                    return;
                }
            }
        }
        // This is reached only when no row holds the given box code.
        ToastUtil.showToast("没有找到可删除的箱码！");
    }
}
