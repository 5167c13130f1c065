/*
 * Shows the current chain's staff as a contacts list made of one group. initView seeds mList with
 * a single YuangongGuanliModel that carries only the chain name, binds it to BookListAdapter, and
 * then requests every user of that chain. On success the returned users are appended to that
 * entry's listBooks. On failure an error toast appears and listBooks is emptied, and the adapter
 * is refreshed in both cases. Taps on a user come back through onItemClick, which opens a detail
 * screen; the search button opens a separate search screen.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.adapt.BookListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BaseActivity implements View.OnClickListener,BookListAdapter.IBookListClick{

    ListView lv;
    /**
     * After initView this holds exactly one entry, the chain group, and both response handlers
     * address it as index 0.
     */
    List<YuangongGuanliModel> mList = new ArrayList<>();
    BookListAdapter bookListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_list);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(androidx.media.R.id.title)).setText("通讯录");

        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);

        // The seed entry must be added before getUserInfo runs, because both response handlers
        // call mList.get(0). mUser is dereferenced here without a null check.
        YuangongGuanliModel yuangongGuanliModel=new YuangongGuanliModel();
        yuangongGuanliModel.chainname=mUser.chainname;
        mList.add(yuangongGuanliModel);

        bookListAdapter = new BookListAdapter(BookListActivity.this, mList,this);
        lv.setAdapter(bookListAdapter);
        getUserInfo();
    }
    @Override
    public void onClick(View v) {
        // intent stays null for back and for any other id, so only the search branch starts an
        // activity.
        Intent intent = null;
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_search) {
            intent=new Intent(BookListActivity.this, BookSearchActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取用户列表
     */
    private void getUserInfo() {
        // The loading dialog is dismissed in both onResponseSuccess and onResponseFailed.
        showLoadDialog();
        // Every filter except tarchainid is sent as an empty string, so the request is narrowed
        // only by the tenant id and the current chain id.
        Paramats paramats = new Paramats("UserAction.GetUserList", mUser.rentid);
        paramats.setParameter("keywords", "");
        paramats.setParameter("systemtypeid", "");
        paramats.setParameter("id", "");
        paramats.setParameter("code", "");
        paramats.setParameter("starttime", "");
        paramats.setParameter("endtime", "");
        paramats.setParameter("username", "");
        paramats.setParameter("mobile", "");
        paramats.setParameter("flag", "");
        paramats.setParameter("tarchainid", mUser.chainid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        // Only page 1 with a page size of 999 is requested and no later page is fetched, so the
        // list can show at most 999 users.
        pager.PageSize=999;
        paramats.Pager = pager;
        new ApiCaller2(new GetUserInfoListener(this)).entrace(Constant.getErpUrl(BookListActivity.this), paramats, BookListActivity.this, false);
    }


    private class GetUserInfoListener extends DefaultHttpCallback {
        public GetUserInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            BookListActivity.this.dismissLoadDialog();
            // The raw response is parsed into a ReturnValue, and its "table" rows are mapped to
            // YuangongGuanliModel objects.
            ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);

            if (ret != null) {
                List<YuangongGuanliModel> list = ret.getPersons("table", YuangongGuanliModel.class);
                if (list != null && list.size() != 0) {
                  // addAll appends to whatever listBooks already holds. getUserInfo runs once,
                  // from initView, so nothing is duplicated.
                  mList.get(0).listBooks.addAll(list);
                }
            }
            // The refresh runs even when parsing failed or no rows came back, so the chain group
            // row still appears.
            bookListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            BookListActivity.this.dismissLoadDialog();
            ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
            // The server's Message is shown when the failure body parses and carries one;
            // otherwise the generic server_error string is used.
            if (ret != null && !StringUtil.isEmpty(ret.Message)) {
                ToastUtil.showToast(BookListActivity.this, ret.Message);
            } else {
                ToastUtil.showToast(BookListActivity.this, getString(R.string.server_error));
            }
            // Clearing listBooks leaves only the chain group row visible.
            mList.get(0).listBooks.clear();
            bookListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(YuangongGuanliModel yuangongGuanliModel) {
        Intent intent=new Intent(this, BookListMyInfoActivity.class);
        // The whole model is passed as an intent extra, so YuangongGuanliModel must be
        // Serializable or Parcelable for this putExtra call to compile.
        intent.putExtra("yuangongGuanliModel",yuangongGuanliModel);
        startActivity(intent);
    }
}
