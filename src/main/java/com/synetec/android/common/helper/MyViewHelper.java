package com.synetec.android.common.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Static helpers for common View and TextView state: visibility, focus, typeface, compound
 * drawables and a three-way selection. Each method skips a view argument that is null, so callers
 * can pass views that may not be bound yet. None of them keeps state between calls.
 */
public class MyViewHelper {
    public static void gone(View v) {
        if (null != v) {
            v.setVisibility(View.GONE);
        }
    }

    public static void visible(View v) {
        if (null != v) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void invisible(View v) {
        if (null != v) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * true gives VISIBLE and false gives GONE, so a hidden view gives up its layout space.
     */
    public static void setVisibilityByStatus(View view, boolean status) {
        if (view != null) {
            view.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns status even when the view is null, so the call can sit in a condition, e.g. if
     * (setVisibleAndReturnStatus(v, hasData)) runs its body exactly when hasData is true.
     */
    public static boolean setVisibleAndReturnStatus(View view, boolean status) {
        if (view != null) {
            view.setVisibility(status ? View.VISIBLE : View.GONE);
        }
        return status;
    }


    /**
     * The inverse of setVisibilityByStatus: true hides the view with GONE.
     */
    public static void setGoneByStatus(View view, boolean status) {
        if (view != null) {
            view.setVisibility(status ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Unlike setVisibilityByStatus, false uses INVISIBLE, so the view keeps its space in the
     * layout.
     */
    public static void setVisibilityByStatus1(View view, boolean status) {
        if (view != null) {
            view.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only VISIBLE counts; INVISIBLE, GONE and a null view all return false.
     */
    public static boolean getVisibility(View v) {
        if (v == null) {
            return false;
        }
        return v.getVisibility() == View.VISIBLE;
    }

    //设置输入框状态,是否有焦点，是否可以输入
    public static void setEditTextRequestFocus(EditText editText, boolean status) {
        // Both focusable flags are set before requestFocus, because requestFocus does nothing for
        // a view that is not focusable; passing false clears the flags and requests nothing.
        if (editText != null) {
            editText.setFocusable(status);
            editText.setFocusableInTouchMode(status);
            if (status) {
                editText.requestFocus();
            }
        }
    }

    //0-正常 1-加粗 2-倾斜
    public static void setTextStyle(TextView textView, int style) {
        // Any style other than 1 or 2, such as 0 or -1, falls back to NORMAL; defaultFromStyle
        // uses the default font family, so a custom typeface set earlier is replaced.
        if (textView != null) {
            if (style == 1) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (style == 2) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    /**
     * 设置TextView前面和后面的图片都为null
     *
     * @param tv
     */
    public static void setCompoundDrawablesToNull(TextView tv) {
        if (tv == null) {
            return;
        }
        tv.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 文字左侧放置图片
     *
     * @param resId
     */
    public static void setCompoundDrawablesOnTheLeft(Context context, TextView tv, int resId) {

        if (tv == null) {
            return;
        }
        try {
            // Errors such as an unknown resource id are caught and printed, and the TextView is
            // left unchanged.
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                // 设置图片范围
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param context
     * @param tv
     * @param resId   设置图标在右侧
     */
    public static void setCompoundDrawablesOnTheRight(Context context, TextView tv, int resId) {
        if (tv == null) {
            return;
        }
        try {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                // 画出复杂边界，不然图片显示不出来
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The third argument of setCompoundDrawables is the right-hand slot; the same
                // bounds rule as the left-hand helper applies.
                tv.setCompoundDrawables(null, null, drawable, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears all three first, then selects the one at index i; any other i, such as 3 or -1,
     * leaves all three unselected.
     */
    public static void setTVSelected(int i, TextView tv1, TextView tv2, TextView tv3) {

        //前期选中状态都置位false
        if (tv1 != null) {
            tv1.setSelected(false);
        }

        if (tv2 != null) {
            tv2.setSelected(false);
        }

        if (tv3 != null) {
            tv3.setSelected(false);
        }

        if (i == 0) {
            if (tv1 != null) {
                tv1.setSelected(true);
            }
        } else if (i == 1) {
            if (tv2 != null) {
                tv2.setSelected(true);
            }
        } else if (i == 2) {
            if (tv3 != null) {
                tv3.setSelected(true);
            }
        }
    }


}
