package com.synetec.handscanner.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存辅助类
 */
public class SharedPreferencesHelper {

	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private static Context context;

	/**
	 * One editor is shared by every call, and each put commits at once.
	 */
	public SharedPreferencesHelper(Context context) {
		sp = context.getSharedPreferences("SharedPreferencesHelper", Context.MODE_APPEND);
		edit = sp.edit();
	}

	public boolean putBoolean(String key, boolean oj) {
		edit.putBoolean(key, oj);
		return edit.commit();
	}


	public boolean getBoolean(String key) {
		boolean result = sp.getBoolean(key, false);
		return result;
	}


	public boolean putString(String key, String oj) {
		edit.putString(key, oj);
		return edit.commit();
	}


	public String getString(String key) {
		String result = sp.getString(key, "");
		return result;
	}


	public boolean putInt(String key, int oj) {
		edit.putInt(key, oj);
		return edit.commit();
	}


	public int getInt(String key) {
		int result = sp.getInt(key, 0);
		return result;
	}


	public boolean putList(String key, List<String> values) {

		// key holds the size, key + index holds each element
		edit.putInt(key, values.size());
		for (int i = 0; i < values.size(); i++) {
			edit.remove(key + i);
			edit.putString(key + i, values.get(i));
		}
		return edit.commit();
	}

	public List<String> getList(String key) {
		List<String> list = new ArrayList<>();
		list.clear();
		int size = sp.getInt(key, 0);

		for (int i = 0; i < size; i++) {
			// A missing element comes back as null.
			list.add(sp.getString(key + i, null));
		}
		return list;
	}


	public boolean clear() {
		edit.clear();
		return edit.commit();
	}


	public void close() {
		sp = null;
	}


	public void remove(String key) {
		edit.remove(key);
		edit.commit();
	}


	public <T> void setDataList(String tag, List<T> datalist) {
		// A null or empty list removes the stored value.
		if (null == datalist || datalist.size() <= 0) {
			remove(tag);
			return;
		}

		Gson gson = new Gson();
		//转换成json数据，再保存
		String strJson = gson.toJson(datalist);
		edit.putString(tag, strJson);
		edit.commit();

	}

	/**
	 * 取数据
	 * Called as getDataList(tag) with the result taken as a list of the caller's class: the empty
	 * array that the compiler passes for type carries that class, so Gson builds its objects.
	 */
	public <T> List<T> getDataList(String tag, T... type) {
		List<T> datalist = new ArrayList<T>();
		String strJson = sp.getString(tag, null);
		if (null == strJson) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, type.getClass().getComponentType()).getType());
		return datalist;

	}

}
