package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.synetec.handscannerupdate.warehouse.model.OverlookGodownModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GodownUpdateActivity extends BaseActivity
        implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {
    int tag;
    Dialog dialogNullSkidHandle;
    EditText et_skid;

    int scanType =  1;
    SharedPreferencesHelper sp;

    GetStockOutAndInList getStockOutAndInList;
    List<OverlookGodownModle> listOverlook;// 被遗忘掉的配件或商品的缓存
    GodownActivityPresenter godownActivityPresenter;

    /**
     * Consumes a first-press back key so the dialog cannot be dismissed that way. Together with
     * setCancelable(false), it can only be closed through its own buttons.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };
    Gson gson;

    /**
     * 对话框 贷架为空
     */
    public void showNullSkidDialog(final GoDownUpdateModle goDownUpdateModle, final GodownActivityCallback.IisStkidSucess iIisStkidSucess) {
        dialogNullSkidHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown_null_skid, null);
        dialogNullSkidHandle.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        dialogNullSkidHandle.setContentView(view);
        if (dialogNullSkidHandle != null && ! dialogNullSkidHandle.isShowing() && ! isFinishing()) {
            dialogNullSkidHandle.show();
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogNullSkidHandle.getWindow().getAttributes();
        // The width is set to 90% of the display width after show(), for example 1080 px becomes
        // 972 px.
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialogNullSkidHandle.getWindow().setAttributes(lp);
        dialogNullSkidHandle.setOnKeyListener(keylistener);
        dialogNullSkidHandle.setCancelable(false);

        et_skid = (EditText) view.findViewById(R.id.et_skid);
        ImageView img_scanSkid = (ImageView) view.findViewById(R.id.img_scanSkid);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_overlook = (TextView) view.findViewById(R.id.tv_overlook);//被遗忘掉的配件或商品
        // The same appStkInCheckStkId flag that enforces shelf verification hides the option to
        // skip this item, so skipping is offered only when verification is not enforced.
        if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
            tv_overlook.setVisibility(View.GONE);
        } else {
            tv_overlook.setVisibility(View.VISIBLE);
        }
        img_scanSkid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A final array holds the counter because the anonymous listener cannot reassign a
                // local. The counter keeps the scanner from opening twice if the permission
                // callback fires more than once.
                final int[] sucessTP = {0};// 目的是保证只执行一次
                PermissionManger.checkPermission(mActivity, "",
                        new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permission) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent1 = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                                    intent1.putExtra("morevalue", 1);
                                    // The scan result comes back through onActivityResult with
                                    // request code 199.
                                    startActivityForResult(intent1, 199);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty shelf entry keeps the dialog open and sends no request.
                if (StringUtil.isEmpty(et_skid.getText().toString())) {
                    ToastUtil.showToast("还未输入任何货架");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && ! isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                updateInventory(goDownUpdateModle, et_skid.getText().toString(), iIisStkidSucess);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && ! isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_overlook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && ! isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                // 缓存被遗忘掉的配件或商品，下次就不需要弹出这个页面
                if (goDownUpdateModle != null) {
                    OverlookGodownModle overlookGodownModle = new OverlookGodownModle();
                    overlookGodownModle.docno = getStockOutAndInList.docno;
                    overlookGodownModle.prodId = goDownUpdateModle.prodid;
                    overlookGodownModle.whid = goDownUpdateModle.whid;
                    if (listOverlook == null) {
                        listOverlook = new ArrayList<>();
                    }
                    listOverlook.add(overlookGodownModle);
                }
                if (gson == null) {
                    gson = new Gson();
                }
                // The whole in-memory list, as last loaded by isOverlookProdSkid plus any
                // additions, overwrites the stored value. If the list is still null, Gson writes
                // "null", which later parses back to null and matches nothing.
                String skidString = gson.toJson(listOverlook);
                sp.putString("listOverlook", skidString);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 判断被遗忘掉的配件或商品是否需要弹出贷位对话框
     *
     * @param goDownUpdateModle
     * @return true 代表已经遗忘掉，不需要弹出贷架填写／扫描对话框
     */
    public boolean isOverlookProdSkid(final GoDownUpdateModle goDownUpdateModle) {
        // An empty stored value means nothing has been skipped yet, so parsing is skipped and the
        // result is false.
        if (! "".equals(sp.getString("listOverlook"))) {
            if (gson == null) {
                gson = new Gson();
            }
            // This replaces the in-memory list with the stored one, so later additions from the
            // skip button extend the persisted entries instead of replacing them.
            listOverlook = gson.fromJson(sp.getString("listOverlook"), new TypeToken<List<OverlookGodownModle>>() {
            }.getType());
            if (listOverlook != null) {
                for (int i = 0; i < listOverlook.size(); i++) {
                    // A match needs all three of document number, product id and warehouse id. A
                    // null model is compared as "" for the last two.
                    if (StringUtil.isSame(listOverlook.get(i).docno, getStockOutAndInList.docno) &&
                            StringUtil.isSame(listOverlook.get(i).prodId, goDownUpdateModle != null ? goDownUpdateModle.prodid : "") &&
                            StringUtil.isSame(listOverlook.get(i).whid, goDownUpdateModle != null ? goDownUpdateModle.whid : "")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 验证贷位
     *
     * @param goDownUpdateModle
     * @param stkId
     */
    public void updateInventory(final GoDownUpdateModle goDownUpdateModle, String stkId, final GodownActivityCallback.IisStkidSucess iIisStkidSucess) {
        // A null model sends empty whid, prodId and vendorid instead of failing. The result is
        // handled by UpdateInventoryCallback together with the shelf id that was entered.
        showLoadDialog();
        Paramats para = new Paramats("ReportsAction.StkIdForEditNew", mUser.rentid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("stkId", stkId);
        para.setParameter("whid", goDownUpdateModle != null ? goDownUpdateModle.whid : "");
        para.setParameter("prodId", goDownUpdateModle != null ? goDownUpdateModle.prodid : "");
        para.setParameter("vendorid", goDownUpdateModle != null ? goDownUpdateModle.vendorid : "");
        new ApiCaller2(new UpdateInventoryCallback(this, goDownUpdateModle, stkId, iIisStkidSucess)).entrace(Constant.getErpUrl(this), para, GodownUpdateActivity.this, false);

    }

    /**
     * 获得 送货地址
     * getCommonActionGetDeliveryArea
     *
     * @param tv_sendAdree
     * @param tag
     */
    public void getCommonActionGetDeliveryArea(TextView tv_sendAdree, int tag) {
        showLoadDialog();
        Paramats para = new Paramats("CommonAction.GetDeliveryArea", mUser.rentid);
        para.setParameter("rentid", mUser.rentid);
        para.setParameter("chainid", mUser.chainid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("id", getStockOutAndInList.id);
        para.setParameter("wqty", getStockOutAndInList.details);
        para.setParameter("pqty", getStockOutAndInList.qty);
        para.setParameter("checker", mUser.username);
        para.setParameter("checkid", mUser.userid);
        para.setParameter("docno", getStockOutAndInList.docno);
        new ApiCaller2(new GetCommonActionGetDeliveryArea(this, tv_sendAdree, tag)).entrace(Constant.getErpUrl(this), para, GodownUpdateActivity.this, false);

    }

    /**
     * 修改送货地址接口
     * GetStockOutInActionEditStkOutDeliverArea
     *
     * @param tv_sendAdree
     * @param deliveryareaId
     */
    public void getStockOutInActionEditStkOutDeliverArea(TextView tv_sendAdree, String deliveryareaId, String sendAddress) {
        showLoadDialog();
        Paramats para = new Paramats("StockOutInAction.EditStkOutDeliverArea", mUser.rentid);
        para.setParameter("rentid", mUser.rentid);
        para.setParameter("chainid", mUser.chainid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("id", getStockOutAndInList.id);
        para.setParameter("deliveryareaId", deliveryareaId);
        new ApiCaller2(new GetStockOutInActionEditStkOutDeliverArea(this, tv_sendAdree, sendAddress, deliveryareaId)).entrace(Constant.getErpUrl(this), para, GodownUpdateActivity.this, false);
    }

    public void showEditDialog(final GoDownUpdateModle goDownUpdateModle) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_godown_nums, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        dialog.setContentView(view);
        if (! dialog.isShowing() && ! isFinishing()) {
            dialog.show();
        }
        // Listeners are attached after show(), and the width is set afterwards. The dialog
        // instance is passed in so every path can close it.
        lisnerItemDialog(view, dialog, goDownUpdateModle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialog.getWindow().setAttributes(lp);


    }

    public void lisnerItemDialog(View view, final Dialog dialog, final GoDownUpdateModle goDownUpdateModle) {
        final EditText et_nums = (EditText) view.findViewById(R.id.et_nums);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        // The input starts at the detail's total quantity, and the accepted range is 0 to that
        // total.
        et_nums.setText(goDownUpdateModle.qty);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && ! isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_nums.getText().toString())) {
                    ToastUtil.showToast("请填写数量！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) < 0) {
                    ToastUtil.showToast("数量不能小于0！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Both sides are parsed as numbers, so with a total of "10" an entry of "12" is
                // rejected while "10.0" is accepted.
                if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) > MyIntegerUtils.parseDouble(goDownUpdateModle.qty)) {
                    ToastUtil.showToast("已验数量不能大于总数！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Shelf verification applies only when reftype is 1, scanType is 1 and the
                // appStkInCheckStkId preference is "1". Every other case applies the quantity
                // directly.
                if (getStockOutAndInList.reftype == 1 && scanType == 1 && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                    // stkidDetailStr is a comma-separated list of detail ids whose shelf has
                    // already been verified. Each detail is asked for verification only once.
                    String[] s001 = sp.getString("stkidDetailStr").split(",");
                    boolean isChecked = false; // 该明细的贷架是否已验证过
                    for (int i = 0; i < s001.length; i++) {
                        if (StringUtil.isSame(s001[i], goDownUpdateModle.id)) {
                            isChecked = true;
                            break;
                        }
                    }
                    if (! isChecked) {
                        final GoDownUpdateModle finalGoDownUpdateModle = goDownUpdateModle;
                        godownActivityPresenter.showIsStkidDialog(GodownUpdateActivity.this, goDownUpdateModle.id, goDownUpdateModle.prodid, goDownUpdateModle.whid, goDownUpdateModle.prodcode, goDownUpdateModle.vendorid, goDownUpdateModle.stkid, goDownUpdateModle.prodname, goDownUpdateModle.drowingno,
                                goDownUpdateModle.spec, goDownUpdateModle.featurecodes, goDownUpdateModle.prodarea, goDownUpdateModle.fitcar, goDownUpdateModle.brandname, goDownUpdateModle.fqty, goDownUpdateModle.picknullqty, new GodownActivityCallback.IisStkidSucess() {    // 贷架验证回调方法
                                            @Override
                                            public void sucess(String stkId) {
                                                if (goDownUpdateModle != null) {
                                                    goDownUpdateModle.stkid = stkId;
                                                }
                                                if (! StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                    // Appends this detail id to the verified list, for
                                                    // example "15" becomes "15,27". An empty list starts
                                                    // with the bare id so it never begins with a comma.
                                                    sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                                } else {
                                                    sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                                }
                                                editAddMove(et_nums, goDownUpdateModle, dialog);
                                            }

                                            @Override
                                            public void failue(int tag) {
                                                // Only failure tag 1, a shelf mismatch, is announced
                                                // by voice. Other tags fail silently.
                                                if (tag == 1) {
                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                }
                                            }
                                        }
                                , new GodownActivityCallback.IEditStkidSucess() { // 贷架位修改回调方法
                                    @Override
                                    public void sucess(String stkId) {
                                        if (goDownUpdateModle != null) {
                                            goDownUpdateModle.stkid = stkId;
                                        }
                                        if (! StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                            sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                        } else {
                                            sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                        }
                                        editAddMove(et_nums, goDownUpdateModle, dialog);

                                    }

                                    // An edit failure does nothing: the quantity dialog stays open
                                    // and the detail is not marked as verified.
                                    @Override
                                    public void failue() {

                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // The quantity is not applied here. editAddMove runs only from a success
                        // callback, so a failed or abandoned verification leaves the quantity
                        // unchanged.
                        return;
                    }
                }
                editAddMove(et_nums, goDownUpdateModle, dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void editAddMove(EditText et_nums, final GoDownUpdateModle goDownUpdateModle, Dialog dialog) {
        // 已扫箱码后，数量改小时需要二次确认
        if ((MyIntegerUtils.parseDouble(et_nums.getText().toString()) < MyIntegerUtils.parseDouble(goDownUpdateModle.pickqtytemp)) && goDownUpdateModle.codeInfos.size() != 0) {
            // The button labels are reversed from their listeners: the cancel button reads "是" and
            // applies the change, while the confirm button reads "否" and only closes the prompt.
            // Swapping a label without swapping its listener inverts the user's choice.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("当前配件已扫箱码或者防伪码,数量改小箱包防伪码记录会全清空，是否继续？").setCancelText("是").setConfirmText("否").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                    setVoice("成功");
                    // Clearing codeInfos before the quantity is recomputed means the next call
                    // with this lower quantity skips the confirmation.
                    goDownUpdateModle.codeInfos.clear();
                    long[] pattern1 = {200, 200};
                    VibratorUtil.Vibrate(GodownUpdateActivity.this, pattern1, false);
                    goDownUpdateModle.pickqtytemp = et_nums.getText().toString();
                    // The remaining quantity is the total minus the entered quantity, for example
                    // 10 - 6 = 4.
                    goDownUpdateModle.picknullqty = MyDoubleUtils.sub(goDownUpdateModle.qty, goDownUpdateModle.pickqtytemp);
                    // Every batch's scanned count is reset to "0" in both branches, so batch
                    // scanning restarts after any quantity edit.
                    for (int i = 0; i < goDownUpdateModle.batchCodeOnlys.size(); i++) {
                        goDownUpdateModle.batchCodeOnlys.get(i).scanQty = "0";
                    }
                    setScanDatasMove(goDownUpdateModle);
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(final SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            }).show();
        } else {
            // reftype 1 is reported under the inbound event name, and every other reftype under
            // the outbound one.
            if (getStockOutAndInList.reftype == 1) {
                MobclickAgent.onEvent(this, "warehouse_in_edit_nums", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "warehouse_in_edit_nums", "warehouse_in_edit_nums", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(this, "warehouse_out_edit_nums", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "warehouse_out_edit_nums", "warehouse_out_edit_nums", 1, UmengparameterUtils.setParameter());
            }
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
            setVoice("成功");
            long[] pattern1 = {200, 200};
            VibratorUtil.Vibrate(GodownUpdateActivity.this, pattern1, false);
            goDownUpdateModle.pickqtytemp = et_nums.getText().toString();
            goDownUpdateModle.picknullqty = MyDoubleUtils.sub(goDownUpdateModle.qty, goDownUpdateModle.pickqtytemp);
            for (int i = 0; i < goDownUpdateModle.batchCodeOnlys.size(); i++) {
                goDownUpdateModle.batchCodeOnlys.get(i).scanQty = "0";
            }
            setScanDatasMove(goDownUpdateModle);
        }
    }

}
