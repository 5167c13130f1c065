/*
 * Hosts the screen where a logistics shipping record is filled in for one customer.
 * LogisticsDeliveryUpdateFragment shows the form; this activity validates the values, uploads any
 * locally picked waybill pictures, then posts the record to the ERP endpoint. Form values come
 * from the LogisticsDeliveryUpdateModle taken from the fragment, pictures from
 * yetLogisticsDocnosMolde.mListPic, and the ticked delivery lines or packages from modles. Save
 * and audit share one path: validation, the isButtonClick guard, then an upload chain driven by
 * pag through AddUserPhotoListSeeCallback, or a direct call to getBaoCunInfo (save) or
 * getShenHeInfo (audit). On success it returns RESULT_OK with its launch intent and finishes.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.synetec.handscannerupdate.mymodle.LogisticsDeliveryUpdateModle;
import com.synetec.handscannerupdate.mymodle.LogisticsPackParamt;
import com.synetec.handscannerupdate.mymodle.LogisticsParamt;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.synetec.handscannerupdate.mymodle.YetLogisticsDocnosMolde;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**修改添加物流发货单界面*/
public class LogisticsDeliveryUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used once in initView to place the form fragment into R.id.fl_content.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;

    String customerId;
    String customerName;
    TextView title;
    /**
     * Holds the record being edited and its picture list mListPic. onCreate replaces a missing
     * extra with an empty instance, so later code can read it without a null check after onCreate.
     */
    YetLogisticsDocnosMolde yetLogisticsDocnosMolde;
    /**
     * Mixed list of LogisticsD_InfoModle and PackForwardingModle rows. Only rows with isCheck set
     * are sent as salIds on save or audit. Entries of any other type are skipped.
     */
    List<Object> modles;

    File file;
    private LogisticsDeliveryUpdateFragment logisticsDeliveryUpdateFragment;
    /**
     * Passed unchanged from the intent extra to the fragment through getTopDatas.
     */
    LogisticsD_InfoModle logisticsD_InfoModle;

    /**
     * Reference taken from the fragment after getTopDatas. The validation in onClick and both
     * request builders read every form value (number, fee, company, sender and so on) from it.
     */
    LogisticsDeliveryUpdateModle logisticsDeliveryUpdateModle;

    /**
     * True while no save or audit request is in progress. It is set to false before uploading or
     * submitting, and set back to true by the compression-failure path and by every response
     * callback, so a second tap cannot start a parallel submission.
     */
    private boolean isButtonClick=true;

    /**
     * Collects the JSON strings of the ticked rows for salIds. It is a field, so the failure
     * callbacks clear it; otherwise a retry would send every row twice.
     */
    List<String>list=new ArrayList<>();
    /**
     * Index in mListPic of the picture currently being compressed and uploaded. It stays set
     * between the chained calls and goes back to 0 when the chain finishes or fails.
     */
    int pag;//压缩图片list开头
    File fileListSeeUrl;
    /**
     * Reads the launch extras and the shared row list, makes sure the record object exists, then
     * builds the view. initView depends on yetLogisticsDocnosMolde and modles already being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_delivery_update);
        customerId=getIntent().getStringExtra("customerId");
        customerName=getIntent().getStringExtra("customerName");
        // The selectable rows come from the static holder ListInfoDetails rather than the intent.
        // A null result becomes an empty list so the loops that build salIds still run, sending an
        // empty array.
        modles=ListInfoDetails.getBean();
        if(modles==null){
            modles=new ArrayList<>();
        }
        yetLogisticsDocnosMolde=(YetLogisticsDocnosMolde)getIntent().getSerializableExtra("yetLogisticsDocnosMolde");
        logisticsD_InfoModle=(LogisticsD_InfoModle)getIntent().getSerializableExtra("logisticsD_InfoModle");
        // A new, empty record is used when no existing record was passed in. Its id is then sent
        // as deliveryId.
        if(yetLogisticsDocnosMolde==null){
            yetLogisticsDocnosMolde=new YetLogisticsDocnosMolde();
        }
        initView();
    }

    /**
     * Sets the title, adding the customer name in brackets when one is present. It wires the back,
     * save and audit buttons to onClick, then creates the form fragment and commits it.
     */
    public void initView(){
        title= (TextView) findViewById(R.id.title);
        title.setText("填写物流发运单");
        if(!StringUtil.isEmpty(customerName)){
            title.setText("填写物流发运单("+customerName+")");
        }
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_aduit).setOnClickListener(this);
        manager=getSupportFragmentManager();
        transaction=manager.beginTransaction();
        logisticsDeliveryUpdateFragment = new LogisticsDeliveryUpdateFragment();
        // Hands the record, the info model and the row list to the fragment before it is attached.
        // The next line then reads the fragment's logisticsDeliveryUpdateModle field, so this call
        // must come first.
        logisticsDeliveryUpdateFragment.getTopDatas(yetLogisticsDocnosMolde,logisticsD_InfoModle,modles);
        logisticsDeliveryUpdateModle=logisticsDeliveryUpdateFragment.logisticsDeliveryUpdateModle;
        transaction.replace(R.id.fl_content, logisticsDeliveryUpdateFragment);
        transaction.commit();
    }

    /**
     * Back finishes the screen. Audit (tv_aduit) and save (tv_save) run the same checks and differ
     * in two ways: audit also rejects a fee that parses to 0, and the upload chain is tagged 2 for
     * audit and 1 for save.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
              finish();
        } else if (id == R.id.tv_aduit) {
                    boolean logisticsNumCan;
                    boolean logisticsCan;
                    boolean floatnumber = false;

                    // The required-field rules come from a ProdDisposeModle stored in AppContext
                    // under "prodDisposeModleTemp". A non-empty FREIGHTIMGURL means at least one
                    // waybill picture is required. A missing stored object makes all three
                    // optional fields not required.
                    if (AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTIMGURL)) {
                        // 面单图片必输
                        logisticsCan = true;
                    } else {
                        logisticsCan = false;
                    }

                    // A non-empty FREIGHTCODE in the stored settings makes the logistics number
                    // (wuLiuDocno) required.
                    if (AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTCODE)) {
                        // 物流单号必输
                        logisticsNumCan = true;
                    } else {
                        logisticsNumCan = false;
                    }

                    // A non-empty FREIGHTMONEY in the stored settings makes the freight fee
                    // (wuLiuFei) required.
                    if (AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTMONEY)) {
                        floatnumber = true;
                    } else {
                        floatnumber = false;
                    }

                    // The outer condition joins all four field checks. The inner checks then
                    // report only the first failing field, in the order number, fee, company,
                    // sender. Company name and sender are required whatever the stored settings
                    // say.
                    if ((logisticsNumCan && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno))
                            || (floatnumber && (StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei) || MyIntegerUtils.parseDouble(logisticsDeliveryUpdateModle.wuLiuFei) == 0))
                            ||  StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuName)
                            || StringUtil.isEmpty(logisticsDeliveryUpdateModle.faHuoYuan)) {

                        if (logisticsNumCan && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno)) {
                            ToastUtil.showToast("物流单号不能为空哦！");
                            return;
                        }

                        // For audit, a fee such as "0" or "0.00" is refused as well as an empty
                        // one, because MyIntegerUtils.parseDouble returns 0 for it. Save accepts
                        // "0".
                        if (floatnumber && (StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei) || MyIntegerUtils.parseDouble(logisticsDeliveryUpdateModle.wuLiuFei) == 0)) {
                            ToastUtil.showToast("物流费用不能为空哦！");
                            return;
                        }

                        if (StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuName)) {
                            ToastUtil.showToast("物流公司不能为空哦！");
                            return;
                        }
                        if (StringUtil.isEmpty(logisticsDeliveryUpdateModle.faHuoYuan)) {
                            ToastUtil.showToast("发货员不能为空哦！");
                            return;
                        }
                    }

                    // When pictures are required, an empty mListPic stops the audit with a toast.
                    if (logisticsCan) {
                        if (yetLogisticsDocnosMolde == null) {
                            ToastUtil.showToast("面单图片不能为空!");
                            return;
                        } else if ((yetLogisticsDocnosMolde != null && yetLogisticsDocnosMolde.mListPic.size() == 0)) {
                            ToastUtil.showToast("面单图片不能为空!");
                            return;

                        }
                    }
                    // The request sends at most three picture fields, so more than three pictures
                    // are refused before anything is uploaded.
                    if(yetLogisticsDocnosMolde !=null){
                        if(yetLogisticsDocnosMolde.mListPic.size()>3){
                            ToastUtil.showToast("面单图片不能大于三张!");
                            return;
                        }
                    }

                    // A repeated tap while a request is in flight only shows the loading dialog
                    // again; it does not start a second submission.
                    if (!isButtonClick) {
                        showLoadDialog();
                        return;
                    }
                    isButtonClick = false;

                    // Starts the upload chain at the first picture that still has a local file
                    // path (picUrlFile). typeTag 2 makes the chain call getShenHeInfo when it
                    // ends. The return skips the direct submit below, because the chain submits on
                    // its own.
                    if (yetLogisticsDocnosMolde != null) {
                        for (int i = 0; i < yetLogisticsDocnosMolde.mListPic.size(); i++) {
                            if (!StringUtil.isEmpty(yetLogisticsDocnosMolde.mListPic.get(i).picUrlFile)) {
                                getHttpImageListSeeUrl(i, 2);
                                return;
                            }
                        }
                    }

                    // Reached only when no picture has a local file, so the stored picUrlHttp
                    // values are sent as they are.
                    getShenHeInfo();
        } else if (id == R.id.tv_save) {
                    boolean logisticsNumCan;
                    boolean logisticsCan;
                    boolean floatnumber = false;

                    // Same stored-settings check as for audit: a non-empty FREIGHTIMGURL makes a
                    // waybill picture required.
                    if (AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTIMGURL)) {
                        // 面单图片必输
                        logisticsCan = true;
                    } else {
                        logisticsCan = false;
                    }

                    if (AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTCODE)) {
                        // 物流单号必输
                        logisticsNumCan = true;
                    } else {
                        logisticsNumCan = false;
                    }

                    if (AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTMONEY)) {
                        floatnumber = true;
                    } else {
                        floatnumber = false;
                    }

                    // Same four checks as for audit, except that the fee is only checked for being
                    // empty. A fee of "0" passes here.
                    if ((logisticsNumCan && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno))
                            || (floatnumber && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei))
                            ||  StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuName)
                            || StringUtil.isEmpty(logisticsDeliveryUpdateModle.faHuoYuan)) {

                        if (logisticsNumCan && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno)) {
                            ToastUtil.showToast("物流单号不能为空哦！");
                            return;
                        }

                        if (floatnumber &&  StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei)) {
                            ToastUtil.showToast("物流费用不能为空哦！");
                            return;
                        }

                        if (StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuName)) {
                            ToastUtil.showToast("物流公司不能为空哦！");
                            return;
                        }

                        if (StringUtil.isEmpty(logisticsDeliveryUpdateModle.faHuoYuan)) {
                            ToastUtil.showToast("发货员不能为空哦！");
                            return;
                        }
                    }
                    // When pictures are required, an empty mListPic stops the save with a toast.
                    if (logisticsCan) {
                        if (yetLogisticsDocnosMolde == null) {
                            ToastUtil.showToast("面单图片不能为空!");
                            return;
                        } else if ((yetLogisticsDocnosMolde != null && yetLogisticsDocnosMolde.mListPic.size() == 0)) {
                            ToastUtil.showToast("面单图片不能为空!");
                            return;
                        }
                    }

                    if(yetLogisticsDocnosMolde !=null){
                        if(yetLogisticsDocnosMolde.mListPic.size()>3){
                            ToastUtil.showToast("面单图片不能大于三张!");
                            return;
                        }
                    }

                    // Same in-flight guard as for audit, sharing the one isButtonClick flag, so a
                    // save and an audit cannot overlap.
                    if (!isButtonClick) {
                        showLoadDialog();
                        return;
                    }
                    isButtonClick = false;

                    // typeTag 1 makes the upload chain call getBaoCunInfo once the last local
                    // picture has been uploaded.
                    if (yetLogisticsDocnosMolde != null) {
                        for (int i = 0; i < yetLogisticsDocnosMolde.mListPic.size(); i++) {
                            if (!StringUtil.isEmpty(yetLogisticsDocnosMolde.mListPic.get(i).picUrlFile)) {
                                getHttpImageListSeeUrl(i, 1);
                                return;
                            }
                        }
                    }

                    // No local pictures to upload, so the save request is built directly.
                    getBaoCunInfo();
        }
    }

    /**
     * Compresses and uploads the picture at index pag. A tag of -1 means "continue from the
     * current pag", which the upload callback uses to chain to the next picture. Any other tag
     * sets pag to that index and starts a new chain.
     */
    public void getHttpImageListSeeUrl(final int tag,final int typeTag){
        if(tag!=-1){
            pag=tag;
        }
        // A chained call passes -1, which never equals pag, so the "uploading" dialog appears only
        // on the first call of a chain.
        if (pag==tag){
            showLoadDialog("正在上传列表图片...");
        }
        // Nothing is compressed or uploaded when mUser is null.
        if (mUser != null) {
            try {
                // ImageselectorUtils compresses the local file and reports the result through
                // sucess. The compressed file is then sent as a multipart upload to
                // Constant.getUploadUrl, and the reply comes back in AddUserPhotoListSeeCallback.
                ImageselectorUtils.getInstence().lunBanPressTo(this, yetLogisticsDocnosMolde!=null?yetLogisticsDocnosMolde.mListPic.get(pag).picUrlFile:"", new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file1) {
                        // A null compressed file ends the chain: the guard is reset and the dialog
                        // dismissed, so the user can tap again.
                        if (file1 == null) {
                            isButtonClick = true;
                            dismissLoadDialog();
                            ToastUtil.showToast(LogisticsDeliveryUpdateActivity.this, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext(),typeTag));
                        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(LogisticsDeliveryUpdateActivity.this));
                        entity.setFileField(file1);
                        entity.setFileFieldName(file1.getName());
                        apiCaller.call(entity, LogisticsDeliveryUpdateActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives one picture upload's reply and either moves to the next local picture or, after the
     * last one, runs the save (typeTag 1) or audit (any other value) request. typeTag is carried
     * unchanged through each link of the chain.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {
        int typeTag;
        public AddUserPhotoListSeeCallback(Context context,int typeTag) {
            super(context);
            this.typeTag=typeTag;
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null)
                fileListSeeUrl.delete();

            // The response body is stored as the picture's remote URL. This is the value the
            // request builders send as freight_image, freightImage1 or freightImage2.
            yetLogisticsDocnosMolde.mListPic.get(pag).picUrlHttp = result;

            // Moves past pictures with no local file. For example, with pictures [local, remote,
            // local], pag goes 0 → 1 → 2 after the first upload, and 2 → 3 after the second; 3
            // equals the size, so the chain submits.
            pag++;
            while (pag < yetLogisticsDocnosMolde.mListPic.size() && StringUtil.isEmpty(yetLogisticsDocnosMolde.mListPic.get(pag).picUrlFile)) {
                pag++;
            }
            // picUrlFile is not cleared after upload. A later submission therefore uploads every
            // local picture again, starting from the first.
            if (pag == yetLogisticsDocnosMolde.mListPic.size()) {
                pag = 0;
                dismissLoadDialog();
                //调用保存或审核接口
                if(typeTag==1){
                    getBaoCunInfo();
                }else{
                    getShenHeInfo();
                }
            } else {
                // Continues with the picture now at pag; passing -1 keeps that index.
                getHttpImageListSeeUrl(-1,typeTag);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            if (fileListSeeUrl != null)
                fileListSeeUrl.delete();
            pag = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(LogisticsDeliveryUpdateActivity.this, "上传失败,请重试", 1);
        }
    }

    /**
     * 保存
     */
    public void getBaoCunInfo() {
        // Sends the form, pictures and ticked rows as a BatchSaveSalDelivs call. Any local
        // pictures must already have been uploaded, because only picUrlHttp is read here.
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.BatchSaveSalDelivs", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", this.customerId);
        paramats.setParameter("customerName", this.customerName);
        paramats.setParameter("freightCode", this.logisticsDeliveryUpdateModle.wuLiuDocno);//物流单号
        paramats.setParameter("logisticsId", this.logisticsDeliveryUpdateModle.wuLiuId);//物流公司id
        paramats.setParameter("logisticsName", this.logisticsDeliveryUpdateModle.wuLiuName);//物流公司名称
        paramats.setParameter("freightMoney", this.logisticsDeliveryUpdateModle.wuLiuFei);//运费
        paramats.setParameter("behalfAmt", this.logisticsDeliveryUpdateModle.daiShouFei);//代收货款
        paramats.setParameter("productprotectMoney",this.logisticsDeliveryUpdateModle.daiDianFei);//代垫费用
        paramats.setParameter("packages", this.logisticsDeliveryUpdateModle.nums);//合计件数
        paramats.setParameter("weight", this.logisticsDeliveryUpdateModle.weight);//合计重量
        paramats.setParameter("sendUserId", this.logisticsDeliveryUpdateModle.faHuoYuanId);
        paramats.setParameter("remark", this.logisticsDeliveryUpdateModle.remark);//备注
        paramats.setParameter("receiveTel", this.logisticsDeliveryUpdateModle.takeTel);//送货电话
        paramats.setParameter("receiveMobile", this.logisticsDeliveryUpdateModle.takeMobile);//手机号
        paramats.setParameter("deliveryAddr", this.logisticsDeliveryUpdateModle.takeAdress);//送货地址
        paramats.setParameter("freightcompanphone", this.logisticsDeliveryUpdateModle.wuLiuPhone);//联系方式
        paramats.setParameter("linkmanId", "");
        // The id of the record passed in. For a new record it is the id of the empty
        // YetLogisticsDocnosMolde built in onCreate.
        paramats.setParameter("deliveryId", yetLogisticsDocnosMolde !=null?yetLogisticsDocnosMolde.id:"");

        paramats.setParameter("optype", this.logisticsDeliveryUpdateModle.optype);

        // The picture index picks the parameter name: 0 → freight_image, 1 → freightImage1, 2 →
        // freightImage2. Pictures beyond the third have no case; onClick refuses more than three
        // before this point.
        for(int i=0;i<this.yetLogisticsDocnosMolde.mListPic.size();i++){
            switch (i){
                case 0:
                    paramats.setParameter("freight_image", this.yetLogisticsDocnosMolde.mListPic.get(0).picUrlHttp);
                    break;
                case 1:
                    paramats.setParameter("freightImage1", this.yetLogisticsDocnosMolde.mListPic.get(1).picUrlHttp);
                    break;
                case 2:
                    paramats.setParameter("freightImage2", this.yetLogisticsDocnosMolde.mListPic.get(2).picUrlHttp);
                    break;
            }
        }

        // Each ticked delivery line is serialised as id, docno and sdid, and each ticked package
        // as packageid, packagecode and sdid, both with Gson. The strings are appended to the list
        // field.
        for(int i=0;i<modles.size();i++){
            if (modles.get(i) instanceof LogisticsD_InfoModle){
                LogisticsD_InfoModle logisticsD_InfoModle= (LogisticsD_InfoModle) modles.get(i);
                if(logisticsD_InfoModle.isCheck) {
                    LogisticsParamt logisticsParamt=new LogisticsParamt(logisticsD_InfoModle.id,logisticsD_InfoModle.docno,logisticsD_InfoModle.sdid);
                    String json= new Gson().toJson(logisticsParamt);
                    list.add(json);
                }
            }else if (modles.get(i) instanceof PackForwardingModle) {
                PackForwardingModle packForwardingModle= (PackForwardingModle) modles.get(i);
                if(packForwardingModle.isCheck) {
                    LogisticsPackParamt logisticsPackParamt=new LogisticsPackParamt(packForwardingModle.packageid,packForwardingModle.packagecode,packForwardingModle.sdid);
                    String json= new Gson().toJson(logisticsPackParamt);
                    list.add(json);
                }
            }

        }
        // org.json wraps each String as a string element, so salIds is a JSON array of
        // JSON-encoded strings rather than an array of objects.
        paramats.setParameter("salIds", new JSONArray(list).toString());
        // Posts to the ERP URL; the result goes to GetBaoCunInfo.
        new ApiCaller2(new GetBaoCunInfo(this)).entrace(Constant.getErpUrl(LogisticsDeliveryUpdateActivity.this), paramats, this, false);
    }

    /**
     * 保存
     */
    private class GetBaoCunInfo extends DefaultHttpCallback {
        /**
         * Handles the save reply. Success records the "logistics_save" event in both analytics
         * services and returns RESULT_OK to the caller. Failure shows the server message.
         */
        public GetBaoCunInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(LogisticsDeliveryUpdateActivity.this, "logistics_save", UmengparameterUtils.setParameter());
            StatService.onEvent(LogisticsDeliveryUpdateActivity.this, "logistics_save", "logistics_save", 1, UmengparameterUtils.setParameter());
            isButtonClick = true;
            dismissLoadDialog();
            ToastUtil.showToast( "保存成功");
            // Returns the launch intent unchanged as the result data, then closes the screen.
            setResult(RESULT_OK, getIntent());
            finish();
        }

        @Override
        public void onResponseFailed(String statusCode) {
            isButtonClick = true;
            ReturnValue rv = GsonUtil.getPerson(statusCode, ReturnValue.class);
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(LogisticsDeliveryUpdateActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(LogisticsDeliveryUpdateActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
            // Clearing the row list lets the next attempt rebuild salIds from the current ticks
            // without duplicates.
            list.clear();
        }
    }

    /**
     * 审核
     */
    public void getShenHeInfo() {
        // Builds the same parameters as getBaoCunInfo, but for the BatchAuditSalDelivs action. The
        // reply goes to GetShenHeInfo.
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.BatchAuditSalDelivs", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", this.customerId);
        paramats.setParameter("customerName", this.customerName);
        paramats.setParameter("freightCode", this.logisticsDeliveryUpdateModle.wuLiuDocno);//物流单号
        paramats.setParameter("logisticsId", this.logisticsDeliveryUpdateModle.wuLiuId);//物流公司id
        paramats.setParameter("logisticsName", this.logisticsDeliveryUpdateModle.wuLiuName);//物流公司名称
        paramats.setParameter("freightMoney", this.logisticsDeliveryUpdateModle.wuLiuFei);//运费
        paramats.setParameter("behalfAmt", this.logisticsDeliveryUpdateModle.daiShouFei);//代收货款
        paramats.setParameter("productprotectMoney",this.logisticsDeliveryUpdateModle.daiDianFei);//代垫费用
        paramats.setParameter("packages", this.logisticsDeliveryUpdateModle.nums);//合计件数
        paramats.setParameter("weight", this.logisticsDeliveryUpdateModle.weight);//合计重量
        paramats.setParameter("sendUserId", this.logisticsDeliveryUpdateModle.faHuoYuanId);
        paramats.setParameter("remark", this.logisticsDeliveryUpdateModle.remark);//备注
        paramats.setParameter("freightcompanphone", this.logisticsDeliveryUpdateModle.wuLiuPhone);//联系方式
        paramats.setParameter("receiveTel", this.logisticsDeliveryUpdateModle.takeTel);//送货电话
        paramats.setParameter("receiveMobile", this.logisticsDeliveryUpdateModle.takeMobile);//手机号
        paramats.setParameter("deliveryAddr", this.logisticsDeliveryUpdateModle.takeAdress);//送货地址
        paramats.setParameter("linkmanId", "");
        paramats.setParameter("deliveryId", yetLogisticsDocnosMolde!=null?yetLogisticsDocnosMolde.id:"");
        // Sends an empty optype if the form model reference is null. The earlier form fields are
        // read without that check.
        paramats.setParameter("optype", logisticsDeliveryUpdateModle !=null?this.logisticsDeliveryUpdateModle.optype:"");
        // Same index-to-name mapping as in save: freight_image, freightImage1, freightImage2.
        for(int i=0;i<this.yetLogisticsDocnosMolde.mListPic.size();i++){
            switch (i){
                case 0:
                    paramats.setParameter("freight_image", this.yetLogisticsDocnosMolde.mListPic.get(0).picUrlHttp);
                    break;
                case 1:
                    paramats.setParameter("freightImage1", this.yetLogisticsDocnosMolde.mListPic.get(1).picUrlHttp);
                    break;
                case 2:
                    paramats.setParameter("freightImage2", this.yetLogisticsDocnosMolde.mListPic.get(2).picUrlHttp);
                    break;
            }
        }

        // Same serialisation of ticked delivery lines and packages into list as in save.
        for(int i=0;i<modles.size();i++){
            if (modles.get(i) instanceof LogisticsD_InfoModle){
                LogisticsD_InfoModle logisticsD_InfoModle= (LogisticsD_InfoModle) modles.get(i);
                if(logisticsD_InfoModle.isCheck) {
                    LogisticsParamt logisticsParamt=new LogisticsParamt(logisticsD_InfoModle.id,logisticsD_InfoModle.docno,logisticsD_InfoModle.sdid);
                    String json= new Gson().toJson(logisticsParamt);
                    list.add(json);
                }
            }else if (modles.get(i) instanceof PackForwardingModle) {
                PackForwardingModle packForwardingModle= (PackForwardingModle) modles.get(i);
                if(packForwardingModle.isCheck) {
                    LogisticsPackParamt logisticsPackParamt=new LogisticsPackParamt(packForwardingModle.packageid,packForwardingModle.packagecode,packForwardingModle.sdid);
                    String json= new Gson().toJson(logisticsPackParamt);
                    list.add(json);
                }
            }

        }
        paramats.setParameter("salIds", new JSONArray(list).toString());
        new ApiCaller2(new GetShenHeInfo(this)).entrace(Constant.getErpUrl(LogisticsDeliveryUpdateActivity.this), paramats, this, false);
    }
    /**
     * 审核
     */
    private class GetShenHeInfo extends DefaultHttpCallback {
        /**
         * Handles the audit reply. Success records "logistics_audit", returns RESULT_OK and
         * finishes.
         */
        public GetShenHeInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(LogisticsDeliveryUpdateActivity.this, "logistics_audit", UmengparameterUtils.setParameter());
            StatService.onEvent(LogisticsDeliveryUpdateActivity.this, "logistics_audit", "logistics_audit", 1, UmengparameterUtils.setParameter());
            isButtonClick = true;
            dismissLoadDialog();
            ToastUtil.showToast("审核成功");
            setResult(RESULT_OK, getIntent());
            finish();
        }

        @Override
        public void onResponseFailed(String statusCode) {
            isButtonClick = true;
            ReturnValue rv = GsonUtil.getPerson(statusCode, ReturnValue.class);
            // Shows the parsed Message whenever the body parses into a ReturnValue; the generic
            // server_error text is used only when parsing yields null.
            if (rv != null) {
                ToastUtil.showToast(LogisticsDeliveryUpdateActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(LogisticsDeliveryUpdateActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
            // Clears the accumulated rows so a retried audit sends each ticked row once.
            list.clear();
        }
    }
    /**
     * Passes three kinds of results on to the form fragment, which handles them: request 101 with
     * result code 11 and data, request 0 with RESULT_OK (data may be null), and request 1002 with
     * RESULT_OK and data. Any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 11 && data != null) {
            if (logisticsDeliveryUpdateFragment != null) {
                logisticsDeliveryUpdateFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_OK && requestCode == 0) {
            if (logisticsDeliveryUpdateFragment != null) {
                logisticsDeliveryUpdateFragment.onActivityResult(requestCode, resultCode, data);
            }
        }else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            if (logisticsDeliveryUpdateFragment != null) {
                logisticsDeliveryUpdateFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
