/*
 * Builds a full-screen dialog for moving a product's batch stock from one warehouse to another.
 * moveWhidBatch creates and shows the dialog, then lisnerItemScan wires its views. lisnerItemScan
 * restores the user's last target warehouse from SharedPreferences, loads the product's batch rows
 * into a list shared with the adapter, and checks the ticked rows before handing everything to
 * MoveWhidBatchModle. onActivityResult and onActivityPDAResult write a scanned location into
 * flagged rows, so they act on the list created by the latest lisnerItemScan call. The context
 * must be a BaseActivity because it is cast to one throughout.
 */
package com.synetec.handscannerupdate.basis.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.HuojiaXiangqingActivity;
import com.synetec.handscannerupdate.basis.adapt.MoveWhidBatchAdapter;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListCallback;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoveWhidBatchPresenter {
    /**
     * Adapter bound to listBatchCodeBeans; it is replaced each time lisnerItemScan runs.
     */
    MoveWhidBatchAdapter moveWhidBatch;
    Context context;
    /**
     * Replaced by a new dialog on every moveWhidBatch call.
     */
    public Dialog moveWhidDialog;
    /**
     * Rows shown in the dialog. The code reads each row's isCheck, outQty and actualbatchcodenum,
     * and writes inStkid from scans; the list instance is created again for each dialog.
     */
    List<InventoryQueryListBatchCodeBean> listBatchCodeBeans;
    InventoryQueryListPresenter inventoryQueryListPresenter;
    SharedPreferencesHelper sp;
    MoveWhidBatchModle moveWhidBatchModle;
    /**
     * Target warehouse id sent with the move. It is set from the saved preference or from the
     * warehouse picker, and it keeps its old value across dialogs when neither supplies one.
     */
    String assignSkidId;

    public MoveWhidBatchPresenter(Context context) {
        this.context = context;
        inventoryQueryListPresenter=new InventoryQueryListPresenter();
        sp=new SharedPreferencesHelper(context);
        moveWhidBatchModle=new MoveWhidBatchModle(context);
    }

    /**
     * map supplies the keys whname, prodid and whid; isbatchcontrol and map are passed on
     * unchanged to the model when the user confirms.
     */
    public void moveWhidBatch(String isbatchcontrol, final Map<String, Object> map, MoveWhidBatchCallback.IMoveWhidBatchCallback iMoveWhidBatchCallback){
        moveWhidDialog = new Dialog(context, R.style.Theme_Transparent);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_u_move_whid_batch, null);
        moveWhidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moveWhidDialog.setContentView(localView);

        // Shows the dialog only while the activity is not closing, so it is never attached to a
        // window that is going away.
        if ((null != moveWhidDialog) && (!moveWhidDialog.isShowing()) && (!((BaseActivity)context).isFinishing())) {
            moveWhidDialog.show();
        }
        lisnerItemScan(localView,isbatchcontrol,map,moveWhidDialog,iMoveWhidBatchCallback);
        Display d = ((BaseActivity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = moveWhidDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The factor 1.0 keeps the full screen size: a 720x1280 display gives a 720x1280 dialog.
        p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕的高度
        p.width = (int) (d.getWidth() * 1.0); //宽度设置为屏幕的宽度
        moveWhidDialog.getWindow().setAttributes(p);     //设置生效
    }

    public void lisnerItemScan(final View localView, String isbatchcontrol,final Map<String, Object> map,final Dialog dialog,
                               MoveWhidBatchCallback.IMoveWhidBatchCallback iMoveWhidBatchCallback) {
        ImageView imgClose = localView.findViewById(R.id.img_x);
        TextView tv_whid = localView.findViewById(R.id.tv_whid);
        RelativeLayout rlToWhid = localView.findViewById(R.id.rl_toWhid);
        TextView tv_toWhid = localView.findViewById(R.id.tv_toWhid);
        TextView tvOk = localView.findViewById(com.mj_library.R.id.tv_ok);
        TextView tvCancle = localView.findViewById(com.mj_library.R.id.tv_cancle);
        LinearLayout lrCk = localView.findViewById(R.id.lr_ck);
        CheckBox ck = localView.findViewById(R.id.ck);
        RecyclerView rv = localView.findViewById(R.id.rv);
        ComMethodHelper.setRvLayoutManager(context,rv);
        // A fresh list is made per dialog, and the adapter gets this same instance, so rows added
        // to it appear after notifyDataSetChanged.
        listBatchCodeBeans = new ArrayList<>();
        moveWhidBatch = new MoveWhidBatchAdapter(context, (ArrayList<InventoryQueryListBatchCodeBean>) listBatchCodeBeans);
        rv.setAdapter(moveWhidBatch);
        tvOk.setText("立即移货");
        // Keys end with the user id, so each user gets their own last target. The name and the id
        // are stored under separate keys and written together in the picker callback below.
        String QUICKMOVEWHIDNAME = new SharedPreferencesHelper(context)
                .getString("QUICKMOVESTOREWHIDIDLASTINVEN" + ((BaseActivity) context).mUser.userid);
        String QUICKMOVEWHIDIDLASTINVENID = new SharedPreferencesHelper(context)
                .getString("QUICKMOVESTOREWHIDIDLASTINVENID" + ((BaseActivity) context).mUser.userid);
        // The saved id is taken only when a saved name exists. Otherwise assignSkidId keeps
        // whatever an earlier dialog on this presenter set.
        if (!StringUtil.isEmpty(QUICKMOVEWHIDNAME)) {
            tv_toWhid.setText(QUICKMOVEWHIDNAME);
            assignSkidId = QUICKMOVEWHIDIDLASTINVENID;
        }
        // Stays empty when map is null; the warehouse picker also receives it.
        String prodId="";
        if (map !=null){
            tv_whid.setText(!StringUtil.isEmpty(map.get("whname"))?map.get("whname").toString():"");
            // Reads a flag from the app-wide store, using an empty string when it is absent.
            String billIsBatchCodeControl=AppContext.getInstance().get("billIsBatchCodeControl")!=null?AppContext.getInstance().get("billIsBatchCodeControl").toString():"";
            prodId=!StringUtil.isEmpty(map.get("prodid"))?map.get("prodid").toString():"";
            String whId=!StringUtil.isEmpty(map.get("whid"))?map.get("whid").toString():"";
            lrCk.setEnabled(true);
            // Only the stored value "1" ticks the box. The toggle below writes "1" or "2", and an
            // absent value leaves the box unticked.
            String MOVEWHID = sp.getString(HuojiaXiangqingActivity.MOVEWHID);
            if (StringUtil.isSame(MOVEWHID, "1")) {
                ck.setChecked(true);
            } else {
                ck.setChecked(false);
            }
            lrCk.setVisibility(View.VISIBLE);
            // Local finals capture this call's list and adapter, so a late response fills the list
            // it was requested for even if a later dialog has replaced the fields.
            final List<InventoryQueryListBatchCodeBean> batchList = listBatchCodeBeans;
            final MoveWhidBatchAdapter batchAdapter = moveWhidBatch;
            // Batch rows are fetched only when map is present; without it, the list stays empty.
            inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(context, 1, billIsBatchCodeControl, prodId,whId,new InventoryQueryListCallback.IGetBatchDataSucess() {
                @Override
                public void getBatch(List<InventoryQueryListBatchCodeBean> inventoryQueryListBatchCodeBeanList) {
                    // A null response adds nothing, but the adapter is still refreshed.
                    if (inventoryQueryListBatchCodeBeanList != null) {
                        batchList.addAll(inventoryQueryListBatchCodeBeanList);
                    }
                    batchAdapter.notifyDataSetChanged();
                }
            });
        }
        // Tapping the row flips the box and saves the choice, so the next dialog opens with the
        // same state.
        lrCk.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    sp.putString(HuojiaXiangqingActivity.MOVEWHID, "2");
                } else {
                    ck.setChecked(true);
                    sp.putString(HuojiaXiangqingActivity.MOVEWHID, "1");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses "1" or "0", which differ from the "1" or "2" stored in
                // preferences.
                String isCheckMoveStatus = "";
                if (ck.isChecked()) {
                    //是
                    isCheckMoveStatus = "1";
                } else {
                    //否
                    isCheckMoveStatus = "0";
                }
                // Checks run in this order: target present, target differs from source, then each
                // ticked row. Any failure shows a toast and stops.
                if(StringUtil.isEmpty(tv_toWhid.getText().toString())){
                    ToastUtil.showToast(context,"目标仓库不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }  else if (StringUtil.isSame(tv_toWhid.getText().toString(), tv_whid.getText().toString())) {
                    ToastUtil.showmToast(context, "相同仓库不允许移货！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    // Only ticked rows are checked, and the first bad row stops with a toast
                    // naming its batch and location. For example, outQty "5" against
                    // actualbatchcodenum "3" is rejected, while "3" against "3" passes.
                    for (int i = 0; i < listBatchCodeBeans.size(); i++) {
                        if (listBatchCodeBeans.get(i).isCheck) {
                            if (StringUtil.isEmpty(listBatchCodeBeans.get(i).outQty)) {
                                ToastUtil.showToast(context, listBatchCodeBeans.get(i).batch+"批次"+listBatchCodeBeans.get(i).batchstkid+"货位移出数量不能为空！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            } else {
                                double outQty = MyIntegerUtils.parseDouble(listBatchCodeBeans.get(i).outQty);
                                double quentity = MyIntegerUtils.parseDouble(listBatchCodeBeans.get(i).actualbatchcodenum);
                                if (outQty > quentity) {
                                    ToastUtil.showToast(context, listBatchCodeBeans.get(i).batch+"批次"+listBatchCodeBeans.get(i).batchstkid+"货位移出数量大于可出库数！");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                            }
                        }
                    }
                    // Passes the whole list, unticked rows included, together with the dialog and
                    // the caller's callback.
                    moveWhidBatchModle.allMoveProdInfo(isbatchcontrol, map, listBatchCodeBeans, assignSkidId, isCheckMoveStatus, dialog, iMoveWhidBatchCallback);
                }
                // Every early return above also records the click, so each tap is tracked once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only a dialog that is showing on an activity that is not finishing.
                if (dialog != null && dialog.isShowing() && !((BaseActivity)context).isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !((BaseActivity)context).isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Copied into an effectively final variable so the anonymous listener can capture it.
        String finalProdId = prodId;
        rlToWhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a pick, the name and id are saved under the user's keys, and the label and
                // assignSkidId are updated. failue does nothing, so the previous target stays.
                SelectPicPopupWindow02 menuWindow2 = new SelectPicPopupWindow02(
                        ((BaseActivity) context), 1, ((BaseActivity) context).loadDialog, finalProdId,new WhidInterfaceModle() {

                    @Override
                    public void sucess(CangModle cangModle) {
                        new SharedPreferencesHelper(context).putString("QUICKMOVESTOREWHIDIDLASTINVEN" + ((BaseActivity) context).mUser.userid, cangModle.getName());
                        new SharedPreferencesHelper(context).putString("QUICKMOVESTOREWHIDIDLASTINVENID" + ((BaseActivity) context).mUser.userid, cangModle.getId());
                        tv_toWhid.setText(cangModle.getName());
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                    }

                    @Override
                    public void failue() {

                    }

                });
                // The picker is anchored to the target-warehouse row at bottom centre.
                menuWindow2.showAtLocation((View) localView.findViewById(R.id.rl_toWhid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Writes the camera scan result into every row flagged isScanStkid, which may be several, then
     * refreshes once. It does nothing before any dialog has built the list.
     */
    public void onActivityResult(String result) {
        for (int i = 0; listBatchCodeBeans != null && i < listBatchCodeBeans.size(); i++) {
            if (listBatchCodeBeans.get(i).isScanStkid) {
                listBatchCodeBeans.get(i).inStkid = result;
            }
        }
        if (moveWhidBatch != null) {
            moveWhidBatch.notifyDataSetChanged();
        }
    }

    /**
     * Writes the barcode only into the first row flagged isScanStkidPDA. If no row is flagged, a
     * toast asks the user to tap a row's input field first.
     */
    public void onActivityPDAResult(String barcode) {
        for (int i = 0; listBatchCodeBeans != null && i < listBatchCodeBeans.size(); i++) {
            if (listBatchCodeBeans.get(i).isScanStkidPDA) {
                listBatchCodeBeans.get(i).inStkid = barcode;
                if (moveWhidBatch != null) {
                    moveWhidBatch.notifyDataSetChanged();
                }
                return;
            }
        }
        ToastUtil.showToast(context, "请点击列表的输入框确定扫码放入货架的位置！");
    }
}
