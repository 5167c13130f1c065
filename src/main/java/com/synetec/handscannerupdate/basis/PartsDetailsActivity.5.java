package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryQueryListBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListCallback;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

// This file is an excerpt of the PartsDetailsActivity class: the part that builds and shows the
// stock-check dialog, wiring its batch list, scan buttons, price actions and in/out quantity labels.
// Members used here but declared elsewhere in the class:
//   public void getPanDian(String shiPanNums, String shiPanPirce, String whid, String prodId, String prodCode, String stkId, String vendorid, String checkDetailReason, String remark)
//   public void getStockCheckActionAddChecklistAndAudit(String shiPanNums, String shiPanPirce, String whid, String prodId, String vendorid)
//   public void getReportsActionGetInOutQtyByProd(String whid, String prodId, InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData)
//   public void getReportsActionGetDropdownData()
//   public void getAppPopedomCheck(InventoryQueryListActivity.IGetAppPopedomCheck iGetAppPopedomCheck)
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Dialog rebuilt on every initPriceDialog call; the OK, cancel and flat handlers dismiss this
     * field, so it must point at the dialog currently shown.
     */
    Dialog agreeRefundPanDialog;
    String billIsBatchCodeControl;
    EditText et_search_batch, et_search_stkid;
    InventoryQueryListBatchCodeAdapter inventoryQueryListBatchCodeAdapter;
    InventoryQueryListPresenter inventoryQueryListPresenter;
    String isbatchcontrol;

    TextView tv_reason;
    String reasonId;
    public List<Produce> list = new ArrayList<>();
    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();
    /**
     * Cost that is submitted when the cost field shows "***" instead of a number. It starts from
     * dis_fprice, or from fprice when dis_fprice is masked, and the consult-price button can
     * overwrite it.
     */
    String nullNoprice = "";
    /**
     * Batch rows deleted in the dialog that carry a batchid. Rows added locally have no batchid
     * and are never recorded here.
     */
    List<InventoryQueryListBatchCodeBean> mListBatchCodesRemoves = new ArrayList<>();
    /**
     * Which search field the PDA buttons last selected: 1 for batch, 2 for stkid, 0 until either
     * is tapped. It persists across dialogs.
     */
    int batchPDATag = 0;

    /**
     * Builds and shows the stock-check dialog for one product in one warehouse. The quantity and
     * price strings are shown as passed, and only dis_fprice or fprice reaches getPanDian as a
     * cost.
     */
    public void initPriceDialog(String whid, String prodId, String prodCode, String stkid, String vendorid, String whname, String enablesell, String fqty, String fprice, String dis_fprice, String usedforsell) {
        agreeRefundPanDialog = new Dialog(this, R.style.Theme_Transparent);
        View dlg = LayoutInflater.from(this).inflate(R.layout.dlg_one_key_inqury, null);
        TextView tvCancel = dlg.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tvOk = dlg.findViewById(com.mj_library.R.id.tv_ok);
        TextView flatButton = dlg.findViewById(R.id.tv_flat);
        LinearLayout lrReason = dlg.findViewById(R.id.lr_reason);
        tv_reason = dlg.findViewById(R.id.tv_reason);
        LineEditText et_shipansu = dlg.findViewById(R.id.et_shipansu);
        LinearLayout lrShipanPrice = dlg.findViewById(R.id.lr_shipanprice);
        EditText et_shipanprice = dlg.findViewById(R.id.et_shipanprice);
        TextView tv_zhangMian = dlg.findViewById(R.id.tv_zhangMian);
        TextView tv_consultprice = dlg.findViewById(R.id.tv_consultprice);
        TextView tv_keYong = dlg.findViewById(R.id.tv_keYong);
        TextView tv_kuCun = dlg.findViewById(R.id.tv_kuCun);
        TextView tv_chengBen = dlg.findViewById(R.id.tv_chengBen);
        LinearLayout lr_reason_all = dlg.findViewById(R.id.lr_reason_all);
        LinearLayout lr_remark_all = dlg.findViewById(R.id.lr_remark_all);
        EditText et_remark = dlg.findViewById(R.id.et_remark);
        // A missing key becomes "", which never equals "1", so batch mode stays off.
        billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";
        LinearLayout lr_rv = dlg.findViewById(R.id.lr_rv);
        LinearLayout lr_search_batch = dlg.findViewById(R.id.lr_search_batch);
        LinearLayout lr_search_stkid = dlg.findViewById(R.id.lr_search_stkid);
        TextView tv_pda_batch = dlg.findViewById(R.id.tv_pda_batch);
        TextView tv_pda_stkid = dlg.findViewById(R.id.tv_pda_stkid);
        et_search_batch = dlg.findViewById(R.id.et_search_batch);
        et_search_stkid = dlg.findViewById(R.id.et_search_stkid);
        RelativeLayout rl_scan_batch = dlg.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_stkid = dlg.findViewById(R.id.rl_scan_stkid);
        RelativeLayout rl_scan_add_batch = dlg.findViewById(R.id.rl_scan_add_batch);
        RecyclerView rv = dlg.findViewById(R.id.rv);
        // The PDA buttons appear only on the listed device models. The length check keeps
        // substring(0, 2) from throwing on a model string shorter than two characters.
        if (StringUtil.isContain(Build.MODEL, "MT") || StringUtil.isContain(Build.MODEL, "NFT") || StringUtil.isContain(Build.MODEL, "HT380")
                || StringUtil.isContain(Build.MODEL, "EDA50") || StringUtil.isContain(Build.MODEL, "ZKC") || (Build.MODEL.length() >= 2 && "i6".equals(Build.MODEL.substring(0, 2)))) {
            tv_pda_batch.setVisibility(View.VISIBLE);
            tv_pda_stkid.setVisibility(View.VISIBLE);
        } else {
            tv_pda_batch.setVisibility(View.GONE);
            tv_pda_stkid.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        //显示原因和备注
        lr_reason_all.setVisibility(View.VISIBLE);
        lr_remark_all.setVisibility(View.VISIBLE);
        // Both lists are fields shared by every dialog, so they are emptied first; otherwise
        // batches from the previous product would carry over.
        mListBatchCodes.clear();
        mListBatchCodesRemoves.clear();
        // Batch mode needs all three flags equal to "1": the global flag, the product's
        // isbatchcontrol and the bill flag. In batch mode the counted quantity cannot be typed;
        // setFirmNums fills it from the batch rows.
        if (StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")) {
            if (StringUtil.isSame(isbatchcontrol, "1") && StringUtil.isSame(billIsBatchCodeControl, "1")) {
                et_shipansu.setBackgroundResource(R.drawable.textround_danhui);
                et_shipansu.setEnabled(false);
                et_shipansu.setClearIconVisible(false);
                lr_rv.setVisibility(View.VISIBLE);
                inventoryQueryListBatchCodeAdapter = new InventoryQueryListBatchCodeAdapter(this, mListBatchCodes);
                inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(this, 2, billIsBatchCodeControl, prodId, whid, new InventoryQueryListCallback.IGetBatchDataSucess() {
                    @Override
                    public void getBatch(List<InventoryQueryListBatchCodeBean> inventoryQueryListBatchCodeBeanList) {
                        if (inventoryQueryListBatchCodeBeanList != null) {
                            for (int i = 0; i < inventoryQueryListBatchCodeBeanList.size(); i++) {
                                // Rows that arrive without batch take batchcode instead. The
                                // add-batch handler matches on batch, so a null there would never
                                // match and would add a duplicate row.
                                if (inventoryQueryListBatchCodeBeanList.get(i).batch == null) {
                                    inventoryQueryListBatchCodeBeanList.get(i).batch = inventoryQueryListBatchCodeBeanList.get(i).batchcode;
                                }
                            }
                            mListBatchCodes.addAll(inventoryQueryListBatchCodeBeanList);
                        }
                        // Runs even when the callback gets null, so the quantity field still
                        // reflects the current list.
                        inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                        inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                    }
                });
                inventoryQueryListBatchCodeAdapter.setIInventoryQueryListBatchCodeClick(new InventoryQueryListBatchCodeAdapter.IInventoryQueryListBatchCodeClick() {
                    @Override
                    public void del(InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean) {
                        // Only rows that already have a batchid are remembered as removals; a row
                        // added in this dialog is simply dropped.
                        if (!StringUtil.isEmpty(inventoryQueryListBatchCodeBean.batchid)) {
                            mListBatchCodesRemoves.add(inventoryQueryListBatchCodeBean);
                        }
                        mListBatchCodes.remove(inventoryQueryListBatchCodeBean);
                        inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                        inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void changeNum() {
                        inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                    }
                });
                rv.setAdapter(inventoryQueryListBatchCodeAdapter);
            } else {
                et_shipansu.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                et_shipansu.setEnabled(true);
                et_shipansu.setClearIconVisible(true);
            }
        } else {
            et_shipansu.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
            et_shipansu.setEnabled(true);
            et_shipansu.setClearIconVisible(true);
        }
        LinearLayout lrOccupy = dlg.findViewById(R.id.lr_occupy);
        TextView tvOccupy = dlg.findViewById(R.id.tv_occupy);
        TextView tv_dPicking = dlg.findViewById(R.id.tv_dPicking);
        TextView tv_dGrounding = dlg.findViewById(R.id.tv_dGrounding);
        lr_reason_all.setVisibility(View.VISIBLE);
        lr_remark_all.setVisibility(View.VISIBLE);
        lrOccupy.setVisibility(View.VISIBLE);
        flatButton.setVisibility(View.GONE);
        // A missing saleViewFprice counts as "0", which hides the price row.
        if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
            lrShipanPrice.setVisibility(View.GONE);
        } else {
            lrShipanPrice.setVisibility(View.VISIBLE);
        }
        tv_zhangMian.setText("账面(" + whname + " " + stkid + ")");
        tv_keYong.setText("可用:" + StringUtil.subZeroAndDot(enablesell));
        tv_kuCun.setText("库存:" + StringUtil.subZeroAndDot(fqty));
        tv_chengBen.setText("成本:" + StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        tvOccupy.setText("占用：" + StringUtil.exactValue(StringUtil.parseEmpty(usedforsell)));
        et_shipanprice.setText(StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice));
        // A "*" in dis_fprice marks a masked cost, so the unmasked fprice is kept for submission
        // instead.
        if (StringUtil.isContain(dis_fprice, "*")) {
            nullNoprice = fprice;
        }
        // When cost viewing is off, the field only shows "***" and cannot be edited; nullNoprice
        // carries the real value.
        if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
            et_shipanprice.setBackgroundResource(R.color.color_e4e4e4);
            et_shipanprice.setEnabled(false);
            et_shipanprice.setText("***");
        } else {
            if (StringUtil.isContain(dis_fprice, "*")) {
                et_shipanprice.setBackgroundResource(R.color.color_e4e4e4);
                et_shipanprice.setEnabled(false);
            } else {
                et_shipanprice.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                et_shipanprice.setEnabled(true);
            }
        }
        lrReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReportsActionGetDropdownData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRefundPanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masked path: both checks run against nullNoprice, not the field text, which is
                // "***". A cost that parses to 0 or less is refused.
                if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
                    if ("".equals(et_shipansu.getText().toString()) || "".equals(nullNoprice)) {
                        ToastUtil.showToast("实盘数和实盘成本不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (MyIntegerUtils.parseDouble(nullNoprice) <= 0) {
                        ToastUtil.showToast("实盘成本不能为0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The count is submitted and the dialog closed only when the permission check
                    // calls sucess(); otherwise the dialog stays open.
                    getAppPopedomCheck(new InventoryQueryListActivity.IGetAppPopedomCheck() {
                        @Override
                        public void sucess() {
                            getPanDian(et_shipansu.getText().toString(), nullNoprice, whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            agreeRefundPanDialog.dismiss();
                        }
                    });
                } else {
                    // Visible path: only emptiness is checked here, with no lower bound on the
                    // cost.
                    if (!"".equals(et_shipansu.getText().toString()) && !"".equals(et_shipanprice.getText().toString())) {
                        getAppPopedomCheck(new InventoryQueryListActivity.IGetAppPopedomCheck() {
                            @Override
                            public void sucess() {
                                // A masked dis_fprice leaves the field unusable, so fprice is sent
                                // in place of the field text.
                                if (StringUtil.isContain(dis_fprice, "*")) {
                                    getPanDian(et_shipansu.getText().toString(), fprice, whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                                } else {
                                    getPanDian(et_shipansu.getText().toString(), et_shipanprice.getText().toString(), whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                                }
                                agreeRefundPanDialog.dismiss();
                            }
                        });
                    } else {
                        ToastUtil.showToast("实盘数和实盘成本不能为空");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_consultprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the consult price from the first Produce only; an empty or null list
                // leaves the price unchanged.
                if (list != null && list.size() != 0) {
                    String consultprice = list.get(0).consultprice;
                    if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
                        // With cost hidden, the consult price goes into nullNoprice and the field
                        // keeps showing "***".
                        ToastUtil.showmToast(PartsDetailsActivity.this, "填入成功");
                        et_shipanprice.setText("***");
                        nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(consultprice));
                    } else {
                        et_shipanprice.setText(StringUtil.exactValue(StringUtil.parseEmpty(consultprice)));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Sends the book quantity fqty and dis_fprice as the counted values, so the count matches
        // system stock. The button is hidden above.
        flatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下面是和系统盘库存一致的接口
                getStockCheckActionAddChecklistAndAudit(fqty, dis_fprice, whid, prodId, vendorid);
                agreeRefundPanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty batch input adds nothing; the wording of the toast follows the bill
                // flag.
                if (StringUtil.isEmpty(et_search_batch.getText().toString())) {
                    if (StringUtil.isSame(billIsBatchCodeControl, "1")) {
                        ToastUtil.showmToast(PartsDetailsActivity.this, "还未输入任何批次！");
                    } else {
                        ToastUtil.showmToast(PartsDetailsActivity.this, "还未输入任何批次码！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ToastUtil.showmToast(PartsDetailsActivity.this, "添加成功！");
                // A batch already in the list gets its count raised by one, for example "2"
                // becomes "3". The early return sits inside the adapter check, so it happens only
                // in batch mode.
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    if (StringUtil.isSame(mListBatchCodes.get(i).batch, et_search_batch.getText().toString())) {
                        mListBatchCodes.get(i).batchcodenumNow = MyDoubleUtils.add(mListBatchCodes.get(i).batchcodenumNow, "1");
                        //刷新所有
                        if (inventoryQueryListBatchCodeAdapter != null) {
                            inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                            inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }
                // An unmatched batch becomes a new local row with count 1, no batchid and the
                // stkid currently typed in the stkid field.
                InventoryQueryListBatchCodeBean bean = new InventoryQueryListBatchCodeBean();
                bean.batchcodenumNow = "1";
                bean.batch = et_search_batch.getText().toString();
                bean.batchstkid = et_search_stkid.getText().toString();
                bean.isNewBatch = true;
                mListBatchCodes.add(bean);
                if (inventoryQueryListBatchCodeAdapter != null) {
                    inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter makes sure only the first permission callback opens the scanner,
                // even if the listener fires more than once.
                final int[] successCount = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        successCount[0]++;
                        if (successCount[0] == 1) {
                            Intent intent = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 299 tags the result as a batch scan; 300 below tags an
                            // stkid scan.
                            startActivityForResult(intent, 299);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_scan_stkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] successCount = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        successCount[0]++;
                        if (successCount[0] == 1) {
                            Intent intent = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 300);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pda_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the batch box and clears the stkid highlight so only one target shows
                // as selected.
                batchPDATag = 1;
                lr_search_batch.setBackgroundResource(R.drawable.textround_juse_r8_bg_white);
                lr_search_stkid.setBackgroundResource(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pda_stkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchPDATag = 2;
                lr_search_batch.setBackgroundResource(0);
                lr_search_stkid.setBackgroundResource(R.drawable.textround_juse_r8_bg_white);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The window is sized after show(): full screen width and match-parent height, centred.
        agreeRefundPanDialog.show();
        Window window = agreeRefundPanDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        int screenWidth = CommonUtil.getScreenWidth(this);
        int screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(screenWidth, screenHeight);
        agreeRefundPanDialog.setContentView(dlg);
        agreeRefundPanDialog.setCanceledOnTouchOutside(true);
        // Pending pick and shelve counts arrive after the dialog is visible; the two labels stay
        // empty until the callback runs.
        getReportsActionGetInOutQtyByProd(whid, prodId, new InventoryQueryListActivity.IGetProdMoreData() {
            @Override
            public void getMoreData(String unpickqty, String unshelvesqty) {
                tv_dPicking.setText("待拣货：" + unpickqty);
                tv_dGrounding.setText("待上架：" + unshelvesqty);
            }
        });
    }

}
