/*
 * Shared constants for the app: a log tag, paging values, activity request codes, tag ids, string
 * keys for web-page and login/work-order screens, a default map zoom, launcher shortcut actions,
 * colour ints and animation durations.
 */
package com.synetec.android.common.utils;

/**
 * 常量类
 */
public class MyCommConstants {

     //log tag
     public static final String TAG_LOG = "qpyapp";
     //页码
     public static final int PAGE_INDEX = 1;
     public final static int PAGE_SIZE = 10;
     public final static int PAGE_SIZE_2 = 2;
     public final static int PAGE_SIZE_3 = 3;
     public final static int PAGE_SIZE_20 = 20;

     //start activity for result
     public static final int REQUESTCODE_1 = 1;
     public static final int REQUESTCODE_2 = 2;

     /**
     * 登录可见 linearlayout tag
     */
     public static final int TAG_PAGE_90 = 90;
     public static final int TAG_PAGE_111 = 111;
     public static final int TAG_PAGE_101 = 101;

     //打开网页标识
     public static final String TAG_WEB_PAGE = "web_page";
     public static final String TAG_WEB_PAGE_NEW = "web_page_new";
     public static final String TAG_WEB_PAGE_NEW_VIN = "web_page_new_vin";
     public static final String TAG_WEB_PAGE_NEW_ASIDE_PAGE = "web_page_new_aside_page";

     public static final String TAG_LOFIN_AUTHORIZE_COMFIRM = "login_authorize_comfirm";
     public static final String TAG_WORK_ORDER_INFO = "work_order_info";

     public static final int MAP_ZOOM = 15;//地图默认缩放比例

     /**
      * Broadcast action strings that home-screen launchers listen for to remove or install
      * shortcuts.
      */
     public final static String ACTION_REMOVE_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
     public final static String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

     /**
      * Packed ARGB ints with a full alpha byte, usable wherever an opaque colour int is expected.
      */
     public final static int COLOR_A1A1A1 = 0xffa1a1a1;
     public final static int COLOR_444 = 0xFF444444;
     public final static int COLOR_CCC = 0xFFCCCCCC;

     /**
      * Durations in milliseconds; MyAnimUtils writes literal 300, 350 and 1000 rather than reading
      * these.
      */
     public final static int ANIMATION_DURATION_300 = 300;
     public final static int ANIMATION_DURATION_350 = 350;
     public final static int ANIMATION_DURATION_1000 = 1000;
     public final static int ANIMATION_DURATION_800 = 800;

}
