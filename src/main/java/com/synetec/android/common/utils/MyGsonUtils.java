/*
 * JSON helpers mixing three libraries: fastjson for parsing a single object, one shared Gson for
 * lists and serialization, and org.json for raw JSONObject and JSONArray, where parse failures
 * return null.
 */
package com.synetec.android.common.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Gson、JSON 解析辅助类
 */
public class MyGsonUtils {

    private static final Gson gson = new Gson();

    private MyGsonUtils() {
    }

    /**
     * json 字符串解析为对象（fastjson：ReturnValue 的表读作 JSONArray）
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * json 数组字符串解析为对象列表，空串返回空列表
     */
    public static <T> List<T> parseStringToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return list;
        // Malformed text throws from JsonParser rather than giving an empty list; a JSON object or
        // primitive gives an empty list.
        JsonElement parsed = JsonParser.parseString(json);
        if (!parsed.isJsonArray()) return list;
        for (JsonElement element : parsed.getAsJsonArray()) {
            // Each element is mapped to clazz separately, so the list keeps the array order.
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static String beanToJson(Object bean) {
        return gson.toJson(bean);
    }

    public static String objectToJson(Object object) {
        // Same serialization as beanToJson; Gson turns null into the text null.
        return gson.toJson(object);
    }

    /**
     * 字符串转 JSONObject，失败返回 null
     */
    public static JSONObject stringToJson(String json) {
        try {
            // Any exception, including one from malformed text, gives null, so callers must check
            // the result.
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray stringToJSONArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
    }
}
