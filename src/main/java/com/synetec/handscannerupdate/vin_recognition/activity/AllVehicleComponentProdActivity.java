/*
 * Shows a pull-to-refresh list of parts and lets the user search by typed key, suggestion or
 * voice, and add parts to a shopping list. The first page comes from DrawMarkModel.getEPCRefProd,
 * using the partListResult payload from the launching Intent. Later pages come from
 * queryRecommendPartsBySelected, using the contextKey returned by the previous response. The
 * shopping list is the static VINRecognitionActivity.mListShops, shared with other screens. A
 * loaded part is flagged isExistShop when an entry there matches both its standard name and its
 * part number.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj.sdk.bean.QueryPartsByKeyRequesParams;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.adapter.CThinkAdapter;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.vin_recognition.adapter.AllVehicleComponentProdAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有车型的组成部品
 */
public class AllVehicleComponentProdActivity extends BaseActivity implements OnRefreshLoadMoreListener, DrawMarkCallback.IGetDrawDatasCallback, CThinkAdapter.OnThinkItemClickListener, DrawMarkCallback.IGetTestThinkedKeyCallback, VINRecognitionCallback.IOErrorClickCallback {
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static AllVehicleComponentProdActivity activity;

    @BindView(R.id.rv_prod)
    RecyclerView rvProd;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.tv_shop_nums)
    TextView tvShopNums;
    @BindView(R.id.lr_shop_nums)
    LinearLayout lrShopNums;
    @BindView(R.id.tv_shop_ok)
    TextView tvShopOk;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lr_voice)
    LinearLayout lrVoice;
    @BindView(R.id.et_voice)
    LineEditText etVoice;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.lr_prompt)
    LinearLayout lrPrompt;
    @BindView(R.id.img_x)
    ImageView imgX;


    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;
    AllVehicleComponentProdAdapter allVehicleComponentProdAdapter;
    DrawMarkModel drawMarkModel;
    DrawMarkPresenter drawMarkPresenter;
    /**
     * Payload passed to getEPCRefProd on every refresh. It starts as the Intent extra and is
     * replaced by getDrawDatas.
     */
    public String partListResult;
    /**
     * Names read from the Intent and handed to initEditText for the search box.
     */
    String[] standardNames;
    SharedPreferencesHelper sp;

    /**
     * Set back to 1 on refresh and incremented on each load-more.
     */
    int page = 1;
    //EPC部品
    List<PartBean> mListEPC = new ArrayList<>();
    /**
     * Root view inflated in onCreate, kept so it can be given to the voice helper in onResume.
     */
    View view;

    @BindView(R.id.rv_cthink)
    RecyclerView rvCthink;
    CThinkAdapter mCThinkAdapter;
    /**
     * Suggestion strings backing mCThinkAdapter; onCallback clears and refills it.
     */
    List<String> mCThinkList = new ArrayList<>();
    //保持关联部品走向
    String contextKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so the same root view can later be passed to the voice
        // helper.
        view = LayoutInflater.from(this).inflate(R.layout.activity_all_vehicle_component_prod, null);
        activity = this;
        setContentView(view);
        partListResult = getIntent().getStringExtra("partListResult");
        standardNames = getIntent().getStringArrayExtra("standardNames");
        // Views must be bound before initView and initRV touch them.
        ButterKnife.bind(this);

        drawMarkModel = new DrawMarkModel();
        drawMarkPresenter = new DrawMarkPresenter();
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);
        // sp and both presenters are created before initView, which reads sp and calls
        // drawMarkPresenter.
        sp = new SharedPreferencesHelper(this);
        initView();
        initRV();
    }

    /**
     * 初始化推荐部品列表
     */
    public void initRV() {
        // The adapter shares mListEPC, so changes to that list show after notifyDataSetChanged.
        allVehicleComponentProdAdapter = new AllVehicleComponentProdAdapter(this, mListEPC, this);
        rvProd.setNestedScrollingEnabled(false);
        rvProd.setAdapter(allVehicleComponentProdAdapter);

        //刷新加载
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        //首次进入，自动刷新数据
        superSwipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this, rvProd);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rvProd.addItemDecoration(mDividerItemDecoration);
        // A refresh is also started directly here, in addition to the one from autoRefresh.
        onRefresh(superSwipeRefreshLayout);

        //联想词
        mCThinkAdapter = new CThinkAdapter(this, mCThinkList, this);
        ComMethodHelper.setRvLayoutManager(this, rvCthink);
        rvCthink.setAdapter(mCThinkAdapter);
        // The suggestion list shares mCThinkList in the same way.
        rvCthink.setHasFixedSize(true);
        rvCthink.setNestedScrollingEnabled(false);
    }

    public void initView() {
        tvTitle.setText("选配件");
        tvShopOk.setText("发布询价");
        //未关闭过时显示三方平台提示栏
        lrPrompt.setVisibility(sp.getInt("ThirdPartyPlatformsEpcTag") == 0 ? View.VISIBLE : View.GONE);
        // The count reads empty for an empty list and otherwise the size followed by 个; three
        // entries give 3个.
        if (VINRecognitionActivity.mListShops != null) {
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
        }

        //设置编辑框，点击搜索键的监听
        drawMarkPresenter.initEditText(this, etVoice, standardNames, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //语音识别结果按关键字查询部品
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesage) {
                // Marks the query as voice-originated, puts the spoken text in the search box and
                // sends a Voice-mode key query with the trimmed text.
                drawMarkPresenter.intoType = 3;
                etVoice.setText(mesage);
                drawMarkModel.queryPartsByKey(AllVehicleComponentProdActivity.this, mesage.trim(), true, QueryPartsByKeyRequesParams.QueryMode.Voice, AllVehicleComponentProdActivity.this);
            }
        });
    }

    @Override
    protected void isImmersionBarEnabled(boolean isTitle, boolean isfullScreen, View view) {
        // The arguments are ignored; the base version is always called with true, true and null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @OnClick({R.id.tv_shop_ok, com.mj_library.R.id.rl_back, R.id.lr_shop_nums, R.id.img_x})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();

                break;
            case R.id.img_x:
                lrPrompt.setVisibility(View.GONE);
                // Storing 1 keeps the prompt hidden on later visits, since initView shows it only
                // while the stored value is 0.
                sp.putInt("ThirdPartyPlatformsEpcTag", 1);
                break;
            case R.id.tv_shop_ok:
                //发布询价
                if (VINRecognitionActivity.mListShops.size() == 0) {
                    // Tracking is recorded here because the early return skips the shared tracking
                    // call at the end of the method.
                    ToastUtil.showToast("请先添加购物车！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                MyAppUtils.startActivity(this, VINRecognitionInquiryActivity.class);
                break;
            case R.id.lr_shop_nums:

                if (VINRecognitionActivity.mListShops == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // When the dialog closes, the count is redrawn and isExistShop is recomputed for
                // every loaded part. Parts removed in the dialog therefore lose their mark.
                vinRecognitionSelectProdPresenter.showSelectProdDialog(lrShopNums, VINRecognitionActivity.mListShops, new VINRecognitionCallback.IShopDialogOnDismissCallback() {
                    @Override
                    public void dismissSucess() {
                        tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
                        for (int i = 0; i < mListEPC.size(); i++) {
                            mListEPC.get(i).isExistShop = false;
                            for (int j = 0; j < VINRecognitionActivity.mListShops.size(); j++) {
                                // A part counts as in the list only when both the standard name
                                // and the part number match one entry.
                                if (StringUtil.isSame(mListEPC.get(i).getStandardPartName(), VINRecognitionActivity.mListShops.get(j).oeName)
                                        && StringUtil.isSame(mListEPC.get(i).getPartNumber(), VINRecognitionActivity.mListShops.get(j).oe)) {
                                    mListEPC.get(i).isExistShop = true;
                                    break;
                                }
                            }
                        }
                        allVehicleComponentProdAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
        // Each branch that does not return early reaches this single tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        // Sends the current contextKey and the parts already loaded, so the next page continues
        // from the previous response. The callback stores the new key for the following call.
        drawMarkModel.queryRecommendPartsBySelected(this, contextKey, mListEPC, new DrawMarkCallback.IGetEPCProdsCallback() {
            @Override
            public void getEPCProd(String contextKey, List<PartBean> list) {
                // A null list is treated as empty, so the loop below is safe.
                list = list == null ? new ArrayList<PartBean>() : list;
                AllVehicleComponentProdActivity.this.contextKey = contextKey;
                onLoad();

                if (list != null) {
                    // New parts are appended after the earlier pages rather than replacing them.
                    mListEPC.addAll(list);
                }

                // Only the newly received parts are checked against the shopping list; earlier
                // pages keep their flags.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; VINRecognitionActivity.mListShops != null && j < VINRecognitionActivity.mListShops.size(); j++) {
                        if (StringUtil.isSame(list.get(i).getStandardPartName(), VINRecognitionActivity.mListShops.get(j).oeName)
                                && StringUtil.isSame(list.get(i).getPartNumber(), VINRecognitionActivity.mListShops.get(j).oe)) {
                            list.get(i).isExistShop = true;
                            break;
                        }
                    }
                }

                allVehicleComponentProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                // The indicators are stopped even on failure, and the list is left as it was.
                onLoad();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Reloads from partListResult, so after getDrawDatas the list shows the latest search.
        drawMarkModel.getEPCRefProd(this, partListResult, new DrawMarkCallback.IGetEPCProdsCallback() {
            @Override
            public void getEPCProd(String contextKey, List<PartBean> list) {
                list = list == null ? new ArrayList<PartBean>() : list;

                AllVehicleComponentProdActivity.this.contextKey = contextKey;
                onLoad();
                // The list is cleared inside the callback, so the old parts stay visible until the
                // response arrives.
                mListEPC.clear();
                if (list != null) {
                    mListEPC.addAll(list);
                }

                // Same match rule as load-more: standard name and part number must both equal a
                // shopping entry.
                for (int i = 0; list != null && i < list.size(); i++) {
                    for (int j = 0; VINRecognitionActivity.mListShops != null && j < VINRecognitionActivity.mListShops.size(); j++) {
                        if (StringUtil.isSame(list.get(i).getStandardPartName(), VINRecognitionActivity.mListShops.get(j).oeName)
                                && StringUtil.isSame(list.get(i).getPartNumber(), VINRecognitionActivity.mListShops.get(j).oe)) {
                            list.get(i).isExistShop = true;
                            break;
                        }
                    }
                }

                allVehicleComponentProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                onLoad();
                // On failure the list is emptied instead of keeping the previous results.
                mListEPC.clear();
                allVehicleComponentProdAdapter.notifyDataSetChanged();
            }
        });
    }

    //结束刷新和加载
    private void onLoad() {
        // Every success and failure callback above calls this before updating the list.
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void getDrawDatas(String partListResult) {
        // An empty result falls back to the Intent's original payload, so the list returns to the
        // starting parts.
        if (StringUtil.isEmpty(partListResult)) {
            this.partListResult = getIntent().getStringExtra("partListResult");
        } else {
            this.partListResult = partListResult;
        }
        // Hides the suggestions before reloading so they do not cover the refreshed list.
        drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
        onRefresh(superSwipeRefreshLayout);
    }

    @Override
    public void onCallback(List<String> list) {
        mCThinkList.clear();
        mCThinkList.addAll(list);
        mCThinkAdapter.notifyDataSetChanged();

        // The suggestion list is visible only while it has entries.
        if (list.size() != 0) {
            drawMarkPresenter.setRvCthinkVisible(View.VISIBLE, rvCthink);
        } else {
            drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
        }
    }

    @Override
    public void onException() {
        // On a suggestion error the list is hidden, but its entries are kept until the next
        // onCallback.
        drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
    }

    @Override
    public void onThinkItemClick(String key) {
        etVoice.setText(key);
        drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
        // Choosing a suggestion fills the search box, hides the suggestions and sends an
        // Initial-mode key query with the chosen text.
        drawMarkModel.queryPartsByKey(this, key, false, QueryPartsByKeyRequesParams.QueryMode.Initial, this);
    }

    @Override
    public void onAddClick(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean) {
        // Nothing is added if the shared list has not been created. Added items are tagged type 2
        // before they go in.
        if (VINRecognitionActivity.mListShops != null) {
            prodDetailBean.type = 2;
            VINRecognitionActivity.mListShops.add(prodDetailBean);
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
        }
        // Redraws the rows whether or not the item was added.
        allVehicleComponentProdAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorClick(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean) {

    }
}
