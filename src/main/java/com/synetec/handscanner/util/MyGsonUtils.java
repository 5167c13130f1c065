/*
 * Forwards each JSON call, with its arguments unchanged, to the same-named method of
 * com.synetec.android.common.utils.MyGsonUtils. Results and failure behavior are therefore that
 * class's.
 */
package com.synetec.handscanner.util;

import org.json.JSONObject;

import java.util.List;

/**
 * json解析工具：交给 com.synetec.android.common.utils.MyGsonUtils
 */
public class MyGsonUtils {
    public static <T> T parseJSON(String json, Class<T> clazz) {
        return com.synetec.android.common.utils.MyGsonUtils.parseJSON(json, clazz);
    }

    public static <T> List<T> parseStringToList(String json, Class<T> clazz) {
        return com.synetec.android.common.utils.MyGsonUtils.parseStringToList(json, clazz);
    }

    public static String beanToJson(Object bean) {
        return com.synetec.android.common.utils.MyGsonUtils.beanToJson(bean);
    }

    public static String objectToJson(Object object) {
        return com.synetec.android.common.utils.MyGsonUtils.objectToJson(object);
    }

    /**
     * Returns org.json's JSONObject, not a Gson type.
     */
    public static JSONObject stringToJson(String json) {
        return com.synetec.android.common.utils.MyGsonUtils.stringToJson(json);
    }
}
