/*
 * Parses JSON text into an object of the given class using a new Gson instance on each call.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk.utils;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public class GsonUtils {
    /** 从字符串到Json对象的转换 */
    public static <T> T parseJsonToBean(String json, Class<T> cls){
        Gson gson = new Gson();
        T t = gson.fromJson(json, (Type) cls);

        // Wrap maps a primitive class such as int to its boxed type, so the cast also works for
        // primitives.
        return Primitives.wrap(cls).cast(t);
    }


}
