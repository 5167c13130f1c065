/*
 * Runs the contact-search screen used to pick employees for chats and groups. Typed text is sent
 * to one of two backends, chosen by whether ERP is enabled. Results are merged into mList, which
 * the adapter shows, and marked against the shared selection list mListBootm. The selection is
 * seeded from ListBookDetails on create and written back there on leave. The intent value pag
 * picks what the confirm button does with the selected people: add them to a group, return them to
 * the caller, transfer or create a group, or open a chat.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.first.bean.company.QpyEmployeeInfoBean;
import com.synetec.handscannerupdate.first.book.adapter.BookSearchAddGroupUpdateAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdatePresenter;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as click, pull-refresh/load-more, adapter-row and list-item listener, so every
 * interaction on the search list ends up in one of its own methods.
 */
public class BookSearchAddGroupUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, BookListAddGroupUpdateCallback.ISetLvClick, AdapterView.OnItemClickListener {

    TextView tv_select, tv_name, tv_ok;
    LinearLayout lr_bootm;
    EditText et;
    XListView xLv;
    /**
     * Current one-based result page; reset to 1 by each refresh or text change and raised by one
     * per load-more.
     */
    int page = 1;
    /**
     * Mode value read from the "pag" extra (0 when absent); it drives the confirm-button
     * branching, which people may be picked, and how the presenter counts users.
     */
    int pag;
    public String chatgroupfunctiontype;//chatgroupfunctiontype   增删改群组成员交互接口处理类型
    String groupid;
    String formId;
    /**
     * Text typed while a search was already running; non-null means one more first-page search
     * must be run when the current response arrives.
     */
    public String lastSearchContent;
    /**
     * True while a search request is in flight. Text changes during that time are queued through
     * lastSearchContent instead of starting parallel requests.
     */
    public Boolean isSearching = false;

    BookSearchAddGroupUpdateAdapter bookSearchAddGroupUpdateAdapter;
    /**
     * Rows shown by the adapter. The same list instance is handed to the adapter, so it is changed
     * in place and followed by notifyDataSetChanged.
     */
    List<BookListUpdateBean> mList = new ArrayList<>();
    /**
     * Department entries known to be groups, read from ListBookIsGroupDetails; may be null, in
     * which case group marking is skipped.
     */
    List<BookListUpdateBean> mListGroups;
    /**
     * Current selection shared with the bottom bar and popup; every confirm, back or popup path
     * reads or rewrites it.
     */
    List<BookListUpdateBean> mListBootm;
    BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_add_group_update);
        // The selection and group lists come from static holders filled by the previous screen, so
        // this screen starts from whatever was already chosen there.
        mListBootm = ListBookDetails.getBean();
        mListGroups = ListBookIsGroupDetails.getBean();
        pag = getIntent().getIntExtra("pag", 0);
        chatgroupfunctiontype = getIntent().getStringExtra("chatgroupfunctiontype");
        groupid = getIntent().getStringExtra("groupid");
        formId = getIntent().getStringExtra("formId");
        // The presenter is created before initView because initView immediately passes pag to it
        // and setBottomData uses it.
        bookListAddGroupUpdatePresenter = new BookListAddGroupUpdatePresenter();
        initView();
    }

    public void initView() {
        bookListAddGroupUpdatePresenter.setPag(pag);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_cancle).setOnClickListener(this);
        et = (EditText) findViewById(R.id.et);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);
        lr_bootm = (LinearLayout) findViewById(R.id.lr_bootm);
        xLv = (XListView) findViewById(R.id.xLv);
        // Both pull directions are enabled; they route to onRefresh and onLoadMore below.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        lr_bootm.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // The adapter is given this activity as row listener, which is how checkClick and
        // imgTitleClick get called from inside rows.
        bookSearchAddGroupUpdateAdapter = new BookSearchAddGroupUpdateAdapter(this, mList);
        bookSearchAddGroupUpdateAdapter.setLvClick(this);
        xLv.setAdapter(bookSearchAddGroupUpdateAdapter);
        xLv.setOnItemClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box empties the results immediately without a request; -1 is the
                // same result code used elsewhere for an empty first page.
                if (StringUtil.isEmpty(s.toString())) {
                    mList.clear();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                    bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
                } else {
                    // Any non-empty change restarts from the first page, so a later response
                    // appends nothing stale beyond page 1.
                    page = 1;
                    // Throttling: only the first change starts a request. For example, typing "a"
                    // starts a search; typing "ab" before it returns only stores "ab". When the
                    // "a" response arrives, updateListUI sees the pending text and searches again.
                    // getUserInfo then reads the box, so it sends "ab".
                    if (!isSearching) {
                        isSearching = true;
                        lastSearchContent = null;
                        onRefresh();
                    } else {
                        // Records the newest text so the page-1 response handlers know a follow-up
                        // search is needed.
                        lastSearchContent = s.toString();
                        if (StringUtil.isEmpty(lastSearchContent)) {
                            mList.clear();
                            xLv.setResult(-1);
                            xLv.stopLoadMore();
                            bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // The base class's search-key hook shows a loading dialog before refreshing; the non-ERP
        // response handler cancels that dialog.
        editSearchKey(this, et, new BaseResult() {
            @Override
            public void sucess(Object object) {
                showLoadDialog("正在搜索,请稍后！");
                onRefresh();
            }

            @Override
            public void failue() {
            }
        });
        // Starts in the empty state with load-more stopped until the first search returns rows.
        xLv.setResult(-1);
        xLv.stopLoadMore();
        // Fills the bottom bar from the selection carried in from the previous screen.
        setBottomData();
    }

    @Override
    public void onClick(View v) {
        // One-element array so the anonymous callbacks below can assign an intent that the outer
        // method can also see.
        Intent[] intent = {null};
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://返回
                // Writes the possibly edited selection back to the shared holder before returning
                // RESULT_OK, so the calling screen picks up changes.
                ListBookDetails.setBean(mListBootm);
                setResult(RESULT_OK);
                finish();
                break;
            case com.mj_library.R.id.tv_cancle://取消
                // Clearing the text also fires afterTextChanged with empty text; the explicit
                // reset here additionally stops the pull-refresh indicator via onLoad.
                et.setText("");
                mList.clear();
                xLv.setResult(-1);
                xLv.stopLoadMore();
                onLoad();
                bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
                break;
            case R.id.lr_bootm://底部数据查看
                // The popup is only shown when something is selected; with an empty selection the
                // tap does nothing.
                if (mListBootm.size() != 0) {
                    // The popup edits a copy, so closing it without confirming leaves mListBootm
                    // untouched.
                    List<BookListUpdateBean> listCache = new ArrayList<>();
                    listCache.addAll(mListBootm);

                    SelectPicPopupWindow04 popupWinddow04 = new SelectPicPopupWindow04(this, -888, listCache, new BookListAddGroupUpdateCallback.IGetBottomSelectData() {
                        @Override
                        public void sucess(List<BookListUpdateBean> listBean) {
                            // On confirm the shared list is refilled in place rather than
                            // replaced, then row checkmarks are re-derived from it and the bar is
                            // redrawn.
                            mListBootm.clear();
                            mListBootm.addAll(listBean);
                            bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mList);
                            bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
                            setBottomData();
                        }

                        @Override
                        public void failue() {

                        }
                    });
                    popupWinddow04.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case com.mj_library.R.id.tv_ok://确定
                // An empty selection only shows a toast; the presenter is never called.
                if (mListBootm.size() == 0) {
                    ToastUtil.showmToast(this, "还未选择任何的部门或者员工！");
                } else {
                    // The boolean is true for every mode except 1, 4, 5 and 6, and the same set is
                    // tested again in the result check below. The presenter expands the selection,
                    // including departments, into a flat user list before the mode branching runs.
                    bookListAddGroupUpdatePresenter.getAllUserData(this, pag != 1 && pag != 4 && pag != 5 && pag != 6, mUser, mListBootm, new BookListAddGroupUpdateCallback.IGetAllUserData() {
                        @Override
                        public void getAllUser(List<BookListUpdateBean> listBean) {
                            // For modes outside 1/4/5/6 a result of one or fewer users is
                            // rejected. For example, a department with no staff yields at most one
                            // entry and shows the "no employees found" toast.
                            if (listBean.size() <= 1 && pag != 1 && pag != 4 && pag != 5 && pag != 6) {
                                ToastUtil.showmToast(BookSearchAddGroupUpdateActivity.this, "所选择的部门未查找到员工！");
                            } else {
                                // Mode 1 hands the expanded list to the success screen through the
                                // static holder. It closes the earlier picker screens and this
                                // one, so only the new screen remains.
                                if (pag == 1) {
                                    intent[0] = new Intent(BookSearchAddGroupUpdateActivity.this, BookListAddGroupUpdateSucessActivity.class);
                                    ListBookDetails.setBean(listBean);
                                    startActivity(intent[0]);
                                    FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                    FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                    finish();

                                } else if (pag == 2) {
                                    // Group-notify transfers go through the robot module with a
                                    // comma-joined account string. The current user is excluded,
                                    // and a trailing comma remains after the last id.
                                    if (StringUtil.isSame(chatgroupfunctiontype, "transfer_notify")) {//转让群通知
                                        StringBuffer sbStr = new StringBuffer();
                                        for (int i = 0; i < listBean.size(); i++) {
                                            if (!StringUtil.isSame(listBean.get(i).im_accountid, mUser.im_accountid)) {
                                                sbStr.append(listBean.get(i).im_accountid).append(",");
                                            }
                                        }

                                        GroupRobotModule groupRobotModule = new GroupRobotModule();
                                        groupRobotModule.getGroupChatRobotActionAddFriendToGroup(BookSearchAddGroupUpdateActivity.this, groupid, sbStr.toString(), new GroupRobotCallback.ICreateRobotCallback() {
                                            @Override
                                            public void sucess() {
                                                ToastUtil.showmToast(BookSearchAddGroupUpdateActivity.this, "添加成功！");
                                                setResult(RESULT_OK);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                                finish();
                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });
                                    } else {
                                        // Other mode-2 adds build the same id list without the
                                        // current user but join it with the utility, which is then
                                        // passed to the IM member-add helper.
                                        List<String> listAccountId = new ArrayList<>();
                                        for (int i = 0; i < listBean.size(); i++) {
                                            if (!StringUtil.isSame(listBean.get(i).im_accountid, mUser.im_accountid)) {
                                                listAccountId.add(listBean.get(i).im_accountid);
                                            }
                                        }
                                        String account_id = MyStringUtils.getArrayToString(listAccountId, ",");
                                        IMEventHelper.addGroupMember(BookSearchAddGroupUpdateActivity.this, groupid, account_id, mUser.rentid, new OnResponseListener() {
                                            @Override
                                            public void onResult(String result) {
                                                ToastUtil.showmToast(BookSearchAddGroupUpdateActivity.this, "添加成功！");
                                                setResult(RESULT_OK);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                                finish();
                                            }
                                        });
                                    }
                                } else if (pag == 4 || pag == 5) {
                                    // Modes 4 and 5 return four comma-joined strings built in the
                                    // same loop. Index n of each string belongs to the same
                                    // person, and each string ends with a comma. Unlike mode 2,
                                    // the current user is not filtered out here.
                                    StringBuffer sbStr = new StringBuffer();//IM账号
                                    StringBuffer sbStrId = new StringBuffer();
                                    StringBuffer sbStrName = new StringBuffer();
                                    StringBuffer sbStrFacadeUrl = new StringBuffer();
                                    for (int i = 0; i < listBean.size(); i++) {
                                        sbStr.append(listBean.get(i).im_accountid).append(",");
                                        sbStrId.append(listBean.get(i).id).append(",");
                                        sbStrName.append(listBean.get(i).name).append(",");
                                        sbStrFacadeUrl.append(listBean.get(i).facadeUrl).append(",");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("im_accountids", sbStr.toString());
                                    intent.putExtra("im_userids", sbStrId.toString());
                                    intent.putExtra("im_accountNames", sbStrName.toString());
                                    intent.putExtra("im_accountFacadeUrls", sbStrFacadeUrl.toString());
                                    // The caller reads the four extras from this result intent;
                                    // nothing else is started.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (pag == 6) {//群转让
                                    // Mode 6 lets the presenter show a confirmation dialog using
                                    // formId and the list. Only its success path closes the picker
                                    // and this screen.
                                    bookListAddGroupUpdatePresenter.showForwardDialog(BookSearchAddGroupUpdateActivity.this, formId, listBean, new BookListAddGroupUpdateCallback.IDissolveGroupCallback() {
                                        @Override
                                        public void sucess() {
                                            FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                            finish();
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                                } else if (pag == 7) {//群发起
                                    // Mode 7 creates a group through the presenter. The returned
                                    // chat group id is then loaded so the chat can open with the
                                    // group's name.
                                    bookListAddGroupUpdatePresenter.showCreateGroupDialog(BookSearchAddGroupUpdateActivity.this, formId, listBean, new BookListAddGroupUpdateCallback.IGetChatgroupidCallback() {
                                        @Override
                                        public void sucess(String chatgroupid) {
                                            GroupInfoProvider groupInfoProvider = new GroupInfoProvider();
                                            groupInfoProvider.loadGroupInfo(chatgroupid, new IUIKitCallback<GroupInfo>() {
                                                @Override
                                                public void onSuccess(GroupInfo data) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("chatType", 2);
                                                    bundle.putString("chatId", chatgroupid);
                                                    // A null GroupInfo still opens the group chat
                                                    // (chatType 2), just with an empty name.
                                                    bundle.putString("chatName", data != null ? data.getGroupName() : "");
                                                    TUICore.startActivity("TUIGroupChatActivity", bundle);
                                                    finish();
                                                }

                                                @Override
                                                public void onError(String module, int errCode, String errMsg) {
                                                    ToastUtil.showmToast(BookSearchAddGroupUpdateActivity.this, "errCode：" + errCode + "---errMsg：" + errMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                                } else {
                                    // Any other mode with exactly two people opens a one-to-one
                                    // chat instead of a group. The code uses entry 1 as the
                                    // partner, so entry 0 is treated as the current user. IM login
                                    // is performed first.
                                    if (listBean.size() == 2) {//当结果只有两个人时，直接当做单聊处理
                                        ImLoginUtis.getInstence().login(BookSearchAddGroupUpdateActivity.this, new ImLoginUtis.ILoginSucess() {
                                            @Override
                                            public void sucess() {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("chatType", 1);
                                                bundle.putString("chatId", listBean.get(1).im_accountid);
                                                bundle.putString("chatName", listBean.get(1).name);
                                                TUICore.startActivity("TUIC2CChatActivity", bundle);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                                FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                                finish();
                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });
                                    } else {
                                        // Three or more people follow the same success-screen path
                                        // as mode 1.
                                        intent[0] = new Intent(BookSearchAddGroupUpdateActivity.this, BookListAddGroupUpdateSucessActivity.class);
                                        ListBookDetails.setBean(listBean);
                                        startActivity(intent[0]);
                                        FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateSucessActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(BookListAddGroupUpdateActivity.activity);
                                        finish();
                                    }
                                }

                            }
                        }
                    });
                }
                break;
        }
        // Confirm-button intents are started inside the callbacks above; this check keeps a
        // confirm tap from starting one a second time.
        if (intent[0] != null && v.getId() != com.mj_library.R.id.tv_ok) {
            startActivity(intent[0]);
        }
        // Analytics tracking runs after every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Hardware back saves the selection and sets RESULT_OK just like the back arrow, so both
        // exits behave the same for the caller.
        ListBookDetails.setBean(mListBootm);
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Ends only the pull-to-refresh animation; load-more state is handled separately with
     * stopLoadMore.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Page is reset before the text check, so an empty box leaves page at 1 for the next
        // search.
        page = 1;
        if (StringUtil.isEmpty(et.getText().toString())) {
            mList.clear();
            xLv.setResult(-1);
            xLv.stopLoadMore();
            onLoad();
            bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
        } else {
            getUserInfo();
        }

    }

    @Override
    public void onLoadMore() {
        // Load-more with an empty box behaves as a reset instead of requesting page 2 of nothing.
        if (StringUtil.isEmpty(et.getText().toString())) {
            page = 1;
            mList.clear();
            xLv.setResult(-1);
            xLv.stopLoadMore();
            onLoad();
            bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
        } else {
            // Page is raised before the request, and updateListUI uses it to choose between
            // replacing and appending rows.
            page = page + 1;
            getUserInfo();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Subtracts one from the list position to get the mList index; any exception, such as
            // an index outside mList, is caught and printed so the tap is ignored.
            checkClick(mList.get(position - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
    @Override
    public void imgTitleClick(BookListUpdateBean bean) {
        // Tapping a row's avatar opens the person's info screen keyed by IM account, independent
        // of selection.
        Intent intent = new Intent(BookSearchAddGroupUpdateActivity.this, BookListMyInfoActivity.class);
        intent.putExtra("im_accountid", bean.im_accountid);
        startActivity(intent);
    }

    @Override
    public void clickDepartmentIdInto(BookListUpdateBean bean) {

    }

    //读取数据
    protected void getUserInfo() {
        // Keywords are read once and captured for the response, so result handling labels rows
        // with the query that produced them even if the box changed meanwhile.
        String keywords = MyTextUtils.getEditText(et);
        // ERP tenants use a paged keyword lookup of 30 rows per page. Others use a single search
        // that fetches everything in one request.
        if (HomepageHelper.isOpenErp(mUser.isERP)) {
            Paramats paramats = new Paramats("UserAction.GetUsersByKeyWord", mUser.rentid);
            paramats.setParameter("keyword", keywords);
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 30;
            paramats.Pager = pager;
            // GetUserInfo stores the box text at request time for the same reason as above.
            ApiCaller2 apiCaller2 = new ApiCaller2(new GetUserInfo(this, et.getText().toString()));
            apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
        } else {
            MyLogUtils.e("未开通ERP服务！");
            // The non-ERP search loads all matches on page 1 with a page size of 9999. A load-more
            // then goes straight to the "no more data" branch of updateListUI without a request.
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
            // Page index stays 1 regardless of the page field, since all matches come back at
            // once.
            pager.PageSize = 9999;
            paramats.Pager = pager;
            ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    // Cancels the loading dialog shown by the search-key path before processing
                    // the body.
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                    List<BookListUpdateBean> listData = new ArrayList<>();
                    if (value != null) {
                        // Rows come from the "table" array. Each employee is mapped into the
                        // shared row bean, with the portrait as the initial avatar that the IM
                        // lookup may later replace.
                        List<QpyEmployeeInfoBean> table = value.getPersons("table", QpyEmployeeInfoBean.class);
                        if (table != null && table.size() > 0) {
                            for (int i = 0; i < table.size(); i++) {
                                QpyEmployeeInfoBean bean = table.get(i);
                                BookListUpdateBean updateBean = new BookListUpdateBean();
                                updateBean.userid = bean.getUserid();
                                updateBean.username = bean.getUsername();
                                updateBean.mobile = bean.getMobile();
                                updateBean.im_accountid = bean.getImaccount();
                                updateBean.familyaddress = bean.getAddress();
                                updateBean.position = bean.getPosition();
                                updateBean.facadeUrl = bean.getPortrait();

                                listData.add(updateBean);
                            }
                        }
                    }
                    // An empty or unparsable body still goes through updateListUI with an empty
                    // list, so the empty-page and pending-search logic runs.
                    updateListUI(listData, keywords);
                }

                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);
                    // Failure uses the same pending-search handling as success, so isSearching
                    // cannot stay stuck after an error.
                    updateListUIForGetDataFailed();
                }
            });
            apiCaller2.entrace("https://service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);

        }

    }

    /**
     * Response handler for the ERP lookup; it reads rows from the "dtUser" array and passes a null
     * list when parsing fails.
     */
    private class GetUserInfo extends DefaultHttpCallback {

        String keywords;

        public GetUserInfo(Context context, String keywords) {
            super(context);
            this.keywords = keywords;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                List<BookListUpdateBean> bookLists = value.getPersons("dtUser", BookListUpdateBean.class);
                updateListUI(bookLists, keywords);
            } else {
                updateListUI(null, keywords);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            updateListUIForGetDataFailed();
        }
    }

    /**
     * Shared result path for both backends. Page 1 replaces the rows, later pages append. It
     * decorates rows with selectable flags, avatars, selection and group marks. Last, it either
     * runs the queued search or clears isSearching.
     */
    private void updateListUI(List<BookListUpdateBean> bookListsList, String keywords) {
        onLoad();
        // Clearing before the null check means an empty first page also ends with an empty list.
        if (page == 1) {
            mList.clear();
        }
        if (bookListsList != null && bookListsList.size() > 0) {
            for (int i = 0; i < bookListsList.size(); i++) {
                // Every row becomes selectable except the logged-in user's own row, which is
                // locked unless pag is 4 or 5.
                bookListsList.get(i).isCheck = true;
                //当列表成员为自己时，该选项为不可选择
                if (!StringUtil.isEmpty(bookListsList.get(i).im_accountid) && StringUtil.isSame(bookListsList.get(i).im_accountid, AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().im_accountid : "")) {
                    if (pag != 4 && pag != 5) {
                        bookListsList.get(i).isCheck = false;
                    }
                }
            }
            // The row count of this batch is passed to the list view, next to the -1 and -2 codes
            // used below for empty and exhausted results.
            xLv.setResult(bookListsList.size());
            xLv.stopLoadMore();
            // Gives the adapter the keywords that produced these rows.
            bookSearchAddGroupUpdateAdapter.getTopParamt(keywords);
            mList.addAll(bookListsList);

            //处理IM的头像
            List<String> listImAccount = new ArrayList<>();
            // Collects IM ids from all of mList, not just the new batch, so rows loaded by earlier
            // pages are asked for again too.
            for (int i = 0; i < mList.size(); i++) {
                if (!StringUtil.isEmpty(mList.get(i).im_accountid)) {
                    listImAccount.add(mList.get(i).im_accountid);
                }
            }
            if (listImAccount.size() != 0) {
                ContactProvider contactProvider = new ContactProvider();
                // Avatar lookup is asynchronous. Matching rows get the IM avatar URL, matched by
                // account id, and the adapter is refreshed when it returns. Errors leave the
                // avatars from the search response.
                contactProvider.getUserInfo(listImAccount, new IUIKitCallback<List<ContactItemBean>>() {
                    @Override
                    public void onSuccess(List<ContactItemBean> data) {
                        if (data != null && data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (StringUtil.isSame(data.get(i).getId(), mList.get(j).im_accountid)) {
                                        mList.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                    }
                                }
                            }
                        }
                        bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
            // Re-applies the current selection onto the rows so items chosen earlier show as
            // selected in new results.
            bookListAddGroupUpdatePresenter.setLvSelect(mListBootm, mList);
            //处理所有部门是否是群
            if (mListGroups != null) {
                // Group marking runs only when the group list was passed in.
                bookListAddGroupUpdatePresenter.setLvIsGroup(mList, mListGroups);
            }
            bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
        } else if (page == 1) {
            //数据为空时处理
            xLv.setResult(-1);
            // An empty first page (-1) still refreshes the adapter so the cleared list is drawn.
            xLv.stopLoadMore();
            bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
        } else {
            //当加载没有更多数据时，让显示暂不显示没有更多数据
            xLv.setResult(-2);
            // An empty later page only reports -2 and keeps the rows already shown.
            xLv.stopLoadMore();
        }
        // Only page-1 responses can run the queued text; load-more completions simply end the
        // search state.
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
     * Failure counterpart of updateListUI: page 1 empties the list with code -1, later pages keep
     * rows with code -2. The pending-search rules are the same.
     */
    private void updateListUIForGetDataFailed() {
        onLoad();
        if (page == 1) {
            mList.clear();
            bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
            xLv.setResult(-1);
        } else {
            xLv.setResult(-2);
        }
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

    /**
     * 方法描述：设置底部提示的值
     */
    public void setBottomData() {
        // Two states for the bottom bar: with a selection it shows counts and an active confirm
        // button; otherwise it shows zero and a greyed button.
        if (mListBootm.size() != 0) {
            // The department count comes back as a string and is parsed as a number; above zero,
            // the department clause is added to the people count.
            if (MyIntegerUtils.parseDouble(bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(mListBootm)) > 0) {
                tv_select.setText("已选择：" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "人，其中有" + bookListAddGroupUpdatePresenter.getBottomDataAllDepartmentNum(mListBootm) + "个部门（含子部门）");
            } else {
                tv_select.setText("已选择：" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "人");
            }
            tv_name.setText(bookListAddGroupUpdatePresenter.getBottomDataInfoNum(mListBootm));
            tv_ok.setText("确定（" + bookListAddGroupUpdatePresenter.getBottomDataAllSelectManNum(mListBootm) + "）");
            tv_ok.setBackgroundResource(R.drawable.textround_headcolor_bgheadcolor_r18);
            tv_ok.setTextColor(getResources().getColor(com.mj_library.R.color.white));
        } else {
            tv_select.setText("已选择：");
            tv_name.setText("");
            tv_ok.setText("确定（0）");
            tv_ok.setBackgroundResource(R.drawable.textround_headcolor_bgdivider_r18);
            tv_ok.setTextColor(getResources().getColor(R.color.color_huise));
        }
    }

    /**
     * 每条数据的选择
     */
    @Override
    public void checkClick(BookListUpdateBean bean) {
        // Copies userid and username into the id and name fields so search rows carry the same
        // fields as rows chosen on other screens.
        bean.id = bean.userid;
        bean.name = bean.username;
        if (bean.isSelect) {
            bean.isSelect = false;
        } else {
            bean.isSelect = true;
        }
        // After toggling, the presenter rebuilds the shared selection from mList. Then the rows
        // and the bottom counts are redrawn to match.
        bookListAddGroupUpdatePresenter.setBookBottom(mListBootm, mList);
        bookSearchAddGroupUpdateAdapter.notifyDataSetChanged();
        setBottomData();
    }

}
