/*
 * Static helpers that connect the app's IM chat screens to backend services and to the IM SDK. One
 * group forwards a conversation's latest message to ERP endpoints: getXPartsIdByReceiMobile picks
 * the private or the group path, and the group path goes through getGroupMembersInfo and
 * toRequestApi. Others post JSON wrapped in BaseBodyBean through OkHttpManage, for example to
 * fetch sidebar and link pages that open in a web view after getLatestLoginToken returns a fresh
 * token. Group entry runs through toStartGroupChatActivity, then getEnterAccountInfo, then
 * toEnterGroupChatActivity. Results come back to callers through listener callbacks,
 * MyEventBusUtils events, or values saved with MySPUtils and TUISpUtils.
 */
package com.synetec.handscanner.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.bean.im.CustomSidebarDataBean;
import com.synetec.android.common.bean.im.QpySidebarInfoBean;
import com.synetec.android.common.event.OnIMQueryMobileInfoEvent;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.listener.OnResponseResultListener;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnMemberIntoIMGroupEvent;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.model.bean.im.ImGetQaSourceContentBean;
import com.synetec.handscanner.model.bean.im.XTUserInfoBean;
import com.synetec.handscanner.tencent_im.bean.UserInfo;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.tencent_im.utils.TUIUtils;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.bean.IMChatgptIntroBean;
import com.synetec.handscannerupdate.first.bean.IMChatgptLikeRecordBean;
import com.synetec.handscannerupdate.first.bean.IMChatgptSendBean;
import com.synetec.handscannerupdate.first.bean.IMGetMobileInfoBean;
import com.synetec.handscannerupdate.first.bean.IMGetMobileInfoDataBean;
import com.synetec.handscannerupdate.first.bean.IMGetMsgLinkBean;
import com.synetec.handscannerupdate.first.bean.IMGetMsgLinkDataBean;
import com.synetec.handscannerupdate.first.bean.IMGetMsgLinkParamsBean;
import com.synetec.handscannerupdate.first.bean.IMQpyWorkOrderInfoBean;
import com.synetec.handscannerupdate.first.bean.QpyUserInfoBean;
import com.synetec.handscannerupdate.first.bean.QpyWorkOrderInfoBean;
import com.synetec.handscannerupdate.first.bean.WebSocketInfoBean;
import com.synetec.handscannerupdate.first.bean.common.QpyDefUserInfoBean;
import com.synetec.handscannerupdate.first.bean.im.IMAccountParamsBean;
import com.synetec.handscannerupdate.first.bean.im.IMAsidePageParamsBean;
import com.synetec.handscannerupdate.first.bean.im.IMCreateCustGroupParamsBean;
import com.synetec.handscannerupdate.first.bean.im.IMCreateGustGroupBean;
import com.synetec.handscannerupdate.first.bean.im.IMCreateGustGroupDataBean;
import com.synetec.handscannerupdate.first.bean.im.IMCreateIMGroupParamsBean;
import com.synetec.handscannerupdate.first.bean.im.IMDelGroupParamsBean;
import com.synetec.handscannerupdate.first.bean.im.IMUpdateGroupInfoParamsBean;
import com.synetec.handscannerupdate.first.bean.im.ImGetImAccountInfoBean;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.activity.BookDialogActivity;
import com.synetec.handscannerupdate.first.book.activity.BookListMyInfoActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYMyPersonalInfoActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.interface_modle.IMEventIntoGroupCallback;
import com.synetec.handscannerupdate.web.QpyWebViewActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnChatEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnGetAsidePageEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * IM 相关功能
 */
public class IMEventHelper {


    /**
     * 获取发送消息时使用的 IM UserId
     *
     * @return IM UserId
     */
    public static String getOwnIMUserId() {
        // Reads the id stored under "im_user_id" in the TUI preferences and falls back to the
        // SDK's current login user when that key has no value. createCustomerImGroup repeats the
        // same lookup inline for its imAccount parameter.
        String imUserId = TUISpUtils.getInstance().getString("im_user_id", V2TIMManager.getInstance().getLoginUser());
        return imUserId;
    }

    /**
     * 判断是否是IM群聊天
     */
    public static boolean isQpyAllGroupChat(String type, String chatgroupfunctiontype) {
        // A conversation counts as a group chat in two cases: its type is one of the IM group
        // kinds, or it is a "Meeting" group whose function type is "transfer_notify". For example,
        // type "Meeting" with function type "other" returns false, while type "Work" returns true
        // whatever the function type is.
        boolean isQpyIMGroupChat = isQpyIMGroupChat(type);
        boolean isQpyMeetingGroup = StringUtil.isSame(chatgroupfunctiontype, "transfer_notify") && StringUtil.isSame(type, "Meeting");
        return isQpyIMGroupChat || isQpyMeetingGroup;
    }

    /**
     * Compares the type with the three group kinds Public, Work and Community through
     * StringUtil.isSame. Any other value, including "Meeting", gives false.
     */
    public static boolean isQpyIMGroupChat(String type) {
        boolean isPublic = StringUtil.isSame(type, "Public");
        boolean isWork = StringUtil.isSame(type, "Work");
        boolean isCommunity = StringUtil.isSame(type, "Community");
        return isPublic || isWork || isCommunity;
    }

    /**
     * 向公众号服务发送消息数据到后台
     *
     * @param user     登录用户信息
     * @param chatInfo 会话对象信息
     */
    public static void sendMsgToWxOfficial(Activity activity, User user, ChatInfo chatInfo) {
        // Only the activity and chatInfo are checked here, but user fields are read a few lines
        // below, so callers must pass a non-null user.
        if (activity == null || chatInfo == null) {
            MyLogUtils.e("sendMsgToWxOfficial - 页面已销毁或参数为空！");
            return;
        }
        // Builds a form-style request for "TenCloudMarketAction.SendWxOfficialMsg", scoped by the
        // tenant id. The conversation id becomes the receiving account.
        Paramats p = new Paramats("TenCloudMarketAction.SendWxOfficialMsg", user.rentid);
        p.setParameter("xpartsId", user.xpartscompanyid);
        p.setParameter("toAccountId", chatInfo.getId());

        // The locate message is the message being forwarded. When it is null, or its extra text is
        // empty, the request still goes out, carrying only xpartsId and toAccountId.
        TUIMessageBean messageBean = chatInfo.getLocateMessage();
        if (messageBean != null) {
            if (!TextUtils.isEmpty(messageBean.getExtra())) {
                String userContent = messageBean.getExtra();
                // Both conditions must hold for an image. This inline keyword test looks only for
                // 图片 or lowercase "image", and isImage must also confirm that an image element is
                // present. Everything else is forwarded as text.
                if ((userContent.contains("图片") || userContent.contains("image")) && isImage(messageBean)) {
                    V2TIMMessage v2TIMMessage = messageBean.getV2TIMMessage();
                    if (v2TIMMessage.getImageElem() == null || v2TIMMessage.getImageElem().getImageList() == null) return;

                    List<V2TIMImageElem.V2TIMImage> images = v2TIMMessage.getImageElem().getImageList();

                    String imgUrl = "";
                    // Prefers the second entry of the SDK image list and falls back to the first.
                    // With three entries the url at index 1 is used, with one entry the url at
                    // index 0, and with an empty list imgUrl stays "".
                    if (images.size() >= 2) {
                        imgUrl = images.get(1).getUrl();
                    } else if (images.size() > 0) {
                        imgUrl = images.get(0).getUrl();
                    }

                    p.setParameter("imgUrl", imgUrl);
                } else {
                    // On this endpoint, text messages send the extra text under "content". The
                    // private and group forwarders below use the key "userContent" instead.
                    p.setParameter("content", messageBean.getExtra());
                }
            }
        }

        // The callback only defers to the base success handling. The response body is not
        // inspected, so callers get no result from this call.
        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
            }
        });
        // Posts to the ERP address that Constant.getErpUrl derives from the activity, not to the
        // fixed appservice endpoint that the lookups below use.
        client.entrace(Constant.getErpUrl(activity), p, activity, false);
    }


    /**
     * 私聊消息转发到后台
     *
     * @param user     登录用户信息
     * @param chatInfo 会话对象信息
     */
    public static void sendMsgToPrivateUserMsg(Activity activity, User user, ChatInfo chatInfo) {
        if (activity == null || chatInfo == null) {
            MyLogUtils.e("sendMsgToPrivateUserMsg - 页面已销毁或参数为空！");
            return;
        }

        // Stops early when there is no locate message, because the private branch further down
        // reads that message's user id directly.
        TUIMessageBean locateMessage = chatInfo.getLocateMessage();
        if (locateMessage == null) {
            MyLogUtils.e("sendMsgToPrivateUserMsg - 获取最后一条消息为空！");
            return;
        }

        getXPartsIdByReceiMobile(activity, user, chatInfo);
    }

    /**
     * 根据接收者手机号查询用户 xpartsId 并转发消息
     *
     * @param activity 页面
     * @param user     用户信息
     * @param chatInfo 收发消息模型
     */
    public static void getXPartsIdByReceiMobile(Activity activity, User user, ChatInfo chatInfo) {
        // Routes by conversation. Ids containing "imleague" or "marketprods", and conversations
        // whose type is 2, go to the group forwarder. Everything else is treated as a private chat
        // and needs the receiving company id first.
        if (chatInfo == null) return;
        String toIMUserId = chatInfo.getId();
        if (toIMUserId.contains("imleague") || toIMUserId.contains("marketprods")) {   // 联盟和平台消息（公众号）按群消息处理
            toSendMsgToGroupUserMsg(activity, user, chatInfo);
        } else if (chatInfo.getType() == 2) { // 群聊会话
            toSendMsgToGroupUserMsg(activity, user, chatInfo);
        } else {
            // The sender's user id carries a mobile number after the "_" separator, and
            // getSpecifiedStringAfter extracts it. For example, an id "u_123" yields "123", which
            // is sent as the mobile for the account lookup.
            String userId = chatInfo.getLocateMessage().getUserId();
            String mobile = MyStringUtils.getSpecifiedStringAfter(userId, "_");
            // Ids of the "digituser_" kind skip the network lookup and forward at once, using the
            // current user's own company id as the receiver's xpartsId.
            if (StringUtil.isContain(userId, "digituser_")) {  // APP 渠道用户，直接使用当前用户的 xpartsId
                toSendMsgToPrivateUserMsg(activity, user, chatInfo, user.xpartscompanyid);
                return;
            }

            // Asks the backend which account owns that mobile. Only the first row of "table" is
            // used. An empty or missing table ends the flow silently, so nothing is forwarded.
            Paramats p = new Paramats("AccountAction.GetXtuserByMobile", user.rentid);
            p.setParameter("mobile", mobile);
            ApiCaller2 client = new ApiCaller2(new CommHttpCallback(false) {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    // The xpartsid in the first row is the company to which the private message
                    // record is attributed in toSendMsgToPrivateUserMsg.
                    ReturnValue valueEntity = GsonUtil.getPerson(result, ReturnValue.class);
                    if (valueEntity != null) {
                        List<XTUserInfoBean> dataList = valueEntity.getPersons("table", XTUserInfoBean.class);
                        if (dataList == null || dataList.size() <= 0) return;
                        XTUserInfoBean xtUserInfoBean = dataList.get(0);
                        String xuserXpartsId = xtUserInfoBean.getXpartsid();
                        toSendMsgToPrivateUserMsg(activity, user, chatInfo, xuserXpartsId);
                    }
                }
            });
            String url = "https://dc.service.example/appservice.asmx/";
            // The lookup goes to a fixed appservice endpoint, while the forwarded message itself
            // later goes to the activity-derived ERP address.
            client.entrace(url, p, activity, false);
        }
    }

    /**
     * Sends the private message record with "MessageAction.ReceivePrivateUserMsg". xuserXpartsId
     * is the receiving company resolved by getXPartsIdByReceiMobile, or the caller's own id for
     * app-channel users.
     */
    public static void toSendMsgToPrivateUserMsg(Activity activity, User user, ChatInfo chatInfo, String xuserXpartsId) {
        if (activity == null || user == null || chatInfo == null) {
            MyLogUtils.e("toSendMsgToPrivateUserMsg - 页面已销毁或参数为空！");
            return;
        }

        Paramats p = new Paramats("MessageAction.ReceivePrivateUserMsg", user.rentid);
        p.setParameter("source", "app");
        p.setParameter("xpartsId", xuserXpartsId);

        TUIMessageBean messageBean = chatInfo.getLocateMessage();
        if (messageBean != null) {
            // Sender id, name and avatar are copied from the locate message. Both userOpenId and
            // toAccountId take the message's user id, and toAccountName takes the chat's display
            // name.
            p.setParameter("fromAccountId", messageBean.getSender());
            p.setParameter("fromAccountName", messageBean.getNickName());
            p.setParameter("fromAccountAvatarUrl", messageBean.getFaceUrl());

            p.setParameter("userOpenId", messageBean.getUserId());
            p.setParameter("toAccountId", messageBean.getUserId());
            p.setParameter("toAccountName", chatInfo.getChatName());

            p.setParameter("toAccountAvatarUrl", "");

            if (!TextUtils.isEmpty(messageBean.getExtra())) {
                V2TIMMessage v2TIMMessage = messageBean.getV2TIMMessage();
                // Applies the same test as isImage: the image element list must exist and the
                // extra text must mention 图片, "image" or "Image". Unlike sendMsgToWxOfficial, this
                // also accepts the capitalised keyword.
                boolean isHaveImgList = v2TIMMessage != null && v2TIMMessage.getImageElem() != null && v2TIMMessage.getImageElem().getImageList() != null;
                String userContent = messageBean.getExtra();
                if (isHaveImgList && (userContent.contains("图片") || userContent.contains("image") || userContent.contains("Image"))) {
                    List<V2TIMImageElem.V2TIMImage> images = v2TIMMessage.getImageElem().getImageList();

                    String imgUrl = "";
                    // Same choice as the other forwarders: the second image url when there are at
                    // least two, the first when there is exactly one, and "" for an empty list.
                    if (images.size() >= 2) {
                        imgUrl = images.get(1).getUrl();
                    } else if (images.size() > 0) {
                        imgUrl = images.get(0).getUrl();
                    }

                    // 发送图片消息
                    p.setParameter("imgUrl", imgUrl);
                } else {
                    // 发送文本消息
                    p.setParameter("userContent", messageBean.getExtra());
                }
            }
        }

        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
            }
        });
        // Uses the "empty" ERP URL variant with three empty trailing strings. The response is
        // ignored beyond the base success handling.
        client.entraceErpEmpty(Constant.getErpEmptyUrl(activity), p, activity, false, "", "", "");
    }

    public static void toSendMsgToGroupUserMsg(Activity activity, User user, ChatInfo chatInfo) {
        if (activity == null || user == null || chatInfo == null) {
            MyLogUtils.e("The parameter is empty !");
            return;
        }
        // A missing locate message sends nothing at all, unlike the private forwarder, which logs
        // it.
        TUIMessageBean messageBean = chatInfo.getLocateMessage();
        if (messageBean != null) {
            List<String> memberList = new ArrayList<>();
            memberList.add(messageBean.getSender());
            // Looks up only the sender's member profile in this group, so the forwarded name can
            // be the sender's group name card. If the conversation id is empty,
            // getGroupMembersInfo returns without calling back, and no record is sent.
            getGroupMembersInfo(chatInfo.getId(), memberList, false, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                    // A successful lookup that returns an empty list forwards nothing. The error
                    // path below, by contrast, always forwards with an empty remark.
                    if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                        String remark = v2TIMGroupMemberFullInfos.get(0).getNameCard();
                        toRequestApi(activity, user, chatInfo, remark);
                    }
                }

                @Override
                public void onError(int code, String s) {
                    // When the lookup fails, the record is still sent with an empty remark, so
                    // toRequestApi falls back to the sender's nickname.
                    toRequestApi(activity, user, chatInfo, "");
                }
            });
        }
    }

    /**
     * Builds the "MessageAction.ReceiveGroupUserMsg" request from the locate message. A non-blank
     * remark (the group name card) takes the place of the nickname, so remark "Sales desk" is sent
     * as fromAccountName instead of the profile nickname.
     */
    private static void toRequestApi(Activity activity, User user, ChatInfo chatInfo, String remark) {
        Paramats p = new Paramats("MessageAction.ReceiveGroupUserMsg", user.rentid);
        p.setParameter("source", "app");
        TUIMessageBean messageBean = chatInfo.getLocateMessage();
        if (messageBean != null) {
            p.setParameter("groupId", chatInfo.getId());
            p.setParameter("groupName", chatInfo.getChatName());
            p.setParameter("fromAccountId", messageBean.getSender());// 发送者用户id
            if (StringUtils.isNotBlank(remark)) {
                p.setParameter("fromAccountName", remark);
            } else {
                p.setParameter("fromAccountName", messageBean.getNickName());// 发送者用户名称
            }
            p.setParameter("fromAccountAvatarUrl", messageBean.getFaceUrl());// 发送者头像

            if (!TextUtils.isEmpty(messageBean.getExtra())) {
                V2TIMMessage v2TIMMessage = messageBean.getV2TIMMessage();
                // isImage has already confirmed that the image element and its list are present,
                // so they can be read directly here. Text messages send the extra string as
                // userContent.
                if (isImage(messageBean)) {  // 发送方是图片
                    List<V2TIMImageElem.V2TIMImage> images = v2TIMMessage.getImageElem().getImageList();
                    String imgUrl = "";
                    if (images.size() >= 2) {
                        imgUrl = images.get(1).getUrl();
                    } else if (images.size() > 0) {
                        imgUrl = images.get(0).getUrl();
                    }

                    // 发送图片消息
                    p.setParameter("imgUrl", imgUrl);
                } else {
                    // 发送文本消息
                    p.setParameter("userContent", messageBean.getExtra());
                }
            }
        }
        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
            }
        });
        client.entraceErpEmpty(Constant.getErpEmptyUrl(activity), p, activity, false, "", "", "");
    }

    /**
     * 判断消息是否是图片
     * @param messageBean 消息体
     * @return true/false true 图片 false 文本
     */
    public static boolean isImage(TUIMessageBean messageBean) {
        // Returns true only when the message has an image element with a non-null image list and
        // its extra text mentions 图片, "image" or "Image". A null message or null extra gives
        // false, and so does an image message whose extra lacks all three keywords; that message
        // is then handled as text.
        boolean isImage = false;

        if (messageBean != null && messageBean.getExtra() != null) {
            String userContent = messageBean.getExtra();

            V2TIMMessage v2TIMMessage = messageBean.getV2TIMMessage();
            boolean isHaveImgList = v2TIMMessage != null && v2TIMMessage.getImageElem() != null && v2TIMMessage.getImageElem().getImageList() != null;
            boolean isContainKey = userContent.contains("图片") || userContent.contains("image") || userContent.contains("Image");

            if (isHaveImgList && isContainKey) {
                isImage = true;
            }
        }

        return isImage;
    }


    /**
     * 推送IM消息数据到ChatGPT
     *
     * @param user     登录用户信息
     * @param chatInfo 会话对象信息
     */
    public static void sendMsgToChatGPT(Activity activity, User user, ChatInfo chatInfo) {
        // Pushes the locate message and the caller's tenant, chain and user identity as JSON to
        // the AI-chat context endpoint. The user object is read without a null check, so callers
        // must supply it.
        if (activity == null || chatInfo == null) {
            MyLogUtils.e("sendMsgToChatGPT - 页面已销毁或参数为空！");
            return;
        }

        IMChatgptSendBean dataBean = new IMChatgptSendBean();
        dataBean.setXpartsId(user.xpartscompanyid);
        dataBean.setRentId(user.rentid);
        dataBean.setRentName(user.rentname);

        dataBean.setChainId(user.chainid);
        dataBean.setChainName(user.chainname);

        dataBean.setUserId(user.userid);
        dataBean.setUserName(user.username);

        // isForm is fixed at 1 as the source marker for requests sent from the app.
        dataBean.setIsForm(1); //来源

        dataBean.setToAccount(chatInfo.getId());
        // The question id is the locate message's automatic chat id, passed through
        // StringUtil.parseEmpty. When there is no locate message, "" is used.
        dataBean.setQuestionId(StringUtil.parseEmpty(chatInfo.getLocateMessage() != null ? chatInfo.getLocateMessage().getAutomaticChatId() : ""));

        TUIMessageBean messageBean = chatInfo.getLocateMessage();
        if (messageBean != null) {
            dataBean.setFromAccount(messageBean.getSender());

            if (!TextUtils.isEmpty(messageBean.getExtra())) {

                // userMessage is the chosen image url for image messages and the extra text
                // otherwise. With no message, or an empty extra, the field stays unset on the
                // bean.
                String userMessage;

                V2TIMMessage v2TIMMessage = messageBean.getV2TIMMessage();
                if (isImage(messageBean)) {
                    List<V2TIMImageElem.V2TIMImage> images = v2TIMMessage.getImageElem().getImageList();
                    if (images.size() >= 2) {
                        userMessage = images.get(1).getUrl();
                    } else if (images.size() > 0) {
                        userMessage = images.get(0).getUrl();
                    } else {
                        userMessage = "";
                    }
                } else {
                    userMessage = messageBean.getExtra();
                }

                dataBean.setUserMessage(userMessage);
            }
        }

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(dataBean));
        // On success an OnChatEvent of type 2 for "qpyun.chatgpt" is posted. It carries the
        // WebSocket config string that getWebSocketConfigData saved earlier, so listeners get the
        // connection settings together with the event. If that config was never fetched, the
        // stored value is whatever MySPUtils returns by default.
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/chatgpt/context", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MyLogUtils.d("发送成功，等待ChatGPT 回复！");
                OnChatEvent onChatEvent = new OnChatEvent("qpyun.chatgpt", chatInfo, 2);
                onChatEvent.setMsg(MySPUtils.getWebSocketConfigData());
                MyEventBusUtils.post(onChatEvent);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures post an event of type 1 only when the code is non-zero. A failure
                // reported with code 0 produces no event.
                if (code != 0) {
                    MyEventBusUtils.post(new OnChatEvent("qpyun.chatgpt", chatInfo, 1));
                }
            }
        });
    }

    /**
     * 发送服务介绍消息给用户
     *
     * @param toAccount 接收方 IM 账号
     */
    public static void sendMsgToUser(Activity activity, User user, String toAccount) {
        // Sends the service introduction to one IM account. Only the receiving account goes into
        // the body.
        if (activity == null || toAccount == null) {
            MyLogUtils.e("sendMsgToUser - 页面已销毁或接收方用户id为空！");
            return;
        }

        IMChatgptIntroBean dataBean = new IMChatgptIntroBean();
        dataBean.setToAccount(toAccount);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(dataBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/chatgpt/introduction", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                // The sent flag is saved only after a successful response. A failed request leaves
                // the stored state as it was, so a later check still sees the introduction as not
                // sent.
                MyLogUtils.d("发送成功！");
                // 记录已发送服务介绍消息的状态
                MySPUtils.saveIsSendChatgptIntrodState(true);
            }
        });
    }

    /**
     * 通知停止AI发送消息
     *
     * @param im IM账号
     */
    public static void cancelSendMsgToChatGPTByImAccount(Activity activity, String im) {
        // Asks the backend to stop sending messages to the given IM account. On success, an event
        // of type 3 for "qpyun.chatgpt" tells chat listeners that the stop took effect.
        if (activity == null || im == null) {
            MyLogUtils.e("cancelSendMsgToChatGPTByImAccount - 页面已销毁或接收方用户id为空！");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("imAccount", im);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(map));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/chatgpt/killThreadByImAccount", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.d("通知成功！（让助理小云停止继续向该IM账号发送消息了。）");

                // Uses the empty OnChatEvent constructor and setters, so the event has no
                // chatInfo, unlike the events posted by sendMsgToChatGPT.
                OnChatEvent onChatEvent = new OnChatEvent();
                onChatEvent.setImUserId("qpyun.chatgpt");
                onChatEvent.setEventType(3);
                MyEventBusUtils.post(onChatEvent);
            }
        });
    }

    /**
     * 获取工单详情跳转的web url 地址
     *
     * @param user     登录用户信息
     * @param chatInfo 会话对象信息
     */
    public static void getWorkOrderDetailWebUrl(Activity activity, User user, ChatInfo chatInfo) {
        if (activity == null || chatInfo == null) {
            MyLogUtils.e("getWorkOrderDetailWebUrl - 页面已销毁或参数为空！");
            return;
        }

        // The loading dialog is dismissed on both the success and the failure path. On success
        // with an unparseable body, the dialog closes but no page opens.
        DialogUtil.showLoadingDialog(activity, true);

        Paramats p = new Paramats("SystemAction.GetKfWorkOrderUrl", user.rentid);
        p.setParameter("companyid", user.xpartscompanyid);
        // The conversation id is inserted into the redirect path as the request id, so the backend
        // returns a login-bound link to that specific work order.
        p.setParameter("redirectUrl", "https://helpdesk.example/hc/request/view/" + chatInfo.getId() + "/");
        ApiCaller2 client = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue valueEntity = GsonUtil.getPerson(result, ReturnValue.class);
                if (valueEntity != null) {
                    // The returned "toUrl" is passed to WebViewActivity under the extra key
                    // "http". A missing field passes whatever getDataFieldValue returns for an
                    // absent key.
                    String toUrl = valueEntity.getDataFieldValue("toUrl");
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("title", "工单");
                    intent.putExtra("http", toUrl);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
                // Any failure opens a fixed quick-start knowledge-base page in HjWeiShopActivity
                // instead of the work order.
                Intent intent = new Intent(activity, HjWeiShopActivity.class);
                String url = "https://helpdesk.example/hc/kb/category/13241";
                intent.putExtra("weidianurl", url);
                intent.putExtra("title", "快速入门");
                activity.startActivity(intent);
            }
        });
        String url = "https://dc.service.example/appservice.asmx/";
        client.entrace(url, p, activity, false);
    }

    public static void getWorkOrderProgressData(Activity activity, User user, ChatInfo chatInfo) {
        if (activity == null || chatInfo == null) {
            MyLogUtils.e("getWorkOrderProgressData - 页面已销毁或参数为空！");
            return;
        }
        // Posts with a null body and the flag set to true. On success it shows the progress dialog
        // for the parsed data, or a "no data" toast when the body or its data is missing.
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "clouddata/kf5qpyuncategorieslist/getCategoryTicketCountList", null, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                QpyWorkOrderInfoBean pBean = MyGsonUtils.parseJSON(result, QpyWorkOrderInfoBean.class);
                if (pBean != null && pBean.getData() != null) {
                    IMQpyWorkOrderInfoBean dataBean = pBean.getData();
                    DialogUtil.showQpyWorkOrderProgressDialog(activity, dataBean);
                } else {
                    MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_succ_tips_common_no_data));
                }
            }
        });
    }

    public static void toOpenWebActivity(Activity activity, User user, String webUrl, String navTitle, String navSubTitle) {
        if (activity == null || webUrl == null) {
            MyLogUtils.e("toOpenWebActivity - 页面已销毁或参数为空！");
            return;
        }

        MyLogUtils.d("H5 webUrl：" + webUrl);

        if (!webUrl.contains("http")) {
            MyToastUtils.toastBottomView(AppContext.getContext(), "获取页面地址异常，请稍后重试");
            return;
        }

        // Opens QpyWebViewActivity with both trailing boolean flags set to true.
        QpyWebViewActivity.openActivity(activity, webUrl, navTitle, navSubTitle, true, true);
    }

    /**
     * 获取Web Socket长连接信息
     *
     * @param activity 页面
     * @param user     用户信息
     */
    public static void getWebSocketConfigData(Activity activity, User user) {
        if (activity == null) {
            MyLogUtils.e("getWorkOrderDetailWebUrl - 页面已销毁！");
            return;
        }

        // Reads the "qpy_mq_address" platform config entry for the tenant. Only the first row of
        // "table" is used, and an empty table leaves both stored values untouched.
        Paramats p = new Paramats("PlatformConfigAction.GetConfigList", user.rentid);
        p.setParameter("key", "qpy_mq_address");
        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(activity, false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue valueEntity = GsonUtil.getPerson(result, ReturnValue.class);
                if (valueEntity != null) {
                    List<WebSocketInfoBean> dataList = valueEntity.getPersons("table", WebSocketInfoBean.class);
                    if (dataList != null && dataList.size() > 0) {
                        WebSocketInfoBean dataBean = dataList.get(0);
                        // The config value is stored in two places: MySPUtils, which
                        // sendMsgToChatGPT reads back for its event, and the TUI preferences under
                        // "mqtt_config_info".
                        MySPUtils.saveWebSocketConfigData(dataBean.getConfigvalue());
                        TUISpUtils.getInstance().putString("mqtt_config_info", dataBean.getConfigvalue());
                    }
                }
            }
        });
        String url = "https://dc.service.example/appservice.asmx/";
        client.entrace(url, p, activity, false);
    }

    /**
     * 点赞/踩 IM消息后台记录处理
     *
     * @param activity   页面
     * @param IMMsgKey   IM消息key
     * @param customData 自定义消息体
     */
    public static void updateIMLikeMsgRecord(Activity activity, User user, String IMMsgKey, String customData, int isLike) {
        if (activity == null) {
            MyLogUtils.e("updateIMLikeMsgRecord - 页面已销毁！");
            return;
        }

        // An empty message key ends the call before any request. isLike and customData are
        // forwarded as given, without validation.
        if (TextUtils.isEmpty(IMMsgKey)) {
            MyLogUtils.e("updateIMLikeMsgRecord - msgKey 参数为空！");
            return;
        }

        IMChatgptLikeRecordBean likeRecordBean = new IMChatgptLikeRecordBean();
        likeRecordBean.setMsgKey(IMMsgKey);
        likeRecordBean.setData(customData);
        likeRecordBean.setIsLike(isLike);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(likeRecordBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/likemsgrecord/updateImLikeMsgRecord", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.d("赞踩操作，接口响应成功！");
            }
        });
    }

    /**
     * 获取最新的用户登录令牌
     *
     * @param activity 页面管理
     * @param user     用户信息
     */
    public static void getLatestLoginToken(Activity activity, User user, OnResponseListener listenet) {
        if (activity == null) {
            MyLogUtils.e("getLatestLoginToken - 页面已销毁！");
            return;
        }
        // The loading dialog opens before the request, and both callbacks close it. The failure
        // path never calls the listener, so chained flows such as toOpenMsgLink then open no page.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats p = new Paramats("XtUserAction.GetUserInFoByIDForWeChat", user.rentid);
        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(activity, false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue valueEntity = GsonUtil.getPerson(result, ReturnValue.class);
                if (valueEntity != null) {
                    List<QpyUserInfoBean> dataList = valueEntity.getPersons("table", QpyUserInfoBean.class);
                    // An empty "table" only shows a toast. The listener is not called, so callers
                    // waiting for a token get nothing.
                    if (dataList == null || dataList.size() <= 0) {
                        String emptyTips = AppContext.getContext().getString(R.string.request_succ_tips_no_user_info_data);
                        MyToastUtils.toastBottomView(AppContext.getContext(), emptyTips);
                        return;
                    }

                    // With a null listener, the token is neither delivered nor saved. Otherwise
                    // the listener receives it first, and TUISpUtils.saveUserLoginToken stores it
                    // afterwards.
                    if (listenet != null) {
                        QpyUserInfoBean dataBean = dataList.get(0);
                        String loginToken = dataBean.logintoken;
                        listenet.onResult(loginToken);
                        TUISpUtils.saveUserLoginToken(loginToken);
                    }
                } else {
                    String emptyTips = AppContext.getContext().getString(R.string.request_succ_tips_no_user_info_data);
                    MyToastUtils.toastBottomView(AppContext.getContext(), emptyTips);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        String url = "https://dc.service.example/appservice.asmx/";
        client.entrace(url, p, activity, false);
    }

    /**
     * 设置扫码登录授权成功
     *
     * @param activity 页面管理
     * @param user     登录用户信息
     * @param event    授权Code数据
     */
    public static void setLoginAuthCodeStatus(Activity activity, User user, OnWorkOrderEvent event) {
        if (activity == null || event == null) {
            MyLogUtils.e("setLoginAuthCodeStatus - 页面已销毁或参数为空！");
            return;
        }

        // Shows the authorization confirmation dialog. Only a result code of 0 sends the request,
        // which always sets authStatus to "1"; any other code closes without a network call.
        DialogUtil.showLoginAuthorizationDialog(activity, event, (code, msg) -> {
            if (code == 0) {
                DialogUtil.showLoadingDialog(activity, true);
                Paramats p = new Paramats("AccountAction.SetLoginAuthCodeStatus", user.rentid);
                p.setParameter("dcuserId", event.getDcuserId());
                p.setParameter("validCode", event.getValidCode());
                p.setParameter("authStatus", "1");
                ApiCaller2 client = new ApiCaller2(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        DialogUtil.cancleLoadingDialog();
                        ReturnValue valueEntity = GsonUtil.getPerson(result, ReturnValue.class);
                        if (valueEntity != null) {
                            // The server's Message text is shown in a centred toast as the outcome
                            // of the authorization.
                            MyToastUtils.toastCenter(AppContext.getContext(), valueEntity.Message);
                        }
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        super.onResponseFailed(result);
                        DialogUtil.cancleLoadingDialog();
                    }
                });
                String url = "https://dc.service.example/appservice.asmx/";
                client.entrace(url, p, activity, false);
            }
        });
    }

    /**
     * 获取是否能成功扫码授权登录
     */
    public static void getLoginAuthExperienceSatus(String rentId, String chainId, String mobile, String validCode, OnResponseResultListener listener) {
        // Only mobile and validCode are required. rentId and chainId are sent as plain parameters,
        // because this request uses the Paramats constructor without a tenant argument.
        if (mobile == null || validCode == null) {
            MyLogUtils.e("getLoginAuthExperienceSatus - 参数为空！");
            return;
        }

        Paramats p = new Paramats("AccountAction.GetLoginAuthExperienceSatus");
        p.setParameter("rentId", rentId);
        p.setParameter("chainId", chainId);
        p.setParameter("mobile", mobile);
        p.setParameter("validCode", validCode);
        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (listener != null) {
                    // The listener gets 0 with the raw body on success and 1 with the raw body on
                    // failure, and interprets the body itself. The request uses the application
                    // context, so no activity is needed.
                    listener.onResult(0, result);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                if (listener != null) {
                    listener.onResult(1, result);
                }
            }
        });
        String url = "https://dc.service.example/appservice.asmx/";
        client.entrace(url, p, AppContext.getContext(), false);
    }

    /**
     * 根据IM账号是否需要去获取Im关联的报价单信息
     */
    public static void checkIsNeedGetImAsidePageInfo(String toIMUserId, int isGroup) {
        if (toIMUserId == null) {
            MyLogUtils.e("checkIsNeedGetImAsidePageInfo - imUserId 为空");
            return;
        }

        // Sidebar data is fetched only for ids containing one of the two marker substrings, or for
        // ids that TUIChatUtils classifies as external users. Other accounts skip the request
        // entirely.
        boolean isNeedGetAsidePageInfo = toIMUserId.contains("marketprods") || toIMUserId.contains("WeChatPlatform")
                || TUIChatUtils.getIsExternalUser(toIMUserId); // 外部用户
        if (isNeedGetAsidePageInfo) {
            // The source flag and the current user are resolved here because callers such as
            // toJoinGroup and toEnterGroupChatActivity have only an id to pass.
            String source = TUIChatUtils.getSourceFlag(toIMUserId);
            User user = DataUtil.findCurrentUser(AppContext.getContext());
            getImAsidePageInfo(user, toIMUserId, isGroup, source);
        }
    }

    /**
     * 获取Im关联的报价单信息
     *
     * @param user 用户信息
     */
    public static void getImAsidePageInfo(User user, String toIMUserId, int isGroup, String source) {
        if (toIMUserId == null) {
            MyLogUtils.e("getImAsidePageInfo() - 页面已销毁或接收方用户id为空");
            return;
        }

        // Users without ERP enabled, as judged by HomepageHelper.isOpenErp on user.isERP, get no
        // sidebar request. The user object must therefore be non-null.
        if (!HomepageHelper.isOpenErp(user.isERP)) {
            MyLogUtils.e("getImAsidePageInfo() - 用户未开通ERP，无法使用侧边栏功能");
            return;
        }

        IMAsidePageParamsBean pageParamsBean = new IMAsidePageParamsBean();
        pageParamsBean.setAccount(toIMUserId);
        pageParamsBean.setIsGroup(isGroup);  // 0 否 1 是
        pageParamsBean.setSource(source);

        pageParamsBean.setXpartsId(user.xpartscompanyid);
        pageParamsBean.setRentId(user.rentid);
        pageParamsBean.setChainId(user.chainid);
        pageParamsBean.setUserId(user.userid);
        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(pageParamsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(AppContext.getContext(), "im/tencent/getImAsidePage", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                QpySidebarInfoBean pBean = MyGsonUtils.parseJSON(result, QpySidebarInfoBean.class);
                if (pBean != null && pBean.code == 200 && pBean.data != null) {
                    List<CustomSidebarDataBean> dataList = pBean.data;
                    if (dataList.size() > 0) {
                        CustomSidebarDataBean pagesBean = dataList.get(0);
                        // The first sidebar entry's customer id is stored in AppContext under
                        // "iMSalQuoteDetailCustid" for later quote screens. With no entries the
                        // previous value stays.
                        AppContext.getInstance().put("iMSalQuoteDetailCustid", pagesBean.customerId);
                    }
                }
                // The event is posted 300 ms later through a Handler bound to the looper of the
                // callback thread. It carries the raw body even when parsing failed or the code
                // was not 200, so listeners always receive the response.
                Handler handler = new Handler();
                handler.postDelayed(() -> MyEventBusUtils.post(new OnGetAsidePageEvent(result, isGroup, toIMUserId,"","")), 300);
            }
        });
    }

    /**
     * 获取最新的Im关联的报价单信息
     *
     * @param activity        页面
     * @param user            用户信息
     * @param workOrderEvent IM 侧边栏事件
     */
    public static void getLatestImAsidePageInfo(Activity activity, User user, OnWorkOrderEvent workOrderEvent) {
        if (activity == null || workOrderEvent == null) {
            MyLogUtils.e("getLatestImAsidePageInfo - 页面已销毁或接收方用户id为空");
            return;
        }

        if (!HomepageHelper.isOpenErp(user.isERP)) {
            MyLogUtils.e("getLatestImAsidePageInfo - 用户未开通ERP，无法使用侧边栏功能");
            return;
        }

        IMAsidePageParamsBean pageParamsBean = new IMAsidePageParamsBean();
        // Reuses the target account, group flag and source from the sidebar click event, so the
        // refreshed page matches the entry the user tapped.
        String toIMUserId = workOrderEvent.getToIMUserId();
        int isGroup = workOrderEvent.getIsGroup();
        pageParamsBean.setAccount(toIMUserId);
        pageParamsBean.setIsGroup(isGroup);  // 0 否 1 是
        pageParamsBean.setSource(workOrderEvent.getSource());

        pageParamsBean.setXpartsId(user.xpartscompanyid);
        pageParamsBean.setRentId(user.rentid);
        pageParamsBean.setChainId(user.chainid);
        pageParamsBean.setUserId(user.userid);
        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(pageParamsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/getImAsidePage", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                QpySidebarInfoBean pBean = MyGsonUtils.parseJSON(result, QpySidebarInfoBean.class);
                if (pBean != null && pBean.code == 200 && pBean.data != null) {
                    List<CustomSidebarDataBean> dataList = pBean.data;
                    // Picks the entry at the event's position. A position equal to or beyond the
                    // list size does nothing; for example, position 3 with 3 entries shows no page
                    // and no toast.
                    int position = workOrderEvent.getPosition();
                    if (dataList.size() > 0 && position < dataList.size()) {
                        CustomSidebarDataBean pagesBean = dataList.get(position);
                        if (pagesBean == null) {
                            String emptyTips = AppContext.getContext().getString(R.string.request_error_unknown);
                            MyToastUtils.toastBottomView(AppContext.getContext(), emptyTips);
                            return;
                        }

                        // An entry without a url shows the message the backend attached to it
                        // instead of opening a page.
                        if (TextUtils.isEmpty(pagesBean.getUrl())) {
                            MyToastUtils.toastBottomView(AppContext.getContext(), pagesBean.getMsg());
                            return;
                        }

                        // Fetches a fresh login token first. Only when it arrives does
                        // TUIChatUtils.getCompleteWebUrl combine the url with the token, account
                        // and group flag before the page opens.
                        getLatestLoginToken(activity, user, loginToken -> {
                            String weblUrl = pagesBean.getUrl();
                            String navTitle = pagesBean.getName();
                            String finalWebUrl = TUIChatUtils.getCompleteWebUrl(weblUrl, loginToken, toIMUserId, isGroup);
                            toOpenWebActivity(activity, user, finalWebUrl, navTitle, "点击查看详情");
                        });
                    }
                }
            }
        });
    }

    /**
     * 获取IM 消息链接：现货页、进销存、维修手册、动力库、原厂件连接
     *
     * @param activity        (页面)
     * @param user            (登录用户信息)
     * @param workOrderEvent (发起的事件信息)
     */
    public static void getImMsgLink(Activity activity, User user, OnWorkOrderEvent workOrderEvent) {
        if (activity == null || workOrderEvent == null) {
            MyLogUtils.e("getImMsgLink - 页面已销毁或 event 参数信息为空！");
            return;
        }

        // A tenant id that StringUtil.parseInt turns into 0 or less stops the request, so
        // anonymous or unparsed tenants never query message links.
        if (StringUtil.parseInt(user.rentid) <= 0) {
            MyLogUtils.e("getImMsgLink - 租户ID为空(user.rentid <= 0)!");
            return;
        }

        IMGetMsgLinkParamsBean msgLinkParamsBean = new IMGetMsgLinkParamsBean();
        int isGroup = workOrderEvent.getIsGroup();

        msgLinkParamsBean.setJyUuid(workOrderEvent.getJyUuid());
        msgLinkParamsBean.setUuid(workOrderEvent.getUuid());
        msgLinkParamsBean.setVin(workOrderEvent.getVinCode());
        msgLinkParamsBean.setAccount(workOrderEvent.getToIMUserId());
        msgLinkParamsBean.setIsGroup(isGroup);
        msgLinkParamsBean.setSource(workOrderEvent.getSource());

        msgLinkParamsBean.setXpartsId(user.xpartscompanyid);
        // Only click tag 4 sends the original-part id. This matches the stock-detail url chosen
        // for page type 4 in toOpenMsgLink.
        if (workOrderEvent.getClickTag() == 4) {  // 归属的原厂件配件ID
            msgLinkParamsBean.setOxpartsId(workOrderEvent.getOxpartsId());
        }
        msgLinkParamsBean.setRentId(user.rentid);
        msgLinkParamsBean.setChainId(user.chainid);
        msgLinkParamsBean.setUserId(user.userid);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(msgLinkParamsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/getImMsgLink", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                IMGetMsgLinkBean pBean = MyGsonUtils.parseJSON(result, IMGetMsgLinkBean.class);
                if (pBean != null && pBean.getData() != null) {
                    IMGetMsgLinkDataBean dataBean = pBean.getData();

                    // The click tag from the event becomes the page type, and the navigation title
                    // shows the VIN after the "车架号：" label.
                    toOpenMsgLink(activity, user, workOrderEvent.getClickTag(), "车架号："+workOrderEvent.getVinCode(), "点击查看详情", workOrderEvent.getToIMUserId(), isGroup, dataBean);
                } else {
                    MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_succ_tips_common_no_data));
                }
            }
        });
    }

    /**
     * 根据类型打开不同的链接
     *
     * @param activity    页面
     * @param user        登录用户
     * @param pageType    页面类型
     * @param navTitle    导航标题
     * @param navSubTitle 导航子标题
     * @param toIMUserId  接收者IM ID
     * @param isGroup     是否是群聊
     * @param dataBean    链接类型数据
     */
    private static void toOpenMsgLink(Activity activity, User user, int pageType, String navTitle, String navSubTitle, String toIMUserId, int isGroup, IMGetMsgLinkDataBean dataBean) {
        if (dataBean == null) return;

        String wenUrl;
        // Maps the page type to one link of the response: 0 inventory, 1 the 4S url, 2 manual, 3
        // stock, 4 stock detail. Any other value leaves the url empty, so the backend message is
        // shown instead.
        switch (pageType) {
            case 0:
                wenUrl = dataBean.getInventoryUrl();
                break;
            case 1:
                wenUrl = dataBean.getFourSUrl();
                break;
            case 2:
                wenUrl = dataBean.getManualUrl();
                break;
            case 3:
                wenUrl = dataBean.getStockUrl();
                break;
            case 4:
                wenUrl = dataBean.getStockDetailUrl();
                break;
            default:
                wenUrl = "";
                break;
        }

        if (TextUtils.isEmpty(wenUrl)) {
            MyToastUtils.toastBottomView(AppContext.getContext(), dataBean.getMsg());
            return;
        }

        // The page opens only after getLatestLoginToken delivers a token. If that request fails or
        // returns no user row, the click silently does nothing beyond its own toast.
        getLatestLoginToken(activity, user, loginToken -> {
            String finalWebUrl = TUIChatUtils.getCompleteWebUrl(wenUrl, loginToken, toIMUserId, isGroup);
            toOpenWebActivity(activity, user, finalWebUrl, navTitle, navSubTitle);
        });
    }

    /**
     * 获取前置仓现货页的 IM 消息链接（固定参数）
     *
     * @param activity   (页面)
     * @param user       (登录用户信息)
     * @param toIMUserId (接收方 IM ID)
     */
    public static void getImMsgLinkForQZC(Activity activity, User user, String toIMUserId) {
        if (activity == null || toIMUserId == null) {
            MyLogUtils.e("getImMsgLinkForQZC - 页面已销毁或 toIMUserId 参数信息为空！");
            return;
        }

        if (StringUtil.parseInt(user.rentid) <= 0) {
            MyLogUtils.e("getImMsgLinkForQZC - 租户ID为空(user.rentid <= 0)!");
            return;
        }

        IMGetMsgLinkParamsBean msgLinkParamsBean = new IMGetMsgLinkParamsBean();

        msgLinkParamsBean.setAccount(toIMUserId);
        // The account is always treated as a group here, and the source flag is derived from the
        // id itself, since there is no click event to supply either value.
        msgLinkParamsBean.setIsGroup(1);  // 是否是群聊 0:单聊 1:群聊
        msgLinkParamsBean.setSource(TUIChatUtils.getSourceFlag(toIMUserId));

        msgLinkParamsBean.setXpartsId(user.xpartscompanyid);
        msgLinkParamsBean.setRentId(user.rentid);
        msgLinkParamsBean.setChainId(user.chainid);
        msgLinkParamsBean.setUserId(user.userid);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(msgLinkParamsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/getImMsgLink", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                IMGetMsgLinkBean pBean = MyGsonUtils.parseJSON(result, IMGetMsgLinkBean.class);
                if (pBean != null && pBean.getData() != null) {
                    IMGetMsgLinkDataBean dataBean = pBean.getData();

                    // Always opens the stock link (page type 3) under the fixed "前置仓管理" title,
                    // with the group flag fixed at 1.
                    toOpenMsgLink(activity, user, 3, "前置仓管理", "点击查看详情", toIMUserId, 1, dataBean);
                } else {
                    MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_succ_tips_common_no_data));
                }
            }
        });
    }



    /**
     * 创建IM客户群组
     *
     * @param activity       页面
     * @param user           用户信息
     * @param actionType     执行类型（2 时在无回调的情况下直接入群）
     * @param customerId     客户id
     * @param responseListen 接口请求结果回调(不传进行跳转入群，传入回调结果，不自动跳转入群)
     */
    public static void createCustomerImGroup(Activity activity, User user, int actionType, String customerId, String digitImAccounts, OnResponseListener responseListen) {
        if (activity == null || TextUtils.isEmpty(customerId)) {
            MyLogUtils.e("createCustomerImGroup - 页面已销毁或 customerId 参数信息为空！");
            return;
        }

        IMCreateCustGroupParamsBean paramsBean = new IMCreateCustGroupParamsBean();
        paramsBean.setCustomerId(customerId);
        paramsBean.setActionType(actionType);
        paramsBean.setRentId(user.rentid);
        paramsBean.setChainId(user.chainid);
        paramsBean.setDigitImAccounts(digitImAccounts);
        // The creating account is the caller's own IM id, resolved the same way as in
        // getOwnIMUserId.
        String loginedUserId = TUISpUtils.getInstance().getString("im_user_id", V2TIMManager.getInstance().getLoginUser());
        paramsBean.setImAccount(loginedUserId);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(paramsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/createCustomerImGroup", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                IMCreateGustGroupBean pBean = MyGsonUtils.parseJSON(result, IMCreateGustGroupBean.class);
                if (pBean != null && pBean.getData() != null) {
                    IMCreateGustGroupDataBean dataBean = pBean.getData();
                    String groupId = dataBean.getGroupId();
                    // A non-null listener takes priority: it receives the data bean as JSON, and
                    // no automatic join happens. Without a listener, only actionType 2 joins; for
                    // example, actionType 1 with a null listener creates the group and then does
                    // nothing more.
                    if (responseListen != null) {
                        responseListen.onResult(MyGsonUtils.objectToJson(dataBean));
                    }else if (actionType == 2) {
                        // Passes a null callback to the context-based toJoinGroup, which logs in
                        // to IM and opens the group chat page for the returned group id and name.
                        toJoinGroup(activity, user, groupId, dataBean.getGroupName(), null);
                    }
                } else {
                    // A response without data, whatever its status, shows the generic
                    // unknown-error toast.
                    String emptyTips = AppContext.getContext().getString(R.string.request_error_unknown);
                    MyToastUtils.toastBottomView(AppContext.getContext(), emptyTips);
                }
            }
        });
    }

    /**
     * 解散临时群组接口
     *
     * @param activity 页面
     * @param user     用户信息
     * @param groupId  群ID
     */
    public static void deleteImGroup(Activity activity, User user, String groupId) {
        if (activity == null || TextUtils.isEmpty(groupId)) {
            MyLogUtils.e("deleteImGroup - 页面已销毁或 groupId 参数信息为空！");
            return;
        }

        // Only the group id and tenant id are sent. Both outcomes are only logged, and nothing is
        // reported back to the caller.
        IMDelGroupParamsBean paramsBean = new IMDelGroupParamsBean();
        paramsBean.setGroupId(groupId);
        paramsBean.setRentId(user.rentid);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(paramsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/deleteImGroup", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("deleteImGroup - 解散群聊成功！");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                MyLogUtils.e("deleteImGroup - 解散群聊失败！ |errCode："+errCode+"  |errMsg："+errMsg);
            }
        });
    }

    /**
     * 登录 IM 后进入群聊会话页面
     *
     * @param context    上下文
     * @param user       用户信息
     * @param groupId    群 ID
     * @param listener   进入群聊回调
     */
    public static void toJoinGroup(Context context, User user, String groupId, String groupName, IMEventIntoGroupCallback listener) {
        if (TextUtils.isEmpty(groupId)) {
            MyToastUtils.toastBottomView(AppContext.getContext(), "获取群信息异常，请稍后重试");
            return;
        }

        // ImLoginUtis ensures the IM login first. The sidebar fetch, the group chat page (chatType
        // 2) and the listener all run only after login succeeds, and a failed login leaves every
        // one of them out.
        ImLoginUtis.getInstence().login(context, new ImLoginUtis.ILoginSucess() {
            @Override
            public void sucess() {
                checkIsNeedGetImAsidePageInfo(groupId, 1);

                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 2);
                bundle.putString("chatId", groupId);
                // A null group name becomes "" so the bundle always carries a string for
                // "chatName".
                bundle.putString("chatName", groupName != null ? groupName : "");
                TUICore.startActivity("TUIGroupChatActivity", bundle);
                if (listener != null) {
                   listener.sucess();
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * 根据群开放码获取后台推送IM群ID
     *
     * @param activity  页面
     * @param user      用户信息
     * @param openId    群开放码
     */
    public static void getMemberIntoImGroupInfoByOpenId(Activity activity, User user, String openId) {
        if (activity == null || user == null) {
            MyLogUtils.e("getMemberIntoImGroupInfoByOpenId()  Activity or User is null !");
            return;
        }

        Paramats p = new Paramats("TenCloudGroupAction.MemberIntoImGroup", user.rentid);
        // openId is sent only when it is non-blank. Without it, the backend resolves the group
        // from the user's company id and mobile alone.
        if (StringUtils.isNotBlank(openId)) {
            p.setParameter("openId", openId);
        }
        p.setParameter("userXpartsId", user.xpartscompanyid);
        p.setParameter("userMobile", user.mobile);

        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(AppContext.getContext(), false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue valueEntity = GsonUtil.getPerson(result, ReturnValue.class);
                if (valueEntity != null) {
                    String groupId = valueEntity.getDataFieldValue("groupId");
                    String groupName = valueEntity.getDataFieldValue("groupName");
                    MyLogUtils.e("getMemberIntoImGroupInfoByOpenId() groupId: "+groupId);
                    // OnMemberIntoIMGroupEvent is posted only for a non-empty group id. Empty or
                    // failed responses end silently, and listeners get no event.
                    if (!TextUtils.isEmpty(groupId)) {
                        MyEventBusUtils.post(new OnMemberIntoIMGroupEvent(groupId, groupName));
                    }
                }
            }
        });
        // This request goes to a separate hosting server rather than the appservice endpoint used
        // elsewhere, and it uses the application context.
        String url = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
        client.entrace(url, p, AppContext.getContext(), false);
    }

    /**
     * 获取当前登录IM群成员信息
     *
     * @param groupID       群ID
     * @param memberList    成员列表
     * @param isJoinIMGroup 是否进入IM群聊天
     */
    public static void getGroupMembersInfo(String groupID, List<String> memberList, boolean isJoinIMGroup, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        // An empty group id, a null member list or an empty member list returns before the SDK
        // call. The callback is never invoked in that case, so callers waiting on it receive
        // nothing.
        if (TextUtils.isEmpty(groupID) || memberList == null || memberList.size() <= 0) {
            MyLogUtils.e("groupID or memberList is empty !");
            return;
        }

        V2TIMManager.getGroupManager().getGroupMembersInfo(groupID, memberList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                MyLogUtils.d("获取群成员资料成功！表示当前IM账号是群成员，去直接入群。");
                // With isJoinIMGroup set, a successful profile lookup opens the chat through
                // toStartGroupChatActivity, while a failure sends a join request with an empty
                // message. In both cases the caller's callback runs after that step.
                if (isJoinIMGroup) {
                    toStartGroupChatActivity(groupID, "");
                }
                if (callback != null) {
                    callback.onSuccess(v2TIMGroupMemberFullInfos);
                }
            }

            @Override
            public void onError(int errCode, String desc) {
                MyLogUtils.e("qpyapp", "getGroupMembersInfo() errCode：" + errCode + "，desc：" + ErrorMessageConverter.convertIMError(errCode, desc) + "  |groupID：" + groupID);
                if (isJoinIMGroup) {
                    toJoinGroup(groupID, "", null);
                }
                if (callback != null) {
                    callback.onError(errCode, desc);
                }
            }
        });

    }

    /**
     * IM申请加入群
     *
     * @param groupID  群ID
     * @param callback 执行结果回调
     */
    public static void toJoinGroup(String groupID, String message, IUIKitCallback<Boolean> callback) {
        // Branches on the SDK's login user and TUILogin together. A non-empty login user combined
        // with isUserLogined() returning false joins directly; every other combination first logs
        // in with the stored IM credentials.
        String loginedUserId = V2TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(loginedUserId) && !TUILogin.isUserLogined()) {
            V2TIMManager.getInstance().joinGroup(groupID, message, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    MyLogUtils.e("V2TIMManager.getInstance().joinGroup: success");
                    MyToastUtils.toastBottomView(AppContext.getContext(), "已申请入群！");
                    if (callback != null) {
                        // The callback reports the join outcome through onSuccess: true when the
                        // request was accepted, false when the SDK reported an error. onError is
                        // not used.
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    Log.e("qpyapp", "joinGroup() errCode：" + code + ", desc：" + ErrorMessageConverter.convertIMError(code, desc));
                    MyToastUtils.toastBottomView(AppContext.getContext(), "申请入群失败，请稍后重试");
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                }
            });
        } else {
            MyLogUtils.e("IM账号未登录，IM loginedUserId：" + loginedUserId);
            User currentUser = DataUtil.findCurrentUser(AppContext.getContext());
            // The stored current user must have both im_accountid and im_usersig. If either is
            // empty, a toast asks the user to log in again, and the callback is not called.
            if (currentUser == null || TextUtils.isEmpty(currentUser.im_accountid) || TextUtils.isEmpty(currentUser.im_usersig)) {
                MyToastUtils.toastBottomView(AppContext.getContext(), "获取IM账号信息失败，请重新登录再试");
                return;
            }

            TUIUtils.login(currentUser.im_accountid, currentUser.im_usersig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // Enables auto-login once the IM login succeeds, then sends the same join
                    // request as the direct branch.
                    UserInfo.getInstance().setAutoLogin(true);
                    V2TIMManager.getInstance().joinGroup(groupID, message, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            MyLogUtils.e("joinGroup() Success");
                            MyToastUtils.toastBottomView(AppContext.getContext(), "已申请入群！");
                            if (callback != null) {
                                callback.onSuccess(true);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.e("qpyapp", "joinGroup() errCode：" + code + ", desc：" + ErrorMessageConverter.convertIMError(code, desc));
                            MyToastUtils.toastBottomView(AppContext.getContext(), "申请入群失败，请稍后重试");
                            if (callback != null) {
                                callback.onSuccess(false);
                            }
                        }
                    });
                }

                @Override
                public void onError(final int code, final String desc) {
                    // IM login failure only shows the code and description in a toast. The join
                    // callback is not invoked on this path.
                    MyToastUtils.toastBottomView(AppContext.getContext(), "IM账号登录失败，errCode：" + code + "  errDesc：" + desc);
                }
            });
        }
    }

    /**
     * 根据群ID获取群主，再进入群聊会话页
     *
     * @param groupId 群ID
     */
    public static void toStartGroupChatActivity(String groupId, String groupName) {
        if (TextUtils.isEmpty(groupId)) {
            MyToastUtils.toastBottomView(AppContext.getContext(), "获取群信息异常，请稍后重试");
            return;
        }

        // 获取群主
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 1, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (v2TIMGroupMemberInfoResult != null && v2TIMGroupMemberInfoResult.getMemberInfoList() != null) {
                    List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                    if (memberInfoList.size() > 0) {
                        String ownerId = memberInfoList.get(0).getUserID();
                        getEnterAccountInfo(true, groupId, groupName, ownerId);
                    } else {
                        getEnterAccountInfo(true, groupId, groupName, "");
                    }
                } else {
                    getEnterAccountInfo(true, groupId, groupName, "");
                }
            }

            @Override
            public void onError(int errCode, String desc) {
                MyLogUtils.e("ConversationIconView", "getGroupMemberList failed! groupID:" + groupId + "|code:" + errCode + "|desc: " + ErrorMessageConverter.convertIMError(errCode, desc));
                getEnterAccountInfo(true, groupId, groupName, "");
            }
        });
    }

    /**
     * 获取企业详细信息并保存，然后进入群聊会话页
     *
     * @param toImAccountId        接收方 IM 账号（群ID）
     * @param groupLeaderAccountId 群主 IM 账号
     */
    public static void getEnterAccountInfo(boolean isGroup, String toImAccountId, String groupName, String groupLeaderAccountId) {
        // The current user is loaded from local storage and read without a null check, so a user
        // must be stored before this runs.
        User user = DataUtil.findCurrentUser(AppContext.getContext());
        Paramats p = new Paramats("CompanyAction.GetCompanyAccountInfo", user.rentid);
        p.setParameter("isextend", 0);
        // For groups with a known owner, the company is looked up by the owner's IM account.
        // Otherwise it is looked up by the target id itself. For example, an error in the owner
        // lookup passes an empty owner id, so the group id is sent as imaccount.
        if (isGroup && !TextUtils.isEmpty(groupLeaderAccountId)) {  // 是群聊传群主IM账号
            p.setParameter("imaccount", groupLeaderAccountId);
        } else {
            p.setParameter("imaccount", toImAccountId);
        }
        p.setParameter("userxpartsid", user.xpartscompanyid);

        ApiCaller2 client = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue object = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (object != null) {
                    List<QpyCompanyInfoBean> dataList = object.getPersons("dt", QpyCompanyInfoBean.class);
                    if (dataList != null && dataList.size() > 0) {
                        QpyCompanyInfoBean companyInfo = dataList.get(0);
                        String sInfoJson = MyGsonUtils.objectToJson(companyInfo);
                        // The first "dt" row is saved as JSON through
                        // TUISpUtils.saveEnterAccountInfo before the chat page is started. An
                        // empty result leaves the earlier saved info in place.
                        TUISpUtils.saveEnterAccountInfo(sInfoJson);
                    }
                }
                toEnterGroupChatActivity(toImAccountId, groupName);
            }

            @Override
            public void onResponseFailed(String result) {
                // A failed company lookup still opens the chat, so entry to the group never
                // depends on this request.
                toEnterGroupChatActivity(toImAccountId, groupName);
            }
        });
        String url = "https://dc.service.example/appservice.asmx/";
        client.entrace(url, p, AppContext.getContext(), false, false);
    }

    /**
     * 进入业务群聊 Activity
     */
    public static void toEnterGroupChatActivity(String groupId, String groupName) {
        // Starts the sidebar fetch before launching the page. Its event is posted 300 ms after
        // that response arrives.
        checkIsNeedGetImAsidePageInfo(groupId, 1);

        Bundle bundle = new Bundle();
        int chatType = 2;
        bundle.putInt("chatType", chatType);
        bundle.putString("chatId", groupId);
        bundle.putString("chatName", groupName != null ? groupName : "");
        TUICore.startActivity("TUIGroupChatActivity", bundle);
    }

    /**
     * 创建IM 群组
     *
     * @param activity     (页面)
     * @param groupName    (群组名称)
     * @param imAccounts   (参与成员IM账号)
     * @param ownerAccount (群主IM账号)
     * @param listener     (创建结果回调，请求失败时为 null)
     */
    public static void createIMGroup(Activity activity, String groupName, String imAccounts, String ownerAccount, OnResponseListener listener) {
        if (activity == null || groupName == null) {
            MyLogUtils.e("createIMGroup - 页面已销毁或 groupName 参数信息为空！");
            return;
        }

        IMCreateIMGroupParamsBean paramsBean = new IMCreateIMGroupParamsBean();
        paramsBean.setGroupName(groupName);
        paramsBean.setImAccounts(imAccounts);
        paramsBean.setOwnerAccount(ownerAccount);
        // The tenant id comes from the user held in AppContext, and is "" when none is set.
        paramsBean.setRentId(AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().rentid : "");

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(paramsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/createImGroup", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    // The listener receives the raw body on success and null on failure, so a null
                    // result means the request failed.
                    listener.onResult(result);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * 更新IM 群信息
     *
     * @param activity     (页面)
     * @param groupId      (群组ID)
     */
    public static void updateIMGroupInfo(Activity activity,String groupId,int groupAddOpt, OnResponseListener listener) {
        if (activity == null || groupId == null) {
            MyLogUtils.e("updateIMGroupInfo - 页面已销毁或 groupId 参数信息为空！");
            return;
        }

        IMUpdateGroupInfoParamsBean paramsBean = new IMUpdateGroupInfoParamsBean();
        paramsBean.setGroupId(groupId);
        // groupAddOpt 1 maps to "NeedPermission", and any other value maps to "FreeAccess". For
        // example, 0 and 2 both open the group to free joining.
        paramsBean.setInviteJoinOption((groupAddOpt == 1) ? "NeedPermission" : "FreeAccess");

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(paramsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/updateImGroupBaseInfo", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.d("更新群信息成功！");
            }
        });
    }

    /**
     * 群组添加成员
     *
     * @param activity     (页面)
     * @param groupId      (群组 ID)
     * @param imAccount    (成员IM账号)
     * @param rentId       (租户ID)
     * @param listener     (请求成功回调)
     */
    public static void addGroupMember(Activity activity, String groupId, String imAccount, String rentId, OnResponseListener listener) {
        if (activity == null) {
            MyLogUtils.e("createIMGroup - 页面已销毁或 groupName 参数信息为空！");
            return;
        }

        // Sends the group, member account and tenant as a plain map. The listener receives the raw
        // body on success only; failures use the base callback handling, and the listener is not
        // called.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("imAccount", imAccount);
        map.put("rentId", rentId);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(map));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/addGroupMember", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * 群删除组成员
     *
     * @param activity     (页面)
     * @param groupId      (群组 ID)
     * @param imAccount    (成员IM账号)
     * @param rentId       (租户ID)
     * @param listener     (请求成功回调)
     */
    public static void deleteGroupMember(Activity activity, String groupId, String imAccount, String rentId, OnResponseListener listener) {
        if (activity == null) {
            MyLogUtils.e("createIMGroup - 页面已销毁或 groupName 参数信息为空！");
            return;
        }

        // Same body shape as addGroupMember but on the delete endpoint. The listener is called
        // only when the request succeeds.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("imAccount", imAccount);
        map.put("rentId", rentId);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(map));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/deleteGroupMember", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * 获取当前登录用户信息
     *
     * @param mobile          (手机号)
     * @param resultListener (接口请求结果回调)
     */
    public static void getUserInfoByUserId(String mobile, String imAccountid, OnResponseResultListener resultListener) {
        Paramats p = new Paramats("UserCenterAction.GetUserInfoByUserId");
        p.setParameter("mobile", mobile);

        ApiCaller2 client = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // islogin defaults to 1, meaning SMS notification off, so a response without rows
                // reports 1 to the listener without changing the stored flag.
                int islogin = 1;  // 0 = 开启短信通知，1= 关闭短信通知
                ReturnValue valueEntity = GsonUtil.getPerson(result, ReturnValue.class);
                if (valueEntity != null) {
                    List<QpyDefUserInfoBean> dataList = valueEntity.getPersons("dt", QpyDefUserInfoBean.class);
                    if (dataList != null && dataList.size() > 0) {
                        islogin = dataList.get(0).getIslogin();
                        setIsShowSMSNotifyState(islogin);
                    }
                }
                // On success the listener receives the parsed islogin and the raw body. On failure
                // it receives 1, which treats notifications as off.
                if (resultListener != null) resultListener.onResult(islogin, result);
            }

            @Override
            public void onResponseFailed(String result) {
                if (resultListener != null) resultListener.onResult(1, result);
            }
        });
        String url = "https://dc.service.example/appservice.asmx/";
        client.entrace(url, p, AppContext.getContext(), false);
    }

    /**
     * Parses a previously fetched user-info response of the same "dt" shape and stores the SMS
     * flag, without making a network request.
     */
    public static void toParsingUserInfoAndSaveData(String resultJson) {
        ReturnValue valueEntity = GsonUtil.getPerson(resultJson, ReturnValue.class);
        if (valueEntity != null) {
            List<QpyDefUserInfoBean> dataList = valueEntity.getPersons("dt", QpyDefUserInfoBean.class);
            if (dataList!= null && dataList.size() > 0) {
                int islogin = dataList.get(0).getIslogin();
                setIsShowSMSNotifyState(islogin);
            }
        }
    }

    public static void setIsShowSMSNotifyState(int islogin) {
        // 0 = 开启短信通知，1= 关闭短信通知
        TUISpUtils.saveIsShowSMSNotifyState(islogin == 0);
    }

    /**
     * 群组变更拥有者
     *
     * @param activity     (页面)
     * @param groupId      (群组 ID)
     * @param imAccount    (新群主IM账号)
     * @param oldImAccount (旧群主IM账号)
     * @param rentId       (租户ID)
     * @param listener     (请求成功回调)
     */
    public static void changeGroupOwner(Activity activity, String groupId, String imAccount, String oldImAccount, String rentId, OnResponseListener listener) {
        if (activity == null) {
            MyLogUtils.e("createIMGroup - 页面已销毁或 groupName 参数信息为空！");
            return;
        }

        // Sends both the new and the previous owner account together with the group and tenant
        // ids. The listener is called only on success.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("imAccount", imAccount);
        map.put("oldImAccount", oldImAccount);
        map.put("rentId", rentId);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(map));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/changeGroupOwner", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    public static void checkIMAccountRole(Activity activity, String imaccount, String imAccountName, OnResponseResultListener resultListener) {
        if (activity == null || imaccount == null) {
            MyLogUtils.e("checkIMAccountRole - 页面已销毁或参数为空！");
            return;
        }

        // The loading dialog closes on both paths. The listener gets 0 with the raw body on
        // success and 1 on failure.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats p = new Paramats("UserCenterAction.CheckIMAccountRole");
        p.setParameter("imaccount", imaccount);
        p.setParameter("linkname", imAccountName);
        ApiCaller2 client = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                if (resultListener != null) {
                    resultListener.onResult(0, result);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
                if (resultListener != null) {
                    resultListener.onResult(1, result);
                }
            }
        });
        String url = "https://dc.service.example/appservice.asmx/";
        client.entrace(url, p, activity, false);
    }

    public static void setOnGroupMemeberItemClick(Activity activity, String groupId, String imAccountId, String imAccountName) {
        checkIMAccountRole(activity, imAccountId, imAccountName, new OnResponseResultListener() {
            @Override
            public void onResult(int ret, String msg) {
                // isFinish decides whether a BookDialogActivity host closes after handling the
                // tap. It is cleared only when the address-book lookup still has to run.
                boolean isFinish = true;
                if (ret == 0) {
                    ReturnValue retdata = GsonUtil.getPerson(msg, ReturnValue.class);
                    if (retdata != null) {
                        String role = retdata.getDataFieldValue("role");
                        String linkid = retdata.getDataFieldValue("linkid");
                        String mobile = retdata.getDataFieldValue("mobile");
                        String retImAccount = retdata.getDataFieldValue("imaccount");
                        String xpartsId = retdata.getDataFieldValue("switch_xpartsid");

                        if (StringUtils.isNotBlank(role)) {
                            // Role "1" with no IM account returned starts an address-book lookup
                            // by mobile and link id, and the host stays open. Role "1" with an IM
                            // account opens the personal info page directly.
                            if (role.equals("1")) {
                                if (TextUtils.isEmpty(retImAccount)) {
                                    isFinish = false;
                                    User currentUser = DataUtil.findCurrentUser(activity);
                                    AddressBookHelper.getLinkManImAccountList(activity, currentUser, mobile, "", linkid, xpartsId, imAccountId);
                                } else {
                                    QPYMyPersonalInfoActivity.openActivity(activity, "", linkid, xpartsId);
                                }
                            } else {
                                Intent intent = new Intent(activity, BookListMyInfoActivity.class);
                                intent.putExtra("im_accountid", imAccountId);
                                intent.putExtra("groupid", groupId);
                                activity.startActivity(intent);
                            }
                        }
                    }
                } else {
                    // If the role check fails, the member info page opens anyway, so the tap
                    // always navigates somewhere.
                    Intent intent = new Intent(activity, BookListMyInfoActivity.class);
                    intent.putExtra("im_accountid", imAccountId);
                    intent.putExtra("groupid", groupId);
                    activity.startActivity(intent);
                }
                // Only hosts of type BookDialogActivity close here, so an ordinary activity stays
                // open whatever the outcome.
                if (activity instanceof BookDialogActivity && isFinish) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 创建单聊（先登录/创建IM会话/然后跳转）
     */
    public static void toStartC2CChatActivity(Activity activity, String accountId, String accountName) {
        if (activity == null || TextUtils.isEmpty(accountId)) {
            String tipMsg = "未获取到账号信息，请退出重试";
            MyToastUtils.toastBottomView(AppContext.getContext(), tipMsg);
            return;
        }

        // After the IM login succeeds, the sidebar fetch (group flag 0) starts, then the single
        // chat page (chatType 1) opens, and the calling activity is finished unless it is already
        // finishing. A failed login does nothing.
        ImLoginUtis.getInstence().login(activity, new ImLoginUtis.ILoginSucess() {
            @Override
            public void sucess() {
                checkIsNeedGetImAsidePageInfo(accountId, 0);

                Bundle bundle = new Bundle();
                int chatType = 1;
                bundle.putInt("chatType", chatType);
                bundle.putString("chatId", accountId);
                bundle.putString("chatName", accountName);
                TUICore.startActivity("TUIC2CChatActivity", bundle);
                if (!activity.isFinishing()) activity.finish();
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * 通过ImAccount 查询账号信息
     *
     * @param imAccount IM 账号
     * @param eventType 事件类型（1：发送查询结果事件）
     */
    public static void getMobileByImAccount(String imAccount, int eventType) {
        // The request is sent for any eventType, but only eventType 1 posts a result. Other values
        // produce no event.
        IMAccountParamsBean paramsBean = new IMAccountParamsBean();
        paramsBean.setImAccount(imAccount);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(paramsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(AppContext.getContext(), "im/tencent/getMobileByImAccount", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                IMGetMobileInfoBean iMGetMobileInfoBean = MyGsonUtils.parseJSON(result, IMGetMobileInfoBean.class);
                // The response must parse, carry code 200 and contain at least one row. The first
                // row's mobile, tenant, nickname and company id are copied into
                // OnIMQueryMobileInfoEvent.
                if (iMGetMobileInfoBean != null && iMGetMobileInfoBean.code == 200 && iMGetMobileInfoBean.getData() != null) {
                    List<IMGetMobileInfoDataBean> data = iMGetMobileInfoBean.getData();
                    if (data != null && data.size() > 0) {
                        IMGetMobileInfoDataBean iMGetMobileInfoDataBean = data.get(0);

                        if (eventType == 1) {
                            OnIMQueryMobileInfoEvent event = new OnIMQueryMobileInfoEvent();
                            event.setMobile(iMGetMobileInfoDataBean.getMobile());
                            event.setRentId(iMGetMobileInfoDataBean.getRentId());
                            event.setNickName(iMGetMobileInfoDataBean.getNickName());
                            event.setXpartsId(iMGetMobileInfoDataBean.getXpartsId());
                            MyEventBusUtils.post(event);
                        }
                    }
                }
            }

        });
    }

    public static void getQaSourceContent(Activity activity, String url, String msgKey, int type, int knowledgeSort){
        // An empty message key stops the call. knowledgeSort is never sent; it is passed only to
        // the dialog that lists the returned source entries.
        if (activity == null || TextUtils.isEmpty(msgKey)) {
            MyLogUtils.e("getQaSourceContent - 页面已销毁或参数为空！");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("msgKey", msgKey);
        map.put("type", type);
        map.put("url", url);

        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(map));
        // Posts with the flag set to true. The dialog opens only when data is present; otherwise
        // nothing is shown.
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/getQaSourceContent", json, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ImGetQaSourceContentBean pBean = MyGsonUtils.parseJSON(result, ImGetQaSourceContentBean.class);
                if (pBean != null && pBean.getData() != null){
                    List<ImGetQaSourceContentBean.QaSourceContentBean> list = pBean.getData();

                    DialogUtil.showKnowledgeInfoDialog(activity, knowledgeSort , list);
                }
            }
        });
    }

    public static void getRentImAccount(Activity activity, User user, OnResponseListener listener) {
        if (activity == null) {
            MyLogUtils.e("activity 页面已销毁！");
            return;
        }

        // Identifies the tenant account by the user's mobile, tenant id and company id, so the
        // user must be non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", user.mobile);
        map.put("rentId", user.rentid);
        map.put("xpartsId", user.xpartscompanyid);
        String json = MyGsonUtils.beanToJson(new BaseBodyBean<>(map));
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/getRentImAccount", json, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                ImGetImAccountInfoBean pBean = MyGsonUtils.parseJSON(result, ImGetImAccountInfoBean.class);
                if (pBean != null && pBean.getData() != null) {
                    ImGetImAccountInfoBean.ImAccountInfoBean dataBean = pBean.getData();
                    // The listener receives only the imAccount field of the data bean. A missing
                    // body, missing data or failed request never calls it.
                    if (listener != null) {
                        listener.onResult(dataBean.imAccount);
                    }
                }
            }
        });
    }
}
