/*
 * Shows and edits the settings of one chat group, identified by the "groupid" extra. Each onResume
 * runs a chain of loads. First the group's robot records are fetched to learn its function type.
 * Then the group profile is loaded from the chat SDK, and the presenter fills mList with members.
 * Last, setHeadData picks the owner or member controls and fills the grid. The switches, dialogs
 * and click handlers then read the groupInfo, mList and chatgroupfunctiontype left by that chain,
 * and leaving, dissolving and inviting go through the presenter and helper classes.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.book.adapter.BookListMyGroupSetAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupApplyInfo;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊设置
 */
public class BookListMyGroupSetActivity extends BaseActivity implements View.OnClickListener, BookListAddGroupUpdateCallback.IAddAndRemove {

    /**
     * Static reference to the current instance, assigned in onCreate; onClick uses it as the
     * context when opening the robot screen.
     */
    public static BookListMyGroupSetActivity activity;
    /**
     * Function type taken from the first robot record in
     * getGroupChatRobotActionGetGroupChatRobotByGroupId, and null while no record has arrived.
     * setHeadData compares it with "transfer_notify" to keep dissolve hidden, and it is passed to
     * the adapter and to the member screens.
     */
    public String chatgroupfunctiontype;
    TextView tv_title;
    LinearLayout lr_gv;
    TextView tv_allManNum;
    LinearLayout lr_transfer_group;
    LinearLayout ll_set_all_man_no_talking;
    SwitchButton sw_no_talking;
    TextView tv_clean, tv_returnGroup, tv_dissolveGroup;
    TextView tv_myNickname;
    SwitchButton sw_top;
    SwitchButton sw_noMessage;
    GridView gv_GroupMembers;
    /**
     * Members shown in the grid. The adapter holds this same list, so it is changed in place and
     * then refreshed with notifyDataSetChanged rather than replaced. Besides real members it can
     * hold blank models that setHeadData appends.
     */
    List<YuangongGuanliModel> mList = new ArrayList<YuangongGuanliModel>();
    BookListMyGroupSetAdapter bookListMyGroupSetAdapter;
    BookListMyGroupSetPresenter bookListMyGroupSetPresenter;
    /**
     * groupName is set from the loaded profile in setHeadData and used in the title of the shared
     * invite link, so it stays null until the first load succeeds.
     */
    String groupid, groupName;

    /**
     * Last loaded profile, set only in setHeadData when the data is non-null. The switch listeners
     * and setJoinMethod stop with a toast while it is null, and the transfer-owner screen receives
     * it as an extra.
     */
    GroupInfo groupInfo;
    LinearLayout ll_group_apply;
    LinearLayout ll_QZCManage;

    /**
     * Links from the last invite-link response; both invite paths overwrite all three before using
     * them.
     */
    private String appLinkUrl, miniQrCodeUrl, miniProgUrl;
    LinearLayout ll_group_ercode, ll_add_method;
    View v_add_method, v_group_apply;
    TextView tv_group_apply_num, tv_add_method;

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean statusBarView, View titleBarView) {
        // Ignores the flags it is given and always passes true for dark status-bar text and the
        // status-bar view, keeping only the title bar that was passed in.
        super.isImmersionBarEnabled(true, true, titleBarView);
    }

    ConversationProvider conversationProvider;
    GroupInfoProvider groupInfoProvider;
    GroupRobotModule groupRobotModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_my_group);

        activity = this;
        // Every request on this screen uses this id. An empty id skips only the ERP check in
        // initView; the loads still run with it.
        groupid = getIntent().getStringExtra("groupid");
        // The providers, the module and the presenter are created before initView, so every
        // listener registered there and the load started in onResume find them set.
        groupInfoProvider = new GroupInfoProvider();
        conversationProvider = new ConversationProvider();
        groupRobotModule = new GroupRobotModule();
        bookListMyGroupSetPresenter = new BookListMyGroupSetPresenter();
        initView();

    }

    public void initView() {
        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        lr_gv = (LinearLayout) findViewById(R.id.lr_gv);
        tv_allManNum = (TextView) findViewById(R.id.tv_allManNum);
        lr_transfer_group = (LinearLayout) findViewById(R.id.lr_transfer_group);
        ll_set_all_man_no_talking = (LinearLayout) findViewById(R.id.ll_set_all_man_no_talking);
        sw_no_talking = (SwitchButton) findViewById(R.id.sw_no_talking);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        tv_returnGroup = (TextView) findViewById(R.id.tv_returnGroup);
        tv_dissolveGroup = (TextView) findViewById(R.id.tv_dissolveGroup);

        tv_myNickname = (TextView) findViewById(R.id.tv_myNickname);
        sw_top = (SwitchButton) findViewById(R.id.sw_top);
        sw_noMessage = (SwitchButton) findViewById(R.id.sw_noMessage);
        gv_GroupMembers = findViewById(R.id.gv_GroupMembers);
        ll_QZCManage = findViewById(R.id.ll_QZCManage);
        ll_add_method = (LinearLayout) findViewById(R.id.ll_add_method);
        ll_group_ercode = (LinearLayout) findViewById(R.id.ll_group_ercode);
        v_add_method = findViewById(R.id.v_add_method);
        tv_add_method = findViewById(R.id.tv_add_method);
        ll_group_apply = (LinearLayout) findViewById(R.id.ll_group_apply);
        v_group_apply = findViewById(R.id.v_group_apply);
        tv_group_apply_num = (TextView) findViewById(R.id.tv_group_apply_num);

        MyTitleBarUtils.setCommonTitle(mActivity, "群设置", "", null);
        // The adapter receives mList by reference and this activity as its callback for add,
        // remove and item clicks.
        bookListMyGroupSetAdapter = new BookListMyGroupSetAdapter(mActivity, mList);
        bookListMyGroupSetAdapter.setIAddAndRemove(this);
        gv_GroupMembers.setAdapter(bookListMyGroupSetAdapter);


        findViewById(R.id.lr_groupRobot).setOnClickListener(this);
        findViewById(R.id.lr_searchHis).setOnClickListener(this);
        tv_clean.setOnClickListener(this);
        tv_returnGroup.setOnClickListener(this);
        tv_dissolveGroup.setOnClickListener(this);

        setChangeSwitchButton();

        // For example, with ERP open a group id containing "marketprods" shows the entry even for
        // an internal user, while any other id shows it only when TUIChatUtils reports an external
        // user.
        if (!TextUtils.isEmpty(groupid)) {
            boolean lawsuitGroup = groupid.contains("marketprods");
            boolean externalUser = TUIChatUtils.getIsExternalUser(groupid);
            if (HomepageHelper.isOpenErp(mUser.isERP) && (lawsuitGroup || externalUser
            )) {//开启了ERP 并且是外部联系人或诉讼群显示起诉处卡片入口
                MyViewHelper.visible(ll_QZCManage);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches everything each time the screen returns to the foreground. The chain ends in
        // setHeadData, which rebuilds the visible rows from scratch.
        getGroupChatRobotActionGetGroupChatRobotByGroupId();
    }

    public void setChangeSwitchButton() {
        // Pins or unpins the conversation whose id is "group_" plus the group id. When the SDK
        // call fails the switch keeps its new position, and only a toast reports the error.
        sw_top.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The switches can be tapped before the first load finishes, so each listener checks
            // groupInfo first; the tracking call runs on the early return as well as on the normal
            // path.
            if (groupInfo == null) {
                toastBottomView("未获取到群组信息，请退出在重新进入！");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            conversationProvider.setConversationTop("group_" + groupInfo.getId(), isChecked, new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    MyLogUtils.d("setConversationTo() 设置置顶成功：: isChecked = " + isChecked);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    MyLogUtils.e("setConversationTo() module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                    toastBottomView("设置失败，错误码：" + errCode + "。明细：" + errMsg);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        //消息免打扰
        sw_noMessage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (groupInfo == null) {
                toastBottomView("未获取到群组信息，请退出在重新进入！");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            // The provider receives the inverse of the switch, so checking "do not disturb" sends
            // false.
            groupInfoProvider.setGroupReceiveMessageOpt(groupInfo.getId(), !isChecked, new IUIKitCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    MyLogUtils.d("setConversationTo() 设置消息免打扰成功：: isChecked = " + !isChecked);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    MyLogUtils.e("setGroupReceiveMessageOpt() module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                    toastBottomView("设置失败，错误码：" + errCode + "。明细：" + errMsg);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        //全员禁言
        sw_no_talking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (groupInfo == null) {
                toastBottomView("未获取到群组信息，请退出在重新进入！");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            // Mutes or unmutes all members. setHeadData makes this row visible only for the owner.
            groupInfoProvider.muteAll(groupInfo.getId(), isChecked, new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    MyLogUtils.d("muteAll() 设置全员禁言：: isChecked = " + isChecked);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    MyLogUtils.e("muteAll() module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                    toastBottomView("设置失败，错误码：" + errCode + "。明细：" + errMsg);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }


    public void quitGroup() {
        // A one-element list joined with "," yields just the current account id; for example, "u1"
        // stays "u1".
        List<String> user = new ArrayList<>();
        user.add(mUser.im_accountid);
        String stringUser = MyStringUtils.getArrayToString(user, ",");
        // Leaving is done by deleting the current user as a member through the helper, passing
        // mUser.rentid. The screen closes only in the result callback.
        IMEventHelper.deleteGroupMember(this, groupid, stringUser, mUser.rentid, new OnResponseListener() {
            @Override
            public void onResult(String response) {
                toastBottomView("退出成功！");
                finish();
            }
        });
    }

    public void getGroupsInfo() {
        // The profile loads first and the members second. setHeadData runs inside the member
        // callback, so it always sees the complete list.
        groupInfoProvider.loadGroupInfo(groupid, new IUIKitCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo data) {
                // Clearing here keeps members and blank entries from an earlier onResume from
                // piling up, because setHeadData appends to this same list.
                mList.clear();
                // The presenter fills mList itself and then calls sucess; the 0 is passed through
                // unchanged.
                bookListMyGroupSetPresenter.getGroupAllUser(BookListMyGroupSetActivity.this, 0, groupid, mList, new BookListAddGroupUpdateCallback.IGetGroupSetAllUserCallback() {
                    @Override
                    public void sucess() {
                        if (data != null) {
                            // Entries that StringUtil.isContain matches against the group id are
                            // collected first and removed afterwards, because removing while
                            // indexing forward would skip the element after each removal.
                            List<YuangongGuanliModel> users = new ArrayList<>();
                            for (int i = 0; i < mList.size(); i++) {
                                if (StringUtil.isContain(mList.get(i).im_accountid, data.getId())) {
                                    users.add(mList.get(i));
                                }
                            }

                            mList.removeAll(users);
                        }
                        // Runs even when the profile is null; setHeadData then leaves all owner
                        // rows hidden and only refreshes the grid.
                        setHeadData(data);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyLogUtils.e("loadGroupInfo() module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                // On failure mList is not touched, since clearing happens only on success, so the
                // grid keeps what it showed before.
                toastBottomView("获取数据失败，错误码：" + errCode + "。明细：" + errMsg);
            }
        });
    }

    public void setHeadData(GroupInfo groupInfo) {
        // Every owner-only row and both exit buttons are hidden first, so what shows afterwards
        // depends only on this load and not on a previous call.
        lr_gv.setVisibility(View.GONE);
        lr_transfer_group.setVisibility(View.GONE);
        ll_set_all_man_no_talking.setVisibility(View.GONE);
        tv_clean.setVisibility(View.GONE);
        tv_returnGroup.setVisibility(View.GONE);
        tv_dissolveGroup.setVisibility(View.GONE);

        if (groupInfo != null) {
            this.groupInfo = groupInfo;
            groupName = groupInfo.getGroupName();
            tv_title.setText(groupName);

            String grouptype = groupInfo.getGroupType();

            // Owner path: transfer, mute-all and clear history are shown, and dissolve unless the
            // function type is "transfer_notify" or the group type is "Work". For example, the
            // owner of a "Work" group sees transfer but no dissolve, because the second check
            // hides it again.
            if (StringUtil.isSame(mUser.im_accountid, groupInfo.owner)) {
                MyViewHelper.visible(lr_transfer_group);
                MyViewHelper.visible(ll_set_all_man_no_talking);
                MyViewHelper.visible(tv_clean);

                sw_no_talking.setChecked(groupInfo.isAllMuted(), false);
                //转群消息的群组不能解散
                if (!StringUtil.isSame(chatgroupfunctiontype, "transfer_notify")) {
                    MyViewHelper.visible(tv_dissolveGroup);
                }
                // 工作群不能解散
                if (StringUtil.isSame(grouptype, "Work")) {
                    MyViewHelper.gone(tv_dissolveGroup);
                }
                // The adapter is given the owner flag and both types. The owner then gets two
                // blank entries appended when isQpyAllGroupChat accepts the pair, and one
                // otherwise.
                bookListMyGroupSetAdapter.getTopParamt(true, grouptype, chatgroupfunctiontype);
                if (IMEventHelper.isQpyAllGroupChat(grouptype, chatgroupfunctiontype)) {
                    mList.add(new YuangongGuanliModel());
                    mList.add(new YuangongGuanliModel());
                } else {
                    mList.add(new YuangongGuanliModel());
                }
            } else {
                // Non-owner path: clear history and leave are shown, and one blank entry is
                // appended only for group types that isQpyIMGroupChat accepts.
                tv_clean.setVisibility(View.VISIBLE);
                tv_returnGroup.setVisibility(View.VISIBLE);

                if (IMEventHelper.isQpyIMGroupChat(grouptype)) {
                    mList.add(new YuangongGuanliModel());
                }
                bookListMyGroupSetAdapter.getTopParamt(false, grouptype, chatgroupfunctiontype);
            }

            // The name card is looked up in mList by the current account. An empty result shows
            // "未设置", which the nickname click handler turns back into an empty string.
            tv_myNickname.setText(StringUtil.isEmpty(bookListMyGroupSetPresenter.getNameCard(mUser.im_accountid, mList)) ? "未设置" : bookListMyGroupSetPresenter.getNameCard(mUser.im_accountid, mList));
            sw_top.setChecked(groupInfo.isTopChat());
            // Both switches are set from the freshly loaded profile.
            sw_noMessage.setChecked(groupInfo.getMessageReceiveOption());

            // The owner's entry is flagged and moved to index 0 so it heads the grid. If several
            // entries match, the last match is the one moved. Blank entries stay behind the
            // members.
            YuangongGuanliModel usersOwner = null;
            for (int i = 0; i < mList.size(); i++) {
                if (!StringUtil.isEmpty(groupInfo.owner) && StringUtil.isSame(mList.get(i).im_accountid, groupInfo.owner)) {
                    mList.get(i).isOwner = true;
                    usersOwner = mList.get(i);
                }
            }
            if (usersOwner != null) {
                mList.remove(usersOwner);
                mList.add(0, usersOwner);
            }
        }

        // The count subtracts two. With five people and two blank entries, size 7 shows "5人".
        // Below three entries the member area stays hidden.
        if (mList.size() >= 3) {
            lr_gv.setVisibility(View.VISIBLE);
            tv_allManNum.setText((mList.size() - 2) + "人");
        }
        bookListMyGroupSetAdapter.notifyDataSetChanged();
    }


    /**
     * 获取机器聊列表（普通查询）
     */
    public void getGroupChatRobotActionGetGroupChatRobotByGroupId() {
        // setHeadData needs the function type, so the group load starts from both the success and
        // the failure callback instead of running in parallel.
        groupRobotModule.getGroupChatRobotActionGetGroupChatRobotByGroupId(this, groupid, new GroupRobotCallback.IGetRobotListCallback() {
            @Override
            public void getRobotList(List<GroupRobotBean> groupRobotMain, List<GroupRobotBean> dtRobotTypes) {
                // A null or empty list leaves the previous function type unchanged.
                if (groupRobotMain != null && groupRobotMain.size() != 0) {
                    //群聊类型
                    chatgroupfunctiontype = groupRobotMain.get(0).chatgroupfunctiontype;
                }
                getGroupsInfo();
            }

            @Override
            public void failueRobotList() {
                getGroupsInfo();
            }
        });
    }

    /**
     * 获取群申请信息
     */
    private void getGroupApplyInfo() {
        // Only the badge count changes. A null list returns without touching it, a positive size
        // shows that number, and zero hides the badge.
        groupInfoProvider.loadGroupAppliesByGroupId(groupid, new IUIKitCallback<List<GroupApplyInfo>>() {
            @Override
            public void onSuccess(List<GroupApplyInfo> data) {
                if (data == null) {
                    return;
                }
                MyLogUtils.d("getGroupApplyInfo(): 申请人数量:" + data.size());
                int size = data.size();
                if (size > 0) {
                    MyViewHelper.visible(tv_group_apply_num);
                    MyTextUtils.setText(tv_group_apply_num, String.valueOf(size));
                } else {
                    MyViewHelper.gone(tv_group_apply_num);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyLogUtils.e("module: " + module + " |errCode: " + errCode + " |errMsg: " + errMsg);
            }
        });
    }

    @Override
    public void add() {//添加 邀请进群
        // Choosing index 0 in the dialog shares an invite link; any other index opens the member
        // picker.
        bookListMyGroupSetPresenter.showSwitchAddMemberDialog(mActivity, index -> {
            if (index == 0) {
                getInviteImGroupLinkUrl();
            } else {
                addMemberJoinGroup();
            }
        });

    }

    private void getInviteImGroupLinkUrl() {
        // Passes false here and true in showGroupErcode to the same presenter call. Both parse the
        // response into ReturnValue and store the three links.
        bookListMyGroupSetPresenter.getInviteImGroupLinkUrl(mActivity, mUser, false, groupid, (statusCode, response) -> {
            try {
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    appLinkUrl = returnValue.getDataFieldValue("appLinkUrl");
                    miniQrCodeUrl = returnValue.getDataFieldValue("miniQrCodeUrl");
                    miniProgUrl = returnValue.getDataFieldValue("miniProgUrl");

                    // Only the app link is shared on this path; the mini program link is used only
                    // from the QR code dialog.
                    String shareUrl = appLinkUrl;

                    WXSdkUtils.getInstance().shareWebPage(mActivity, true, shareUrl, "欢迎您加入\"" + groupName + "\"群聊", "", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }


    private void addMemberJoinGroup() {
        Intent intent = new Intent(mActivity, BookListAddGroupUpdateActivity.class);
        List<BookListUpdateBean> bookListUpdateBeans = new ArrayList<BookListUpdateBean>();
        // Current members, minus the current user and entries with an empty account id, are handed
        // over as unchecked beans with an empty id.
        for (int i = 0; i < mList.size(); i++) {
            if (!StringUtil.isEmpty(mList.get(i).im_accountid) && !StringUtil.isSame(mList.get(i).im_accountid, mUser.im_accountid)) {
                BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                bookListUpdateBean.name = mList.get(i).name;
                bookListUpdateBean.id = "";
                bookListUpdateBean.im_accountid = mList.get(i).im_accountid;
                bookListUpdateBean.isCheck = false;
                bookListUpdateBeans.add(bookListUpdateBean);
            }
        }

        intent.putExtra("pag", 2);
        intent.putExtra("groupid", groupid);
        intent.putExtra("chatgroupfunctiontype", chatgroupfunctiontype);
        // The list goes to the next screen through the static ListBookIsGroupDetails holder, set
        // just before the start, rather than as an intent extra.
        ListBookIsGroupDetails.setBean(bookListUpdateBeans);
        // Started for a result with request code 102.
        startActivityForResult(intent, 102);
    }


    @Override
    public void remove() {//移除
        // Removal takes place on its own screen, which receives only the group id.
        Intent intent = new Intent(mActivity, BookListAddGroupRemoveActivity.class);
        intent.putExtra("groupid", groupid);
        startActivity(intent);
    }

    //item的点击事件
    @Override
    public void imgTitleClick(BookListUpdateBean bean) {
        String employeeId = bean.im_accountid;
        String nickName = bean.name;
        // Item taps are passed on with the member's account id and display name.
        IMEventHelper.setOnGroupMemeberItemClick(mActivity, groupid, employeeId, nickName);
    }


    private void destroyGroup() {
        // Fallback dissolve, used when deleting the group's robots fails. On success the IM group
        // is deleted through the helper and the screen finishes; a failure gives no feedback.
        bookListMyGroupSetPresenter.getTenCloudMarketActionDestroyGroup(mActivity, groupid, new BookListAddGroupUpdateCallback.IDissolveGroupCallback() {
            @Override
            public void sucess() {
                IMEventHelper.deleteImGroup(mActivity, mUser, groupid);
                toastBottomView("解散成功！");
                finish();
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * 设置加群方式
     */
    private void setJoinMethod() {
        if (groupInfo == null) {
            toastBottomView("获取群信息异常，请稍后重试");
            return;
        }
        // The dialog opens at the current join type. The chosen index is written with
        // modifyGroupInfo, with 3 passed through unchanged. On success the whole load chain
        // reruns, and the change is also sent through IMEventHelper.updateIMGroupInfo.
        bookListMyGroupSetPresenter.showAddGroupMethodDialog(mActivity, groupInfo.getJoinType(), index -> {
            groupInfoProvider.modifyGroupInfo(groupInfo, index, 3, new IUIKitCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    toastCenter("修改成功");
                    getGroupChatRobotActionGetGroupChatRobotByGroupId();
                    IMEventHelper.updateIMGroupInfo(mActivity, groupid, index, null);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    toastBottomView("修改失败：" + errCode + " | " + errMsg);
                }
            });
        });
    }

    /**
     * 显示群二维码
     */
    private void showGroupErcode() {
        bookListMyGroupSetPresenter.getInviteImGroupLinkUrl(mActivity, mUser, true, groupid, (statusCode, response) -> {
            try {
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    appLinkUrl = returnValue.getDataFieldValue("appLinkUrl");
                    miniQrCodeUrl = returnValue.getDataFieldValue("miniQrCodeUrl");
                    miniProgUrl = returnValue.getDataFieldValue("miniProgUrl");

                    // The group name comes from the title view that setHeadData filled, not from
                    // the groupName field.
                    String groupName = tv_title.getText().toString().trim();
                    bookListMyGroupSetPresenter.showGroupErCodeDialog(mActivity, groupName, appLinkUrl, miniQrCodeUrl, miniProgUrl, index -> {
                        // In the QR code dialog, index 0 shares the mini program link and any
                        // other index shares the app link.
                        String shareUrl = index == 0 ? miniProgUrl : appLinkUrl;
                        WXSdkUtils.getInstance().shareWebPage(mActivity, true, shareUrl, "欢迎加入\"" + groupName + "\"群聊", "", "");
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Cases that only build an intent leave it here to be started after the switch; cases that
        // run dialogs or helpers leave it null.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_QZCManage:
                IMEventHelper.getImMsgLinkForQZC(mActivity, mUser, groupid);
                break;
            case R.id.ll_add_method:

                setJoinMethod();
                break;
            case R.id.ll_group_apply:
                QPYGroupApplyManageActivity.openActivity(mActivity, groupid);
                break;
            case R.id.tv_group_ercode:

                showGroupErcode();
                break;
            case R.id.ll_title_set:         //修改群名
                intent = new Intent(mActivity, BookListMyGroupSetChangeActivity.class);
                // pag 1 is sent with the current title as groupName. The nickname case below uses
                // the same class with pag 2 and a nameCard extra.
                intent.putExtra("pag", 1);
                intent.putExtra("groupid", groupid);
                intent.putExtra("groupName", tv_title.getText().toString());
                break;
            case R.id.lr_transfer_group:       //转让群主
                intent = new Intent(mActivity, GroupManagerAllGroupManActivity.class);
                // The transfer row is shown only on the owner path of setHeadData, which has set
                // groupInfo by then.
                intent.putExtra("groupInfo", groupInfo);
                intent.putExtra("tag", 2);
                break;
            case R.id.lr_myNickname:          //修改群昵称
                intent = new Intent(mActivity, BookListMyGroupSetChangeActivity.class);
                intent.putExtra("pag", 2);
                intent.putExtra("groupid", groupid);
                if (!StringUtil.isEmpty(tv_myNickname.getText().toString()) && !StringUtil.isSame(tv_myNickname.getText().toString(), "未设置")) {
                    intent.putExtra("nameCard", tv_myNickname.getText().toString());
                } else {
                    intent.putExtra("nameCard", "");
                }
                break;
            case R.id.ll_see_all_man:

                intent = new Intent(mActivity, BookListMyGroupMembersActivity.class);
                intent.putExtra("group_id", groupid);
                intent.putExtra("chatgroupfunctiontype", chatgroupfunctiontype);
                intent.putExtra("tag", 1);
                break;
            case R.id.tv_clean:          //清空聊天记录
                // The three confirm dialogs pass 1, 2 and 3 as the type. Each callback body runs
                // only when the presenter calls sucess.
                bookListMyGroupSetPresenter.showIsCleanMessageDialog(mActivity, 1, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                    @Override
                    public void sucess() {
                        toastCenter("清空成功！");
                        Map<String, Object> param = new HashMap<>();
                        param.put("groupId", groupid);
                        // The group id is published through TUICore.notifyEvent under "eventGroup"
                        // with the clear-message sub-key.
                        TUICore.notifyEvent("eventGroup", "eventSubKeyGroupClearMessage", param);
                    }

                    @Override
                    public void failue() {
                    }
                });
                break;
            case R.id.tv_returnGroup:       //退出群组

                bookListMyGroupSetPresenter.showIsCleanMessageDialog(mActivity, 2, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                    @Override
                    public void sucess() {
                        // The visible transfer row means the current user is the owner, because
                        // only the owner path shows it. Ownership first goes to the member the
                        // presenter picks. If that transfer fails, the user stays in the group and
                        // sees the error code.
                        if (lr_transfer_group.getVisibility() == View.VISIBLE) {
                            String user = bookListMyGroupSetPresenter.getFirstIntoGroupUserId(mList);
                            if (!StringUtil.isEmpty(user)) {
                                groupInfoProvider.transferGroupOwner(groupid, user, new IUIKitCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {
                                        quitGroup();
                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        MyLogUtils.e("transferGroupOwner() module：" + module + "  |errCode：" + errCode + "  |errMsg：" + errMsg);
                                        toastBottomView("操作失败，错误码：" + errCode + "。明细：" + errMsg);
                                    }
                                });
                            } else {
                                // With no member to receive ownership, the owner leaves directly.
                                quitGroup();
                            }
                        } else {
                            quitGroup();
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });
                break;

            case R.id.lr_groupRobot:         //机器人
                intent = new Intent();
                intent.putExtra("groupId", groupid);
                // Started here through MyAppUtils, which is why the check after the switch skips
                // this id.
                MyAppUtils.startActivityDataWithIntent(activity, GroupRobotActivity.class, intent);
                break;
            case R.id.tv_dissolveGroup://解散群聊
                bookListMyGroupSetPresenter.showIsCleanMessageDialog(mActivity, 3, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                    @Override
                    public void sucess() {
                        // Robots are deleted first. On success the IM group is deleted through the
                        // helper, and after a 500 ms delay posted on tv_clean the main screen
                        // opens and this one finishes. On failure the presenter's destroyGroup
                        // path is tried instead.
                        groupRobotModule.getGroupChatRobotActionDeleteGroupChatRobotByGroupId(mActivity, groupid, new GroupRobotCallback.ICreateRobotCallback() {
                            @Override
                            public void sucess() {
                                toastBottomView("解散成功！");
                                IMEventHelper.deleteImGroup(mActivity, mUser, groupid);
                                tv_clean.postDelayed(() -> {
                                    Intent mainIntent = new Intent(mActivity, UpdateMainActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                }, 500);
                            }

                            @Override
                            public void failue() {
                                destroyGroup();
                            }
                        });

                    }

                    @Override
                    public void failue() {
                    }
                });
                break;

        }
        // Starts the intent built by the navigation cases; the robot case is excluded because it
        // already started its screen.
        if (intent != null && view.getId() != R.id.lr_groupRobot)
            startActivity(intent);

        // Every click is reported to the tracking helper, including those that only open dialogs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

}
