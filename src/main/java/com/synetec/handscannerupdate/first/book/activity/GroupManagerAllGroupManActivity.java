/*
 * Group member list with two modes, chosen by the "tag" extra. Mode 1 shows all members with the
 * owner moved to the top; mode 2 drops the current user and turns a tap into an owner-transfer
 * request. Each onResume reloads the members through BookListMyGroupSetPresenter into mList and
 * starts an async avatar lookup through ContactProvider. It then shows either the full list or the
 * result of the keyword typed in the search box. Search filters initGroupMemberList by name, and
 * the title bar icon opens the add-members screen with the current members.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.adapter.GroupManagerAllGroupManAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerAllGroupManActivity extends BaseActivity implements AdapterView.OnItemClickListener, BookListAddGroupUpdateCallback.IGetMyInfoSetCallback {

    private ListView lv_GroupMembers;
    private ImageView ivSearchBtn;
    private MyClearEditText etInputKeyword;
    private TextView tv_title;
    /**
     * 1 is the member list and 2 is the new-owner picker; a missing tag gives 0, which sets no
     * title, removes the current user like mode 2, and ignores taps.
     */
    private int pag;//1 群成员 2 转让群
    /**
     * Handed to the presenter to be filled and then reordered in place; the adapter is built on
     * this same list.
     */
    private List<YuangongGuanliModel> mList = new ArrayList<>();
    private GroupManagerAllGroupManAdapter groupManagerAllGroupManAdapter;
    private GroupInfo groupInfo;
    private String keyword = "";
    /**
     * After the first load this becomes the same list object as mList, so search and the visible
     * list read the same member objects.
     */
    private List<YuangongGuanliModel> initGroupMemberList = new ArrayList<>();
    private GroupInfoProvider groupInfoProvider;
    private BookListMyGroupSetPresenter bookListMyGroupSetPresenter;

    @Override
    protected void isImmersionBarEnabled(boolean mNeedShowImmersionBar, boolean isDarkFont, View contentView) {
        // Ignores the passed arguments and always turns on the immersion bar with dark status-bar
        // text.
        super.isImmersionBarEnabled(true,true,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager_all_group_man);
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        pag = getIntent().getIntExtra("tag", 0);
        initView();
        initData();//初始化数据
        initViewListener();
    }

    public void initView() {
        tv_title = findViewById(R.id.tvTitlebarTitle);
        etInputKeyword = findViewById(R.id.etInputKeyword);
        ivSearchBtn = findViewById(R.id.ivSearchBtn);
        lv_GroupMembers = findViewById(R.id.lv_GroupMembers);
        MyTitleBarUtils.setCommonIconTitle(mActivity, "", R.mipmap.tianjiayonghu_bg_black, v -> {
            if (!MySystemUtils.isSmallFastClick()) {
                addGroupMembers();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Returns before the adapter is created; getGroupsInfo also returns on a null group, and
        // search stops at its empty-list check, so the adapter is never touched in that case.
        if (null == groupInfo) {
            toastBottomView("未获取到群组信息，请退出在重新进入！");
            return;
        }
        groupManagerAllGroupManAdapter = new GroupManagerAllGroupManAdapter(mActivity, mList);
        groupManagerAllGroupManAdapter.setBookListAddGroupUpdateCallback(this);
        lv_GroupMembers.setAdapter(groupManagerAllGroupManAdapter);
        lv_GroupMembers.setOnItemClickListener(this);
        //设置数据为空显示界面
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_view_for_common_list, lv_GroupMembers, false);
        lv_GroupMembers.setEmptyView(view);

    }


    private void initViewListener() {
        ivSearchBtn.setOnClickListener(v -> {
            if (!MySystemUtils.isSmallFastClick()) {
                keyword = MyTextUtils.getEditText(etInputKeyword);
                commitSearchData(keyword);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The presenter is created here, after initView, but before onResume triggers the first use in
     * getGroupsInfo.
     */
    private void initData() {
        bookListMyGroupSetPresenter = new BookListMyGroupSetPresenter();
        groupInfoProvider = new GroupInfoProvider();
        switch (pag) {
            case 1:
                tv_title.setText("群成员");
                break;
            case 2:
                tv_title.setText("选择新群主");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is current after returning from the add-members or
        // profile screens.
        getGroupsInfo();
    }

    public void getGroupsInfo() {
        if (null == groupInfo) {
            return;
        }
        // Both lists are emptied before the presenter fills mList, so members are not added a
        // second time on the next resume.
        mList.clear();
        initGroupMemberList.clear();
        bookListMyGroupSetPresenter.getGroupAllUser(this, 0, groupInfo.getId(), mList, new BookListAddGroupUpdateCallback.IGetGroupSetAllUserCallback() {
            @Override
            public void sucess() {
                // Mode 1 example: members [A, B, C] with owner C; C is flagged isOwner, removed,
                // and put back at index 0, giving [C, A, B]. If owner is empty, the order is
                // unchanged.
                switch (pag) {
                    case 1:
                        YuangongGuanliModel owner = null;
                        for (int i = 0; i < mList.size(); i++) {
                            if (!StringUtil.isEmpty(groupInfo.owner)){
                                if (StringUtil.isSame(mList.get(i).im_accountid, groupInfo.owner)) {
                                    mList.get(i).isOwner = true;
                                    owner = mList.get(i);
                                }
                            }
                        }
                        if (owner != null) {
                            mList.remove(owner);
                            mList.add(0, owner);
                        }
                        break;
                    default:
                        // Removes only the first entry whose IM id matches the signed-in user, so
                        // the user cannot choose themself as the new owner.
                        for (int i = 0; i < mList.size(); i++) {
                            if (StringUtil.isSame(mList.get(i).im_accountid, mUser.im_accountid)) {
                                mList.remove(i);
                                break;
                            }
                        }
                        break;
                }
                // Only members with a non-empty IM id are sent for the profile lookup.
                List<String> ImGIDList = new ArrayList<>();
                for (int i = 0;i < mList.size() ; i++) {
                    if (!StringUtil.isEmpty(mList.get(i).im_accountid)) {
                        ImGIDList.add(mList.get(i).im_accountid);
                    }
                }
                // With no IDs the avatar request is skipped, and the list is shown without
                // refreshed avatars.
                if (ImGIDList.size() != 0) {
                    ContactProvider contactProvider = new ContactProvider();
                    contactProvider.getUserInfo(ImGIDList, new IUIKitCallback<List<ContactItemBean>>() {
                        @Override
                        public void onSuccess(List<ContactItemBean> data) {
                            // Arrives after the list is already shown. Every member whose IM id
                            // matches a returned contact gets that avatar URL, and then the
                            // adapter is refreshed.
                            if (data != null && data.size() != 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j  = 0; j < mList.size(); j++) {
                                        if (StringUtil.isSame(data.get(i).getId(), mList.get(j).im_accountid)) {
                                            mList.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                        }
                                    }
                                }
                            }
                            groupManagerAllGroupManAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }
                    });
                }
                // An alias, not a copy; the avatar URLs written later are therefore also seen by
                // filtered results.
                initGroupMemberList = mList;
                //如果输入框有内容,保持其内容下的刷新
                String inputKeyword = MyTextUtils.getEditText(etInputKeyword);
                if (TextUtils.isEmpty(inputKeyword)) {
                    groupManagerAllGroupManAdapter.setListData(initGroupMemberList);
                } else {
                    commitSearchData(inputKeyword);
                }
            }
        });
    }


    //添加群成员
    private void addGroupMembers() {
        if (null == groupInfo) {
            return;
        }
        Intent intent = new Intent(mActivity, BookListAddGroupUpdateActivity.class);
        List<BookListUpdateBean> userOnlyList = new ArrayList<>();
        // Builds the member list for the add screen with each member that has an IM id, skipping
        // the current user; id is left blank and nothing is pre-checked.
        for (int i = 0; i < mList.size(); i++) {
            if ((!StringUtil.isEmpty(mList.get(i).im_accountid)) && (!StringUtil.isSame(mList.get(i).im_accountid, mUser.im_accountid))) {
                BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                bookListUpdateBean.name = mList.get(i).name;
                bookListUpdateBean.id = "";
                bookListUpdateBean.im_accountid = mList.get(i).im_accountid;
                bookListUpdateBean.isCheck = false;
                userOnlyList.add(bookListUpdateBean);
            }
        }
        intent.putExtra("pag", 2);
        intent.putExtra("groupid", groupInfo.getId());
        // The list is handed over through the static ListBookIsGroupDetails holder, not the
        // intent; only "pag" = 2 and the group id go as extras.
        ListBookIsGroupDetails.setBean(userOnlyList);
        startActivityForResult(intent, 102);
    }


    /**
     * The loading dialog is dismissed on both exits. An empty base list shows a toast and leaves
     * the adapter unchanged, and an empty keyword shows every member.
     */
    private void commitSearchData(String inputKeyword) {
        showLoadDialog();
        if (initGroupMemberList.size() <= 0) {
            toastBottomView("暂无数据！");
            dismissLoadDialog();
            return;
        }
        List<YuangongGuanliModel> searchList = new ArrayList<>();
        if (TextUtils.isEmpty(inputKeyword)) {
            searchList.addAll(initGroupMemberList);
        } else {
            for (int i = 0; i < initGroupMemberList.size(); i++) {
                YuangongGuanliModel bookListMemberBean = initGroupMemberList.get(i);
                String name = bookListMemberBean.name;
                // Case-sensitive substring match, and members with an empty name never match; "Li"
                // matches "Li Lei" but not "li".
                if (!TextUtils.isEmpty(name) && name.contains(inputKeyword)) {

                    searchList.add(bookListMemberBean);
                }
            }
        }
        groupManagerAllGroupManAdapter.setListData(searchList);
        dismissLoadDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (pag) {
            case 1:
                break;
            case 2:
                // The position is checked against the adapter's current list, which may be a
                // filtered subset of mList.
                if (groupManagerAllGroupManAdapter.getListData() == null || position >= groupManagerAllGroupManAdapter.getListData().size()) {
                    toastBottomView("操作数据异常，请稍后再试！");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Taken from the adapter's list, so the position refers to what is shown after
                // filtering.
                YuangongGuanliModel item = groupManagerAllGroupManAdapter.getListData().get(position);
                String message = "确定选择 " + item.name + " 为新群主，\n你将自动放弃群主身份？";
                bookListMyGroupSetPresenter.showIsConfirmDialog(this, message, "", "", new BookListAddGroupUpdateCallback.IGetBookSucess() {
                    @Override
                    public void sucess() {
                        // The request sends the group id, the chosen member's IM id, the current
                        // user's IM id and rentid. When it reports a result, the screen shows a
                        // toast, closes GroupManagerActivity through its static reference, and
                        // finishes.
                        IMEventHelper.changeGroupOwner(GroupManagerAllGroupManActivity.this, groupInfo.getId(), item.im_accountid, mUser.im_accountid, mUser.rentid, new OnResponseListener() {
                            @Override
                            public void onResult(String result) {
                                toastBottomView("转让成功！");
                                FinishSelectActivity.getInstance().finishActivity(GroupManagerActivity.activity);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void imgTitleClick(YuangongGuanliModel bean) {
        Intent intent = new Intent(this, BookListMyInfoActivity.class);
        intent.putExtra("im_accountid", bean.im_accountid);
        intent.putExtra("groupid", groupInfo.getId());
        startActivity(intent);
    }


}
