package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入库
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {



    View view1, view2, view3;
    TextView tv_all, tv_daiJianHuo, tv_yiJianHuo;
    MyAdapter myAdapter;
    MyAdapterdialog adapterdialog;


    /**
     * isFirst marks that the first load, which fetches box codes, has run.
     */
    boolean isFirst, isClick;


    /**
     * position_info indexes myAllGoDownModles. startSize is the processed count seen on the first
     * load.
     */
    int position_info, startSize;



    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();//待处理
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();//底部已处理
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();//全部
    /**
     * Created on first use in getFirstDatas, and it holds the processed rows from the last
     * rebuild.
     */
    List<RuOrChuGoDownModle> myAllGoDownModlesTemp;

    boolean isFirst1, booIsSao;

    public void getFirstDatas() {
        myGoDownModles.clear();
        ruOrChuModles.clear();
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String daiJianTemp = myAllGoDownModles.get(i).pickqtytemp;
            String daiJianNums = myAllGoDownModles.get(i).qty;

            // A row counts as processed once the absolute picked quantity reaches the absolute
            // ordered quantity, so qty -5 with 5 picked is processed, and qty 0 is processed even
            // when nothing is picked.
            if (Math.abs(MyIntegerUtils.parseDouble(daiJianTemp)) >= Math.abs(MyIntegerUtils.parseDouble(daiJianNums))) {
                MyGoDownModle modle = new MyGoDownModle();
                modle.id = myAllGoDownModles.get(i).id;
                modle.huoName = myAllGoDownModles.get(i).stkid;
                // Concatenating the double keeps a trailing ".0", so qty "-5" gives "5.0" here,
                // while YiJianNums below is stripped to "5".
                modle.peiNums = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty));
                modle.daiJianNums = StringUtil.subZeroAndDot(myAllGoDownModles.get(i).daiJianQty);
                modle.YiJianNums = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty));
                modle.YiJianNums = StringUtil.subZeroAndDot(modle.YiJianNums);
                modle.fqty = myAllGoDownModles.get(i).fqty;
                modle.peiCode = myAllGoDownModles.get(i).prodcode;
                modle.peiName = myAllGoDownModles.get(i).prodname;
                modle.unitname = myAllGoDownModles.get(i).unitname;
                modle.refoutwhstkidname = myAllGoDownModles.get(i).refoutwhstkidname;
                modle.tuHao = myAllGoDownModles.get(i).drowingno;
                modle.refchainid = myAllGoDownModles.get(i).refchainid;
                modle.drawingnumbers = myAllGoDownModles.get(i).drawingnumbers;
                modle.defaultimage = myAllGoDownModles.get(i).defaultimage;
                modle.cheXing = myAllGoDownModles.get(i).fitcar;
                modle.adress = myAllGoDownModles.get(i).prodarea;
                modle.guiGe = myAllGoDownModles.get(i).spec;
                modle.featurecodes = myAllGoDownModles.get(i).featurecodes;
                modle.brandname = myAllGoDownModles.get(i).brandname;
                modle.myBarcode = myAllGoDownModles.get(i).barcode;
                modle.myProdcode = myAllGoDownModles.get(i).prodcode;
                modle.peiId = myAllGoDownModles.get(i).prodid;
                modle.vendorid = myAllGoDownModles.get(i).vendorid;
                modle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                modle.cangName = myAllGoDownModles.get(i).whid;
                modle.whname = myAllGoDownModles.get(i).whname;

                modle.returnqty = myAllGoDownModles.get(i).returnqty;
                modle.refbilltypeid = myAllGoDownModles.get(i).refbilltypeid;
                modle.refiorder = myAllGoDownModles.get(i).refiorder;
                modle.refcode = myAllGoDownModles.get(i).refcode;
                modle.batchcode = myAllGoDownModles.get(i).batchcode;

                modle.box_code_count = myAllGoDownModles.get(i).box_code_count;
                modle.manufacturer_regex = myAllGoDownModles.get(i).manufacturer_regex;
                modle.packnumber = myAllGoDownModles.get(i).packnumber;
                modle.passbarcodeqty = myAllGoDownModles.get(i).passbarcodeqty;
                modle.qty = myAllGoDownModles.get(i).qty;
                modle.uniqueCode = myAllGoDownModles.get(i).uniqueCode;
                modle.batch = myAllGoDownModles.get(i).batch;
                modle.drawing = myAllGoDownModles.get(i).drawing;
                modle.barCodeType = myAllGoDownModles.get(i).barCodeType;
                // The source batch list may be null and is copied only when present, while
                // codeInfos is copied without a null check.
                if (myAllGoDownModles.get(i).batchCodeOnlys != null) {
                    modle.batchCodeOnlys.addAll(myAllGoDownModles.get(i).batchCodeOnlys);
                }
                modle.isbatchcontrol = myAllGoDownModles.get(i).isbatchcontrol;

                // An empty box count becomes "0" on the copy.
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    modle.box_code_count = "0";
                }

                // An empty picked quantity shows as 0 on a processed row.
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    modle.YiJianNums = "0";
                }
                // addAll makes a new list holding the same code objects, so adding or removing
                // codes on this copy leaves the full list's codes unchanged.
                modle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);

                myGoDownModles.add(modle);
            } else {
                RuOrChuGoDownModle modle = new RuOrChuGoDownModle();
                modle.id = myAllGoDownModles.get(i).id;
                modle.stkid = myAllGoDownModles.get(i).stkid;
                modle.qty = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty));
                modle.daiJianQty = StringUtil.subZeroAndDot(myAllGoDownModles.get(i).daiJianQty);
                modle.pickqtytemp = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp));
                modle.pickqtytemp = StringUtil.subZeroAndDot(modle.pickqtytemp);
                modle.prodname = myAllGoDownModles.get(i).prodname;
                modle.unitname = myAllGoDownModles.get(i).unitname;
                modle.refoutwhstkidname = myAllGoDownModles.get(i).refoutwhstkidname;
                modle.drowingno = myAllGoDownModles.get(i).drowingno;
                modle.refchainid = myAllGoDownModles.get(i).refchainid;
                modle.drawingnumbers = myAllGoDownModles.get(i).drawingnumbers;
                modle.defaultimage = myAllGoDownModles.get(i).defaultimage;
                modle.fitcar = myAllGoDownModles.get(i).fitcar;
                modle.prodarea = myAllGoDownModles.get(i).prodarea;
                modle.brandname = myAllGoDownModles.get(i).brandname;
                modle.spec = myAllGoDownModles.get(i).spec;
                modle.featurecodes = myAllGoDownModles.get(i).featurecodes;
                modle.barcode = myAllGoDownModles.get(i).barcode;
                modle.prodcode = myAllGoDownModles.get(i).prodcode;
                modle.fqty = myAllGoDownModles.get(i).fqty;
                modle.prodid = myAllGoDownModles.get(i).prodid;
                modle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                modle.whid = myAllGoDownModles.get(i).whid;
                modle.whname = myAllGoDownModles.get(i).whname;

                modle.returnqty = myAllGoDownModles.get(i).returnqty;
                modle.refbilltypeid = myAllGoDownModles.get(i).refbilltypeid;
                modle.refiorder = myAllGoDownModles.get(i).refiorder;
                modle.refcode = myAllGoDownModles.get(i).refcode;
                modle.batchcode = myAllGoDownModles.get(i).batchcode;

                modle.box_code_count = myAllGoDownModles.get(i).box_code_count;
                modle.manufacturer_regex = myAllGoDownModles.get(i).manufacturer_regex;
                modle.packnumber = myAllGoDownModles.get(i).packnumber;
                modle.passbarcodeqty = myAllGoDownModles.get(i).passbarcodeqty;
                modle.qty = myAllGoDownModles.get(i).qty;
                modle.uniqueCode = myAllGoDownModles.get(i).uniqueCode;
                modle.batch = myAllGoDownModles.get(i).batch;
                modle.drawing = myAllGoDownModles.get(i).drawing;
                modle.barCodeType = myAllGoDownModles.get(i).barCodeType;
                if (myAllGoDownModles.get(i).batchCodeOnlys != null) {
                    modle.batchCodeOnlys.addAll(myAllGoDownModles.get(i).batchCodeOnlys);
                }
                modle.isbatchcontrol = myAllGoDownModles.get(i).isbatchcontrol;

                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    modle.box_code_count = "0";
                }

                // An empty picked quantity shows as 0 on a pending row.
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    modle.pickqtytemp = "0";
                }
                modle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);

                ruOrChuModles.add(modle);
            }
        }
        if (myAllGoDownModlesTemp == null) {
            myAllGoDownModlesTemp = new ArrayList<>();
        }
        // The temp list is reused and cleared on each rebuild, so after it runs it holds only the
        // processed subset.
        myAllGoDownModlesTemp.clear();
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String daiJianTemp = myAllGoDownModles.get(i).pickqtytemp;
            String daiJianNums = myAllGoDownModles.get(i).qty;
            // This test compares signed values, unlike the absolute test in the split loop, so qty
            // -5 with 3 picked is moved to the end here while that row stays in the pending list.
            if (MyIntegerUtils.parseDouble(daiJianTemp) >= MyIntegerUtils.parseDouble(daiJianNums)) {
                myAllGoDownModlesTemp.add(myAllGoDownModles.get(i));
            }
        }


        // Processed rows are moved to the end of the full list, and each group keeps its order, so
        // indexes into it such as position_info shift after every rebuild.
        myAllGoDownModles.removeAll(myAllGoDownModlesTemp);
        myAllGoDownModles.addAll(myAllGoDownModlesTemp);
        // The adapter must exist before the first rebuild, and it is notified after the reorder so
        // it shows the new order.
        myAdapter.notifyDataSetChanged();


        MyLogUtils.d("待处理（待拣货）数量: " + ruOrChuModles.size());
        int totalQyt = 0;
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            // The pending total adds whole numbers after trailing zeros are stripped, so "3.0"
            // counts as 3.
            totalQyt += StringUtil.parseInt(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qty));
        }
        tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
        tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "/" + totalQyt + "]");
        tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");

        if (view1.getVisibility() == View.VISIBLE) {
            tv_all.setTextColor(getResources().getColor(R.color.color_juse));
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
        } else if (view2.getVisibility() == View.VISIBLE) {
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
        } else if (view3.getVisibility() == View.VISIBLE) {
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
        }

        // Only the first call records the processed count and fetches box codes, and it returns
        // before the empty-pending dialog and the first dialog can show.
        if (!isFirst) {
            Log.e("手机助手打印--", "aaaaaaa");
            startSize = myGoDownModles.size();
            isFirst = true;
            getXiangMa();
            return;
        }
        // This dialog shows on every rebuild after the first one that leaves nothing pending,
        // unless the intent carries "isAccomplish".
        if (ruOrChuModles.size() == 0 && !getIntent().hasExtra("isAccomplish")) {
            final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // Showing a dialog on a finishing activity would fail, so the dialog is skipped then.
            if (!dialog.isShowing() && !isFinishing()) {
                dialog.show();
            }
            lisnerItemRuOrChu(view, dialog);
            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The dialog is sized to fill the whole display.
            p.height = (int) (d.getHeight() * 1.0);
            p.width = (int) (d.getWidth() * 1.0);
            dialog.getWindow().setAttributes(p);

        }


        // The flag is set even when a scan entry skips the dialog, so the first dialog shows at
        // most once per activity.
        if (!isFirst1) {
            isFirst1 = true;
            if (!booIsSao) {
                showFirstDialog();
            }
        }
    }


    /**
     * Adds the scanned code only to the split copies of the row at position_info, matched by id
     * and warehouse. The full list keeps its own codes, and the next getFirstDatas rebuilds the
     * copies from it.
     */
    public void setFistSecurity(String security_code, String security_code_tag) {
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {

                GoDownXiangModle temeModle = new GoDownXiangModle();
                temeModle.security_code = security_code;
                temeModle.security_code_tag = security_code_tag;
                ruOrChuModles.get(i).codeInfos.add(temeModle);

                setXiangOrSecurityCode(ruOrChuModles.get(i).codeInfos);
                setXiangOrSecurityOrder(ruOrChuModles.get(i).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {


                GoDownXiangModle temeModle = new GoDownXiangModle();
                temeModle.security_code = security_code;
                temeModle.security_code_tag = security_code_tag;
                myGoDownModles.get(i).codeInfos.add(temeModle);

                setXiangOrSecurityCode(myGoDownModles.get(i).codeInfos);
                setXiangOrSecurityOrder(myGoDownModles.get(i).codeInfos);
            }
        }

        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }

    /**
     * Works the other way from setFistSecurity: the copies' codes are replaced with the full
     * list's codes for the row at position_info.
     */
    public void setFistSecurityYC() {
        isClick = true;
        setEmpname();
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {

                ruOrChuModles.get(i).codeInfos.clear();
                ruOrChuModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {
                myGoDownModles.get(i).codeInfos.clear();
                myGoDownModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }

        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }

    /**
     * Only the first matching row is updated, and the method returns right after the rebuild
     * because getFirstDatas clears and refills the pending list that the loop reads by position.
     */
    public void getDaiGoYiDatas(int position, String batchid, String nums) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            // A batchid that parses above zero matches a row by id. Otherwise the pending row at
            // position is matched by product and warehouse, and a position outside the pending
            // list changes nothing.
            if (MyIntegerUtils.parseDouble(batchid) > 0) {
                if (StringUtil.isSame(batchid, myAllGoDownModles.get(i).id)) {
                    myAllGoDownModles.get(i).pickqtytemp = myAllGoDownModles.get(i).qty;
                    myAllGoDownModles.get(i).daiJianQty = "0";
                    getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, myAllGoDownModles.get(i).qty);
                    getFirstDatas();
                    return;
                }
            } else {
                if (ruOrChuModles.size() == 0 || ruOrChuModles.size() <= position) {
                } else {
                    if (StringUtil.isSame(ruOrChuModles.get(position).prodid, myAllGoDownModles.get(i).prodid)
                            && StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(i).whid)) {
                        myAllGoDownModles.get(i).pickqtytemp = myAllGoDownModles.get(i).qty;
                        myAllGoDownModles.get(i).daiJianQty = "0";
                        getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, myAllGoDownModles.get(i).qty);
                        getFirstDatas();
                        return;
                    }

                }
            }

        }
    }


    /**
     * Sets the picked quantity to nums and the remaining quantity to qty minus nums, so qty 10
     * with nums 4 leaves 6 pending.
     */
    public void getDaiGoYiDatas(int position, String nums) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (ruOrChuModles.size() == 0 || ruOrChuModles.size() <= position) {
            } else {
                if (StringUtil.isSame(ruOrChuModles.get(position).prodid, myAllGoDownModles.get(i).prodid)
                        && StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(i).whid)) {
                    myAllGoDownModles.get(i).pickqtytemp = nums;
                    myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, nums);

                    if (MyIntegerUtils.parseDouble(nums) < MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp)) {
                        //修改件数
                        myAllGoDownModles.get(i).codeInfos.clear();
                        for (int a = 0; a < myAllGoDownModles.get(i).batchCodeOnlys.size(); a++) {
                            for (int m = 0; m < myAllGoDownModles.get(i).batchCodeOnlys.size(); m++) {
                                myAllGoDownModles.get(i).batchCodeOnlys.get(m).scanQty = "0";
                            }
                        }


                    }
                    // The row is confirmed before the rebuild, then looked up again in the rebuilt
                    // lists, pending first and then processed, so its scan count can be refreshed.
                    getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, nums);
                    getFirstDatas();
                    for (int a = 0; a < ruOrChuModles.size(); a++) {
                        if (StringUtil.isSame(ruOrChuModles.get(a).prodid, myAllGoDownModles.get(position).prodid)
                                && StringUtil.isSame(ruOrChuModles.get(a).whid, myAllGoDownModles.get(position).whid)) {
                            ruOrChuModles.get(a).pickqtytemp = myAllGoDownModles.get(position).pickqtytemp;
                            setScanNums(ruOrChuModles.get(a), null, false);
                            return;
                        }
                    }
                    for (int a = 0; a < myGoDownModles.size(); a++) {
                        if (StringUtil.isSame(myGoDownModles.get(a).peiId, myAllGoDownModles.get(position).prodid)
                                && StringUtil.isSame(myGoDownModles.get(a).cangName, myAllGoDownModles.get(position).whid)) {
                            myGoDownModles.get(a).YiJianNums = myAllGoDownModles.get(position).pickqtytemp;
                            setScanNums(null, myGoDownModles.get(a), false);
                            break;
                        }
                    }
                    return;
                }

            }

        }
    }


    /**
     * Moves a processed row back to pending with zero picked and the whole qty remaining. position
     * indexes myGoDownModles.
     */
    public void getYiGoDaiDatas(int position) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (myGoDownModles.size() == 0) {
            } else {
                if (StringUtil.isSame(myGoDownModles.get(position).peiId, myAllGoDownModles.get(i).prodid)
                        && StringUtil.isSame(myGoDownModles.get(position).cangName, myAllGoDownModles.get(i).whid)) {
                    myAllGoDownModles.get(i).pickqtytemp = "0";
                    myAllGoDownModles.get(i).daiJianQty = myAllGoDownModles.get(i).qty;

                    //设置拣货0的时候删除商品瓶码
                    myAllGoDownModles.get(i).codeInfos.clear();
                    // Flagged batch entries are collected first and removed after the loops,
                    // because removing while walking the list by index would skip entries.
                    List<BatchSearchModle> mm = new ArrayList<>();
                    for (int u = 0; u < myAllGoDownModles.get(i).batchCodeOnlys.size(); u++) {
                        for (int k = 0; k < myAllGoDownModles.get(i).batchCodeOnlys.size(); k++) {
                            myAllGoDownModles.get(i).batchCodeOnlys.get(k).scanQty = "0";
                            if (myAllGoDownModles.get(i).batchCodeOnlys.get(k).isForms) {
                                mm.add((BatchSearchModle) myAllGoDownModles.get(i).batchCodeOnlys.get(k));
                            }
                        }
                    }
                    myAllGoDownModles.get(i).batchCodeOnlys.removeAll(mm);


                    // The zero quantity is confirmed before the lists are rebuilt, and the method
                    // returns because the rebuilt lists no longer match the loop's state.
                    getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, "0");
                    getFirstDatas();
                    return;
                }
            }

        }
    }
}
