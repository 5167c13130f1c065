/*
 * Lists one level of an organization tree. The entries under parentId are fetched with the
 * "UserAction.GetOrganizes" request and merged into mList, which BookListUpdateAdapter displays.
 * Sub-organizations come first, then users, and an extra entry for the user's chain is prepended
 * when parentId is "0". After the list is built, avatars are looked up by IM account ID and
 * written into the same entries. The list is fetched from initView and again on every onResume,
 * and each fetch clears mList before refilling it.
 */
package com.synetec.handscannerupdate.first.book.activity;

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
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.AddYuangongActivity;
import com.synetec.handscannerupdate.first.book.adapter.BookListUpdateAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.List;

public class BookListUpdateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every instance adds itself in onCreate and removes itself in onDestroy, so the list holds
     * the instances not yet destroyed.
     */
    public static List<BookListUpdateActivity> activitys = new ArrayList<>();
    private TextView tv_title, tv_nullMan;
    private ListView lv;
    BookListUpdateAdapter bookListUpdateAdapter;
    List<BookListUpdateBean> mList = new ArrayList<>();
    String parentId;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitys.add(this);
        setContentView(R.layout.activity_book_list_update);
        title = getIntent().getStringExtra("title");
        parentId = getIntent().getStringExtra("parentId");
        initView();
    }

    public void initView() {
        tv_title = findViewById(R.id.title);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_add).setOnClickListener(this);
        lv = findViewById(R.id.lv);
        tv_nullMan = findViewById(R.id.tv_nullMan);
        bookListUpdateAdapter = new BookListUpdateAdapter(this, mList);
        lv.setAdapter(bookListUpdateAdapter);
        // The add button is shown only when parentId is "0"; at any other level it is removed from
        // the layout.
        if (StringUtil.isSame(parentId, "0")) {
            findViewById(R.id.rl_add).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_add).setVisibility(View.GONE);
        }
        getUserActionGetOrganizes();
        setHeadData(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume right after onCreate. It runs again after returning
        // from AddYuangongActivity or the search screen, so changes made there are reloaded.
        getUserActionGetOrganizes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activitys.remove(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add:
                // Only the sucess callback opens AddYuangongActivity, with request code 1. On
                // failure the server message from the ReturnValue is shown, or the server_error
                // text when the response cannot be parsed.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_yuan_module_code),
                        getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                // This local Intent shadows the outer one, which stays null for
                                // this case, so the startActivity call below does not start a
                                // second screen.
                                Intent intent = new Intent(BookListUpdateActivity.this, AddYuangongActivity.class);
                                startActivityForResult(intent, 1);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (rv != null)
                                    ToastUtil.showToast(BookListUpdateActivity.this, rv.Message);
                                else
                                    ToastUtil.showToast(BookListUpdateActivity.this, getString(R.string.server_error));
                            }
                        });
                break;
            case R.id.rl_search:
                intent = new Intent(this, BookSearchActivity.class);
                break;
        }

        // Only the search case leaves a non-null Intent here.
        if (intent != null)
            startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setHeadData(String title) {
        tv_title.setText(title);
    }

    public void getUserActionGetOrganizes() {
        // The dialog is dismissed in both onResponseSuccess and onResponseFailed.
        showLoadDialog();
        Paramats v = new Paramats("UserAction.GetOrganizes", mUser.rentid);
        v.setParameter("parentId", parentId);
        ApiCaller2 apiCallar = new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }

            @Override
            public void onResponseSuccess(String data) {
                super.onResponseSuccess(data);
                dismissLoadDialog();
                // Cleared first so a repeated fetch replaces the entries rather than appending to
                // them. If the response does not parse, the list stays empty and the empty view is
                // shown below.
                mList.clear();
                ReturnValue rv = GsonUtil.getPerson(data, ReturnValue.class);
                if (rv != null) {
                    List<BookListUpdateBean> organizes = rv.getPersons("Organizes", BookListUpdateBean.class);
                    List<BookListUpdateBean> users = rv.getPersons("users", BookListUpdateBean.class);
                    // The prepended entry uses im_accountid "0" and the chain name from mUser,
                    // with id, parentid and num set to null. Because its account ID is non-empty,
                    // it is included in the avatar lookup.
                    if (StringUtil.isSame(parentId, "0")) {
                        BookListUpdateBean userBean = new BookListUpdateBean();
                        userBean.im_accountid = "0";
                        userBean.name = mUser.chainname;
                        userBean.id = null;
                        userBean.parentid = null;
                        userBean.num = null;
                        mList.add(userBean);
                    }
                    if (organizes != null) {
                        // Organization records are remapped: menuname becomes name, menuid becomes
                        // id and cn becomes num.
                        for (int i = 0; i < organizes.size(); i++) {
                            BookListUpdateBean bean = new BookListUpdateBean();
                            bean.im_accountid = organizes.get(i).im_accountid;
                            bean.name = organizes.get(i).menuname;
                            bean.id = organizes.get(i).menuid;
                            bean.parentid = organizes.get(i).parentid;
                            bean.num = organizes.get(i).cn;

                            // Only the last organization is flagged. With three organizations, for
                            // example, the entry at index 2 gets isEnd, and user entries never get
                            // it.
                            if (i == organizes.size() - 1) {
                                bean.isEnd = true;
                            }
                            mList.add(bean);
                        }
                    }
                    if (users != null) {
                        // User records map username to name and userid to id. They carry
                        // familyaddress, mobile and position, and always have a null parentid.
                        for (int i = 0; i < users.size(); i++) {
                            BookListUpdateBean bean = new BookListUpdateBean();
                            bean.im_accountid = users.get(i).im_accountid;
                            bean.name = users.get(i).username;
                            bean.id = users.get(i).userid;
                            bean.parentid = null;
                            bean.num = users.get(i).cn;
                            bean.familyaddress = users.get(i).familyaddress;
                            bean.mobile = users.get(i).mobile;
                            bean.position = users.get(i).position;
                            mList.add(bean);
                        }
                    }
                }

                // 获取头像
                List<String> userIdList = new ArrayList<>();
                // Entries with an empty account ID are skipped, and duplicate IDs are sent as they
                // are.
                for (int i = 0; i < mList.size(); i++) {
                    if (!StringUtil.isEmpty(mList.get(i).im_accountid)) {
                        userIdList.add(mList.get(i).im_accountid);
                    }
                }
                if (userIdList.size() != 0) {
                    ContactProvider cProvider = new ContactProvider();
                    cProvider.getUserInfo(userIdList, new IUIKitCallback<List<ContactItemBean>>() {
                        @Override
                        public void onSuccess(List<ContactItemBean> data) {
                            if (data != null && data.size() != 0) {
                                // Every list entry whose im_accountid equals a returned contact ID
                                // gets that contact's avatar URL, so entries sharing an ID all
                                // receive it. The scan costs contacts times entries.
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < mList.size(); j++) {
                                        if (StringUtil.isSame(data.get(i).getId(), mList.get(j).im_accountid)) {
                                            mList.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                        }
                                    }
                                }
                            }
                            // This callback can arrive after the refresh at the end of
                            // onResponseSuccess, so the adapter is refreshed again to show the
                            // avatars. An error leaves the entries without avatars.
                            bookListUpdateAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                }

                // Switches between the empty-state text and the list.
                if (mList.size() == 0) {
                    tv_nullMan.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                } else {
                    tv_nullMan.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
                bookListUpdateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                super.onResponseFailed(errorMsg);
                dismissLoadDialog();
                // A failed request empties the list and shows the empty-state text, so entries
                // from a previous fetch are not left visible.
                mList.clear();
                tv_nullMan.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                bookListUpdateAdapter.notifyDataSetChanged();
            }
        });
        // Sends the request to the ERP URL from Constant, and the result arrives in the callback
        // above.
        apiCallar.entrace(Constant.getErpUrl(this), v, BookListUpdateActivity.this, false);
    }
}
