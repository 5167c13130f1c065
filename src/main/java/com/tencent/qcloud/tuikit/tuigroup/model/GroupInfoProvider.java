/*
 * Wraps the Tencent IM SDK's group and message managers for the group screens. Each public method
 * builds a request, hands it to the SDK, and answers through an IUIKitCallback tagged with the
 * module name. Replies either turn into a GroupInfo or a list of GroupApplyInfo, or report a fixed
 * value on success. Edits to the name or join option also write into the caller's GroupInfo
 * straight away.
 */
package com.tencent.qcloud.tuikit.tuigroup.model;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupApplyInfo;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群资料数据：查询与修改群资料、处理加群申请、转让群主
 */
public class GroupInfoProvider {
    /**
     * Passed as the module argument of every onError this class reports.
     */
    private static final String MODULE = "TUIGroup";
    /**
     * These values are the type codes accepted by modifyGroupInfo; any other code sends a request
     * that carries only the group ID.
     */
    public static final int MODIFY_GROUP_NAME = 1;
    public static final int MODIFY_GROUP_JOIN_TYPE = 3;
    /**
     * These are receive options sent to the SDK. loadGroupInfo treats any option other than 0 as
     * true.
     */
    private static final int RECEIVE_MESSAGE = 0;
    private static final int RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    /**
     * Adapts a UI callback to the SDK's result-less callback. Success reports the result fixed at
     * creation time, and failure forwards the SDK's code and description under MODULE.
     */
    private static <T> V2TIMCallback callback(IUIKitCallback<T> callback, T result) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        };
    }

    /**
     * Queries one group. A reply carries one result per requested ID.
     */
    public void loadGroupInfo(String groupId, IUIKitCallback<GroupInfo> callback) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // An empty reply reports code -1. A non-zero result code is passed on as the error
                // code, with a "group not found" message.
                if (results.isEmpty() || results.get(0).getResultCode() != 0) {
                    callback.onError(MODULE, results.isEmpty() ? -1 : results.get(0).getResultCode(), "group not found: " + groupId);
                    return;
                }
                V2TIMGroupInfo info = results.get(0).getGroupInfo();
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(info.getGroupID());
                groupInfo.setChatName(info.getGroupName());
                // The chat title and the group name both come from the group name.
                groupInfo.setGroupName(info.getGroupName());
                groupInfo.setGroupType(info.getGroupType());
                groupInfo.owner = info.getOwner();
                groupInfo.setJoinType(info.getGroupAddOpt());
                groupInfo.setAllMuted(info.isAllMuted());
                // The flag is true for every option except 0. For example, 2, as set by
                // setGroupReceiveMessageOpt(false), reads back as true.
                groupInfo.setMessageReceiveOption(info.getRecvOpt() != RECEIVE_MESSAGE);
                callback.onSuccess(groupInfo);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void loadGroupAppliesByGroupId(String groupId, IUIKitCallback<List<GroupApplyInfo>> callback) {
        // The SDK returns the applications of all groups at once, so this method filters them by
        // groupId. The groupId must be non-null, since equals is called on it. If nothing matches,
        // an empty list is delivered.
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                List<GroupApplyInfo> list = new ArrayList<>();
                for (V2TIMGroupApplication application : result.getGroupApplicationList()) {
                    if (groupId.equals(application.getGroupID())) list.add(new GroupApplyInfo(application));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void acceptApply(GroupApplyInfo applyInfo, IUIKitCallback<Void> callback) {
        V2TIMManager.getGroupManager().acceptGroupApplication(applyInfo.getGroupApplication(), "", callback(callback, null));
    }

    public void refuseApply(GroupApplyInfo applyInfo, IUIKitCallback<Void> callback) {
        V2TIMManager.getGroupManager().refuseGroupApplication(applyInfo.getGroupApplication(), "", callback(callback, null));
    }

    public void muteAll(String groupId, boolean isMute, IUIKitCallback<Void> callback) {
        // Only the ID and the mute flag are filled in, so the request names just the mute setting.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        info.setAllMuted(isMute);
        V2TIMManager.getGroupManager().setGroupInfo(info, callback(callback, null));
    }

    /**
     * type：1 群名称，3 加群方式（value 为选项序号）
     */
    public void modifyGroupInfo(GroupInfo groupInfo, Object value, int type, IUIKitCallback<Object> callback) {
        // The caller's GroupInfo is changed before the request is sent. It therefore holds the new
        // value whether or not the server accepts it.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupInfo.getId());
        if (type == MODIFY_GROUP_NAME) {
            info.setGroupName(value.toString());
            groupInfo.setGroupName(value.toString());
        } else if (type == MODIFY_GROUP_JOIN_TYPE) {
            // For type 3 the value must be an Integer; any other type throws ClassCastException
            // here.
            info.setGroupAddOpt((Integer) value);
            groupInfo.setJoinType((Integer) value);
        }
        // On success the callback receives the same value that was passed in.
        V2TIMManager.getGroupManager().setGroupInfo(info, callback(callback, value));
    }

    public void modifyMyGroupNickname(GroupInfo groupInfo, String nickname, IUIKitCallback<Object> callback) {
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        // Targets the logged-in user's own member record and changes only its name card.
        member.setUserID(TUILogin.getLoginUser());
        member.setNameCard(nickname);
        V2TIMManager.getGroupManager().setGroupMemberInfo(groupInfo.getId(), member, callback(callback, nickname));
    }

    /**
     * isReceive 为 false 时接收但不提醒
     */
    public void setGroupReceiveMessageOpt(String groupId, boolean isReceive, IUIKitCallback<Boolean> callback) {
        // true maps to option 0, and false maps to option 2. This call goes through the message
        // manager, and success reports isReceive back.
        int opt = isReceive ? RECEIVE_MESSAGE : RECEIVE_NOT_NOTIFY_MESSAGE;
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, opt, callback(callback, isReceive));
    }

    public void transferGroupOwner(String groupId, String userId, IUIKitCallback<Void> callback) {
        V2TIMManager.getGroupManager().transferGroupOwner(groupId, userId, callback(callback, null));
    }
}
