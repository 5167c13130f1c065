/*
 * Umeng share callback that answers each share outcome with a bottom toast. onStart does nothing.
 * For the WEIXIN and WEIXIN_CIRCLE platforms the message leaves out the platform. For any other
 * platform it starts with the platform's string form.
 */
package com.synetec.handscanner.util.helper;

import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyUMShareListener implements UMShareListener {
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

        // This uses equals on the platform argument, so a null platform would throw here; the same
        // holds in onError and onCancel. For example, SHARE_MEDIA.QQ would produce "QQ 分享成功啦".
        if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            MyToastUtils.toastBottomView(AppContext.getContext(), "分享成功啦");
        } else {
            MyToastUtils.toastBottomView(AppContext.getContext(), platform + " 分享成功啦");
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            MyToastUtils.toastBottomView(AppContext.getContext(), "微信分享失败啦");
        } else {
            MyToastUtils.toastBottomView(AppContext.getContext(), platform + " 分享失败啦");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

        if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            MyToastUtils.toastBottomView(AppContext.getContext(), "分享取消了");
        } else {
            MyToastUtils.toastBottomView(AppContext.getContext(), platform + " 分享取消了");
        }
    }
}
