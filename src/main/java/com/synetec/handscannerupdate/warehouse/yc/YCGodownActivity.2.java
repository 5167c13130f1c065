package com.synetec.handscannerupdate.warehouse.yc;

import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;

import java.util.ArrayList;
import java.util.List;

public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener {

    boolean booIsSao;
    TextView tv_all;
    TextView tv_daiJianHuo;
    TextView tv_yiJianHuo;
    View view1;
    View view2;
    View view3;

    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<MyGoDownModle>();
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>();
    MyAdapter myAdapter;
    boolean isFirst;
    int startSize;
    public int position_info;
    List<RuOrChuGoDownModle> myAllGoDownModlesTemp;
    boolean isClick;
    boolean isFirst1;

    /**
     * Rebuilds the processed and pending lists from myAllGoDownModles, then refreshes the tab
     * labels. Every change to pick quantities must go through here so the three lists and the
     * counts stay consistent.
     */
    public void getFirstDatas() {
        myGoDownModles.clear();
        ruOrChuModles.clear();
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String pickqtytemp = myAllGoDownModles.get(i).pickqtytemp;
            String qty = myAllGoDownModles.get(i).qty;
            // An entry counts as processed once the parsed pickqtytemp reaches qty. For example,
            // qty "5" with pickqtytemp "5" goes to myGoDownModles, while pickqtytemp "3" stays in
            // ruOrChuModles.
            if (MyIntegerUtils.parseDouble(pickqtytemp) >= MyIntegerUtils.parseDouble(qty)) {
                MyGoDownModle myGoDownModle = new MyGoDownModle();
                myGoDownModle.id = myAllGoDownModles.get(i).id;
                myGoDownModle.huoName = myAllGoDownModles.get(i).stkid;
                myGoDownModle.peiNums = myAllGoDownModles.get(i).qty;
                myGoDownModle.daiJianNums = myAllGoDownModles.get(i).daiJianQty;
                // The processed copy shows qty as its picked amount, not pickqtytemp. It is reset
                // to "0" below when pickqtytemp is empty.
                myGoDownModle.YiJianNums = myAllGoDownModles.get(i).qty;
                myGoDownModle.peiCode = myAllGoDownModles.get(i).prodcode;
                myGoDownModle.peiName = myAllGoDownModles.get(i).prodname;
                myGoDownModle.unitname = myAllGoDownModles.get(i).unitname;
                myGoDownModle.tuHao = myAllGoDownModles.get(i).drowingno;
                myGoDownModle.cheXing = myAllGoDownModles.get(i).fitcar;
                myGoDownModle.adress = myAllGoDownModles.get(i).prodarea;
                myGoDownModle.guiGe = myAllGoDownModles.get(i).spec;
                myGoDownModle.brandname = myAllGoDownModles.get(i).brandname;
                myGoDownModle.myBarcode = myAllGoDownModles.get(i).barcode;
                myGoDownModle.ycflag = myAllGoDownModles.get(i).ycflag;
                myGoDownModle.myProdcode = myAllGoDownModles.get(i).prodcode;
                myGoDownModle.peiId = myAllGoDownModles.get(i).prodid;
                myGoDownModle.vendorid = myAllGoDownModles.get(i).vendorid;
                myGoDownModle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                myGoDownModle.cangName = myAllGoDownModles.get(i).whid;
                myGoDownModle.whname = myAllGoDownModles.get(i).whname;
                myGoDownModle.box_code_count = myAllGoDownModles.get(i).box_code_count;
                myGoDownModle.barcodeflag = myAllGoDownModles.get(i).barcodeflag;
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    myGoDownModle.box_code_count = "0";
                }
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    myGoDownModle.YiJianNums = "0";
                }
                // The copy gets its own code list holding the same entries, so later additions on
                // one side must be synced. setFistSecurity and setFistSecurityYC do this.
                myGoDownModle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);
                myGoDownModles.add(myGoDownModle);
            } else {
                RuOrChuGoDownModle myGoDownModle = new RuOrChuGoDownModle();
                myGoDownModle.id = myAllGoDownModles.get(i).id;
                myGoDownModle.stkid = myAllGoDownModles.get(i).stkid;
                myGoDownModle.qty = myAllGoDownModles.get(i).qty;

                myGoDownModle.daiJianQty = myAllGoDownModles.get(i).daiJianQty;
                myGoDownModle.pickqtytemp = myAllGoDownModles.get(i).pickqtytemp;
                myGoDownModle.prodname = myAllGoDownModles.get(i).prodname;
                myGoDownModle.unitname = myAllGoDownModles.get(i).unitname;
                myGoDownModle.drowingno = myAllGoDownModles.get(i).drowingno;
                myGoDownModle.fitcar = myAllGoDownModles.get(i).fitcar;
                myGoDownModle.prodarea = myAllGoDownModles.get(i).prodarea;
                myGoDownModle.brandname = myAllGoDownModles.get(i).brandname;
                myGoDownModle.spec = myAllGoDownModles.get(i).spec;
                myGoDownModle.barcode = myAllGoDownModles.get(i).barcode;
                myGoDownModle.ycflag = myAllGoDownModles.get(i).ycflag;
                myGoDownModle.prodcode = myAllGoDownModles.get(i).prodcode;
                myGoDownModle.prodid = myAllGoDownModles.get(i).prodid;
                myGoDownModle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                myGoDownModle.whid = myAllGoDownModles.get(i).whid;
                myGoDownModle.whname = myAllGoDownModles.get(i).whname;
                myGoDownModle.box_code_count = myAllGoDownModles.get(i).box_code_count;

                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    myGoDownModle.box_code_count = "0";
                }
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    myGoDownModle.pickqtytemp = "0";
                }

                myGoDownModle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);
                myGoDownModle.barcodeflag = myAllGoDownModles.get(i).barcodeflag;
                ruOrChuModles.add(myGoDownModle);
            }
        }
        if (myAllGoDownModlesTemp == null) {
            myAllGoDownModlesTemp = new ArrayList<RuOrChuGoDownModle>();
        }
        myAllGoDownModlesTemp.clear();
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String pickqtytemp = myAllGoDownModles.get(i).pickqtytemp;
            String qty = myAllGoDownModles.get(i).qty;
            if (MyIntegerUtils.parseDouble(pickqtytemp) >= MyIntegerUtils.parseDouble(qty)) {
                myAllGoDownModlesTemp.add(myAllGoDownModles.get(i));
            }
        }
        // 已处理的条目移到列表末尾
        myAllGoDownModles.removeAll(myAllGoDownModlesTemp);
        myAllGoDownModles.addAll(myAllGoDownModlesTemp);
        // The active tab is read from whichever indicator view is visible. Tag 0 is all, 1 is
        // pending and 2 is processed. If none is visible, colours and tag stay as they were.
        if (view1.getVisibility() == View.VISIBLE) {
            tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
            tv_all.setTextColor(getResources().getColor(R.color.color_juse));
            tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "]");
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            myAdapter.setTag(0);
        } else if (view2.getVisibility() == View.VISIBLE) {
            tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "]");
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
            tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            myAdapter.setTag(1);
        } else if (view3.getVisibility() == View.VISIBLE) {
            tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "]");
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
            myAdapter.setTag(2);
        }
        // The first call only records the processed count at load in startSize and requests box
        // codes. The completion dialog and showFirstDialog can appear only from the second call
        // on.
        if (!isFirst) {
            startSize = myGoDownModles.size();
            isFirst = true;
            getXiangMa();
        } else {
            // The completion dialog appears once nothing is pending, unless the intent carries
            // "isAccomplish".
            if (ruOrChuModles.size() == 0 && !getIntent().hasExtra("isAccomplish")) {

                final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                View layout = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(layout);
                // Skips showing while the activity is finishing, since a dialog cannot attach to a
                // closing window.
                if (!dialog.isShowing() && !isFinishing()) {
                    dialog.show();
                }
                //监听
                lisnerItemRuOrChu(layout, dialog);
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // The width is set after show. For example, a 1080 px wide display gives a 972 px
                // dialog.
                layoutParams.width = (int) (defaultDisplay.getWidth() * 0.9);// 显示的dialog占屏幕宽度的0.9
                dialog.getWindow().setAttributes(layoutParams);
            }
            // isFirst1 limits showFirstDialog to one attempt, and a scan-started screen (booIsSao)
            // skips it.
            if (!isFirst1) {
                isFirst1 = true;
                if (!booIsSao) {
                    showFirstDialog();
                }
            }
        }
    }


    //设置箱码
    public void setFistSecurity(String security_code, String security_code_tag) {
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {
                GoDownXiangModle modle = new GoDownXiangModle();
                modle.security_code = security_code;
                modle.security_code_tag = security_code_tag;
                ruOrChuModles.get(i).codeInfos.add(modle);
                setXiangOrSecurityCode(ruOrChuModles.get(i).codeInfos);
                setXiangOrSecurityOrder(ruOrChuModles.get(i).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {
                GoDownXiangModle modle = new GoDownXiangModle();
                modle.security_code = security_code;
                modle.security_code_tag = security_code_tag;
                myGoDownModles.get(i).codeInfos.add(modle);
                setXiangOrSecurityCode(myGoDownModles.get(i).codeInfos);
                setXiangOrSecurityOrder(myGoDownModles.get(i).codeInfos);
            }
        }
        myAdapter.notifyDataSetChangedAdapterdialog();
    }


    //同步当前条目的箱码信息
    public void setFistSecurityYC() {
        isClick = true;
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {
                ruOrChuModles.get(i).codeInfos.clear();
                ruOrChuModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {
                myGoDownModles.get(i).codeInfos.clear();
                myGoDownModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }
        myAdapter.notifyDataSetChangedAdapterdialog();
    }

    /**
     * dianJiNum indexes ruOrChuModles, not the full list. Entries are matched by prodid and whid,
     * and the first match is marked fully picked. An empty pending list changes nothing.
     */
    public void getDaiGoYiDatas(int dianJiNum) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (ruOrChuModles.size() != 0 && StringUtil.isSame(ruOrChuModles.get(dianJiNum).prodid, myAllGoDownModles.get(i).prodid) && StringUtil.isSame(ruOrChuModles.get(dianJiNum).whid, myAllGoDownModles.get(i).whid)) {
                myAllGoDownModles.get(i).pickqtytemp = myAllGoDownModles.get(i).qty;
                myAllGoDownModles.get(i).daiJianQty = "0";
                // Stops after the first matching entry, because getFirstDatas reorders
                // myAllGoDownModles and the loop index would no longer be valid.
                getFirstDatas();
                return;
            }
        }
    }

    /**
     * dianJiNum indexes myGoDownModles. The first entry matched by prodid and warehouse goes back
     * to pending, and its scanned codes are dropped.
     */
    public void getYiGoDaiDatas(int dianJiNum) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (myGoDownModles.size() != 0 && StringUtil.isSame(myGoDownModles.get(dianJiNum).peiId, myAllGoDownModles.get(i).prodid) && StringUtil.isSame(myGoDownModles.get(dianJiNum).cangName, myAllGoDownModles.get(i).whid)) {
                myAllGoDownModles.get(i).pickqtytemp = "0";
                myAllGoDownModles.get(i).daiJianQty = myAllGoDownModles.get(i).qty;
                myAllGoDownModles.get(i).codeInfos.clear();
                getFirstDatas();
                return;
            }
        }
    }

    //全部拣货or撤销
    public void getAllDatas(int dianJiNum) {
        String pickqtytemp = myAllGoDownModles.get(dianJiNum).pickqtytemp;
        String qty = myAllGoDownModles.get(dianJiNum).qty;
        if (MyIntegerUtils.parseDouble(pickqtytemp) >= MyIntegerUtils.parseDouble(qty)) {
            myAllGoDownModles.get(dianJiNum).daiJianQty = myAllGoDownModles.get(dianJiNum).qty;
            myAllGoDownModles.get(dianJiNum).pickqtytemp = "0";
            myAllGoDownModles.get(dianJiNum).codeInfos.clear();
            getFirstDatas();
        } else {
            myAllGoDownModles.get(dianJiNum).daiJianQty = "0";
            myAllGoDownModles.get(dianJiNum).pickqtytemp = myAllGoDownModles.get(dianJiNum).qty;
            getFirstDatas();
        }
    }


}
