/*
 * Wraps IM SDK contact calls and turns their results into UI kit callbacks, tagging every error
 * with the TUIContact module name.
 */
package com.tencent.qcloud.tuikit.tuicontact.model;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人数据：查询用户资料、加入群组
 */
public class ContactProvider {
    private static final String MODULE = "TUIContact";

    /**
     * Fetches profiles for the given ids and maps each one to a contact item, keeping the order in
     * which the SDK returns them; an empty result gives an empty list.
     */
    public void getUserInfo(List<String> userIdList, IUIKitCallback<List<ContactItemBean>> callback) {
        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<ContactItemBean> list = new ArrayList<>();
                for (V2TIMUserFullInfo info : infos) {
                    // User id, nickname and face URL are copied exactly as the SDK returns them.
                    list.add(new ContactItemBean(info.getUserID(), info.getNickName(), info.getFaceUrl()));
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                // The SDK error code and description are passed through unchanged.
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /**
     * The message is the application text sent along with the join request.
     */
    public void joinGroup(String groupId, String message, IUIKitCallback<Void> callback) {
        V2TIMManager.getInstance().joinGroup(groupId, message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Joining returns no value, so success passes null.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }
}
