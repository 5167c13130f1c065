/*
 * Shows the members of one IM group in a grid and lets the user add or remove them. initData reads
 * group_id and chatgroupfunctiontype from the intent and creates the presenter, provider and
 * adapter. When group_id is missing it stops early, which leaves groupInfoProvider null, so
 * onResume never loads. Otherwise every onResume reloads the group info, then the member list
 * through the presenter; unpdateUI then appends entries for the action cells, depending on
 * ownership and group type, and moves the owner to the front. The adapter calls back add, remove
 * and imgTitleClick.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnDialogViewListener;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.adapter.BookListMyGroupMembersAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class BookListMyGroupMembersActivity extends BaseActivity implements BookListAddGroupUpdateCallback.IAddAndRemove {
    private GridView gv_GroupMembers;
    private TextView tv_no_data_tips;
    private BookListMyGroupMembersAdapter membersAdapter;
    /**
     * Filled in place by the presenter's getGroupAllUser and shared with the adapter, so it is
     * cleared and refilled rather than replaced.
     */
    private List<YuangongGuanliModel> memberList = new ArrayList<>();//群成员集合
    private String groupId;
    GroupInfoProvider groupInfoProvider;
    BookListMyGroupSetPresenter bookListMyGroupSetPresenter;
    private String chatgroupfunctiontype;//群聊天类型
    private String miniProgUrl;
    private String appLinkUrl;
    private String miniQrCodeUrl;
    /**
     * Taken from the last loaded GroupInfo and used in the invite share text.
     */
    private String groupName;

    @Override
    protected void isImmersionBarEnabled(boolean isHalfTransparent, boolean isStatusTextColorDark, View fitView) {
        // Always passes true for both flags, whatever the caller asks.
        super.isImmersionBarEnabled(true, true, fitView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_my_group_members);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made on the add and remove screens,
        // since this screen reads no result from them.
        if (groupInfoProvider != null) {
            getGroupsInfo();
        }
    }

    public void initView() {

        gv_GroupMembers = findViewById(R.id.gv_GroupMembers);
        tv_no_data_tips = findViewById(R.id.tv_no_data_tips);
        MyTitleBarUtils.setCommonTitle(mActivity, "群成员", "", null);
    }

    private void initData() {
        groupId = getIntent().getStringExtra("group_id");
        chatgroupfunctiontype = getIntent().getStringExtra("chatgroupfunctiontype");
        if (groupId == null) {
            toastBottomView("未获取到群组信息，请退出在重新进入！");
            MyViewHelper.visible(tv_no_data_tips);
            return;
        } else {
            MyViewHelper.gone(tv_no_data_tips);
        }
        bookListMyGroupSetPresenter = new BookListMyGroupSetPresenter();
        groupInfoProvider = new GroupInfoProvider();
        membersAdapter = new BookListMyGroupMembersAdapter(mActivity, memberList);
        membersAdapter.setIAddAndRemove(this);
        gv_GroupMembers.setAdapter(membersAdapter);
    }

    public void getGroupsInfo() {
        groupInfoProvider.loadGroupInfo(groupId, new IUIKitCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo data) {
                // Cleared before the member request so a reload does not append to the old
                // entries.
                memberList.clear();
                if (data != null) {
                    groupName = data.getChatName();
                }
                bookListMyGroupSetPresenter.getGroupAllUser(mActivity, 0L, groupId, memberList, new BookListAddGroupUpdateCallback.IGetGroupSetAllUserCallback() {
                    @Override
                    public void sucess() {
                        if (data != null) {
                            List<YuangongGuanliModel> mListLk = new ArrayList<>();
                            for (int i = 0; i < memberList.size(); i++) {
                                // Entries that StringUtil.isContain matches against the group's id
                                // are collected and removed after the loop, so the list is not
                                // changed while it is iterated.
                                if (StringUtil.isContain(memberList.get(i).im_accountid, data.getId())) {
                                    mListLk.add(memberList.get(i));
                                }
                            }
                            memberList.removeAll(mListLk);
                        }
                        unpdateUI(data);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyLogUtils.e("module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                toastBottomView("获取数据失败，错误码：" + errCode + "。明细：" + errMsg);
            }
        });
    }

    private void unpdateUI(GroupInfo data) {
        YuangongGuanliModel ithmModel = null;
        if (data == null) {
            toastBottomView("未获取到群组信息，请退出在重新进入！");
            MyViewHelper.visible(tv_no_data_tips);
            return;
        } else {
            String qpygroupType = data.getGroupType();
            // Empty models appended at the end become the adapter's action cells: an owner gets
            // two for types isQpyAllGroupChat accepts and one otherwise, and a non-owner gets one
            // only for types isQpyIMGroupChat accepts.
            if (StringUtil.isSame(mUser.im_accountid, data.owner)) {//自己是群主
                membersAdapter.getTopParamt(true, data.getGroupType(), chatgroupfunctiontype);
                if (IMEventHelper.isQpyAllGroupChat(qpygroupType, chatgroupfunctiontype)) {//如是营销、回访群聊，则加两个添加删除按钮
                    memberList.add(new YuangongGuanliModel());
                    memberList.add(new YuangongGuanliModel());
                } else {//其他群则只添加
                    memberList.add(new YuangongGuanliModel());
                }
            } else {//自己不是群主
                membersAdapter.getTopParamt(false, data.getGroupType(), chatgroupfunctiontype);
                if (IMEventHelper.isQpyIMGroupChat(qpygroupType)) {//如是im群，则加添加按钮
                    memberList.add(new YuangongGuanliModel());
                }
            }

            //将群主从集合中拿出来放在第一位
            for (int i = 0; i < memberList.size(); i++) {
                // Scans the whole list and keeps the last entry whose account equals a non-empty
                // owner.
                if (!StringUtil.isEmpty(data.owner) && StringUtil.isSame(memberList.get(i).im_accountid, data.owner)) {
                    memberList.get(i).isOwner = true;
                    ithmModel = memberList.get(i);
                }
            }
            // The owner is moved to index 0 with isOwner set; if no entry matches, the order from
            // the presenter is kept.
            if (ithmModel != null) {
                memberList.remove(ithmModel);
                memberList.add(0, ithmModel);
            }

            membersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void add() {
        bookListMyGroupSetPresenter.showSwitchAddMemberDialog(mActivity, new OnDialogViewListener() {
            @Override
            public void onSelectedItem(int position) {
                // Dialog item 0 shares an invite link; any other position opens the member picker.
                if (position == 0) {
                    getInviteImGroupLinkUrl();
                } else {
                    addMemberJoinGroup();
                }
            }
        });

    }

    /*获取邀请群成员入群的链接地址*/
    private void getInviteImGroupLinkUrl() {
        bookListMyGroupSetPresenter.getInviteImGroupLinkUrl(mActivity, mUser, false, groupId, (obj, returnJson) -> {
            try {
                ReturnValue returnValue = GsonUtil.getPerson(returnJson, ReturnValue.class);
                if (returnValue != null) {
                    appLinkUrl = returnValue.getDataFieldValue("appLinkUrl");
                    miniQrCodeUrl = returnValue.getDataFieldValue("miniQrCodeUrl");
                    miniProgUrl = returnValue.getDataFieldValue("miniProgUrl");
                    String title = "";
                    String linkUrl = "欢迎您加入\"" + groupName+"\"";
                    String desc = "";
                    String imageUrl = "";
                    // The mini program URL is shared when present, otherwise the app link.
                    String shareUrl = !TextUtils.isEmpty(miniProgUrl) ? miniProgUrl : appLinkUrl;
                    //调用分享
                    WXSdkUtils.getInstance().shareWebPage(mActivity, true, shareUrl, linkUrl, title, imageUrl);
                }
            } catch (Exception e) {
                // Parse or share errors are only printed, so the user sees no message.
                e.printStackTrace();
            }
        });
    }

    private void addMemberJoinGroup() {
        Intent toActivityIntent = new Intent(mActivity, BookListAddGroupUpdateActivity.class);
        List<BookListUpdateBean> listUpdateBeans = new ArrayList<>();
        for (int i = 0; i < memberList.size(); i++) {
            // Existing members except the current user go to the picker through
            // ListBookIsGroupDetails with an empty id and unchecked, and the picker opens with pag
            // 2 plus this group's id and chat type.
            if (!StringUtil.isEmpty(memberList.get(i).im_accountid) && !StringUtil.isSame(memberList.get(i).im_accountid, mUser.im_accountid)) {
                BookListUpdateBean updateBean = new BookListUpdateBean();
                updateBean.name = memberList.get(i).name;
                updateBean.id = "";
                updateBean.im_accountid = memberList.get(i).im_accountid;
                updateBean.isCheck = false;
                listUpdateBeans.add(updateBean);
            }
        }
        toActivityIntent.putExtra("pag", 2);
        toActivityIntent.putExtra("groupid", groupId);
        toActivityIntent.putExtra("chatgroupfunctiontype", chatgroupfunctiontype);
        ListBookIsGroupDetails.setBean(listUpdateBeans);
        startActivityForResult(toActivityIntent, 102);
    }

    @Override
    public void remove() {
        Intent toIntent = new Intent(mActivity, BookListAddGroupRemoveActivity.class);
        toIntent.putExtra("groupid", groupId);
        // Started without waiting for a result; the list updates through the reload in onResume.
        startActivity(toIntent);
    }

    @Override
    public void imgTitleClick(BookListUpdateBean bookListUpdateBean) {
        String members_accountid = bookListUpdateBean.im_accountid;
        String userName = bookListUpdateBean.name;
        // Passes this group's id along with the tapped member's account and name.
        IMEventHelper.setOnGroupMemeberItemClick(mActivity, groupId, members_accountid, userName);
    }
}
