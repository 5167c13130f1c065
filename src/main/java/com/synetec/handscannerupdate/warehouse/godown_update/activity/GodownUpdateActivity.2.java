package com.synetec.handscannerupdate.warehouse.godown_update.activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateHlvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//出入库更新
public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {
    EditText et_search;
    SlideCutListView slideCutListView;
    TextView tv_orderTag;
    TextView tv_print;
    TextView tv_mode;
    TextView tv_sendAdree;
    TextView tv_yetOrder;
    ImageView img_eidtSendAdree;
    HorizontalListView hLv;
    GodownUpdateHlvAdapter godownUpdateHlvAdapter;
    List<Object> mListHlv = new ArrayList<>();
    GetStockOutAndInList getStockOutAndInList;
    GodownUpdateLvAdapter godownUpdateLvAdapter;
    LinearLayout lr_yet;
    LinearLayout lr_yetBottomEnd;
    RelativeLayout rl_null;
    int docnoScanType;
    int docnoScanTypeTemp;

    List<GoDownUpdateModle> mList = new ArrayList<>();
    List<GoDownUpdateModle> mListTemp = new ArrayList<>();

    //1-条码 2-箱码(添加) 3-箱码(删除) 4-防伪码(添加) 5-防伪码(删除) 6-厂家码 7-包装数过码
    int scanType = 1; //扫描模式
    @Override
    public void onClick(View v) {
        // Held in a one-element array so the permission callback below can assign it; a local
        // captured by an anonymous class must be effectively final.
        Intent[] intent={null};
        switch (v.getId()){
            case R.id.img_eidtSendAdree:
                getCommonActionGetDeliveryArea(tv_sendAdree, 1);
                break;
            case R.id.img_scan:{ //调扫码
                // Counts permission callbacks so the scanner opens only on the first one, even if
                // the listener fires more than once.
                int[] sucessTP={0};
                PermissionManger.checkPermission(mActivity,"", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener(){
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if(sucessTP[0]==1){
                            intent[0] = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // The scan result comes back to onActivityResult with request code 99.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
            }
            case com.mj_library.R.id.rl_back: //返回
                back();
                break;
            case R.id.tv_mode: //扫描模式
                // The meaning of a position depends on reftype. When reftype is 1, position 3
                // selects 厂家码 (scanType 6) instead of 防伪码(添加) (scanType 4).
                new SelectPicPopupWindow04(this, getStockOutAndInList.reftype==1?5:4, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position){
                            case 0:
                                scanType=1;
                                tv_mode.setText("条码");
                                et_search.setText("请扫码配件条码确认数量");
                                break;
                            case 1:
                                scanType=2;
                                tv_mode.setText("箱码(添加)");
                                et_search.setText("请扫码配件箱码确认数量");
                                break;
                            case 2:
                                scanType=3;
                                tv_mode.setText("箱码(删除)");
                                et_search.setText("请扫码配件箱码确认数量");
                                break;
                            case 3:
                                if(getStockOutAndInList.reftype==1){
                                    scanType=6;
                                    tv_mode.setText("厂家码");
                                    et_search.setText("请扫厂家码确认数量");
                                }else {
                                    scanType=4;
                                    tv_mode.setText("防伪码(添加)");
                                    et_search.setText("请扫码配件防伪码确认数量");
                                }
                                break;
                            case 4:
                                scanType=5;
                                tv_mode.setText("防伪码(删除)");
                                et_search.setText("请扫码配件防伪码确认数量");
                                break;
                            case 5:
                                scanType = 6;
                                tv_mode.setText("厂家码");
                                et_search.setText("请扫厂家码确认数量");
                                break;
                            case 6:
                                scanType = 7;
                                tv_mode.setText("包装数过码");
                                et_search.setText("请扫码配件条码确认数量");
                                break;
                        }
                    }
                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_orderTag: {//开始或完成拣货(提货)
                // The button text is the picking state. "开始…" starts picking and "完成…" finishes
                // it, so these strings must match the texts set below.
                if(StringUtil.isSame(tv_orderTag.getText().toString(),"开始拣货")||StringUtil.isSame(tv_orderTag.getText().toString(),"开始提货")) {
                    lr_yetBottomEnd.setVisibility(View.VISIBLE);
                    // Printing is hidden only when reftype is exactly 0. Any other non-1 value is
                    // treated as stock-out elsewhere but keeps the print button.
                    if (getStockOutAndInList.reftype == 0) {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.GONE);
                    lr_yet.setVisibility(View.VISIBLE);
                    tv_mode.setVisibility(View.VISIBLE);
                    if (getStockOutAndInList.reftype == 1) {
                        tv_orderTag.setText("完成提货");
                    } else {
                        tv_orderTag.setText("完成拣货");
                    }
                    // Start picking switches the adapter into scan mode before the server is told,
                    // so the rows redraw at once.
                    docnoScanType = 1;
                    godownUpdateLvAdapter.getTopParamt(1, docnoScanTypeTemp, getStockOutAndInList);
                    godownUpdateLvAdapter.notifyDataSetChanged();

                    getStockInActionStkInStartPicking();
                }else if(StringUtil.isSame(tv_orderTag.getText().toString(),"完成拣货")||StringUtil.isSame(tv_orderTag.getText().toString(),"完成提货")) {

                    for(int i=0;i<mListTemp.size();i++){
                        // The flag key depends on the bill type: reftype 0 uses isOutPick,
                        // anything else uses isInPick. A missing setting counts as "0", which
                        // skips the barcode check.
                        String pickKey = getStockOutAndInList.reftype==0?"isOutPick":"isInPick";
                        String isPick = AppContext.getInstance().get(pickKey)!=null?AppContext.getInstance().get(pickKey).toString():"0";
                        if (StringUtil.isSame(isPick, "1")) {
                            // Completion is blocked only for barcode-controlled, scanned lines
                            // whose picked quantity is still below qty. For example, pickqtytemp 3
                            // with qty 5 blocks it.
                            if (StringUtil.isSame(mListTemp.get(i).isbarcode, "1") && StringUtil.isSame(mListTemp.get(i).isscan, "1") && MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp )< MyIntegerUtils.parseDouble(mListTemp.get(i).qty)) {
                                ToastUtil.showToast("此张单据存在条码管制的配件，不能直接"+(getStockOutAndInList.reftype == 1?"提货":"拣货")+"完成");
                                // An early return skips the tracking call at the end of onClick,
                                // so it is made here first.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                    }
                    // If any line still has picknullqty above 0, the user confirms before saving
                    // as unfinished. Only the first such line opens the dialog.
                    for(int i=0;i<mListTemp.size();i++){
                        if(MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty)>0){
                            // The buttons are swapped on purpose. The cancel button reads "确定" and
                            // carries out the save; the confirm button only closes the dialog so
                            // picking can continue.
                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("当前出仓单据还未全部"+(getStockOutAndInList.reftype == 1?"提货":"拣货")+"完成，确定直接"+(getStockOutAndInList.reftype != 1?"出仓吗?":"入仓吗?"))
                                    .setCancelText("确定")
                                    .setConfirmText("继续"+(getStockOutAndInList.reftype == 1?"提货":"拣货"))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            if(getStockOutAndInList.reftype == 1){
                                                // reftype 1 saves through the stock-in action; every
                                                // other value saves through the stock-out action.
                                                saveDocno("StockInAction.StockInGetCode",null,true);
                                            }else {
                                                saveDocno("StockOutAction.StockOutGetCode",null,true);
                                            }
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    }).show();

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    // Everything is picked. As above, the cancel button ("确定") confirms the stock
                    // in or out, and the confirm button ("取消") only closes the dialog.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前出仓单据已经全部"+(getStockOutAndInList.reftype == 1?"提货":"拣货")+"完成，确定直接"+(getStockOutAndInList.reftype != 1?"出仓吗?":"入仓吗?"))
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    if(getStockOutAndInList.reftype == 1){
                                        outAndInOk("StockInAction.ScanConfirmStockIn",null);
                                    }else {
                                        outAndInOk("StockOutAction.ScanConfirmStockOut",null);
                                    }
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();



                }
                break;
            }
            case R.id.tv_print: //打印
                // When isMove is true, this click only clears the flag and nothing prints.
                if (!isMove) {
                    getStockOutActionGetStockOutDetailInfoList();
                } else {
                    isMove = false;
                }
                break;
            case R.id.tv_yetOrder://已完成
                // Every entry of mListHlv is cast to GoDownUpdateModle, so the list must hold only
                // that type. "已完成" clears every warehouse tab selection.
                for(int i=0;i<mListHlv.size();i++){
                    ((GoDownUpdateModle)mListHlv.get(i)).isSelectStkid=false;
                }
                godownUpdateHlvAdapter.notifyDataSetChanged();
                tv_yetOrder.setBackgroundResource(R.color.color_divider);
                setAllNumsIntoSelectPag(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isMove;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent==hLv){
            // Exactly one warehouse tab ends up selected: the tapped one.
            for(int i=0;i<mListHlv.size();i++){
                GoDownUpdateModle maintenanceModle=(GoDownUpdateModle)mListHlv.get(i);
                if(position==i){
                    maintenanceModle.isSelectStkid=true;
                }else {
                    maintenanceModle.isSelectStkid=false;
                }
            }
            godownUpdateHlvAdapter.notifyDataSetChanged();
            tv_yetOrder.setBackgroundResource(com.mj_library.R.color.white);
            setAllNumsIntoSelectPag(true);
        }else if(parent==slideCutListView){
            // position indexes mList directly, so mList must stay in row order. The batch dialog
            // opens only when all of these hold: the line is batch-controlled, both batch settings
            // are "1", and the line has a batch. A missing setting counts as "" and shows nothing.
            if(StringUtil.isSame(mList.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl")==null?"":AppContext.getInstance().get("isBatchCodeControl").toString(),"1")&&StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl")==null?"":AppContext.getInstance().get("billIsBatchCodeControl").toString(),"1")&&!StringUtil.isEmpty(mList.get(position).batch)){
                showBathCodeDialog(mList.get(position).batchCodeOnlys);
            }
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Callback for the start-picking request. A failure shows the server message, or a generic
     * error when the body cannot be parsed.
     */
    private class GetStockInActionStkInStartPicking extends DefaultHttpCallback {

        public GetStockInActionStkInStartPicking(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue crmRvt=GsonUtil.getPerson(result, ReturnValue.class);
            if(crmRvt!=null){
                ToastUtil.showToast(crmRvt.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //开拣
    public void getStockInActionStkInStartPicking() {
        // The ERP method name is StockInAction for both bill types; billType tells them apart.
        final Paramats paramats = new Paramats("StockInAction.StkStartPicking", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mId", getStockOutAndInList.id);
        // billType is the reverse of reftype: reftype 1 (stock-in) sends "0", any other value
        // sends "1".
        paramats.setParameter("billType", getStockOutAndInList.reftype==1?"0":"1");

        new ApiCaller2(
                new GetStockInActionStkInStartPicking(this)).entrace(
                Constant.getErpUrl(this), paramats, this, false);
    }

    //获取出库-入库数据
    public void getGodownDatas() {
        showLoadDialog();
        // reftype 1 loads stock-in detail lines; any other value loads stock-out lines.
        final Paramats paramats = new Paramats(getStockOutAndInList.reftype==1?"StockInAction.GetStkInDetailInfo":"StockOutAction.GetStkOutDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        // Only one page of up to 2000 lines is requested. Lines past 2000 are not loaded.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 2000;
        paramats.Pager = pager;

        new ApiCaller2(
                new GetGodownDatas(this)).entrace(
                Constant.getErpUrl(this), paramats, this, false);
    }


    //获取单据信息
    public void getStockOutActionGetStkOutInfo() {
        showLoadDialog();
        // Loads the bill header through the stock-in or stock-out action, chosen by reftype.
        final Paramats paramats = new Paramats(getStockOutAndInList.reftype==1?"StockInAction.GetStkInInfo":"StockOutAction.GetStkOutInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        new ApiCaller2(new GetStockOutActionGetStkOutInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //获取出库-入库明细仓库数据
    public void getStockOutActionGetStkOutDetailStks() {
        showLoadDialog();
        // Loads the warehouses used by the bill's lines, chosen by reftype like the other
        // requests.
        final Paramats paramats = new Paramats(getStockOutAndInList.reftype==1?"StockInAction.GetStkInDetailStks":"StockOutAction.GetStkOutDetailStks", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        new ApiCaller2(new GetStockOutActionGetStkOutDetailStks(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
}
