package com.synetec.handscannerupdate.market.pack_update.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.PackInfoActivity;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoDocnoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the product lines of one pack list (packListModle), with tabs for pending, packed or
 * in-progress, and delivered. mListTemp holds the unfiltered rows and mList the rows on screen
 * after the document filter.
 */
public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {
    CheckBox ck;
    Dialog dialogNums;
    boolean isClickYetPack;
    LinearLayout lr_cut;
    LinearLayout lr_yGetNums;
    ListView lv;
    PackListInfoAdapter packListInfoAdapter;
    PackListModle packListModle;
    List<PackListInfoModle> mListTemp = new ArrayList<>();
    List<PackListInfoModle> mList = new ArrayList<>();
    TextView tv_dGetNums, tv_docno_search;
    RelativeLayout rl_ck, rl_gap;
    TextView tv_return,tv_yGetNums, tv_yDeliver;

    public void setLayoutStatus(String undoPackCount, String indoPackCount, String donePackCount, String sendCount, String returnCount) {
        lr_cut.setVisibility(View.VISIBLE);
        rl_gap.setVisibility(View.VISIBLE);
        // State "3" shows only the packed and delivered tabs and loads packed, unsent details.
        // Pending delivery is donePackCount minus sendCount, e.g. "10" and "4" show "待发货[6]".
        if (StringUtil.isSame(packListModle.state, "3")) {
            tv_dGetNums.setVisibility(View.GONE);
            tv_yGetNums.setText("待发货[" + StringUtil.parseEmptyNumber(MyDoubleUtils.sub(donePackCount, sendCount)) + "]");
            tv_yDeliver.setText("已发货[" + StringUtil.parseEmptyNumber(sendCount) + "]");
            tv_return.setVisibility(View.GONE);
            setOnClick(2);
            packListInfoAdapter.getTopParamt(5);
            // When isClickYetPack is set, only the counters are refreshed and the list already on
            // screen is not reloaded.
            if (!isClickYetPack) {
                getPackageActionGetDonePackBillDetails("0", 1);
            }
        } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
            tv_dGetNums.setText("待打包[" + StringUtil.parseEmptyNumber(undoPackCount) + "]");
            tv_yGetNums.setText("已打包[" + StringUtil.parseEmptyNumber(MyDoubleUtils.sub(donePackCount, sendCount)) + "]");
            tv_yDeliver.setText("已发货[" + StringUtil.parseEmptyNumber(sendCount) + "]");
            if (MyIntegerUtils.parseDouble(returnCount) > 0) {
                tv_return.setVisibility(View.VISIBLE);
            } else {
                tv_return.setVisibility(View.GONE);
            }
            if (!isClickYetPack) {
                setOnClick(1);
                setPackType();
                packListInfoAdapter.getTopParamt(1);
                packListInfoAdapter.getIsEdit(true);
                getPackageActionGetUndoPackBillDetails();
            }
        } else {
            tv_dGetNums.setText("待打包[" + StringUtil.parseEmptyNumber(undoPackCount) + "]");
            tv_yGetNums.setText("打包中[" + StringUtil.parseEmptyNumber(indoPackCount) + "]");
            tv_yDeliver.setText("已完成[" + StringUtil.parseEmptyNumber(sendCount) + "]");
            tv_return.setVisibility(View.GONE);
            lr_yGetNums.setVisibility(View.GONE);
            setOnClick(1);
            packListInfoAdapter.getTopParamt(1);
            if (!isClickYetPack) {
                getPackageActionGetUndoPackBillDetails();
            }
        }
    }

    protected void getPackageActionGetUndoPackBillDetails() {
        showLoadDialog();
        // All three detail requests are limited to the documents in packListModle.docnos.
        Paramats mParameter = new Paramats("PackageAction.GetUndoPackBillDetails", mUser.rentid);
        mParameter.setParameter("docnos", packListModle.docnos);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetPackageActionGetUndoPackBillDetails(PackListInfoActivity.this));
        mApiCaller.entrace(Constant.getErpUrl(PackListInfoActivity.this), mParameter, PackListInfoActivity.this, false);
    }

    protected void getPackageActionGetIndoPackBillDetails() {
        showLoadDialog();
        Paramats mParameter = new Paramats("PackageAction.GetIndoPackBillDetails", mUser.rentid);
        mParameter.setParameter("docnos", packListModle.docnos);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetPackageActionGetIndoPackBillDetails(PackListInfoActivity.this));
        mApiCaller.entrace(Constant.getErpUrl(PackListInfoActivity.this), mParameter, PackListInfoActivity.this, false);
    }

    /**
     * isSend is sent as a string flag. tag is passed to the response handler so it can tell which
     * caller asked.
     */
    protected void getPackageActionGetDonePackBillDetails(String isSend, int tag) {
        showLoadDialog();
        Paramats mParameter = new Paramats("PackageAction.GetDonePackBillDetails", mUser.rentid);
        mParameter.setParameter("docnos", packListModle.docnos);
        mParameter.setParameter("isSend", isSend);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetPackageActionGetDonePackBillDetails(PackListInfoActivity.this, tag));
        mApiCaller.entrace(Constant.getErpUrl(PackListInfoActivity.this), mParameter, PackListInfoActivity.this, false);
    }

    public void showDocnoDialog() {
        final Dialog dialog = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_pack_examine, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        lisnerItemDialogDocno(view, dialog);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is widened to 90% of the screen width after show(), e.g. 1080 px gives 972
        // px.
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
    }

    public void lisnerItemDialogDocno(View view, final Dialog dialog) {
        // This local lv and the ck below shadow the activity fields. They belong to the dialog
        // only.
        ListView lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
        final List<PackListInfoModle> packListInfoModles = new ArrayList<>();
        // split drops trailing empty strings, so "A,B," yields two documents. An empty docnos
        // yields one entry with an empty docno.
        String docnos[] = packListModle.docnos.split(",");
        for (int i = 0; i < docnos.length; i++) {
            PackListInfoModle packListInfoModle = new PackListInfoModle();
            packListInfoModle.docno = docnos[i];
            packListInfoModles.add(packListInfoModle);
        }
        RelativeLayout rl_ck = (RelativeLayout) view.findViewById(R.id.rl_ck);
        final CheckBox ck = (CheckBox) view.findViewById(R.id.ck);
        final TextView tv_allSelect = (TextView) view.findViewById(R.id.tv_allSelect);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        PackListInfoDocnoAdapter packListInfoDocnoAdapter = null;
        // The second, final reference lets the anonymous listener below reach the same adapter.
        final PackListInfoDocnoAdapter packListInfoDocnoAdapter2 = packListInfoDocnoAdapter = new PackListInfoDocnoAdapter(PackListInfoActivity.this, packListInfoModles);
        packListInfoDocnoAdapter.setOnClickPack(new PackListInfoDocnoAdapter.OnClickPack() {
            @Override
            public void onClickCK(PackListInfoModle packListInfoModle) {
                if (packListInfoModle.isSelectSS) {
                    packListInfoModle.isSelectSS = false;
                } else {
                    packListInfoModle.isSelectSS = true;
                }
                packListInfoDocnoAdapter2.notifyDataSetChanged();
                boolean allSelect = true;
                // The dialog's select-all box is checked only while every document is selected.
                for (int i = 0; i < packListInfoModles.size(); i++) {
                    if (!packListInfoModles.get(i).isSelectSS) {
                        allSelect = false;
                    }
                }
                if (allSelect) {
                    ck.setChecked(true);
                    tv_allSelect.setText("全不选");
                } else {
                    ck.setChecked(false);
                    tv_allSelect.setText("全选");
                }
            }
        });
        lv.setAdapter(packListInfoDocnoAdapter);
        rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    tv_allSelect.setText("全选");
                    for (int i = 0; i < packListInfoModles.size(); i++) {
                        packListInfoModles.get(i).isSelectSS = false;
                    }
                } else {
                    ck.setChecked(true);
                    tv_allSelect.setText("全不选");
                    for (int i = 0; i < packListInfoModles.size(); i++) {
                        packListInfoModles.get(i).isSelectSS = true;
                    }
                }
                packListInfoDocnoAdapter2.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = false;
                for (int i = 0; i < packListInfoModles.size(); i++) {
                    if (packListInfoModles.get(i).isSelectSS) {
                        select = true;
                    }
                }
                // With nothing selected the dialog stays open and mList is left as it was.
                if (!select) {
                    ToastUtil.showToast("还未选择任何过滤的哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // mList is rebuilt from mListTemp, which this handler only reads. Filtering again
                // therefore always starts from the full data.
                mList.clear();
                StringBuffer sb = new StringBuffer();

                List<PackListInfoModle> listTempModle = new ArrayList<>();
                for (int i = 0; i < packListInfoModles.size(); i++) {
                    if (packListInfoModles.get(i).isSelectSS) {
                        sb.append(packListInfoModles.get(i).docno);
                        sb.append(",");
                        // For each selected docno, every detail line with that docno under every
                        // product becomes one flat row. Product fields come from the parent row
                        // and quantity fields from the line.
                        for (int j = 0; j < mListTemp.size(); j++) {
                            for (int k = 0; k < mListTemp.get(j).docnosList.size(); k++) {
                                if (StringUtil.isSame(packListInfoModles.get(i).docno, mListTemp.get(j).docnosList.get(k).docno)) {
                                    PackListInfoModle packListInfoModle = new PackListInfoModle();
                                    packListInfoModle.prodid = mListTemp.get(j).prodid;
                                    packListInfoModle.prodcode = mListTemp.get(j).prodcode;
                                    packListInfoModle.prodname = mListTemp.get(j).prodname;
                                    packListInfoModle.drowingno = mListTemp.get(j).drowingno;
                                    packListInfoModle.fitcar = mListTemp.get(j).fitcar;
                                    packListInfoModle.prodarea = mListTemp.get(j).prodarea;
                                    packListInfoModle.spec = mListTemp.get(j).spec;
                                    packListInfoModle.featurecodes = mListTemp.get(j).featurecodes;
                                    packListInfoModle.defaultimage = mListTemp.get(j).defaultimage;
                                    packListInfoModle.docno = mListTemp.get(j).docnosList.get(k).docno;
                                    packListInfoModle.qtys = mListTemp.get(j).docnosList.get(k).qtys;
                                    packListInfoModle.mid = mListTemp.get(j).docnosList.get(k).mid;
                                    packListInfoModle.detailid = mListTemp.get(j).docnosList.get(k).detailid;
                                    packListInfoModle.yetQty = mListTemp.get(j).docnosList.get(k).yetQty;
                                    packListInfoModle.manufacturerregex = mListTemp.get(j).docnosList.get(k).manufacturerregex;
                                    listTempModle.add(packListInfoModle);
                                }
                            }
                        }
                    }
                }

                // Group the filtered rows by product; rows without a positive quantity are skipped
                if (listTempModle.size() != 0) {
                    outer:
                    for (int i = 0; i < listTempModle.size(); i++) {
                        if (MyIntegerUtils.parseDouble(listTempModle.get(i).qtys) <= 0) {
                            continue;
                        }
                        // mList was cleared above, so row 0 can never match an existing product.
                        // It is appended directly.
                        if (i != 0) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (StringUtil.isSame(listTempModle.get(i).prodid, mList.get(j).prodid)) {
                                    // Child entries copy only docno, qtys, mid and detailid.
                                    // yetQty is restored by the loop further down.
                                    PackListInfoModle packListInfoModle = new PackListInfoModle();
                                    packListInfoModle.docno = listTempModle.get(i).docno;
                                    packListInfoModle.qtys = listTempModle.get(i).qtys;
                                    packListInfoModle.mid = listTempModle.get(i).mid;
                                    packListInfoModle.detailid = listTempModle.get(i).detailid;
                                    mList.get(j).docnosList.add(packListInfoModle);
                                    // A row joins the first product with the same prodid, so mList
                                    // holds at most one row per prodid.
                                    continue outer;
                                }
                            }
                            PackListInfoModle packListInfoModle = new PackListInfoModle();
                            packListInfoModle.docno = listTempModle.get(i).docno;
                            packListInfoModle.qtys = listTempModle.get(i).qtys;
                            packListInfoModle.mid = listTempModle.get(i).mid;
                            packListInfoModle.detailid = listTempModle.get(i).detailid;
                            // A new product row also records its own document line in its
                            // docnosList, so every product lists all of its lines there.
                            listTempModle.get(i).docnosList.add(packListInfoModle);
                            mList.add(listTempModle.get(i));
                        } else {
                            PackListInfoModle packListInfoModle = new PackListInfoModle();
                            packListInfoModle.docno = listTempModle.get(0).docno;
                            packListInfoModle.qtys = listTempModle.get(0).qtys;
                            packListInfoModle.mid = listTempModle.get(0).mid;
                            packListInfoModle.detailid = listTempModle.get(0).detailid;
                            listTempModle.get(0).docnosList.add(packListInfoModle);
                            mList.add(listTempModle.get(0));
                        }
                    }
                }

                // Carry the packed quantities over from the unfiltered list
                for (int i = 0; i < mListTemp.size(); i++) {
                    for (int j = 0; j < mListTemp.get(i).docnosList.size(); j++) {
                        for (int k = 0; k < mList.size(); k++) {
                            if (StringUtil.isSame(mListTemp.get(i).prodid, mList.get(k).prodid)) {
                                for (int m = 0; m < mList.get(k).docnosList.size(); m++) {
                                    // Matching needs both docno and detailid, so two lines of one
                                    // document for the same product keep their own packed
                                    // quantity.
                                    if (StringUtil.isSame(mListTemp.get(i).docnosList.get(j).docno, mList.get(k).docnosList.get(m).docno) && StringUtil.isSame(mListTemp.get(i).docnosList.get(j).detailid, mList.get(k).docnosList.get(m).detailid)) {
                                        mList.get(k).docnosList.get(m).yetQty = mListTemp.get(i).docnosList.get(j).yetQty;
                                    }
                                }
                            }
                        }
                    }
                }

                setProdNums();

                // This is the dialog's checkbox. When every document is selected, the label shows
                // "全部" and not the comma-joined list with its trailing comma.
                if (ck.isChecked()) {
                    tv_docno_search.setText("全部");
                } else {
                    tv_docno_search.setText(sb.toString());
                }
                // The product list was replaced, so the activity's select-all box is cleared to
                // match the new rows.
                PackListInfoActivity.this.ck.setChecked(false);
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void editNums(PackListInfoModle packListInfoModle) {
        showPackNumsDialog(packListInfoModle);
    }

    @Override
    public void selectProd(PackListInfoModle packListInfoModle) {
        // Toggles one product, then the select-all box is checked only if every row in mList is
        // selected. An empty mList leaves it checked.
        if (packListInfoModle.isSelect) {
            packListInfoModle.isSelect = false;
        } else {
            packListInfoModle.isSelect = true;
        }
        packListInfoAdapter.notifyDataSetChanged();
        boolean select = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect) {
                select = false;
            }
        }
        if (select) {
            ck.setChecked(true);
        } else {
            ck.setChecked(false);
        }
        // Bottom totals are recomputed after every selection change.
        setBottomDatas();
    }

    @Override
    public void returnDispose(PackListInfoModle packListInfoModle) {
        // Returned products are looked up by the line's packageid.
        getPackageActionGetPackReturnProds(packListInfoModle.packageid);
    }

    @Override
    public void lookPackInfo(PackListInfoModle packListInfoModle) {
        // Only packagecode and packageid are handed to the pack detail screen.
        Intent intent = new Intent(PackListInfoActivity.this, PackInfoActivity.class);
        PackForwardingModle packModle = new PackForwardingModle();
        packModle.packagecode = packListInfoModle.packagecode;
        packModle.packageid = packListInfoModle.packageid;
        intent.putExtra("packForwardingModle", packModle);
        startActivity(intent);
    }

    public void showPackNumsDialog(PackListInfoModle packListInfoModle) {
        // Each call replaces dialogNums with a new dialog for the given row.
        dialogNums = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_pack_edit_nums, null);
        dialogNums.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNums.setContentView(view);
        dialogNums.show();
        lisnerItemDialogNums(view, dialogNums, packListInfoModle);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogNums.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialogNums.getWindow().setAttributes(p);
    }
}
