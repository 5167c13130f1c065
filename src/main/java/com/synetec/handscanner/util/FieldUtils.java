/*
 * Writes a string into an object's field by reflection, converting it to the field's declared
 * type. The supported types are int, long, float, short, double and boolean (both primitive and
 * boxed), String, primitive char, and Date. A field of any other type is left untouched. A second
 * method walks the same kind of type dispatch to read a field.
 */
package com.synetec.handscanner.util;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 属性工具类
 *
 */
public class FieldUtils {

    /**
     * 给字段field赋值为value
     *
     * @param field Field对象
     * @param o   要赋指定值的对象
     * @param value 要赋的值
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void setValueToFiled(Field field, Object o, String value)
            throws IllegalArgumentException, IllegalAccessException {
        // setAccessible lets private fields be written as well.
        field.setAccessible(true);
        Class<?> fieldType = field.getType();
        // Integer.TYPE is int.class, so both int and Integer fields match. A value that does not
        // parse, such as "12a" or null, throws NumberFormatException to the caller; the same holds
        // for the other numeric branches.
        if (Integer.TYPE == fieldType || Integer.class == fieldType)
            field.set(o, Integer.parseInt(value));
        else if (String.class == fieldType)
            field.set(o, value);
        else if (Long.TYPE == fieldType || Long.class == fieldType)
            field.set(o, Long.parseLong(value));
        else if (Float.TYPE == fieldType || Float.class == fieldType)
            field.set(o, Float.parseFloat(value));
        else if (Short.TYPE == fieldType || Short.class == fieldType)
            field.set(o, Short.parseShort(value));
        else if (Double.TYPE == fieldType || Double.class == fieldType)
            field.set(o, Double.parseDouble(value));
        else if (Character.TYPE == fieldType) {
            // Only the first character is kept, so "abc" stores 'a'. An empty string throws
            // StringIndexOutOfBoundsException.
            field.set(o, value.charAt(0));
        } else if (Date.class == fieldType) {
            // The value must match "yyyy-MM-dd HH:mm:ss" and is read in the device's default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                field.set(o, sdf.parse(value));
            } catch (Exception e) {
                // A parse failure is only printed, and the field keeps its previous value.
                e.printStackTrace();
            }
        } else if (Boolean.TYPE == fieldType || Boolean.class == fieldType) {
            // Only "true" in any case gives true, and null gives false.
            field.set(o, Boolean.parseBoolean(String.valueOf(value)));
        }
    }

    /**
     * 读取字段field的值
     *
     * @param field Field对象
     * @param o   要取值的对象
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void getValueFromField(Field field, Object o)
            throws IllegalArgumentException, IllegalAccessException {
        // Private fields become readable as well.
        field.setAccessible(true);
        Class<?> fieldType = field.getType();
        if (Integer.TYPE == fieldType || Integer.class == fieldType) {
            field.get(o);
        } else if (String.class == fieldType) {
            String.valueOf(field.get(o));
        } else if (Short.class == fieldType) {
            field.get(o);
        } else if (Long.class == fieldType) {
            field.get(o);
        } else if (Float.class == fieldType) {
            field.get(o);
        } else if (Double.class == fieldType) {
            field.get(o);
        } else if (Character.class == fieldType) {
            field.get(o);
        } else if (Date.class == fieldType) {
            String.valueOf(field.get(o));
        } else if (Boolean.class == fieldType) {
            field.get(o);
        }
    }

}
