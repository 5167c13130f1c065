/*
 * Static Android helpers with no shared state. They cover unit conversion and screen size,
 * keyboard and clipboard, network type and addresses, app version and a stored skipped version,
 * device identity and model checks, storage paths, capturing a view as an image, file download,
 * and contact lookup and insertion. Many failures are turned into a default value such as 0, an
 * empty string, false or null instead of being thrown.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.synetec.handscannerupdate.interface_modle.IDeviceSucess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：尺寸、设备、网络、文件
 */
public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 7dp at density 1.5 gives
        // 10.5+0.5=11, so 11px; 10dp at 2.625 gives 26.75, so 26px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // The same rounding in the other direction: 11px at density 1.5 gives 7.33+0.5=7.83, so
        // 7dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hiddenInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view does nothing instead of throwing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInput(Context context, View view) {
        // Focus is requested first because the input method opens only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is only the clip's description; content is stored as plain text.
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // False when there is no active network, not only when the active network is something
        // other than Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 网络类型：WIFI、MOBILE或无网络 */
    public static String getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        // For a connection that is not Wi-Fi, the text joins the type and subtype names, for
        // example MOBILE LTE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName() + " " + info.getSubtypeName();
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    private static String intToIp(int ip) {
        // Reads the lowest byte first, the order WifiInfo uses for addresses: 0x0101A8C0 becomes
        // 192.168.1.1. The 0xFF mask removes sign bits from the shift.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** wifi下为wifi地址，否则为本机网卡地址 */
    public static String getIPAddress(Context context) {
        WifiInfo info = isWifi(context) ? wifiInfo(context) : null;
        // Scans the network interfaces instead when the device is not on Wi-Fi or no Wi-Fi info is
        // available.
        return info != null ? intToIp(info.getIpAddress()) : getLocalIpAddress();
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first IPv4 address that is not loopback, in enumeration order; IPv6
            // addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogFactory.createLog().e(e.getMessage());
        }
        // Empty string when no address is found or the enumeration throws.
        return "";
    }

    /** 当前wifi：mac(路由器)、wifiming(名称) */
    public static Map<String, Object> geWifi(Context context) {
        Map<String, Object> map = new HashMap<>();
        WifiInfo info = wifiInfo(context);
        if (info != null) {
            map.put("mac", info.getBSSID());
            // Android wraps UTF-8 SSIDs in double quotes, so the quotes are stripped; a null SSID
            // becomes an empty string.
            map.put("wifiming", info.getSSID() == null ? "" : info.getSSID().replace("\"", ""));
        }
        return map;
    }

    public static String getWifiGateway(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Uses the same byte order as intToIp; the result is empty only when the Wi-Fi service is
        // missing.
        return wm == null ? "" : intToIp(wm.getDhcpInfo().gateway);
    }

    public static String getWifiNetmask(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? "" : intToIp(wm.getDhcpInfo().netmask);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any lookup failure returns 0, which callers cannot tell apart from a real version
            // code of 0.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 用户选择忽略的版本号 */
    public static float getIngoVersion(Context context) {
        // Stored as a float in its own preferences file; the value defaults to 0 when nothing has
        // been saved.
        return context.getSharedPreferences("ingoversion", Context.MODE_PRIVATE).getFloat("version", 0);
    }

    public static void saveIngoVersion(Context context, float version) {
        // apply() writes in the background, so a read right after this call already sees the new
        // value in memory.
        context.getSharedPreferences("ingoversion", Context.MODE_PRIVATE).edit().putFloat("version", version).apply();
    }

    /** 设备标识(ANDROID_ID的MD5) */
    public static void getDeviceIDMD5(Context context, IDeviceSucess sucess) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Hashes ANDROID_ID, falling back to the build serial when it is null; the result goes to
        // the callback on the same call, not asynchronously.
        sucess.sucess(md5(id == null ? Build.SERIAL : id));
    }

    private static String md5(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits, giving 32 characters; if hashing throws,
            // the input is returned unhashed.
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return str;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getTimeKey() {
        // Current time in milliseconds as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; false is returned when the list is missing or
        // this package's process is not in it.
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.processName.equals(context.getPackageName())) {
                // Only the IMPORTANCE_FOREGROUND level counts; visible but not focused processes
                // give false.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 智谷(ZKC)手持机 */
    public static boolean isPDAZKC() {
        // Manufacturer and model are joined and upper-cased with the root locale, so the match
        // ignores case and the device language.
        return (Build.MANUFACTURER + Build.MODEL).toUpperCase(Locale.ROOT).contains("ZKC");
    }

    /** idata手持机 */
    public static boolean isIdataPhone() {
        // Same approach using manufacturer and brand, lower-cased with the root locale.
        return (Build.MANUFACTURER + Build.BRAND).toLowerCase(Locale.ROOT).contains("idata");
    }

    /** 公司手持机(扫码登录保留账号) */
    public static boolean isMyCompanyScanIdate() {
        // True if either of the two device checks above matches.
        return isIdataPhone() || isPDAZKC();
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getRootFilePath() {
        // The external storage root when it is mounted, otherwise a path under the data directory;
        // both end in a slash so names can be appended directly.
        return hasSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                : Environment.getDataDirectory().getAbsolutePath() + "/data/";
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // False when the notification service is unavailable.
        return nm != null && nm.areNotificationsEnabled();
    }

    /** 打开本应用的通知设置 */
    public static void requestPermission(Activity activity, int requestCode) {
        // This settings action needs API 26 or later; the outcome comes back through
        // onActivityResult with requestCode.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /** 把view按给定宽高绘制成图片 */
    public static Bitmap saveCurrentImage(View view, int width, int height) {
        // Exact measure specs force the view to the given size whatever its layout params, and
        // layout puts it at the origin, so a view never attached to a window can still be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 把view绘制成图片并保存到相册目录，返回文件路径，失败为"" */
    public static String saveCurrentImage(View view, int width, int height, String name) {
        // Files go in a qpy/ folder under the root path; the timestamp suffix keeps repeated
        // captures with the same name apart.
        File dir = new File(getRootFilePath() + "qpy/");
        File file = new File(dir, name + System.currentTimeMillis() + ".jpg");
        try {
            // The mkdirs result is not checked; a directory that cannot be created surfaces as the
            // FileOutputStream exception and an empty return.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                saveCurrentImage(view, width, height).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogFactory.createLog().e(e.getMessage());
            return "";
        }
    }

    /** 通知图库刷新 */
    public static void updateFileImageview(Context context, File file) {
        // Asks the media scanner to index the file so it appears in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** 下载文件到根目录qpy_voice下，handler收到1成功，-1失败(obj为原因) */
    public static void downLoadFile(final String urlPath, final Handler handler, final String fileName) {
        // Runs on a new thread; results are posted through the handler, so they are handled on the
        // handler's thread, not on this worker.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
                File dir = new File(getRootFilePath() + "qpy_voice/");
                dir.mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buf = new byte[8192];
                    // Streams in 8 KB chunks, so the file is never held whole in memory.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                handler.obtainMessage(1).sendToTarget();
            } catch (Exception e) {
                // Any exception, including an HTTP error status that makes getInputStream throw,
                // sends -1 with a fixed message instead of the exception text.
                handler.obtainMessage(-1, "下载失败").sendToTarget();
            }
        }).start();
    }

    /** 通讯录中是否已有该号码 */
    public static boolean contactNameByNumber(Context context, String number) {
        // PhoneLookup matches numbers loosely rather than as exact strings, so a number formatted
        // differently can still count as present.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // Any match counts as present; a null cursor or a query error counts as absent.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** 添加联系人 */
    public static void addContact(Context context, String name, String phone, String email) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name create a local raw contact that is not tied to any sync
        // account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone).build());
        // The email row is added only for a non-empty email; name and phone rows are always added,
        // even when null.
        if (!StringUtil.isEmpty(email)) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email).build());
        }
        try {
            // applyBatch runs every operation in one call; an exception is only logged, so the
            // caller gets no sign of failure.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            LogFactory.createLog().e(e.getMessage());
        }
    }
}
