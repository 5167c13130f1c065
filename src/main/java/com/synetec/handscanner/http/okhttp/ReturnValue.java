/*
 * Holds a server reply made of Message, State and a list of key/value ReturnItems, with lookups
 * that find an item by key and convert its value. Every accessor starts from getReturnItemValue,
 * which matches keys without regard to case and returns the first match. The others cast that
 * value, flatten fastjson arrays into lists of maps, or serialize and re-parse it into a given
 * class. Most conversion failures are caught and reported as null.
 */
package com.synetec.handscanner.http.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnValue {
    public String Message;
    public List<ReturnItem> Items;
    public int State = -99;

    /**
     * 调用中的属性
     **/
    public Object Pager;
    public String error_msg;

    public String getMessage() {
        return Message;
    }

    public Object getReturnItemValue(String ReturnItemKey){
        // Returns null for no items, an empty key or no match. E.g. key userid matches an item
        // keyed UserId, and when keys repeat the first match wins.
        if(Items == null || Items.size() == 0){
            return null;
        }
        Object value= null;
        if(StringUtil.isEmpty(ReturnItemKey))
            return null;
        else {
            for(ReturnItem item: Items){
                if(item.Key.toLowerCase().equals(ReturnItemKey.toLowerCase())){
                    value = item.Value;
                    break;
                }
            }
        }
        return value;
    }

    public Object getDataTableFieldValue(String ReturnItemKey, String fieldName){
        List<Map<String, Object>> values;
        try {
            // Only a fastjson JSONArray is accepted. A missing item or any other type makes the
            // cast or handleJSONArray throw, and that comes back as null.
            values = handleJSONArray((JSONArray) getReturnItemValue(ReturnItemKey));
        } catch (Exception e) {
            return null;
        }
        // Reads only the first row; an empty array gives null.
        if (values.size() == 0)
            return null;
        else
            return values.get(0).get(fieldName);
    }

    public List getDataTableFieldValue(String ReturnItemKey) {
        List<Map<String, Object>> values = null;
        try {
            // Same conversion as above but returns every row, or null when the conversion throws.
            values = handleJSONArray((JSONArray) getReturnItemValue(ReturnItemKey));
        } catch (Exception e) {
        }

        return values;
    }

    private List<Map<String, Object>> handleJSONArray(JSONArray JSONARRAY) {
        // Keeps only JSONObject elements, skipping scalars and nulls. Nested arrays are recursed
        // into so they also become lists of maps; all other values are stored as fastjson parsed
        // them.
        List<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
        for (Object valueObj : JSONARRAY)
            if (valueObj instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) valueObj;
                Map<String, Object> map = new HashMap<String, Object>();
                for (Map.Entry<String, Object> entry : jsonObj.entrySet()) {
                    if (entry.getValue() instanceof JSONArray)
                        map.put(entry.getKey(), handleJSONArray((JSONArray) entry.getValue()));
                    else
                        map.put(entry.getKey(), entry.getValue());
                }
                temp.add(map);
            }
        return temp;
    }

    public Map<String, Object> getDataTableFieldValue2(String ReturnItemKey){
        Map<String, Object> value;
        try {
            // A fastjson JSONObject passes this cast because it is a Map, and a missing item
            // yields null. A non-map value such as a JSONArray fails the cast and returns null.
            value = (Map<String, Object>)getReturnItemValue(ReturnItemKey);
        } catch (Exception e) {
            return null;
        }
        return value;
    }

    public <T> ArrayList<T> getPersons(String ReturnItemKey, Class<T> cls) {
        ArrayList<T> value = null;
        try {
            // The value is turned back into a JSON string so fastjson can bind it to cls. If
            // parseArray returns null, null is passed on instead of an empty list.
            List<T> list = JSON.parseArray(JSON.toJSONString(getReturnItemValue(ReturnItemKey)), cls);
            value = list == null ? null : new ArrayList<>(list);
        } catch (Exception e) {
            LogFactory.createLog().e(e.getMessage());
            return null;
        }
        return value;
    }

    public <T> T getPerson(String ReturnItemKey,Class<T> cls){
        T value = null;
        try {
            // Same round trip for a single object; a parse failure returns null.
            value = JSON.parseObject(JSON.toJSONString(getReturnItemValue(ReturnItemKey)),cls);
        } catch (Exception e) {
            return null;
        }
        return value;
    }

    public String getDataFieldValue(String ReturnItemKey){
        String value;
        try {
            // A missing item makes toString throw, which becomes null; other values use their own
            // toString.
            value = getReturnItemValue(ReturnItemKey).toString();
        } catch (Exception e) {
            return null;
        }
        return value;

    }
}
