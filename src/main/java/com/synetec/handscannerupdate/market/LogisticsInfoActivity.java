/*
 * Shows one logistics shipping document as three pager pages picked by header tabs: a first page,
 * forwarding info and tracking. When it is launched with a forwarding record whose state is "0",
 * it also lets the user edit the record and save it, or save and audit it. onCreate copies the
 * intent extras into fields, and initView builds the fragment list and chooses the first page. In
 * edit mode, the first fragment's logisticsDeliveryUpdateModle and the yetLogisticsDocnosMolde
 * picture list are state shared by the click checks and by getSave and getAduit. Local pictures
 * are uploaded one by one through getHttpImageListSeeUrl and its callback before the final request
 * is sent, and success ends with RESULT_OK and finish.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ViewLogisticsFragment;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseViewPagerAdapter;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.ForwardingListModle;
import com.synetec.handscannerupdate.mymodle.LogisticsDeliveryUpdateModle;
import com.synetec.handscannerupdate.mymodle.LogisticsYHeadModle;
import com.synetec.handscannerupdate.mymodle.YetLogisticsDocnosMolde;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//物流单详情
public class LogisticsInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView title, tv_basicMessage, tv_forwardingInfo, logisticsTracking, tv_aduit, tv_save;
    RelativeLayout rl_back;
    ImageView ivMoreBtn;
    /**
     * Query context taken from the launching intent. mid is replaced by the record id whenever a
     * forwardingListModle arrives. The rest are passed on to the forwarding-info fragment and to
     * the edit copy that rl_search starts.
     */
    public String starttime, endtime, customerId, mid, ssdocnos, cusName;
    /**
     * Pager pages in tab order. Index 0 is either the delivery-update fragment (edit mode) or the
     * BasicMessageFragment, index 1 is forwarding info and index 2 is tracking. onClick and
     * onActivityResult look at the type of index 0 to tell which mode is active.
     */
    ArrayList<Fragment> fragments;
    private MyViewPager vp;
    ForwardingListModle forwardingListModle;
    /**
     * Read from the intent with a default of 0 and passed unchanged to the forwarding-info
     * fragment.
     */
    int pagOrDocno;
    /**
     * Only the value 2 changes behaviour. With it, share and visit log take the bill id and number
     * from the attached BasicMessageFragment instead of from forwardingListModle.
     */
    private int logisticsStatus;
    /**
     * Built only in edit mode and null otherwise. Its mListPic holds the waybill pictures, each
     * with a server URL in picUrlHttp or a local path in picUrlFile that still has to be uploaded.
     */
    YetLogisticsDocnosMolde yetLogisticsDocnosMolde;
    /**
     * Edit mode only. Points at the delivery-update fragment's model, so the checks and the save
     * and audit requests read the user's current entries through it.
     */
    LogisticsDeliveryUpdateModle logisticsDeliveryUpdateModle;
    File fileListSeeUrl;
    /**
     * Index in mListPic of the picture now being uploaded. It moves forward through the list and
     * goes back to 0 when the batch finishes or an upload fails.
     */
    int pag;//添加列表图片的角标
    /**
     * Bottom bar holding save and save-and-audit, visible only in edit mode.
     */
    LinearLayout lr_bottom;

    /**
     * Reads the extras before initView, because initView uses them to choose the mode and to set
     * up the fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_logisticsinfo);
        // Missing extras leave the strings null and the ints 0.
        if (getIntent() != null) {
            logisticsStatus = getIntent().getIntExtra("logistics_status", 0);
            mid = getIntent().getStringExtra("mid");
            cusName = getIntent().getStringExtra("cusName");
            customerId = getIntent().getStringExtra("customerId");
            starttime = getIntent().getStringExtra("starttime");
            endtime = getIntent().getStringExtra("endtime");
            ssdocnos = getIntent().getStringExtra("ssdocnos");
            pagOrDocno = getIntent().getIntExtra("pagOrDocno", 0);
            forwardingListModle = (ForwardingListModle) getIntent().getSerializableExtra("forwardingListModle");
            // The record's id overrides any mid extra. The edit copy started from rl_search sends
            // no mid extra, so this is how it learns which record to save.
            if (forwardingListModle != null) {
                mid = forwardingListModle.id;
            }
        }

        initView();
    }

    /**
     * Builds the screen in one of two modes. Edit mode applies when forwardingListModle is present
     * with state "0"; otherwise the first page is read-only. Both modes then append the
     * forwarding-info and tracking pages and select tab 0.
     */
    public void initView() {
        // Only the presence of the isEditext extra matters, not its value. The edit copy hides the
        // lr_basicAll block.
        if (getIntent().hasExtra("isEditext")) {
            findViewById(R.id.lr_basicAll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lr_basicAll).setVisibility(View.VISIBLE);
        }

        // rl_search starts hidden and is reused as an edit button. It becomes visible with the
        // edit icon only after the read-only fragment reports loaded data.
        findViewById(R.id.rl_search).setOnClickListener(LogisticsInfoActivity.this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("物流发运单");
        // The customer name is added to the title in brackets when one was passed.
        if (!StringUtil.isEmpty(cusName)) {
            title.setText("物流发运单(" + cusName + ")");
        }
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        findViewById(R.id.ivShareBtn).setVisibility(View.VISIBLE);
        ivMoreBtn = (ImageView) findViewById(R.id.ivMoreBtn);
        ivMoreBtn.setVisibility(View.VISIBLE);
        tv_basicMessage = (TextView) findViewById(R.id.tv_basicMessage);
        tv_forwardingInfo = (TextView) findViewById(R.id.tv_forwardingInfo);
        logisticsTracking = (TextView) findViewById(R.id.logisticsTracking);
        lr_bottom = findViewById(R.id.lr_bottom);
        tv_save = findViewById(R.id.tv_save);
        tv_aduit = findViewById(R.id.tv_aduit);
        tv_save.setOnClickListener(LogisticsInfoActivity.this);
        tv_aduit.setOnClickListener(LogisticsInfoActivity.this);
        vp = (MyViewPager) findViewById(R.id.vp);
        fragments = new ArrayList<>();

        //发运单下的物流 修改物流信息
        if (forwardingListModle != null && StringUtil.isSame(forwardingListModle.state, "0")) {
            //默认选中 物流发货单
            LogisticsDeliveryUpdateFragment logisticsDeliveryUpdateFragment = new LogisticsDeliveryUpdateFragment();
            // Copies the list record into the shape the delivery-update fragment takes. tel,
            // mobile and deliveryaddr come from receivetel, receivephone and receiveaddress.
            yetLogisticsDocnosMolde = new YetLogisticsDocnosMolde();
            yetLogisticsDocnosMolde.id = forwardingListModle.id;//mid
            yetLogisticsDocnosMolde.docno = forwardingListModle.docno;//单号
            yetLogisticsDocnosMolde.dates = forwardingListModle.dates;//日期
            yetLogisticsDocnosMolde.state = forwardingListModle.state;//审核状态
            yetLogisticsDocnosMolde.freightcompanyname = forwardingListModle.freightcompanyname;
            yetLogisticsDocnosMolde.linkmanname = forwardingListModle.linkmanname;
            yetLogisticsDocnosMolde.totalmoney = forwardingListModle.totalmoney;
            yetLogisticsDocnosMolde.behalfamt = forwardingListModle.behalfamt;
            yetLogisticsDocnosMolde.freightmoney = forwardingListModle.freightmoney;
            yetLogisticsDocnosMolde.freightcode = forwardingListModle.freightcode;
            yetLogisticsDocnosMolde.datesstring = forwardingListModle.datesstring;
            yetLogisticsDocnosMolde.freightcompanyid = forwardingListModle.freightcompanyid;
            yetLogisticsDocnosMolde.freightcompanphone = forwardingListModle.freightcompanphone;
            yetLogisticsDocnosMolde.productprotectmoney = forwardingListModle.productprotectmoney;
            yetLogisticsDocnosMolde.packages = forwardingListModle.packages;
            yetLogisticsDocnosMolde.receiver = forwardingListModle.receiver;
            yetLogisticsDocnosMolde.weight = forwardingListModle.weight;
            yetLogisticsDocnosMolde.remark = forwardingListModle.remark;
            yetLogisticsDocnosMolde.senduserid = forwardingListModle.senduserid;
            yetLogisticsDocnosMolde.senduser = forwardingListModle.senduser;
            yetLogisticsDocnosMolde.tel = forwardingListModle.receivetel;
            yetLogisticsDocnosMolde.mobile = forwardingListModle.receivephone;
            yetLogisticsDocnosMolde.deliveryaddr = forwardingListModle.receiveaddress;
            yetLogisticsDocnosMolde.optype = forwardingListModle.optype;//物流发货单操作类型

            //最多三张面单图片
            if (!StringUtil.isEmpty(forwardingListModle.freight_image)) {
                // Each non-empty image URL becomes an entry with a remote URL and no local path,
                // appended in order. For example, a record with freight_image and freight_image2
                // set gives a two-entry list, so freight_image2 moves to index 1.
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlHttp = forwardingListModle.freight_image;
                yetLogisticsDocnosMolde.mListPic.add(picUrlHttpOrFileModle);
            }
            if (!StringUtil.isEmpty(forwardingListModle.freight_image1)) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlHttp = forwardingListModle.freight_image1;
                yetLogisticsDocnosMolde.mListPic.add(picUrlHttpOrFileModle);
            }
            if (!StringUtil.isEmpty(forwardingListModle.freight_image2)) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlHttp = forwardingListModle.freight_image2;
                yetLogisticsDocnosMolde.mListPic.add(picUrlHttpOrFileModle);
            }

            // Contact details for the fragment; both tel and mobie take receivephone.
            LogisticsD_InfoModle logisticsD_InfoModle = new LogisticsD_InfoModle();
            logisticsD_InfoModle.tel = forwardingListModle.receivephone;
            logisticsD_InfoModle.mobie = forwardingListModle.receivephone;
            logisticsD_InfoModle.address = forwardingListModle.receiveaddress;

            // Hands the fragment the record, the contact details and a null third argument before
            // the fragment is attached to the pager.
            logisticsDeliveryUpdateFragment.getTopDatas(yetLogisticsDocnosMolde, logisticsD_InfoModle, null);
            fragments.add(logisticsDeliveryUpdateFragment);

            // Keeps the reference the fragment holds after getTopDatas. The save and audit paths
            // read the user's entries only through this field.
            logisticsDeliveryUpdateModle = logisticsDeliveryUpdateFragment.logisticsDeliveryUpdateModle;
            lr_bottom.setVisibility(View.VISIBLE);
        } else {
            //默认选中 基本信息
            BasicMessageFragment basicMessageFragment = new BasicMessageFragment();
            fragments.add(basicMessageFragment);

            // Read-only mode: the save and audit bar stays hidden.
            lr_bottom.setVisibility(View.GONE);

            //有数据时显示修改按钮
            basicMessageFragment.setDatasInterface(new BasicMessageFragment.DatasInterface() {
                // Called by the fragment with its loaded head. A non-null head shows rl_search
                // with the edit icon; a null head leaves it hidden.
                @Override
                public void setDaras(LogisticsYHeadModle logisticsYHeadModle) {
                    if (logisticsYHeadModle != null) {
                        findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
                        ImageView img_search = (ImageView) findViewById(R.id.img_search);
                        img_search.setImageResource(R.mipmap.bianjibai);
                    }
                }
            });
        }

        ForwardingInfoUpdateFragment forwardingInfoUpdateFragment = new ForwardingInfoUpdateFragment();
        // Gets mid twice, with a final flag of 1 in edit mode and 0 otherwise. The flag uses the
        // same state "0" test that chose the first page.
        forwardingInfoUpdateFragment.getTopDatas(mid, pagOrDocno, customerId, starttime, endtime, ssdocnos, mid, forwardingListModle != null && StringUtil.isSame(forwardingListModle.state, "0") ? 1 : 0);
        fragments.add(forwardingInfoUpdateFragment);
        // Tracking page, created without arguments.
        fragments.add(new ViewLogisticsFragment());
        // The adapter keeps the list order, so pager index 0, 1 and 2 match the tab numbers used
        // by setSelectTextColor.
        BaseViewPagerAdapter myPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(myPagerAdapter);

        rl_back.setOnClickListener(LogisticsInfoActivity.this);

        tv_basicMessage.setOnClickListener(LogisticsInfoActivity.this);
        tv_forwardingInfo.setOnClickListener(LogisticsInfoActivity.this);
        logisticsTracking.setOnClickListener(LogisticsInfoActivity.this);

        // Starts on the first tab and highlights it.
        setSelectTextColor(0);
    }

    /**
     * Handles tab, navigation, edit, save and audit clicks. Paths that fall through the switch
     * report the click to the analytics helper at the end. The save branch returns early in
     * several places, so it makes that report itself before each return.
     */
    @Override
    public void onClick(View view) {
        // Only the rl_search branch sets intent, and it starts that intent for a result. The
        // generic startActivity at the end skips that id, so it is never reached here.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.ivShareBtn://分享
                setShare();
                break;
            case R.id.ivMoreBtn://更多
                // The popup runs setSeeVisitLog when its menu item is picked.
                DialogUtil.showMoreMenuPopupw1(mActivity, ivMoreBtn, o -> setSeeVisitLog());
                break;
            case R.id.tv_basicMessage:
                setSelectTextColor(0);
                break;
            case R.id.tv_forwardingInfo:
                setSelectTextColor(1);
                break;
            case R.id.logisticsTracking:
                setSelectTextColor(2);
                break;
            // Opens another copy of this activity in edit mode, built from the first head loaded
            // by the read-only fragment. Nothing happens until that fragment holds at least one
            // head. Request code 110 lets onActivityResult reload this page once the copy reports
            // success.
            case R.id.rl_search://到修改界面去
                intent = new Intent(this, LogisticsInfoActivity.class);
                if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof BasicMessageFragment) {
                    BasicMessageFragment basicMessageFragment = (BasicMessageFragment) fragments.get(0);
                    if (basicMessageFragment.listHead != null && basicMessageFragment.listHead.size() != 0) {
                        LogisticsYHeadModle listHead = basicMessageFragment.listHead.get(0);
                        intent.putExtra("forwardingListModle", setModleChange(listHead));
                        intent.putExtra("isEditext", true);
                        intent.putExtra("customerId", customerId);
                        intent.putExtra("starttime", starttime);
                        intent.putExtra("endtime", endtime);
                        intent.putExtra("ssdocnos", ssdocnos);
                        startActivityForResult(intent, 110);
                    }
                }
                break;
            case R.id.tv_save://保存
                // The three flags come from the app-wide prodDisposeModleTemp object. A non-empty
                // FREIGHTIMGURL makes a picture required, FREIGHTCODE makes the waybill number
                // required and FREIGHTMONEY makes the fee required. If the object is absent, all
                // three flags are false.
                boolean freight_code = AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTIMGURL) ? true : false;
                boolean freight_time = AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTCODE) ? true : false;
                boolean freight_money = AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTMONEY) ? true : false;

                // The outer test only asks whether any required field is missing. The inner checks
                // then name the first missing one in a fixed order: number, fee, company, shipper.
                // Company and shipper are required whatever the flags say.
                if ((freight_time && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno)) || (freight_money && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei)) || StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuName) || StringUtil.isEmpty(logisticsDeliveryUpdateModle.faHuoYuan)) {

                    if (freight_time && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno)) {
                        ToastUtil.showToast("物流单号不能为空哦！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (freight_money && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei)) {
                        ToastUtil.showToast("物流费用不能为空哦！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuName)) {
                        ToastUtil.showToast("物流公司不能为空哦！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (StringUtil.isEmpty(logisticsDeliveryUpdateModle.faHuoYuan)) {
                        ToastUtil.showToast("发货员不能为空哦！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // With the picture flag set, a null model counts the same as an empty picture
                // list.
                if (freight_code) {
                    if (yetLogisticsDocnosMolde == null || (yetLogisticsDocnosMolde != null && yetLogisticsDocnosMolde.mListPic.size() == 0)) {
                        ToastUtil.showToast("面单图片不能为空!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }

                // The request sends only indices 0 to 2, so more than three pictures is refused.
                if (yetLogisticsDocnosMolde != null && yetLogisticsDocnosMolde.mListPic.size() > 3) {
                    ToastUtil.showToast("面单图片不能大于三张!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    // The first entry with a local path starts the upload chain at that index with
                    // tag 1, and the chain ends in getSave. The click returns here so that the
                    // save is not sent before the URLs exist.
                    for (int i = 0; i < yetLogisticsDocnosMolde.mListPic.size(); i++) {
                        if (!StringUtil.isEmpty(yetLogisticsDocnosMolde.mListPic.get(i).picUrlFile)) {
                            //有本地图片时先上传，上传完成后再保存
                            getHttpImageListSeeUrl(i, 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                }

                // Reached only when every picture already has a server URL, or the list is empty.
                getSave();
                break;

            case R.id.tv_aduit://保存并审核
                // Asks the server whether the user holds the audit right for this module. The
                // checks in sucess run only after the right is confirmed.
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(
                        R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_code_aduit), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        boolean freight_code = AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTIMGURL) ? true : false;
                        boolean freight_time = AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTCODE) ? true : false;
                        boolean freight_money = AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTMONEY) ? true : false;

                        // Same order as the save checks, but a fee for which
                        // MyIntegerUtils.parseDouble gives 0 is also rejected when the fee flag is
                        // set.
                        if ((freight_time && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno)) || (freight_money && (StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei) || MyIntegerUtils.parseDouble(logisticsDeliveryUpdateModle.wuLiuFei) == 0)) || StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuName) || StringUtil.isEmpty(logisticsDeliveryUpdateModle.faHuoYuan)) {

                            if (freight_time && StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuDocno)) {
                                ToastUtil.showToast("物流单号不能为空哦！");
                                return;
                            }

                            if (freight_money && (StringUtil.isEmpty(logisticsDeliveryUpdateModle.wuLiuFei) || MyIntegerUtils.parseDouble(logisticsDeliveryUpdateModle.wuLiuFei) == 0)) {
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

                        if (freight_code) {
                            if (yetLogisticsDocnosMolde == null || (yetLogisticsDocnosMolde != null && yetLogisticsDocnosMolde.mListPic.size() == 0)) {
                                ToastUtil.showToast("面单图片不能为空!");
                                return;
                            }
                        }

                        if (yetLogisticsDocnosMolde != null && yetLogisticsDocnosMolde.mListPic.size() > 3) {
                            ToastUtil.showToast("面单图片不能大于三张!");
                            return;
                        } else {
                            for (int i = 0; i < yetLogisticsDocnosMolde.mListPic.size(); i++) {
                                if (!StringUtil.isEmpty(yetLogisticsDocnosMolde.mListPic.get(i).picUrlFile)) {
                                    //有本地图片时先上传，上传完成后再审核
                                    getHttpImageListSeeUrl(i, 2);
                                    return;
                                }
                            }
                        }

                        getAduit();
                    }

                    // Shows the server's message when the reply parses, otherwise the generic
                    // server error.
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(LogisticsInfoActivity.this, returnValue.Message);
                        } else {
                            ToastUtil.showToast(LogisticsInfoActivity.this, getString(R.string.server_error));
                        }
                    }
                });
                break;
        }
        // Excludes rl_search, whose intent was already started for a result.
        if (intent != null && view.getId() != R.id.rl_search) {
            startActivity(intent);
        }
        // Analytics report for clicks that fall through the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Chooses the bill to share. Status 2 reads it from the attached BasicMessageFragment;
     * otherwise it comes from forwardingListModle. When neither applies, both values stay empty
     * strings and are passed on as they are.
     */
    private void setShare() {
        String billId = "";
        String billNo = "";

        if (logisticsStatus == 2) {
            // Searches the fragment manager's added fragments, not the local list, so it finds the
            // BasicMessageFragment only once the pager has added it.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f instanceof BasicMessageFragment) {

                    BasicMessageFragment mBasicMessageFragment = (BasicMessageFragment) f;
                    billId = mBasicMessageFragment.getBillId();
                    billNo = mBasicMessageFragment.getBillNo();
                    break;
                }
            }

        } else if (forwardingListModle != null) {

            //物流发运单列表进入
            billId = forwardingListModle.id;
            billNo = forwardingListModle.docno;
        }

        MyLogUtils.d("billId: "+billId+"  billNo:"+billNo);

        ComMethodHelper.getShareInfoAndShareFriend(mActivity,mUser,billId,billNo);

    }

    /**
     * Uses the same bill lookup as setShare, then opens the visit log list for that bill.
     */
    private void setSeeVisitLog() {
        String billId = "";
        String billNo = "";

        if (logisticsStatus == 2) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f instanceof BasicMessageFragment) {

                    BasicMessageFragment mBasicMessageFragment = (BasicMessageFragment) f;
                    billId = mBasicMessageFragment.getBillId();
                    billNo = mBasicMessageFragment.getBillNo();
                    break;
                }
            }

        } else if (forwardingListModle != null) {
            //物流发运单列表进入
            billId = forwardingListModle.id;
            billNo = forwardingListModle.docno;
        }

        MyLogUtils.d("billId: "+billId+"  billNo:"+billNo);

        ComMethodHelper.openVisitLogListActivity(mActivity,billId,billNo);

    }

    //封装修改界面
    public ForwardingListModle setModleChange(LogisticsYHeadModle listHead) {
        // Maps a loaded head into the list-record shape that onCreate reads, so the launched copy
        // can rebuild its edit page from it.
        ForwardingListModle listHeadMode = new ForwardingListModle();
        listHeadMode.id = listHead.id;
        listHeadMode.docno = listHead.docno;
        listHeadMode.dates = listHead.dates;
        // Forcing state "0" is what makes the launched copy take the edit branch in initView.
        listHeadMode.state = "0";
        listHeadMode.freightcompanyname = listHead.freightcompanyname;
        listHeadMode.totalmoney = "";

        listHeadMode.behalfamt = listHead.behalfamt;
        listHeadMode.freightmoney = listHead.freightmoney;
        listHeadMode.freightcode = listHead.freightcode;
        listHeadMode.datesstring = listHead.datesstring;
        listHeadMode.freightcompanyid = listHead.freightcompanyid;
        listHeadMode.freightcompanphone = listHead.freightcompanphone;
        listHeadMode.productprotectmoney = listHead.productprotectmoney;
        listHeadMode.packages = listHead.packages;
        listHeadMode.weight = listHead.weight;
        listHeadMode.remark = listHead.remark;

        listHeadMode.freight_image = listHead.freight_image;
        listHeadMode.freight_image1 = listHead.freight_image1;
        listHeadMode.freight_image2 = listHead.freight_image2;

        // senduserid and senduser come from the head's businessman fields, which initView then
        // copies into senduserid and senduser.
        listHeadMode.senduserid = listHead.businessman;//发货员（业务员）
        listHeadMode.senduser = listHead.businessmanname;
        // tel and mobile become receivetel and receivephone, which initView maps back to tel and
        // mobile.
        listHeadMode.receivetel = listHead.tel;
        listHeadMode.receivephone = listHead.mobile;
        listHeadMode.receiveaddress = listHead.receiveaddress;
        return listHeadMode;
    }

    /**
     * Gives the chosen tab a white background and color_danlan text and greys the other two. Any
     * other value leaves the colours unchanged but is still passed to the pager.
     */
    public void setSelectTextColor(int type) {
        if (type == 0) {
            tv_basicMessage.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_forwardingInfo.setBackgroundColor(Color.parseColor("#F8F8F8"));
            logisticsTracking.setBackgroundColor(Color.parseColor("#F8F8F8"));

            tv_basicMessage.setTextColor(getResources().getColor(R.color.color_danlan));
            tv_forwardingInfo.setTextColor(getResources().getColor(R.color.color_black));
            logisticsTracking.setTextColor(getResources().getColor(R.color.color_black));
        } else if (type == 1) {
            tv_basicMessage.setBackgroundColor(Color.parseColor("#F8F8F8"));
            tv_forwardingInfo.setBackgroundColor(Color.parseColor("#FFFFFF"));
            logisticsTracking.setBackgroundColor(Color.parseColor("#F8F8F8"));

            tv_basicMessage.setTextColor(getResources().getColor(R.color.color_black));
            tv_forwardingInfo.setTextColor(getResources().getColor(R.color.color_danlan));
            logisticsTracking.setTextColor(getResources().getColor(R.color.color_black));
        } else if (type == 2) {
            tv_basicMessage.setBackgroundColor(Color.parseColor("#F8F8F8"));
            tv_forwardingInfo.setBackgroundColor(Color.parseColor("#F8F8F8"));
            logisticsTracking.setBackgroundColor(Color.parseColor("#FFFFFF"));

            tv_basicMessage.setTextColor(getResources().getColor(R.color.color_black));
            tv_forwardingInfo.setTextColor(getResources().getColor(R.color.color_black));
            logisticsTracking.setTextColor(getResources().getColor(R.color.color_danlan));
        }

        // Runs after the colour change so the highlighted tab and the visible page agree.
        vp.setCurrentItem(type);
    }

    //上传图片
    public void getHttpImageListSeeUrl(int type, int tag) {
        // type is the index to start from, or -1 to carry on at the current pag.
        if (type != -1) {
            pag = type;
        }
        // The dialog opens only on the starting call. After -1, pag is never negative, so it never
        // equals type.
        if (pag == type) {
            showLoadDialog("正在上传列表图片...");
        }

        // Returns without uploading when mUser is null.
        if (mUser == null) {
            return;
        }
        try {
            ImageselectorUtils instence = ImageselectorUtils.getInstence();
            // Passes the local path at index pag to ImageselectorUtils.lunBanPressTo. Its callback
            // receives the file to send and uploads it.
            instence.lunBanPressTo(LogisticsInfoActivity.this, yetLogisticsDocnosMolde.mListPic.get(pag).picUrlFile,
                    new ImageselectorUtilsSucess() {
                        @Override
                        public void sucess(File file) {

                            // A null file closes the dialog and stops the chain, leaving pag at
                            // the failed index.
                            if (file == null) {
                                dismissLoadDialog();
                                ToastUtil.showToast(LogisticsInfoActivity.this, "压缩文件不存在!");
                                return;
                            }
                            // Each upload gets its own callback carrying the same tag, so the
                            // final request type survives every step of the chain.
                            ApiCaller addReportIconCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext(), tag));
                            MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(LogisticsInfoActivity.this));
                            entity.setFileField(file);
                            entity.setFileFieldName(file.getName());
                            addReportIconCaller.call(entity, LogisticsInfoActivity.this);
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while starting an upload are only printed.
            e.printStackTrace();
        }

    }

    /**
     * Handles one upload response and drives the chain forward. Tag 1 ends in getSave; any other
     * value ends in getAduit.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {
        int tag;

        public AddUserPhotoListSeeCallback(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        /**
         * Closes the upload dialog as soon as the request is prepared.
         */
        @Override
        public void onRequestPrepared() {

            dismissLoadDialog();
        }

        /**
         * Records the uploaded URL and moves to the next entry that has a local path. For example,
         * with entries [local, remote, local] and pag 0, the first success takes pag to 1, skips
         * to 2 and uploads that entry. The next success takes pag to 3, which equals the size, so
         * pag resets to 0 and the request is sent.
         */
        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }

            // The returned text is stored as the picture's server URL, which getSave and getAduit
            // send.
            yetLogisticsDocnosMolde.mListPic.get(pag).picUrlHttp = result;

            pag++;
            // Entries already uploaded keep their local path, but pag has already passed them, so
            // they are not sent again.
            while (pag < yetLogisticsDocnosMolde.mListPic.size() && StringUtil.isEmpty(yetLogisticsDocnosMolde.mListPic.get(pag).picUrlFile)) {
                pag++;
            }

            if (pag == yetLogisticsDocnosMolde.mListPic.size()) {
                pag = 0;
                dismissLoadDialog();
                if (tag == 1) {
                    getSave();
                } else {
                    getAduit();
                }
            } else {
                // Uploads the next local picture, still carrying the same tag.
                getHttpImageListSeeUrl(-1, tag);
            }
        }

        /**
         * Resets pag to 0 and stops. Pressing save or audit again restarts from the first entry
         * with a local path, so earlier uploads are repeated.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            pag = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(LogisticsInfoActivity.this, "上传失败,请重试", 1);
        }
    }

    /**
     * Sends the batch save request with the user's identity, the update model's fields and the
     * picture URLs, and passes mid as ids.
     */
    public void getSave() {
        showLoadDialog();
        Paramats para = new Paramats("SalDeliveryAction.BatchSaveSalDelivery",
                mUser.rentid);
        para.setParameter("rentid", mUser.rentid);
        para.setParameter("chainid", mUser.chainid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("freightCode", logisticsDeliveryUpdateModle.wuLiuDocno);//物流单号
        para.setParameter("logisticsId", logisticsDeliveryUpdateModle.wuLiuId);//物流公司编号
        para.setParameter("logisticsName", logisticsDeliveryUpdateModle.wuLiuName);
        para.setParameter("freightMoney", logisticsDeliveryUpdateModle.wuLiuFei);//物流费用
        para.setParameter("behalfAmt", logisticsDeliveryUpdateModle.daiShouFei);//代收货款
        para.setParameter("productprotectMoney", logisticsDeliveryUpdateModle.daiDianFei);//代垫货款
        para.setParameter("packages", logisticsDeliveryUpdateModle.nums);//件数
        para.setParameter("weight", logisticsDeliveryUpdateModle.weight);//重量
        para.setParameter("sendUserId", logisticsDeliveryUpdateModle.faHuoYuanId);//发货员编号
        para.setParameter("remark", logisticsDeliveryUpdateModle.remark);
        para.setParameter("freightcompanphone", logisticsDeliveryUpdateModle.wuLiuPhone);//物流公司电话
        // The contact id is always sent as an empty string.
        para.setParameter("linkmanId", "");//联系人id
        para.setParameter("receiveTel", logisticsDeliveryUpdateModle.takeTel);
        para.setParameter("receiveMobile", logisticsDeliveryUpdateModle.takeMobile);
        para.setParameter("deliveryAddr", logisticsDeliveryUpdateModle.takeAdress);
        para.setParameter("optype", logisticsDeliveryUpdateModle.optype);//物流发货单操作类型
        // Index 0, 1 and 2 go to freight_image, freightImage1 and freightImage2. A list with fewer
        // entries leaves the higher image parameters unset.
        for (int i = 0; i < yetLogisticsDocnosMolde.mListPic.size(); i++) {
            switch (i) {
                case 0:
                    para.setParameter("freight_image", yetLogisticsDocnosMolde.mListPic.get(0).picUrlHttp);
                    break;
                case 1:
                    para.setParameter("freightImage1", yetLogisticsDocnosMolde.mListPic.get(1).picUrlHttp);
                    break;
                case 2:
                    para.setParameter("freightImage2", yetLogisticsDocnosMolde.mListPic.get(2).picUrlHttp);
                    break;
            }
        }

        para.setParameter("ids", mid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetSave(this));
        apiCaller2.entrace(Constant.getErpUrl(this), para, this, false);

    }

    /**
     * On success, closes the edit copy with RESULT_OK, which the read-only instance catches as
     * request 110. On failure, the screen stays open with the server's message.
     */
    private class GetSave extends DefaultHttpCallback {

        public GetSave(Context context) {
            super(context);
        }

        /**
         * The parsed reply is not looked at; any success response counts as saved.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            ToastUtil.showToast("保存成功");
            Intent intent = new Intent();
            LogisticsInfoActivity.this.setResult(RESULT_OK, intent);
            finish();
        }

        /**
         * Falls back to the generic server error when the reply body does not parse.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogisticsInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogisticsInfoActivity.this,
                        getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * Builds the same parameters as getSave but names the batch audit action.
     */
    public void getAduit() {
        showLoadDialog();
        Paramats para = new Paramats("SalDeliveryAction.BatchAuditSalDelivery",
                mUser.rentid);
        para.setParameter("rentid", mUser.rentid);
        para.setParameter("chainid", mUser.chainid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("freightCode", logisticsDeliveryUpdateModle.wuLiuDocno);//物流单号
        para.setParameter("logisticsId", logisticsDeliveryUpdateModle.wuLiuId);//物流公司编号
        para.setParameter("logisticsName", logisticsDeliveryUpdateModle.wuLiuName);
        para.setParameter("freightMoney", logisticsDeliveryUpdateModle.wuLiuFei);//物流费用
        para.setParameter("behalfAmt", logisticsDeliveryUpdateModle.daiShouFei);//代收货款
        para.setParameter("productprotectMoney", logisticsDeliveryUpdateModle.daiDianFei);//代垫货款
        para.setParameter("packages", logisticsDeliveryUpdateModle.nums);//件数
        para.setParameter("weight", logisticsDeliveryUpdateModle.weight);//重量
        para.setParameter("sendUserId", logisticsDeliveryUpdateModle.faHuoYuanId);//发货员编号
        para.setParameter("remark", logisticsDeliveryUpdateModle.remark);
        para.setParameter("freightcompanphone", logisticsDeliveryUpdateModle.wuLiuPhone);//物流公司电话
        para.setParameter("linkmanId", "");//联系人id
        para.setParameter("receiveTel", logisticsDeliveryUpdateModle.takeTel);
        para.setParameter("receiveMobile", logisticsDeliveryUpdateModle.takeMobile);
        para.setParameter("deliveryAddr", logisticsDeliveryUpdateModle.takeAdress);
        para.setParameter("optype", logisticsDeliveryUpdateModle.optype);//物流发货单操作类型

        // Same index-to-parameter mapping as in getSave.
        for (int i = 0; i < yetLogisticsDocnosMolde.mListPic.size(); i++) {
            switch (i) {
                case 0:
                    para.setParameter("freight_image", yetLogisticsDocnosMolde.mListPic.get(0).picUrlHttp);
                    break;
                case 1:
                    para.setParameter("freightImage1", yetLogisticsDocnosMolde.mListPic.get(1).picUrlHttp);
                    break;
                case 2:
                    para.setParameter("freightImage2", yetLogisticsDocnosMolde.mListPic.get(2).picUrlHttp);
                    break;
            }
        }

        para.setParameter("ids", mid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetAduit(this));
        apiCaller2.entrace(Constant.getErpUrl(this), para, this, false);

    }

    /**
     * Same handling as GetSave, with the audit success message.
     */
    private class GetAduit extends DefaultHttpCallback {

        public GetAduit(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            ToastUtil.showToast("审核成功");

            Intent intent = new Intent();
            LogisticsInfoActivity.this.setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogisticsInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogisticsInfoActivity.this,
                        getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * Routes results by request code. 110 reloads the read-only first page after the edit copy
     * succeeds. Codes 101 (with result 11), 0 and 1002 are passed to the fragment at index 0,
     * according to its type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloading the first fragment refreshes the head data that the edit button depends on.
        if (requestCode == 110 && resultCode == RESULT_OK) {//修改

            if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof BasicMessageFragment) {
                BasicMessageFragment basicMessageFragment = (BasicMessageFragment) fragments.get(0);
                basicMessageFragment.getY_marketDatas();
            }
        } else if (requestCode == 101 && resultCode == 11 && data != null) {
            // Only the delivery-update fragment receives request 101.
            if (fragments.size() != 0 && fragments.get(0) instanceof LogisticsDeliveryUpdateFragment) {
                LogisticsDeliveryUpdateFragment fragment = (LogisticsDeliveryUpdateFragment) fragments.get(0);
                if (fragment != null) {
                    ((LogisticsDeliveryUpdateFragment) fragments.get(0)).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 0) {
            // Request 0 goes to whichever of the two first-page fragments is present.
            if (fragments.size() != 0) {
                if (fragments.get(0) instanceof LogisticsDeliveryUpdateFragment) {
                    LogisticsDeliveryUpdateFragment fragment = (LogisticsDeliveryUpdateFragment) fragments.get(0);
                    if (fragment != null) {
                        ((LogisticsDeliveryUpdateFragment) fragments.get(0)).onActivityResult(requestCode, resultCode, data);
                    }
                } else if (fragments.get(0) instanceof BasicMessageFragment) {
                    BasicMessageFragment fragment = (BasicMessageFragment) fragments.get(0);
                    if (fragment != null) {
                        ((BasicMessageFragment) fragments.get(0)).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // Request 1002 needs data and is routed the same way as request 0.
            if (fragments.size() != 0) {
                if (fragments.get(0) instanceof LogisticsDeliveryUpdateFragment) {
                    LogisticsDeliveryUpdateFragment fragment = (LogisticsDeliveryUpdateFragment) fragments.get(0);
                    if (fragment != null) {
                        ((LogisticsDeliveryUpdateFragment) fragments.get(0)).onActivityResult(requestCode, resultCode, data);
                    }
                } else if (fragments.get(0) instanceof BasicMessageFragment) {
                    BasicMessageFragment fragment = (BasicMessageFragment) fragments.get(0);
                    if (fragment != null) {
                        ((BasicMessageFragment) fragments.get(0)).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
}
