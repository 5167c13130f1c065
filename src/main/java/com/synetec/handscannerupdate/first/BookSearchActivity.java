/*
 * Searches employee records as the user types and shows the matches in a list; tapping a row opens
 * that employee's detail screen. Each text change either starts a request or, while one is in
 * flight, is kept in lastSearchContent as the pending term. When the response arrives,
 * GetUserInfoListener fills mList and then sends the pending term, if any. So only one request
 * runs at a time and intermediate keystrokes are dropped. For example, typing "a", "ab", "abc"
 * quickly sends "a" and then "abc".
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.adapt.BookSearchAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BookSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //列表
    ListView lv;
    /**
     * Backing rows for the adapter; it is refilled in place, so the adapter keeps the same list
     * reference.
     */
    List<YuangongGuanliModel> mList = new ArrayList<YuangongGuanliModel>();
    BookSearchAdapter bookSearchAdapter;
    //搜索框
    EditText et;
    //上次搜索关键字
    public String lastSearchContent;
    //是否正在搜索
    public Boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        initView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);

        et = (EditText) findViewById(R.id.et);

        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        lv.setOnItemClickListener(this);
        bookSearchAdapter = new BookSearchAdapter(this, mList);
        lv.setAdapter(bookSearchAdapter);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends at once only when idle and the text is non-empty; otherwise the text
                // replaces any earlier pending term.
                if (!isSearching && !StringUtil.isEmpty(s.toString())) {
                    // Any older pending term is discarded because the newest text is being sent
                    // now.
                    lastSearchContent = "";
                    isSearching = true;
                    getUserInfo(s.toString());
                } else {
                    lastSearchContent = s.toString();
                    // Clearing the box empties the list right away, and the empty pending term
                    // cancels the follow-up search.
                    if (StringUtil.isEmpty(lastSearchContent)) {
                        mList.clear();
                        bookSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        BaseActivity.editSearchKey(this, et, new BaseResult() {
            @Override
            public void sucess(Object key) {
                //关键字搜索
                showLoadDialog("正在搜索,请稍后！");
                // This path starts a request without checking or setting isSearching, so it can
                // overlap a request started by typing.
                getUserInfo(key.toString());

            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_cancle) {
            // setText fires afterTextChanged with empty text, which also clears the pending term.
            et.setText("");
            mList.clear();
            bookSearchAdapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes mList directly, so mList must hold exactly the rows the adapter
        // shows.
        YuangongGuanliModel yuangongGuanliModel = mList.get(i);
        Intent mIntent = new Intent(BookSearchActivity.this, BookListMyInfoActivity.class);
        mIntent.putExtra("yuangongGuanliModel", yuangongGuanliModel);
        startActivity(mIntent);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * 获取员工表
     *
     * @param keywords 搜索关键字
     */
    private void getUserInfo(final String keywords) {
        Paramats commParamt = new Paramats("UserAction.GetUserList", mUser.rentid);
        commParamt.setParameter("keywords", keywords);
        commParamt.setParameter("systemtypeid", "");
        commParamt.setParameter("id", "");
        commParamt.setParameter("code", "");
        commParamt.setParameter("starttime", "");
        commParamt.setParameter("endtime", "");
        commParamt.setParameter("username", "");
        commParamt.setParameter("mobile", "");
        commParamt.setParameter("flag", "");
        commParamt.setParameter("tarchainid", mUser.chainid);
        // One page of up to 999 rows is requested, so results are never paged further.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        commParamt.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetUserInfoListener(this, keywords));
        apiCaller2.entrace(Constant.getErpUrl(this), commParamt, this, false);
    }

    /**
     * Keeps the term it was created for, so the adapter gets the term that produced these rows
     * rather than the current box text.
     */
    private class GetUserInfoListener extends DefaultHttpCallback {

        String keywords;

        public GetUserInfoListener(Context context, String keywords) {
            super(context);
            this.keywords = keywords;
        }

        @Override
        public void onResponseSuccess(String response) {
            dismissLoadDialog();
            ReturnValue table = GsonUtil.getPerson(response, ReturnValue.class);
            // Cleared before the pending check below, so that check can start the next request.
            isSearching = false;
            List<YuangongGuanliModel> listShopType = table.getPersons("table", YuangongGuanliModel.class);
            // An empty or missing result leaves the previous rows on screen.
            if (listShopType != null && listShopType.size() > 0) {
                //添加数据
                mList.clear();
                mList.addAll(listShopType);
                bookSearchAdapter.getTopParamt(keywords);
                bookSearchAdapter.notifyDataSetChanged();
            }
            // Sends the term typed while this request was in flight; it is cleared after the call
            // because the call only queues the request.
            if (!isSearching && !StringUtil.isEmpty(lastSearchContent)) {
                isSearching = true;
                getUserInfo(lastSearchContent);
                lastSearchContent = "";
            }
        }

        @Override
        public void onResponseFailed(String response) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
            mList.clear();
            bookSearchAdapter.notifyDataSetChanged();
            // After a failure, a pending term is still sent, and isSearching stays true for that
            // request; with no pending term the search ends.
            if (!StringUtil.isEmpty(lastSearchContent)) {
                getUserInfo(lastSearchContent);
                lastSearchContent = "";
            } else {
                isSearching = false;
            }
        }
    }
}
