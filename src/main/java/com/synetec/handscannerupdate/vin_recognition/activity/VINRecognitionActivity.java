/*
 * Shows one vehicle's header (image, name, VIN) taken from static MJSDKPresenter state, above a
 * two-tab pager: maintenance quick-pick or a chosen supplier's parts on the first tab, and
 * all-vehicle parts on the second. The search edit text is wired by DrawMarkPresenter.initEditText
 * with this activity as its callbacks, so suggestion lists arrive in onCallback and fill rvCthink.
 * A tapped suggestion or a recognised voice phrase is sent to DrawMarkModel.queryPartsByKey, and a
 * non-empty result in getDrawDatas opens AllVehicleComponentProdActivity. The settings icon opens
 * a supplier dialog whose choice rebuilds the pager through setFragmentData, while setClickTag
 * keeps tab colours, the voice bar and the pager page in step.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kernal.smartvision.ocr.CameraActivity;
import com.mj.sdk.bean.QueryPartsByKeyRequesParams;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseFragmentPagerAdapter;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.adapter.CThinkAdapter;
import com.synetec.handscannerupdate.first.GetUserParamtUtils;
import com.synetec.handscannerupdate.interface_modle.IMoudleIntoCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.vin_recognition.bean.CompanyFollowBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.fragment.AllVehicleComponentFragment;
import com.synetec.handscannerupdate.vin_recognition.fragment.ConserveInformationListFragment;
import com.synetec.handscannerupdate.vin_recognition.fragment.MyProdSelectSupplierFragment;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.ArrayList;
import java.util.List;

/**
 * vin识别
 */
public class VINRecognitionActivity extends BaseActivity implements View.OnClickListener, DrawMarkCallback.ISmartErrorCallback , DrawMarkCallback.IGetDrawDatasCallback, DrawMarkCallback.IGetTestThinkedKeyCallback, CThinkAdapter.OnThinkItemClickListener {

    @BindView(R.id.img_vin)
    ImageView imgVin;
    @BindView(R.id.img_prod)
    MyRoundedImageView imgProd;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_copy)
    ImageView imgCopy;
    @BindView(com.mj_library.R.id.tv_vin)
    TextView tvVin;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.tv_quick_wear_part)
    TextView tvQuickWearPart;
    @BindView(R.id.v_quick_wear_part)
    View vQuickWearPart;
    @BindView(R.id.lr_quick_wear_part)
    LinearLayout lrQuickWearPart;
    @BindView(R.id.tv_all_wear_part)
    TextView tvAllWearPart;
    @BindView(R.id.v_all_wear_part)
    View vAllWearPart;
    @BindView(R.id.lr_all_wear_part)
    LinearLayout lrAllWearPart;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.vp)
    MyViewPager vp;
    @BindView(R.id.et_voice)
    LineEditText etVoice;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(com.mj_library.R.id.tv_error)
    TextView tvError;
    @BindView(R.id.lr_voice)
    LinearLayout lrVoice;
    @BindView(R.id.rv_cthink)
    RecyclerView rvCthink;

    /**
     * Root view inflated in onCreate; it is kept because onResume hands it to the voice utility as
     * well as using it as content.
     */
    View view;

    DrawMarkModel drawMarkModel;
    DrawMarkPresenter drawMarkPresenter;
    ConserveInformationListFragment conserveInformationListFragment;
    AllVehicleComponentFragment allVehicleComponentFragment;
    MyProdSelectSupplierFragment myProdSelectSupplierFragment;
    /**
     * Page list handed to each new BaseFragmentPagerAdapter; setFragmentData appends to it and
     * never reassigns it.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    /**
     * Static handle to the most recently created instance, set in onCreate so code outside this
     * class can reach it.
     */
    public static VINRecognitionActivity activity;

    /**
     * Shared static shop/part list that this activity only empties, on destroy and on each new
     * intent.
     */
    public static List<QuickProdPartBean.DataBean.ProdDetailBean> mListShops =new ArrayList<>();
    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;
    CThinkAdapter mCThinkAdapter;
    /**
     * Suggestion strings given to mCThinkAdapter at construction; onCallback refills this same
     * list in place, so the adapter sees new data after notifyDataSetChanged.
     */
    List<String> mCThinkList = new ArrayList<>();
    /**
     * Names passed in by the caller under the "standardNames" extra; when absent the edit-text
     * search is not wired, and they are forwarded when opening the results screen.
     */
    String[] standardNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand instead of setContentView(layoutId) so the root view can also go to the
        // voice utility.
        view = LayoutInflater.from(this).inflate(R.layout.activity_vinrecognition_search_prod, null);
        activity = this;
        setContentView(view);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // content view.
        ButterKnife.bind(this);
        // Read before initMJView, which only wires the search box when this array is non-null.
        standardNames = getIntent().getStringArrayExtra("standardNames");
        // Presenters and the model are created before initView and initMJView, which both use
        // them.
        drawMarkPresenter = new DrawMarkPresenter();
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);
        drawMarkModel = new DrawMarkModel();
        initView();
        initMJView();
        initData();
    }

    public void initView() {
        tvTitle.setText("查配件");

        conserveInformationListFragment = new ConserveInformationListFragment();
        allVehicleComponentFragment = new AllVehicleComponentFragment();
        myProdSelectSupplierFragment = new MyProdSelectSupplierFragment();

        // Builds the default page set (maintenance list plus all-vehicle parts) and selects the
        // first tab.
        setFragmentData(0);
    }

    /**
     * Sets up the suggestion list under the search box; the activity itself is the adapter's
     * item-click listener.
     */
    public void initMJView(){
        mCThinkAdapter = new CThinkAdapter(this,mCThinkList,this);
        ComMethodHelper.setRvLayoutManager(this,rvCthink);
        rvCthink.setAdapter(mCThinkAdapter);
        rvCthink.setHasFixedSize(true);
        rvCthink.setNestedScrollingEnabled(false);
        if(standardNames!=null){
            drawMarkPresenter.initEditText(this,etVoice,standardNames,this,this);
        }
    }

    /**
     * Ignores the values passed in and always enables the immersion bar with fitsSystemWindows on
     * and no top view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isImmersionBarEnabled,boolean fitsSystemWindows,View topViewSystemWindows) {
        super.isImmersionBarEnabled(true,true,null);
    }

    /**
     * Voice input is registered again on every resume with the activity's root view, so it is
     * rebound each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SpeechListenerDocnoUtils.getInstence().initVioce(VINRecognitionActivity.this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesage) {
                drawMarkPresenter.intoType = 3;
                etVoice.setText(mesage);

                // The trimmed phrase is queried in Voice mode with this activity as the callback,
                // so results come back to getDrawDatas; the text box keeps the untrimmed phrase.
                drawMarkModel.queryPartsByKey(VINRecognitionActivity.this,mesage.trim(),true, QueryPartsByKeyRequesParams.QueryMode.Voice,VINRecognitionActivity.this);
            }
        });
    }
    /**
     * Empties the shared static shop list so the next screen does not inherit this vehicle's
     * parts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mListShops!=null){
            mListShops.clear();
        }
    }

    /**
     * Runs when an existing instance receives a new intent: it drops the old shop list, reads the
     * new names, refreshes the header and selects the first tab. initMJView is not re-run, so the
     * edit-text setup made in onCreate stays as it was.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(mListShops!=null){
            mListShops.clear();
        }
        standardNames = intent.getStringArrayExtra("standardNames");
        initData();
        setClickTag(0);
    }

    /**
     * Fills the header from MJSDKPresenter's static car data; when carInfo is null the header is
     * left unchanged.
     */
    private void initData(){
        if(MJSDKPresenter.carInfo!=null){
            MyUILUtils.displayCarImage(MJSDKPresenter.carModleMJ.getQpyUrl(),imgProd);
            tvName.setText(MJSDKPresenter.carModleMJ.getQpyName());
            tvVin.setText(MJSDKPresenter.carInfo.getVinCode());

            // The copy icon is shown only when a VIN exists, so the copy handler has text to place
            // on the clipboard.
            if (!StringUtil.isEmpty(MJSDKPresenter.carInfo.getVinCode())) {
                imgCopy.setVisibility(View.VISIBLE);
            } else {
                imgCopy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the pager for a mode: 0 puts the maintenance list first, 1 puts the supplier parts
     * list first; all-vehicle parts is the second page in both cases. Any other value adds no
     * pages.
     */
    public void setFragmentData(int clickTag){
        // Existing fragments are detached from the old adapter before a new adapter is built over
        // the page list.
        if(baseFragmentPagerAdapter!=null){
            baseFragmentPagerAdapter.removeAllFragment();
        }

        switch (clickTag){
            case 0:
                //保养快选（默认第一个是自己）
                fragments.add(conserveInformationListFragment);
                fragments.add(allVehicleComponentFragment);
                break;
            case 1:
                //选择供应商
                fragments.add(myProdSelectSupplierFragment);
                fragments.add(allVehicleComponentFragment);
                break;
        }

        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        vp.setAdapter(baseFragmentPagerAdapter);
        // Each rebuild returns the user to the first tab.
        setClickTag(0);
    }

    /**
     * Handles every bound click; after the switch the click is always reported to Sensors Data
     * auto-tracking.
     */
    @OnClick({R.id.img_vin, com.mj_library.R.id.rl_back, R.id.img_copy, R.id.img_set, R.id.lr_quick_wear_part, R.id.lr_all_wear_part,com.mj_library.R.id.tv_error})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_vin://识别vin
                // One-element array so the anonymous listener can change the counter; the listener
                // may be called once per granted permission, and only the first call opens the
                // camera screen, so two grants do not launch it twice.
                int[] sucessTT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                    Intent intent;

                    @Override
                    public void onHasPermission(String permission) {
                        sucessTT[0] = sucessTT[0] + 1;
                        if(sucessTT[0]==1){
                            showLoadDialog();
                            intent = new Intent(VINRecognitionActivity.this, CameraActivity.class);
                            dismissLoadDialog();
                            intent.putExtra("isEpcFirstTo", true);
                            VINRecognitionActivity.this.startActivity(intent);
                            dismissLoadDialog();
                        }
                    }
                });
                break;
            case R.id.img_copy://复制vin
                // Copies the current VIN through the chat service's application context and shows
                // the shared copy-success string.
                MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), MJSDKPresenter.carInfo.getVinCode(), TUIChatService.getAppContext().getString(com.mj_library.R.string.copy_success));
                break;
            case R.id.img_set://供应商设置
                vinRecognitionSelectProdPresenter.showProdSelectSupplierDialog(new VINRecognitionCallback.IProdSelectSupplierSaveClickCallback() {
                    @Override
                    public void supplierSaveSucess(final CompanyFollowBean companyFollowBean) {
                        // A null choice means the user reset the supplier: the tab label returns
                        // to the maintenance title and the default page set is rebuilt.
                        if(companyFollowBean==null){
                            //恢复默认
                            tvQuickWearPart.setText("养护资料");
                            setFragmentData(0);
                        }else{
                            // Loads the supplier's price-level parameters first; both the success
                            // and the failure callback then apply the same label, fragment
                            // parameters and page set, so the switch to supplier mode happens
                            // whatever the outcome.
                            GetUserParamtUtils.getInstence().getAccountPriceLevelParameter(VINRecognitionActivity.this,mUser,new SharedPreferencesHelper(VINRecognitionActivity.this),StringUtil.parseEmpty(companyFollowBean.xpartsid),StringUtil.parseEmpty(companyFollowBean.rentid),StringUtil.parseEmpty(companyFollowBean.chainid),new IMoudleIntoCallback(){
                                @Override
                                public void sucessCallback() {
                                    tvQuickWearPart.setText(companyFollowBean.companyname);
                                    myProdSelectSupplierFragment.getTopParamt(lrQuickWearPart,StringUtil.parseEmpty(companyFollowBean.customerid),StringUtil.parseEmpty(companyFollowBean.accountid),StringUtil.parseEmpty(companyFollowBean.xpartsid),StringUtil.parseEmpty(companyFollowBean.rentid),StringUtil.parseEmpty(companyFollowBean.chainid));
                                    setFragmentData(1);
                                }

                                // Mirrors sucessCallback exactly, so a failed parameter fetch
                                // still shows the chosen supplier's parts.
                                @Override
                                public void failueCallback() {
                                    tvQuickWearPart.setText(companyFollowBean.companyname);
                                    myProdSelectSupplierFragment.getTopParamt(lrQuickWearPart,StringUtil.parseEmpty(companyFollowBean.customerid),StringUtil.parseEmpty(companyFollowBean.accountid),StringUtil.parseEmpty(companyFollowBean.xpartsid),StringUtil.parseEmpty(companyFollowBean.rentid),StringUtil.parseEmpty(companyFollowBean.chainid));
                                    setFragmentData(1);
                                }
                            });
                        }

                    }
                });
                break;
            // Tab taps only change the selected page and styling; they do not rebuild the
            // fragments.
            case R.id.lr_quick_wear_part://保养快选
                setClickTag(0);
                break;
            case R.id.lr_all_wear_part://全车配件
                setClickTag(1);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case com.mj_library.R.id.tv_error://人工纠错
                drawMarkPresenter.smartError(this,tvError,this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Resets both tabs to grey and hides both indicators and the voice bar, then highlights the
     * chosen tab. The voice bar appears only on tab 1 (all-vehicle parts), and the tab index
     * doubles as the pager page index.
     */
    public void setClickTag(int clickTag) {
        tvQuickWearPart.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        vQuickWearPart.setVisibility(View.INVISIBLE);
        tvAllWearPart.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        vAllWearPart.setVisibility(View.INVISIBLE);

        lrVoice.setVisibility(View.GONE);

        switch (clickTag) {
            case 0://保养
                tvQuickWearPart.setTextColor(getResources().getColor(R.color.blue_2478f6));
                vQuickWearPart.setVisibility(View.VISIBLE);
                break;
            case 1://全车
                tvAllWearPart.setTextColor(getResources().getColor(R.color.blue_2478f6));
                vAllWearPart.setVisibility(View.VISIBLE);

                lrVoice.setVisibility(View.VISIBLE);
                break;
        }
        vp.setCurrentItem(clickTag);
    }

    /**
     * Smart-correction success: the button label becomes "manual correction" and a completion
     * toast is shown.
     */
    @Override
    public void errorSucess() {
        tvError.setText("人工纠错");
        ToastUtil.showmToast(this, "智能纠错完成");
    }

    /**
     * Smart-correction failure: the button label reverts to "smart correction" and a failure toast
     * is shown.
     */
    @Override
    public void failue() {
        tvError.setText("智能纠错");
        ToastUtil.showmToast(this, "智能纠错失败");
    }

    /**
     * 配件搜索结果
     */
    @Override
    public void getDrawDatas(String result) {
        // The suggestion list is hidden first. Only a non-empty result opens the all-vehicle parts
        // screen with the raw result and the current names; an empty result leaves the user on
        // this screen.
        drawMarkPresenter.setRvCthinkVisible(View.GONE,rvCthink);
        if(!StringUtil.isEmpty(result)){
            //去全车配件界面
            Intent intent = new Intent();
            intent.putExtra("partListResult",result);
            intent.putExtra("standardNames",standardNames);
            MyAppUtils.startActivityDataWithIntent(this,AllVehicleComponentProdActivity.class,intent);
        }
    }

    /**
     * Replaces the suggestions in place and shows the list only when there is at least one entry;
     * for example, an empty list hides it.
     */
    @Override
    public void onCallback(List<String> list) {
        mCThinkList.clear();
        mCThinkList.addAll(list);
        mCThinkAdapter.notifyDataSetChanged();

        if(list.size()!=0){
            drawMarkPresenter.setRvCthinkVisible(View.VISIBLE,rvCthink);
        }else{
            drawMarkPresenter.setRvCthinkVisible(View.GONE,rvCthink);
        }
    }

    /**
     * On a failed suggestion lookup the list is simply hidden.
     */
    @Override
    public void onException() {
        drawMarkPresenter.setRvCthinkVisible(View.GONE,rvCthink);
    }

    /**
     * Puts the chosen suggestion in the box and hides the list before querying, so stale
     * suggestions do not stay on screen while results load.
     */
    @Override
    public void onThinkItemClick(String key) {
        etVoice.setText(key);
        drawMarkPresenter.setRvCthinkVisible(View.GONE,rvCthink);

        // Unlike the voice path, this query uses Initial mode and passes false for the flag;
        // results come back to getDrawDatas.
        drawMarkModel.queryPartsByKey(this,key,false, QueryPartsByKeyRequesParams.QueryMode.Initial,this);
    }
}
