package com.synetec.handscannerupdate.market.pack_update.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.adapt.PackCooperationAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.synetec.handscannerupdate.mymodle.PackCooperationModle;
import com.synetec.handscannerupdate.mymodle.PackHandDetailsModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {


    /**
     * 普通打包清单
     */
    private class GetPackageActionGetPacksPrintInfo extends DefaultHttpCallback {
        public GetPackageActionGetPacksPrintInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Any response that parses counts as success and closes the screen. Only a parse
            // failure shows the generic server error.
            ReturnValue returnValues = (ReturnValue) MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValues != null) {
                finish();
            } else {
                ToastUtil.showToast(PackListInfoActivity.this.getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server's own message when the body parses, and the loading dialog is
            // dismissed after the toast.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this.getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * packageIds, newPackQty and the item are also handed to the callback, so it can use them once
     * the response arrives.
     */
    protected void getPackageActionProdDetailsPackGroupOnly(String packageIds, String newPackQty, PackListInfoModle modle) {

        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.ProdDetailsPackGroup", mUser.rentid);
        // packListModle must be set before this runs, because docnos and customerid are read from
        // it.
        paramats.setParameter("docnos", packListModle.docnos);
        paramats.setParameter("customerId", packListModle.customerid);
        paramats.setParameter("packageIds", packageIds);
        paramats.setParameter("newPackQty", StringUtil.subZeroAndDot(newPackQty));
        List<PackHandDetailsModle> list = new ArrayList<>();
        // Only rows whose parsed yetQty is above zero are sent. If none qualify, an empty JSON
        // array goes out as packDetails.
        for (int j = 0; j < modle.docnosList.size(); j++) {
            double yetQty = MyIntegerUtils.parseDouble(modle.docnosList.get(j).yetQty);
            if (yetQty > 0) {
                PackHandDetailsModle packHandDetailsModle = new PackHandDetailsModle();
                packHandDetailsModle.Refbillcode = modle.docnosList.get(j).docno;
                packHandDetailsModle.DocId = modle.docnosList.get(j).mid;
                packHandDetailsModle.DetailId = modle.docnosList.get(j).detailid;
                packHandDetailsModle.ProdId = modle.prodid;
                packHandDetailsModle.Qty = modle.docnosList.get(j).yetQty;
                // This path always sends the no-code pack type, unlike the full save, which picks
                // it per item.
                packHandDetailsModle.PackType = "nocodepacking";
                list.add(packHandDetailsModle);
            }
        }
        paramats.setParameter("packDetails", JSON.toJSONString(list));
        new ApiCaller2(new GetPackageActionProdDetailsPackGroupOnly(PackListInfoActivity.this, packageIds, newPackQty, modle)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * 获取打包协作人
     */
    public void getPackageActionGetPackUsers() {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPackMainUsers", mUser.rentid);
        new ApiCaller2(new GetPackageActionGetPackUsers(PackListInfoActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    Dialog dialogHandle;
    CheckBox ck_cooperationTemp;


    LinearLayout lr_bottom;

    /**
     * Supplies docnos and customerid for the requests that use it, so it must be set first.
     */
    PackListModle packListModle;
    List<PackListInfoModle> mList = new ArrayList<>();

    /**
     * Ids of packages already packed, sent when saving collaborators and when fetching print info.
     */
    String packageYetIds = "";

    /**
     * Shared by every collaborator dialog, so rows stay between openings.
     */
    List<PackCooperationModle> listPackCooperations = new ArrayList<>();
    PackCooperationAdapter packCooperationAdapter;

    /**
     * 显示打包协作人dialog
     */
    public void packCooperationDialog() {

        dialogHandle = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_u_pack_cooperation, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        lisnerItemCooperation(dialogHandle, view);
        // Shows the dialog only while the activity is not finishing, since showing it on a
        // finishing activity can fail.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // Attributes are set after show so the window exists. A factor of 1.0 makes the dialog
        // fill the screen's width and height.
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕的1.0
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        dialogHandle.getWindow().setAttributes(p);
        // The back key cannot close the dialog. Only the cancel text and the close icon dismiss
        // it.
        dialogHandle.setCancelable(false);

    }

    /**
     * 初始化打包协作人dialog
     */
    public void lisnerItemCooperation(final Dialog dialog, View view) {
        // The checkbox reference outlives each dialog, so it is cleared before a new dialog is
        // built. Otherwise a stale average choice would carry over.
        if (null != ck_cooperationTemp) {
            ck_cooperationTemp.setChecked(false);
        }
        ImageView x_cooperation = (ImageView) view.findViewById(R.id.x_cooperation);
        ListView lv_cooperation = (ListView) view.findViewById(R.id.lv_cooperation);
        TextView tv_savePackCooperation = (TextView) view.findViewById(R.id.tv_savePackCooperation);
        LinearLayout lr_bottom = (LinearLayout) view.findViewById(R.id.lr_bottom);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        // 只需要确定 和 取消
        tv_savePackCooperation.setVisibility(View.GONE);
        lr_bottom.setVisibility(View.VISIBLE);

        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);// 打包协作人
        tv_title.setText("设置打包协作人");
        tv_ok.setText("保存");
        PackCooperationModle packCooperationModle;

        // The collaborator list persists across openings of the dialog, so the current user is
        // added only once, when the list is empty. That default row has weight 0 and cannot be
        // deleted.
        if (listPackCooperations.size() == 0) {//如果没有数据，默认为自己
            packCooperationModle = new PackCooperationModle();
            packCooperationModle.name = mUser.username;
            packCooperationModle.id = mUser.userid;
            packCooperationModle.proportion = "0";
            packCooperationModle.isDel = false;
            packCooperationModle.isSelectPackMan = true;
            packCooperationModle.isEidtext = true;
            listPackCooperations.add(packCooperationModle);
        }


        packCooperationAdapter = new PackCooperationAdapter(PackListInfoActivity.this, listPackCooperations);
        lv_cooperation.setAdapter(packCooperationAdapter);
        packCooperationAdapter.setPackCoopertionOnClick(new PackCooperationAdapter.PackCoopertionOnClick() {


            @Override
            public void addpackCoo() {
                // New rows start with an empty id. Saving refuses until each one has a user picked
                // through getPackCoo.
                PackCooperationModle packCooperationModle = new PackCooperationModle();
                packCooperationModle.name = "";
                packCooperationModle.id = "";
                packCooperationModle.proportion = "0";
                packCooperationModle.isDel = true;
                packCooperationModle.isSelectPackMan = true;
                packCooperationModle.isEidtext = true;
                listPackCooperations.add(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            @Override
            public void getPackCoo(TextView tv_name, PackCooperationModle packCooperationModle) {
                getUserActionGetUsers(tv_name, packCooperationModle);
            }

            @Override
            public void delPackCoo(PackCooperationModle packCooperationModle) {
                listPackCooperations.remove(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            @Override
            public void cooperation(CheckBox ck_cooperation) {
                // Keeps the adapter's checkbox so the save handler and later dialogs can read or
                // reset it. Checking it locks every row's weight, and unchecking makes them
                // editable again.
                ck_cooperationTemp = ck_cooperation;
                if (ck_cooperation.isChecked()) {
                    ck_cooperation.setChecked(false);
                    ck_cooperationTemp.setChecked(false);
                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = true;
                    }
                } else {
                    ck_cooperation.setChecked(true);
                    ck_cooperationTemp.setChecked(true);
                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = false;
                    }
                }
                packCooperationAdapter.notifyDataSetChanged();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存打包协作人
                int average = 0;
                // 选择了平均分配，或者权重不可编辑时，算是选择了平均比
                if ((ck_cooperationTemp != null && ck_cooperationTemp.isChecked()) || (listPackCooperations.size() != 0 && !listPackCooperations.get(0).isEidtext)) {
                    average = 1;
                }
                // The sum is kept as a string and built with MyDoubleUtils.add, so weights "30"
                // and "70" give a total that parses to 100. The check needs exactly 100 and
                // applies only when average is 0.
                String sum = 0 + "";
                for (int i = 0; i < listPackCooperations.size(); i++) {
                    // A row without an id aborts the save. The click is still tracked before every
                    // early return, just as on the normal path.
                    if (StringUtil.isEmpty(listPackCooperations.get(i).id)) {
                        ToastUtil.showToast("协作人未全部输入完成!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    sum = MyDoubleUtils.add(listPackCooperations.get(i).proportion, sum);
                }
                if (average == 0 && MyIntegerUtils.parseDouble(sum) != 100) {
                    ToastUtil.showToast("权重百分比总和未等于100%，无法保存");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The dialog is left open here. Closing it is left to the response handling.
                getPackageActionSetPackUsers(average);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        x_cooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 获取打包协作人列表信息
     */
    public void getUserActionGetUsers(TextView tv_name, PackCooperationModle packCooperationModle) {
        showLoadDialog();
        Paramats paramats = new Paramats("UserAction.GetUsers", mUser.rentid);
        // Requests only users flagged as packers.
        paramats.setParameter("is_packer", "1");
        new ApiCaller2(new GetUserActionGetUsers(this, tv_name, packCooperationModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 保存打包协作人
     */
    public void getPackageActionSetPackUsers(int average) {
        // This buffer only decides whether to send. Every row appends a trailing comma, so it is
        // empty only when the list is empty. A row with id "u1", name "A" and proportion "50"
        // yields "u1_A_50,".
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < listPackCooperations.size(); i++) {
            PackCooperationModle packCooperationModles = listPackCooperations.get(i);
            sbf.append(packCooperationModles.id + "_" + packCooperationModles.name + "_" + packCooperationModles.proportion);
            sbf.append(",");
        }

        if (!StringUtil.isEmpty(sbf.toString())) {
            showLoadDialog();
            Paramats paramats = new Paramats("PackageAction.BatchSetPackUsers", mUser.rentid);
            paramats.setParameter("average", average);
            StringBuffer userInfos = new StringBuffer();
            for (int i = 0; i < listPackCooperations.size(); i++) {
                PackCooperationModle packCooperationModle = listPackCooperations.get(i);
                userInfos.append(packCooperationModle.id + "_" + packCooperationModle.name + "_" + packCooperationModle.proportion);
                userInfos.append(",");
            }

            paramats.setParameter("userInfos", userInfos.toString());


            // Marks the saved users as packing supervisors for the packages in packageYetIds.
            paramats.setParameter("isSetMain", "1");//设置打包主管:是
            paramats.setParameter("packageIds", packageYetIds);
            new ApiCaller2(new GetPackageActionSetPackUsers(PackListInfoActivity.this, average)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
        }
    }

    /**
     * 普通打包清单
     */
    public void getPackageActionGetPacksPrintInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.SaveUndoPackBillDetails", mUser.rentid);
        List<PackHandDetailsModle> list = new ArrayList<>();
        // Collects the packed quantity of every item in mList, not just one. On success the
        // callback closes the activity.
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).docnosList.size(); j++) {
                double yetQty = MyIntegerUtils.parseDouble(mList.get(i).docnosList.get(j).yetQty);
                if (yetQty > 0) {
                    PackHandDetailsModle packHandDetailsModle = new PackHandDetailsModle();
                    packHandDetailsModle.Refbillcode = mList.get(i).docnosList.get(j).docno;
                    packHandDetailsModle.DocId = mList.get(i).docnosList.get(j).mid;
                    packHandDetailsModle.DetailId = mList.get(i).docnosList.get(j).detailid;
                    packHandDetailsModle.ProdId = mList.get(i).prodid;
                    packHandDetailsModle.Qty = mList.get(i).docnosList.get(j).yetQty;
                    // Scanned items are sent as code packing and the rest as no-code packing.
                    packHandDetailsModle.PackType = mList.get(i).isScanProd ? "codepacking" : "nocodepacking";
                    list.add(packHandDetailsModle);
                }
            }
        }
        paramats.setParameter("packDetails", JSON.toJSONString(list));
        new ApiCaller2(new GetPackageActionGetPacksPrintInfo(PackListInfoActivity.this)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * The style is passed only to the callback. Identity fields are sent again as explicit
     * parameters besides the rentid given to Paramats.
     */
    public void PackageActionGetPacksPrintInfo(final int style) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPacksPrintInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);//租户ID
        paramats.setParameter("chainid", mUser.chainid);//仓店ID,当前登录仓店ID
        paramats.setParameter("userid", mUser.userid);//员工ID
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", packListModle.customerid);
        paramats.setParameter("packAgeIds", packageYetIds);
        new ApiCaller2(new PackageActionGetPacksPrintInfo(PackListInfoActivity.this, style)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
    }

}
