package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.model.OverlookGodownModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    boolean isClick;
    private TextView tv_mode;

    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();

    String mid = "";

    String isChuOrRu = "";

    String danHao = "";

    String cangName = "";

    String wqty = "";

    String pqty = "";

    /**
     * Receives the quantity text that showEditNums accepted.
     */
    public interface GetEditNums {
        public void sucess(String nums);
    }

    private class GetStockInActionConfirmSingleStockIn extends DefaultHttpCallback {

        public GetStockInActionConfirmSingleStockIn(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The response is parsed, but neither success nor failure is acted on.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }
    }

    /**
     * Changes the scanned count on whichever model is non-null, with the first taking precedence,
     * then copies the count to every row of myAllGoDownModles with the same product and warehouse,
     * so duplicate rows stay in step. If both models are null, nothing changes.
     */
    public void setScanNums(RuOrChuGoDownModle ruOrChuGoDownModle, MyGoDownModle myGoDownModle, boolean isPlus) {
        if (isPlus) {
            if (ruOrChuGoDownModle != null) {
                ruOrChuGoDownModle.passbarcodeqty = MyDoubleUtils.add(ruOrChuGoDownModle.passbarcodeqty, "1");
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, ruOrChuGoDownModle.prodid) && StringUtil.isSame(myAllGoDownModles.get(j).whid, ruOrChuGoDownModle.whid)) {
                        myAllGoDownModles.get(j).passbarcodeqty = ruOrChuGoDownModle.passbarcodeqty;
                    }
                }
            } else if (myGoDownModle != null) {
                myGoDownModle.passbarcodeqty = MyDoubleUtils.add(myGoDownModle.passbarcodeqty, "1");
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    // A MyGoDownModle is matched by peiId against prodid and by cangName against
                    // whid.
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, myGoDownModle.peiId) && StringUtil.isSame(myAllGoDownModles.get(j).whid, myGoDownModle.cangName)) {
                        myAllGoDownModles.get(j).passbarcodeqty = myGoDownModle.passbarcodeqty;
                    }
                }
            }
        } else {
            if (ruOrChuGoDownModle != null) {
                if (MyIntegerUtils.parseDouble(ruOrChuGoDownModle.pickqtytemp) < MyIntegerUtils.parseDouble(ruOrChuGoDownModle.passbarcodeqty)) {
                    ruOrChuGoDownModle.passbarcodeqty = ruOrChuGoDownModle.pickqtytemp;
                }
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, ruOrChuGoDownModle.prodid) && StringUtil.isSame(myAllGoDownModles.get(j).whid, ruOrChuGoDownModle.whid)) {
                        myAllGoDownModles.get(j).passbarcodeqty = ruOrChuGoDownModle.passbarcodeqty;
                    }
                }
            } else if (myGoDownModle != null) {
                if (MyIntegerUtils.parseDouble(myGoDownModle.YiJianNums) < MyIntegerUtils.parseDouble(myGoDownModle.passbarcodeqty)) {
                    myGoDownModle.passbarcodeqty = myGoDownModle.YiJianNums;
                }
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, myGoDownModle.peiId) && StringUtil.isSame(myAllGoDownModles.get(j).whid, myGoDownModle.cangName)) {
                        myAllGoDownModles.get(j).passbarcodeqty = myGoDownModle.passbarcodeqty;
                    }
                }
            }
        }
    }

    public void setIsAccomplishData() {
        // Only the presence of the extra matters, not its value. When present, the mode label and
        // the scan area are hidden.
        if (getIntent().hasExtra("isAccomplish")) {
            tv_mode.setVisibility(View.GONE);
            findViewById(R.id.rl_saoVisible).setVisibility(View.GONE);
        } else {
            tv_mode.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_saoVisible).setVisibility(View.VISIBLE);
        }
    }

    SharedPreferencesHelper sp;

    public void saveSharedpreferences(int isSaveOrDelete) {// 1 saves the list, 2 clears it
        // The key is per user and per document number. Any value other than 1 or 2 does nothing.
        if (isSaveOrDelete == 1) {
            String json = new Gson().toJson(myAllGoDownModles);
            sp.putString(mUser.userid + danHao, json);
        } else if (isSaveOrDelete == 2) {
            sp.putString(mUser.userid + danHao, "");
        }
    }

    public void getSharedpreferences() {
        // The in-memory list is replaced only when something is saved for this user and document.
        // The prompt below runs either way.
        if (!StringUtil.isEmpty(sp.getString(mUser.userid + danHao))) {
            List<RuOrChuGoDownModle> tempMyAllGoDownModles = new Gson().fromJson(sp.getString(mUser.userid + danHao), new TypeToken<List<RuOrChuGoDownModle>>() {
            }.getType());
            myAllGoDownModles.clear();
            if (tempMyAllGoDownModles != null && tempMyAllGoDownModles.size() != 0) {
                myAllGoDownModles.addAll(tempMyAllGoDownModles);
            }
        }
        getIsSharedpreferencesDialog();
    }

    public void getIsSharedpreferencesDialog() {
        if (myAllGoDownModles != null && myAllGoDownModles.size() != 0) {
            // The cancel button carries the accept label and the confirm button the cancel label.
            // So the cancel listener is the one that loads the saved list, and the confirm
            // listener discards it and fetches the document from the server again.
            new SweetAlertDialog(GodownActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("您上次有未处理的出入仓单数据，是否加载？")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            showLoadDialog();
                            setBaiDuInstence();
                            dismissLoadDialog();
                            setListDatas();
                            getFirstDatas();
                            sDialog.dismiss();
                            isClick = true;
                            setEmpname();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            if (isChuOrRu.equals("in")) {
                                getRuOrChuMa("StockInAction.GetStockInDetailById");
                            } else if (isChuOrRu.equals("out")) {
                                getRuOrChuMa("StockOutAction.GetStockOutDetailInfoList");
                            }
                        }
                    })
                    .show();
        } else {
            // With no saved rows, the document is fetched directly. Any isChuOrRu other than "in"
            // or "out" fetches nothing.
            if (isChuOrRu.equals("in")) {
                getRuOrChuMa("StockInAction.GetStockInDetailById");
            } else if (isChuOrRu.equals("out")) {
                getRuOrChuMa("StockOutAction.GetStockOutDetailInfoList");
            }
        }
    }

    public void setListDatas() {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            // Both quantities are taken as absolute values, so signed quantities still give a
            // positive remainder: qty "-5" and pickqtytemp "2" give "3". This runs before an empty
            // pickqtytemp is defaulted to "0" below.
            double daiJianQty = Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty)) - Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp));
            myAllGoDownModles.get(i).daiJianQty = StringUtil.subZeroAndDot("" + daiJianQty);
            // qty is made absolute only after the remainder is computed, and it is rebuilt from a
            // double, so "-5" becomes "5.0".
            myAllGoDownModles.get(i).qty = "" + Math.abs(StringUtil.parseDouble(myAllGoDownModles.get(i).qty));

            if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                myAllGoDownModles.get(i).box_code_count = "0";
            }
            if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                myAllGoDownModles.get(i).pickqtytemp = "0";
            }

        }
    }

    public void getStockInActionConfirmSingleStockIn(String id, String qty) {
        // Confirming a single line is only for inbound documents. Outbound ones return without a
        // request.
        if (isChuOrRu.equals("out")) return;

        final Paramats paramats = new Paramats("StockInAction.ConfirmSingleStockIn", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", mid);
        paramats.setParameter("id", id);
        paramats.setParameter("qty", qty);

        ApiCaller2 aq = new ApiCaller2(new GetStockInActionConfirmSingleStockIn(GodownActivity.this));
        aq.entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    /**
     * Sends the document's wqty and pqty, and the current user as checker. tv_sure and flag are
     * handed to the callback.
     */
    public void getCommonActionGetDeliveryArea(TextView tv_sure, int flag) {
        showLoadDialog();
        final Paramats paramats = new Paramats("CommonAction.GetDeliveryArea", mUser.rentid);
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
        ApiCaller2 aq = new ApiCaller2(new GetCommonActionGetDeliveryArea(GodownActivity.this, tv_sure, flag));
        aq.entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);

    }

    public void getStockOutInActionEditStkOutDeliverArea(TextView tv_NowAdree, String endoseid, String adreessName) {
        showLoadDialog();
        final Paramats paramats = new Paramats("StockOutInAction.EditStkOutDeliverArea", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", mid);
        paramats.setParameter("deliveryareaId", endoseid);

        ApiCaller2 aq = new ApiCaller2(new GetStockOutInActionEditStkOutDeliverArea(GodownActivity.this, tv_NowAdree, adreessName, endoseid));
        aq.entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    List<OverlookGodownModle> listOverlook;

    Gson gson;

    public boolean isOverlookProdSkid(RuOrChuGoDownModle ruOrChuGoDownModle, MyGoDownModle myGoDownModle) {
        if (!"".equals(sp.getString("listOverlook"))) {
            if (gson == null) gson = new Gson();
            // The stored list is parsed again on every call. That makes listOverlook the list the
            // overlook button later appends to.
            listOverlook = gson.fromJson(sp.getString("listOverlook"), new TypeToken<List<OverlookGodownModle>>() {
            }.getType());
            if (listOverlook != null) {
                for (int i = 0; i < listOverlook.size(); i++) {
                    // A row counts as overlooked only when document, product and warehouse all
                    // match. With both models null, product and warehouse are compared against "".
                    if (StringUtil.isSame(listOverlook.get(i).docno, danHao) && StringUtil.isSame(listOverlook.get(i).prodId, ruOrChuGoDownModle != null ? ruOrChuGoDownModle.prodid : (myGoDownModle != null ? myGoDownModle.peiId : "")) && StringUtil.isSame(listOverlook.get(i).whid, ruOrChuGoDownModle != null ? ruOrChuGoDownModle.whid : (myGoDownModle != null ? myGoDownModle.cangName : ""))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    Dialog dialogNullSkidHandle;
    LineEditText et_skid;

    public void showNullSkidDialog(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle, final GodownActivityCallback.IisStkidSucess iIsStkidSucess) {

        dialogNullSkidHandle = new Dialog(GodownActivity.this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(GodownActivity.this);
        View view = inflater.inflate(R.layout.dialog_u_godown_null_skid, null);
        dialogNullSkidHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNullSkidHandle.setContentView(view);
        if (dialogNullSkidHandle != null && !dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
            dialogNullSkidHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogNullSkidHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080 px wide screen gives a 972 px wide dialog.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogNullSkidHandle.getWindow().setAttributes(p); // 设置生效
        dialogNullSkidHandle.setOnKeyListener(keylistener);
        dialogNullSkidHandle.setCancelable(false);

        et_skid = view.findViewById(R.id.et_skid);
        ImageView img_scanSkid = view.findViewById(R.id.img_scanSkid);
        TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_overlook = view.findViewById(R.id.tv_overlook);

        // the overlook option is hidden when the shelf check is enforced
        if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
            tv_overlook.setVisibility(View.GONE);
        } else {
            tv_overlook.setVisibility(View.VISIBLE);
        }

        img_scanSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opens the scanner only on the first permission callback
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String msg) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(GodownActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 199);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty shelf keeps the dialog open. Otherwise the dialog closes first and
                // updateInventory gets the typed shelf text.
                if (StringUtil.isEmpty(et_skid.getText().toString())) {
                    ToastUtil.showToast("还未输入任何货架");
                } else {

                    if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
                        dialogNullSkidHandle.dismiss();
                    }
                    updateInventory(ruOrChuGoDownModle, myGoDownModle, et_skid.getText().toString(), iIsStkidSucess);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; iIsStkidSucess is never called on this path.
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // remembers this product and warehouse of the document as overlooked
        tv_overlook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                // Stores document, product and warehouse so that isOverlookProdSkid returns true
                // for this row from now on.
                if (ruOrChuGoDownModle != null) {
                    OverlookGodownModle overlookGodownModle = new OverlookGodownModle();
                    overlookGodownModle.docno = danHao;
                    overlookGodownModle.prodId = ruOrChuGoDownModle.prodid;
                    overlookGodownModle.whid = ruOrChuGoDownModle.whid;
                    if (listOverlook == null) listOverlook = new ArrayList<>();
                    listOverlook.add(overlookGodownModle);
                } else if (myGoDownModle != null) {
                    OverlookGodownModle overlookGodownModle = new OverlookGodownModle();
                    overlookGodownModle.docno = danHao;
                    overlookGodownModle.prodId = myGoDownModle.peiId;
                    overlookGodownModle.whid = myGoDownModle.cangName;
                    if (listOverlook == null) listOverlook = new ArrayList<>();
                    listOverlook.add(overlookGodownModle);
                }
                if (gson == null) gson = new Gson();
                // Writes back the whole in-memory list, which is whatever was last loaded plus the
                // new entry.
                String json = gson.toJson(listOverlook);
                sp.putString("listOverlook", json);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * ruOrChuGoDownModle must not be null. Its qty both pre-fills the input and bounds it.
     */
    public void showEditNums(final RuOrChuGoDownModle ruOrChuGoDownModle, final GetEditNums getEditNums) {
        Dialog dialog = new Dialog(GodownActivity.this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(GodownActivity.this);
        View view = inflater.inflate(R.layout.dialog_u_edit_nums, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog != null && !dialog.isShowing() && !this.isFinishing()) {
            dialog.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);

        EditText et_nums = view.findViewById(R.id.et_nums);//    数量框
        et_nums.setText(StringUtil.subZeroAndDot(ruOrChuGoDownModle.qty));
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accepted range is above 0 and at most qty. With qty "10", "0" and "12" are
                // refused and "10" is accepted. The raw text, not the parsed number, is passed on.
                if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) <= 0) {
                    ToastUtil.showToast("拣货数必须大于0！");
                } else if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) > MyIntegerUtils.parseDouble(ruOrChuGoDownModle.qty)) {
                    ToastUtil.showToast("拣货数不能大于总数！");
                } else {
                    if (dialog != null && dialog.isShowing() && !GodownActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (getEditNums != null) {
                        getEditNums.sucess(et_nums.getText().toString());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing() && !GodownActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
