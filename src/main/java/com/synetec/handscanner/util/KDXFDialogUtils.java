/*
 * Shows a prompt dialog offering to download and install an APK, then downloads it on a background
 * thread and opens the system package installer. kdxfDialog builds the prompt; its confirm button
 * checks the URL host and calls loadkdxf, which shows a progress dialog (unless
 * mIsshowNotification is set) and streams the response into the file from saveFile. The worker
 * thread reports to mHandler with codes 2 (size known), 3 (progress step), 1 (finished) and -1
 * (error text); the handler updates the dialog or the notification and, on 1, calls update to
 * launch the installer. The single shared instance keeps the context, dialogs and progress
 * counters between these calls, and the preference "isLoadKDXF" records that the prompt was
 * answered.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.synetec.handscanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class KDXFDialogUtils {
    /**
     * Created on the first getInstence call and reused afterwards, so every caller shares the
     * context, dialogs and counters held in the fields below.
     */
    public static KDXFDialogUtils kdxfDialogUtils;
    /**
     * Set true when loadkdxf starts; the handler clears it when it processes code 1 or -1 in
     * dialog mode.
     */
    public static boolean isDownLoadApp = false;
    /**
     * Used both as the downloaded file's name inside FileManager.getSaveFilePath() and as the
     * version text in the progress dialog, so saveFile and update resolve the same file.
     */
    String apkNameStr = "1.1.0";
    /**
     * Same id is used for notify and cancel, so the progress notification is replaced in place
     * rather than stacked.
     */
    private static final int ID = 0x01;

    public static KDXFDialogUtils getInstence() {
        if (kdxfDialogUtils == null) {
            kdxfDialogUtils = new KDXFDialogUtils();
        }
        return kdxfDialogUtils;
    }

    Context context;
    Dialog dialogKdxf;

    /**
     * @param isMust 必须下载
     */
    public void kdxfDialog(Context context, final String urlStr,boolean isMust) {
        // Listeners and the handler later cast this context to Activity, so callers must pass an
        // Activity or those casts throw ClassCastException.
        this.context = context;
        sp = new SharedPreferencesHelper(context);
        // Once the prompt has been answered it is not shown again, unless isMust forces it.
        if(sp.getBoolean("isLoadKDXF")&&!isMust){
            return;
        }
        dialogKdxf = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_kdxf, null);
        dialogKdxf.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogKdxf.setContentView(view);
        // Shows the dialog only when it is not already up and the activity is not finishing; the
        // window width below is applied after show.
        if (dialogKdxf != null && !dialogKdxf.isShowing() && !((Activity) context).isFinishing()) {
            dialogKdxf.show();
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogKdxf.getWindow().getAttributes();
        // Ninety percent of the display width, e.g. a 1080 px wide display gives a 972 px dialog.
        params.width = (int) (display.getWidth() * 0.9);
        dialogKdxf.getWindow().setAttributes(params);
        dialogKdxf.setOnKeyListener(keylistener);
        // Touches outside cannot close the dialog; the back key goes to keylistener, which
        // dismisses without setting "isLoadKDXF", so the prompt can return on a later call,
        // whereas the close icon sets the flag.
        dialogKdxf.setCancelable(false);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        tv_sure.setText("下载并安装");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only when the parsed host contains the expected substring; a null URL
                // or one without a host takes the else branch, which leaves the dialog open and
                // shows a toast containing the URL.
                String host = urlStr != null ? Uri.parse(urlStr).getHost() : null;
                if(host != null && host.contains("files.example")) {
                    loadkdxf(urlStr);
                    if (dialogKdxf != null && dialogKdxf.isShowing() && !((Activity) context).isFinishing()) {
                        dialogKdxf.dismiss();
                    }
                    sp.putBoolean("isLoadKDXF", true);
                }else{
                    if (mTvOk != null) {
                        mTvOk.setEnabled(true);
                    }
                    ToastUtil.showToast("此下载路径被第三方软件转移到"+urlStr+"，非汽配云路径，有疑问，请联系汽配云售后客服！");
                }
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogKdxf != null && dialogKdxf.isShowing() && !((Activity) context).isFinishing()) {
                    dialogKdxf.dismiss();
                    sp.putBoolean("isLoadKDXF", true);
                }
            }
        });
    }

    /**
     * Handles only the first back event of a key press (repeat count 0) by dismissing; every back
     * event returns true, so the dialog's own back handling never runs.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 返回键关闭弹框
                if (dialogKdxf != null && dialogKdxf.isShowing() && !((Activity) context).isFinishing()) {
                    dialogKdxf.dismiss();
                }
                return true;
            }
            return false;
        }
    };
    private boolean isLoading = false;

    public void loadkdxf(final String urlStr) {
        isDownLoadApp = true;
        // In notification mode no progress dialog is created; the handler then takes its
        // notification branch instead.
        if (!mIsshowNotification) {
            showProgressDialog(apkNameStr);
        }
        new Thread() {
            @Override
            public void run() {
                // Network I/O runs on a separate thread because it is not allowed on the main
                // thread; all view changes are posted through mHandler.
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(urlStr);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // getContentLength returns -1 when the server sends no length; this value is
                    // the divisor in every percentage the handler computes.
                    totalLength = (int) entity.getContentLength();// 获取文件大小
                    mHandler.sendEmptyMessage(2);// 显示文件大小格式：2/5 M
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        File file = saveFile();
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[4096];
                        int ch = -1;
                        currentProcess = 0.0;
                        downloadCount = 0;
                        while ((ch = is.read(buf, 0, 4096)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            currentProcess += ch;
                            // Throttles progress messages: one on the first chunk, then one each
                            // time the whole percent passes downloadCount, which grows by 10. With
                            // 1,000,000 bytes and 4096-byte chunks, the second message comes at
                            // chunk 27 (110,592 bytes, 11 percent > 10).
                            if (downloadCount == 0 || (int) (currentProcess * 100.0 / totalLength) > downloadCount) {
                                downloadCount += 10;
                                mHandler.sendEmptyMessage(3);
                            }
                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    // The installer is opened only if at least one byte was read.
                    if (currentProcess > 0) {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (ClientProtocolException e) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    boolean mIsshowNotification = false;
    NotificationManager mNotificationManager;
    int totalLength;
    /**
     * 下载进度dialog
     */
    Dialog progressDialog;
    /**
     * 进度条
     */
    ProgressBar progressBar;
    /**
     * 文件大小
     */
    TextView tvCount;
    /**
     * Bytes written so far, kept as a double so the percentage arithmetic is not integer division.
     */
    double currentProcess = 0;
    TextView tvProgress;
    /**
     * Next percentage threshold for a progress message; reset to 0 at the start of each download.
     */
    int downloadCount = 0;
    TextView mTvOk;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the instance; getInstence must first be called on the main thread for the view
     * updates to run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // In notification mode only codes 3 and 1 are handled, and the method returns before
            // the dialog branch.
            if (mIsshowNotification && notification != null) {
                LogFactory.createLog().i("what-->" + msg.what);
                if (msg.what == 3) {
                    // Percent is bytes read over total, e.g. 524,288 of 2,097,152 bytes gives 25.
                    notification.contentView.setProgressBar(R.id.notificationProgress, 100, (int) (currentProcess * 100.0 / totalLength), false);
                    notification.contentView.setTextViewText(R.id.notificationPercent, (int) (currentProcess * 100.0 / totalLength) + "%");
                    mNotificationManager.notify(ID, notification);
                } else if (msg.what == 1) {
                    update();
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(ID);
                    }
                }
                return;
            }
            if (msg.what == 1) {
                isDownLoadApp = false;
                if (progressDialog != null && progressDialog.isShowing() && context != null && !((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                }
                isLoading = false;
                update();
                if (mTvOk != null) {
                    mTvOk.setEnabled(true);
                }
            } else if (msg.what == -1) {
                if (!StringUtil.isEmpty(msg.obj)) {
                    String str = msg.obj.toString();
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }
                isDownLoadApp = false;
                if (progressDialog != null && progressDialog.isShowing() && context != null && !((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                }
                isLoading = false;
                if (mTvOk != null) {
                    mTvOk.setEnabled(true);
                }
            } else if (msg.what == 2) {
                // Shown once the size is known, e.g. a length of 5,242,880 bytes gives "0M/5.00M".
                tvCount.setText("0M/" + convertToM(totalLength) + "M");
            } else if (msg.what == 3) {
                tvCount.setText(convertToM(currentProcess) + "M/" + convertToM(totalLength) + "M");
                progressBar.setProgress((int) (currentProcess * 100.0 / totalLength));
                tvProgress.setText((int) (currentProcess * 100.0 / totalLength) + "%");
            }
        }
    };

    Notification notification;

    void update() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "com.synetec.handscanner.fileprovider", new File(FileManager.getSaveFilePath(), apkNameStr));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(FileManager.getSaveFilePath(), apkNameStr)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Converts bytes to mebibytes with two decimals, e.g. 3,670,016 bytes gives "3.50".
     */
    private String convertToM(double length) {
        DecimalFormat formater = new DecimalFormat("0.00");
        return formater.format(length / (1024 * 1024));
    }

    /**
     * 进度条显示
     */
    void showProgressDialog(String appVersionName) {
        progressDialog = new Dialog(context, R.style.DialogStyle);
        // 点击空白处不取消
        progressDialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_load, null);
        progressDialog.setContentView(view);
        tvProgress = (TextView) view.findViewById(R.id.tv_curent_progress);
        TextView tvDownLoadVersion = (TextView) view.findViewById(R.id.tv_downLoadVersion);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        Window dialogWindow = progressDialog.getWindow();
        WindowManager.LayoutParams error = dialogWindow.getAttributes();
        // Screen width minus 32 dp leaves a 16 dp margin on each side.
        int width = CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 32.0F);
        error.width = width;
        // 居中
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogWindow.setAttributes(error);
        progressDialog.show();
        tvDownLoadVersion.setText("正在下载版本" + appVersionName);
    }

    /**
     * 保存文件
     */
    private File saveFile() {
        String path = FileManager.getSaveFilePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        File apkfile = new File(file, apkNameStr);
        try {
            if (!apkfile.exists()) {
                apkfile.createNewFile();
            }
        } catch (IOException e) {
        }
        return apkfile;
    }
    /**
     * Assigned in kdxfDialog; the click listeners read and write "isLoadKDXF" through it.
     */
    SharedPreferencesHelper sp;
}
