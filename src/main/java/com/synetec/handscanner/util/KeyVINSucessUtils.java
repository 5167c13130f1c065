/*
 * Charges one user point on a remote service after a VIN recognition. The single method builds a
 * Paramats request with the current user's rentid and picks the "features" value from the
 * "VINRecognitionPag" entry in AppContext, then sends it through ApiCaller2. Both success and
 * failure reset that entry to 0, so later calls send "discernImage" unless the entry is set to "1"
 * again.
 */
package com.synetec.handscanner.util;

import android.content.Context;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;

public class KeyVINSucessUtils {
    public static KeyVINSucessUtils keyVINSucessUtils;

    public static KeyVINSucessUtils getInstence() {
        if (keyVINSucessUtils == null) {
            keyVINSucessUtils = new KeyVINSucessUtils();
        }
        return keyVINSucessUtils;
    }

    /*
    *  VIN识别后扣除用户积分
    * */
    public void setUserPointActionConsumptionUserPiont(Context context) {
        // The context must be a BaseActivity; when no user is logged in, no request is sent.
        if (((BaseActivity) context).mUser != null) {
            Paramats paramats = new Paramats("UserPointAction.ConsumptionUserPiont", ((BaseActivity) context).mUser.rentid);
            paramats.setParameter("point", "1");
            paramats.setParameter("scene", "4");
            // A missing entry becomes "", which selects "discernImage"; only the exact string "1"
            // selects "getVinData".
            String vinRecognitionPag = AppContext.getInstance().get("VINRecognitionPag")!=null?AppContext.getInstance().get("VINRecognitionPag").toString():"";
            if (StringUtil.isSame(vinRecognitionPag,"1")){
                paramats.setParameter("features", "getVinData");

            }else {
                paramats.setParameter("features", "discernImage");
            }
            paramats.setParameter("isForm","1");
            // Sends empty strings for company id and user name when AppContext holds no user bean.
            paramats.setParameter("xpartId", AppContext.getInstance().getUserBean()!=null? AppContext.getInstance().getUserBean().xpartscompanyid:"");
            paramats.setParameter("userName",AppContext.getInstance().getUserBean()!=null? AppContext.getInstance().getUserBean().username:"");
            paramats.setParameter("ip", CommonUtil.getIPAddress(context));
            new ApiCaller2(new OnHttpListener() {
                @Override
                public void onRequestPrepared() {
                }

                @Override
                public void onResponseSuccess(String result) {
                    // Reset on both outcomes, so one recognition flagged as "1" affects only the
                    // next charge.
                    AppContext.getInstance().put("VINRecognitionPag", 0);
                }

                @Override
                public void onResponseFailed(String result) {
                    AppContext.getInstance().put("VINRecognitionPag", 0);
                }
            }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
        }
    }
}
