package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.mvp.MoveWhidBatchCallback;
import com.synetec.handscannerupdate.basis.mvp.MoveWhidBatchPresenter;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {
    SharedPreferencesHelper sp;
    String idStr = "";
    MoveWhidBatchPresenter moveWhidBatchPresenter;
    String assignSkidId;

    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();

    public void getXiuHuoJia(String stkId, String whid, String prodId, String vendoridStr) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.StkIdForEdit", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("stkId", stkId);
        paramats.setParameter("whid", whid);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("vendorid", vendoridStr);

        List<Map<String, Object>> batchlist = new ArrayList<>();
        // The batch list is filled only when billIsBatchCodeControl is "1" and there are batch
        // rows. Otherwise "batchlist" is sent as an empty JSON array "[]".
        if (StringUtil.isSame(billIsBatchCodeControl, "1")
                && StringUtil.isSame(billIsBatchCodeControl, "1")
                && mListBatchCodes.size() > 0) {
            for (int i = 0; i < mListBatchCodes.size(); i++) {
                Map<String, Object> itemData = new HashMap<>();
                itemData.put("batchcode", "");
                // Each row sends MyDoubleUtils.sub of the current batch count (batchcodenumNow)
                // and the recorded count (batchcodenum), not either count alone.
                itemData.put("batchcodenum", MyDoubleUtils.sub(
                        mListBatchCodes.get(i).batchcodenumNow,
                        mListBatchCodes.get(i).batchcodenum));
                itemData.put("proid", prodId);
                itemData.put("mid", "0");
                itemData.put("whid", whid);
                itemData.put("prodcode", code);
                itemData.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));
                itemData.put("startdate", "");
                itemData.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                itemData.put("batch", mListBatchCodes.get(i).batch);
                itemData.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                itemData.put("batchnewstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchnewstkid));
                batchlist.add(itemData);
            }
        }
        paramats.setParameter("batchlist", JSON.toJSONString(batchlist));

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetXiuHuoJia(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * This is set only when the moveWhid permission check succeeds. Until then it is null, so
     * getXiuHuoJia sends no batch rows.
     */
    String billIsBatchCodeControl;

    /**
     * 移库
     */
    public void moveWhid(final Map<String, Object> itemData) {
        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_moveStore_module_code), getResources().getString(R.string.popedom_code_liulan),
                new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ?
                                AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";
                        String isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl") != null ?
                                AppContext.getInstance().get("isBatchCodeControl").toString() : "";


                        // The batch move runs only when the global flag, the bill flag and this
                        // part's isbatchcontrol are all "1". Otherwise the plain move dialog is
                        // shown.
                        if (StringUtil.isSame(isBatchCodeControl, "1") && StringUtil.isSame(isbatchcontrol, "1")
                                && StringUtil.isSame(billIsBatchCodeControl, "1")) {
                            itemData.put("code", code);
                            moveWhidBatchPresenter.moveWhidBatch(isbatchcontrol, itemData, new MoveWhidBatchCallback.IMoveWhidBatchCallback() {
                                @Override
                                public void moveSucess(String mid, String docno) {
                                    // A successful batch move is followed right away by an audit
                                    // of the new document, using its mid and docno.
                                    getStkMoveActionAuditStkMoveDoc(mid, docno);//审核
                                }
                            });
                        } else {
                            dialogLisner = new Dialog(PartsDetailsActivity.this, R.style.Theme_Transparent);
                            LayoutInflater inflater = LayoutInflater.from(PartsDetailsActivity.this);
                            View scan_whid = inflater.inflate(R.layout.dialog_u_move_whid, null);
                            dialogLisner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogLisner.setContentView(scan_whid);
                            // The dialog is shown only while the activity is alive. Its views are
                            // still bound and its window sized either way.
                            if (dialogLisner != null && !dialogLisner.isShowing() && !isFinishing()) {
                                dialogLisner.show();
                            }
                            lisnerItemScan(scan_whid, itemData, dialogLisner);
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

                            WindowManager.LayoutParams p = dialogLisner.getWindow().getAttributes(); // 获取对话框当前的参数值
                            // Both factors are 1.0, so the dialog covers the full screen width and
                            // height.
                            p.height = (int) (d.getHeight() * 1.0);   // 高度设置为屏幕的1.0
                            p.width = (int) (d.getWidth() * 1.0);
                            dialogLisner.getWindow().setAttributes(p);     //设置生效
                        }
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = (ReturnValue) GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(PartsDetailsActivity.this, returnValue.Message);
                        } else {
                            ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * These fields are rebound each time lisnerItemScan runs, so they always point at the views of
     * the latest dialog.
     */
    EditText et_toSkid, et_toNums;
    Dialog dialogLisner;

    public void lisnerItemScan(final View view, final Map<String, Object> itemData, final Dialog loadDialog) {
        ImageView imgClose = view.findViewById(R.id.img_x);
        TextView tv_whid = view.findViewById(R.id.tv_whid);
        TextView tv_storeNums = view.findViewById(R.id.tv_storeNums);
        RelativeLayout rl_toWhid = view.findViewById(R.id.rl_toWhid);
        TextView tv_toWhid = view.findViewById(R.id.tv_toWhid);
        et_toSkid = view.findViewById(R.id.et_toSkid);
        ImageView img_scanSkid = view.findViewById(R.id.img_scanSkid);
        et_toNums = view.findViewById(R.id.et_toNums);
        TextView tv_allMove = view.findViewById(R.id.tv_allMove);
        LinearLayout lr_ck = view.findViewById(R.id.lr_ck);
        CheckBox ck = view.findViewById(R.id.ck);
        TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);

        if (itemData != null) {
            // If whname is empty, the source label becomes a comma followed by stkid, or a lone
            // comma if stkid is also empty.
            String whid = !StringUtil.isEmpty(itemData.get("whname")) ? itemData.get("whname").toString()
                    : "," + (!StringUtil.isEmpty(itemData.get("stkid")) ? itemData.get("stkid").toString() : "");
            tv_whid.setText(whid);
            tv_storeNums.setText(!StringUtil.isEmpty(itemData.get("fqty")) ? itemData.get("fqty").toString() : "");
            et_toSkid.setText(!StringUtil.isEmpty(itemData.get("stkid")) ? itemData.get("stkid").toString() : "");
            // The target quantity starts at the full stock quantity, which makes the watcher below
            // tick "move all".
            et_toNums.setText(!StringUtil.isEmpty(itemData.get("fqty")) ? itemData.get("fqty").toString() : "");
            lr_ck.setEnabled(true);

            // The "move all" choice is stored under MOVEWHID. "1" means checked; any other value,
            // including the "2" written below, means unchecked.
            if (StringUtil.isSame(sp.getString(HuojiaXiangqingActivity.MOVEWHID), "1")) {
                ck.setChecked(true);
            } else {
                ck.setChecked(false);
            }
            lr_ck.setVisibility(View.VISIBLE);
        }

        tv_ok.setText("立即移货");


        //展示上次保存的目标仓库
        String lastWarehouseIdForLastInven = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid);
        String lastWarehouseIdForLastInvenId = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid);
        if (!StringUtil.isEmpty(lastWarehouseIdForLastInven)) {
            tv_toWhid.setText(lastWarehouseIdForLastInven);
            assignSkidId = lastWarehouseIdForLastInvenId;
            // The default location arrives asynchronously and replaces the stkid prefilled above.
            // idStr is passed as the product id.
            getDefaultStkid(tv_toWhid.getText().toString(), idStr, new IGetDefaultStkid() {
                @Override
                public void getStkid(String stkid) {
                    et_toSkid.setText(StringUtil.parseEmpty(stkid));
                }
            });
        }


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_toWhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectPicPopupWindow02(PartsDetailsActivity.this, 1, PartsDetailsActivity.this.loadDialog, idStr, new WhidInterfaceModle() {
                    @Override
                    public void sucess(CangModle cangModle) {
                        new SharedPreferencesHelper(PartsDetailsActivity.this).putString(
                                "QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid, cangModle.getName());
                        new SharedPreferencesHelper(PartsDetailsActivity.this).putString(
                                "QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid, cangModle.getId());
                        tv_toWhid.setText(cangModle.getName());
                        // Picking a warehouse also replaces the target location with that
                        // warehouse's stkid.
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                        et_toSkid.setText(StringUtil.parseEmpty(cangModle.stkid));
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(view.findViewById(R.id.rl_toWhid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_scanSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter ensures the scanner starts at most once per click, even if the
                // permission callback fires more than once. Its result returns under request code
                // 199.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String type) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                                    intent.putExtra("morevalue", 1);
                                    startActivityForResult(intent, 199);
                                }

                            }
                        });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        et_toNums.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This keeps at most two decimals. For example, "1.234" becomes "1.23". Rewrites
                // happen only while the field has focus, so text set from code, such as "move
                // all", is left as is.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s);
                            et_toNums.setSelection(s.length());
                        }
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    if (et_toNums.hasFocus()) {
                        et_toNums.setText(s);
                        et_toNums.setSelection(2);
                    }
                }

                // When a leading zero is followed by anything other than a dot, the whole text is
                // replaced by its second character alone. For example, "05" becomes "5".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s.subSequence(1, 2));
                            et_toNums.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A quantity at or above stock forces "move all" on, overriding the stored
                // preference. A quantity above stock is clamped. For example, with stock 10,
                // typing 12 resets the field to 10. The resulting setText runs this watcher again,
                // but then the values are equal and it stops.
                if (MyIntegerUtils.parseDouble(s.toString()) >= MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())) {
                    lr_ck.setEnabled(true);
                    ck.setChecked(true);
                    lr_ck.setVisibility(View.VISIBLE);

                    if(MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())){
                        et_toNums.setText(tv_storeNums.getText().toString());
                    }
                } else {
                    // Below stock the checkbox is unchecked and hidden, so isAllMove is sent as
                    // "0".
                    lr_ck.setEnabled(false);
                    ck.setChecked(false);
                    lr_ck.setVisibility(View.GONE);
                }
            }

        });

        tv_allMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_toNums.setText(tv_storeNums.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lr_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling here also stores the choice, so the next dialog starts with it.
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

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isAllMove = ck.isChecked() ? "1" : "0";
                // Both a target warehouse and a target quantity are required before the move
                // request is sent.
                if (!StringUtil.isEmpty(tv_toWhid.getText().toString()) && !StringUtil.isEmpty(et_toNums)) {
                    // The check compares the displayed names, target against source, not their
                    // ids.
                    if (StringUtil.isSame(tv_toWhid.getText().toString(), tv_whid.getText().toString())) {
                        ToastUtil.showmToast(PartsDetailsActivity.this, "相同仓库不允许移货！");
                        // The click is tracked here because this path returns early. Every other
                        // path is tracked at the end.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    allMoveProdInfo(itemData, isAllMove, loadDialog);
                } else {
                    ToastUtil.showToast(PartsDetailsActivity.this, "目标仓库，目标数量不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface IGetDefaultStkid {
        void getStkid(String stkid);
    }

    /**
     * These are read by getXiuHuoJia, moveWhid and lisnerItemScan, and are expected to be set
     * before those run.
     */
    String code, isbatchcontrol;

    /**
     * 获取默认货位
     */
    public void getDefaultStkid(String whName, String prodid, final IGetDefaultStkid iGetDefaultStkid) {
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetStoreAndStkIdList", mUser.rentid);
        paramats.setParameter("prodId", prodid);
        // The request itself sends only prodId. whName is only handed to the response listener
        // together with the callback.
        ApiCaller2 apiCaller2 = new ApiCaller2(new ActivityCutMainAddListener(this, iGetDefaultStkid, whName));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

}
