/*
 * Static helpers around EditText and the system input method: they hide or show the soft keyboard
 * and read, move, insert or delete at the cursor. Cursor edits go straight to the field's
 * Editable, so text watchers fire just as they do for typed input.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框工具：软键盘、光标、插入删除
 */
public class EditextUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** 按view隐藏软键盘 */
    public static void hintInput(Activity activity, View v) {
        if (v != null) {
            // Flag 0 hides the keyboard unconditionally, unlike HIDE_NOT_ALWAYS below, which
            // leaves a keyboard the user opened explicitly.
            imm(activity).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** 按当前焦点隐藏软键盘 */
    public static void hintInputHand(Activity activity, View v) {
        // Works from the activity's focused view rather than the given one, and does nothing when
        // no view has focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm(activity).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showInput(Context context, EditText et) {
        // Focus comes first so the input method targets this field.
        et.requestFocus();
        imm(context).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 光标移到末尾 */
    public static void setSelection(EditText et) {
        et.setSelection(et.getText().length());
    }

    public static int getEditTextCursorIndex(EditText et) {
        return et.getSelectionStart();
    }

    /** 删除光标前一个字符 */
    public static void deleteText(EditText et) {
        // getSelectionStart is -1 with no cursor and 0 at the start; both leave the text
        // unchanged.
        int index = et.getSelectionStart();
        if (index > 0) {
            et.getText().delete(index - 1, index);
        }
    }

    /** 在光标处插入 */
    public static void insertText(EditText et, String text) {
        Editable editable = et.getText();
        // A missing cursor (-1) counts as position 0, so the text goes at the start.
        editable.insert(Math.max(0, et.getSelectionStart()), text);
    }

    public static void setCursor(EditText et, int index) {
        // Clamped to the text length: with 5 characters, 9 becomes 5 and -3 becomes 0.
        et.setSelection(Math.max(0, Math.min(index, et.getText().length())));
    }

    /** 点击时不弹出软键盘，仍显示光标 */
    public static void disableShowSoftInput(EditText et) {
        et.setShowSoftInputOnFocus(false);
    }
}
