/*
 * Static helpers for a company's enterprise account. One path loads recommended accounts and shows
 * them in a follow dialog. Another sends follow and unfollow requests, then posts refresh events
 * on the event bus. Others look up a mini program id and launch it with a page path chosen by
 * event type. A menu dialog inside a running light app offers share, pin to home screen, follow
 * and reload; it reads the page state that MriverInitImpl keeps in static fields and the company
 * JSON cached in MySPUtils, and its follow action writes that JSON back.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ariver.app.api.App;
import com.mj_library.R;
import com.mpaas.mriver.api.app.MriverApp;
import com.mpaas.mriver.engine.MRRender;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.bean.QpyCompanyInfoSBean;
import com.synetec.android.common.event.OnIMFollowEnterResultEvent;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.helper.listener.OnImageUrlToBitmapListener;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.ui.mpaas.init.MriverInitImpl;
import com.synetec.handscanner.ui.start.MiniProgramDialogActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.TextViewUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.synetec.handscanner.util.image.MyImageTools;
import com.synetec.handscannerupdate.basis.model.bean.XCXInfoBean;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.synetec.handscannerupdate.first.homepage.adapter.QPYEnterAccountListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

/**
 * Every member is static, so callers use these helpers without creating an instance.
 */
public class EnterpriseAccountHelper {
    /**
     * 设置切换企业分享场景的企业名称
     *
     * @param tvName
     * @param switch_name
     */
    public static void setSwitchEnterName(TextView tvName, String switch_name) {
        String finalName = "";
        // An empty or null name gives an empty string instead of a bare "@"; for example "Shop"
        // becomes "@Shop".
        if (!TextUtils.isEmpty(switch_name)) {
            finalName = "@" + switch_name;
        }
        MyTextUtils.setText(tvName, finalName);
    }

    /**
     * @desc 展示推荐的企业号列表平层对话框
     *
     * @param activity
     * @param user
     * @param beanList
     */
    public static void showRecommendEnterAccountListDialog(Activity activity, User user, List<QpyCompanyInfoBean> beanList) {
        // The dialog style and the close button id come from the library R class, while the
        // layout, list and container ids come from the app R class.
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.layout_dialog_recom_follow_enterprise_account);
        LinearLayout llListLayout = dialog.findViewById(com.synetec.handscanner.R.id.llListLayout);
        RecyclerView rvEnterAccountList = dialog.findViewById(com.synetec.handscanner.R.id.rvEnterAccountList);
        // A failure while wiring the list or the listeners is only printed, because the style and
        // show calls after the try still run and display the dialog.
        try {
            ComMethodHelper.setRvLayoutManager(activity, rvEnterAccountList);
            QPYEnterAccountListAdapter adapter = new QPYEnterAccountListAdapter(beanList);
            rvEnterAccountList.setAdapter(adapter);
            adapter.addChildClickViewIds(com.synetec.handscanner.R.id.tvFollowBtn);
            // The position check skips clicks on rows beyond the list. Every child click closes
            // the dialog right away, before the follow request answers, but the success callback
            // still updates the bean and the row.
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                if (beanList.size() > 0 && position < beanList.size()) {
                    QpyCompanyInfoBean bean = beanList.get(position);
                    int isfollow = bean.getIsfollow();// 是否已关注，0:未关注，1：已关注
                    if (view.getId() == com.synetec.handscanner.R.id.tvFollowBtn) {// 去关注
                        // flag 1：关注工坊，-1：取消关注
                        final int finalFlag = isfollow == 1 ? -1 : 1;
                        toAddOrDelCompanyFollow(activity, user, bean.getCompanyid(), finalFlag, s -> {
                            // Writes false to the first-show preference only after a successful
                            // follow call; closing with the X button writes the same value.
                            MySPUtils.saveIsFirstShowRecomEnterAccoListDialog(false);
                            bean.setIsfollow(1);
                            adapter.notifyItemChanged(position);
                        });
                    }
                }
                dialog.dismiss();
            });
            // 设置列表高度
            if (beanList.size() > 8) {
                MyDialogUtils.setLinearLayoutHeight(activity, llListLayout, 0.7);
            }
            dialog.findViewById(R.id.ivDialogClose).setOnClickListener(v -> {
                MySPUtils.saveIsFirstShowRecomEnterAccoListDialog(false);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Touching outside does not close this dialog, so the close button or a row click is the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * @desc 获取推荐关注的企业号
     *
     * @param activity
     * @param user
     */
    public static void getRecommendEnterAccountList(Activity activity, User user) {
        // The request goes out under the user's rentid and asks for page 1 with up to 99 entries;
        // no later page is ever requested.
        Paramats paramats = new Paramats("CompanyAction.GetRecommendCompanyAccount", user.rentid);
        Pager pager = new Pager();// 分页
        pager.PageIndex = 1;
        pager.PageSize = 99;
        paramats.Pager = pager;
        new ApiCaller2(new CommHttpCallback(false) {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // A response that cannot be parsed ends here silently, with no dialog and no
                // message.
                if (rv == null) return;
                // Rows come from the "dt" table. The dialog opens only when at least one row
                // arrives, so an empty result shows nothing.
                List<QpyCompanyInfoBean> beanList = rv.getPersons("dt", QpyCompanyInfoBean.class);
                if (beanList != null && beanList.size() > 0) {
                    showRecommendEnterAccountListDialog(activity, user, beanList);
                }
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * @desc 关注或取消关注企业号，flag 1：关注工坊，-1：取消关注
     *
     * @param activity
     * @param user
     * @param xpartsid
     * @param flag
     * @param listener
     */
    public static void toAddOrDelCompanyFollow(Activity activity, User user, String xpartsid, int flag, OnResponseListener listener) {
        // The request carries the target company id, the action flag (1 or -1) and the user's own
        // company id.
        Paramats paramats = new Paramats("CompanyAction.AddCompanyFollow", user.rentid);
        paramats.setParameter("xpartsid", xpartsid);
        paramats.setParameter("flag", flag);
        paramats.setParameter("userxpartsid", user.xpartscompanyid);
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv == null) return;
                // The toast shows the server message, or "操作成功" when the message is null.
                MyToastUtils.toastBottomView(AppContext.getContext(), rv.Message == null ? "操作成功" : rv.Message);
                // The listener always gets the fixed text "操作成功", not the server message, and only
                // after a response that parses. A failed request never calls it.
                if (listener != null) listener.onResult("操作成功");
                // Refresh events go out after the listener runs, so a listener that changes cached
                // state does so before subscribers reload.
                MyEventBusUtils.post(new OnRefreshTabTwoFragmentEvent(0));
                MyEventBusUtils.post(new OnRefreshDataEvent(1));
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * @desc 关注或取消关注企业号，flag 为当前关注状态，1：已关注则取消关注，否则关注
     *
     * @param user
     * @param flag
     */
    public static void toAddOrDelCompanyFollow(User user, String xpartsid, int flag) {
        // Unlike the overload above, this flag is the current follow state, and the action is
        // derived from it below.
        Paramats paramats = new Paramats("CompanyAction.AddCompanyFollow", user.rentid);
        paramats.setParameter("xpartsid", xpartsid);
        // A current state of 1 sends -1 (unfollow); any other value, for example 0, sends 1
        // (follow).
        int followFlag = flag == 1 ? -1 : 1;
        paramats.setParameter("flag", followFlag);
        paramats.setParameter("userxpartsid", user.xpartscompanyid);
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv == null) return;
                MyToastUtils.toastBottomView(AppContext.getContext(), rv.Message == null ? "操作成功" : rv.Message);
                // The new state sent with the company id is the reverse of the old one: 1 becomes
                // 0, and anything else becomes 1. With no listener, events are the only way
                // callers learn the result.
                int newFlag = flag == 1 ? 0 : 1;
                MyEventBusUtils.post(new OnIMFollowEnterResultEvent(xpartsid, newFlag));
                MyEventBusUtils.post(new OnRefreshTabTwoFragmentEvent(0));
                MyEventBusUtils.post(new OnRefreshDataEvent(1));
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * 获取小程序原始Id
     *
     * @param companyRentId
     * @param listener
     */
    public static void getXpartsXCXOriginalIdByRentId(String companyRentId, OnResponseListener listener) {
        // The company rentid is used both as the request's rentid and as an explicit rentId
        // parameter, and miniType is fixed to "marketProds".
        Paramats paramats = new Paramats("AppImageAction.GetXpartsAppidByRentId", companyRentId);
        paramats.setParameter("miniType", "marketProds");
        paramats.setParameter("rentId", companyRentId);
        // This callback uses the default constructor and does not call super.onResponseSuccess,
        // unlike the follow requests. Its failure handler is empty, so the listener never hears
        // about errors.
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv == null) return;
                // Rows are read from "table". Only the first row's user_name is passed on, and a
                // null or empty list produces no callback.
                List<XCXInfoBean> infoBeanList = rv.getPersons("table", XCXInfoBean.class);
                if (infoBeanList != null && infoBeanList.size() > 0) {
                    String user_name = infoBeanList.get(0).getUser_name();
                    if (listener != null) listener.onResult(user_name);
                }
            }

            @Override
            public void onResponseFailed(String result) {
            }
        }).entraceSimple("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getContext(), false);
    }

    /**
     * @desc openWeChatMiniProgram
     *
     * @param eventType
     * @param originalId
     * @param companyInfoBean
     */
    public static void openWeChatMiniProgram(int eventType, String originalId, QpyCompanyInfoBean companyInfoBean) {
        // An empty or null id is logged and nothing is launched.
        if (TextUtils.isEmpty(originalId)) {
            MyLogUtils.e("openWeChatMiniProgram() 小程序原始Id为空！");
            return;
        }
        String page_path = "";// 小程序页面路径
        if (companyInfoBean != null) {
            // Event types 1 to 6 each pick one page field from the bean. Any other value keeps the
            // empty path.
            switch (eventType) {
                case 1:// 购物券
                    page_path = companyInfoBean.getPageto_voucher();
                    break;
                case 2:// 优惠券
                    page_path = companyInfoBean.getPageto_voucher0();
                    break;
                case 3:// 卡包
                    page_path = companyInfoBean.getPageto_lottery();
                    break;
                case 4:// 充值中心
                    page_path = companyInfoBean.getPageto_recharge();
                    break;
                case 5:// 积分商城
                    page_path = companyInfoBean.getPageto_integralmall();
                    break;
                case 6:// 活动
                    page_path = companyInfoBean.getPageto_activity();
                    break;
            }
            // The chain id is appended with a leading "&" to whatever path was picked. For
            // example, "pages/a?x=1" with chain id "9" gives "pages/a?x=1&chainid=9", and an
            // unmatched event type gives "&chainid=9".
            if (StringUtils.isNotBlank(companyInfoBean.getChainid())) {
                page_path += "&chainid=" + companyInfoBean.getChainid();
            }
        }
        MyLogUtils.d("小程序原始Id：" + originalId + "  小程序页面路径：" + page_path);
        // The launch uses the application context, so no activity has to be alive.
        ComMethodHelper.openWXLaunchMiniProgram(AppContext.getContext(), "YOUR_WX_APP_ID", originalId, page_path);
    }

    /**
     * @desc openWeChatMiniProgram
     *
     * @param originalId
     * @param page_path
     */
    public static void openWeChatMiniProgram(String originalId, String page_path, String chainId) {
        // Unlike the first overload, this check also rejects whitespace-only ids, and it returns
        // without logging.
        if (!StringUtils.isNotBlank(originalId)) {
            return;
        }
        // The chain id is appended in the same "&chainid=" form as in the overload above.
        if (StringUtils.isNotBlank(chainId)) {
            page_path += "&chainid=" + chainId;
        }
        MyLogUtils.d("小程序原始Id：" + originalId + "  小程序页面路径：" + page_path);
        ComMethodHelper.openWXLaunchMiniProgram(AppContext.getContext(), "YOUR_WX_APP_ID", originalId, page_path);
    }

    /**
     * @desc 显示关注微信小程序店铺圆角平层
     *
     * @param activity
     * @param infoBean
     */
    public static void showMiniProgramMoreMenuDialog(Activity activity, QpyCompanyInfoBean infoBean) {
        // The infoBean argument is not read. Everything shown comes from the company JSON cached
        // in preferences.
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.layout_dialog_xcx_follow_store_more_menu);
        ImageView ivEnterLogo = dialog.findViewById(com.synetec.handscanner.R.id.ivEnterLogo);
        TextView tvEnterName = dialog.findViewById(com.synetec.handscanner.R.id.tvEnterName);
        TextView tvEnterRating = dialog.findViewById(com.synetec.handscanner.R.id.tvEnterRating);
        TextView tvEnterRatingKey = dialog.findViewById(com.synetec.handscanner.R.id.tvEnterRatingKey);
        TextView tvMenu1 = dialog.findViewById(com.synetec.handscanner.R.id.tvMenu1);
        TextView tvMenu2 = dialog.findViewById(com.synetec.handscanner.R.id.tvMenu2);
        TextView tvMenu3 = dialog.findViewById(com.synetec.handscanner.R.id.tvMenu3);
        TextView tvMenu4 = dialog.findViewById(com.synetec.handscanner.R.id.tvMenu4);
        try {
            // 企业号信息
            QpyCompanyInfoSBean parsedBean = MyGsonUtils.parseJSON(MySPUtils.getCompanyInfoS(), QpyCompanyInfoSBean.class);
            // A missing or unparseable cache gives an empty bean, so the getters below return its
            // defaults instead of failing on null.
            QpyCompanyInfoSBean infoSBean = parsedBean == null ? new QpyCompanyInfoSBean() : parsedBean;
            MyTextUtils.setText(tvEnterName, infoSBean.getCompanyname());
            MyGlideUtils.getInstance().showImage(activity, ivEnterLogo, infoSBean.getCompanyLogoUrl());
            MyTextUtils.setText(tvEnterRatingKey, "");
            // 判断是否已关注
            // 关注工坊
            String companyid = infoSBean.getCompanyid();
            int isfollow = infoSBean.getIsfollow();// 是否已关注，0:未关注，1：已关注
            // A state of 0 shows "关注店铺", and any other value shows "已关注".
            MyTextUtils.setText(tvMenu3, isfollow == 0 ? "关注店铺" : "已关注");
            // 设置列表项图片
            if (MriverInitImpl.sPageShareTag == 1) {// 可以进行分享，发送对应页面的图片链接，前提当前是小程序请求
                TextViewUtils.setTextDrawable(activity, com.synetec.handscanner.R.drawable.ic_xcx_zhuanfa, tvMenu1);
                tvMenu1.setTextColor(Color.parseColor("#20242E"));
            } else {// 不能进行分享
                TextViewUtils.setTextDrawable(activity, com.synetec.handscanner.R.drawable.ic_xcx_zhuanfa_no, tvMenu1);
                tvMenu1.setTextColor(Color.parseColor("#CECFD1"));
            }
            tvMenu1.setOnClickListener(v -> {
                dialog.dismiss();
                shareToFriends(activity, tvMenu1, infoSBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvMenu2.setOnClickListener(v -> {
                dialog.dismiss();
                dddToDesktop(activity, infoSBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvMenu3.setOnClickListener(v -> {
                // Uses the follow state captured when the dialog was built. On success, the cached
                // bean's state is flipped and written back to preferences, so the next menu shows
                // the new label. The dialog closes without waiting for the reply.
                int finalFlag = isfollow == 1 ? -1 : 1;
                User user = DataUtil.findCurrentUser(AppContext.getContext());
                toAddOrDelCompanyFollow(activity, user, companyid, finalFlag, s -> {
                    infoSBean.setIsfollow(isfollow == 1 ? 0 : 1);
                    MySPUtils.saveCompanyInfoS(MyGsonUtils.objectToJson(infoSBean));
                });
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvMenu4.setOnClickListener(v -> {
                // The reload starts before the dismiss, but the relaunch itself is posted with a
                // delay on the menu view.
                reloadMriverApp(activity, tvMenu4, infoSBean);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            dialog.findViewById(com.synetec.handscanner.R.id.tvCancleBtn).setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the recommend dialog, this one also closes when the user touches outside it.
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * @desc 分享到朋友
     *
     * @param activity
     * @param tvMenu1
     * @param infoSBean
     */
    public static void shareToFriends(Activity activity, TextView tvMenu1, QpyCompanyInfoSBean infoSBean) {
        MyLogUtils.i("MriverInitImpl.sPagePath: " + MriverInitImpl.sPagePath);
        MyLogUtils.i("MriverInitImpl.sPageShareTag: " + MriverInitImpl.sPageShareTag);
        // Sharing needs both the share tag set to 1 and a stored page. Otherwise the method
        // returns with no message to the user.
        if (MriverInitImpl.sPageShareTag == 1 && MriverInitImpl.sPage != null) {
            infoSBean.setPagePath(MriverInitImpl.sPagePath);
            // The page's render is cast to MRRender to reach its WebView, and the whole page is
            // captured as a Picture.
            Picture picture = ((MRRender) MriverInitImpl.sPage.getRender()).getWebView().capturePicture();
            if (picture != null) {
                // The bitmap matches the picture size, with 2 bytes per pixel in ARGB_4444. For
                // example, 1080×1920 uses 4,147,200 bytes. A picture with zero width or height
                // makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                picture.draw(canvas);
                if (bitmap != null) {
                    // The captured bitmap is uploaded, and the returned image URL becomes the
                    // share cover before the next screen opens.
                    ImageUploadHelper.uploadImageOfBitmap(activity, bitmap, false, false, s -> {
                        MyLogUtils.i("获取上传的图片地址：" + s);
                        infoSBean.setCoverImageUrl(s);
                        Intent intent = new Intent(activity, BookListAddGroupUpdateActivity.class);
                        ArrayList<BookListUpdateBean> bean = new ArrayList<>();
                        // Page code 11, a selection size of 1 and the company JSON go to the group
                        // picker. Request code 264 sends its result back to this activity's
                        // onActivityResult.
                        intent.putExtra("pag", 11);
                        intent.putExtra("selectMoreSize", 1);
                        intent.putExtra("mpaas_comp_info_s", MyGsonUtils.objectToJson(infoSBean));
                        // An empty list is stored in ListBookDetails before the picker starts.
                        ListBookDetails.setBean(bean);
                        activity.startActivityForResult(intent, 264);
                    });
                }
            }
        }
    }

    /**
     * @desc 重新启动轻应用
     *
     * @param tvMenu4
     * @param infoSBean
     */
    public static void reloadMriverApp(Activity activity, TextView tvMenu4, QpyCompanyInfoSBean infoSBean) {
        //结束当前的小程序
        Stack<App> appStack = MriverApp.getAppStack();
        // Every light app on the stack is exited, not only the current one.
        for (int i = 0; i < appStack.size(); i++) {
            App app = appStack.get(i);
            if (app != null) {
                app.exit();
            }
        }
        //重新启动小程序
        if (tvMenu4 != null) {
            // The restart happens only when the view is non-null; with a null view the apps exit
            // and nothing is relaunched. The 300 ms delay gives the exits time to run before the
            // same company app is started again with the cached bean's fields.
            tvMenu4.postDelayed(() -> {
                MiniProgEventHelper.startAppForMiniProgramByReload(
                        activity,
                        infoSBean.getCompanyid(),
                        infoSBean.getCompanyname(),
                        infoSBean.getCompanyLogoUrl(),
                        infoSBean.getRentid(),
                        infoSBean.getChainid(),
                        infoSBean.getIsfollow(),
                        infoSBean.getYearauthstate()
                );
            }, 300);
        }
    }

    /**
     * @desc 添加到桌面
     *
     * @param activity
     * @param infoSBean
     */
    public static void dddToDesktop(Activity activity, QpyCompanyInfoSBean infoSBean) {
        // Below API 26 this does nothing and shows no dialog. On 26 and above, the notice appears
        // right after the pin request is made, not after it succeeds, which is why it says "已尝试".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createShortCutByO(activity, infoSBean);
            MyDialogUtils.showCommonSimpleDialog(activity, "已尝试添加到桌面", "若添加失败，请前往系统设置，为手机助手\n打开\"创建桌面快捷方式\"的权限后再试",
                    "取消", "我知道了", null);
        }
    }

    /**
     * @desc 适配Android8.0
     *
     * @param context
     * @param infoSBean
     */
    public static void createShortCutByO(Activity context, QpyCompanyInfoSBean infoSBean) {
        // A null bean is logged and returns before any shortcut work.
        if (infoSBean == null) {
            MyLogUtils.e("添加桌面失败，企业信息为空！");
            return;
        }
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        // Launcher support is checked once on the calling thread, before the icon loads. The
        // callback only reads that captured value.
        boolean pinShortcutSupported = shortcutManager.isRequestPinShortcutSupported();// 启动器是否支持固定快捷方式
        MyLogUtils.i("启动器是否支持固定快捷方式: " + pinShortcutSupported);
        // The logo loads asynchronously. The shortcut is built inside runOnUiThread, and a null
        // bitmap falls back to the bundled white logo.
        MyImageTools.getBitmapByImageUrl(infoSBean.getCompanyLogoUrl(), true, new OnImageUrlToBitmapListener() {
            @Override
            public void onFinish(final Bitmap bitmap) {
                try {
                    context.runOnUiThread(() -> {
                        Bitmap finalBitmap = bitmap;
                        if (finalBitmap == null) {
                            finalBitmap = BitmapFactory.decodeResource(context.getResources(), com.synetec.handscanner.R.drawable.ic_logo_bg_white);
                        }
                        if (pinShortcutSupported) {
                            Intent intent = new Intent(context, MiniProgramDialogActivity.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.putExtra("enterprise_info_s", MyGsonUtils.objectToJson(infoSBean));
                            // The company id is the shortcut id. The intent reopens
                            // MiniProgramDialogActivity with the company JSON under
                            // "enterprise_info_s", and the company name serves as both the short
                            // and long label.
                            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, infoSBean.getCompanyid())
                                    .setIcon(Icon.createWithBitmap(finalBitmap))
                                    .setShortLabel(infoSBean.getCompanyname())
                                    .setLongLabel(infoSBean.getCompanyname())
                                    .setIntent(intent)
                                    .build();
                            // After a successful pin, the launcher fires this broadcast to
                            // CallBackReceiver. It uses request code 0 with FLAG_UPDATE_CURRENT,
                            // so each request reuses the same PendingIntent.
                            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, CallBackReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                            shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
                        } else {
                            MyToastUtils.toastBottomView(AppContext.getContext(), "设备不支持在桌面创建快捷图标！");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogUtils.e("createShortCutByO() error: " + e.toString());
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed logo load is only printed; no shortcut is requested and the user sees
                // nothing beyond the notice already shown.
                e.printStackTrace();
            }
        });

    }

    /**
     * The receiver is the target of the pin callback intent and only logs that the callback
     * arrived.
     */
    static class CallBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogUtils.i("onReceive: 固定快捷方式的回调");
        }
    }
}
