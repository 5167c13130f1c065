/*
 * Wraps one private SharedPreferences file in static helpers. There are generic typed putters and
 * getters, a path that stores whole objects as Base64 text of their Java serialization, and many
 * fixed-key pairs for login, the user profile, display toggles, report filters, tab state and
 * server settings. Every method shares the single static sp instance, so AppContext must be ready
 * before the class is first used. Writes go through apply, except putObject, which uses commit so
 * it can report success. Each getter gives its own default, which is returned only when the key is
 * absent. clearUserInfo resets session and profile keys on logout, including several held by
 * TUISpUtils.
 */
package com.synetec.handscanner.util.cahce;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyLogUtils;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MySPUtils {

    /**
     * Name of the preferences file on disk; changing it points every accessor at a new, empty file
     * and leaves all earlier values unreachable.
     */
    private final static String FILE_NAME = "qipeiyun_app";

    /**
     * Opened once, when the class is initialised, from the application context in MODE_PRIVATE; if
     * AppContext.getInstance() is not ready then, class initialisation fails.
     */
    private static SharedPreferences sp =
            AppContext.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

    /**
     * 保存对象
     *
     * @param object 保存的对象
     */
    public static boolean putObject(String tag, Object object) {
        // Java-serialises the object into memory, Base64-encodes the bytes and stores the text
        // under tag; the object and everything it references must be Serializable, or writeObject
        // throws and the method returns false.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object); // 把对象写到流里
            // 编码
            final String temp = Base64.encodeToString(baos.toByteArray(),
                    Base64.NO_WRAP);
            // commit writes synchronously and returns whether the value reached disk, and that
            // result becomes the method's return value; the other writers use the asynchronous
            // apply instead.
            return sp.edit().putString(tag, temp).commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
            return false;
        } finally {
            // Runs after the return value is already decided; a failure while closing is only
            // printed and does not change the result.
            try {
                if (oos != null) {
                    oos.close();
                }
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取缓存的对象
     */
    public static Object getObject(String tag) {
        // Placeholder that is returned when nothing is stored or decoding fails, so callers never
        // get null and must check the type with instanceof before casting.
        Object obj = new Object();
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        try {
            try {
                // A missing key yields "", which decodes to zero bytes.
                String base64Str = sp.getString(tag, "");
                // Uses the same NO_WRAP flag as putObject, so the stored text has no line breaks
                // to handle.
                byte[] base64Bytes = Base64.decode(base64Str, Base64.NO_WRAP);
                bais = new ByteArrayInputStream(base64Bytes);
                // The ObjectInputStream constructor reads a stream header, so one is built only
                // when bytes exist; with zero bytes the read below lands in the catch and the
                // placeholder is returned.
                if (bais.available() != 0) {
                    ois = new ObjectInputStream(bais);
                }
                // The stored class must still be compatible with the running code for
                // deserialisation to succeed; otherwise the catch logs the error and the
                // placeholder remains.
                obj = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 保存String
     */
    public static void putString(String key, String value) {
        // A null key or value is silently ignored, and nothing is removed; only these generic
        // helpers check sp for null, and the keyed helpers below use it directly.
        if (key != null && value != null) {
            if (sp != null) {
                // apply updates the in-memory map at once and writes to disk in the background, so
                // a getString call right after sees the new value.
                sp.edit().putString(key, value).apply();
            }
        }
    }

    /**
     * 获取String
     */
    public static String getString(String key) {
        // Returns "" for a null key, a missing key and a stored empty string alike, so callers
        // cannot tell these apart.
        if (key != null) {
            if (sp != null)
                return sp.getString(key, "");
        }
        return "";
    }

    /**
     * 保存key-value：boolean
     */
    public static void putBoolean(String key, boolean value) {
        // A null key is ignored; the boolean is written with apply, like putString.
        if (key != null) {
            if (sp != null) {
                sp.edit().putBoolean(key, value).apply();
            }
        }
    }

    /**
     * 获取boolean
     */
    public static boolean getBoolean(String key) {
        // Absent keys, null keys and a stored false all read as false.
        if (key != null) {
            if (sp != null)
                return sp.getBoolean(key, false);
        }
        return false;
    }

    /**
     * 保存key-value：int
     */
    public static void putInt(String key, int value) {
        // A null key is ignored; the int is written with apply.
        if (key != null) {
            if (sp != null) {
                sp.edit().putInt(key, value).apply();
            }
        }
    }

    /**
     * 获取int
     */
    public static int getInt(String key) {
        // Absent keys read as 0, the same as a stored 0; a key that holds a non-int value makes
        // SharedPreferences throw ClassCastException here.
        if (key != null) {
            if (sp != null)
                return sp.getInt(key, 0);
        }
        return 0;
    }

    //-------------------------------------------------------------------------------
    private static final String KEY_IS_FIRST_ENTER_APP = "is_first_enter_app";

    /**
     * 是否第一次进入App
     */
    public static void setIsFirstEnterApp(boolean isFirstEnter) {
        sp.edit().putBoolean(KEY_IS_FIRST_ENTER_APP, isFirstEnter).apply();
    }

    /**
     * 是否第一次进入App
     */
    public static boolean getIsFirstEnterApp() {
        // Defaults to true, so a fresh install reports a first entry until
        // setIsFirstEnterApp(false) is called.
        return sp.getBoolean(KEY_IS_FIRST_ENTER_APP, true);
    }

    //----------------------------------------------------------------------------------
    private static final String KEY_IS_LOGIN = "is_login";

    /**
     * 保存用户是否登录
     */
    public static void saveIsLogin(boolean isLogin) {
        sp.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    /**
     * 获取用户是否登录
     */
    public static boolean getIslogin() {
        return sp.getBoolean(KEY_IS_LOGIN, false);
    }
    //--------------------------------------------------------------------------------------


    private static final String KEY_USER_TOKEN = "user_token";

    /**
     * 保存用户的token
     */
    public static void saveUserToken(String user_token) {
        // A null or empty token is ignored, so this method cannot clear the token; clearUserInfo
        // writes the empty value directly.
        if (TextUtils.isEmpty(user_token)) {
            return;
        }
        sp.edit().putString(KEY_USER_TOKEN, user_token).apply();
    }

    /**
     * 获取用户token
     */
    public static String getUserToken() {
        return sp.getString(KEY_USER_TOKEN, "");
    }

    //--------------------------------------------------------------------------------------


    private static final String KEY_USER_ID = "user_id";

    /**
     * 保存用户id
     */
    public static void saveUserID(String userID) {
        // There is no empty check, so "" is stored as given; a null value makes the editor remove
        // the key, after which getUserID returns "".
        sp.edit().putString(KEY_USER_ID, userID).apply();
    }

    /**
     * 获取用户id
     */
    public static String getUserID() {
        return sp.getString(KEY_USER_ID, "");
    }

//---------------------------用户电话--------------------------------------

    private static final String KEY_USER_PHONE_NUM = "user_phone_num";

    /**
     * 保存用户的电话
     */
    public static void saveUserPhoneNum(String user_phone_num) {
        // Like the token, a null or empty phone number is ignored, so an earlier value stays in
        // place.
        if (TextUtils.isEmpty(user_phone_num)) {
            return;
        }
        sp.edit().putString(KEY_USER_PHONE_NUM, user_phone_num).apply();
    }

    /**
     * 获取用户电话
     */
    public static String getUserPhoneNum() {
        return sp.getString(KEY_USER_PHONE_NUM, "");
    }


//--------------------------------------用户头像----------------------------------------------

    private static final String KEY_USER_AVATAR = "user_avatar";

    public static void saveUserAvatar(String user_avatar) {
        sp.edit().putString(KEY_USER_AVATAR, user_avatar).apply();
    }

    public static String getUserAvatar() {
        return sp.getString(KEY_USER_AVATAR, "");
    }

    //------------------------------------用户姓名----------------------------------------
    private static final String KEY_USER_NAME = "user_name";

    /**
     * A null or empty name returns early and leaves any stored name unchanged.
     */
    public static void saveUserName(String user_name) {
        if (TextUtils.isEmpty(user_name)) {
            return;
        }
        sp.edit().putString(KEY_USER_NAME, user_name).apply();
    }

    public static String getUserName() {
        return sp.getString(KEY_USER_NAME, "");
    }

    //------------------------------------用户职位-----------------------------------------
    private static final String KEY_USER_POSITION = "user_position";

    public static void saveUserPosition(String user_position) {
        sp.edit().putString(KEY_USER_POSITION, user_position).apply();
    }

    public static String getUserPosition() {
        return sp.getString(KEY_USER_POSITION, "");
    }

    //--------------------------------用户邮箱--------------------------------------------
    private static final String KEY_USER_EMAIL = "user_email";

    public static void saveUserEmail(String user_email) {
        sp.edit().putString(KEY_USER_EMAIL, user_email).apply();
    }

    public static String getUserEmail() {
        return sp.getString(KEY_USER_EMAIL, "");
    }

    //--------------------------------用户家庭收货地址--------------------------------------------
    private static final String KEY_USER_FAMILY_ADDRESS = "user_fam_address";

    public static void saveUserFamilyAddress(String user_family_address) {
        sp.edit().putString(KEY_USER_FAMILY_ADDRESS, user_family_address).apply();
    }

    public static String getUserFamilyAddress() {
        return sp.getString(KEY_USER_FAMILY_ADDRESS, "");
    }

    //--------------------------------用户公司收货地址--------------------------------------------
    private static final String KEY_USER_COMPANY_ADDRESS = "user_com_address";

    public static void saveUserCompanyAddress(String user_company_address) {
        sp.edit().putString(KEY_USER_COMPANY_ADDRESS, user_company_address).apply();
    }

    public static String getUserCompanyAddress() {
        return sp.getString(KEY_USER_COMPANY_ADDRESS, "");
    }

    //--------------------------------公司logo url----------------------------------------------
    private static final String KEY_USER_COMPANY_LOGO_URL = "user_com_logo_url";

    public static void saveUserCompanyLogoUrl(String user_company_logo_url) {
        sp.edit().putString(KEY_USER_COMPANY_LOGO_URL, user_company_logo_url).apply();
    }

    public static String getUserCompanyLogoUrl() {
        return sp.getString(KEY_USER_COMPANY_LOGO_URL, "");
    }

    //--------------------------------用户性别-------------------------------------------------
    private static final String KEY_USER_SEX = "user_sex";

    public static void saveUserSex(String user_sex) {
        sp.edit().putString(KEY_USER_SEX, user_sex).apply();
    }

    public static String getUserSex() {
        try {
            // Defaults to "1" when no sex has been saved.
            return sp.getString(KEY_USER_SEX, "1");
        } catch (Exception e) {
            e.printStackTrace();
            // getString throws ClassCastException when this key holds a non-string value; the
            // value is then read as an int, defaulting to 1, and turned into text, so a stored 2
            // returns "2".
            return sp.getInt(KEY_USER_SEX, 1) + "";
        }
    }
//  清除用户信息

    public static void clearUserInfo() {
        // Resets login, token, profile, tab, server-URL and flag keys; keys not touched here, such
        // as the phone number, login account, open ids, show toggles and the login coordinates,
        // keep their values.
        saveIsLogin(false);
        saveUserFirstLoginState(0);
        // Written directly because saveUserToken returns early on an empty string and would leave
        // the old token in place.
        sp.edit().putString(KEY_USER_TOKEN, "").apply();
        saveUserID("");
        saveUserName("");
        saveUserPosition("");
        saveUserAvatar("");
        // Reset to "1", matching getUserSex's default for an absent key.
        saveUserSex("1");
        saveUserEmail("");
        saveUserFamilyAddress("");
        saveUserCompanyAddress("");

        // This key has no constant in this class, so the literal must match the string that other
        // code uses to write it.
        putString("desk_module_data_list", "");

        saveIsUpdateUserInfo(false);
        saveIsSwitchChainOrRent(false);
        saveMyCompanyRZState(0);

        // These values live in the TUISpUtils store rather than in sp, so logout clears them there
        // as well.
        TUISpUtils.saveUserLoginToken("");
        TUISpUtils.saveUserXpartsCompanyId("");
        TUISpUtils.saveUserIsSystem("");

        TUISpUtils.saveH5PageBaseUrl("");

        // Index 0 matches getMainSecondTabPosi's default; the second-tab code key is not reset.
        saveMainSecondTabPosi(0);
        saveMyAppTab("");
        saveJavaBaseUrl("");

        saveIsExpiredOfErp(false);
        saveIsClcikTenAnniversaryPic(false);

    }

    //--------------------------登录界面登录账号--------------------------------------------------------------
    private static final String KEY_LOGIN_ACCOUNT = "login_account";

    public static void saveLoginAccount(String user_account) {
        // clearUserInfo does not touch this key, so the last login account remains after logout.
        sp.edit().putString(KEY_LOGIN_ACCOUNT, user_account).apply();
    }

    public static String getLoginAccount() {
        return sp.getString(KEY_LOGIN_ACCOUNT, "");
    }

    private static final String KEY_USER_OPEN_ID = "user_open_id";

    public static void saveUserOpenId(String openId) {
        sp.edit().putString(KEY_USER_OPEN_ID, openId).apply();
    }

    public static String getUserOpenId() {
        return sp.getString(KEY_USER_OPEN_ID, "");
    }

    //-------------------------------------绑定的openId-----------------------------------------------

    private static final String KEY_USER_CONNECTED_OPEN_ID = "user_connected_open_id";

    public static void saveUserConnectedOpenId(String openId) {
        sp.edit().putString(KEY_USER_CONNECTED_OPEN_ID, openId).apply();
    }

    public static String getUserConnectedOpenId() {
        return sp.getString(KEY_USER_CONNECTED_OPEN_ID, "");
    }

    //--------------------------------------是否显示企业名称-----------------------------------------------
    private static final String IS_SHOW_ENTERP_NAME = "is_show_ent_name";

    public static void saveIsShowEnterpName(boolean isShow) {
        sp.edit().putBoolean(IS_SHOW_ENTERP_NAME, isShow).apply();
    }

    public static boolean getIsShowEnterpName() {
        // This and the other is-show toggles below default to true, so each item counts as shown
        // until it is explicitly saved as false.
        return sp.getBoolean(IS_SHOW_ENTERP_NAME, true);
    }

    //--------------------------------------是否显示职位-----------------------------------------------
    private static final String IS_SHOW_POSITION = "is_show_position";

    public static void saveIsShowPosition(boolean isShow) {
        sp.edit().putBoolean(IS_SHOW_POSITION, isShow).apply();
    }

    public static boolean getIsShowPosition() {
        return sp.getBoolean(IS_SHOW_POSITION, true);
    }

    //--------------------------------------是否显示手机号码-----------------------------------------------
    private static final String IS_SHOW_PHONE_NUM = "is_show_phone_num";

    public static void saveIsShowPhoneNum(boolean isShow) {
        sp.edit().putBoolean(IS_SHOW_PHONE_NUM, isShow).apply();
    }

    public static boolean getIsShowPhoneNum() {
        return sp.getBoolean(IS_SHOW_PHONE_NUM, true);
    }

    //--------------------------------------是否显示邮箱-----------------------------------------------
    private static final String IS_SHOW_EMAIL = "is_show_email";

    public static void saveIsShowEmail(boolean isShow) {
        sp.edit().putBoolean(IS_SHOW_EMAIL, isShow).apply();
    }

    public static boolean getIsShowEmail() {
        return sp.getBoolean(IS_SHOW_EMAIL, true);
    }

    //--------------------------------------是否显示地址-----------------------------------------------
    private static final String IS_SHOW_ENT_ADDRESS = "is_show_ent_address";

    public static void saveIsShowEntAddress(boolean isShow) {
        sp.edit().putBoolean(IS_SHOW_ENT_ADDRESS, isShow).apply();
    }

    public static boolean getIsShowEntAddress() {
        return sp.getBoolean(IS_SHOW_ENT_ADDRESS, true);
    }

    //--------------------------------------是否显示企业介绍-----------------------------------------------
    private static final String IS_SHOW_ENT_INTROD = "is_show_ent_show";

    public static void saveIsShowEntShow(boolean isShow) {
        sp.edit().putBoolean(IS_SHOW_ENT_INTROD, isShow).apply();
    }

    public static boolean getIsShowEntShow() {
        return sp.getBoolean(IS_SHOW_ENT_INTROD, true);
    }

    //--------------------------------------是否使用小程序发送名片-----------------------------------------------
    private static final String IS_USE_YX_XCX_CARD = "is_use_yx_xch_send";

    public static void saveIsUseYXXcxSendCards(boolean isUse) {
        sp.edit().putBoolean(IS_USE_YX_XCX_CARD, isUse).apply();
    }

    public static boolean getIsUseYXXcxSendCards() {
        return sp.getBoolean(IS_USE_YX_XCX_CARD, true);
    }

    //--------------------------------------小程序url-----------------------------------------------
    private static final String KEY_OPEN_YX_XCX_URL = "open_yx_xcx_url";

    public static void saveYXXcxUrl(String url) {
        sp.edit().putString(KEY_OPEN_YX_XCX_URL, url).apply();
    }

    public static String getYXXcxUrl() {
        // The long literal is used only while the key is absent; once any value, even "", has been
        // saved, that value is returned instead.
        String url = "https://h5.tanma.tech/#/video?hjType=2&content_id=c21858e2f10211eca4b700163e371fe1&corp_id=YOUR_CORP_ID&sales_id=YOUR_SALES_ID&snapshot_id=&content_title=%E4%B8%80%E5%88%86%E9%92%9F%E4%BA%86%E8%A7%A3%E8%90%A5%E9%94%80%E5%B0%8F%E7%A8%8B%E5%BA%8F&content_type=2&source_type=8&source=1b77a46abbf611eda41a00163e374b14&source_title=%E5%AE%98%E7%BD%91&showType=undefined";
        return sp.getString(KEY_OPEN_YX_XCX_URL, url);
    }

    //--------------------------------------通讯录-----------------------------------------------
    private static final String KEY_CONTACT_INFO_LIST = "contact_info_list";

    /**
     * The whole contact list is kept as one opaque string, and callers are responsible for its
     * format.
     */
    public static void saveContactInfoList(String contactList) {
        sp.edit().putString(KEY_CONTACT_INFO_LIST, contactList).apply();
    }

    public static String getContactInfoList() {
        return sp.getString(KEY_CONTACT_INFO_LIST, "");
    }

    //-------------------------------过滤选择条件--------------------------------------------------
    private static final String KEY_DZ_FILTER_DATA = "dz_filter_data";

    public static void saveDZFilterData(String filterData) {
        sp.edit().putString(KEY_DZ_FILTER_DATA, filterData).apply();
    }

    public static String getDZFilterData() {
        return sp.getString(KEY_DZ_FILTER_DATA, "");
    }

    //-------------------------------连锁列表数据--------------------------------------------------
    private static final String KEY_CHAIN_LIST_DATA = "chain_list_data";

    public static void saveChainListData(String listData) {
        sp.edit().putString(KEY_CHAIN_LIST_DATA, listData).apply();
    }

    public static String getChainListData() {
        return sp.getString(KEY_CHAIN_LIST_DATA, "");
    }

    //-------------------------------列表排序选择缓存--------------------------------------------------
    private static final String KEY_PJ_LIST_SORT_CODE = "pj_list_sort_code";

    public static void savePJListSortCode(String sortCode) {
        sp.edit().putString(KEY_PJ_LIST_SORT_CODE, sortCode).apply();
    }

    public static String getPJListSortCode() {
        // Returns "codedesc" until a sort choice has been saved.
        String code = sp.getString(KEY_PJ_LIST_SORT_CODE, "codedesc");
        return code;
    }

    //--------------------------是否发送ChatgptIntrod消息--------------------------------------------------------------
    private static final String KEY_IS_SEND_CHATGPT_INTROD_MSG = "is_send_chatgpr_introd";

    public static void saveIsSendChatgptIntrodState(boolean isSend) {
        sp.edit().putBoolean(KEY_IS_SEND_CHATGPT_INTROD_MSG, isSend).apply();
    }

    public static boolean getIsSendChatgptIntrodState() {
        return sp.getBoolean(KEY_IS_SEND_CHATGPT_INTROD_MSG, false);
    }

    //------------------------------------websocket配置数据--------------------------------------
    private static final String KEY_WEBSOCKET_CONFIG_INFO = "websocket_config_info";

    public static void saveWebSocketConfigData(String config_data) {
        sp.edit().putString(KEY_WEBSOCKET_CONFIG_INFO, config_data).apply();
    }

    public static String getWebSocketConfigData() {
        return sp.getString(KEY_WEBSOCKET_CONFIG_INFO, "");
    }

    //-------------------------------------------销售单据报表--------------------------------------------------
    /*
    billstate 单据状态：审核
    billdatetype ：销售单审核时间
    bumen：门店或者部门
    diaobo：调拨类型
     */
    private static final String KEY_SALES_REPORT_BILL_DATETYPE = "billdatetype";

    public static void saveSalesReportBillDateType(String dateType) {
        sp.edit().putString(KEY_SALES_REPORT_BILL_DATETYPE, dateType).apply();
    }

    public static String getSalesReportBillDateType() {
        return sp.getString(KEY_SALES_REPORT_BILL_DATETYPE, "销售单审核时间");
    }

    /**
     * The key string "billstate" has no prefix, so a generic putString or getString with that same
     * literal shares this slot; the same applies to "billdatetype".
     */
    private static final String KEY_SALES_REPORT_BILL_STATE = "billstate";

    public static void saveSalesReportBillState(String billState) {
        sp.edit().putString(KEY_SALES_REPORT_BILL_STATE, billState).apply();
    }

    public static String getSalesReportBillState() {
        // When nothing is saved, the fixed literal is returned as the state value.
        return sp.getString(KEY_SALES_REPORT_BILL_STATE, "审核");
    }

    private static final String KEY_SALES_REPORT_BILL_BUMEN = "bill_bumen";

    public static void saveSalesReportBillDepartment(String departmentData) {
        sp.edit().putString(KEY_SALES_REPORT_BILL_BUMEN, departmentData).apply();
    }

    public static String getSalesReportBillDepartment() {
        // An empty string means no department filter has been saved.
        return sp.getString(KEY_SALES_REPORT_BILL_BUMEN, "");
    }

    private static final String KEY_SALES_REPORT_BILL_DIAOBO = "bill_diaobo";

    public static void saveSalesReportBillDB(String diaoboData) {
        sp.edit().putString(KEY_SALES_REPORT_BILL_DIAOBO, diaoboData).apply();
    }

    public static String getSalesReportBillDB() {
        // An empty string means no transfer-type value has been saved.
        return sp.getString(KEY_SALES_REPORT_BILL_DIAOBO, "");
    }

    //----------------------------------工作台二级TAB------------------------------------------
    private static final String KEY_MAIN_SECOND_TAB_POSI = "second_tab_posi";

    /**
     * Index 0 is both the default and the value clearUserInfo writes on logout.
     */
    public static void saveMainSecondTabPosi(int tabIndex) {
        sp.edit().putInt(KEY_MAIN_SECOND_TAB_POSI, tabIndex).apply();
    }

    public static int getMainSecondTabPosi() {
        return sp.getInt(KEY_MAIN_SECOND_TAB_POSI, 0);
    }

    private static final String KEY_MAIN_SECOND_TAB_CODE = "second_tab_code";

    public static void saveMainSecondTabCode(String code) {
        // Kept separately from the index and not reset by clearUserInfo.
        sp.edit().putString(KEY_MAIN_SECOND_TAB_CODE, code).apply();
    }

    public static String getMainSecondTabCode() {
        return sp.getString(KEY_MAIN_SECOND_TAB_CODE, "");
    }

    private static final String KEY_MY_APP_TAB_LIST = "app_tab_list";

    public static void saveMyAppTab(String tabData) {
        sp.edit().putString(KEY_MY_APP_TAB_LIST, tabData).apply();
    }

    public static String getMyAppTab() {
        return sp.getString(KEY_MY_APP_TAB_LIST, "");
    }

    /**
     * A separate key from the app-tab list; clearUserInfo clears that list but not this one.
     */
    private static final String KEY_FOLLOW_STORE_APP_TAB = "app_tab_follow_list";

    public static void saveMyAppTabForFollowStore(String tabData) {
        sp.edit().putString(KEY_FOLLOW_STORE_APP_TAB, tabData).apply();
    }

    public static String getMyAppTabForFollowStore() {
        return sp.getString(KEY_FOLLOW_STORE_APP_TAB, "");
    }

    //---------------------------------登录时获取该用户的经纬度--------------------------------------------------
    private static final String LATITUDE_WHEN_LOGIN = "latitude_when_login";

    public static void saveLatitudeWhenLogin(String latitude) {
        sp.edit().putString(LATITUDE_WHEN_LOGIN, latitude).apply();
    }

    public static String getLatitudeWhenLogin() {
        // The coordinate is stored as text; "0.00" comes back when none was saved, which is the
        // same as a real zero reading, and callers must parse it.
        return sp.getString(LATITUDE_WHEN_LOGIN, "0.00");
    }

    private static final String LONGITUDE_WHEN_LOGIN = "longitude_when_login";

    public static void saveLongitudeWhenLogin(String longitude) {
        sp.edit().putString(LONGITUDE_WHEN_LOGIN, longitude).apply();
    }

    public static String getLongitudeWhenLogin() {
        // Same rule as the latitude: a string value, defaulting to "0.00".
        return sp.getString(LONGITUDE_WHEN_LOGIN, "0.00");
    }

    //-----------------------是否更新了用户信息------------------------------------
    private static final String IS_UPDATE_USER_INFO = "is_update_user";

    public static void saveIsUpdateUserInfo(boolean isSend) {
        // The parameter is named isSend, but its value is stored as the user-info-updated flag,
        // which clearUserInfo resets to false.
        sp.edit().putBoolean(IS_UPDATE_USER_INFO, isSend).apply();
    }

    public static boolean getIsIsUpdateUserInfo() {
        return sp.getBoolean(IS_UPDATE_USER_INFO, false);
    }


    //---------------------是否所切换连锁企业/租户----------------------------------------------------
    private static final String KEY_IS_SWITCH_CHAIN_OR_RENT = "is_switch_chain_or_rent";

    public static void saveIsSwitchChainOrRent(boolean isSend) {
        // Stores the chain/tenant switch flag under the given parameter; the getter defaults to
        // false and logout resets it.
        sp.edit().putBoolean(KEY_IS_SWITCH_CHAIN_OR_RENT, isSend).apply();
    }

    public static boolean getIsSwitchChainOrRent() {
        return sp.getBoolean(KEY_IS_SWITCH_CHAIN_OR_RENT, false);
    }

    //-------------------------------我的企业信息--------------------------------------------------
    private static final String KEY_my_company_info = "my_company_info";

    public static void saveMyCompanyInfo(String info) {
        // The company info string is stored as given; clearUserInfo leaves this key and
        // company_info_s untouched.
        sp.edit().putString(KEY_my_company_info, info).apply();
    }

    public static String getMyCompanyInfo() {
        return sp.getString(KEY_my_company_info, "");
    }

    private static final String KEY_COMPANY_INFO_S = "company_info_s";

    public static void saveCompanyInfoS(String info) {
        sp.edit().putString(KEY_COMPANY_INFO_S, info).apply();
    }

    public static String getCompanyInfoS() {
        return sp.getString(KEY_COMPANY_INFO_S, "");
    }

    //--------------------------我的企业认证状态---------------------------------------------------
    private static final String KEY_MY_COMPANY_RZ_STATE = "rz_state";

    public static void saveMyCompanyRZState(int rzState) {
        // The state is an int whose default is 0, and clearUserInfo writes 0 back on logout.
        sp.edit().putInt(KEY_MY_COMPANY_RZ_STATE, rzState).apply();
    }

    public static int getMyCompanyRZState() {
        return sp.getInt(KEY_MY_COMPANY_RZ_STATE, 0);
    }

    //--------------------企业认证URL--------------------------------------------------
    private static final String KEY_MY_COMPANY_AUTHENURL = "rz_authenurl";

    public static void saveMyCompanyAuthenurl(String authenurl) {
        sp.edit().putString(KEY_MY_COMPANY_AUTHENURL, authenurl).apply();
    }

    public static String getMyCompanyAuthenurl() {
        return sp.getString(KEY_MY_COMPANY_AUTHENURL, "");
    }

    //---------------------我的企业类型----------------------------------------------------

    private static final String KEY_MY_COMPANY_TYPE = "company_type";

    public static void saveMyCompanyType(int type) {
        // Defaults to 0 and is not reset on logout.
        sp.edit().putInt(KEY_MY_COMPANY_TYPE, type).apply();
    }

    public static int getMyCompanyType() {
        return sp.getInt(KEY_MY_COMPANY_TYPE, 0);
    }

    //--------------------用户首次登录状态-----------------------------------------------------
    private static final String KEY_FIRST_LOGIN_STATE = "first_login_state";

    public static void saveUserFirstLoginState(int uFirstLoginState) {
        // Reset to 0 by clearUserInfo, the same value as the getter's default.
        sp.edit().putInt(KEY_FIRST_LOGIN_STATE, uFirstLoginState).apply();
    }

    public static int getUserFirstLoginState() {
        return sp.getInt(KEY_FIRST_LOGIN_STATE, 0);
    }

    //--------------是否首次显示推荐加入企业弹出框-------------------------------------------
    private static final String IS_FIRST_SHOW_RECOM_ENTER_ACCOL_DIALOG = "is_first_show_recom_enter_dialog";

    public static void saveIsFirstShowRecomEnterAccoListDialog(boolean tagStatus) {
        sp.edit().putBoolean(IS_FIRST_SHOW_RECOM_ENTER_ACCOL_DIALOG, tagStatus).apply();
    }

    public static boolean getIsFirstShowRecomEnterAccoListDialog() {
        // Defaults to true, so the dialog counts as a first showing until false is saved.
        return sp.getBoolean(IS_FIRST_SHOW_RECOM_ENTER_ACCOL_DIALOG, true);
    }

    //---------------------是否过期----------------------------------------------------
    private static final String KEY_IS_EXPIRED_OF_ERP = "is_expired_of_erp";

    public static void saveIsExpiredOfErp(boolean isExpired) {
        // Defaults to false and is reset to false on logout.
        sp.edit().putBoolean(KEY_IS_EXPIRED_OF_ERP, isExpired).apply();
    }

    public static boolean getIsExpiredOfErp() {
        return sp.getBoolean(KEY_IS_EXPIRED_OF_ERP, false);
    }

    //---------------------java服务端的base_url----------------------------------------------------
    private static final String JAVA_SERVER_BASE_URL = "java_base_url";

    public static void saveJavaBaseUrl(String java_base_url) {
        sp.edit().putString(JAVA_SERVER_BASE_URL, java_base_url).apply();
    }

    public static String getJavaBaseUrl() {
        // The default is evaluated on every call, first from the system property "qpy.java" and
        // then from the fixed literal, but only while the key is absent; after clearUserInfo
        // stores "", this returns "".
        return sp.getString(JAVA_SERVER_BASE_URL, System.getProperty("qpy.java", "http://203.0.113.10:18091/"));
    }

    //---------------------MPaaS Mriver容器的domain标识----------------------------------------------------
    private static final String MPAAS_MRIVER_TAG = "mpaas_mriver_tag";

    public static void saveMPaaSMriverTag(String domain_tag) {
        sp.edit().putString(MPAAS_MRIVER_TAG, domain_tag).apply();
    }

    public static String getMPaaSMriverTag() {
        // Returns "" until a domain tag has been saved.
        return sp.getString(MPAAS_MRIVER_TAG, "");
    }

    //-------------------------------------------十周年庆典图片--------------------------------------------------
    private static final String KEY_IS_CLCIK_TEN_ANNIVERSARY_PIC = "is_click_ten_anni_pic";

    public static void saveIsClcikTenAnniversaryPic(boolean isClick) {
        // clearUserInfo resets this flag to false, which is also the getter's default.
        sp.edit().putBoolean(KEY_IS_CLCIK_TEN_ANNIVERSARY_PIC, isClick).apply();
    }

    public static boolean getIsClcikTenAnniversaryPic() {
        return sp.getBoolean(KEY_IS_CLCIK_TEN_ANNIVERSARY_PIC, false);
    }

}
