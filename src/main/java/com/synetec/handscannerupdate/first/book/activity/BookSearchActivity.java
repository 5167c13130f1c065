/*
 * Searches staff contacts by the keyword typed into the search box and shows them in a list with
 * pull-to-refresh and load-more. Text changes and refreshes reset page to 1 and call getUserInfo.
 * With ERP open, getUserInfo sends a paged request of 30 rows, handled by GetUserInfo; otherwise
 * it sends one request for up to 9999 rows and maps the employee beans itself. Each successful
 * response goes through updateListUI, which replaces or appends mList and then fetches IM avatars.
 * isSearching and lastSearchContent queue typing, so only one first-page search runs at a time.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.bean.company.QpyEmployeeInfoBean;
import com.synetec.handscannerupdate.first.book.adapter.BookSearchAdapter;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reports avatar taps back through imgTitleClick, and list row taps arrive at
 * onItemClick.
 */
public class BookSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        BookListAddGroupUpdateCallback.IGetMyInfoSetCallback ,AdapterView.OnItemClickListener {

    XListView xLv;
    EditText et;
    /**
     * Page index starting at 1; it is reset by onRefresh and by text changes, and raised by
     * onLoadMore.
     */
    int page = 1;
    BookSearchAdapter bookSearchAdapter;
    //搜索数据的集合
    List<YuangongGuanliModel> mList = new ArrayList<>();
    /**
     * Non-null means text was typed while a first-page search was in flight, so one more search is
     * owed when it returns; that search reads the field, not this value.
     */
    public String lastSearchContent;
    /**
     * True from the start of a typed search until the chain of queued first-page searches ends;
     * initialised to false so unboxing it in afterTextChanged cannot fail.
     */
    public Boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        initView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_cancle).setOnClickListener(this);

        et = (EditText) findViewById(R.id.et);

        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        // The adapter shares the mList instance, so the code clears and fills mList in place and
        // then calls notifyDataSetChanged; reassigning the field would disconnect the adapter.
        bookSearchAdapter = new BookSearchAdapter(this, mList);
        bookSearchAdapter.setIGetMyInfoSetCallback(this);

        xLv.setAdapter(bookSearchAdapter);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text drops any queued search and clears the list; isSearching is left as
                // it is, so a request already in flight still ends the chain when it returns.
                if (StringUtil.isEmpty(s.toString())) {
                    lastSearchContent = null;
                    mList.clear();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                    bookSearchAdapter.notifyDataSetChanged();
                } else {
                    page = 1;
                    // Only one search runs at a time; later keystrokes just record their text and
                    // are picked up at the end of updateListUI or the failure handler.
                    if (!isSearching) {// 没有在搜索，开始搜索并把isSearch置为true
                        isSearching = true;
                        lastSearchContent = null;
                        onRefresh();
                    } else {// 正在搜索，先把输入记到lastSearchContent，本次搜索结束后
                        // 若lastSearchContent不为空就再搜索一次，否则把isSearching置为false
                        lastSearchContent = s.toString();
                        if (StringUtil.isEmpty(lastSearchContent)) {
                            mList.clear();
                            xLv.setResult(-1);
                            xLv.stopLoadMore();
                            bookSearchAdapter.notifyDataSetChanged();
                        }
                    }
                }


            }
        });
        // When editSearchKey reports success, the list refreshes with a loading dialog and does
        // not go through the isSearching queue.
        BaseActivity.editSearchKey(this, et, new BaseResult() {
            @Override
            public void sucess(Object object) {
                showLoadDialog("正在搜索,请稍后！");
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        // In this class setResult(-1) marks an empty first page, -2 marks no further pages, and a
        // positive value is the count of rows just added.
        xLv.setResult(-1);
        xLv.stopLoadMore();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == com.mj_library.R.id.tv_cancle) {
            // Clearing the text also fires afterTextChanged, which clears the list and the queued
            // text.
            et.setText("");
            mList.clear();
            xLv.setResult(-1);
            xLv.stopLoadMore();
            onLoad();
            bookSearchAdapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ends only the pull-refresh indicator; the load-more footer is stopped separately through
     * stopLoadMore.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (StringUtil.isEmpty(et.getText().toString())) {
            mList.clear();
            xLv.setResult(-1);
            xLv.stopLoadMore();
            onLoad();
            bookSearchAdapter.notifyDataSetChanged();
        } else {
            getUserInfo();
        }
    }

    /**
     * A non-empty query moves to the next page; on the non-ERP path any page above 1 is answered
     * locally with no rows.
     */
    @Override
    public void onLoadMore() {
        if (StringUtil.isEmpty(et.getText().toString())) {
            page = 1;
            mList.clear();
            xLv.setResult(-1);
            xLv.stopLoadMore();
            onLoad();
            bookSearchAdapter.notifyDataSetChanged();
        } else {
            page++;
            getUserInfo();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of mList indexes; position 0 gives index -1, and that
        // exception is caught and printed.
        try {
            //点击跳转
            imgTitleClick(mList.get(position - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * Handles ERP responses; keywords is the text captured when the request was sent and is passed
     * on to the adapter's getTopParamt.
     */
    private class GetUserInfo extends DefaultHttpCallback {

        String keywords;

        public GetUserInfo(Context context, String keywords) {
            super(context);
            this.keywords = keywords;
        }

        @Override
        public void onResponseSuccess(String result) {

            // Rows come from the "dtUser" table; an unparsable reply is passed on as null so that
            // the search chain still ends.
            ReturnValue msg = GsonUtil.getPerson(result, ReturnValue.class);
            if (msg != null) {
                List<YuangongGuanliModel> list = msg.getPersons("dtUser",
                        YuangongGuanliModel.class);
                updateListUI(list, keywords);
            } else {
                updateListUI(null, keywords);
            }

        }

        /**
         * A failed first page empties the list, while a failed later page keeps the rows already
         * shown; the queued-search logic then matches the end of updateListUI.
         */
        @Override
        public void onResponseFailed(String result) {
            onLoad();
            if (page == 1) {
                mList.clear();
                bookSearchAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else
                xLv.setResult(-2);
            xLv.stopLoadMore();

            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    getUserInfo();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }

        }

    }


    /**
     * 网络查询联系人
     */
    protected void getUserInfo() {
        // Captured once so that the request parameter and the later handling use the same text.
        final String keywords = et.getText().toString();

if (HomepageHelper.isOpenErp(mUser.isERP)) {
        Paramats paramats = new Paramats("UserAction.GetUsersByKeyWord", mUser.rentid);
        paramats.setParameter("keyword", keywords);
        Pager pager = new Pager();
        // The page size is 30, so page 3 asks for the third block of 30 matches.
        pager.PageIndex = page;
        pager.PageSize = 30;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new GetUserInfo(this, et.getText().toString()));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    } else {
        MyLogUtils.d("未开通ERP服务！");
        // The non-ERP request fetches everything as page 1 with size 9999, so later pages return
        // null here; updateListUI then marks no more pages and clears isSearching.
        if (page > 1) {
            // 第一页已取回全部结果，没有更多页
            updateListUI(null, keywords);
            return;
        }
        Paramats paramats = new Paramats("SearchUsers", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("keyword", keywords);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 9999;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback(){
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // This path dismisses the loading dialog shown by the search-key callback.
                DialogUtil.cancleLoadingDialog();
                ReturnValue msg = GsonUtil.getPerson(result, ReturnValue.class);
                if(msg!=null){
                    List<QpyEmployeeInfoBean> persons = msg.getPersons("table", QpyEmployeeInfoBean.class);
                    if(persons!=null&&persons.size()>0){
                        // Employee beans are copied into the list model: the id string goes
                        // through StringUtil.parseInt, and the portrait becomes facadeUrl, which
                        // IM avatars may later replace.
                        List<YuangongGuanliModel> list = new ArrayList<>();
                        for(int i=0;i<persons.size();i++) {
                            QpyEmployeeInfoBean qpyEmployeeInfoBean = persons.get(i);
                            YuangongGuanliModel yuangongGuanliModel = new YuangongGuanliModel();
                            yuangongGuanliModel.id=StringUtil.parseInt(qpyEmployeeInfoBean.getId());
                            yuangongGuanliModel.code=qpyEmployeeInfoBean.getCode();
                            yuangongGuanliModel.username=qpyEmployeeInfoBean.getUsername();
                            yuangongGuanliModel.mobile=qpyEmployeeInfoBean.getMobile();
                            yuangongGuanliModel.im_accountid=qpyEmployeeInfoBean.getImaccount();
                            yuangongGuanliModel.adress=qpyEmployeeInfoBean.getAddress();
                            yuangongGuanliModel.position=qpyEmployeeInfoBean.getPosition();
                            yuangongGuanliModel.facadeUrl=qpyEmployeeInfoBean.getPortrait();
                            list.add(yuangongGuanliModel);
                        }
                        updateListUI(list,keywords);
                    }else{
                        // 无结果时也要结束本次搜索，否则isSearching一直为true
                        updateListUI(null,keywords);
                    }
                }else{
                    updateListUI(null,keywords);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Same page-dependent cleanup and queued-search handling as
                // GetUserInfo.onResponseFailed.
                super.onResponseFailed(result);
                onLoad();
                if (page == 1) {
                    mList.clear();
                    bookSearchAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else
                    xLv.setResult(-2);
                xLv.stopLoadMore();

                if (page == 1) {
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        getUserInfo();
                    } else {
                        isSearching = false;
                    }
                } else {
                    isSearching = false;
                }
            }
        });
        apiCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }
}

    /**
     * Applies a response: page 1 replaces mList and later pages append to it. It then sets the
     * list footer state and either runs the queued search or ends the chain.
     */
    private void updateListUI(List<YuangongGuanliModel> list, final String keywords) {

        onLoad();
        // If the box was emptied while the request was in flight, the response is dropped and
        // treated as no rows.
        if (StringUtil.isEmpty(et.getText().toString())) {
            list = null;
        }
        if (page == 1) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            xLv.setResult(list.size());
            xLv.stopLoadMore();
            bookSearchAdapter.getTopParamt(keywords);
            mList.addAll(list);

            // Accounts are gathered from the whole mList, not only from the new rows, so each
            // later page asks again for the avatars of all earlier rows.
            List<String> accountList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (!StringUtil.isEmpty(mList.get(i).im_accountid)) {
                    accountList.add(mList.get(i).im_accountid);
                }
            }

            // 查询IM头像数据
            if (accountList.size() != 0) {
                // Runs asynchronously; every returned contact overwrites facadeUrl on each row
                // with the same im_accountid. On error the existing URLs stay.
                new ContactProvider().getUserInfo(accountList, new IUIKitCallback<List<ContactItemBean>>() {

                    @Override
                    public void onSuccess(List<ContactItemBean> data) {
                        //更新头像地址
                        if (data != null && data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (StringUtil.isSame(data.get(i).getId(), mList.get(j).im_accountid)) {
                                        mList.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                    }
                                }
                            }
                        }
                        //更新介面
                        bookSearchAdapter.notifyDataSetChanged();
                    }

                    //获取用户信息错误
                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }

                });
            }

            // Shows the new rows at once; avatar updates cause a second refresh when they arrive.
            bookSearchAdapter.notifyDataSetChanged();
        }

        else {
            if (page == 1) {
                xLv.setResult(-1);
                xLv.stopLoadMore();
                bookSearchAdapter.notifyDataSetChanged();
            } else {
                xLv.setResult(-2);
                xLv.stopLoadMore();
            }
        }

        // Example: typing "a" starts a search; typing "ab" while it runs sets lastSearchContent.
        // When page 1 for "a" returns, the queued value is cleared and getUserInfo searches the
        // field's current "ab". When that search returns with nothing queued, isSearching becomes
        // false.
        if (page == 1) {
            if (lastSearchContent != null) {
                lastSearchContent = null;
                getUserInfo();
            } else {
                isSearching = false;
            }
        } else {
            isSearching = false;
        }
    }

    /**
     * 头像点击，跳转到我的信息
     *
     * @param model
     */
    @Override
    public void imgTitleClick(YuangongGuanliModel model) {
        // Only im_accountid is passed on, and it may be empty for rows that have no IM account.
        Intent intent = new Intent(this, BookListMyInfoActivity.class);
        intent.putExtra("im_accountid", model.im_accountid);
        startActivity(intent);
    }
}
