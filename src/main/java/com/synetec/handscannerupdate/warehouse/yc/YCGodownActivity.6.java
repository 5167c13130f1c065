package com.synetec.handscannerupdate.warehouse.yc;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.MyYuCaiParmtModel;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the stock-in / stock-out confirm and save dialogs. isChuOrRu picks the direction: "in"
 * means stock-in and every other value is sent as stock-out. Both soft-pack rows and part rows are
 * submitted together in one request.
 */
public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener{
    String mid = "";//单据ID
    String isChuOrRu = "";//出和入的状态
    String danHao = "";//单号
    String wqty = "";
    String pqty = "";
    String gongName = "";
    String refbillcode;


    /**
     * Shared by both dialogs' OK buttons. The first tap clears it and sends the request. Later
     * taps only re-show the loading dialog until something sets it back to true, because nothing
     * in this file resets it.
     */
    private boolean isButtonClick = true;


    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>();//配件对象
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();//软包对象


    /***机箱部分**/
    IsProdMarkCode isProdMarkCode;//自定义接口
    /**
     * Asks the barcode service for a chassis code built from drawing number, product mark code and
     * vendor code. The callback is kept in a field, replacing any earlier one, so only the latest
     * caller is held. This call goes to its own fixed host, not to Constant.getErpUrl.
     */
    public void getIsProdMarkCode(GoDownXiangModle model, IsProdMarkCode prodMarkCode) {
        showLoadDialog();
        this.isProdMarkCode = prodMarkCode;
        Paramats procedure = new Paramats("DmsEpcAction.GetBarcodeInfoByProdMarkCode", mUser.rentid);
        procedure.setParameter("drawingNo", model.drawingno);
        procedure.setParameter("prodMarkCode", model.prodmarkcode);
        procedure.setParameter("vendorThreeCode", model.vendorthreecode);
        new ApiCaller2(new GetIsProdMarkCode(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", procedure, this, false);
    }
    /***入仓还是出仓弹框Request**/
    public void lisnerItemRuOrChu(View statusView, final Dialog cusDialog){
        TextView is = (TextView) statusView.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) statusView.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) statusView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_refbillcode = (TextView) statusView.findViewById(R.id.tv_refbillcode);
        // If refbillcode was never set, Java string concatenation shows "null" here.
        tv_refbillcode.setText("来源单号:"+refbillcode+"    对象:"+gongName);
        if(isChuOrRu.equals("in")){
            tv_ok.setText("确定入仓");
            is.setText(getResources().getString(R.string.meng_info14_1));
        }else{
            tv_ok.setText("确定出仓");
            is.setText(getResources().getString(R.string.meng_info14));
        }
        tv_cancle.setText("取消");
        tv_ok.setOnClickListener(new View.OnClickListener() {//确定提交
            @Override
            public void onClick(View v) {
                if(isButtonClick){
                    isButtonClick = false;
                    // Any value other than "in", including "", sends the stock-out confirm.
                    if ("in".equals(isChuOrRu)){
                        chuOrRuOk("StockInAction.ScanConfirmStockIn",cusDialog);//入仓
                    }else {
                        chuOrRuOk("StockOutAction.ScanConfirmStockOut",cusDialog);//出仓
                    }

                }else{
                    showLoadDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消出入仓弹框
                cusDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**入仓还是出仓Request*/
    public void chuOrRuOk(String u,final Dialog cusDialog){
        showLoadDialog();
        Paramats param = new Paramats(u,mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainid", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        param.setParameter("id", mid);
        param.setParameter("wqty", wqty);
        param.setParameter("pqty",pqty);
        param.setParameter("checker",mUser.username);
        param.setParameter("checkid",mUser.userid);
        param.setParameter("docno",danHao);
        // One row per soft pack, then one per part, always in that order. Every row points at the
        // same bill id (mid) and carries an empty JSON array, since keyDataModelLists1 is never
        // filled.
        List<MyGoDownBCModle> keyDataModelLists = new ArrayList<MyGoDownBCModle>();
        List<MyYuCaiParmtModel> keyDataModelLists1 = new ArrayList<MyYuCaiParmtModel>();

        //软包部分
        for (int i = 0 ; i < myGoDownModles.size();i++){
            keyDataModelLists.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,myGoDownModles.get(i).YiJianNums
                    , mid,"","","","", myGoDownModles.get(i).refbilltypeid,"","", JSON.toJSON(keyDataModelLists1)
            ));
        }
        //配件部分
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            keyDataModelLists.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp
                    , mid, "", "", "", "", ruOrChuModles.get(i).refbilltypeid, "", "",
                    JSON.toJSON(keyDataModelLists1)));
        }
        param.setParameter("table", JSON.toJSON(keyDataModelLists));
        //包装箱
        if (StringUtil.isSame(u,"StockOutAction.ScanConfirmStockOut")){
            param.setParameter("code_type","0");
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0 ; i < myGoDownModles.size() ; i++){
                // Only the soft-pack loop checks the list size through StringUtil first. The part
                // loop below relies on the for-loop simply not running for an empty list.
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())){
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++){
                        if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).box_code)){
                            boxCode.append(myGoDownModles.get(i).codeInfos.get(j).box_code);//box_code
                            boxCode.append(",");
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++){
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)){
                        boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);//box_code
                        boxCode.append(",");
                    }
                }
            }
            param.setParameter("box_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }
        //防伪码
        if (StringUtil.isSame(u,"StockOutAction.ScanConfirmStockOut")){
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).security_code)){
                                boxCode.append(myGoDownModles.get(i).codeInfos.get(j).security_code+":"+myGoDownModles.get(i).id);
                                boxCode.append(",");
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)){
                            boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).security_code+":"+ruOrChuModles.get(i).id);
                            boxCode.append(",");
                        }
                    }
                }
            }
            param.setParameter("security_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }
        //机箱
        List<MyYuCaiParmtModel> keyDataModelLists2 = new ArrayList<MyYuCaiParmtModel>();
        if (StringUtil.isSame(u,"StockOutAction.ScanConfirmStockOut")){
            //软包部分
            for (int i = 0 ; i < myGoDownModles.size();i++){
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).drawingno)){
                                keyDataModelLists2.add(new MyYuCaiParmtModel(myGoDownModles.get(i).codeInfos.get(j).barcode,
                                        myGoDownModles.get(i).codeInfos.get(j).prodmarkcode,myGoDownModles.get(i).codeInfos.get(j).vendorthreecode
                                        ,myGoDownModles.get(i).codeInfos.get(j).drawingno));
                            }
                        }
                    }
                }
            }
            //配件部分
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)){
                            keyDataModelLists2.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode,
                                    ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode
                                    ,ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                        }
                    }
                }
            }
            param.setParameter("yuChaiBarcodeDetail", JSON.toJSON(keyDataModelLists2));
        }
        // The dialog is handed to the response handler together with the request.
        new ApiCaller2(new ChuOrRuOk(this, cusDialog)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    /***保存还是退出弹框部分**/
    public void lisnerItemRuOrChuBC(View statusView, final Dialog cusDialog) {
        TextView is = (TextView) statusView.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) statusView.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) statusView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_refbillcode = (TextView) statusView.findViewById(R.id.tv_refbillcode);
        tv_refbillcode.setText("来源单号:"+refbillcode+"    对象:"+gongName);
        // This label checks for "out", while the OK handler below checks for "in".
        if (isChuOrRu.equals("out")) {
            is.setText(getResources().getString(R.string.meng_info15));
        } else {
            is.setText(getResources().getString(R.string.meng_info16));
        }
        tv_ok.setText("保存");
        tv_cancle.setText("退出");
        tv_ok.setOnClickListener(new View.OnClickListener() {//确定提交
            @Override
            public void onClick(View v) {
                if(isButtonClick){
                    isButtonClick = false;
                    if ("in".equals(isChuOrRu)){
                        baoCun("StockInAction.StockInGetCode",cusDialog);
                    }else {
                        baoCun("StockOutAction.StockOutGetCode",cusDialog);
                    }
                }else{
                    showLoadDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cusDialog.dismiss();
                finish();//界面销毁
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /***保存Request**/
    public void baoCun(String u,final Dialog cusDialog) {
        showLoadDialog("正在保存配件，请稍后！");
        Paramats param = new Paramats(u,mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainid", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        param.setParameter("docno",danHao);
        List<MyGoDownBCModle> keyDataModelLists = new ArrayList<MyGoDownBCModle>();
        List<MyYuCaiParmtModel> keyDataModelLists1 = new ArrayList<MyYuCaiParmtModel>();

        //软包部分
        for (int i = 0 ; i < myGoDownModles.size();i++){
            keyDataModelLists.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,myGoDownModles.get(i).YiJianNums
                    , mid,"","","","", myGoDownModles.get(i).refbilltypeid,"","", JSON.toJSON(keyDataModelLists1)
            ));
        }
        //配件部分
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            keyDataModelLists.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp
                    , mid, "", "", "", "", ruOrChuModles.get(i).refbilltypeid, "", "",
                    JSON.toJSON(keyDataModelLists1)));
        }
        param.setParameter("table", JSON.toJSON(keyDataModelLists));

        //包装箱
        if (StringUtil.isSame(u,"StockOutAction.StockOutGetCode")){
            // The save path sends the bill id as bill_id, whereas the confirm path sends it as id.
            param.setParameter("bill_id", mid);
            param.setParameter("code_type","0");
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0 ; i < myGoDownModles.size() ; i++){
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())){
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++){
                        if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).box_code)){
                            boxCode.append(myGoDownModles.get(i).codeInfos.get(j).box_code);//box_code
                            boxCode.append(",");
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++){
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)){
                        boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);//box_code
                        boxCode.append(",");
                    }
                }
            }
            // Same trailing-comma trim as the confirm path: "A,B," is sent as "A,B", and no codes
            // gives "".
            param.setParameter("box_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }

        //防伪码
        if (StringUtil.isSame(u,"StockOutAction.StockOutGetCode")){
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).security_code)){
                                boxCode.append(myGoDownModles.get(i).codeInfos.get(j).security_code+":"+myGoDownModles.get(i).id);
                                boxCode.append(",");
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)){
                            boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).security_code+":"+ruOrChuModles.get(i).id);
                            boxCode.append(",");
                        }
                    }
                }
            }
            // Entries take the form "security_code:item id", taken from tag 0 codes only.
            param.setParameter("security_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }

        //机箱
        List<MyYuCaiParmtModel> keyDataModelLists2 = new ArrayList<MyYuCaiParmtModel>();
        if (StringUtil.isSame(u,"StockOutAction.StockOutGetCode")){
            //软包部分
            for (int i = 0 ; i < myGoDownModles.size();i++){
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).drawingno)){
                                keyDataModelLists2.add(new MyYuCaiParmtModel(myGoDownModles.get(i).codeInfos.get(j).barcode,
                                        myGoDownModles.get(i).codeInfos.get(j).prodmarkcode,myGoDownModles.get(i).codeInfos.get(j).vendorthreecode
                                        ,myGoDownModles.get(i).codeInfos.get(j).drawingno));
                            }
                        }
                    }
                }
            }
            //配件部分
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)){
                            keyDataModelLists2.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode,
                                    ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode
                                    ,ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                        }
                    }
                }
            }
            param.setParameter("yuChaiBarcodeDetail", JSON.toJSON(keyDataModelLists2));
        }
        new ApiCaller2(new BaoCun(this, cusDialog)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    /*** 扫描箱码接口*/
    public void newSaocases(String box_code, String saoOrOk) {
        showLoadDialog();
        Paramats param = new Paramats("StockOutAction.ScanBoxCode",mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainid", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        param.setParameter("code_type", "0");
        param.setParameter("box_code",box_code);
        param.setParameter("bill_id",mid);
        new ApiCaller2(new NewSaocases(this, saoOrOk, box_code)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    /**
     * Result of getIsProdMarkCode. sucess receives the parsed chassis data, and failue is called
     * when no usable result comes back.
     */
    public interface IsProdMarkCode{
        void sucess(YCModel goDownXiangModle);
        void failue();
    }

}
