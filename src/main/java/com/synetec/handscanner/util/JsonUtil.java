/*
 * Thin wrappers over fastjson that parse into a single value, typed objects, lists and maps. Each
 * wrapper catches every exception and returns null, so null covers both malformed input and any
 * other parse failure.
 */
package com.synetec.handscanner.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * json工具类
 */
public class JsonUtil {

    /** json对象中key的值(文本)，不存在或不是json对象时为null */
    public static String getJsonValueByKey(String json, String key) {
        try {
            JSONObject object = JSON.parseObject(json);
            // getString gives the value as text even when it is a number or a nested object; a
            // missing key gives null.
            return object == null ? null : object.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> toObjectList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> toJsonStrList(String json) {
        return toObjectList(json, String.class);
    }

    public static Map<String, Object> toMap(String json) {
        try {
            // The anonymous TypeReference subclass keeps the generic type, so the result is a map
            // keyed by the JSON field names.
            return JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
            });
        } catch (Exception e) {
            return null;
        }
    }

    public static List<Map<String, Object>> toMapList(String json) {
        try {
            // A JSON array can go through parseObject here because the target list type comes from
            // the TypeReference.
            return JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {
            return null;
        }
    }
}
