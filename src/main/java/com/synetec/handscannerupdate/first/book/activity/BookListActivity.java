/*
 * Contacts screen that shows the tenant's users under one grouping entry. initView puts a single
 * model into mList with the current user's chain name, binds it to BookListAdapter, then calls
 * getUserInfo. The GetUserInfoListener response handlers fill or empty that entry's listBooks and
 * refresh the adapter. Item clicks from the adapter are accepted but do nothing.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Context;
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
import com.synetec.handscannerupdate.first.book.adapter.BookListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BaseActivity implements View.OnClickListener, BookListAdapter.IBookListClick {

    ListView lv;
    BookListAdapter bookListAdapter;
    /**
     * Holds exactly one entry, added in initView. Both response handlers reach it with get(0), so
     * it must be added before the request is sent.
     */
    List<YuangongGuanliModel> mList=new ArrayList<YuangongGuanliModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        initView();
    }

    public void initView(){
        /**************设置标题*****************/
        TextView  titleName = (TextView) findViewById(R.id.title);
        titleName.setText("通讯录");
        lv=(ListView)findViewById(com.mj_library.R.id.lv);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        YuangongGuanliModel yuangongGuanliModel=new YuangongGuanliModel();
        yuangongGuanliModel.chainname=mUser.chainname;
        mList.add(yuangongGuanliModel);
        bookListAdapter=new BookListAdapter(this,mList,this);
        lv.setAdapter(bookListAdapter);
        getUserInfo();
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled. Any other id, such as the search view registered in
        // initView, falls through to the analytics call.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void onItemClick(YuangongGuanliModel myOwnOrder) {

    }

    /**
     * 获取用户列表
     */
    private void getUserInfo() {
        showLoadDialog();
        // Requests the user list for the current tenant, filtered only by the current chain id;
        // all other filters are sent empty.
        Paramats paramats=new Paramats("UserAction.GetUserList",mUser.rentid);
        paramats.setParameter("keywords","");
        paramats.setParameter("systemtypeid","im_userlist");
        paramats.setParameter("id","");
        paramats.setParameter("code","");
        paramats.setParameter("starttime","");
        paramats.setParameter("endtime","");
        paramats.setParameter("username","");
        paramats.setParameter("mobile","");
        paramats.setParameter("flag","");
        paramats.setParameter("tarchainid",mUser.chainid);
        Pager pager=new Pager();
        // Asks for the first page with up to 999 users in one call; no further pages are loaded.
        pager.PageIndex=1;
        pager.PageSize=999;
        paramats.Pager=pager;
        ApiCaller2 apiCaller2=new ApiCaller2(new GetUserInfoListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this),paramats,this,false);
    }




    private class GetUserInfoListener extends DefaultHttpCallback {
        public GetUserInfoListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // A null parse result skips the append but still refreshes the list. Rows from the
            // response's "table" are appended to the single entry rather than replacing it;
            // getUserInfo runs once per onCreate, so the entry starts empty.
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null){
                List<YuangongGuanliModel> temlist=returnValue.getPersons("table", YuangongGuanliModel.class);
                if(temlist!=null&&temlist.size()!=0){
                    mList.get(0).listBooks.addAll(temlist);
                }
            }
            bookListAdapter.notifyDataSetChanged();
        }
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server's Message when there is one, otherwise the generic server error
            // text. It then empties the entry, so the list shows no users.
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null&&!StringUtil.isEmpty(returnValue.Message)){
                ToastUtil.showToast(BookListActivity.this, returnValue.Message);
            }else {
                ToastUtil.showToast(BookListActivity.this,getString(R.string.server_error));
            }
            mList.get(0).listBooks.clear();
            bookListAdapter.notifyDataSetChanged();
        }
    }

}
