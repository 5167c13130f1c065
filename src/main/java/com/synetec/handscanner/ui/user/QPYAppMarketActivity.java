/*
 * Shows the app market as a vertical list of categories, each holding its own list of apps fetched
 * from the server. onCreate binds views, builds the outer adapter over beanList, then copies the
 * user id and name and requests the full app list. The response is folded into one
 * QpyAppMarketBean per distinct orderby-plus-type-name tag and sorted by orderby. Each group is
 * then filled with copies of the apps that share its tag, and the adapter is refreshed. Tapping an
 * app opens HjWeiShopActivity with the detail URL extended by the user id and name.
 */
package com.synetec.handscanner.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.user.QpyAppInfoBean;
import com.synetec.handscanner.model.bean.user.QpyAppMarketBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//应用市场
public class QPYAppMarketActivity extends BaseActivity {

    @BindView(R.id.rvAppClassification)
    RecyclerView rvAppClassification;

    private ProductListAdapter listAdapter;
    /**
     * Category groups shown by the outer adapter. The adapter is built over this same list object,
     * and loadData clears and refills it in place rather than replacing it.
     */
    private List<QpyAppMarketBean> beanList = new ArrayList<>();

    /**
     * Appended to every app's detail URL on tap. They stay empty when no user is logged in,
     * because initData copies them only from a non-null mUser.
     */
    public String userid = "";
    public String username = "";

    /**
     * Starts this screen with the phone number passed under the user_phone_num extra.
     */
    public static void openActivity(Activity mActivity, String phoneNum) {
        Intent intent = new Intent();
        intent.putExtra("user_phone_num", phoneNum);
        MyAppUtils.startActivityDataWithIntent(mActivity, QPYAppMarketActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDark, boolean hasNavMask, View vNavMask) {
        // Ignores the arguments it receives and always asks the base class for the dark,
        // nav-masked variant with no mask view.
        super.isImmersionBarEnabled(true,true,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_app_market);
        ButterKnife.bind(this);

        // initView must run first so that listAdapter exists before the loadData callback calls
        // setList on it.
        initView();
        initData();
    }

    private void initView(){
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.app_store), "", null);

        ComMethodHelper.setRvLayoutManager(mActivity, rvAppClassification);
        listAdapter = new ProductListAdapter(beanList);
        rvAppClassification.setAdapter(listAdapter);
    }

    private void initData(){
        if(mUser != null){
            userid = mUser.userid;
            username = mUser.username;
        }

        loadData();
    }

    private void loadData(){
        // The loading dialog is dismissed on both the success path and the failure path below.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("AccountAction.GetAllApplication");
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                try {
                    DialogUtil.cancleLoadingDialog();

                    // A null parse result leaves the previous groups and the adapter untouched.
                    ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if(mReturnValue != null){
                        List<QpyAppMarketBean> allApps = mReturnValue.getPersons("allApps", QpyAppMarketBean.class);
                        // Clearing in place keeps the adapter's backing list the same object that
                        // setList later receives.
                        if(beanList.size() > 0) beanList.clear();
                        if(allApps != null){
                            // First pass: one group is created per distinct tag, in the order the
                            // tags first appear. Later apps with an already-seen tag add nothing
                            // here.
                            for(int i=0; i<allApps.size(); i++){
                                QpyAppMarketBean netBean = allApps.get(i);
                                String app_type = netBean.getApp_type();
                                String apptypename = netBean.getApptypename();
                                int orderby = netBean.getOrderby();

                                checkAddData(app_type, apptypename, orderby);
                            }

                            // Orders groups by ascending orderby. Collections.sort is stable, so
                            // groups that share an orderby keep their first-seen order. For
                            // example, orderby values 3, 1, 3 sort to 1, 3, 3.
                            Collections.sort(beanList, new Comparator<QpyAppMarketBean>() {
                                @Override
                                public int compare(QpyAppMarketBean o1, QpyAppMarketBean o2) {
                                    if(o1.getOrderby() < o2.getOrderby()){
                                        return -1;
                                    } else if(o1.getOrderby() > o2.getOrderby()){
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });

                            // Second pass: for each group, scans every app and copies those whose
                            // tag matches into a fresh QpyAppInfoBean list. Each copy takes
                            // app_type from the group, which means from the first app seen with
                            // that tag, not from its own entry.
                            for(QpyAppMarketBean marketBean : beanList){
                                String app_type = marketBean.getApp_type();
                                String tagStr = marketBean.getTagStr();

                                List<QpyAppInfoBean> appInfoList = new ArrayList<>();
                                for(int i=0; i<allApps.size(); i++){
                                    QpyAppMarketBean netBean = allApps.get(i);
                                    String netTagStr = getCustTagString(netBean.getOrderby(), netBean.getApptypename());
                                    if(tagStr.equals(netTagStr)){
                                        QpyAppInfoBean appInfoBean = new QpyAppInfoBean();
                                        appInfoBean.setApp_type(app_type);
                                        appInfoBean.setCode(netBean.getCode());
                                        appInfoBean.setName(netBean.getName());
                                        appInfoBean.setDescript(netBean.getDescript());
                                        appInfoBean.setIcon(netBean.getIcon());
                                        appInfoBean.setDetailurl(netBean.getDetailurl());
                                        appInfoBean.setOrderby(netBean.getOrderby());
                                        appInfoList.add(appInfoBean);
                                    }
                                }
                                marketBean.setAppInfoList(appInfoList);
                            }

                            listAdapter.setList(beanList);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during parsing or grouping is only logged. The dialog was
                    // already dismissed at the top of the try.
                    HttpHelper.showLogByTryCatch(e, "QPYAppMarketActivity loadData()");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller2.entrace("https://api.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**
     * Adds a group for this tag unless one already exists, storing the tag so the second pass in
     * loadData can match apps against it. isHasItem rebuilds each existing group's tag from its
     * orderby and type name, which gives the same string as the stored tagStr.
     */
    private void checkAddData(String typeCode, String typeName, int orderby){
        String custTagString = getCustTagString(orderby, typeName);
        boolean hasItem = isHasItem(custTagString);
        if(!hasItem){
            QpyAppMarketBean appInfoBean = new QpyAppMarketBean();
            appInfoBean.setOrderby(orderby);
            appInfoBean.setApp_type(typeCode);
            appInfoBean.setApptypename(typeName);
            appInfoBean.setTagStr(custTagString);

            beanList.add(appInfoBean);
        }
    }

    private boolean isHasItem(String tagStr){
        if(beanList.size() > 0){
            for(QpyAppMarketBean marketBean : beanList){
                String hasItemTagStr = getCustTagString(marketBean.getOrderby(), marketBean.getApptypename());
                if(hasItemTagStr.equals(tagStr)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Groups are keyed by plain concatenation: orderby 3 and type name "Tools" give "3Tools".
     * Entries with the same type name but different orderby therefore land in separate groups.
     */
    private String getCustTagString(int orderby, String typeName){
        return orderby+typeName;
    }

    //------------------------------------------------------------------------------------------------------------------
    public class ProductListAdapter extends BaseQuickAdapter<QpyAppMarketBean, BaseViewHolder> {
        /**
         * Outer adapter with one row per category, built over the activity's beanList.
         */
        public ProductListAdapter(List<QpyAppMarketBean> data) {
            super(R.layout.item_qpy_app_market_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyAppMarketBean item) {
            // Each bind sets a layout manager and a new AppListAdapter on the row's nested
            // RecyclerView, built from that group's app list.
            TextView tv_type_name = helper.getView(R.id.tv_type_name);
            RecyclerView rvApps = helper.getView(R.id.rvApps);

            MyTextUtils.setText(tv_type_name, item.getApptypename());

            List<QpyAppInfoBean> appInfoList = item.getAppInfoList();
            if(appInfoList != null){
                ComMethodHelper.setRvLayoutManager(getContext(), rvApps);
                AppListAdapter listAdapter = new AppListAdapter(appInfoList);
                rvApps.setAdapter(listAdapter);
            }
        }
    }

    /**
     * Declared non-static so that the click handler can read the activity's userid and username at
     * tap time.
     */
    public class AppListAdapter extends BaseQuickAdapter<QpyAppInfoBean, BaseViewHolder> {
        public AppListAdapter(List<QpyAppInfoBean> data) {
            super(R.layout.item_qpy_app_market_app_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyAppInfoBean item) {
            LinearLayout ll_item_layout = helper.getView(R.id.ll_item_layout);
            ImageView iv_app_icon = helper.getView(R.id.iv_app_icon);
            TextView tv_app_name = helper.getView(R.id.tv_app_name);
            TextView tv_app_desc = helper.getView(R.id.tv_app_desc);

            MyTextUtils.setText(tv_app_name, item.getName());
            MyTextUtils.setText(tv_app_desc, item.getDescript());

            MyGlideUtils.getInstance().showImage(getContext(), iv_app_icon, item.getIcon(), R.drawable.ic_def_app_market_icon, false);

            ll_item_layout.setOnClickListener(v -> {
                Intent intent = new Intent((Activity) getContext(), HjWeiShopActivity.class);
                String detailurl = item.getDetailurl();
                // Appends the user fields with & if the URL already has a query, otherwise starts
                // one with ?. For example, "page?a=1" becomes "page?a=1&userid=U&username=N", and
                // "page" becomes "page?userid=U&username=N".
                if(detailurl.contains("?")){
                    detailurl = detailurl+"&userid="+userid+"&username="+username;
                } else {
                    detailurl = detailurl+"?userid="+userid+"&username="+username;
                }
                // HjWeiShopActivity receives the URL, name, description and icon under these extra
                // keys.
                intent.putExtra("weidianurl", detailurl);
                intent.putExtra("title", item.getName());
                intent.putExtra("subtitle", item.getDescript());
                intent.putExtra("app_market_icon", item.getIcon());
                ((Activity) getContext()).startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
