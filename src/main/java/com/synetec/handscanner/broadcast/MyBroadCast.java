/*
 * Turns JPush broadcasts into app actions for the signed-in user: received notifications update
 * the unread counter, speak voice prompts, post event-bus events or, in the foreground, sign the
 * user out, while opened notifications navigate to the matching screen. The JSON extra is parsed
 * both as SafeKeyModel and as Extras, and the first matching branch wins. Many routes first call
 * an app-service or ERP action through ApiCaller2 and open the screen from a DefaultHttpCallback
 * subclass. Warehouse tasks chain lookup, claim and user-name requests, serialized by the shared
 * isButtonClick flag, and fields carry the context and enquiry data from onReceive into these
 * callbacks.
 */
package com.synetec.handscanner.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.EachMessageListActivity;
import com.synetec.handscanner.manage.ui.InquryOfferActivity;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.manage.ui.QpyunMessageDetailActivity;
import com.synetec.handscanner.model.Extras;
import com.synetec.handscanner.model.GetCloudPurchaseParameters;
import com.synetec.handscanner.model.GetEnquiryOrdersForMobile;
import com.synetec.handscanner.model.GetPlatMsgList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.SafeKeyModel;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MainActivity;
import com.synetec.handscanner.ui.StartActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoWorkFlowActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromInfoActivity;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.market.PaymentWebViewActivity;
import com.synetec.handscannerupdate.market.customer_inquiry.activity.CustomerInquiryUpdateActivity;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.safe.ShenqingShenheActivity;
import com.synetec.handscannerupdate.statistics.JingYingActivity;
import com.synetec.handscannerupdate.statistics.activity.SmartAnalyseReportActivity;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.GodownActivity;
import com.synetec.handscannerupdate.warehouse.QXResultSucess;
import com.synetec.handscannerupdate.warehouse.ResultIsSao;
import com.synetec.handscannerupdate.warehouse.WareHouseOperationFragment;
import com.synetec.handscannerupdate.warehouse.yc.YCGodownActivity;
import com.tencent.qcloud.tuikit.tuichat.util.OnRadarAccexpenseEvent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The inner listener classes read the fields of the MyBroadCast instance that started their
 * request, so values set in onReceive, such as the context, enquiry key and supplier id, reach
 * them only through that instance rather than as arguments.
 */
public class MyBroadCast extends BroadcastReceiver {

    /**
     * Replaced on every onReceive call; every request, toast and startActivity in this class uses
     * it, including those made later from HTTP callbacks.
     */
    Context context;
    /**
     * Together with fromcompanyid, filled only by the msgTag X branch just before
     * getCloudPurchaseParameters, and read back by GetCloudPurchaseParametersListener to build the
     * InquryOfferActivity extras.
     */
    String keyStr;//询价单主键
    String fromcompanyid;//供应商
    String ordertypeStr;
    /**
     * Single in-flight guard for the warehouse requests: getPurPurchases, checkBillState and
     * getStockOutInActionGetUseUserNames each refuse to send while it is false and show a toast
     * instead, set it false before sending, and their listeners set it back to true on success and
     * on failure. Starting at true lets the first request through.
     */
    private boolean isButtonClick = true;
    /**
     * Holds the continuation passed to checkBillState; CheckBillStateListener calls it when the
     * claim request ends, and a newer checkBillState call overwrites it.
     */
    ResultIsSao getIsSaoRequestResult;
    /**
     * Set by checkMobileRightSao to the callback it was given; that method's own right-check
     * callbacks call the parameter directly.
     */
    QXResultSucess qxResultSucess;


    /**
     * Drops every broadcast while no user is stored locally, then splits on the JPush action:
     * custom messages are ignored, received notifications update counters or play prompts without
     * opening screens, and opened notifications navigate. The context is kept in a field first
     * because the helpers and listeners read it from there.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        User user = DataUtil.findCurrentUser(context);
        if (user == null) {
            return;
        }
        // The action constants sit on the left of equals, so a null action simply matches no
        // branch and the broadcast does nothing.
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 自定义消息不处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // The JSON extra, title and alert text come from the JPush bundle keys; the title is
            // used only by the user_expire toast and the alert only by the IntelligentAnalysis
            // voice prompt.
            String pushContent = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.TITLE");
            String message = bundle.getString("cn.jpush.android.ALERT");
            // When parsing yields null, every branch below is skipped because each one tests
            // safeKeyModel first, so only the reload broadcast is sent.
            SafeKeyModel safeKeyModel = GsonUtil.getPerson(pushContent, SafeKeyModel.class);
            // Sent for every received notification before any branch runs, so local receivers
            // registered for this action are told to reload whatever the notification type.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cn.qpyun.message.reload"));
            // Ordinary notifications: any parsed payload whose source or orderType is not one of
            // the specially handled values only bumps the stored unread count. This list must stay
            // in step with the else-if chain below, because a value handled there but missing here
            // would be counted and never reach its branch. Example: source new_stkout fails this
            // test and falls through to the picking-task prompt.
            if (safeKeyModel != null
                    && !(StringUtil.isSame("UserPwdChange_notify", safeKeyModel.source)
                    || StringUtil.isSame("elefence_application_access", safeKeyModel.source)
                    || StringUtil.isSame("gathering_voice_notify", safeKeyModel.source)
                    || StringUtil.isSame("new_stkin", safeKeyModel.source)
                    || StringUtil.isSame("new_stkout", safeKeyModel.source)
                    || StringUtil.isSame("user_expire", safeKeyModel.source)
                    || StringUtil.isSame("unsalable_order_notify", safeKeyModel.source)
                    || StringUtil.isSame("new_enquiryorder", safeKeyModel.source)
                    || StringUtil.isSame("wxrobot_offline", safeKeyModel.source)
                    || StringUtil.isSame("Radar", safeKeyModel.source)
                    || StringUtil.isSame("accexpense", safeKeyModel.orderType)//申请单 报销单
                    || StringUtil.isSame("oaform", safeKeyModel.orderType)
                    || StringUtil.isSame("AE", safeKeyModel.orderType)
                    || StringUtil.isSame("ae", safeKeyModel.orderType)
                    || StringUtil.isSame("IntelligentAnalysis", safeKeyModel.orderType)
            )) {
                // Increments the counter under file message_number_filename, key message_number;
                // the opened-notification path decrements the same entry.
                PreferencesUtils.addMessageNumber(context, "message_number_filename", "message_number");
            } else if (safeKeyModel != null && StringUtil.isSame("UserPwdChange_notify", safeKeyModel.source)) {//密码修改
                // Password changed elsewhere: the user is signed out only while the app is in the
                // foreground; in the background the notification has no effect here.
                if (CommonUtil.isAppOnForeground(this.context)) {
                    // userActionLogOff sends the server log-off asynchronously, and exit() runs
                    // right away without waiting for it; the log-off callbacks then call exit()
                    // again when the response arrives.
                    userActionLogOff();
                    exit();
                }
            } else if (safeKeyModel != null && StringUtil.isSame(safeKeyModel.source, "gathering_voice_notify")) {//收款语音通知
                // Engine choice repeated by every spoken branch: on API 21 and above, the two
                // listed rentid values use BaiduSpeakUtils and all other tenants use SpeechUtils;
                // below API 21 BaiduSpeakUtils is used for everyone, always with initTTs called
                // right before speak. This branch speaks the payload's voice text as sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")
                    ) {
                        BaiduSpeakUtils.getInstence().initTTs();
                        BaiduSpeakUtils.getInstence().speak(safeKeyModel.voice);
                    } else {
                        SpeechUtils.getInstance().speakText(safeKeyModel.voice);
                    }
                } else {
                    BaiduSpeakUtils.getInstence().initTTs();
                    BaiduSpeakUtils.getInstence().speak(safeKeyModel.voice);
                }
            } else if (StringUtil.isSame("new_stkout", safeKeyModel != null ? safeKeyModel.source : "")) { //语音提示拣货任务
                // New picking task: speaks a fixed prompt instead of payload text, with the same
                // engine choice as above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")
                    ) {
                        BaiduSpeakUtils.getInstence().initTTs();
                        BaiduSpeakUtils.getInstence().speak("您有新的拣货任务，请及时处理");
                    } else {
                        SpeechUtils.getInstance().speakText("您有新的拣货任务，请及时处理");
                    }
                } else {
                    BaiduSpeakUtils.getInstence().initTTs();
                    BaiduSpeakUtils.getInstence().speak("您有新的拣货任务，请及时处理");
                }
            } else if (StringUtil.isSame("wxrobot_offline", safeKeyModel != null ? safeKeyModel.source : "")) {
                // Assistant-offline notice: speaks a fixed prompt asking the user to log the
                // assistant in again by scanning a QR code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")
                    ) {
                        BaiduSpeakUtils.getInstence().initTTs();
                        BaiduSpeakUtils.getInstence().speak("当前微信小助手已掉线，请用微信账号扫描二维码重新登录");
                    } else {
                        SpeechUtils.getInstance().speakText("当前微信小助手已掉线，请用微信账号扫描二维码重新登录");
                    }
                } else {
                    BaiduSpeakUtils.getInstence().initTTs();
                    BaiduSpeakUtils.getInstence().speak("当前微信小助手已掉线，请用微信账号扫描二维码重新登录");
                }
            } else if (StringUtil.isSame("new_stkin", safeKeyModel != null ? safeKeyModel.source : "")) {
                // Stock-in notice speaks the same picking-task prompt as new_stkout, with the same
                // engine choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")
                    ) {
                        BaiduSpeakUtils.getInstence().initTTs();
                        BaiduSpeakUtils.getInstence().speak("您有新的拣货任务，请及时处理");
                    } else {
                        SpeechUtils.getInstance().speakText("您有新的拣货任务，请及时处理");
                    }
                } else {
                    BaiduSpeakUtils.getInstence().initTTs();
                    BaiduSpeakUtils.getInstence().speak("您有新的拣货任务，请及时处理");
                }
            } else if (StringUtil.isSame("user_expire", safeKeyModel != null ? safeKeyModel.source : "")) {
                // Account expired: the push title is shown as a toast in every case, but the
                // sign-out below happens only while the app is in the foreground.
                ToastUtil.showToast(StringUtil.parseEmpty(title));
                if (CommonUtil.isAppOnForeground(this.context)) {
                    userActionLogOff();
                    exit();
                }
            } else if (StringUtil.isSame("Radar", safeKeyModel != null ? safeKeyModel.source : "")) {
                // Radar notices only post OnRadarAccexpenseEvent(1) to the event bus; the
                // approval-form branch at the end posts 2 so subscribers can tell the two apart.
                MyEventBusUtils.post(new OnRadarAccexpenseEvent(1));
            } else if (StringUtil.isSame("unsalable_order_notify", safeKeyModel != null ? safeKeyModel.source : "")) {
                // Unsalable-order notice speaks the payload's voice text with the usual engine
                // choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")
                    ) {
                        BaiduSpeakUtils.getInstence().initTTs();
                        BaiduSpeakUtils.getInstence().speak(safeKeyModel.voice);
                    } else {
                        SpeechUtils.getInstance().speakText(safeKeyModel.voice);
                    }

                } else {
                    BaiduSpeakUtils.getInstence().initTTs();
                    BaiduSpeakUtils.getInstence().speak(safeKeyModel.voice);
                }
            } else if (StringUtil.isSame("new_enquiryorder", safeKeyModel != null ? safeKeyModel.source : "")) {
                // New enquiry: speaks a fixed prompt announcing an enquiry waiting to be handled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")
                    ) {
                        BaiduSpeakUtils.getInstence().initTTs();
                        BaiduSpeakUtils.getInstence().speak("您有一笔新的询价，请及时处理");
                    } else {
                        SpeechUtils.getInstance().speakText("您有一笔新的询价，请及时处理");
                    }
                } else {
                    BaiduSpeakUtils.getInstence().initTTs();
                    BaiduSpeakUtils.getInstence().speak("您有一笔新的询价，请及时处理");
                }
            } else if (safeKeyModel != null && StringUtil.isSame(safeKeyModel.orderType, "IntelligentAnalysis")) {//智能分析通知
                // Intelligent-analysis reports speak the notification's alert text rather than a
                // field of the payload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")
                    ) {
                        BaiduSpeakUtils.getInstence().initTTs();
                        BaiduSpeakUtils.getInstence().speak(message);
                    } else {
                        SpeechUtils.getInstance().speakText(message);
                    }
                } else {
                    BaiduSpeakUtils.getInstence().initTTs();
                    BaiduSpeakUtils.getInstence().speak(message);
                }
            } else if (safeKeyModel != null && StringUtil.isSame(safeKeyModel.orderType, "oaform") || safeKeyModel != null && StringUtil.isSame(safeKeyModel.orderType, "AE") || (safeKeyModel != null && StringUtil.isSame(safeKeyModel.orderType, "ae")) || safeKeyModel != null && StringUtil.isSame(safeKeyModel.orderType, "accexpense")) {//申请单  报销单 通知
                // Approval-form types oaform, AE, ae and accexpense post
                // OnRadarAccexpenseEvent(2). Because && binds tighter than || in Java, each
                // alternative in the condition carries its own null check.
                MyEventBusUtils.post(new OnRadarAccexpenseEvent(2));
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Users whose appversion is "1" always land on MainActivity; for them the payload is
            // not parsed or routed at all.
            if (user != null && StringUtil.isSame("1", user.appversion)) {
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a receiver's
                // context; CLEAR_TOP brings an existing instance forward by closing the activities
                // above it.
                Intent intent2 = new Intent(context, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);
            } else {
                // Stores messagerefresh = 1 in AppContext before any routing, whichever branch is
                // taken afterwards.
                AppContext.getInstance().put("messagerefresh", "1");
                String pushContent = bundle.getString("cn.jpush.android.EXTRA");
                // The same extra is parsed into both models; Extras is consulted only after none
                // of the SafeKeyModel sources below matched, so a payload matching both is handled
                // by its SafeKeyModel branch.
                Extras extras = GsonUtil.getPerson(pushContent, Extras.class);
                SafeKeyModel safeKeyModel = GsonUtil.getPerson(pushContent, SafeKeyModel.class);

                // Sales report notice: checks the right named by statis_jingying_module_code with
                // popedom_code_liulan and opens JingYingActivity only if it is granted; a refusal
                // shows the server's Message.
                if (safeKeyModel != null && StringUtil.isSame("SaleManageData_Report_notify", safeKeyModel.source)) {//销售报表通知
                    BaseActivity.checkUpdataMobileRight(this.context, user, this.context.getResources().getString(R.string.statis_jingying_module_code),
                            this.context.getResources().getString(R.string.popedom_code_liulan),
                            new BaseActivity.CheckTight() {
                                @Override
                                public void sucess(String json) {
                                    Intent intent2 = new Intent(MyBroadCast.this.context, JingYingActivity.class);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyBroadCast.this.context.startActivity(intent2);
                                }

                                @Override
                                public void failure(String json) {
                                    // A failure body that does not parse as ReturnValue shows
                                    // nothing.
                                    ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                                    if (returnValue != null) {
                                        ToastUtil.showToast(MyBroadCast.this.context, returnValue.Message);
                                    }
                                }
                            });


                } else if (safeKeyModel != null && StringUtil.isSame("elefence_application_access", safeKeyModel.source)) {//申请消息通知
                    // Access application notice opens ShenqingShenheActivity directly, with no
                    // permission check.
                    Intent intent2 = new Intent(context, ShenqingShenheActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);
                } else if (safeKeyModel != null && StringUtil.isSame("UserPwdChange_notify", safeKeyModel.source)) {//密码修改
                    // Same foreground-only sign-out as exit(), but without the server log-off or
                    // the extra preference clearing exit() does; the activities are cleared and
                    // finished before the login screen is started.
                    if (CommonUtil.isAppOnForeground(this.context)) {
                        DataUtil.clearCurrentUser(this.context);
                        Intent loginIntent = new Intent(this.context, QPYLoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getInstance().clearActivity();
                        FinishSelectActivity.getInstance().finishAllActivity();
                        this.context.startActivity(loginIntent);
                    }
                } else if (safeKeyModel != null && StringUtil.isSame("user_expire", safeKeyModel.source)) {//账号过期
                    // Handled exactly like the password-change branch above.
                    if (CommonUtil.isAppOnForeground(this.context)) {
                        DataUtil.clearCurrentUser(this.context);
                        Intent loginIntent = new Intent(this.context, QPYLoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getInstance().clearActivity();
                        FinishSelectActivity.getInstance().finishAllActivity();
                        this.context.startActivity(loginIntent);
                    }
                } else if (safeKeyModel != null && StringUtil.isSame(safeKeyModel.source, "gathering_voice_notify")) {//收款语音通知
                    // Collection voice notice opens the sale document named by docno, through
                    // getXiaoInfo's lookup and permission check.
                    getXiaoInfo(safeKeyModel.docno);
                } else if (extras != null && StringUtil.isSame(extras.source, "Radar")) {//雷达消息通知
                    // Radar is tested on Extras since toSeeBillDetails reads the bill and customer
                    // fields from that model.
                    toSeeBillDetails(extras);
                } else {
                    // Every remaining opened notification decrements the unread counter once,
                    // whether or not a branch below matches.
                    PreferencesUtils.reduceMessageNumber(context, "message_number_filename", "message_number");
                    // msgTag is upper-cased before comparing, so p and P both count; the key is
                    // fetched by getplateMessage and the message opens only when the lookup
                    // returns a row.
                    if (extras != null && !StringUtil.isEmpty(extras.msgTag) && StringUtil.isSame(extras.msgTag.toUpperCase(), "P")) {
                        String key = extras.key;
                        getplateMessage(key);
                    } else if (extras != null && !StringUtil.isEmpty(extras.msgTag) && StringUtil.isSame(extras.msgTag.toUpperCase(), "D")) {//购物车提交成功后的消息通知，MsgTag = D（订单OrderType = SalesTrolley（销售订单）、OnlineOrder（采购订单）
                        // Cart order notice: opens the order detail and marks the order's messages
                        // read right after starting the screen.
                        Intent intent2 = new Intent(this.context, PayOrderDetailCartActivity2.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("id", extras.orderid);
                        // orderType is lower-cased, so OnlineOrder maps to doctype SQ and
                        // SalesTrolley to SO; any other value starts the screen with no doctype
                        // extra.
                        if (StringUtil.isSame(extras.orderType.toLowerCase(), "onlineorder")) {
                            intent2.putExtra("doctype", "SQ");
                        } else if (StringUtil.isSame(extras.orderType.toLowerCase(), "salestrolley")) {
                            intent2.putExtra("doctype", "SO");
                        }
                        this.context.startActivity(intent2);
                        // UpdateOrderMsgByIdListener ignores the reply, so a failed update leaves
                        // the messages unread without any notice to the user.
                        setUpdateOrderMsgById(extras.orderid);//用户查看订单详情，即自动将该订单的消息设为已读
                    } else if (extras != null && !StringUtil.isEmpty(extras.msgTag) && StringUtil.isSame(extras.msgTag.toUpperCase(), "N")) {//公司通知
                        // type 2 selects the company-notice list; the W branch below opens the
                        // same screen with type 3 for site mail.
                        Intent intent2 = new Intent(context, EachMessageListActivity.class);
                        intent2.putExtra("type", 2);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    } else if (extras != null && !StringUtil.isEmpty(extras.msgTag) && StringUtil.isSame(extras.msgTag.toUpperCase(), "W")) { //站内信通知：跳转至站内信
                        Intent intent2 = new Intent(context, EachMessageListActivity.class);
                        intent2.putExtra("type", 3);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    } else if (extras != null && !StringUtil.isEmpty(extras.msgTag) && StringUtil.isSame(extras.msgTag.toUpperCase(), "X")) {//欲购单报价通知，key为询价单主键，fromcompanyid为供应商
                        // Both fields must be set before getCloudPurchaseParameters, because its
                        // listener reads them when the reply arrives instead of receiving them as
                        // arguments.
                        this.fromcompanyid = extras.fromcompanyid;
                        this.keyStr = extras.key;
                        setUpdateOrderMsgById(extras.key);
                        // The enquiry screen is opened from the listener, on success and on
                        // failure alike.
                        getCloudPurchaseParameters();
                    } else if (extras != null && !StringUtil.isEmpty(extras.msgTag) && StringUtil.isSame(extras.msgTag.toUpperCase(), "DD") && StringUtil.isSame(extras.orderType.toLowerCase(), "shippingorder")) {
                        // Shipping-order notices need both msgTag DD and orderType shippingorder,
                        // the latter compared case-insensitively; the login token is appended to
                        // the page URL before opening it.
                        Intent intent2 = new Intent(context, PaymentWebViewActivity.class);
                        intent2.putExtra("TITLE_KEY", "物流发运单");
                        // The token goes in as query parameter t: a url of a?x=1 becomes
                        // a?x=1&t=TOKEN, while a becomes a?t=TOKEN.
                        StringBuilder urlString = new StringBuilder(extras.url);
                        if (extras.url.contains("?")) {
                            urlString.append("&t=" + user.logintoken);
                        } else {
                            urlString.append("?t=" + user.logintoken);
                        }
                        intent2.putExtra("URL_KEY", urlString.toString());
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                        setUpdateOrderMsgById(extras.orderid);//用户查看订单详情，即自动将该订单的消息设为已读
                    } else if (extras != null && !StringUtil.isEmpty(extras.source) && "gathering_notify".equals(extras.source)) {
                        //收款详情
                        Intent intent2 = new Intent(context, PaymentWebViewActivity.class);
                        // Gathering notice opens the pay_detail_url page titled as payment
                        // details; receive_id is also put into the intent.
                        intent2.putExtra("TITLE_KEY", "收款详情");
                        intent2.putExtra("URL_KEY", extras.pay_detail_url);
                        intent2.putExtra("", extras.receive_id);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    } else if (extras != null && !StringUtil.isEmpty(extras.source) && "new_stkout".equals(extras.source)) {
                        // Stock-out and stock-in notices both look the task up by refdocno and
                        // open it through setInfo once the reply arrives.
                        getPurPurchases(extras.refdocno);
                    } else if (extras != null && !StringUtil.isEmpty(extras.source) && "wxrobot_offline".equals(extras.source)) {
                        // Assistant-offline notice opens refurl in WebViewActivity, passed under
                        // the http extra.
                        Intent intent2 = new Intent(context, WebViewActivity.class);
                        intent2.putExtra("http", extras.refurl);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    } else if (extras != null && !StringUtil.isEmpty(extras.orderType) && "accexpense".equals(extras.orderType)) {
                        // While UpdateMainActivity.isFinish is false, routing goes through
                        // StartActivity with isToExpenseInfo and the form kind stored in
                        // AppContext as isWorkFlow: 1 for accexpense, 3 for oaform, 2 for ae.
                        // Otherwise the detail screen opens directly with the order id.
                        if (!UpdateMainActivity.isFinish) {
                            Intent mainIntent = new Intent(this.context, StartActivity.class);
                            mainIntent.putExtra("isToExpenseInfo", true);
                            mainIntent.putExtra("mid", extras.orderid);
                            AppContext.getInstance().put("isWorkFlow", "1");//报销单未工作流
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mainIntent);
                        } else {
                            Intent intent2 = new Intent(context, ExpenseListInfoActivity.class);
                            intent2.putExtra("mid", extras.orderid);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent2);
                        }
                    } else if (extras != null && !StringUtil.isEmpty(extras.orderType) && "oaform".equals(extras.orderType)) {
                        // Same pattern as accexpense, but oaform passes the id as formId instead
                        // of mid and opens FromInfoActivity directly.
                        if (!UpdateMainActivity.isFinish) {
                            Intent mainIntent = new Intent(this.context, StartActivity.class);
                            mainIntent.putExtra("isToExpenseInfo", true);
                            mainIntent.putExtra("formId", extras.orderid);
                            AppContext.getInstance().put("isWorkFlow", "3");//申请工作流
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mainIntent);
                        } else {
                            Intent intent2 = new Intent(context, FromInfoActivity.class);
                            intent2.putExtra("formId", extras.orderid);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent2);
                        }
                    } else if (extras != null && !StringUtil.isEmpty(extras.orderType) && "ae".equals(extras.orderType.toLowerCase())) {
                        // ae is matched after lower-casing, so AE and ae both reach this branch,
                        // while accexpense and oaform above need exact case.
                        if (!UpdateMainActivity.isFinish) {
                            Intent mainIntent = new Intent(this.context, StartActivity.class);
                            mainIntent.putExtra("isToExpenseInfo", true);
                            mainIntent.putExtra("mid", extras.orderid);
                            AppContext.getInstance().put("isWorkFlow", "2");//申请单工作流
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mainIntent);
                        } else {
                            Intent intent2 = new Intent(context, ExpenseListInfoWorkFlowActivity.class);
                            intent2.putExtra("mid", extras.orderid);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent2);
                        }
                    } else if (extras != null && !StringUtil.isEmpty(extras.source) && "new_stkin".equals(extras.source)) {
                        // Stock-in shares the stock-out lookup; setInfo then picks in or out from
                        // the task's reftype.
                        getPurPurchases(extras.refdocno);
                    } else if (extras != null && !StringUtil.isEmpty(extras.source) && "new_enquiryorder".equals(extras.source)) {//询价 通知
                        //询价 详情
                        GetEnquiryOrdersForMobile getEnquiryOrdersForMobile = new GetEnquiryOrdersForMobile();
                        // Builds a minimal enquiry model holding only the refid and a fixed status
                        // label meaning awaiting quote, and hands it to the enquiry screen.
                        getEnquiryOrdersForMobile.id = extras.refid;
                        getEnquiryOrdersForMobile.statusName = "待报价";
                        Intent intent2 = new Intent(context, CustomerInquiryUpdateActivity.class);
                        intent2.putExtra("getEnquiryOrdersForMobile", getEnquiryOrdersForMobile);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    } else if (extras != null && !StringUtil.isEmpty(extras.orderType) && "IntelligentAnalysis".equals(extras.orderType)) {//智能分析 报告
                        //智能分析 详情
                        Intent intent2 = new Intent(context, SmartAnalyseReportActivity.class);
                        // Analysis report opens by its orderid, passed as rid.
                        intent2.putExtra("rid", extras.orderid);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    }
                }
            }
        }
    }

    /**
     * Opens the radar bill through ComMethodHelper with the bill and customer fields from the
     * push; the empty string fills the argument between bill number and customer id.
     */
    private void toSeeBillDetails(Extras extras) {
        //Source = 雷达 类型Type = 单据类型 ID =单据ID  docNo = 单据编号  customerId 客户主键  customerName=客户名称  customerPhone客户电话
        ComMethodHelper.openBillDetailActivity(context, true, extras.billSource, extras.billType, extras.billId, extras.billNo, "", extras.customerId, extras.customerName, extras.customerPhone);
    }

    /**
     * 获取云采购参数后打开报价详情(报价协同通知)
     */
    public void getCloudPurchaseParameters() {
        // Sends only the action name; the enquiry key and supplier the screen needs come from
        // fields already set by onReceive.
        Paramats paramats = new Paramats("CloudPurchaseAction.GetCloudPurchaseParameters");
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetCloudPurchaseParametersListener(context));
        apiCaller2.entrace("https://dc.example/appservice.asmx/", paramats, context, false);
    }

    /**
     * 透传,查看消息详情
     *
     * @param status
     */
    protected void getplateMessage(String status) {

        // Sends the push key as the key parameter; GetMessageInfoListener opens the detail screen
        // only when the reply table has a row.
        Paramats paramats = new Paramats("MessageAction.GetMessageInfo");
        paramats.setParameter("key", status);

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetMessageInfoListener(context));
        apiCaller2.entrace("https://dc.example/appservice.asmx/", paramats, context, false);
    }

    /**
     * Marks the order's messages read for the current user, scoped by rentid and datecenterId;
     * isread 1 is the read value per the inline note.
     */
    protected void setUpdateOrderMsgById(String orderid) {
        User user = DataUtil.findCurrentUser(context);
        Paramats paramats = new Paramats("MessageAction.UpdateOrderMsgByOrderId", user.rentid);
        paramats.setParameter("isread", 1);//1为已读,0为未读
        paramats.setParameter("orderid", StringUtil.subZeroAndDot(orderid));//订单id
        paramats.setParameter("userid", user.datecenterId);//用户id

        ApiCaller2 apiCaller2 = new ApiCaller2(new UpdateOrderMsgByIdListener(context));
        apiCaller2.entrace("https://dc.example/appservice.asmx/", paramats, context, false);
    }

    /**
     * Picks the log-off endpoint from HomepageHelper.isOpenErp on the user's isERP flag, treating
     * a missing user as "0". ERP tenants call UserAction.LogOff at the ERP URL with the device
     * serial; others call UserCenterAction.LogOff at the app service with the login token. Both
     * callbacks call exit() whatever the result, so local sign-out does not depend on the server.
     */
    public void userActionLogOff() {
        User user = DataUtil.findCurrentUser(context);
        if (HomepageHelper.isOpenErp(user != null ? user.isERP : "0")) {
            Paramats paramats = new Paramats("UserAction.LogOff", user != null ? user.rentid : "");
            paramats.setParameter("deviceInfo", Build.SERIAL);
            ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String json) {
                    exit();
                }

                @Override
                public void onResponseFailed(String json) {
                    exit();
                }
            });
            apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
        } else {
            Paramats paramats = new Paramats("UserCenterAction.LogOff", user != null ? user.rentid : "");
            paramats.setParameter("token", user != null ? user.logintoken : "");

            ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String json) {
                    exit();
                }

                @Override
                public void onResponseFailed(String json) {
                    exit();
                }
            });
            // This branch passes AppContext.getContext() to the request instead of the receiver
            // context used by the ERP branch.
            apiCaller2.entrace("https://dc.example/appservice.asmx/", paramats, AppContext.getContext(), false);
        }
    }

    /**
     * Local sign-out: clears the stored user, the isStartOrStopMid preference and the cached user
     * info, calls exitMriverApp, then clears and finishes the tracked activities before starting
     * the login screen in a new task.
     */
    public void exit() {
        DataUtil.clearCurrentUser(context);
        Intent loginIntent = new Intent(context, QPYLoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        sharedPreferencesHelper.putString("isStartOrStopMid", null);//方便开始和停止按钮流转
        MySPUtils.clearUserInfo();
        AppContext.getInstance().exitMriverApp();
        AppContext.getInstance().clearActivity();
        FinishSelectActivity.getInstance().finishAllActivity();
        context.startActivity(loginIntent);
    }

    /**
     * 按单号查询销售单
     */
    public void getXiaoInfo(String danHaos) {
        // Looks the sale up by document number with ScanSalDocno, first page of 10 rows, at the
        // ERP URL; GetXiaoInfo opens the first hit.
        ToastUtil.showToast(context, "正在加载，请等待...");
        Paramats paramats = new Paramats("SalSaleAction.ScanSalDocno", AppContext.getInstance().getUserBean().rentid);
        paramats.setParameter("docno", danHaos);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetXiaoInfo(context, danHaos));
        apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Handles the ScanSalDocno reply; barcode holds the number that was passed to getXiaoInfo.
     */
    private class GetXiaoInfo extends DefaultHttpCallback {
        String barcode = "";

        public GetXiaoInfo(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // Rows come from the data table of the reply; only the first row is used, even when
            // several documents match.
            List<Map<String, Object>> dataTableFieldValue = returnValue.getDataTableFieldValue("data");
            //markmodule_code
            if (dataTableFieldValue != null && dataTableFieldValue.size() != 0) {
                // mi 1 forces a remote check of the markmodule_code browse right before
                // MarkInfoActivity opens.
                checkMobileRightSao(1, MyBroadCast.this.context.getResources().getString(R.string.markmodule_code),
                        MyBroadCast.this.context.getResources().getString(R.string.popedom_code_liulan),
                        new QXResultSucess() {
                            @Override
                            public void sucess() {
                                Intent intent = new Intent(MyBroadCast.this.context,
                                        MarkInfoActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("pag", "1");
                                // Each extra falls back to an empty string when the column is
                                // absent or null, so no null string is passed from here.
                                intent.putExtra("docState", dataTableFieldValue.get(0).get("state") != null ? dataTableFieldValue.get(0).get("state").toString() : "");
                                intent.putExtra("danId", dataTableFieldValue.get(0).get("id") != null ? dataTableFieldValue.get(0).get("id").toString() : "");
                                intent.putExtra("danHao", dataTableFieldValue.get(0).get("docno") != null ? dataTableFieldValue.get(0).get("docno").toString() : "");
                                SaleBean saleBean = null;
                                // SaleBean is built from nine columns of the same first row in
                                // constructor order: id, docno, tlamt, cust_name, customerid, tel,
                                // linkman, cust_xpartsid, hasexigence.
                                saleBean = new SaleBean(
                                        dataTableFieldValue.get(0).get("id") != null ? dataTableFieldValue.get(0).get("id").toString() : "",
                                        dataTableFieldValue.get(0).get("docno") != null ? dataTableFieldValue.get(0).get("docno").toString() : "",
                                        dataTableFieldValue.get(0).get("tlamt") != null ? dataTableFieldValue.get(0).get("tlamt").toString() : "",
                                        dataTableFieldValue.get(0).get("cust_name") != null ? dataTableFieldValue.get(0).get("cust_name").toString() : "",
                                        dataTableFieldValue.get(0).get("customerid") != null ? dataTableFieldValue.get(0).get("customerid").toString() : "",
                                        dataTableFieldValue.get(0).get("tel") != null ? dataTableFieldValue.get(0).get("tel").toString() : "",
                                        dataTableFieldValue.get(0).get("linkman") != null ? dataTableFieldValue.get(0).get("linkman").toString() : "",
                                        dataTableFieldValue.get(0).get("cust_xpartsid") != null ? dataTableFieldValue.get(0).get("cust_xpartsid").toString() : "",
                                        dataTableFieldValue.get(0).get("hasexigence") != null ? dataTableFieldValue.get(0).get("hasexigence").toString() : ""
                                );
                                intent.putExtra("saleBean", saleBean);
                                MyBroadCast.this.context.startActivity(intent);
                            }

                            // A refused right is already reported by checkMobileRightSao's failure
                            // callback, so nothing more happens here.
                            @Override
                            public void faliure() {

                            }
                        });
            } else {
                // No matching sale: a toast says nothing was found.
                ToastUtil.showToast("未扫到任何信息");
            }
        }

        /**
         * Request failures open nothing and show nothing here.
         */
        @Override
        public void onResponseFailed(String json) {
        }
    }

    /**
     * Runs the callback at once when mi is 0; otherwise asks BaseActivity.checkUpdataMobileRight
     * for the code and tag right and calls sucess only when it is granted. On refusal it toasts
     * the server's Message, or server_error when the body does not parse, and faliure is never
     * called.
     */
    private void checkMobileRightSao(int mi, String code, String tag, QXResultSucess qxResultSucess) {
        this.qxResultSucess = qxResultSucess;
        if (mi == 0) {
            qxResultSucess.sucess();
            return;
        }
        BaseActivity.checkUpdataMobileRight(context, AppContext.getInstance().getUserBean(), code, tag,
                new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String json) {
                        qxResultSucess.sucess();
                    }

                    @Override
                    public void failure(String json) {
                        ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(MyBroadCast.this.context, returnValue.Message);
                        } else {
                            ToastUtil.showToast(MyBroadCast.this.context, MyBroadCast.this.context.getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * 按单号查询出入库任务
     */
    protected void getPurPurchases(String searchkey) {
        // Uses the shared guard, so a second stock notice opened while this lookup or its
        // follow-up requests are pending only shows the too-fast toast.
        if (isButtonClick) {
            isButtonClick = false;
            ToastUtil.showToast(context, "正在加载，请等待...");
            // Every filter is blank except docno, so the search relies on the document number
            // alone, with taskid 0 and a first page of 10 rows.
            Paramats paramats = new Paramats("StockInAction.GetStockOutAndInList", AppContext.getInstance().getUserBean().rentid);
            paramats.setParameter("keywords", "");
            paramats.setParameter("outin", "");
            paramats.setParameter("taskid", "0");
            paramats.setParameter("whid", "");
            paramats.setParameter("whname", "");
            paramats.setParameter("state", "");
            paramats.setParameter("docno", searchkey);
            paramats.setParameter("custname", "");
            paramats.setParameter("empid", "");
            paramats.setParameter("empname", "");
            paramats.setParameter("priority", "");
            paramats.setParameter("begintime", "");
            paramats.setParameter("endtime", "");
            paramats.setParameter("paymentId", "");
            paramats.setParameter("deliverId", "");
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 10;
            paramats.Pager = pager;
            ApiCaller2 apiCaller2 = new ApiCaller2(new GetPurPurchasesListener(context));
            apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
        } else {
            ToastUtil.showmToast(context, "请求太快啦，正在玩命请求数据哦！");
        }
    }

    /**
     * Reply to GetUseUserNames: calls back once with the use_usernames of the first dt row, or an
     * empty string when the reply, table or column is missing or the request fails, provided a
     * callback was given. The guard is reset before the callback so the callback could start
     * another guarded request.
     */
    private class GetStockOutInActionGetUseUserNames extends DefaultHttpCallback {
        WareHouseOperationFragment.GetStockUseUserNames getStockUseUserNames;

        public GetStockOutInActionGetUseUserNames(Context context, WareHouseOperationFragment.GetStockUseUserNames getStockUseUserNames) {
            super(context);
            this.getStockUseUserNames = getStockUseUserNames;
        }

        @Override
        public void onResponseSuccess(String json) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> dataTableFieldValue = returnValue.getDataTableFieldValue("dt");
                if (dataTableFieldValue != null && dataTableFieldValue.size() != 0) {
                    if (getStockUseUserNames != null) {
                        String stock_usernanme = dataTableFieldValue.get(0).get("use_usernames") != null ?
                                dataTableFieldValue.get(0).get("use_usernames").toString() : "";
                        getStockUseUserNames.userNames(stock_usernanme);
                    }
                } else {
                    if (getStockUseUserNames != null) {
                        getStockUseUserNames.userNames("");
                    }
                }
            } else {
                if (getStockUseUserNames != null) {
                    getStockUseUserNames.userNames("");
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            isButtonClick = true;
            if (getStockUseUserNames != null) {
                getStockUseUserNames.userNames("");
            }
        }
    }

    public interface GetStockUseUserNames {
        void userNames(String sucess);
    }

    /**
     * Reply to the task lookup: resets the guard, then opens the first row of table through
     * setInfo; an empty result opens nothing and shows nothing.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<GetStockOutAndInList> pagerList = returnValue.getPersons("table", GetStockOutAndInList.class);
            if (pagerList != null && pagerList.size() > 0) {
                setInfo(pagerList.get(0));
            }
        }

        @Override
        public void onResponseFailed(String json) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(MyBroadCast.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(MyBroadCast.this.context, MyBroadCast.this.context.getString(R.string.server_error));
            }
        }
    }

    /**
     * 跳转判断单据的状态，根据状态跳转到不同的界面
     *
     * @param getStockOutAndInList
     */
    public void setInfo(final GetStockOutAndInList getStockOutAndInList) {
        // An empty empid sends the task through the claim path: checkBillState registers the
        // current user, then the task's user names are fetched before opening. A non-empty empid
        // opens the task directly.
        if ("".equals(getStockOutAndInList.empid)) {
            // reftype 1 is stock-in and uses flag 2 in both requests; any other value is handled
            // as stock-out with flag 1.
            if (getStockOutAndInList.reftype == 1) {
                checkBillState(getStockOutAndInList.id, "in", new ResultIsSao() {
                    @Override
                    public void sucess(boolean isSao) {
                        // One-element arrays let the anonymous callback update these locals, which
                        // Java requires to be effectively final.
                        final boolean[] booIsSao = {false};
                        final String[] empName = {""};
                        // Runs inside the claim callback, after CheckBillStateListener has reset
                        // isButtonClick, so the guard lets this second request through.
                        getStockOutInActionGetUseUserNames(2, getStockOutAndInList.id, new WareHouseOperationFragment.GetStockUseUserNames() {
                            @Override
                            public void userNames(String sucess) {
                                if (!StringUtil.isEmpty(sucess)) {
                                    // Collects every listed user other than the current one.
                                    // Example: reply a,b,c with current user b gives empName a,c
                                    // and booIsSao false; reply b gives an empty empName and
                                    // booIsSao true; an empty reply also gives true.
                                    String[] name = sucess.split(",");
                                    boolean isEqually = true;//同一个人
                                    for (int i = 0; i < name.length; i++) {
                                        if (!StringUtil.isSame(name[i], AppContext.getInstance().getUserBean().username)) {
                                            isEqually = false;
                                            if (!StringUtil.isEmpty(empName[0])) {
                                                empName[0] += ("," + name[i]);
                                            } else {
                                                empName[0] = name[i];
                                            }
                                        }
                                    }
                                    if (isEqually) {
                                        booIsSao[0] = true;
                                    } else {
                                        booIsSao[0] = false;
                                    }
                                } else {
                                    booIsSao[0] = true;
                                }
                                // Stock-in from this path always uses GodownActivity; the
                                // stock-out path below can switch to YCGodownActivity.
                                Intent intent = new Intent(MyBroadCast.this.context, GodownActivity.class);
                                intent.putExtra("isChuOrRu", "in");
                                intent.putExtra("danHao", getStockOutAndInList.docno);
                                intent.putExtra("mid", getStockOutAndInList.id);
                                intent.putExtra("cangName", getStockOutAndInList.whname);
                                intent.putExtra("wqty", getStockOutAndInList.details);
                                intent.putExtra("pqty", getStockOutAndInList.qty);
                                intent.putExtra("booIsSao", booIsSao[0]);
                                intent.putExtra("empname", empName[0]);
                                intent.putExtra("gongName", getStockOutAndInList.companyname);
                                intent.putExtra("refbillcode", getStockOutAndInList.refbillcode);
                                intent.putExtra("deliveryareaname", getStockOutAndInList.deliveryareaname);//配送区域
                                intent.putExtra("auditdate", getStockOutAndInList.auditdate);//订单时间
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MyBroadCast.this.context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void failue() {
                    }
                });
            } else {
                checkBillState(getStockOutAndInList.id, "out", new ResultIsSao() {
                    @Override
                    public void sucess(boolean isSao) {
                        final boolean[] booIsSao = {false};
                        final String[] empName = {""};
                        // Stock-out repeats the same user-name check with flag 1.
                        getStockOutInActionGetUseUserNames(1, getStockOutAndInList.id, new WareHouseOperationFragment.GetStockUseUserNames() {
                            @Override
                            public void userNames(String sucess) {
                                if (!StringUtil.isEmpty(sucess)) {
                                    String[] name = sucess.split(",");
                                    boolean isEqually = true;//同一个人
                                    for (int i = 0; i < name.length; i++) {
                                        if (!StringUtil.isSame(name[i], AppContext.getInstance().getUserBean().username)) {
                                            isEqually = false;
                                            if (!StringUtil.isEmpty(empName[0])) {
                                                empName[0] += ("," + name[i]);
                                            } else {
                                                empName[0] = name[i];
                                            }
                                        }
                                    }
                                    if (isEqually) {
                                        booIsSao[0] = true;
                                    } else {
                                        booIsSao[0] = false;
                                    }
                                } else {
                                    booIsSao[0] = true;
                                }
                                Intent intent;
                                // series_type "1" selects YCGodownActivity; any other value,
                                // including null, selects GodownActivity.
                                if (!"1".equals(AppContext.getInstance().getUserBean().series_type)) {
                                    intent = new Intent(MyBroadCast.this.context, GodownActivity.class);
                                } else {
                                    intent = new Intent(MyBroadCast.this.context, YCGodownActivity.class);
                                }
                                intent.putExtra("isChuOrRu", "out");
                                intent.putExtra("danHao", getStockOutAndInList.docno);
                                intent.putExtra("mid", getStockOutAndInList.id);
                                intent.putExtra("cangName", getStockOutAndInList.whname);
                                intent.putExtra("wqty", getStockOutAndInList.details);
                                intent.putExtra("pqty", getStockOutAndInList.qty);
                                intent.putExtra("booIsSao", booIsSao[0]);
                                intent.putExtra("empname", empName[0]);
                                intent.putExtra("gongName", getStockOutAndInList.companyname);
                                intent.putExtra("refbillcode", getStockOutAndInList.refbillcode);
                                intent.putExtra("deliveryareaname", getStockOutAndInList.deliveryareaname);//配送区域
                                intent.putExtra("auditdate", getStockOutAndInList.auditdate);//订单时间
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MyBroadCast.this.context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void failue() {
                    }
                });
            }
        } else {
            // booIsSao is true only when empid equals the current userid; this path passes the
            // task's own empname and empid instead of a fetched name list.
            boolean booIsSao = false;
            Intent intent;
            if (getStockOutAndInList.empid.equals(AppContext.getInstance().getUserBean().userid)) {
                booIsSao = true;
            } else {
                booIsSao = false;
            }
            if (getStockOutAndInList.reftype == 1) {//1为入库
                intent = new Intent(context, GodownActivity.class);
                intent.putExtra("isChuOrRu", "in");
            } else {
                if (!"1".equals(AppContext.getInstance().getUserBean().series_type)) {
                    intent = new Intent(context, GodownActivity.class);
                } else {
                    intent = new Intent(context, YCGodownActivity.class);
                }
                intent.putExtra("isChuOrRu", "out");
            }
            intent.putExtra("danHao", getStockOutAndInList.docno);
            intent.putExtra("mid", getStockOutAndInList.id);
            intent.putExtra("cangName", getStockOutAndInList.whname);
            intent.putExtra("wqty", getStockOutAndInList.details);
            intent.putExtra("pqty", getStockOutAndInList.qty);
            intent.putExtra("booIsSao", booIsSao);
            intent.putExtra("empname", getStockOutAndInList.empname);
            intent.putExtra("empid", getStockOutAndInList.empid);
            intent.putExtra("gongName", getStockOutAndInList.companyname);
            intent.putExtra("refbillcode", getStockOutAndInList.refbillcode);
            intent.putExtra("deliveryareaname", getStockOutAndInList.deliveryareaname);//配送区域
            intent.putExtra("auditdate", getStockOutAndInList.auditdate);//订单时间
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 判断单据的状态，根据状态跳转到不同的界面
     *
     * @param mid
     */
    private void checkBillState(String mid, String isChuOrRu, ResultIsSao getIsSaoRequestResult) {
        // Stored before the guard check, so even a refused call replaces the pending continuation.
        this.getIsSaoRequestResult = getIsSaoRequestResult;
        // When the guard is closed the continuation is never called, so the screen does not open
        // for this notification.
        if (isButtonClick) {
            isButtonClick = false;
            // SetUseUserNames registers the current user on task mid, sending the user's ids,
            // token and name as checker; flag 2 for stock-in, 1 for stock-out.
            Paramats paramats = new Paramats("StockOutInAction.SetUseUserNames", AppContext.getInstance().getUserBean().rentid);
            paramats.setParameter("outstate", 0);
            paramats.setParameter("rentid", AppContext.getInstance().getUserBean().rentid);
            paramats.setParameter("chainid", AppContext.getInstance().getUserBean().chainid);
            paramats.setParameter("userid", AppContext.getInstance().getUserBean().userid);
            paramats.setParameter("usertoken", AppContext.getInstance().getUserBean().userToken);
            paramats.setParameter("mid", mid);
            paramats.setParameter("checkername", AppContext.getInstance().getUserBean().username);
            paramats.setParameter("checkid", AppContext.getInstance().getUserBean().userid);
            if (isChuOrRu.equals("in")) {
                paramats.setParameter("flag", 2);
            } else {
                paramats.setParameter("flag", 1);
            }
            ApiCaller2 apiCaller2 = new ApiCaller2(new CheckBillStateListener(context));
            apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
        } else {
            ToastUtil.showToast(context, "请求太快啦，正在玩命请求数据哦！");
        }
    }

    /**
     * Same parameters as checkBillState but for GetUseUserNames; i 2 maps to flag 2 and any other
     * value to flag 1. When the guard is closed the callback is never called.
     */
    private void getStockOutInActionGetUseUserNames(int i, String mid, WareHouseOperationFragment.GetStockUseUserNames getStockUseUserNames) {
        if (isButtonClick) {
            isButtonClick = false;
            Paramats paramats = new Paramats("StockOutInAction.GetUseUserNames", AppContext.getInstance().getUserBean().rentid);
            paramats.setParameter("outstate", 0);
            paramats.setParameter("rentid", AppContext.getInstance().getUserBean().rentid);
            paramats.setParameter("chainid", AppContext.getInstance().getUserBean().chainid);
            paramats.setParameter("userid", AppContext.getInstance().getUserBean().userid);
            paramats.setParameter("usertoken", AppContext.getInstance().getUserBean().userToken);
            paramats.setParameter("mid", mid);
            paramats.setParameter("checkername", AppContext.getInstance().getUserBean().username);
            paramats.setParameter("checkid", AppContext.getInstance().getUserBean().userid);
            if (i == 2) {
                paramats.setParameter("flag", 2);
            } else {
                paramats.setParameter("flag", 1);
            }
            ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockOutInActionGetUseUserNames(context, getStockUseUserNames));
            apiCaller2.entrace(Constant.getErpUrl(context), paramats, context, false);
        } else {
            ToastUtil.showmToast(context, "请求太快啦，正在玩命请求数据哦！");
        }
    }

    /**
     * Calls the stored continuation with true on both success and failure, after a toast on
     * failure, so the task still opens when the claim request fails.
     */
    private class CheckBillStateListener extends DefaultHttpCallback {
        public CheckBillStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // The guard must be reopened before sucess, which immediately sends the next guarded
            // request.
            isButtonClick = true;
            getIsSaoRequestResult.sucess(true);
        }

        @Override
        public void onResponseFailed(String json) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(MyBroadCast.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(MyBroadCast.this.context, MyBroadCast.this.context.getString(R.string.server_error));
            }
            getIsSaoRequestResult.sucess(true);
        }
    }

    /**
     * Logs the raw reply, then opens the first table row in QpyunMessageDetailActivity, cast to
     * Serializable for the extra; an empty table opens nothing.
     */
    private class GetMessageInfoListener extends DefaultHttpCallback {
        public GetMessageInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<GetPlatMsgList> pagerList = returnValue.getPersons("table", GetPlatMsgList.class);
            if (pagerList != null && pagerList.size() > 0) {
                Intent intent = new Intent(MyBroadCast.this.context, QpyunMessageDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("getplatmsglist", (Serializable) pagerList.get(0));
                MyBroadCast.this.context.startActivity(intent);
            }
        }

        @Override
        public void onResponseFailed(String json) {
        }
    }

    /**
     * Accepts and ignores both outcomes of the mark-read request.
     */
    private class UpdateOrderMsgByIdListener extends DefaultHttpCallback {
        public UpdateOrderMsgByIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
        }

        @Override
        public void onResponseFailed(String json) {
        }
    }

    /**
     * Scans the parameter table for the first row whose code is QuoteExpireTime and passes its
     * value as quoteExpireTime, or 0 when no row matches; queryType 2 opens the enquiry in detail
     * mode. Example: rows A=5 and QuoteExpireTime=48 give 48.
     */
    private class GetCloudPurchaseParametersListener extends DefaultHttpCallback {
        public GetCloudPurchaseParametersListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<GetCloudPurchaseParameters> pagerList = returnValue.getPersons("table", GetCloudPurchaseParameters.class);
            int quoteExpireTime = 0;
            if (pagerList != null && pagerList.size() > 0) {
                for (GetCloudPurchaseParameters getCloudPurchaseParameters : pagerList) {
                    if (StringUtil.isSame(getCloudPurchaseParameters.code, "QuoteExpireTime")) {//欲购单报价有效时间（单位:小时(h),代表欲购单报价的有效时长）
                        quoteExpireTime = getCloudPurchaseParameters.value;
                        break;
                    }
                }
            }

            Intent intent = new Intent(MyBroadCast.this.context, InquryOfferActivity.class);
            intent.putExtra("enquiryOrderId", keyStr);
            intent.putExtra("customerXpartsId", fromcompanyid);
            intent.putExtra("queryType", 2);//详情传2
            intent.putExtra("quoteExpireTime", quoteExpireTime);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MyBroadCast.this.context.startActivity(intent);
        }

        /**
         * On failure the enquiry still opens with the same key, supplier and queryType, but
         * without a quoteExpireTime extra.
         */
        @Override
        public void onResponseFailed(String json) {
            Intent intent = new Intent(MyBroadCast.this.context, InquryOfferActivity.class);
            intent.putExtra("enquiryOrderId", keyStr);
            intent.putExtra("customerXpartsId", fromcompanyid);
            intent.putExtra("queryType", 2);//详情传2
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MyBroadCast.this.context.startActivity(intent);
        }
    }
}
