package com.synetec.handscanner.ui.admobile;

/**
 * 信息流广告参数：广告位由配置给出(未配置时为空，不请求到广告)
 */
public class ADSuyiDemoConstant {
    /** 广告位id */
    public static final String NATIVE_AD_POS_ID = "";
    /** 场景id */
    public static final String NATIVE_AD_SCENE_ID = "";
    /** 只请求该平台的广告，null为不限 */
    public static final String NATIVE_AD_ONLY_SUPPORT_PLATFORM = null;
    /** 每次请求的广告条数 */
    public static final int NATIVE_AD_COUNT = 1;
    /** 视频广告静音播放 */
    public static final boolean NATIVE_AD_PLAY_WITH_MUTE = true;
}
