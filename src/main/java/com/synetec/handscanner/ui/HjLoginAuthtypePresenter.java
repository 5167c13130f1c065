/*
 * Shows a full-screen dialog where the user picks an account to authorize a login, requests a code
 * for that account, and then polls the server until the request is approved or rejected.
 * showLoginAuthtypeDialog stores the token, mobile, extra id and success callback in fields that
 * the polling handler reads later. Polling runs only between onResume and onPause: a Timer posts a
 * message every two seconds, and timeHandler queries the status only while validCode is non-empty.
 * A separate 120-second countdown locks the send button after a code is issued. getAgreePrivacy
 * wires up the privacy-agreement row on its own.
 */
package com.synetec.handscanner.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HjLoginAuthtypePresenter {

    Context context;
    HjLoginAuthtypeModel hjLoginAuthtypeModel;
    /**
     * Holds the code returned when a request is sent; it is empty or null while nothing is
     * pending, and polling does nothing in that state.
     */
    String validCode;
    /**
     * Id of the account chosen to authorize; the ok button refuses to send a request while it is
     * empty.
     */
    String receiveUserId;
    TextView tv_ok;
    /**
     * Copy of the token passed to showLoginAuthtypeDialog, kept so timeHandler can use it after
     * the dialog method has returned.
     */
    String logintokenStr;
    HjLoginAuthtypeCallback.IGetAuthtypeAllUscess iGetAuthtypeAllUscess;
    Dialog dialogHandle;
    String mobile;
    String xpartsid;
    /**
     * Recreated in onResume after onPause cancels it and nulls it, because a cancelled Timer
     * cannot schedule new tasks.
     */
    Timer mTimer;
    TimerTask mTimeTask;
    TimeCount mTimeCount;//时间计算

    public HjLoginAuthtypePresenter(Context context) {
        this.context = context;
        hjLoginAuthtypeModel = new HjLoginAuthtypeModel();
        // The countdown runs for 120000 ms with a 1000 ms tick, so the button label counts down
        // from about 119 seconds to 0.
        mTimeCount = new TimeCount(120000, 1000);
    }

    /**
     * The context must be a BaseActivity, because it is cast for the finishing check and the
     * window manager. Otherwise this throws ClassCastException.
     */
    public void showLoginAuthtypeDialog(final String logintoken, String mobile, String xpartsid, HjLoginAuthtypeCallback.IGetAuthtypeAllUscess iGetAuthtypeAllUscess) {
        logintokenStr = logintoken;
        this.iGetAuthtypeAllUscess = iGetAuthtypeAllUscess;
        this.mobile = mobile;
        this.xpartsid = xpartsid;
        dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_authtype, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The dialog is shown only if the activity is still alive, which avoids showing a window
        // for an activity that is finishing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display defaultDisplay = ((BaseActivity) context).getWindowManager().getDefaultDisplay();

        android.view.WindowManager.LayoutParams mParams2 = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值

        // Both multipliers are 1.0, so the dialog window takes the display's full height and
        // width.
        mParams2.height = (int) (defaultDisplay.getHeight() * 1.0);
        mParams2.width = (int) (defaultDisplay.getWidth() * 1.0);
        dialogHandle.getWindow().setAttributes(mParams2);
        // The key listener and setCancelable(false) together mean back presses and outside taps
        // never close the dialog; only the cancel button dismisses it.
        dialogHandle.setOnKeyListener(keylistener);
        dialogHandle.setCancelable(false);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_ok.setText("请求授权登录");
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account list is fetched again on every tap, so the popup reflects the
                // server's current list rather than a cached one.
                hjLoginAuthtypeModel.getStockOutActionGetStockOutDetailInfoList(context, logintoken, new HjLoginAuthtypeCallback.IGetLoginAuthUsers() {
                    @Override
                    public void loginAuthUsers(final List<Map<String, Object>> tables) {
                        List<Object> list = new ArrayList<Object>();
                        list.clear();
                        if (null != tables && tables.size() > 0) {
                            for (int i = 0; i < tables.size(); i++) {
                                // A null username becomes an empty entry instead of being dropped,
                                // so popup positions stay aligned with indexes in tables.
                                list.add(tables.get(i).get("username") != null ? tables.get(i).get("username").toString() : "");
                            }
                            // When the list is null or empty no popup appears, and the previous
                            // selection and receiveUserId stay unchanged.
                            SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(context, -1, list,
                                    new PopupSelectPositionResult() {
                                        @Override
                                        public void sucess(int pupPosition) {
                                            // pupPosition indexes tables directly, which relies on
                                            // the one-to-one order built above; for example,
                                            // picking the third row reads tables.get(2) for both
                                            // the name and the id.
                                            tv_select.setText(tables.get(pupPosition).get("username") != null ? tables.get(pupPosition).get("username").toString() : "");
                                            receiveUserId = tables.get(pupPosition).get("id") != null ? tables.get(pupPosition).get("id").toString() : "";
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });

                            menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the code makes the next polling tick stop at its empty check, so a
                // cancelled request is no longer watched.
                validCode = "";
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is still tracked before returning, so analytics counts attempts that
                // fail validation.
                if (StringUtil.isEmpty(receiveUserId)) {
                    ToastUtil.showmToast(context, "未选择验证的用户！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                hjLoginAuthtypeModel.getAccountActionSendLoginAuthCode(context, logintoken, receiveUserId, new HjLoginAuthtypeCallback.IGetAuthstatus() {
                    @Override
                    public void getStr(String strMessage) {
                        // The countdown starts only once the server returns a code; a request that
                        // never calls back leaves the button enabled.
                        validCode = strMessage;
                        mTimeCount.start();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The first account in the list is preselected when the dialog opens, so the user can send
        // a request without opening the picker.
        hjLoginAuthtypeModel.getStockOutActionGetStockOutDetailInfoList(context, logintoken, new HjLoginAuthtypeCallback.IGetLoginAuthUsers() {
            @Override
            public void loginAuthUsers(final List<Map<String, Object>> tables) {
                List<Object> list = new ArrayList<Object>();
                list.clear();
                if (null != tables && tables.size() > 0) {
                    tv_select.setText(tables.get(0).get("username") != null ? tables.get(0).get("username").toString() : "");
                    receiveUserId = tables.get(0).get("id") != null ? tables.get(0).get("id").toString() : "";
                }
            }
        });
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back-key event is consumed (repeat count 0); returning true keeps the
            // dialog from handling it, while other keys fall through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {

                }
                return true;
            } else {
                return false; //默认返回 false
            }
        }
    };

    /**
     * While counting down, onTick disables tv_ok and shows the remaining whole seconds; onFinish
     * restores the enabled style and label. It must only run after showLoginAuthtypeDialog has
     * assigned tv_ok.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_ok.setBackgroundResource(R.drawable.textround_headcolor_r8);
            tv_ok.setText("请求授权登录");
            tv_ok.setClickable(true);
            tv_ok.setTextColor(context.getResources().getColor(R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_ok.setClickable(false);
            tv_ok.setBackgroundResource(R.drawable.textround_gray_f2);
            // Integer division truncates, so 119500 ms remaining is shown as 119 seconds.
            tv_ok.setText((millisUntilFinished / 1000) + "秒后重发");
            tv_ok.setTextColor(context.getResources().getColor(R.color.color_danHuise));
        }
    }

    /**
     * Call this after showLoginAuthtypeDialog; the first tick fires immediately (delay 0) and then
     * every 2000 ms. The TimerTask runs on the Timer thread, so it only posts message 1 and lets
     * timeHandler do the network and UI work.
     */
    public void onResume() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                }
            };
        }
        if (mTimer != null && mTimeTask != null) {
            // 定时开启 Threding
            mTimer.schedule(mTimeTask, 0, 2000); //启动轮询任务

        }
    }

    /**
     * Both references are nulled so that the next onResume builds a fresh Timer and TimerTask;
     * neither object can be scheduled again once cancelled.
     */
    public void onPause() {
        // 停止 Timer 和 TimerTask
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel(); // 将原任务从队列中移除
            mTimeTask = null;
        }
    }

    /**
     * Cancels only the resend countdown, so its callbacks stop touching tv_ok after the screen is
     * gone.
     */
    public void onDestroy() {
        if (null != mTimeCount) {
            mTimeCount.cancel();
        }

    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the presenter.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //在handler中处理UI

                    if (StringUtil.isEmpty(validCode)) {
                        break;
                    }
                    // The callback may arrive after a cancel or an earlier approval has cleared
                    // validCode, which is why the empty check is repeated inside it.
                    hjLoginAuthtypeModel.getAccountActionGetLoginAuthCodeStatus(context, logintokenStr, validCode, new HjLoginAuthtypeCallback.IGetAuthstatus() {
                        @Override
                        public void getStr(String authstatus) {
                            if (StringUtil.isEmpty(validCode)) {
                                return;
                            }
                            // 等待认证，不做处理
                            if (StringUtil.isSame(authstatus, "1")) {
                                // 验证完成
                                // The code is copied before validCode is cleared. Clearing
                                // it makes the next 2-second tick stop at the empty check,
                                // so approval is handled once, while the check and confirm
                                // calls below still get the code.
                                final String confirmedCode = validCode;
                                validCode = "";
                                hjLoginAuthtypeModel.getAccountActionCheckLoginAuthCode(context, logintokenStr, confirmedCode, new HjLoginAuthtypeCallback.IGetLoginAuthCode() {
                                    @Override
                                    public void getStr(String openId, String username, String mobile) {
                                        // The caller is notified of success before the
                                        // confirmation request is sent; when no callback was
                                        // passed, only the confirmation runs.
                                        if (null != iGetAuthtypeAllUscess) {
                                            iGetAuthtypeAllUscess.sucess();
                                        }
                                        // The confirmation combines the approver's username and
                                        // mobile into one space-separated label and adds the code,
                                        // the chosen account id, and the mobile and extra id given
                                        // to showLoginAuthtypeDialog.
                                        hjLoginAuthtypeModel.getWxSMSActionConfirmLoginAuth(context, openId, username + " " + mobile, confirmedCode, receiveUserId, HjLoginAuthtypePresenter.this.mobile, HjLoginAuthtypePresenter.this.xpartsid);
                                    }
                                });


                            } else if (StringUtil.isSame(authstatus, "-1")) {
                                // 验证被驳回
                                validCode = "";
                                // A rejection clears the code so polling stops, and shows a
                                // single-button warning that is not cancelable.
                                DialogUtil.getConfirmDialogOnlyOk(context, "警告", "请求授权登陆被拒绝！", false);
                            }

                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void getAgreePrivacy(Context context, LinearLayout lrMyAgree, RelativeLayout rlMyAgree, CheckBox ckMyAgree, TextView tvMyAgree) {

        // The agreement row is always made visible, and the checkbox starts from the saved
        // "AGREE_PRIVACY_POLICY_only" flag, which is read as false when it has never been stored.
        lrMyAgree.setVisibility(View.VISIBLE);
        SharedPreferencesHelper mSharedPreferencesHelper = new SharedPreferencesHelper(context);
        ckMyAgree.setChecked(mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only"));
        //协议点击事件
        StringUtil.KeyWordClick userAgreementClick = new StringUtil.KeyWordClick("《用户协议》", Color.parseColor("#0074FD"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // Both agreement links open WebViewActivity and pick one of two page addresses
                // using a StringUtil.isContain test on two fixed strings.
                if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")) {
                    intent.putExtra("http", "http://test.vendor.example/MineSite/appPrivacyPolicy.html");
                } else {
                    intent.putExtra("http", "https://www.vendor.example/MineSite/appPrivacyPolicy.html");

                }
                intent.putExtra("intoTag", 1);
                intent.putExtra("title", "用户协议");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        StringUtil.KeyWordClick privacyPolicyClick = new StringUtil.KeyWordClick("《隐私政策》", Color.parseColor("#0074FD"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")) {
                    intent.putExtra("http", "http://test.vendor.example/MineSite/privacyPolicy.html");
                } else {
                    intent.putExtra("http", "https://www.vendor.example/MineSite/privacyPolicy.html");

                }
                intent.putExtra("intoTag", 1);
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Makes the two bracketed titles inside the row's existing text clickable and colored,
        // leaving the rest of the text unchanged.
        StringUtil.setCustomKeyWordClickSpan(tvMyAgree, tvMyAgree.getText().toString(), userAgreementClick, privacyPolicyClick);
        rlMyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row toggles the checkbox and saves the new state right
                // away, so the choice persists across launches.
                ckMyAgree.setChecked(!ckMyAgree.isChecked());
                mSharedPreferencesHelper.putBoolean("AGREE_PRIVACY_POLICY_only", ckMyAgree.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
