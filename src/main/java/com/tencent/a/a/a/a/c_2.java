package com.tencent.a.a.a.a;

import org.json.JSONObject;

/**
 * Device info record: a and b are device identifiers, c the saved id, d the save time (ms)
 */
public final class c_2 {
    String a = "";
    String b = "";
    String c = "";
    long d = 0;

    /**
     * JSON text of this record
     */
    String toJson() {
        try {
            return new JSONObject().put("a", a).put("b", b).put("c", c).put("d", d).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * record parsed from JSON text, or null when the text is not a record
     */
    static c_2 fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            c_2 info = new c_2();
            info.a = obj.optString("a");
            info.b = obj.optString("b");
            info.c = obj.optString("c");
            info.d = obj.optLong("d");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
