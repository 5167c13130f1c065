/*
 * Static helpers for chat screens: classify chat and IM ids, build message keys and web page URLs
 * with login and chat parameters, choose which title view shows a card title, post like-state
 * updates on the event bus and route logs by level. No helper keeps state; the URL builders read
 * the stored login token and current login user on each call.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * 聊天组件通用方法：会话判断、IM 账号、网页地址拼接、日志
 */
public class TUIChatUtils {

    /**
     * 单聊会话类型为 1
     */
    public static boolean isC2CChat(int chatType) {
        return chatType == 1;
    }

    public static String getIMId(boolean isGroup, String userId, String groupId) {
        // Returns the group id for group chats and the user id otherwise, without checking either
        // for null.
        return isGroup ? groupId : userId;
    }

    /**
     * 是否外部联系人会话
     */
    public static boolean getIsExternalUser(String imId) {
        return imId != null && imId.contains("external");
    }

    /**
     * 会话来源标识：平台（公众号）、微信服务号、外部联系人，其他为空
     */
    public static String getSourceFlag(String imId) {
        // Checks run in order, so an id matching several markers gets the first one; null gives
        // "", and an id containing only "external" gives "external".
        if (imId == null) return "";
        if (imId.contains("marketprods")) return "marketprods";
        if (imId.contains("WeChatPlatform")) return "WeChatPlatform";
        return getIsExternalUser(imId) ? "external" : "";
    }

    public static String getUserCompanyId() {
        return TUISpUtils.getUserXpartsCompanyId();
    }

    /**
     * 消息 key，格式 seq_random_timestamp
     */
    public static String getMsgKey(long seq, long random, long timestamp) {
        // For example seq 5, random 77 and timestamp 1000 give "5_77_1000".
        return seq + "_" + random + "_" + timestamp;
    }

    private static String appendParams(String url, String params) {
        // Uses & when the URL already has a query and ? otherwise, e.g. "a.html?x=1" plus "t=2"
        // gives "a.html?x=1&t=2"; values are joined without escaping.
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /**
     * 网页地址带上登录令牌与会话信息
     */
    public static String getCompleteWebUrl(String url, String loginToken, String toIMUserId, int isGroup) {
        return appendParams(url, "t=" + loginToken + "&toimid=" + toIMUserId + "&isgroup=" + isGroup);
    }

    /**
     * 页面地址带上会话、客户信息与来源标识
     */
    public static String getCommonWebUrl(String pageLinkUrl, String toIMUserId, String isGroup, String custId, int flag) {
        // The token and sender id come from stored login state at call time; isGroup arrives as a
        // string here, unlike in getCompleteWebUrl.
        return appendParams(pageLinkUrl, "t=" + TUISpUtils.getUserLoginToken() + "&toimid=" + toIMUserId + "&fimid=" + TUILogin.getLoginUser()
                + "&isgroup=" + isGroup + "&custid=" + custId + "&flag=" + flag);
    }

    /**
     * 小程序卡片显示在小程序标题区（带类型图标），否则显示在普通标题
     */
    public static void setTitleContent(TextView tvTitle, TextView tvTitleMp, ImageView ivDefMp, String title, String typeName,
                                       boolean isMiniAccount, int isSendMiniProg, int logoId) {
        // An empty or null title falls back to the type name.
        String text = TextUtils.isEmpty(title) ? typeName : title;
        // Only the mini program title and its icon are updated in this branch; the plain title
        // view is left as it was, and in the else branch the reverse holds.
        if (isMiniAccount && isSendMiniProg == 1) {
            tvTitleMp.setText(text);
            ivDefMp.setImageResource(logoId);
        } else {
            tvTitle.setText(text);
        }
    }

    /**
     * 更新 AI 消息的点赞状态：发往主页面保存
     */
    public static void updateMsgLikeStatus(String msgKey, String customData, int isLike) {
        OnChatInfoEvent event = new OnChatInfoEvent();
        event.setImUserId("qpyun.chatgpt");
        event.setMsgKey(msgKey);
        event.setData(customData);
        event.setIsLike(isLike);
        // Builds a fresh chat info for the fixed assistant account with type 10001, so the event
        // carries a chat target even with no chat page open.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("qpyun.chatgpt");
        chatInfo.setType(10001);
        event.setChatInfo(chatInfo);
        MyEventBusUtils.post(event);
    }

    /**
     * level 1 普通日志，2 错误日志
     */
    public static void showLog(String tag, int level, String msg) {
        // Any level other than 2 logs at debug.
        if (level == 2) {
            TUIChatLog.e(tag, msg);
        } else {
            TUIChatLog.d(tag, msg);
        }
    }
}
