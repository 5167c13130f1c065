/*
 * Keeps one private SharedPreferences file, sp_im_data, behind a lazily created singleton, so
 * every caller reaches the same store through getInstance(). Instance methods read and write
 * single keys, and static helpers pair a save and a get for several of the key constants, writing
 * with apply() and mostly reading with an empty-string default. A list is flattened into a count
 * under its key plus one string entry per index, so putList and getList must be given the same
 * key. TUIConfig must already hold the application context before the first getInstance() call,
 * because the constructor opens the file from it.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuicore.TUIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharedpreference 工具类
 * 注：数据每次更新，将会重新写入文件
 */

public class TUISpUtils {

    public static final String SP_KEY_H5_PAGE_BASE_URL = "h5_page_base_url";
    public static final String SP_KEY_BASE_WEB_URL = "base_web_url";
    public static final String USER_LOGIN_TOKEN = "user_login_token";
    public static final String USER_RENT_ID = "user_rent_id";
    public static final String USER_XPARTS_COMPANY_ID = "user_xparts_company_id";
    public static final String SP_KEY_IM_USER_ID = "im_user_id";
    public static final String SP_KEY_IM_USER_AVATAR_URL = "im_user_avatar_url";
    public static final String SP_KEY_MQTT_CONFIG_INFO = "mqtt_config_info";
    public static final String SP_KEY_IS_SYSTEM = "issystem";
    public static final String SP_KEY_CHATGPT_MSG_INFO = "chatgpt_msg_info";//chatgpt 数据结构 {私聊列表：{会话id：{“lastMsg"：最后一条消息内容，"hasConsumed"：是否消耗一条短信} }, 群聊列表：{群id:{"lastMsg"：最后一条消息内容， "hasConsumed"：是否消耗一条短信}}}

    /**
     * 是否显示剩余短信条数通知栏
     */
    public static final String SP_KEY_IS_SHOW_SMS_NOTIFY = "is_show_sms_notify";

    /**
     * 进入的云商账号统一管理
     */
    public static final String SP_KEY_ENTER_ACCOUNT_INFO = "enter_account_info";

    /**
     * Every key, list entry and helper value lives in this one file, so clear() wipes all of them
     * together.
     */
    private static final String SP_NAME = "sp_im_data";

    /**
     * Stays null until the first getInstance() call builds it in newInstance().
     */
    private static TUISpUtils spUtils;

    /**
     * Set once by the constructor; after close() nulls it, any read or write on this instance
     * throws NullPointerException, and getInstance() keeps returning this same instance because
     * spUtils is not reset.
     */
    private SharedPreferences sharedPreferences;

    private TUISpUtils() {
        // MODE_PRIVATE limits the file to this app; a missing application context in TUIConfig
        // fails here on first use.
        sharedPreferences = TUIConfig.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static TUISpUtils getInstance() {
        // Fast path without a lock; only the first calls fall through to the synchronized
        // newInstance().
        if (null == spUtils) {
            return newInstance();
        }
        return spUtils;
    }

    private static synchronized TUISpUtils newInstance() {
        // Checked again under the class lock, so a thread that waited while another built the
        // instance returns that instance instead of creating a second one.
        if (null == spUtils) {
            spUtils = new TUISpUtils();
        }
        return spUtils;
    }

    /**
     * 获取 editor
     *
     * @return editor
     */
    public SharedPreferences.Editor getEditor() {
        // Each call returns a fresh editor, so changes on one editor are written only by that
        // editor's own apply() or commit().
        return sharedPreferences.edit();
    }

    /**
     * 保存 String
     *
     * @param key   key
     * @param value value
     */
    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a failed disk
        // write is not reported to the caller.
        getEditor().putString(key, value).apply();
    }

    /**
     * 获取 String
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        // A missing key yields "" rather than null.
        return sharedPreferences.getString(key, "");
    }


    /**
     * 获取 String
     *
     * @param key
     * @param defValue
     * @return
     */
    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * 获取 int
     *
     * @param key
     * @return
     */
    public int getInt(String key) {
        // A stored 0 and an absent key both return 0 and cannot be told apart here.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 获取 Long
     *
     * @param key
     * @return
     */
    public Long getLong(String key) {
        // The primitive long is boxed, so the result is never null; a missing key gives 0.
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * 获取boolean值
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 存储 List
     *
     * @param key
     * @param values
     */
    public boolean putList(String key, List<String> values) {
        //因为sp存储不支持直接存储List<String>所以只能这样进行
        //存进去的是 values.size()  为key key0  key1 key2  里面的数是不一样的
        SharedPreferences.Editor editor = getEditor();
        // The count goes under the bare key: key "tags" with ["a","b"] writes tags=2, tags0="a",
        // tags1="b".
        editor.putInt(key, values.size());
        for (int i = 0; i < values.size(); i++) {
            // Entries past the new size are left in the file; getList ignores them because it
            // stops at the stored count, e.g. saving three items and then one leaves tags2 behind
            // while only tags0 is read.
            editor.remove(key + i);
            editor.putString(key + i, values.get(i));
        }
        // commit() writes synchronously and its success flag is returned to the caller.
        return editor.commit();
    }

    /**
     * 获取 List
     *
     * @param key
     * @return
     */
    public List<String> getList(String key) {
        List<String> values = new ArrayList<String>();
        int size = sharedPreferences.getInt(key, 0); //因为存进去的是 size key0  key1 key2 有多少个 拿到才行
        for (int i = 0; i < size; i++) {
            // An absent indexed entry adds null, so the list can hold nulls while its size still
            // equals the stored count.
            values.add(sharedPreferences.getString(key + i, null));
        }
        return values;
    }

    /**
     * 根据 key 删除数据
     *
     * @param key
     */
    public void deleteKey(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        // Only the bare key is removed, so for a list the indexed entries remain; the commit
        // result is discarded.
        editor.commit();
    }

    /**
     * 清除全部文件
     */
    public boolean clear() {
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        // Removes every key in sp_im_data, including the login token and all list entries, and
        // reports whether the write succeeded.
        return editor.commit();
    }

    /**
     * 关闭资源
     */
    public void close() {
        sharedPreferences = null;
    }


    public static void saveUserLoginToken(String token) {
        // Writes through a new editor with apply() rather than calling putString; the read side
        // below defaults to "" when nothing was saved.
        getInstance().getEditor().putString(USER_LOGIN_TOKEN, token).apply();
    }

    public static String getUserLoginToken() {
        return getInstance().getString(USER_LOGIN_TOKEN, "");
    }

    public static void saveUserRentId(String value) {
        getInstance().getEditor().putString(USER_RENT_ID, value).apply();
    }

    public static String getUserRentId() {
        return getInstance().getString(USER_RENT_ID, "");
    }

    public static void saveUserXpartsCompanyId(String value) {
        getInstance().getEditor().putString(USER_XPARTS_COMPANY_ID, value).apply();
    }

    public static String getUserXpartsCompanyId() {
        return getInstance().getString(USER_XPARTS_COMPANY_ID, "");
    }

    public static void saveUserIsSystem(String value) {
        // Kept as a String, not a boolean, so readers compare text and get "" when unset.
        getInstance().getEditor().putString(SP_KEY_IS_SYSTEM, value).apply();
    }

    public static String getUserIsSystem() {
        return getInstance().getString(SP_KEY_IS_SYSTEM, "");
    }

    public static void saveIsShowSMSNotifyState(boolean newState) {
        // The only static helper that stores a boolean; getIsShowSMSNotifyState returns false
        // until this is first called.
        getInstance().getEditor().putBoolean(SP_KEY_IS_SHOW_SMS_NOTIFY, newState).apply();
    }

    public static boolean getIsShowSMSNotifyState() {
        return getInstance().getBoolean(SP_KEY_IS_SHOW_SMS_NOTIFY);
    }

    public static void saveEnterAccountInfo(String value) {
        getInstance().getEditor().putString(SP_KEY_ENTER_ACCOUNT_INFO, value).apply();
    }

    public static String getEnterAccountInfo() {
        return getInstance().getString(SP_KEY_ENTER_ACCOUNT_INFO, "");
    }

    //原有网络基本路由存储
    public static void saveBasePageLinkUrl(String value) {
        getInstance().getEditor().putString(SP_KEY_BASE_WEB_URL, value).apply();
    }

    public static String getBasePageLinkUrl() {
        return getInstance().getString(SP_KEY_BASE_WEB_URL, "");
    }

    //存储网页链接跳转地址
    public static void saveH5PageBaseUrl(String value) {
        getInstance().getEditor().putString(SP_KEY_H5_PAGE_BASE_URL, value).apply();
    }

    public static String getH5PageBaseUrl() {
        return getInstance().getString(SP_KEY_H5_PAGE_BASE_URL, "");
    }

}
