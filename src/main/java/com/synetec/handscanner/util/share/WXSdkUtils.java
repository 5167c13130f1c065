/*
 * Wraps the WeChat open SDK behind a lazily created singleton whose shared IWXAPI is created and
 * registered once in getInstance. Each share method first calls checkConfigurationIsInValid, then
 * wraps one media object (text, image, web page or mini program) in a WXMediaMessage, tags it with
 * a timestamped transaction and sends it through that shared API. Exceptions from building or
 * sending go to setException, which logs them and shows a toast. Both web-page shares post their
 * message building to the activity's UI thread, and the URL variant first waits for an
 * asynchronous image load. Authorization uses the shared API, while the mini program launch is
 * static and creates its own API object.
 */
package com.synetec.handscanner.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.listener.OnImageUrlToBitmapListener;
import com.synetec.handscanner.util.MyNetWorkUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.image.MyImageTools;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 微信SDK工具类：分享、授权和拉起小程序
 */

public class WXSdkUtils {
    /**
     * Shared SDK handle used by every instance method; it is set only inside getInstance, so those
     * methods rely on getInstance having run first.
     */
    private static IWXAPI          mIWXAPI;
    /**
     * Singleton instance, created on the first getInstance call and returned unchanged afterwards.
     */
    private static WXSdkUtils      mWXSdkUtils;
    /**
     * Thumbnail width in pixels for both image shares; each of them passes its own height.
     */
    private static final int THUMB_SIZE = 180;

    private WXSdkUtils() {
    }

    /**
     * Returns the single helper, building it and the SDK handle on first use so that later calls
     * reuse one registered API.
     */
    public static WXSdkUtils getInstance() {
        if(mWXSdkUtils == null){
            mWXSdkUtils = new WXSdkUtils();
            // The API is created and registered with the app id only once, together with the first
            // instance.
            if (mIWXAPI == null) {
                mIWXAPI = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WECHAT_APP_ID", true);
                mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
        return mWXSdkUtils;
    }

    /**
     * 微信分享文字
     *
     * @param isSession true为分享到微信好友，否则分享到朋友圈
     * @param text      分享内容
     */
    public void shareText(Activity activity,boolean isSession, String text) {
        try {
            // A true result means WeChat is missing or the network is down; a toast has already
            // been shown, so the share just stops.
            if (checkConfigurationIsInValid(activity)) {
                return;
            }
            WXTextObject wxTextObject = new WXTextObject();
            // The text object carries the title derived by ComMethodHelper, while the description
            // below keeps the full raw text.
            wxTextObject.text = ComMethodHelper.getShareTitle(text);

            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = wxTextObject;
            message.description = text;

            SendMessageToWX.Req sendMessageToWXReq = new SendMessageToWX.Req();
            sendMessageToWXReq.transaction = buildTransaction("TAB_SHARE_TEXT");
            sendMessageToWXReq.message = message;
            // The scene picks the destination: WXSceneSession sends to a chat and WXSceneTimeline
            // posts to Moments.
            sendMessageToWXReq.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            mIWXAPI.sendReq(sendMessageToWXReq);
        } catch (Exception e) {
            setException(e);
        }
    }

    /**
     * 分享图片（微信好友默认分享），如需分享到朋友圈，isSession传false
     */
    public void shareImage(Activity activity,boolean isSession, Bitmap bitmap) {
        try {
            if (checkConfigurationIsInValid(activity)) {
                return;
            }
            // The full bitmap becomes the image payload; a copy scaled to THUMB_SIZE by 400 pixels
            // is compressed into thumbData as the preview.
            WXImageObject wxImageObject = new WXImageObject(bitmap);
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = wxImageObject;
            //设置缩略图
            message.thumbData = MyImageTools.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, 400, true), true);

            SendMessageToWX.Req sendMessageToWXReq = new SendMessageToWX.Req();
            sendMessageToWXReq.transaction = buildTransaction("TAB_SHARE_IMAGE");
            sendMessageToWXReq.message = message;
            sendMessageToWXReq.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            mIWXAPI.sendReq(sendMessageToWXReq);
        } catch (Exception e) {
            setException(e);
        }
    }

    /**
     * 分享图片（微信好友默认分享），如需分享到朋友圈，isSession传false
     */
    public void shareImageUrl(Activity activity,boolean isSession, Bitmap bitmap,String imgUrl) {
        try {
            if (checkConfigurationIsInValid(activity)) {
                return;
            }
            WXImageObject wxImageObject = null;
            // A non-blank imgUrl is sent as an image path; otherwise the bitmap itself becomes the
            // payload, but the thumbnail below is still built from the bitmap in both cases.
            if(StringUtils.isNotBlank(imgUrl)){
                wxImageObject = new WXImageObject();
                wxImageObject.setImagePath(imgUrl);
            }else{
                wxImageObject = new WXImageObject(bitmap);
            }

            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = wxImageObject;
            //设置缩略图
            message.thumbData = MyImageTools.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, 180, true), true);

            SendMessageToWX.Req sendMessageToWXReq = new SendMessageToWX.Req();
            sendMessageToWXReq.transaction = buildTransaction("TAB_SHARE_IMAGE");
            sendMessageToWXReq.message = message;
            sendMessageToWXReq.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            mIWXAPI.sendReq(sendMessageToWXReq);
        } catch (Exception e) {
            setException(e);
        }
    }

    /**
     * 分享链接
     *
     * @param isSession true为分享到微信好友，否则分享到朋友圈
     */
    public void shareWebPage(final Activity activity, final boolean isSession, final String href, final String title, final String description,final String imgUrl) {
        try {
            if (checkConfigurationIsInValid(activity)) {
                return;
            }
            //异步加载
            MyImageTools.getBitmapByImageUrl(imgUrl,true, new OnImageUrlToBitmapListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    // The thumbnail callback may arrive off the main thread, so the message is
                    // built and sent on the activity's UI thread.
                    activity.runOnUiThread(()-> {
                        WXWebpageObject WXWebpageObject = new WXWebpageObject();
                        WXWebpageObject.webpageUrl = href;

                        WXMediaMessage message = new WXMediaMessage(WXWebpageObject);
                        message.title = ComMethodHelper.getShareTitle(title);
                        message.description = description;
                        // The loaded bitmap is used only when a URL was given and loading returned
                        // a bitmap; otherwise the bundled qpy mipmap is the thumbnail, so a blank
                        // imgUrl still produces a thumbnail.
                        if (!StringUtils.isBlank(imgUrl) && bitmap != null) {
                                message.setThumbImage(bitmap);
                        } else {
                            message.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qpy));
                        }

                        SendMessageToWX.Req sendMessageToWXReq = new SendMessageToWX.Req();
                        sendMessageToWXReq.transaction = buildTransaction("TAB_SHARE_IMAGE");
                        sendMessageToWXReq.message = message;
                        sendMessageToWXReq.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        mIWXAPI.sendReq(sendMessageToWXReq);
                    });
                }

                @Override
                public void onError(Exception e) {
                    // A failed image load does not send the share at all; it only logs and shows
                    // the error toast.
                    setException(e);
                }
            });
        } catch (Exception e) {
            setException(e);
        }
    }

    /**
     * 分享链接
     *
     * @param isSession true为分享到微信好友，否则分享到朋友圈
     */
    public void shareWebPage(final Activity activity, final boolean isSession, final String href, final String title, final String description,final int imgResId) {
        try {
            // Unlike the URL variant, this overload checks for a null activity first, since the
            // activity supplies both the UI thread and the resources.
            if (activity == null || checkConfigurationIsInValid(activity)) {
                return;
            }
            activity.runOnUiThread(()-> {
                WXWebpageObject WXWebpageObject = new WXWebpageObject();
                WXWebpageObject.webpageUrl = href;

                WXMediaMessage message = new WXMediaMessage(WXWebpageObject);
                message.title = ComMethodHelper.getShareTitle(title);
                message.description = description;
                // Passing -1 as imgResId selects the default qpy thumbnail; any other value is
                // decoded as a drawable resource id.
                if (imgResId == -1) {
                    message.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qpy));
                } else {
                    message.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), imgResId));
                }

                SendMessageToWX.Req sendMessageToWXReq = new SendMessageToWX.Req();
                sendMessageToWXReq.transaction = buildTransaction("TAB_SHARE_IMAGE");
                sendMessageToWXReq.message = message;
                sendMessageToWXReq.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                mIWXAPI.sendReq(sendMessageToWXReq);
            });
        } catch (Exception e) {
            setException(e);
        }
    }

    /**
     * 分享小程序
     *
     * @param path        小程序路径
     * @param userName    小程序原始id
     * @param webpageUrl  兼容低版本的网页链接
     * @param type        小程序类型
     * @param title       小程序消息title
     * @param description 小程序消息desc
     */
    public void shareWXMiniProgram(Activity activity, String webpageUrl, int type, String userName, String path, String title, String description, Bitmap localBitmap) {
        try {
            if (checkConfigurationIsInValid(activity)) {
                return;
            }
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
            // Maps the caller's type code onto the SDK constant: 1 selects the test build, 2 the
            // preview build, and any other value, including 0, the release build.
            if(type ==1){
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_TEST;// 正式版:0，测试版:1，体验版:2
            }else if(type ==2){
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_PREVIEW;// 正式版:0，测试版:1，体验版:2
            }else{
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            }
            miniProgramObj.userName = userName;     // 小程序原始id
            miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;                    // 小程序消息title
            msg.description = description;        // 小程序消息desc
            // The cover image is encoded by a helper specific to mini programs rather than
            // bmpToByteArray.
            msg.thumbData = MyImageTools.bmpToByteArrayByWXMiniProgram(localBitmap, true); // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            // Mini program shares always go to a chat; there is no isSession switch here.
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到微信会话
            mIWXAPI.sendReq(req);
        } catch (Exception e) {
            setException(e);
        }
    }

    /**
     * Appends the current time in milliseconds to the type so that each request gets a distinct
     * tag, for example "miniProgram" at 12345 ms gives "miniProgram12345"; a null type yields just
     * the digits.
     */
    private String buildTransaction(final String type) {
        return ( type == null ) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Common failure path for every share: the exception is logged at info level and the user sees
     * a generic retry toast.
     */
    private void setException(Exception e) {
        LogUtils.i(e.toString());
        MyToastUtils.toastCenter(AppContext.getContext(),"发送分享异常，请稍后重试");
    }

    /**
     * Requests user-info authorization from WeChat; the result arrives through the SDK's response
     * callback, not as a return value.
     */
    public void getWechatAuthorization() {
        try {
            // Unlike the share methods, this checks only that the app is installed and not network
            // availability.
            if (!mIWXAPI.isWXAppInstalled()) {
                MyToastUtils.toastCenter( AppContext.getContext(),     "未安装微信App，请先安装后使用");
            } else {
                // 发送授权请求
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state string is sent with the request and comes back in the authorization
                // response.
                req.state = "wechat_sdk_demo_test";
                mIWXAPI.sendReq(req);
            }
        } catch (Exception e) {
            setException(e);
        }
    }

    /**
     * 检查配置
     */
    public boolean checkConfigurationIsInValid(Activity activity) {
        // The install check runs only when the shared API exists; with a null API the method goes
        // straight to the network check.
        if (mIWXAPI != null && !mIWXAPI.isWXAppInstalled()) {
            MyToastUtils.toastCenter( AppContext.getContext(),     "未安装微信App，请先安装后使用");
            return true;
        }
        // Without a network connection the request is refused with its own toast, even if WeChat
        // is installed.
        if (!MyNetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            MyToastUtils.toastCenter(AppContext.getContext(),"网络不给力，请检查网络后重试");
            return true;
        }
        return false;
    }

    /**
     * 跳转到小程序
     * @param context         上下文
     * @param weixin_id       小程序原始id
     * @param miniprogramId   小程序页面路径，为空时打开首页
     * @param miniprogramType 小程序类型
     */
    public static void openWXLaunchMiniProgram(Context context,String weixin_id,String miniprogramId,int miniprogramType) {

        // Builds a separate API object from the given context with the same app id, so this launch
        // does not need getInstance to have run.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req ();
        req.userName = weixin_id; // 小程序原始id
        // An empty or null page path leaves req.path unset, so the mini program opens at its home
        // page.
        if(!TextUtils.isEmpty(miniprogramId)){
            req.path = miniprogramId;
        }
        // The type is passed through unchanged, so the caller must use the SDK's numeric codes
        // directly.
        req.miniprogramType = miniprogramType;  // 正式版：0，开发版：1，体验版：2
        api.sendReq(req);
    }

}
