/*
 * Null-tolerant helpers that put text into TextView and EditText widgets, read it back trimmed,
 * and wire up text-change, editor-action and keyboard behaviour. Most setters return early for a
 * null view and treat a blank string or the literal "null" as missing. They strip every remaining
 * "null" substring from the value, fall back to empty text, a hint or a default, and catch and
 * print any exception. The listener helpers adapt Android callbacks to the OnTextChangedListener
 * and OnEditorActionListener interfaces.
 */
package com.synetec.android.common.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.android.common.listener.OnTextChangedListener;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyTextUtils {
    /**
     * Matched as literal text: "null" alone counts as missing, and inside a longer value every
     * occurrence is removed, e.g. "nullable" becomes "able".
     */
    private static final String NULL = "null";

    public static void setText(TextView v, String res) {
        if (v == null) {
            return;
        }
        try {
            // Blank covers null, empty and whitespace-only input, and all of these clear the view.
            if (StringUtils.isBlank(res)||NULL.equals(res)) {
                v.setText("");
                return;
            }
            if (res.contains(NULL)) {
                res = res.replace(NULL, "");
            }
            v.setText(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setText(TextView v, String res, String hints) {
        if (v == null) {
            return;
        }
        try {
            if (StringUtils.isBlank(res)||NULL.equals(res)) {
                // Falls back by recursing into the two-argument setText, so hints passes the same
                // filter: a blank or "null" hint also leaves the view empty.
                setText(v, hints);
                return;
            }
            if (res.contains(NULL)) {
                res = res.replace(NULL, "");
            }
            v.setText(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void setTextOrHint(TextView v, String text, String hints) {
        if (v == null) {
            return;
        }
        try {
            if (StringUtils.isBlank(text)||NULL.equals(text)) {
                // Text is cleared so the hint becomes visible; here hints goes into setHint, not
                // into the text.
                v.setText("");
                v.setHint(hints);
                return;
            }
            if (text.contains(NULL)) {
                text = text.replace(NULL, "");
            }
            v.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 以html文本设置
     * @param v
     * @param res
     */
    @SuppressLint("NewApi")
    public static void sethtmlText(TextView v,String res) {
        if (v == null) {
            return;
        }
        v.setText(Html.fromHtml(res));
    }

    public static void setEditText(EditText editText, String res, String defaultTxt) {
        if (editText == null) {
            return;
        }
        try {
            // Here the literal "null" is not treated as blank: it is stripped to "" and set,
            // leaving the field empty. The cursor is placed at the end using the stripped length;
            // in the blank branch defaultTxt is written as real text, not as a hint.
            if (StringUtils.isNotBlank(res)) {
                if (res.contains(NULL)) {
                    res = res.replace(NULL, "");
                }
                editText.setText(res);
                editText.setSelection(res.length());
            } else {
                editText.setText(defaultTxt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置editText text或者hint
     * @param editText
     * @param text
     * @param hints
     */
    public static void setEditTextEmptyTextAndHint(EditText editText, String text, String hints) {
        if (editText == null) {
            return;
        }
        try {
            if (StringUtils.isNotBlank(text)) {
                if (text.contains(NULL)) {
                    text = text.replace(NULL, "");
                }
                editText.setText(text);
                editText.setSelection(text.length());
            } else {
                editText.setText("");
                editText.setHint(hints);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置EditText是否可点击
     * @param editText
     * @param text
     * @param hint
     * @param isListener
     */
    public static void setEditTextAndIsEnabled(EditText editText, String text, String hint, boolean isListener) {
        if (editText == null) {
            return;
        }
        try {
            // The hint argument is written as text, not as a hint. Enabled state and
            // focusable-in-touch-mode then both follow isListener, whichever branch ran.
            if (StringUtils.isNotBlank(text)) {
                if (text.contains(NULL)) {
                    text = text.replace(NULL, "");
                }
                editText.setText(text);
                editText.setSelection(text.length());
            } else {
                editText.setText(hint);
            }
            editText.setEnabled(isListener);
            editText.setFocusableInTouchMode(isListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a null view, so callers can use the result without a null check; surrounding
     * whitespace is trimmed.
     */
    public static String getTextViewStr(TextView textView) {
        if (textView != null) {
            return textView.getText().toString().trim();
        } else {
            return "";
        }
    }

    public static String getEditText(EditText editText) {
        if (editText != null) {
            return editText.getText().toString().trim();
        } else {
            return "";
        }
    }

    public static void clearEditText(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * 输入框文字变化监听
     *
     * @param editText
     */
    public static void onEditTextChangedListener(EditText editText, final OnTextChangedListener listener) {
        // The listener must be non-null, because afterTextChanged calls it on every edit; only
        // afterTextChanged forwards anything, and it passes the content trimmed.
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String content = arg0.toString().trim();
                listener.onchanged(content);
            }
        });
    }

    /**
     * @desc 设置界面聚焦监听
     */
    public static void onEditTextFocusChangeListener(EditText editText, final OnTextChangedListener listener) {
        if (editText == null) {
            return;
        }
        editText.setOnFocusChangeListener((v, hasFocus) -> {
        });

    }

    /**
     * @desc 设置按钮状态
     */
    public static void setTextViewButtonStatus(TextView textView, boolean status) {
        // No null check here, so textView must be non-null; selected and enabled are always set to
        // the same value.
        textView.setSelected(status);
        textView.setEnabled(status);

    }

    /**
     * @desc 设置下划线
     */
    public static void setTextViewPaintFlag(TextView textView, int whichline) {
        if (textView == null) {
            return;
        }
        // setFlags replaces the paint's whole flag set, which is why anti-aliasing is switched
        // back on at the end. whichline 0 gives strike-through, 1 gives underline, and any other
        // value gives both.
        if (whichline == 0) {
            //中间线、删除线
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (whichline == 1) {
            //下划线
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The first call leaves only strike-through, and this OR adds underline on top of it.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        textView.getPaint().setAntiAlias(true);//去锯齿
    }


    /**
     * @desc 设置度键盘监听
     */
    public static void setOnEditorActionListener(final Context context, final EditText editext, final OnEditorActionListener actionListener) {
        if (editext == null) {
            return;
        }
        editext.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME_ACTION_SEARCH is handled and consumed by returning true; other actions
            // return false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // The text is passed untrimmed. Before the callback, the keyboard is hidden
                // through both the application window token and hiddenInput.
                String wordsStr = editext.getText().toString();
                MyTextUtils.hiddenInput(context, editext);
                actionListener.onSuccess(wordsStr);
                return true;
            }
            return false;
        });
    }

    public interface OnEditorActionListener{
        void onSuccess(String words);
    }

    /** 输入变化回调，result为去掉首尾空格的内容 */
    public abstract static class OnCallBack implements OnTextChangedListener {
        /**
         * Subclasses implement only callBack; onchanged passes the already trimmed text to it
         * unchanged.
         */
        public abstract void callBack(String result);

        @Override
        public void onchanged(String text) {
            callBack(text);
        }
    }

    /** 隐藏输入法 */
    public static void hiddenInput(Context context, View v) {
        // Hides the keyboard for whatever window v is attached to, using the input method service
        // from context.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 设置选中
     * @param tvList
     * @param pos
     * 假设有三个 当前设置为第0个 0 1 2 0设置为true  1 2 设置为false
     */
    public static void setTvSelected(List<TextView> tvList, int pos) {
        // A null list is ignored, and a pos outside 0..size-1 leaves every view deselected.
        if (null != tvList){
            for (int i = 0; i < tvList.size(); i++) {
                if (i == pos) {
                    tvList.get(i).setSelected(true);
                } else {
                    tvList.get(i).setSelected(false);
                }
            }
        }
    }

}
