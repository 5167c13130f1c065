package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {

    List<GoDownUpdateModle> mListTemp = new ArrayList<>();
    TextView tv_yetBottom;
    GetStockOutAndInList getStockOutAndInList;
    int docnoScanType;
    Dialog dialogHandle_Xiang;

    /** 底部 */
    public void setBottomDatas() {
        // 底部隐藏的展示在这兰，进行相关数据运算
        String itemCount = ""; //已拣
        // Totals are kept as strings and start empty. parseEmptyNumber handles the case where
        // nothing was picked.
        String totalPieces = "";
        // Only rows with a picked quantity above zero are counted. For example, rows picked 2, 0
        // and 3 give 2 items and 5 pieces.
        for (int i = 0; i < mListTemp.size(); i++) {
            if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) > 0) {
                itemCount = MyDoubleUtils.add(itemCount, "1");
                totalPieces = MyDoubleUtils.add(totalPieces, mListTemp.get(i).pickqtytemp);
            }
        }

        // The bottom summary is written only when docnoScanType is 1. reftype 1 is labelled as
        // picked up; any other reftype is labelled as picked.
        if (docnoScanType == 1) {
            tv_yetBottom.setText((getStockOutAndInList.reftype == 1 ? "已提货" : "已拣货:") + StringUtil.parseEmptyNumber(itemCount) + "项 "
                    + StringUtil.parseEmptyNumber(totalPieces) + "件");
        }

    }

    @Override
    public void morePackInfo(GoDownUpdateModle goDownUpdateModle) {
        // Keep this before the dialog opens. The add button in the dialog appends new security
        // codes to this model's codeInfos.
        goDownUpdateModlePack = goDownUpdateModle;
        setDialogXiang(goDownUpdateModle.codeInfos, goDownUpdateModle.refbilltypeid,goDownUpdateModle.refiorder);
    }


    @Override
    public void assignNullSkid(GoDownUpdateModle goDownUpdateModle) {
        showNullSkidDialog(goDownUpdateModle, null);
    }

    @Override
    public void editProdNums(GoDownUpdateModle goDownUpdateModle) {
        boolean picnum = false;
        // reftype 0 reads the "isOutPick" setting, any other reftype reads "isInPick". A missing
        // setting counts as "0".
        if (getStockOutAndInList.reftype == 0) {
            picnum = StringUtil.isSame(AppContext.getInstance().get("isOutPick") != null ? AppContext.getInstance().get("isOutPick").toString() : "0", "1");
        } else {
            picnum = StringUtil.isSame(AppContext.getInstance().get("isInPick") != null ? AppContext.getInstance().get("isInPick").toString() : "0", "1");
        }

        // Manual quantity editing is blocked only when that setting is "1" and the part has both
        // isbarcode and isscan set to "1".
        if (picnum && StringUtil.isSame(goDownUpdateModle.isbarcode, "1")
                && StringUtil.isSame(goDownUpdateModle.isscan, "1")) {
            ToastUtil.showToast("此配件受条码管制，必须先进行扫码!");
            return;
        }

        showEditDialog(goDownUpdateModle);
    }

    @Override
    public void batchSearch(GoDownUpdateModle goDownUpdateModle) {
        showbatchSearch(goDownUpdateModle, goDownUpdateModle.prodid, goDownUpdateModle.refiorder,
                goDownUpdateModle.refcode, goDownUpdateModle.id, goDownUpdateModle.prodcode, goDownUpdateModle.whid,
                goDownUpdateModle.qty);
    }

    MyAdapterdialog adapterdialog;
    TextView tv_xiangma;
    EditText et_search_security;
    int tag;

    /**
     * 扫描数据时，关于相关包装的数据展示
     *
     * @param goDownXiangModles
     */
    public void setDialogXiang(List<GoDownUpdateModle> goDownXiangModles, String refbilltypeid,String refiorder) {

        // Each call builds a new dialog and overwrites dialogHandle_Xiang. A previously opened
        // dialog is no longer referenced here.
        dialogHandle_Xiang = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(GodownUpdateActivity.this).inflate(R.layout.dialog_new_godown, null);
        dialogHandle_Xiang.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle_Xiang.setContentView(inflate);
        dialogHandle_Xiang.show();
        lisnerItemDialogXiang(inflate, dialogHandle_Xiang, goDownXiangModles, refbilltypeid,refiorder);
        // Width is applied after show(). It is 90% of the screen width, so a 1080 px wide screen
        // gives a 972 px dialog.
        Display d = GodownUpdateActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle_Xiang.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle_Xiang.getWindow().setAttributes(p); // 设置生效


    }

    List<GoDownUpdateModle> goDownXiangModlesTemp = new ArrayList<>();
    boolean isClick;
    String refiorder;

    public void lisnerItemDialogXiang(View inflate, final Dialog dialogHandle, final List<GoDownUpdateModle> goDownXiangModles,final String refbilltypeid,final String refiorder) {
        // The adapter is bound to this list. It is cleared and refilled rather than replaced, so
        // the adapter stays attached. The caller's list is copied here and not modified.
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(goDownXiangModles);
        this.refiorder=refiorder;

        TextView tv_security = inflate.findViewById(R.id.tv_security);
        TextView tv_batchCode = inflate.findViewById(R.id.tv_batchCode);
        View v_security = inflate.findViewById(R.id.v_security);
        View v_batchCode = inflate.findViewById(R.id.v_batchCode);

        // Only "SS" bills get both tabs, with the security tab active. Other bills hide the batch
        // tab and disable both tab headers so neither can be switched.
        if (StringUtil.isSame(refbilltypeid,"SS")) { // 如果是配件出库

            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.VISIBLE);
            v_security.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the tab layout in place while marking the security
            // tab as active.
            v_batchCode.setVisibility(View.INVISIBLE);

            tv_security.setTextColor(getResources().getColor(R.color.color_juse));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_juse);
            v_batchCode.setBackgroundResource(R.color.color_juse);
            tv_security.setEnabled(true);
            tv_batchCode.setEnabled(true);

        } else {
            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.GONE);
            v_security.setVisibility(View.VISIBLE);
            v_batchCode.setVisibility(View.GONE);

            tv_security.setTextColor(getResources().getColor(R.color.color_black));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_divider);
            v_batchCode.setBackgroundResource(R.color.color_divider);
            tv_security.setEnabled(false);
            tv_batchCode.setEnabled(false);
        }
        tv_xiangma = inflate.findViewById(R.id.tv_xiangma);
        et_search_security = inflate.findViewById(R.id.et_search_security);
        RelativeLayout rl_scan_add = inflate.findViewById(R.id.rl_scan_add);
        RelativeLayout rl_scan = inflate.findViewById(R.id.rl_scan);
        TextView tv_order = inflate.findViewById(R.id.tv_order);
        TextView tv_all = inflate.findViewById(R.id.tv_all);


        ListView listView = (ListView) inflate.findViewById(R.id.lv_dialog);
        adapterdialog = new MyAdapterdialog(goDownXiangModlesTemp);
        listView.setAdapter(adapterdialog);
        setXiangOrSecurityCode(goDownXiangModles);
        setXiangOrSecurityOrder(goDownXiangModles);
        // The dialog always opens on the "order" tab.
        tag = 0;

        inflate.findViewById(R.id.img_x).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed only when it is still showing and the activity is not
                // finishing.
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_scan_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // v_batchCode is visible only while the batch-code tab is selected. For "SS" bills
                // this decides whether the button adds a batch code or a security code.
                if (StringUtil.isSame(refbilltypeid,"SS")&&v_batchCode.getVisibility()==View.VISIBLE) { // 如果是配件出库
                        // If the first row has datasource "1", new batch codes are refused for the
                        // whole list.
                        if(goDownXiangModlesTemp!=null&&goDownXiangModlesTemp.size()!=0&&StringUtil.isSame(goDownXiangModlesTemp.get(0).datasource,"1")){
                            ToastUtil.showToast("批次码管控配件增加的开单批次数据不能新增！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        if(StringUtil.isEmpty(et_search_security.getText().toString())){
                            ToastUtil.showToast("批次码不能为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        getSalSaleActionAddBatchCode(refiorder,et_search_security.getText().toString().trim());

                }else {
                    // tag 1 is the "all" tab. New security codes may only be added from the
                    // "order" tab (tag 0).
                    if (tag == 1) {
                        ToastUtil.showToast("请在单个的页签下新增防伪码!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (StringUtil.isEmpty(et_search_security.getText().toString())) {
                        ToastUtil.showToast("防伪码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    isClick = true;
                    GoDownUpdateModle modle = new GoDownUpdateModle();
                    modle.security_code = et_search_security.getText().toString();
                    modle.tag = 0;
                    // A code is added only when getOrderSecurity accepts it. Added rows carry
                    // security_code_tag "1" and tag 0.
                    if (getOrderSecurity(et_search_security.getText().toString())) {
                        modle.security_code_tag = "1";
                        // The list shown in the dialog is this same codeInfos list when opened
                        // from morePackInfo. That is why the "order" tab refresh also shows codes
                        // added here.
                        goDownUpdateModlePack.codeInfos.add(modle);

                        setXiangOrSecurityCode(goDownUpdateModlePack.codeInfos);
                        setXiangOrSecurityOrder( goDownUpdateModlePack.codeInfos);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The permission callback can fire more than once for one tap. The counter is an
                // array so the anonymous listener can change it, and only the first grant opens
                // the scanner.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent openCameraIntent = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                            openCameraIntent.putExtra("morevalue", 1);
                            // Request code 399 identifies this scan in onActivityResult.
                            // "morevalue" is set to 1 for this entry point.
                            startActivityForResult(openCameraIntent, 399);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 0;
                tv_order.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_all.setBackground(null);
                tv_order.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_all.setTextColor(getResources().getColor(R.color.color_black));

                setXiangOrSecurityCode(goDownXiangModles);
                setXiangOrSecurityOrder(goDownXiangModles);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 1;
                tv_order.setBackground(null);
                tv_all.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_order.setTextColor(getResources().getColor(R.color.color_black));
                tv_all.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                setXiangOrSecurityCodeAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_security.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_juse));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
                v_security.setVisibility(View.VISIBLE);
                v_batchCode.setVisibility(View.INVISIBLE);
                tv_order.setVisibility(View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                et_search_security.setText("");
                et_search_security.setHint("请输入防伪码");
                // Restores the rows from the codes the dialog was opened with. The batch tab may
                // have replaced them.
                goDownXiangModlesTemp.clear();
                goDownXiangModlesTemp.addAll(goDownXiangModles);
                adapterdialog.notifyDataSetChanged();
                setXiangOrSecurityCode(goDownXiangModlesTemp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_batchCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_black));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_juse));
                v_security.setVisibility(View.INVISIBLE);
                v_batchCode.setVisibility(View.VISIBLE);
                tv_order.setVisibility(View.GONE);
                tv_all.setVisibility(View.GONE);
                et_search_security.setText("");
                et_search_security.setHint("请输入批次码");
                // Batch codes are fetched again on every switch to this tab, keyed by refiorder.
                getbatchCode(refiorder);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    GoDownUpdateModle goDownUpdateModlePack;

    public void getSalSaleActionAddBatchCode(String  refiorder,String batchCode) {
        showLoadDialog();
        Paramats mParamats = new Paramats("SalSaleAction.AddBatchCode", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        // refiorder is sent as saleDetailId.
        mParamats.setParameter("saleDetailId", refiorder);
        mParamats.setParameter("batchCode", batchCode);
        // refiorder is handed to the callback as well as sent in the request.
        ApiCaller2 apiCaller = new ApiCaller2(new GetSalSaleActionAddBatchCode(this, refiorder));
        apiCaller.entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

       public void getbatchCode( String refiorder) {
        showLoadDialog();
        Paramats mParamats = new Paramats("SalSaleAction.GetBatchCodes", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("saleDetailId", refiorder);
        ApiCaller2 apiCaller = new ApiCaller2(new GetbatchCode(this));
        apiCaller.entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

    public void getSalSaleActionDeleteBatchCode( final String refiorder,String batchCode) {
        showLoadDialog();
        Paramats mParamats = new Paramats("SalSaleAction.DeleteBatchCode", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("saleDetailId", refiorder);
        mParamats.setParameter("batchCode", batchCode);
        ApiCaller2 apiCaller = new ApiCaller2(new GetSalSaleActionDeleteBatchCode(this,refiorder));
        apiCaller.entrace(Constant.getErpUrl(this), mParamats, this, false);
    }
}
