package com.synetec.handscannerupdate.warehouse.yc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener {
    String mid = "";//单据id
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();
    //声音播放
    MediaPlayer mpJIaYi;
    MediaPlayer mpJianYi;

    interface SecurityMethod{
        void sucess(String againScan,String securityCode);
    }

    /**
     * 删除箱码数据
     */
    public void deleteXiang(String id,int in_qty){
        for(int i=0;i<myAllGoDownModles.size();i++){
            for(int j=0;j<myAllGoDownModles.get(i).codeInfos.size();j++){
                if(StringUtil.isSame(id,myAllGoDownModles.get(i).codeInfos.get(j).box_code) ){
                    // Marks the bill as changed, so back() asks for confirmation instead of
                    // finishing at once.
                    isClick=true;
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    // Only the first entry whose box_code matches is removed, and the method
                    // returns right after, so a duplicated box code needs one call per copy.
                    myAllGoDownModles.get(i).codeInfos.remove(j);

                    //震动和播放声音
                    VibratorUtil.Vibrate(this, new long[]{200, 200},false);
                    final MediaPlayer mpJianYi = MediaPlayer.create(this, R.raw.jianyixiang);
                    mpJianYi.setLooping(false);
                    mpJianYi.start();

                    //更改已拣和待拣数量
                    double pickQty=MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp);
                    double in_qtyD=in_qty;
                    double qty=MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).daiJianQty);
                    // The box quantity moves from picked back to pending. For example, with
                    // pickqtytemp "5", daiJianQty "3" and in_qty 2, pending becomes 5 and picked
                    // becomes 3.
                    qty=qty+in_qty;
                    //更新拣货的箱数
                    int nums=myAllGoDownModles.get(i).codeInfos.size();

                    myAllGoDownModles.get(i).daiJianQty= StringUtil.subZeroAndDot(""+qty);
                    myAllGoDownModles.get(i).pickqtytemp=StringUtil.subZeroAndDot(""+(pickQty-in_qtyD));
                    tv_daJianNums.setText(myAllGoDownModles.get(i).daiJianQty);
                    setXiangNums(myAllGoDownModles.get(i).pickqtytemp,myAllGoDownModles.get(i).codeInfos);

                    // These empty checks run after the new values are written. They only fill in
                    // "0" for fields that are still blank.
                    if(StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)){
                        myAllGoDownModles.get(i).box_code_count="0";
                    }
                    if(StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)){
                        myAllGoDownModles.get(i).pickqtytemp="0";
                    }
                    // The scan-result area is hidden again once the line has no codes left.
                    if(myAllGoDownModles.get(i).codeInfos.size()==0){
                        lr_saoVisible.setVisibility(View.GONE);
                    }
                    getFirstDatas();
                    return;
                }
            }
        }
        ToastUtil.showToast("没有找到可删除的箱码！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only results for request 99 are handled here.
        if (requestCode == 99 && resultCode == -1) {
            final String finalBarcode = data.getStringExtra("productId");//条码
            if (finalBarcode != null) {
                if (finalBarcode.contains("http://qr.example/q/?")) {//防伪码
                    // The id is the text after "p=" up to the first "&". For example,
                    // "...p=AB12&x=1" gives "AB12". Without "p=", indexOf returns -1, so the id is
                    // everything after the first character.
                    String id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (id.contains("&")) {
                        id = id.substring(0, id.indexOf("&"));
                    }
                    et_editText.setText(id);
                    getsecurityMethod(id, new SecurityMethod() {
                        @Override
                        public void sucess(String againScan,String securityCode) {

                        }
                    });

                    return;
                }else{
                    YCScanUtils.getInstence().getYcBarcode(this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            // A null model means the part was not recognised. The raw barcode is
                            // then shown in a dialog instead of filling the title data.
                            if(ycModel==null){//未识别的配件，弹出对话框显示
                                setNullProdYcDialog(finalBarcode);
                               return;
                            }
                            setTitleDatasYuCai(ycModel,null);
                        }

                        @Override
                        public void failue() {
                            et_editText.setText(finalBarcode);
                            setTitleDatas(finalBarcode, "sao", null);
                        }
                    });
                }
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }

    //获取箱码下的信息
    public void getXiangMa() {
        showLoadDialog();
        Paramats params = new Paramats("StockOutAction.GetBoxCodeList",mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("bill_id",mid);
        ApiCaller2 apiCaller = new ApiCaller2(new GetXiangMa(this));
        apiCaller.entrace(Constant.getErpUrl(this), params, this, false);
    }
    private class GetXiangMa extends DefaultHttpCallback {
        public GetXiangMa(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String seriesType = StringUtil.parseEmpty(returnValue.getReturnItemValue("seriesType") == null ? "" : returnValue.getReturnItemValue("seriesType").toString());
            List<GoDownXiangModle> goDownXiangModles = returnValue.getPersons("data", GoDownXiangModle.class);
            List<GoDownXiangModle> goDownXiangYuCai=null;
            // The extra barcode list is read only when seriesType is "1". Otherwise it stays null,
            // and the null check in the loop below skips it.
            if(StringUtil.isSame(seriesType,"1")){
                goDownXiangYuCai= returnValue.getPersons("yuChaiBarcodeDetail", GoDownXiangModle.class);
            }
            for (int i = 0; i < goDownXiangModles.size(); i++) {
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    // A code is added to every detail row whose id equals its out_detail_id. Codes
                    // that match no row are dropped.
                    if (StringUtil.isSame(goDownXiangModles.get(i).out_detail_id, myAllGoDownModles.get(j).id)) {
                        if (StringUtil.isSame(goDownXiangModles.get(i).code_type, "0")) {//箱码
                            // For box-code rows security_code is blanked, because an empty
                            // security_code is what marks an entry as a box code.
                            goDownXiangModles.get(i).security_code = "";
                        } else if (StringUtil.isSame(goDownXiangModles.get(i).code_type, "1")) {//防伪码
                            // An anti-counterfeit row carries its code in box_code. Moving it into
                            // security_code and blanking box_code keeps it out of the box count in
                            // setXiangNums and makes setXiangOrSecurityCode count it as a security
                            // code.
                            goDownXiangModles.get(i).security_code = goDownXiangModles.get(i).box_code;
                            goDownXiangModles.get(i).box_code = "";
                            goDownXiangModles.get(i).tag = 0;
                        }
                        myAllGoDownModles.get(j).codeInfos.add(goDownXiangModles.get(i));
                    }
                }
            }
            for(int i=0;goDownXiangYuCai!=null && i<goDownXiangYuCai.size();i++){

                for(int j=0;j<myAllGoDownModles.size();j++){
                    // These entries match by drawing number, not by detail id. Their barcode
                    // becomes the security code, and tag 2 sets them apart from server
                    // anti-counterfeit rows, which get tag 0.
                    if (StringUtil.isSame(goDownXiangYuCai.get(i).drawingno, myAllGoDownModles.get(j).drowingno)) {//图号相同
                        goDownXiangYuCai.get(i).security_code=goDownXiangYuCai.get(i).barcode;//用条码作为防伪码
                        goDownXiangYuCai.get(i).tag=2;//更改标志
                        myAllGoDownModles.get(j).codeInfos.add(goDownXiangYuCai.get(i));
                    }
                }
            }
            getFirstDatas();
        }
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }


    /**
     * 显示已拣数量及箱码个数
     */
    public void setXiangNums(String daijian,List<GoDownXiangModle> goDownbsModles){
        int zhengNums=0;
        String xiangNumStr="";
        for(int i=0;i<goDownbsModles.size();i++){
            // Only entries with a non-empty box_code count as boxes. For example, "6" with two box
            // codes shows "6含(2箱)".
            if(!StringUtil.isSame(goDownbsModles.get(i).box_code,"")){//箱码
                zhengNums++;
            }
        }
        xiangNumStr="("+zhengNums+"箱)";
        tv_yiJianNums.setText(daijian+"含"+xiangNumStr);
    }

    /**
     * 统计箱码和防伪码的个数
     */
    public void setXiangOrSecurityCode(List<GoDownXiangModle> modles){
        int xiang=0;
        int codeNums=0;
        for(int i=0;i<modles.size();i++){
            // An entry with an empty security_code counts as a box code. Any other entry counts as
            // an anti-counterfeit code.
            if(StringUtil.isEmpty(modles.get(i).security_code)){//箱码
                xiang++;
            }else{
                codeNums++;
            }
        }
        myAdapter.setXiangNums(xiang,codeNums);
    }


    TextView tv_daJianNums,tv_yiJianNums,tv_addCases;
    LinearLayout lr_saoVisible;
    EditText et_editText;
    View v_v1;
    MyAdapter myAdapter;
    boolean isClick;

    /**
     * 查看是否重复添加防伪码
     */
    public boolean getOrderSecurity(String securityCode){
        for(int i=0;i<myAllGoDownModles.size();i++){
            for(int j=0;j<myAllGoDownModles.get(i).codeInfos.size();j++){
                // Security codes are compared across every detail row of the bill, not only the
                // current one. A match plays the duplicate sound and returns false.
                if(StringUtil.isSame(securityCode,myAllGoDownModles.get(i).codeInfos.get(j).security_code)){//防伪码
                    ToastUtil.showToast("该防伪码已存在,请勿重复添加!");
                    final MediaPlayer mpJianYi = MediaPlayer.create(this, R.raw.congfu);
                    mpJianYi.setLooping(false);
                    mpJianYi.start();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 查看是否重复添加条码
     */
    public boolean getOrderBarcode(String barcode){
        for(int i=0;i<myAllGoDownModles.size();i++){
            for(int j=0;j<myAllGoDownModles.get(i).codeInfos.size();j++){
                // An empty barcode never counts as a duplicate, so this method returns true for
                // it.
                if(!StringUtil.isEmpty(barcode)){
                    if(StringUtil.isSame(barcode,myAllGoDownModles.get(i).codeInfos.get(j).barcode)){//条码
                        ToastUtil.showToast("该条码已存在,请勿重复添加!");
                        final MediaPlayer mpJianYi = MediaPlayer.create(this, R.raw.congfu);
                        mpJianYi.setLooping(false);
                        mpJianYi.start();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 箱码和防伪码排序，防伪码排在后面
     */
    public void setXiangOrSecurityOrder(List<GoDownXiangModle> codeInfos){
        List<GoDownXiangModle> modles=new ArrayList<>();
        for(int i=0;i<codeInfos.size();i++){
            if(!StringUtil.isEmpty(codeInfos.get(i).security_code)){
                modles.add(codeInfos.get(i));
            }
        }
        // The passed list is changed in place. Entries with a security code move to the end, and
        // each group keeps its relative order.
        codeInfos.removeAll(modles);
        codeInfos.addAll(modles);
        // The adapter receives only the entries that have a security code.
        myAdapter.updataData(modles);
    }


    /**
     * 增加模式调用配件条码
     */
    private void securityCode() {
        et_editText.setHint("请扫描配件条码确认数量");
        tv_addCases.setVisibility(View.VISIBLE);
        v_v1.setVisibility(View.VISIBLE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        tv_addCases.setText("增加模式");
        tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        registerScanBroadCast();

    }
    /***
     * 注册广播
     */
    private void registerScanBroadCast() {
        // Both scan receivers are unregistered before registering again, so entering add mode
        // repeatedly does not deliver each scan twice.
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String finalBarcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {


                // Scans are ignored while the adapter's box-handling dialog is open, so they
                // cannot change the list underneath it.
                if(myAdapter.isShowDialogHandleXiang()){
                    return;
                }
                if (finalBarcode.contains("http://qr.example/q/?")) {//防伪码
                    String id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (id.contains("&")) {
                        id = id.substring(0, id.indexOf("&"));
                    }
                    et_editText.setText(id);
                    getsecurityMethod(id, new SecurityMethod() {
                        @Override
                        public void sucess(String againScan,String securityCode) {
                        }
                    });

                    return;
                }else{
                    YCScanUtils.getInstence().getYcBarcode(YCGodownActivity.this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            if(ycModel==null){//未识别的配件，弹出对话框显示
                                setNullProdYcDialog(finalBarcode);
                                return;
                            }
                            setTitleDatasYuCai(ycModel,null);
                        }

                        @Override
                        public void failue() {
                            et_editText.setText(finalBarcode);
                            setTitleDatas(finalBarcode, "sao", null);
                        }
                    });
                }

            }
        });
        // Barcodes from the Bluetooth scanner go through the same anti-counterfeit and part lookup
        // as the broadcast scanner above.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

            @Override
            public void bleSucessBarcode(String finalBarcode, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                if(myAdapter.isShowDialogHandleXiang()){
                    return;
                }
                if (finalBarcode.contains("http://qr.example/q/?")) {//防伪码
                    String id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (id.contains("&")) {
                        id = id.substring(0, id.indexOf("&"));
                    }
                    et_editText.setText(id);
                    getsecurityMethod(id, new SecurityMethod() {
                        @Override
                        public void sucess(String againScan,String securityCode) {
                        }
                    });
                    return;
                }else{
                    YCScanUtils.getInstence().getYcBarcode(YCGodownActivity.this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            if(ycModel==null){//未识别的配件，弹出对话框显示
                                setNullProdYcDialog(finalBarcode);
                                return;
                            }
                            setTitleDatasYuCai(ycModel,null);
                        }
                        @Override
                        public void failue() {
                            et_editText.setText(finalBarcode);
                            setTitleDatas(finalBarcode, "sao", null);
                        }
                    });
                }


            }

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }
        });
    }

    private void back(){
        // Unsaved changes open a confirmation dialog. With no changes, back simply finishes.
        if(isClick){
            Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // The dialog is not shown while the activity is finishing, which would fail on a dead
            // window.
            if (!dialog.isShowing() && !this.isFinishing()) {
                dialog.show();
            }
            lisnerItemRuOrChuBC(view,dialog);
            Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog width is set to 90% of the screen. For example, a 1080-pixel-wide display
            // gives 972.
            lp.width = (int) (defaultDisplay.getWidth() * 0.9);

            dialog.getWindow().setAttributes(lp);

        }else{
            finish();
        }

    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released and set to null so their native resources are freed once the
        // screen closes.
        if (null != mpJIaYi) {
            mpJIaYi.release();
            mpJIaYi = null;
        }
        if (null != mpJianYi) {
            mpJianYi.release();
            mpJianYi = null;
        }

    }


}
