package com.synetec.handscanner.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：json工具类
 */

public class GsonUtil {
    /**
     * A parse exception is swallowed and null is returned, so callers must check for null.
     */
    public static <T> T getPerson(String jsonString, Class<T> cls) {
        T person = null;
        try {
            person = JSON.parseObject(jsonString, cls);
        } catch (Exception e) {
        }
        return person;
    }

    /**
     * Unlike the other helpers this is an instance method. It logs the parse error and returns
     * null.
     */
    public <T> List<T> getPersons(String JsonStr, Class<T> clz) {
        List<T> persons = null;
        try {
            persons = JSON.parseArray(JsonStr, clz);
        } catch (Exception e) {
            LogFactory.createLog().e(e.getMessage());
        }
        return persons;
    }

    public static List<String> getList(String jsonString) {
        List<String> beanList = new ArrayList<>();
        try {
            // If parsing throws, the empty list set above is returned.
            beanList = JSON.parseArray(jsonString, String.class);
        } catch (Exception e) {

        }
        return beanList;
    }

    /**
     * 将bean转换为json
     */
    public static String converToJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    //把map对象转换成bean 对象
    static public <T> T mapToBean(Map<?, ?> map, Class<T> beanClass) {
        // Converts by way of Gson JSON, so fields match by name. In beanToMap, numbers come back
        // as Double, which is Gson's default for Object values.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(map), beanClass);
    }

    //把bean对象转换成map对象
    static public Map<String, Object> beanToMap(Object obj) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(obj), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

}
