/*
 * Builds and drives the shelf-location dialogs of the stock-in screen and the confirmation shown
 * when the user leaves picking; every server check goes through one GodownActivityModel and comes
 * back through GodownActivityCallback interfaces. showIsStkidDialog stores the context, product,
 * warehouse and callback in fields, and setStkid reuses them, so setStkid has to run after that
 * method has been called at least once. The ignore-barcode dialog opens on top of the shelf-id
 * dialog and closes it through the dialogHandle field when its check succeeds. Both shelf-id
 * dialogs rebind the shared et_skid field, so a value written by setStkid lands in whichever of
 * them was shown last. isShowAllPick uses isAllPicking to choose its prompt, sends every row's mid
 * to the server to end picking, and reports a numeric choice to the caller.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every show method builds a new Dialog on each call and keeps no list of older ones, so only the
 * most recent shelf-id and empty-shelf dialogs can be reached through the public fields.
 */
public class GodownActivityPresenter {

    /**
     * One model instance serves every request this presenter makes; its results arrive only
     * through the callbacks passed to it.
     */
    GodownActivityModel godownActivityModel = new GodownActivityModel();
    /**
     * Set only by showIsStkidDialog and read by setStkid. Every path casts it to BaseActivity, so
     * it has to be a BaseActivity.
     */
    Context context;
    /**
     * Shelf-id dialog from the latest showIsStkidDialog call. The ignore-barcode dialog's success
     * path dismisses it through this field.
     */
    public Dialog dialogHandle;
    /**
     * Shared by the shelf-id and empty-shelf dialogs. Each of them rebinds it when shown, and
     * setStkid writes into whichever input it points to at that moment.
     */
    EditText et_skid;
    /**
     * Result listener from the latest showIsStkidDialog call; setStkid forwards its check results
     * here.
     */
    GodownActivityCallback.IisStkidSucess iisStkidSucess;

    /**
     * Product, warehouse and product code cached from showIsStkidDialog so that setStkid can
     * repeat the same check without being passed them again.
     */
    String prodId;
    String whId;
    String prodCod;

    /**
     * Empty-shelf dialog from the latest showNullSkidDialog call; only that method creates or
     * dismisses it.
     */
    public Dialog dialogNullSkidHandle;


    /**
     * 自定义 弹窗
     *
     * @param context
     */
    public void showIsStkidDialog(Context context,
                                  String detailId ,
                                  final String prodId,
                                  final String whId,
                                  final String prodCod,
                                  String vendorid,
                                  final String originalStkid,
                                  String prodname,
                                  String drowingno,
                                  String spec ,
                                  String featurecodes ,
                                  String prodarea ,
                                  String fitcar ,
                                  String brandname ,
                                  String fqty ,
                                  String nullQty ,
                                  GodownActivityCallback.IisStkidSucess iisStkidSucess,
                                  GodownActivityCallback.IEditStkidSucess iEditStkidSucess) {

        // These fields must be set before any click or setStkid call can use them; a later call
        // overwrites them.
        this.context = context;
        this.prodId = prodId;
        this.whId = whId;
        this.prodCod = prodCod;
        this.iisStkidSucess = iisStkidSucess;


        // Android requires requestWindowFeature to be called before setContentView, so the title
        // is removed before the inflated layout is attached.
        dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view0 = inflater.inflate(R.layout.dialog_u_stkid, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view0);
        // Showing a dialog on an activity that is already finishing fails with a window error, so
        // show is skipped in that case.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        // The width is set after show, from the default display: a display 1080 pixels wide gives
        // a dialog 972 pixels wide.
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params =  dialogHandle.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);
        // With cancelable off, the back key and outside touches cannot close the dialog; only the
        // buttons below close it.
        dialogHandle.setCancelable(false);


        // The input is stored in the field rather than a local so that setStkid can fill it with a
        // scanned value later.
        et_skid = (EditText) view0.findViewById(R.id.et_skid);
        ImageView img_scanSkid = (ImageView) view0.findViewById(R.id.img_scanSkid);
        LinearLayout lr_lose = (LinearLayout) view0.findViewById(R.id.lr_lose);//忽视条码
        LinearLayout lr_editSkid = (LinearLayout) view0.findViewById(R.id.lr_editSkid);

        TextView tv_code = (TextView) view0.findViewById(R.id.tv_code);
        TextView tv_prodInfo = (TextView) view0.findViewById(R.id.tv_prodInfo);
         TextView tv_qpy = (TextView) view0.findViewById(R.id.tv_qpy);
        TextView tv_nullQty = (TextView) view0.findViewById(R.id.tv_nullQty);//空料数
        TextView tv_targetStkid = (TextView) view0.findViewById(R.id.tv_targetStkid);

        TextView tv_ok = (TextView) view0.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view0.findViewById(com.mj_library.R.id.tv_cancle);


        tv_code.setText(prodCod+" "+prodname);
        // The activity_prodNameInfo2 template takes six arguments in this order; only featurecodes
        // passes through StringUtil.parseEmpty first. The filled string is rendered as HTML.
        tv_prodInfo.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_prodNameInfo2),
                drowingno, spec, StringUtil.parseEmpty(featurecodes), prodarea,
                fitcar, brandname)));


        // The quantities and the target shelf are shown exactly as the caller passed them, without
        // any parsing.
        tv_qpy.setText(fqty);
        tv_nullQty.setText(nullQty);
        tv_targetStkid.setText(originalStkid);

        // The ignore-barcode row is shown only when the app value allowIgnoreStkidVerification
        // equals "1". A missing value counts as "0", which hides the row.
        if (StringUtil.isSame(AppContext.getInstance().get("allowIgnoreStkidVerification") !=null ?
                        AppContext.getInstance().get("allowIgnoreStkidVerification").toString():"0","1")) {//忽视条码
            lr_lose.setVisibility(View.VISIBLE);
        } else {
            lr_lose.setVisibility(View.GONE);
        }

        // The shelf-edit row follows the same rule, using the stkIDEdit value.
        if (StringUtil.isSame(AppContext.getInstance().get("stkIDEdit") != null ?
                AppContext.getInstance().get("stkIDEdit").toString():"0", "1")
        ) {//启用货架编辑
            lr_editSkid.setVisibility(View.VISIBLE);
        } else {
            lr_editSkid.setVisibility(View.GONE);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the typed shelf id for this product and warehouse, passing an empty
                // detail id, an empty reason and true. setStkid uses the same arguments, so typing
                // and scanning are checked in the same way.
                godownActivityModel.getStkBalanceActionCheckStkBalanceStkId(context,
                        et_skid.getText().toString(),
                        prodId, whId, prodCod,
                        "", "",
                        true, new GodownActivityCallback.IisStkidSucess() {
                    @Override
                    public void sucess( String stkid) {
                        // On success the accepted shelf id goes to the caller first, and the
                        // dialog is closed only after that.
                        if (iisStkidSucess != null) {
                            iisStkidSucess.sucess(stkid);
                        }
                        if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();

                        }

                    }

                    @Override
                    public void failue(int tag) {

                        // On failure the dialog stays open, so the user can correct the shelf id
                        // and press OK again.
                        if (iisStkidSucess != null) {
                            iisStkidSucess.failue(tag);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog and reports failue(0). Both cancel buttons in this
                // class report tag 0.
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                if (iisStkidSucess != null) {
                    iisStkidSucess.failue(0);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        //扫码
        img_scanSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is a one-element array because the anonymous listener can only
                // capture effectively final locals. It makes sure the scanner starts only once per
                // click, even if the permission listener fires more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] += 1;
                        if (sucessTP[0] == 1) {
                            // Request code 499 lets the activity tell this scan result apart from
                            // the empty-shelf dialog's scan, which uses 200.
                            Intent intent = new Intent(context, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            ((Activity) context).startActivityForResult(intent, 499);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //忽视条码
        lr_lose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reason dialog on top of this one and leaves this dialog showing. The
                // ignore dialog checks originalStkid, not the typed text.
                showIsLoseDialog(context, detailId, prodId, whId,prodCod, originalStkid,  iisStkidSucess);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //编辑
        lr_editSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input only shows a toast and returns early, so the dialog stays open
                // and no request is made.
                if(!StringUtil.isEmpty(et_skid.getText().toString())){
                    // The model receives both callbacks and the original shelf id, so it reports
                    // through them itself; this method does not wrap them.
                    godownActivityModel.getReportsActionStkIdForEdit(context, et_skid.getText().toString(),
                            prodId, whId,
                            vendorid, originalStkid,
                            iisStkidSucess, iEditStkidSucess);

                }else {
                    ToastUtil.showmToast(context, "货架位不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog closes as soon as the edit request has been sent, without waiting for
                // its result. A failed edit is therefore reported only through the callbacks.
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }


    /**
     * 忽视条码弹窗
     *
     * @param context
     */
    public void showIsLoseDialog(Context context, String detailId, final String prodId, final String whId,
                                 final String prodCod, final  String originalStkid,
                                 final GodownActivityCallback.IisStkidSucess iisStkidSucess) {
        // This local shadows the dialogHandle field. Inside this method the plain name means the
        // reason dialog, and the shelf-id dialog can only be reached through
        // GodownActivityPresenter.this.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_u_lose, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);

        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);
        dialogHandle.setCancelable(false);


        // The three radio buttons are the only accepted reasons. Their Chinese texts below are
        // sent to the server exactly as written.
        final RadioGroup rg_normal = (RadioGroup) view.findViewById(R.id.rg_normal);
        final RadioButton radioButton_urgent = (RadioButton) view.findViewById(R.id.radioButton_urgent);
        final RadioButton radioButton_pelo = (RadioButton) view.findViewById(R.id.radioButton_pelo);
        final RadioButton radioButton_other = (RadioButton) view.findViewById(R.id.radioButton_other);

        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = "";
                // Each selected button is mapped to a fixed reason text. With nothing selected the
                // method shows a toast and returns, and the dialog stays open.
                if (rg_normal.getCheckedRadioButtonId() == radioButton_urgent.getId()) {
                    reason = "急件调货";
                } else if (rg_normal.getCheckedRadioButtonId() == radioButton_pelo.getId()) {
                    reason = "直发";
                } else if (rg_normal.getCheckedRadioButtonId() == radioButton_other.getId()) {
                    reason = "其他";
                } else {
                    ToastUtil.showmToast(context, "还未选择任何的忽略条件！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The reason dialog closes before the request is sent, so after a failure the user
                // has to open it again from the shelf-id dialog.
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }

                // Sends the original target shelf instead of any typed value, together with the
                // detail id, the chosen reason and false. These are the only values that differ
                // from the OK check in showIsStkidDialog.
                godownActivityModel.getStkBalanceActionCheckStkBalanceStkId(context,
                        originalStkid ,
                        prodId, whId,prodCod, detailId,  reason,  false,
                        new GodownActivityCallback.IisStkidSucess() {
                            @Override
                            public void sucess( String stkid) {
                                // On success the caller is told first. Then the shelf-id dialog
                                // underneath is closed through the outer field, because the local
                                // dialog is already gone.
                                if (iisStkidSucess != null) {
                                    iisStkidSucess.sucess(stkid);
                                }
                                // 关闭货架位弹窗
                                if (GodownActivityPresenter.this.dialogHandle != null
                                        && GodownActivityPresenter.this.dialogHandle.isShowing()
                                        && !((BaseActivity) context).isFinishing()) {
                                    GodownActivityPresenter.this.dialogHandle.dismiss();
                                }

                            }

                            @Override
                            public void failue(int tag) {
                                // On failure only the caller is told; the shelf-id dialog
                                // underneath stays open.
                                if (iisStkidSucess != null) {
                                    iisStkidSucess.failue(tag);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Cancel closes only the reason dialog and reports failue(0), while the shelf-id dialog
        // underneath stays visible.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                if (iisStkidSucess != null) {
                    iisStkidSucess.failue(0);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * @param context
     * @param whid
     * @param prodid
     * @param vendoridStr
     * @param iStkIdForEditCallback
     */
    public void showNullSkidDialog(Context context,
                                   String whid,
                                   String prodid,
                                   String vendoridStr,
                                   final GodownActivityCallback.IStkIdForEditCallback iStkIdForEditCallback) {
        // Overwrites the field, so a previous empty-shelf dialog can no longer be dismissed
        // through it.
        dialogNullSkidHandle = new Dialog(context, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_u_godown_null_skid, null);
        dialogNullSkidHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNullSkidHandle.setContentView(view);
        // Uses the same guard against finishing activities and the same 90 percent width as the
        // other dialogs.
        if (dialogNullSkidHandle != null && !dialogNullSkidHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogNullSkidHandle.show();
        }
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogNullSkidHandle.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        dialogNullSkidHandle.getWindow().setAttributes(params);

        // Setting cancelable to false already blocks closing by the back key; keylistener also
        // consumes the first back press itself.
        dialogNullSkidHandle.setOnKeyListener(keylistener);

        dialogNullSkidHandle.setCancelable(false);

        // Rebinding et_skid here means a later setStkid fills this dialog's input, not the
        // shelf-id dialog's input.
        et_skid = (EditText) view.findViewById(R.id.et_skid);
        ImageView img_scanSkid = (ImageView) view.findViewById(R.id.img_scanSkid);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        // The overlook option always stays hidden in this dialog.
        TextView tv_overlook = (TextView) view.findViewById(R.id.tv_overlook);
        tv_overlook.setVisibility(View.GONE);

        img_scanSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same once-per-click guard as in the shelf-id dialog, here with request code
                // 200 so the result can be told apart.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] += 1;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(context, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            ((BaseActivity) context).startActivityForResult(intent, 200);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty shelf only shows a toast and returns; the dialog stays open and nothing
                // is sent.
                if (StringUtil.isEmpty(et_skid.getText().toString())) {
                    ToastUtil.showToast("还未输入任何货架");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The dialog closes before the request is sent. From here on the only result is
                // what getStkIdForEditNew reports to iStkIdForEditCallback.
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                godownActivityModel.getStkIdForEditNew(context, et_skid.getText().toString(),whid, prodid, vendoridStr,iStkIdForEditCallback  );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Cancel closes the dialog and calls no callback at all, so the caller gets no notice of
        // the cancel.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Returns true, meaning the event is consumed, only for a back key event whose repeat count is
     * 0. All other keys, and repeated back events, return false and get default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    /**
     * 直接出扫描弹窗 扫码或输入框输入后
     *
     * @param barCodeStr
     */
    public void setStkid(String barCodeStr) {
        // Writes the scanned value into whichever input et_skid points to. The check then reads it
        // back, so it checks barCodeStr when the field is bound.
        if (et_skid != null) {
            et_skid.setText(barCodeStr);
        }
        // Reuses the prodId, whId, prodCod and context fields stored by the latest
        // showIsStkidDialog, with the same empty detail id, empty reason and true as its OK
        // button.
        godownActivityModel.getStkBalanceActionCheckStkBalanceStkId(context,
                et_skid.getText().toString(),
                prodId, whId, prodCod,
                "", "",  true,
                new GodownActivityCallback.IisStkidSucess() {
                    @Override
                    public void sucess( String  stkid) {
                        if (iisStkidSucess != null) {
                            iisStkidSucess.sucess(stkid);
                        }
                        // On success this closes the shelf-id dialog, even if the value was typed
                        // into the empty-shelf dialog's input.
                        if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }

                    }

                    @Override
                    public void failue(int tag) {
                        if (iisStkidSucess != null) {
                            iisStkidSucess.failue(tag);
                        }
                    }
                });
    }
    /**
     * 这是QRCode的方法
     */
    public String getStkid(String barCodeStr) {
        // Returns an empty string when StringUtil.isEmpty reports the input empty. Input that does
        // not contain both "http" and "a=hj" (case-insensitive) is returned unchanged.
        if(!StringUtil.isEmpty(barCodeStr)){
            // For example, "HTTP?a=hj&c=B12&x=7" matches: the text after the first "c=" is
            // "B12&x=7", and cutting at the first "&" (index 3) gives "B12".
            if (barCodeStr.toLowerCase().contains("http")
                    && barCodeStr.toLowerCase().contains("a=hj")) {
                // 取链接中 c= 参数的值
                String str_x = barCodeStr.substring(barCodeStr.indexOf("x=") + 2);
                if (str_x.indexOf("&") > 0) {
                    str_x = str_x.substring(0, str_x.indexOf("&"));
                }
                // Only the first "c=" is used, so any text containing "c=" earlier in the code,
                // such as another parameter name ending in c, would change the result.
                String str_c = barCodeStr.substring(barCodeStr.indexOf("c=") + 2);
                // The value is cut only when "&" comes after its first character; if no "&"
                // follows, the rest of the text is the value.
                if (str_c.indexOf("&") > 0) {
                    str_c = str_c.substring(0, str_c.indexOf("&"));
                }
                barCodeStr = str_c;
            }
        }else {
            barCodeStr="";
        }

        return  barCodeStr;
    }


    /**
     * 是否 全部拣货结束
     * @param context
     * @param isReturn
     * @param mListTemp
     * @param iConfirmEndPickByBatchStockInClickCallback
     */
    public void  isShowAllPick(final Context context, boolean isReturn,
                               final List<BatchInWhidInfoBean>  mListTemp,
                                final  GodownActivityCallback.IConfirmEndPickByBatchStockInClickCallback iConfirmEndPickByBatchStockInClickCallback ){

        // With an empty list no dialog appears. The caller gets clickTag(1) only when isReturn is
        // true; otherwise nothing happens.
        if (mListTemp.size() != 0) {
            // When leaving (isReturn), a dialog is always shown. Its title and confirm button
            // depend on whether every row is fully picked.
            if (isReturn) {

                // Not fully picked: the cancel button "完成并退出" leads to clickTag(1), and the
                // confirm button "继续拣货" leads to clickTag(3).
                if (!isAllPicking( mListTemp )) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("未完成当前仓库所有入仓单拣货，是否退出作业页面?")
                            .setCancelText("完成并退出")
                            .setConfirmText("继续拣货")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {

                                    // Builds one single-key map per row, in list order. For
                                    // example, rows with mid m1 and m2 give [{mid=m1}, {mid=m2}].
                                    List<Map<String, String>> mids = new ArrayList<Map<String, String>>();
                                    for ( int   i=0;    i< mListTemp.size();  i++    ) {
                                        Map<String, String> paramValue = new HashMap<String, String>();
                                        paramValue.put("mid",  mListTemp.get(i).mid  );
                                        mids.add(paramValue);
                                    }
                                    // Picking is ended on the server for every row before the tag
                                    // is reported. The same tag goes out on success and on
                                    // failure, so the caller goes on either way, and the dialog
                                    // closes only once the response arrives.
                                    godownActivityModel.getStockInActionConfirmEndPickByBatchStockIn(context,mids,   new GodownActivityCallback.IConfirmEndPickByBatchStockInCallback(){
                                        @Override
                                        public void sucess() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(1);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(1);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }
                                    });

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    // Continue-picking also ends picking for every row on the
                                    // server first, and then reports tag 3.
                                    List<Map<String, String>> mids = new ArrayList<Map<String, String>>();
                                    for ( int   i=0;    i< mListTemp.size();  i++    ) {
                                        Map<String, String> paramValue = new HashMap<String, String>();
                                        paramValue.put("mid",  mListTemp.get(i).mid  );
                                        mids.add(paramValue);
                                    }
                                    godownActivityModel.getStockInActionConfirmEndPickByBatchStockIn(context,mids,  new GodownActivityCallback.IConfirmEndPickByBatchStockInCallback(){
                                        @Override
                                        public void sucess() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(3);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(3);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }
                                    });
                                }

                            })
                            .show();
                } else {
                    // Fully picked while leaving: cancel "完成并退出" gives tag 1 and confirm "刷新列表"
                    // gives tag 2. Both end picking on the server first.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("已完成当前仓库所入仓单拣货，是否退出作业页面?")
                            .setCancelText("完成并退出")
                            .setConfirmText("刷新列表")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {

                                    List<Map<String, String>> mids = new ArrayList<Map<String, String>>();
                                    for ( int   i=0;    i< mListTemp.size();  i++    ) {
                                        Map<String, String> paramValue = new HashMap<String, String>();
                                        paramValue.put("mid",  mListTemp.get(i).mid  );
                                        mids.add(paramValue);
                                    }
                                    godownActivityModel.getStockInActionConfirmEndPickByBatchStockIn(context,mids,  new GodownActivityCallback.IConfirmEndPickByBatchStockInCallback(){
                                        @Override
                                        public void sucess() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(1);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(1);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }
                                    });

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {

                                    // The refresh choice sends the same list of mid values as the
                                    // exit choice; only the reported tag, 2, is different.
                                    List<Map<String, String>> mids = new ArrayList<Map<String, String>>();
                                    for ( int   i=0;    i< mListTemp.size();  i++    ) {
                                        Map<String, String> paramValue = new HashMap<String, String>();
                                        paramValue.put("mid",  mListTemp.get(i).mid  );
                                        mids.add(paramValue);
                                    }
                                    godownActivityModel.getStockInActionConfirmEndPickByBatchStockIn(context,mids,  new GodownActivityCallback.IConfirmEndPickByBatchStockInCallback(){
                                        @Override
                                        public void sucess() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(2);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(2);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }
                                    });

                                }

                            })
                            .show();
                }

            } else {
                // When not leaving, a dialog appears only if every row is fully picked. Otherwise
                // the method returns without a dialog and without a callback.
                if (isAllPicking( mListTemp )) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("已完成当前仓库所入仓单拣货，是否退出作业页面?")
                            .setCancelText("完成并退出")
                            .setConfirmText("刷新列表")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {

                                    List<Map<String, String>> mids = new ArrayList<Map<String, String>>();
                                    for ( int   i=0;    i< mListTemp.size();  i++    ) {
                                        Map<String, String> paramValue = new HashMap<String, String>();
                                        paramValue.put("mid",  mListTemp.get(i).mid  );
                                        mids.add(paramValue);
                                    }
                                    godownActivityModel.getStockInActionConfirmEndPickByBatchStockIn(context,mids,  new GodownActivityCallback.IConfirmEndPickByBatchStockInCallback(){
                                        @Override
                                        public void sucess() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(1);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(1);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    List<Map<String, String>> mids = new ArrayList<Map<String, String>>();
                                    for ( int   i=0;    i< mListTemp.size();  i++    ) {
                                        Map<String, String> paramValue = new HashMap<String, String>();
                                        paramValue.put("mid",  mListTemp.get(i).mid  );
                                        mids.add(paramValue);
                                    }
                                    godownActivityModel.getStockInActionConfirmEndPickByBatchStockIn(context,mids,  new GodownActivityCallback.IConfirmEndPickByBatchStockInCallback(){
                                        @Override
                                        public void sucess() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(2);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            iConfirmEndPickByBatchStockInClickCallback.clickTag(2);
                                            if (sDialog != null && sDialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                                                sDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            })
                            .show();
                }

            }
        }else {
            // Reached only with an empty list. Leaving is reported at once as tag 1, with no
            // server call, because there is nothing to close.
            if (isReturn) {
                iConfirmEndPickByBatchStockInClickCallback.clickTag(1);
            }
        }


    }


    /**
     * 是否 全部拣货完
     *
     * @return
     */
    public boolean isAllPicking(List<BatchInWhidInfoBean> mList) {
        // Starts as true, so an empty list counts as fully picked.
        boolean pickTag = true;
        for (int i = 0; i < mList.size(); i++) {
            // A row counts as unfinished when its picked quantity is less than its required
            // quantity after both are parsed as doubles. For example, pickqtytemp "3" and qty "5"
            // gives false. Picking more than required still counts as done.
            if (MyIntegerUtils.parseDouble(mList.get(i).pickqtytemp) < MyIntegerUtils.parseDouble(mList.get(i).qty)) {
                pickTag = false;
                break;
            }
        }
        // The loop stops at the first unfinished row, so the result is true only if no row is
        // short.
        return pickTag;
    }


    /**
     * Returns true only when the logged-in user matches one of the three account checks below and
     * ruleCode is at least six characters long and starts with "000000".
     */
    public boolean isHengXinRuleCode(String ruleCode  ){

        // The length check comes before substring, so a null ruleCode or one shorter than six
        // characters returns false instead of throwing. For example, "000000123" passes the code
        // test, while "00000" fails it.
        if((
                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"1141")
                        || StringUtil.isSame(AppContext.getInstance().getUserBean().code ,"10000000000") ||
                        StringUtil.isSame(AppContext.getInstance().getUserBean().code ,"demo0001")
        ) && (  ruleCode !=null && ruleCode.length() >=6
        )&& StringUtil.isSame( ruleCode.substring(0,6),"000000") ){
            return  true;
        }else {
            return  false;
        }
    }
}
