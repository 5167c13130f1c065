/*
 * Stores and reads values in Android SharedPreferences in three ways: one typed key at a time, as
 * plain strings, or by reflection over an object's declared fields. For objects, the file name is
 * the class's simple name in lower case, so save, getObjectFromSp and exit on the same class all
 * work on one file, with each field kept under its own name. The counter helpers read a string
 * key, treat a missing value as 0, and write it back one higher or one lower.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class PreferencesUtils {
    private static final CommonLog log = LogFactory.createLog();

	private Context mContext;
	public PreferencesUtils(Context pContext) {
		mContext = pContext;

	}

	/**
	 * The runtime type of value chooses the typed put, and other types, including null, store
	 * nothing. The context argument is ignored, and the file is opened with the instance's
	 * context.
	 */
	public void saveValue(Context context, String fileName, String key, Object value) {

		try {
			SharedPreferences sp = mContext.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
			if (value instanceof String || value instanceof Character) {
				sp.edit().putString(key, value.toString()).commit();
			} else if (value instanceof Integer) {
				sp.edit()
						.putInt(key, Integer.parseInt(value.toString()))
						.commit();
			} else if (value instanceof Boolean) {
				sp.edit().putBoolean(key, Boolean.parseBoolean(value.toString()))
						.commit();
			} else if (value instanceof Long) {
				sp.edit()
						.putLong(key, Long.parseLong(value.toString())).commit();
			} else if (value instanceof Float) {
				sp.edit()
						.putFloat(key, Float.parseFloat(value.toString())).commit();
			}

		} catch (NumberFormatException e) {
			log.e("NumberFormatException : " + e.getMessage());
		}
	}

	/**
	 * The field type picks the put. Only primitive int and boolean, and boxed Integer, Long,
	 * Float, String and Character are handled, and other types are skipped. A null Integer, Long
	 * or Float field throws on unboxing, which save catches and logs, ending its loop.
	 */
	private void saveField(Field field, SharedPreferences sp, Object obj)
			throws IllegalArgumentException, IllegalAccessException {
		field.setAccessible(true);
		Class<?> cls = field.getType();
		if (String.class == cls || Character.class == cls) {
			sp.edit()
					.putString(field.getName(), String.valueOf(field.get(obj)))
					.commit();
		} else if (int.class == cls || Integer.class == cls) {
			sp.edit().putInt(field.getName(), (Integer) field.get(obj))
					.commit();
		} else if (boolean.class == cls) {
			sp.edit()
					.putBoolean(field.getName(), field.getBoolean(obj))
					.commit();
		} else if (Long.class == cls) {
			sp.edit().putLong(field.getName(), (Long) field.get(obj))
					.commit();
		} else if (Float.class == cls) {
			sp.edit()
					.putFloat(field.getName(), (Float) field.get(obj)).commit();
		}
	}

	/**
	 * Returns the stored value as text for FieldUtils to parse back. An absent key gives "", "0",
	 * "false", "0" or "0.0" by type, and any other type gives "". Unlike saveField, this also
	 * accepts boxed Boolean.
	 */
	private String getFieldFromSp(Field field, SharedPreferences sp) {
		field.setAccessible(true);
		Class<?> cls = field.getType();
		if (String.class == cls || Character.class == cls) {
			return sp.getString(field.getName(), "");
		} else if (int.class == cls || Integer.class == cls) {
			return String.valueOf(sp.getInt(field.getName(), 0));
		} else if (boolean.class == cls || Boolean.class == cls) {
			return String.valueOf(sp.getBoolean(field.getName(), false));
		} else if (Long.class == cls) {
			return String.valueOf(sp.getLong(field.getName(), 0));
		} else if (Float.class == cls) {
			return String.valueOf(sp.getFloat(field.getName(), 0));
		}
		return "";
	}

	/**
	 * Writes every declared field, static and private ones included, into the file named after the
	 * class. The first exception stops the loop and is logged.
	 */
	public void save(Object obj) {
		SharedPreferences sp;
		try {
			sp = mContext.getSharedPreferences(obj.getClass()
					.getSimpleName().toLowerCase(), Context.MODE_PRIVATE);
			Field[] fields = obj.getClass().getDeclaredFields();
			for (Field f : fields) {
				saveField(f, sp, obj);
			}
		} catch (Exception e) {
			LogFactory.createLog().e(e);
		}
	}

	/**
	 * The class needs a no-argument constructor. An IllegalArgumentException or
	 * IllegalAccessException on one field is printed, and the loop goes on with the next field.
	 */
	public Object getObjectFromSp(Class<?> clazz)throws InstantiationException, IllegalAccessException {
		Object obj = clazz.newInstance();
		SharedPreferences sp = mContext.getSharedPreferences(clazz
				.getSimpleName().toLowerCase(), Context.MODE_PRIVATE);
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				FieldUtils.setValueToFiled(field, obj,
						getFieldFromSp(field, sp));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Clears the whole file named after the class. The unused instance is built first, so a class
	 * that cannot be constructed is only logged and its file is left untouched.
	 */
	public void exit(Class<?> clazz) {
		try {
			clazz.newInstance();
			SharedPreferences sp = mContext.getSharedPreferences(clazz
					.getSimpleName().toLowerCase(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			LogFactory.createLog().e(e);
		}
	}

	/**
	 * 获取保存数据
	 *
	 * @param context
	 * @param PREFERENCE_NAME
	 * @param key
	 * @return
	 */
	public static String getData(Context context, String PREFERENCE_NAME, String key) {
		SharedPreferences mSharedPrefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return mSharedPrefs.getString(key, "");
	}

	/**
	 * 保存数据
	 *
	 * @param PREFERENCE_NAME
	 * @param key
	 * @param msg
	 */
	public void saveData(String PREFERENCE_NAME, String key, String msg) {
		SharedPreferences mSharedPrefs =mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor dit = mSharedPrefs.edit();
		dit.putString(key, msg);
		dit.commit();
	}

	/**
	 *  通知数量相加
	 *
	 * @param context
	 * @param share_filename
	 * @param share_key
	 */
	public static void addMessageNumber(Context context, String share_filename, String share_key) {

		// A missing key reads as "" and counts as 0, so the first call stores "1". A stored value
		// that is not a number makes Integer.valueOf throw.
		String value = getData(context, share_filename, share_key);
		if (StringUtil.isEmpty(value)) {
			value = "0";
		}
		int val =Integer.valueOf(value);
		new PreferencesUtils(context).saveData(share_filename, share_key, (val + 1) + "");
	}

	/**
	 * 通知数量相减
	 *
	 * @param context
	 * @param share_filename
	 * @param share_key
	 */
	public static void reduceMessageNumber(Context context, String share_filename, String share_key) {

		String value = getData(context, share_filename, share_key);
		if (StringUtil.isEmpty(value)) {
			value = "0";
		}
		// There is no floor here, so a value of "0" becomes "-1".
		int  val =Integer.valueOf(value);
		new PreferencesUtils(context).saveData(share_filename, share_key, val - 1 + "");
	}
}
