package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCJHModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutJHModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.MyYuCaiParmtModel;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that confirms a scan-based stock-in or stock-out; mid, danHao, gongName and refbillcode
 * are copied into every submitted row.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    String mid = "";
    String danHao = "";
    String wqty = "";
    String pqty = "";
    String gongName = "";
    String refbillcode = "";

    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    List<String> listProdDetailID = new ArrayList<>();
    String deliveryareaId ="";
    /**
     * Builds one confirm request from both row lists and sends it. Only
     * "StockOutAction.ScanConfirmStockOut" is treated as stock-out; any other action string takes
     * the stock-in branches and gets stock_state "1".
     */
    public void chuOrRuOk(String action, final Dialog dialog) {
        showLoadDialog();
        // mid goes out as "id" here and is also stamped on every table row below, so it must be
        // set before this runs.
        Paramats paramats = new Paramats(action, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", mid);
        paramats.setParameter("wqty", wqty);
        paramats.setParameter("pqty", pqty);
        paramats.setParameter("checker", mUser.username);
        paramats.setParameter("checkid", mUser.userid);
        paramats.setParameter("docno", danHao);
        // deliveryareaId is sent only on stock-out; stock-in requests never carry it.
        if (StringUtil.isSame(action,"StockOutAction.ScanConfirmStockOut")){
            paramats.setParameter("stock_state","2");

            paramats.setParameter("deliveryareaId",deliveryareaId);
        }else {
            paramats.setParameter("stock_state","1");
        }
        // Four result lists, one per row kind: stock-in plain (flag "1"), stock-in unique-code
        // (flag "2"), stock-out plain ("1") and stock-out unique-code ("2").
        List<MyGoDownBCModle> gbcModle = new ArrayList<MyGoDownBCModle>();

        List<MyGoDownBCJHModle> bcjhModleList = new ArrayList<MyGoDownBCJHModle>();

        List<MyGoDownBCOutModle> outModleList = new ArrayList<MyGoDownBCOutModle>();
        List<MyGoDownBCOutJHModle> outJHModleList = new ArrayList<MyGoDownBCOutJHModle>();
        // A single batch list is shared by every row of both loops and refilled per row, so a row
        // must take JSON.toJSON(maps) before the next row starts.
        List<Map> maps = new ArrayList<Map>();
        // Deduplicates the field in place, so the filtered tenant branches below match each id
        // once.
        ListUtils.removeSameStrs(listProdDetailID);
        for (int i = 0; i < myGoDownModles.size(); i++) {
            // Emptied before each row so one row's batches never appear in the next row's batch
            // list.
            maps.clear();
            for (int j = 0; j < myGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                // Only batches with a positive scanned quantity are sent; zero or negative scans
                // are left out. For example, scans of 3 and 0 give one entry with qty 3.
                if (MyIntegerUtils.parseDouble(myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map map =new HashMap();
                    map.put("batchcode",myGoDownModles.get(i).batchCodeOnlys.get(j).batchCode);
                    map.put("qty",myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty);
                    maps.add(map);
                }
            }

            if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {//出库

                if (!StringUtil.isEmpty(myGoDownModles.get(i).uniqueCode)) {//惟一码出库
                    // For these three rentid values a row is submitted only if its id is in
                    // listProdDetailID. For every other rentid all rows are submitted.
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {//特定租户特殊处理

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                outJHModleList.add(new MyGoDownBCOutJHModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                        StringUtil.parseEmpty(myGoDownModles.get(i).uniqueCode), myGoDownModles.get(i).refiorder,
                                        myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "2", myGoDownModles.get(i).qty,
                                        myGoDownModles.get(i).barCodeType, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                // Stops after the first match so a row is added at most once.
                                break;
                            }
                        }
                    } else {
                        // Unique-code stock-out rows carry uniqueCode where the plain rows carry
                        // batchcode.
                        outJHModleList.add(new MyGoDownBCOutJHModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                StringUtil.parseEmpty(myGoDownModles.get(i).uniqueCode), myGoDownModles.get(i).refiorder,
                                myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "2", myGoDownModles.get(i).qty,
                                myGoDownModles.get(i).barCodeType, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {

                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                // Plain stock-out rows send empty strings where the unique-code
                                // rows send qty and barCodeType, and they send no supplier or
                                // reference bill code.
                                outModleList.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                        StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), myGoDownModles.get(i).refiorder,
                                        myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "1", "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        outModleList.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), myGoDownModles.get(i).refiorder,
                                myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "1", "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }

                }
            } else {//入库

                if (!StringUtil.isEmpty(myGoDownModles.get(i).uniqueCode)) {//惟一码入库
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                bcjhModleList.add(new MyGoDownBCJHModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "2",
                                        myGoDownModles.get(i).qty, myGoDownModles.get(i).barCodeType, myGoDownModles.get(i).refbilltypeid,
                                        myGoDownModles.get(i).peiId, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        bcjhModleList.add(new MyGoDownBCJHModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "2",
                                myGoDownModles.get(i).qty, myGoDownModles.get(i).barCodeType, myGoDownModles.get(i).refbilltypeid,
                                myGoDownModles.get(i).peiId, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {


                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {


                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                // Plain stock-in rows send an empty batch code and empty qty and
                                // barcode fields; only the product, count, bill type and detail id
                                // are meaningful.
                                gbcModle.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, "", "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i)
                                        .id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        gbcModle.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, "", "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i)
                                .id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                }

            }
        }

        // Same mapping as the loop above, but this list names its fields prodcode, pickqtytemp,
        // prodid and whid. These rows are appended after the myGoDownModles rows, so the table
        // keeps that order.
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            maps.clear();
            for (int j = 0; j < ruOrChuModles.get(i).batchCodeOnlys.size(); j++) {
                if (MyIntegerUtils.parseDouble(ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map map =new HashMap();
                    map.put("batchcode",ruOrChuModles.get(i).batchCodeOnlys.get(j).batchCode);
                    map.put("qty",ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty);
                    maps.add(map);
                }
            }
            if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {//出库

                if (!StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode)) {//惟一码出库
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {//特定租户特殊处理

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                outJHModleList.add(new MyGoDownBCOutJHModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                        StringUtil.parseEmpty(ruOrChuModles.get(i).uniqueCode), ruOrChuModles.get(i).refiorder,
                                        ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "2", ruOrChuModles.get(i).qty,
                                        ruOrChuModles.get(i).barCodeType, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;

                            }
                        }
                    } else {
                        outJHModleList.add(new MyGoDownBCOutJHModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                StringUtil.parseEmpty(ruOrChuModles.get(i).uniqueCode), ruOrChuModles.get(i).refiorder,
                                ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "2", ruOrChuModles.get(i).qty,
                                ruOrChuModles.get(i).barCodeType, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {



                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {
                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                outModleList.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                        StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder,
                                        ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "1", "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {

                        outModleList.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder,
                                ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "1", "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                }
            } else {//入库
                if (!StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode)) {//惟一码入库
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                // Unlike the first loop, batchcode is passed without
                                // StringUtil.parseEmpty here.
                                bcjhModleList.add(new MyGoDownBCJHModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).batchcode, "2",
                                        ruOrChuModles.get(i).qty, ruOrChuModles.get(i).barCodeType, ruOrChuModles.get(i).refbilltypeid,
                                        ruOrChuModles.get(i).prodid, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        bcjhModleList.add(new MyGoDownBCJHModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).batchcode, "2",
                                ruOrChuModles.get(i).qty, ruOrChuModles.get(i).barCodeType, ruOrChuModles.get(i).refbilltypeid,
                                ruOrChuModles.get(i).prodid, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {

                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                gbcModle.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, "", "1", "", "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i)
                                        .id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        gbcModle.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, "", "1", "", "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i)
                                .id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                }
            }
        }


        // The table holds only one kind of row. If any unique-code row was built, only those rows
        // are sent; otherwise the plain rows are sent, possibly as an empty array.
        if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {
            paramats.setParameter(
                    "table",
                    (outJHModleList.size() != 0 ? JSON.toJSON(outJHModleList)
                            : JSON.toJSON(outModleList)));
        } else {
            paramats.setParameter(
                    "table",
                    (bcjhModleList.size() != 0 ? JSON.toJSON(bcjhModleList)
                            : JSON.toJSON(gbcModle)));
        }
        // Box codes are sent only for the two scan-confirm actions; any other action gets neither
        // code_type nor box_codes.
        if (StringUtil.isSame(action,
                "StockOutAction.ScanConfirmStockOut")
                || StringUtil.isSame(action,
                "StockInAction.ScanConfirmStockIn")) {
            paramats.setParameter("code_type","0");
            // Box codes from both lists are joined with commas, myGoDownModles first.
            StringBuffer boxcodes = new StringBuffer();
            for (int j = 0; j < myGoDownModles.size(); j++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.size())) {

                for (int i = 0; i < myGoDownModles.get(j).codeInfos.size(); i++) {
                    if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.get(i).box_code)) {
                        boxcodes.append(myGoDownModles.get(j).codeInfos.get(i).box_code);
                        boxcodes.append(",");
                    }
                }
            }}

            for (int i = 0; i < ruOrChuModles.size(); i++) {

                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)) {
                        boxcodes.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);
                        boxcodes.append(",");
                    }
                }

            }
            // Drops the trailing comma: "B1,B2," becomes "B1,B2". With no box codes the parameter
            // is an empty string.
            paramats.setParameter("box_codes", !StringUtil.isEmpty(boxcodes) ? boxcodes.substring(0,boxcodes.length()-1) : "");

        }

        if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {

            // A fresh buffer, reusing the name for security codes.
            StringBuffer boxcodes = new StringBuffer();
            for (int j = 0; j < myGoDownModles.size(); j++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.size())) {

                for (int i = 0; i < myGoDownModles.get(j).codeInfos.size(); i++) {
                    // Only code entries with tag 0 and a non-empty security_code are sent. Each is
                    // paired with its row id as "code:id".
                    if (myGoDownModles.get(j).codeInfos.get(i).tag==0 && !StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.get(i).security_code)) {
                        boxcodes.append(myGoDownModles.get(j).codeInfos.get(i).security_code+":"+myGoDownModles.get(j).id);
                        boxcodes.append(",");
                    }
                }
            }}

            for (int i = 0; i < ruOrChuModles.size(); i++) {

                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag==0 && !StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)) {
                        boxcodes.append(ruOrChuModles.get(i).codeInfos.get(j).security_code+":"+ruOrChuModles.get(i).id);
                        boxcodes.append(",");
                    }
                }

            }
            // Example: codes S1 on row 10 and S2 on row 11 give "S1:10,S2:11". With none, an empty
            // string is sent.
            paramats.setParameter("security_codes", !StringUtil.isEmpty(boxcodes) ? boxcodes.substring(0,boxcodes.length()-1) : "");
        }
        // Built only for stock-out. On stock-in the list stays empty and is not sent.
        List<MyYuCaiParmtModel> yuCaiParmtModelList = new ArrayList<>();

        if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {

            for (int j = 0; j < myGoDownModles.size(); j++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.size())) {

                    for (int i = 0; i < myGoDownModles.get(j).codeInfos.size(); i++) {

                        // Only tag 2 entries that have a drawingno are reported. Entries of that
                        // tag without a drawingno are skipped.
                        if (myGoDownModles.get(j).codeInfos.get(i).tag==2 && !StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.get(i).drawingno)) {
                            yuCaiParmtModelList.add(new MyYuCaiParmtModel(myGoDownModles.get(j).codeInfos.get(i).barcode,
                                    myGoDownModles.get(j).codeInfos.get(i).prodmarkcode, myGoDownModles.get(j).codeInfos.get(i).vendorthreecode,
                                    myGoDownModles.get(j).codeInfos.get(i).drawingno));
                        }

                    }
                }
            }

            for (int i = 0; i < ruOrChuModles.size(); i++) {

                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag==2 && !StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)) {
                        yuCaiParmtModelList.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode,
                                ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode,
                                ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                    }
                }

            }
            // Sent even when empty, as an empty JSON array, on every stock-out.
            paramats.setParameter("yuChaiBarcodeDetail", JSON.toJSON(yuCaiParmtModelList));

        }
        // The result is handled by ChuOrRuOk, which also receives the dialog. This method does not
        // dismiss the loading dialog opened at the start.
        new ApiCaller2(new ChuOrRuOk(this, dialog)).entrace(
                Constant.getErpUrl(this), paramats, this, false);

    }

}
