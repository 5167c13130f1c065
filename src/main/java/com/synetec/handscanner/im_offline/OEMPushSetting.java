/*
 * Registers this device for offline IM push. initPush switches on HMS push, then on a background
 * thread reads the app id from the AppGallery Connect config, requests an HMS token and hands it
 * to setPushTokenToTIM. That method pairs the token with a business id in a V2TIMOfflinePushConfig
 * and reports it to the Tencent IM offline push manager. Nothing is registered unless
 * BrandUtil.getInstanceType() returns 2001, and every outcome is only logged.
 */
package com.synetec.handscanner.im_offline;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;

public class OEMPushSetting {
    private static final String TAG = "qpy：" + OEMPushSetting.class.getSimpleName();
    /**
     * Business id sent with the token; it stays 0 unless the brand check in setPushTokenToTIM
     * assigns the configured value.
     */
    private long mBussinessId = 0;

    /**
     *1、判断厂商进行初始化
     * @param context
     */
    public void initPush(final Context context) {
        if (BrandUtil.getInstanceType() == 2001) {
            //华为
            HmsMessaging.getInstance(context).turnOnPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.e(TAG , "huawei turnOnPush Complete");
                            } else {
                                Log.e(TAG , "huawei turnOnPush failed: ret=" + task.getException().getMessage());
                            }
                        }
                    });

            // getToken blocks, so it runs on a separate thread; the asynchronous turnOnPush above
            // is not awaited before the token request starts.
            new Thread() {
                @Override
                public void run() {
                    try {
                        //app iD 在AppGallery Connect上获取
                        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                        String pushToken = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                        Log.e(TAG , "huawei get token:" + pushToken);
                        // The token can come back empty, in which case setPushTokenToTIM logs it
                        // and returns without reporting anything.
                        setPushTokenToTIM(pushToken);
                    } catch (ApiException e) {
                        Log.e(TAG , "huawei get token failed, " + e);
                    }
                }
            }.start();
        }
    }

    /**
     * 将厂商推送Token上报给IM
     * @param token
     */
    void setPushTokenToTIM(final String token) {
        // TextUtils.isEmpty is true for both null and "", so neither kind of token is ever sent to
        // IM.
        if(TextUtils.isEmpty(token)){
            Log.e(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        if (BrandUtil.getInstanceType() == 2001) {//华为
            mBussinessId = PrivateConstants.huaweiPushBussinessId;
        }

        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(mBussinessId, token);
        Log.e(TAG, "setOfflinePushConfig businessID = " + mBussinessId + " pushToken = " + token);
        // The outcome of the report is only logged, and a failed report is not retried.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "上报im离线token err code = " + code + " desc = " + ErrorMessageConverter.convertIMError(code, desc));

            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "上报im离线token success---"+token);
            }
        });
    }
}
