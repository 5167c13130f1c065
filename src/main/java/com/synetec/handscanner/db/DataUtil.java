/*
 * Keeps the logged-in user: reads come from AppContext, while writes set AppContext's login flag,
 * store the user as JSON in preferences and record its rentid for Tencent IM. Each alter method
 * changes one field on the current user and saves the whole user again through addUser.
 * clearCurrentUser blanks both stores and marks the session logged out.
 */
package com.synetec.handscanner.db;

import android.content.Context;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PreferencesUtils;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

public class DataUtil {


    /**
     * Reads AppContext's in-memory user, not the JSON kept in preferences.
     */
    public static User findCurrentUser(Context c) {//查询当前的登录用户
        return AppContext.getInstance().getUserBean();
    }

    /**
     * 插入一条数据
     *
     * @param c
     * @param user
     */
    public static final void addUser(Context c, User user) {
        // The flag is set before the null check, so a null user then reaches clearCurrentUser,
        // which sets the flag back to false.
        AppContext.getInstance().setLogin(true);
        if (user != null) {
            // GsonUtil serializes the whole user, which is stored with USER_KEY passed as both
            // name arguments.
            new PreferencesUtils(c).saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(user));
            TUISpUtils.saveUserRentId(user.rentid);//腾讯im
        } else {
            clearCurrentUser(c);
        }
    }

    /**
     * 修改用户的usertoken
     *
     * @param c
     * @param format
     * @param usertoken
     */
    public static final void alterUserToken(Context c, String format, String usertoken) {
        // Changes the field on the user that findCurrentUser returns and saves it again, which
        // also sets the login flag to true.
        User user = findCurrentUser(c);
        user.userToken = usertoken;
        addUser(c, user);
    }

    /**
     * 修改logintoken
     *
     * @param c
     * @param format
     * @param logintoken
     */
    public static final void alterloginToken(Context c, String format, String logintoken) {
        User user = findCurrentUser(c);
        user.logintoken = logintoken;
        addUser(c, user);
    }

    /**
     * 修改用户的chainname
     *
     * @param c
     * @param format
     * @param chainname
     */
    public static final void alterUserChainname(Context c, String format, String chainname) {
        User user = findCurrentUser(c);
        user.chainname = chainname;
        addUser(c, user);
    }

    /**
     * 修改用户的expireTime
     *
     * @param c
     * @param format
     * @param expireTimeStr
     */
    public static final void alterUserexpireTime(Context c, String format, String expireTimeStr) {
        User user = findCurrentUser(c);
        user.expireTime = expireTimeStr;
        addUser(c, user);
    }

    /**
     * 修改用户的iserp（是否接入ERP）
     *
     * @param c
     * @param format
     * @param iserp
     */
    public static final void alterUserIsErp(Context c, String format, String iserp) {
        User user = findCurrentUser(c);
        user.isERP = iserp;
        addUser(c, user);
    }


    /**
     * 清空登录用户
     */
    public static final void clearCurrentUser(Context c) {
        AppContext.getInstance().setLogin(false);
        // Logout stores an empty string under the same names rather than removing the entry.
        new PreferencesUtils(c).saveData("USER_KEY", "USER_KEY", "");
        //腾讯im
        TUISpUtils.saveUserRentId("");

    }

}
