/*
 * Shows a dialog-style screen of common questions, with categories in a horizontal list above a
 * vertical list of questions. On creation it binds the views, connects both lists to adapters over
 * two shared lists, hooks up the search field and then fetches the categories. A successful
 * category fetch marks the first category selected and starts the question fetch. Each question
 * query combines the selected category with the search text, and it re-runs on the search icon,
 * the keyboard search action and every category tap. Both fetches clear and refill their list in
 * place, then notify the matching adapter.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.account_statement.adapter.AccountProblemDialogAdapter;
import com.synetec.handscannerupdate.account_statement.adapter.AccountProblemDialogClassifiAdapter;
import com.synetec.handscannerupdate.account_statement.bean.AccountProblemDialogBean;
import com.synetec.handscannerupdate.account_statement.bean.AccountProblemDialogClassifiBean;
import com.synetec.handscannerupdate.account_statement.mvp.CompanyUserAuthorityCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountProblemDialogActivity extends BaseActivity implements CompanyUserAuthorityCallback.IOnItemClickClassfiCallback {

    @BindView(R.id.img_x)
    ImageView imgX;
    @BindView(R.id.et_search)
    LineEditText etSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.hRv)
    RecyclerView hRv;


    /**
     * Category list shared with the horizontal adapter. It is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the same instance. The isSelect flag on its entries
     * decides which category id the question query sends.
     */
    List<AccountProblemDialogClassifiBean.ClassifiBean> mListClassifis = new ArrayList<>();
    /**
     * Question list shared with the vertical adapter; each question request clears and refills it
     * in place.
     */
    List<AccountProblemDialogBean.AccountProblemBean> mList = new ArrayList<>();
    AccountProblemDialogAdapter accountProblemDialogAdapter;
    AccountProblemDialogClassifiAdapter accountProblemDialogClassifiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_problem_dialog);
        ButterKnife.bind(this);

        // The adapters must exist before the fetch starts, because both network callbacks call
        // notifyDataSetChanged on them.
        initRV();
        initEditext();
        getCategoryList();
    }

    @OnClick({R.id.img_x, R.id.img_search})
    public void onClick(View  v) {
        switch (v.getId()) {
            case R.id.img_x:
                finish();
                break;
            case R.id.img_search:
                // Re-runs the question query with the current search text and the selected
                // category.
                getCommonQuestionList();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //初始化rv
    public void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(com.mj_library.R.drawable.rv_list_divider_f5f6f8_h1));
        rv.addItemDecoration(itemDecoration);
        // The question adapter gets no click callback, unlike the category adapter below, which
        // reports taps to onItemClick here.
        accountProblemDialogAdapter = new AccountProblemDialogAdapter(this, mList,null);
        rv.setAdapter(accountProblemDialogAdapter);

        hRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration itemDecorationh = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecorationh.setDrawable(getResources().getDrawable(R.drawable.rv_list_white_w16));
        hRv.addItemDecoration(itemDecorationh);
        accountProblemDialogClassifiAdapter = new AccountProblemDialogClassifiAdapter(this, mListClassifis,this);
        hRv.setAdapter(accountProblemDialogClassifiAdapter);

    }

    //初始化edittext
    public void initEditext() {
        // When editSearchKey reports success through sucess, the question query runs; its failure
        // branch does nothing.
        BaseActivity.editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object result) {
                getCommonQuestionList();
            }

            @Override
            public void failue() {

            }
        });
    }

    //获取--常见问题分类
    public void getCategoryList() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("type", "1");
        String json = MyGsonUtils.beanToJson(new BaseBodyBean(parms));
        OkHttpManage.getInstance().execPostRequestByJavaJson(this, "im/commonquestion/getCategoryList", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String data) {
                mListClassifis.clear();
                AccountProblemDialogClassifiBean bean = MyGsonUtils.parseJSON(data, AccountProblemDialogClassifiBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        mListClassifis.addAll(bean.getData());
                    }
                }

                // Selecting the first category makes the question query below filter by it. With
                // no categories, nothing is selected and the query sends an empty categoryId.
                if (mListClassifis.size() > 0) {
                    mListClassifis.get(0).isSelect = true;
                }

                accountProblemDialogClassifiAdapter.notifyDataSetChanged();

                getCommonQuestionList();
            }

            // On failure the category list is emptied and no question query is made, so the
            // question list stays as it was.
            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                mListClassifis.clear();
                accountProblemDialogClassifiAdapter.notifyDataSetChanged();

            }
        });
    }

    //获取常见问题列表
    public void getCommonQuestionList() {
        showLoadDialog();

        // If several entries are flagged, the last one wins. With none flagged, for example before
        // categories have loaded, categoryId stays empty.
        String categoryId = "";
        for (int i = 0; i < mListClassifis.size(); i++) {
            if (mListClassifis.get(i).isSelect) {
                categoryId = mListClassifis.get(i).id;
            }
        }

        Map<String, String> parms = new HashMap<>();
        // The keyword is the field's text as typed, so an empty field sends an empty keyword.
        parms.put("keyword", etSearch.getText().toString() + "");
        parms.put("state", "1");
        parms.put("categoryId", categoryId);
        String json = MyGsonUtils.beanToJson(new BaseBodyBean(parms));
        OkHttpManage.getInstance().execPostRequestByJavaJson(this, "im/commonquestion/getCommonQuestionList", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String data) {
                // The loading dialog opened above is dismissed on both success and failure, before
                // the list is touched.
                dismissLoadDialog();
                mList.clear();
                AccountProblemDialogBean bean = MyGsonUtils.parseJSON(data, AccountProblemDialogBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        mList.addAll(bean.getData());
                    }
                }
                accountProblemDialogAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoadDialog();
                super.onFailure(errCode, errMsg);
                mList.clear();
                accountProblemDialogAdapter.notifyDataSetChanged();
            }
        });
    }

    //ClassifiBean 点击后
    @Override
    public void onItemClick(AccountProblemDialogClassifiBean.ClassifiBean classifiBean) {
        // Matches by id rather than by object: every entry whose id equals the tapped one is
        // flagged and the rest are cleared, so with unique ids exactly one stays selected. For
        // instance, tapping id 5 in [3,5,7] leaves only the middle entry flagged, and the query
        // then reloads for category 5.
        for (int i = 0; i < mListClassifis.size(); i++) {
            if (StringUtil.isSame(mListClassifis.get(i).id, classifiBean.id)) {
                mListClassifis.get(i).isSelect = true;
            } else {
                mListClassifis.get(i).isSelect = false;
            }
        }
        accountProblemDialogClassifiAdapter.notifyDataSetChanged();
        getCommonQuestionList();
    }
}
