/*
 * Opens the right chat when the user taps an offline IM notification. onCreate extracts the custom
 * JSON from the launch intent, and paseMessageIntoPageIn parses it into IMOfflineMessageBean.
 * getSendNickName then resolves a display name: the user nickname when chatType is "1", otherwise
 * the group name and owner. getEnterAccountInfo fetches company info keyed by an IM account and
 * then opens a one-to-one chat or joins the group. Each step is an asynchronous callback chain,
 * and every lookup failure still goes on to open the chat with whatever name was found, or an
 * empty one.
 */
package com.synetec.handscanner.im_offline;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.im_offline.notification.ParseNotification;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.interface_modle.IMEventIntoGroupCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开离线消息通知，点击后，打开到聊天记录
 */
public class OpenIMOfflineActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_imoffline);
        ButterKnife.bind(this);
        Log.e("qpy：","打开OpenIMOfflineActivity");
        // An empty result shows a toast and closes the activity, so none of the lookups below run
        // without a payload.
        String customJson = ParseNotification.parseOfflineMessage(getIntent());
        if (!StringUtil.isEmpty(customJson)){
            paseMessageIntoPageIn(customJson);
        }else {
            ToastUtil.showToast("消息体异常！");
            finish();
        }
    }
    /**
     * Passes fixed values to the base implementation, whatever arguments the caller supplies.
     */
    @Override
    protected void isImmersionBarEnabled(boolean statusBarEnabled, boolean statusBarDarkFont, View statusBarMarginView) {
        super.isImmersionBarEnabled(true, true, null);
    }



    /***
     * 解析消息体
     * @param customJson
     */
    public void paseMessageIntoPageIn(String customJson) {
        // GsonUtil.getPerson maps the JSON onto IMOfflineMessageBean, and only a non-null entity
        // moves on to the name lookup.
        IMOfflineMessageBean iMOfflineMessageBean = GsonUtil.getPerson(customJson, IMOfflineMessageBean.class);

        if (iMOfflineMessageBean != null ) {
            IMOfflineMessageBean.EntityBean entity = iMOfflineMessageBean.entity;
            if (entity != null) {
                getSendNickName(entity);
            }
        }
    }

    /****
     * 获取昵称（单聊取用户昵称，群聊取群名称）
     */
    public void getSendNickName(final IMOfflineMessageBean.EntityBean entity) {
        // Only a chatType of exactly "1" is treated as one-to-one; any other value takes the group
        // branch, where sender is used as the group id.
        if (StringUtil.isSame(entity.chatType , "1")) {//单聊
            List<String> accountIds = new ArrayList<>();
            accountIds.add(entity.sender);
            // getUserInfo takes a list, so the single sender is wrapped in one, and the nickname
            // of the first returned item is used.
            new ContactProvider().getUserInfo(accountIds , new IUIKitCallback<List<ContactItemBean>>() {
                @Override
                public void onSuccess(List<ContactItemBean> data) {
                    if (data != null && data.size() != 0) {
                        //昵称
                        String nickName = data.get(0).getNickName();
                        getEnterAccountInfo(false,entity.sender , "" , nickName);
                    }else {
                        // An empty result or an error still opens the chat, just with an empty
                        // nickname.
                        getEnterAccountInfo(false,entity.sender , "" , "");
                    }

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    getEnterAccountInfo(false,entity.sender , "" , "");
                }
            });

        }else {//群聊
            // For groups, entity.sender holds the group id; loading the group first supplies the
            // name that each branch inside onSuccess passes on.
            new GroupInfoProvider().loadGroupInfo(entity.sender, new IUIKitCallback<GroupInfo>() {
                @Override
                public void onSuccess(final GroupInfo data) {
                    // The owner's account matters because getEnterAccountInfo queries company info
                    // by the owner's IM account when one is known, instead of by the group id. The
                    // 0 argument starts the member list from its first page.
                    if (data != null) {
                        // 过滤条件 1：只取群主
                        V2TIMManager.getGroupManager().getGroupMemberList(entity.sender,
                                1, 0,
                                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                                    // If the member query fails, the group name is still used, but
                                    // with no owner account.
                                    @Override
                                    public void onError(int code, String desc) {
                                        //群聊名称
                                        String groupname = data.getGroupName();
                                        getEnterAccountInfo(true,entity.sender , "" , groupname);
                                    }

                                    @Override
                                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                                        // A null result or a null member list is handled like an
                                        // empty list: only the group name is passed on.
                                        if (v2TIMGroupMemberInfoResult == null || v2TIMGroupMemberInfoResult.getMemberInfoList() == null
                                                ) {
                                            //群聊名称
                                            String groupname = data.getGroupName();
                                            getEnterAccountInfo(true,entity.sender , "" , groupname);
                                            return;
                                        }

                                        List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();

                                        //群主
                                        if (v2TIMGroupMemberFullInfoList.size() > 0) {
                                            // Because of the owner-only filter, the first entry is
                                            // taken as the group owner.
                                            String groupleaderaccountid = v2TIMGroupMemberFullInfoList.get(0).getUserID();
                                            String groupname = data.getGroupName();
                                            getEnterAccountInfo(true, entity.sender ,
                                                    groupleaderaccountid, groupname);
                                        }else {
                                            //群聊名称
                                            String groupname = data.getGroupName();
                                            getEnterAccountInfo(true,entity.sender , "" , groupname);
                                        }



                                    }
                                });

                    }else {
                        // A null group, or a failed group load below, proceeds with an empty name
                        // and no owner.
                        getEnterAccountInfo(true,entity.sender , "" , "");
                    }

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    getEnterAccountInfo(true,entity.sender , "" , "");
                }
            });
        }

    }

    /***
     * 获取主企业
     * @param isGroup
     * @param toImAccountId
     * @param groupLeaderAccountId
     * @param nickname
     */
    private void getEnterAccountInfo(final boolean isGroup, final String toImAccountId, final String groupLeaderAccountId, final String nickname) {
        Paramats paramats =new Paramats("CompanyAction.GetCompanyAccountInfo",
                mUser.rentid);
        paramats.setParameter("isextend", 0);
        //需要带上群主的字段
        if (isGroup && !TextUtils.isEmpty(groupLeaderAccountId)) {
            paramats.setParameter("imaccount", groupLeaderAccountId);
        } else {
            // Example: a one-to-one chat with sender u1 sends imaccount=u1, and a group g1 whose
            // owner lookup failed sends g1 itself.
            paramats.setParameter("imaccount", toImAccountId);
        }
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);

        // Both the success and failure handlers end by opening the chat, so navigation happens
        // whether or not company info was saved.
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue jobj = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (jobj != null) {
                    // Only the first row of the dt table is kept and stored as JSON through
                    // TUISpUtils; an empty or unparsable response skips the save but still
                    // navigates.
                    List<QpyCompanyInfoBean> companyInfoBeanList = jobj.getPersons("dt", QpyCompanyInfoBean.class);
                    if (companyInfoBeanList != null && companyInfoBeanList.size() > 0) {
                        //保存主企业消息
                        TUISpUtils.saveEnterAccountInfo(MyGsonUtils.objectToJson(companyInfoBeanList.get(0)));
                    }
                }

            //加载完后，进入聊天加群
                if (isGroup) {
                    // Joining a group finishes this activity only when the join callback reports
                    // success; the one-to-one branch does not call finish here.
                    IMEventHelper.toJoinGroup(OpenIMOfflineActivity.this, mUser, toImAccountId
                            , nickname, new IMEventIntoGroupCallback() {
                                @Override
                                public void sucess() {
                                    finish();
                                }
                            });
                } else {
                    IMEventHelper.toStartC2CChatActivity(mActivity, toImAccountId, nickname);
                }

            }
            @Override
            public void onResponseFailed(String result) {
                //加载完后，进入聊天加群
                if (isGroup) {
                    // Same navigation as the success path, without saving any company info.
                    IMEventHelper.toJoinGroup(OpenIMOfflineActivity.this, mUser, toImAccountId
                            , nickname, new IMEventIntoGroupCallback() {
                                @Override
                                public void sucess() {
                                    finish();
                                }
                            });
                } else {
                    IMEventHelper.toStartC2CChatActivity(mActivity, toImAccountId, nickname);
                }

            }
        }).entrace("https://dc.appservice.example/appservice.asmx/", paramats,
                AppContext.getContext(), false, false);
    }
}
