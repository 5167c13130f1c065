/*
 * Shows a company's organisation tree of groups and users for permission management, plus a
 * keyword search over users. The root level is loaded from parent id "0" into TreeBean nodes.
 * Tapping a group node fetches its children and appends them to that node's child list, then
 * TreeViewDataSource rebuilds the element list that ListViewAdapter reads. Tapping a user node
 * opens CompanyUserAuthorityActivity. Typing switches to a paged RecyclerView of matches filled by
 * getUserInfo and updateListUI, where isSearching and lastSearchContent keep one request in flight
 * and re-run it for text typed meanwhile. Avatars are filled in afterwards by looking up users' IM
 * account ids through ContactProvider.
 */
package com.synetec.handscannerupdate.account_statement.tree_type.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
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
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.account_statement.activity.CompanyUserAuthorityActivity;
import com.synetec.handscannerupdate.account_statement.tree_type.adapter.BaseListTreeViewAdapter;
import com.synetec.handscannerupdate.account_statement.tree_type.adapter.Tree2SearchAdapter;
import com.synetec.handscannerupdate.account_statement.tree_type.bean.TreeBean;
import com.synetec.handscannerupdate.account_statement.tree_type.helper.TreeViewDataSource;
import com.synetec.handscannerupdate.first.bean.company.QpyEmployeeInfoBean;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateModule;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.List;

public class Tree2ListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener
        , OnRefreshLoadMoreListener {
    /**
     * Element list behind the tree ListView. It is null until the root load finishes, and no
     * adapter is set on the list before then, so item clicks cannot reach it early.
     */
    private TreeViewDataSource dataSource;
    /**
     * Created together with dataSource. It is replaced on each root load and notified after every
     * expand or collapse.
     */
    private ListViewAdapter adapter;

    /**
     * True while a search request is outstanding. afterTextChanged reads it so it does not start a
     * second request, and both result handlers clear it.
     */
    public Boolean isSearching = false;//是否正在更新数据 状态开始

    MySmartRefreshLayout superSwipeRefreshLayout;
    /**
     * Page index used by the ERP keyword search. It is reset to 1 for new text and on refresh, and
     * incremented by onLoadMore. Page 1 replaces the results, while later pages append to them.
     */
    int page = 1;
    RecyclerView rv_search;
    EditText et_search;
    Tree2SearchAdapter tree2SearchAdapter;
    TextView tv_name;//企业名称
    /**
     * Backing list shared with tree2SearchAdapter. It is mutated in place and then notified, so it
     * must not be reassigned.
     */
    List<BookListUpdateBean> mListSearch = new ArrayList<>();
    /**
     * A non-null value means the text changed while a request was running. After the page-1
     * response, it is set back to null and the search runs again with the current text.
     */
    public String lastSearchContent;

    private ListView listView;

    BookListAddGroupUpdateModule bookListAddGroupUpdateModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree2_list);

        bookListAddGroupUpdateModule = new BookListAddGroupUpdateModule();

        superSwipeRefreshLayout = (MySmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.list);
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        findViewById(R.id.img_search).setVisibility(View.GONE);
        findViewById(R.id.v_line_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

        listView.setOnItemClickListener(this);

        // initRV must run before initEdit, because the text watcher uses tree2SearchAdapter. It
        // also runs before initData, which reads the refresh layout.
        initRV();
        initData();
        initEdit();
        // Loads the root level of the tree. The ListView stays empty until this returns.
        getUserActionGetOrganizes();
    }

    /**
     * Switches between tree mode and search mode as the search text changes.
     */
    public void initEdit() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptied text leaves search mode. It drops the results, stops the refresh
                // indicators, and lets initData show the tree list again.
                if (StringUtil.isEmpty(s.toString())) {
                    mListSearch.clear();
                    onLoad();
                    tree2SearchAdapter.notifyDataSetChanged();
                    initData();
                } else {
                    // Any new non-empty text restarts paging from the first page.
                    page = 1;
                    if (!isSearching) {
                        isSearching = true;
                        // Cleared so that the request starting now is not followed by a re-run
                        // unless the text changes again before it returns.
                        lastSearchContent = null;
                        onRefresh(superSwipeRefreshLayout);
                    } else {
                        // A request is already running, so only the latest text is remembered.
                        // updateListUI then re-queries, because getUserInfo reads the edit box
                        // afresh.
                        lastSearchContent = s.toString();
                        if (StringUtil.isEmpty(lastSearchContent)) {
                            mListSearch.clear();
                            onLoad();
                            tree2SearchAdapter.notifyDataSetChanged();
                            initData();
                        }
                    }
                }
            }
        });

    }

    /**
     * Sets the title and company name, then chooses the visible view: empty search text shows the
     * tree ListView, otherwise the refresh layout holding the search results. It runs again after
     * every search response so the visibility follows the current text.
     */
    public void initData() {
        TextView tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        tv_title.setText("权限管理");
        tv_name.setText(mUser.chainname);

        if (StringUtil.isEmpty(et_search.getText().toString())) {
            superSwipeRefreshLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            superSwipeRefreshLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds mListSearch to the search RecyclerView and registers this activity for pull-to-refresh
     * and load-more.
     */
    public void initRV() {
        tree2SearchAdapter =
                new Tree2SearchAdapter(this, mListSearch);
        rv_search.setNestedScrollingEnabled(false);//不滑动
        rv_search.setAdapter(tree2SearchAdapter);
        //设置刷新
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        //设置布局管理器
        ComMethodHelper.setRvLayoutManager(this, rv_search);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes dataSource's flattened elements, the same list the adapter's
        // getItem reads, so row and node match.
        TreeBean nodeOnly = (TreeBean) dataSource.getElements().get(i);
        // tag 1 marks a user node. The user's IM account id is kept in id and the user id in
        // userid, and both are passed to the authority screen.
        if (nodeOnly.tag == 1) {
            Intent intent = new Intent();
            intent.putExtra("companyUser_userid", nodeOnly.userid);
            intent.putExtra("im_account_id", nodeOnly.id);
            intent.putExtra("companyUser_name", nodeOnly.name);
            MyAppUtils.startActivityDataWithIntent(Tree2ListActivity.this, CompanyUserAuthorityActivity.class, intent);
        } else {
            // The flag is flipped first so that the adapter draws the down arrow and open folder
            // once the children arrive.
            nodeOnly.isExpand = !nodeOnly.isExpand;
            if (nodeOnly.isExpand) {
                // Children are fetched from the server on every expand, because collapsing
                // discards them.
                getUserActionGetOrganizesTwo(nodeOnly);
            } else {
                //关闭分组 清空子元素。
                nodeOnly.child.clear();
                // Rebuilds the element list so the removed children disappear from the adapter's
                // count.
                dataSource.updateNodes();
                adapter.notifyDataSetChanged();
            }

        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * Always enables the immersion bar with dark status-bar text, whatever arguments are passed
     * in.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isImmersionBarEnabled, boolean isStatusBarTextDark, View statusBarView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * Loads the top level (parent "0"). Group nodes come first, then user nodes, all indented
     * 12dp.
     */
    public void getUserActionGetOrganizes() {
        bookListAddGroupUpdateModule.getUserActionGetOrganizes(this, "0", new BookListAddGroupUpdateCallback.IGetUserActionGetOrganizesCallback() {
            @Override
            public void getOrganizes(List<BookListUpdateBean> listOrg, List<BookListUpdateBean> listUser) {

                List<TreeBean> treeBeans = new ArrayList<>();
                // An empty or null group list simply adds no group nodes.
                if (listOrg == null || listOrg.size() == 0) {

                } else {
                    for (int j = 0; j < listOrg.size(); j++) {
                        TreeBean treeBean = new TreeBean();
                        treeBean.name = listOrg.get(j).menuname;
                        treeBean.id = listOrg.get(j).menuid;
                        // tag 0 marks a group. Its child list starts empty and is filled only when
                        // the group is expanded.
                        treeBean.tag = 0;
                        treeBean.maginLeft = MyScreenUtils.dpToPx(Tree2ListActivity.this,12);
                        treeBean.child = new ArrayList<>();
                        treeBeans.add(treeBean);
                    }
                }
                // Collects the IM account ids of the user nodes so their avatars can be looked up
                // in one call.
                List<String> listIM = new ArrayList<>();
                if (listUser == null || listUser.size() == 0) {

                } else {
                    for (int j = 0; j < listUser.size(); j++) {
                        TreeBean treeBean = new TreeBean();
                        treeBean.name = listUser.get(j).username;
                        treeBean.id = listUser.get(j).im_accountid;
                        treeBean.userid = listUser.get(j).userid;
                        treeBean.tag = 1;
                        treeBean.maginLeft = MyScreenUtils.dpToPx(Tree2ListActivity.this,12);
                        treeBean.child = new ArrayList<>();
                        treeBeans.add(treeBean);
                        listIM.add(listUser.get(j).im_accountid);
                    }
                }
                // With no users there are no avatars to fetch, so the tree is built at once.
                // Otherwise building waits for the contact lookup.
                if (listIM.size() == 0) {
                    dataSource = new TreeViewDataSource(treeBeans);
                    adapter = new ListViewAdapter();
                    listView.setAdapter(adapter);
                } else {
                    //根据IM号 获取头像
                    ContactProvider provider = new ContactProvider();
                    provider.getUserInfo(listIM, new IUIKitCallback<List<ContactItemBean>>() {
                        @Override
                        public void onSuccess(List<ContactItemBean> data) {
                            if (data == null || data.size() == 0) {

                            } else {
                                // Each returned contact is matched against every user node by IM
                                // id. A node with no match keeps a null url.
                                for (int j = 0; j < data.size(); j++) {
                                    for (int k = 0; k < treeBeans.size(); k++) {
                                        if (treeBeans.get(k).tag == 1 && StringUtil.isSame(data.get(j).getId(), treeBeans.get(k).id)) {
                                            treeBeans.get(k).url = data.get(j).getAvatarUrl();
                                        }
                                    }
                                }
                            }
                            dataSource = new TreeViewDataSource(treeBeans);
                            adapter = new ListViewAdapter();
                            listView.setAdapter(adapter);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // On lookup failure the tree is still built, only without avatars, so
                            // the screen is never left empty because of the lookup.
                            dataSource = new TreeViewDataSource(treeBeans);
                            adapter = new ListViewAdapter();
                            listView.setAdapter(adapter);
                        }
                    });
                }

            }
        });
    }

    /**
     * Same loading as the root, but under the tapped group's id. The results are appended to that
     * node instead of replacing the data source.
     */
    public void getUserActionGetOrganizesTwo(TreeBean nodeOnly) {
        bookListAddGroupUpdateModule.getUserActionGetOrganizes(this, nodeOnly.id, new BookListAddGroupUpdateCallback.IGetUserActionGetOrganizesCallback() {
            @Override
            public void getOrganizes(List<BookListUpdateBean> listOrg, List<BookListUpdateBean> listUser) {
                List<TreeBean> treeBeans = new ArrayList<>();

                if (listOrg == null || listOrg.size() == 0) {

                } else {
                    for (int j = 0; j < listOrg.size(); j++) {
                        TreeBean treeBean = new TreeBean();
                        treeBean.name = listOrg.get(j).menuname;
                        treeBean.id = listOrg.get(j).menuid;
                        treeBean.tag = 0;
                        // Each level adds 18dp to the parent's indent. For example, children of a
                        // root group get 12dp plus 18dp, which is 30dp worth of pixels, and their
                        // children get 48dp.
                        treeBean.maginLeft = nodeOnly.maginLeft +  MyScreenUtils.dpToPx(Tree2ListActivity.this,18);
                        treeBean.child = new ArrayList<>();
                        treeBeans.add(treeBean);
                    }
                }
                List<String> listIM = new ArrayList<>();
                if (listUser == null || listUser.size() == 0) {
                } else {
                    for (int j = 0; j < listUser.size(); j++) {
                        TreeBean treeBean = new TreeBean();
                        treeBean.name = listUser.get(j).username;
                        treeBean.id = listUser.get(j).im_accountid;
                        treeBean.userid = listUser.get(j).userid;
                        treeBean.tag = 1;
                        treeBean.maginLeft = nodeOnly.maginLeft + MyScreenUtils.dpToPx(Tree2ListActivity.this,18);
                        treeBean.child = new ArrayList<>();
                        treeBeans.add(treeBean);
                        listIM.add(listUser.get(j).im_accountid);
                    }
                }
                if (listIM.size() == 0) {
                    // The new nodes become this group's children. updateNodes then rebuilds the
                    // element list before the adapter redraws.
                    nodeOnly.child.addAll(treeBeans);
                    dataSource.updateNodes();
                    adapter.notifyDataSetChanged();
                } else {
                    //根据IM号 获取头像
                    ContactProvider provider = new ContactProvider();
                    provider.getUserInfo(listIM, new IUIKitCallback<List<ContactItemBean>>() {
                        @Override
                        public void onSuccess(List<ContactItemBean> data) {
                            if (data == null || data.size() == 0) {
                            } else {
                                for (int j = 0; j < data.size(); j++) {
                                    for (int k = 0; k < treeBeans.size(); k++) {
                                        if (treeBeans.get(k).tag == 1 && StringUtil.isSame(data.get(j).getId(), treeBeans.get(k).id)) {
                                            treeBeans.get(k).url = data.get(j).getAvatarUrl();
                                        }
                                    }
                                }
                            }
                            nodeOnly.child.addAll(treeBeans);
                            dataSource.updateNodes();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // If the avatar lookup fails, the children are still attached, so the
                            // expand does not appear to do nothing.
                            nodeOnly.child.addAll(treeBeans);
                            dataSource.updateNodes();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; it closes the screen.
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The non-ERP search returns everything in a single page of up to 9999 rows, so load-more
        // only stops the indicator.
        if (!HomepageHelper.isOpenErp(mUser.isERP)) {
            onLoad();
            return;
        }
        page++;
        getUserInfo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts over at the first page of the current text.
        page = 1;
        getUserInfo();
    }

    /**
     * 设置刷新完成状态
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true,false);//结束刷新
        superSwipeRefreshLayout.finish(1, true,false);//结束加载更多
    }

    /**
     * Reads the search box each time it is called, so a re-run after typing uses the newest text.
     * ERP accounts query 30 rows per page at the current page. Other accounts get one page of up
     * to 9999 users for the company.
     */
    protected void getUserInfo() {
        String str = MyTextUtils.getEditText(et_search);
        if (HomepageHelper.isOpenErp(mUser.isERP)) {
            Paramats parnats = new Paramats("UserAction.GetUsersByKeyWord", mUser.rentid);
            parnats.setParameter("keyword", str);
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 30;
            parnats.Pager = pager;

            // The keyword shown by the result adapter is captured now, so it matches this request
            // even if the text changes before the response.
            new ApiCaller2(new GetUserInfo(this, et_search.getText().toString())).entrace(Constant.getErpUrl(this), parnats, this, false);
        } else {
            MyLogUtils.e("未开通ERP服务！");
            Paramats Paramats = new Paramats("SearchUsers", mUser.rentid);
            Paramats.setParameter("companyid", mUser.xpartscompanyid);
            Paramats.setParameter("keyword", str);
            Pager pager = new Pager();
            // This branch always asks for page 1. page is not sent, which is why onLoadMore stops
            // early for non-ERP accounts.
            pager.PageIndex = 1;
            pager.PageSize = 9999;
            Paramats.Pager = pager;
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue obtainReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (obtainReturnValue != null) {
                        // Employee rows are read from the "table" entry and mapped field by field
                        // into BookListUpdateBean, the type the search adapter shows.
                        List<QpyEmployeeInfoBean> eInfoBeans = obtainReturnValue.getPersons("table", QpyEmployeeInfoBean.class);
                        if (eInfoBeans != null && eInfoBeans.size() > 0) {
                            List<BookListUpdateBean> dtUser = new ArrayList<BookListUpdateBean>();
                            for (int i = 0; i < eInfoBeans.size(); i++) {
                                QpyEmployeeInfoBean user = eInfoBeans.get(i);
                                BookListUpdateBean Bean = new BookListUpdateBean();
                                Bean.userid = user.getUserid();
                                Bean.username = user.getUsername();
                                Bean.mobile = user.getMobile();
                                Bean.im_accountid = user.getImaccount();
                                Bean.familyaddress = user.getAddress();
                                Bean.position = user.getPosition();//职位
                                Bean.facadeUrl = user.getPortrait();//头像
                                dtUser.add(Bean);
                            }
                            updateListUI(dtUser, str);
                            // Returns here so that the empty-result update below does not also
                            // run.
                            return;
                        }
                    }
                    // Reached when the response does not parse or has no rows, giving an empty
                    // result for this page.
                    updateListUI(null, str);
                }
                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);
                    // Shares the failure handling with the ERP branch, so the search flag and
                    // re-run logic stay the same.
                    updateListUIForGetDataFailed();
                }
            }).entrace("https://dc.service.example/appservice.asmx/", Paramats, AppContext.getContext(), false, false);
        }
    }

    /**
     * ERP search callback. It reads result rows from the "dtUser" entry and remembers the keyword
     * the request was sent with.
     */
    private class GetUserInfo extends DefaultHttpCallback {

        String keywords;

        public GetUserInfo(Context context, String keywords) {
            super(context);
            this.keywords = keywords;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue obtainReturnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (obtainReturnValue != null) {
                List<BookListUpdateBean> listRes = obtainReturnValue.getPersons("dtUser", BookListUpdateBean.class);
                updateListUI(listRes, keywords);
            } else {
                // A response that does not parse is treated as an empty page rather than a
                // failure.
                updateListUI(null, keywords);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            updateListUIForGetDataFailed();
        }
    }

    /**
     * Applies one page of search results and then decides whether another request is needed.
     */
    private void updateListUI(List<BookListUpdateBean> listRes, String keywords) {
        onLoad();
        // Page 1 replaces earlier results; later pages are appended.
        if (page == 1) {
            mListSearch.clear();
        }
        if (listRes != null && listRes.size() > 0) {
            onLoad();
            // Passes the request's keyword to the search adapter together with the new rows.
            tree2SearchAdapter.getTopParamt(keywords);
            mListSearch.addAll(listRes);
            // The avatar lookup covers the whole list, earlier pages included, and skips rows
            // without an IM account id.
            List<String> listIM = new ArrayList<>();
            for (int k = 0; k < mListSearch.size(); k++) {
                if (!StringUtil.isEmpty(mListSearch.get(k).im_accountid)) {
                    listIM.add(mListSearch.get(k).im_accountid);
                }
            }
            if (listIM.size() != 0) {
                ContactProvider provider = new ContactProvider();
                provider.getUserInfo(listIM, new IUIKitCallback<List<ContactItemBean>>() {
                    @Override
                    public void onSuccess(List<ContactItemBean> data) {
                        if (data == null || data.size() == 0) {
                        } else {
                            for (int j = 0; j < data.size(); j++) {
                                for (int k = 0; k < mListSearch.size(); k++) {
                                    // A matching contact's avatar replaces facadeUrl, including
                                    // any portrait the non-ERP search supplied.
                                    if (StringUtil.isSame(data.get(j).getId(), mListSearch.get(k).im_accountid)) {
                                        mListSearch.get(k).facadeUrl = data.get(j).getAvatarUrl();
                                    }
                                }
                            }
                        }
                        tree2SearchAdapter.notifyDataSetChanged();
                    }

                    // On lookup failure the rows keep their existing URLs. The list was already
                    // notified below.
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
            }
            // Shows the new rows at once. The avatar callback notifies again when the URLs arrive.
            tree2SearchAdapter.notifyDataSetChanged();
        } else {
            // An empty first page must redraw the now-cleared list. An empty later page only stops
            // the indicator.
            if (page == 1) {
                onLoad();
                tree2SearchAdapter.notifyDataSetChanged();
            } else {
                onLoad();
            }
        }
        // Example: typing "a" starts a request, and typing "ab" before it returns stores "ab".
        // When the "a" page arrives it is shown, the stored text is cleared, and getUserInfo runs
        // again reading "ab". When that response arrives with nothing stored, isSearching becomes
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
        // Re-syncs which view is shown, since the text may have been emptied while the request
        // ran.
        initData();
    }

    /**
     * Failure handling: page 1 is cleared, while later pages keep what was already loaded. The
     * same re-run rule as updateListUI then applies.
     */
    private void updateListUIForGetDataFailed() {
        onLoad();
        if (page == 1) {
            mListSearch.clear();
            tree2SearchAdapter.notifyDataSetChanged();
        }
        onLoad();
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
        initData();
    }


    /**
     * Reads dataSource on every call, so after updateNodes a notifyDataSetChanged is enough to
     * show expanded or collapsed children.
     */
    class ListViewAdapter extends BaseListTreeViewAdapter<BaseListTreeViewAdapter.BaseListViewHolder> {

        @Override
        protected BaseListTreeViewAdapter.BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Tree2ListActivity.this).inflate(R.layout.item_tree, parent, false);
            return new TreeViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(BaseListTreeViewAdapter.BaseListViewHolder viewHolder, final int position) {
            final TreeBean treeBean = (TreeBean) this.getItem(position);
            TreeViewHolder nodeViewHolder = (TreeViewHolder) viewHolder;
            nodeViewHolder.tv_name.setText(treeBean.name);
            // The depth indent is applied as left padding taken from the node's maginLeft.
            nodeViewHolder.itemView.setPadding(treeBean.maginLeft,0,0,0);
            // User rows hide the arrow but keep its space, and load the avatar URL. Group rows
            // show an arrow and folder icon that follow isExpand.
            if (treeBean.tag == 1) {
                nodeViewHolder.img_jt.setVisibility(View.INVISIBLE);
                MyUILUtils.displayChatImage(treeBean.url, nodeViewHolder.img_item_avatar);
            } else {
                nodeViewHolder.img_jt.setVisibility(View.VISIBLE);
                if (treeBean.isExpand) {
                    nodeViewHolder.img_jt.setImageDrawable(getResources().getDrawable(R.mipmap.jiantou_xia));
                    nodeViewHolder.img_item_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.zu_zankai));
                } else {
                    nodeViewHolder.img_jt.setImageDrawable(getResources().getDrawable(R.mipmap.jiantou_you));
                    nodeViewHolder.img_item_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.zu_guanbi));
                }
            }

        }

        @Override
        public int getCount() {
            return dataSource.getElements().size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.getElements().get(position);
        }
    }

    /**
     * Holds the arrow, avatar and name views of one item_tree row.
     */
    class TreeViewHolder extends BaseListTreeViewAdapter.BaseListViewHolder {
        public ImageView img_jt, img_item_avatar;
        public TextView tv_name;

        public TreeViewHolder(View view) {
            super(view);
            img_jt = (ImageView) view.findViewById(R.id.img_jt);
            img_item_avatar = (ImageView) view.findViewById(R.id.img_item_avatar);
            // The name view's id comes from the library's resources, not the app's.
            tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
        }
    }


}
