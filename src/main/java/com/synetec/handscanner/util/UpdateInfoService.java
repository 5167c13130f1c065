/*
 * Runs an in-app update: showUpdateDialog shows the release notes and, once storage permission is
 * granted and the URL host passes a check, downLoadFile streams the APK on a worker thread into
 * the save directory. The worker reports to mHandler with codes 2 (total size known), 3
 * (progress), 1 (finished) and -1 (error text in obj). The handler updates either a status-bar
 * notification or a progress dialog, as chosen in the constructor, and on code 1 calls update to
 * open the system installer. totalLength and currentProcess are written by the worker and read by
 * the handler, while isLoading and isDownLoadApp mark a running download.
 */
package com.synetec.handscanner.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateInfoService {

    /**
     * Notification id shared by notify and cancel, so progress updates replace one entry instead
     * of stacking new ones.
     */
    private static final int ID = 1;
    // 当前下载量
    double currentProcess = 0;
    // 是否显示通知栏下载
    boolean mIsshowNotification = false;
    String apkNameStr;
    Notification notification;
    NotificationManager mNotificationManager;
    Context context;
    Dialog progressDialog;
    private Dialog dialog;
    TextView mTvOk;
    /**
     * Next percentage threshold used to throttle progress messages; reset to 0 at the start of
     * each download.
     */
    int downloadCount = 0;
    ProgressBar progressBar;
    TextView tvProgress, tvCount;
    /**
     * Static, so it is shared by every instance; true from downLoadFile until the handler receives
     * code 1 or -1.
     */
    public static boolean isDownLoadApp = false;
    /**
     * Set when a download starts; while true, showUpdateDialog will not reshow the update dialog.
     */
    private boolean isLoading = false;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Notification mode ignores code 2 and writes only the bar and percent text into the
            // RemoteViews.
            if (mIsshowNotification && notification != null) {
                LogFactory.createLog().i("what-->" + msg.what);
                if (msg.what == 3) {

                    // Percent = bytes * 100 / total, e.g. 3,145,728 of 10,485,760 bytes gives 30.
                    notification.contentView.setProgressBar(R.id.notificationProgress, 100, (int) ((currentProcess * 100) / (totalLength)), false);
                    notification.contentView.setTextViewText(R.id.notificationPercent, (int) ((currentProcess * 100) / (totalLength)) + "%");
                    mNotificationManager.notify(ID, notification);
                } else if (msg.what == 1) {
                    isDownLoadApp = false;
                    isLoading = false;
                    if (mTvOk != null)
                        mTvOk.setEnabled(true);
                    // The installer is launched before the notification is removed; both run after
                    // the flags are cleared so a new download can start.
                    update();
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(ID);
                    }
                } else if (msg.what == -1) {
                    isDownLoadApp = false;
                    isLoading = false;
                    if (mTvOk != null)
                        mTvOk.setEnabled(true);
                    if (!StringUtil.isEmpty(msg.obj)) {
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(ID);
                    }
                }
            } else {
                if (msg.what == 1) {
                    isDownLoadApp = false;
                    // The cast requires context to be an Activity; dismissing while it is
                    // finishing is skipped.
                    if (progressDialog != null && progressDialog.isShowing() && context != null && ((Activity) context).isFinishing() == false) {
                        progressDialog.dismiss();
                    }
                    isLoading = false;
                    update();
                    if (mTvOk != null)
                        mTvOk.setEnabled(true);

                } else if (msg.what == -1) {
                    isDownLoadApp = false;
                    if (progressDialog != null && progressDialog.isShowing() && context != null && ((Activity) context).isFinishing() == false) {
                        progressDialog.dismiss();
                    }
                    if (!StringUtil.isEmpty(msg.obj)) {
                        String message = msg.obj.toString();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    isLoading = false;
                    if (mTvOk != null)
                        mTvOk.setEnabled(true);
                } else if (msg.what == 2) {
                    // tvCount, progressBar and tvProgress exist only after showProgressDialog,
                    // which downLoadFile calls before starting the thread in this mode.
                    tvCount.setText("0M/" + convertToM(totalLength) + "M");
                } else if (msg.what == 3) {
                    tvCount.setText(convertToM(currentProcess) + "M/" + convertToM(totalLength) + "M");
                    progressBar.setProgress((int) ((currentProcess * 100) / (totalLength)));
                    tvProgress.setText((int) ((currentProcess * 100) / (totalLength)) + "%");
                }
            }
        }
    };

    /**
     * In notification mode builds a notification with a custom RemoteViews layout; otherwise
     * notification and mNotificationManager stay null and progress goes to a dialog.
     */
    public UpdateInfoService(Context context, String apkNameStr, boolean isshowNotification) {
        this.apkNameStr = apkNameStr;
        this.context = context;
        this.mIsshowNotification = isshowNotification;

        if (isshowNotification) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification();
            notification.icon = R.mipmap.qpy;
            // 在顶部状态栏中的提示信息
            notification.tickerText = context.getString(R.string.app_name);

            notification.contentView = new RemoteViews(
                    context.getPackageName(), R.layout.notification_item);
            notification.contentView.setTextViewText(R.id.notificationTitle,
                    context.getString(R.string.app_name));
            notification.contentView.setImageViewResource(R.id.notificationImage, R.mipmap.qpy);
        }
    }


    /**
     * Cancels every notification this app posted and drops both references; the null check makes a
     * second call do nothing.
     */
    public void removellNotice() {
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
            notification = null;
            mNotificationManager = null;
        }
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public String getVersionName() {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public int getVersionCode() {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 得到存储sd卡文件
    private File saveFile() {
        // mkdir creates only the last directory level, so the parent path must already exist.
        String saveFilePath = FileManager.getSaveFilePath();
        File dir = new File(saveFilePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Same directory and name that update later hands to the installer; an IOException from
        // createNewFile is ignored and the File is returned anyway.
        File file = new File(dir, apkNameStr);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
        }
        return file;
    }

    // 弹出带进度条的dialog
    void showProgressDialog(String appVersionName) {
        // Not cancelable, so Back cannot close it; it closes only when the handler gets code 1 or
        // -1.
        progressDialog = new Dialog(context, R.style.DialogStyle);
        progressDialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_progress_load, null);
        progressDialog.setContentView(view);
        tvProgress = (TextView) view.findViewById(R.id.tv_curent_progress);
        TextView tvDownLoadVersion = (TextView) view.findViewById(R.id.tv_downLoadVersion);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        // Dialog width is the screen width minus 32dp of margin.
        dialogParams.width = CommonUtil.getScreenWidth(context)
                - CommonUtil.dip2px(context, 32);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(dialogParams);
        progressDialog.show();
        tvDownLoadVersion.setText("正在下载版本" + appVersionName);
    }

    // 提示更新信息
    public void showUpdateDialog(String updateInfo, final String urlStr,
                                 final int is_forced, final String currentVersionNo,
                                 final String appVersionName, int isClickByUser) {


        // Skips a version the user chose to ignore, unless isClickByUser is non-zero, so a
        // user-started check still shows it.
        if (CommonUtil.getIngoVersion(context) == StringUtil
                .parseFloat(currentVersionNo) && isClickByUser == 0) {
            return;
        }
        // The dialog is built once per instance; later calls only reshow it, so new updateInfo,
        // urlStr or forced values passed later are not applied.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_update, null);

            dialog = new Dialog(context, R.style.alertView2);
            final TextView tvCancel = (TextView) view
                    .findViewById(R.id.tv_cancle);
            mTvOk = (TextView) view.findViewById(R.id.tv_ok);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            final CheckBox ignoreVersion = (CheckBox) view
                    .findViewById(R.id.cb_ignore_version);

            // Turns the literal two-character sequences backslash-r backslash-n from the server
            // text into real line breaks.
            updateInfo = updateInfo.replace("\\r\\n", "\n");
            tvMessage.setText(updateInfo);
            // show is called before setContentView so the dialog window exists when the view is
            // attached.
            dialog.show();
            dialog.setContentView(view);
            // A forced update hides the ignore box and the cancel button and blocks outside taps;
            // the key listener also swallows Back.
            if (is_forced == 1) {

                tvMessage
                        .setText(
                                "新版本已经更新，该版本必须进行升级，否则将无法继续使用。\n" + updateInfo);
                ignoreVersion.setVisibility(View.GONE);
                dialog.setCanceledOnTouchOutside(false);
                tvCancel.setVisibility(View.GONE);
            } else {
                ignoreVersion.setVisibility(View.VISIBLE);
                dialog.setCanceledOnTouchOutside(true);

                tvCancel.setVisibility(View.VISIBLE);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    CommonUtil.getScreenWidth(context)
                            - CommonUtil.dip2px(context, 75),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only the first Back press of a key-repeat sequence is checked; in forced
                    // mode returning true consumes it.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        if (is_forced == 1) {
                            return true;
                        }
                    }
                    return false;
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialog != null && dialog.isShowing()
                            && ((Activity) context).isFinishing() == false) {
                        dialog.dismiss();
                    }
                }
            });
            mTvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A one-element array, so the anonymous callback can change it; only the first
                    // permission callback acts, so repeated callbacks cannot start a second
                    // download.
                    final int[] sucessT = {0};
                    String[] items = {Manifest.permission.WRITE_EXTERNAL_STORAGE,};
                    PermissionManger.checkPermission(((Activity) context), "", items, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String type) {
                            sucessT[0]++;
                            if (sucessT[0] == 1) {
                                try {
                                    // A forced dialog stays open during the download so the user
                                    // cannot continue in the old version.
                                    if (is_forced != 1) {
                                        if (dialog != null && dialog.isShowing()
                                                && ((Activity) context)
                                                .isFinishing() == false) {
                                            dialog.dismiss();
                                        }
                                    }
                                    // When "ignore" is checked the version number is stored and
                                    // nothing is downloaded.
                                    if (ignoreVersion.isChecked()) {
                                        CommonUtil
                                                .saveIngoVersion(
                                                        context,
                                                        StringUtil
                                                                .parseFloat(currentVersionNo));
                                    } else {
                                        if (StringUtil.isEmpty(urlStr)) {
                                            ToastUtil
                                                    .showToast(context,
                                                            "服务下载地址不能为空");
                                            return;
                                        }
                                        mTvOk.setEnabled(false);
                                        isLoading = true;
                                        // Accepts only the host "updates.example" or its
                                        // subdomains, case-insensitively: "cdn.updates.example"
                                        // passes, "updates.example.net" does not.
                                        String host = URI.create(urlStr).getHost();
                                        if (host != null
                                                && (host.equalsIgnoreCase("updates.example")
                                                || host.toLowerCase(Locale.ROOT).endsWith(".updates.example"))) {
                                            downLoadFile(appVersionName, urlStr);
                                        } else {
                                            // A rejected host re-enables the button and shows a
                                            // toast naming the URL.
                                            mTvOk.setEnabled(true);
                                            ToastUtil
                                                    .showToast("此下载路径被第三方软件转移到"
                                                            + urlStr
                                                            + "，非安途路径，有疑问，请联系安途售后客服！");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Also catches the IllegalArgumentException URI.create throws
                                    // for a malformed URL, re-enabling the button and showing the
                                    // message.
                                    mTvOk.setEnabled(true);
                                    ToastUtil
                                            .showToast(context, e.getMessage());
                                }
                            }
                        }
                    });
                    // Reports the click to the Sensors Data analytics SDK; it runs right after the
                    // permission check is requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()
                            && ((Activity) context).isFinishing() == false) {
                        dialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Reshows an existing dialog only when no download is running and the Activity is still
        // alive.
        if (isLoading == false && dialog != null && !dialog.isShowing()
                && ((Activity) context).isFinishing() == false) {
            dialog.show();
        }

    }


    // 保留两位小数
    private String convertToM(double count) {
        // Converts bytes to MiB with two decimals, e.g. 5,242,880 gives "5.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(count / 1024 / 1024);
    }

    /**
     * Set by the download thread from Content-Length, cast to int; HttpEntity reports a negative
     * length when the server sends none.
     */
    int totalLength;

    /**
     * Runs the download on a new thread; only in dialog mode does it show the progress dialog
     * first, on the calling thread.
     */
    public void downLoadFile(String appVersionName, final String urlStr) {
        // Set before the thread starts so other code sees a download in progress at once.
        isDownLoadApp = true;

        // 弹出进度dialog
        if (mIsshowNotification == false) {
            showProgressDialog(appVersionName);
        }

        // 启动子线程进行下载
        new Thread() {
            public void run() {
                HttpGet get = null;

                get = new HttpGet(urlStr);
                HttpClient client = new DefaultHttpClient();
                try {
                    // 执行HTTP Get请求
                    HttpResponse httpResponse = client.execute(get);
                    HttpEntity entity = httpResponse.getEntity();
                    // Sent before reading the body so the dialog can show the total size first.
                    totalLength = (int) entity.getContentLength();
                    // 发送文件总大小
                    mHandler.sendEmptyMessage(2);
                    InputStream is = entity.getContent();
                    FileOutputStream fos = null;

                    if (is != null) {
                        // FileOutputStream opens without append, so an older APK of the same name
                        // is overwritten.
                        File file = saveFile();
                        fos = new FileOutputStream(file);
                        byte[] buf = new byte[4096];
                        int ch = -1;
                        // Counters are reset here because one instance may run several downloads.
                        currentProcess = 0;
                        downloadCount = 0;
                        while ((ch = is.read(buf, 0, buf.length)) != -1) {

                            fos.write(buf, 0, ch);
                            currentProcess += ch;

                            // 每下载完10%,提示一下
                            if (downloadCount == 0
                                    || (int) ((currentProcess * 100) / (totalLength)) > downloadCount) {
                                // 进度条累加显示
                                downloadCount += 10;
                                // 发送下载比例
                                mHandler.sendEmptyMessage(3);

                            }
                        }
                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                    if (is != null) {
                        is.close();
                        is = null;
                    }
                    // 下载完成后，发送此消息
                    if (currentProcess > 0) {
                        mHandler.sendEmptyMessage(1);
                    }


                } catch (ClientProtocolException e) {

                    // Both failure kinds send code -1 with the exception message for the handler
                    // to show as a toast.
                    Message message = new Message();
                    message.what = -1;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                } catch (IOException e) {

                    Message message = new Message();
                    message.what = -1;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    // 下载完成后自动跳转应用安装界面
    void update() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            // The authority must match a FileProvider declared in the app manifest, and the path
            // must equal the one saveFile wrote.
            Uri uri = FileProvider.getUriForFile(context, "com.synetec.handscanner.fileprovider", new File(FileManager.getSaveFilePath(), apkNameStr));
            Intent intentApplication = new Intent(Intent.ACTION_VIEW);
            intentApplication.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentApplication.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentApplication.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intentApplication);
        } else {
            // Below Android 7.0 a plain file URI is accepted by the installer.
            Intent intentApplication = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(new File(FileManager.getSaveFilePath(), apkNameStr));
            intentApplication.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets startActivity work even when context is not an Activity.
            intentApplication.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentApplication);
        }
    }
}
