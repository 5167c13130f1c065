/*
 * Shows one banner image inside a pager and, when an image described by GetAppImgInfo is tapped,
 * works out which WeChat mini program to open through two chained server requests. The image
 * source is pic, set by the constructor or restored from the saved state. A tap calls
 * getMainChain, whose success reply feeds a company id into getAppImageActionGetXpartsAppid. That
 * second request reports back through the UserNameShareSucess callback stored on the fragment,
 * which either launches the mini program or, on failure, opens the shop link in HjWeiShopActivity.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BannerFragment extends BaseFragment implements View.OnClickListener {

    public static final int FIRST_BANNER_TYPE = 0;
    /**
     * Holds a GetAppImgInfo, a string holding a drawable resource id, or an image address string;
     * it must be Serializable because onSaveInstanceState stores it that way.
     */
    Object pic;
    int position;
    int type;//类型
    private Context context;//上下文

    public BannerFragment() {
    }

    /**
     * Values passed here are lost when the system recreates the fragment through the empty
     * constructor, so onCreateView falls back to getActivity for context and to the saved bundle
     * for pic.
     */
    public BannerFragment(Context context, Object pic, int position, int type) {
        Log.e("手机助手打印--", "pic---->>" + pic + "");
        this.context = context;
        this.pic = pic;
        this.position = position;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        if (context == null) {
            context = getActivity();
        }
        // Only pic is restored after recreation; position and type are not saved, so they reset to
        // zero.
        if (savedInstanceState != null) {
            pic = savedInstanceState.get("pic");
        }
        ImageView imgView = (ImageView) view.findViewById(R.id.img_fragment_banner);
        // Picks the image source by type. For example, pic "12" parses to a positive number and is
        // shown as resource 12 directly, and a GetAppImgInfo loads its imageurl. Anything else is
        // loaded as an address, with null becoming an empty string.
        if (pic instanceof GetAppImgInfo) {
            MyUILUtils.displayImage(((GetAppImgInfo) pic).imageurl, imgView);
        } else if (pic != null && StringUtil.parseInt(pic.toString()) > 0) {
            imgView.setImageResource(StringUtil.parseInt(pic.toString()));
        } else {
            MyUILUtils.displayImage(pic != null ? pic.toString() : "", imgView);
        }
        imgView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_fragment_banner) {
            if (pic instanceof GetAppImgInfo) {
                final GetAppImgInfo getAppImgInfo = (GetAppImgInfo) pic;
                // Banners with pag equal to 1 open nothing on tap.
                if (getAppImgInfo.pag != 1) {

                    getMainChain(getAppImgInfo.mini_type, new UserNameShareSucess() {
                        @Override
                        public void sucessUserName(String mini_code, String user_name, String url) {
                            // mini_code is the app id registered with the WeChat SDK; the release
                            // type opens the published mini program at the path url.
                            IWXAPI api = WXAPIFactory.createWXAPI(context, mini_code);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = user_name;// 原始微信ID
                            req.path = url;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }

                        @Override
                        public void failueUserName() {
                            // Fallback when no mini program can be resolved: opens the banner's
                            // linkurl in the shop screen, or nothing when that link is empty.
                            String weidianurl = getAppImgInfo.linkurl;
                            if (!StringUtil.isEmpty(weidianurl)) {
                                Intent intent = new Intent(context, HjWeiShopActivity.class);
                                intent.putExtra("weidianurl", weidianurl);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
        // Click tracking runs for every click, including taps that open nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("pic", (Serializable) pic);
    }

    /**
     * Stores the callback in the field first, because the follow-up request in
     * getAppImageActionGetXpartsAppid reads it from there rather than receiving it as an argument.
     * The loading dialog shown here stays up across both requests and is dismissed by whichever
     * step ends the chain.
     */
    public void getMainChain(final String mini_type, final UserNameShareSucess userNameShareSucess) {
        this.userNameShareSucess = userNameShareSucess;
        showLoadDialog();
        Paramats p = new Paramats("XtChainAction.GetMainChain", mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String text) {
                ReturnValue value = GsonUtil.getPerson(text, ReturnValue.class);
                String id = "";
                String xpartscompanyid = "";
                List<Map<String, Object>> data = null;
                if (value != null) {
                    data = value.getDataTableFieldValue("dt");
                }
                // Only the first row of the dt table is read; an empty or missing table leaves
                // xpartscompanyid empty, which dismisses the dialog and ends in failueUserName.
                if (data != null && data.size() != 0) {
                    id = data.get(0).get("id") != null ? data.get(0).get("id").toString() : "";
                    xpartscompanyid = data.get(0).get("xpartscompanyid") != null ? data.get(0).get("xpartscompanyid").toString() : "";
                }
                if (!StringUtil.isEmpty(xpartscompanyid)) {
                    getAppImageActionGetXpartsAppid(xpartscompanyid, mini_type);
                } else {
                    dismissLoadDialog();
                    if (userNameShareSucess != null) {
                        userNameShareSucess.failueUserName();
                    }
                }
            }

            @Override
            public void onResponseFailed(String text) {
                // Shows the server's message when the error body parses, then falls back the same
                // way as an empty result.
                dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(text, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                }
                if (userNameShareSucess != null) {
                    userNameShareSucess.failueUserName();
                }

            }
        });
        caller.entrace(Constant.getErpUrl(context), p, context, false);
    }

    /**
     * Read by the second request's listener and assigned only in getMainChain, so
     * getAppImageActionGetXpartsAppid called on its own reports to whatever callback was stored
     * last, or to none while it is null.
     */
    UserNameShareSucess userNameShareSucess;

    public interface UserNameShareSucess {
        void sucessUserName(String id, String username, String url);

        void failueUserName();
    }

    /**
     * Looks up the mini program for the company id and mini type, sending them as xpartsId and
     * miniType.
     */
    public void getAppImageActionGetXpartsAppid(String xpartscompanyid, String type) {
        Paramats p = new Paramats("AppImageAction.GetXpartsAppid", mUser.rentid);
        p.setParameter("xpartsId", xpartscompanyid);
        p.setParameter("miniType", type);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String text) {
                dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(text, ReturnValue.class);
                String user_name = "";
                String indexUrl = "";
                String mini_code = "";
                List<Map<String, Object>> data = null;
                if (value != null) {
                    data = value.getDataTableFieldValue("table");
                }
                // The first row of table supplies the page path and the mini program user name;
                // the app id is filled only when a row exists. Success depends on user_name alone,
                // so a row without indexUrl still launches with an empty path.
                if (data != null && data.size() != 0) {
                    indexUrl = data.get(0).get("indexUrl") != null ? data.get(0).get("indexUrl").toString() : "";
                    user_name = data.get(0).get("user_name") != null ? data.get(0).get("user_name").toString() : "";
                    mini_code = "YOUR_WECHAT_APP_ID";
                }
                if (!StringUtil.isEmpty(user_name)) {
                    if (userNameShareSucess != null) {
                        userNameShareSucess.sucessUserName(mini_code, user_name, indexUrl);
                    }
                } else {
                    if (userNameShareSucess != null) {
                        userNameShareSucess.failueUserName();
                    }
                }
            }

            @Override
            public void onResponseFailed(String text) {
                dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(text, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(context, value.Message);
                }
                if (userNameShareSucess != null) {
                    userNameShareSucess.failueUserName();
                }
            }
        });
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", p, context, false);
    }

}
