/*
 * Runs a calculator-style cashier keyboard over a TextView. Digits, a decimal point, '+' and '-'
 * are appended to the end, and the total is recomputed after each accepted key. onKey checks each
 * key against lastNumber, the number currently being typed, and then edits the text. It posts a
 * scroll so the HorizontalScrollView shows the newest characters, and then calls calculate.
 * calculate reports the total through keyboardUtilCallBack and refreshes lastNumber for the next
 * press. Key 66 asks the callback to commit.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;

public class CashierKeyboardUtil {

    private Context ctx;
    //带数据提交的textview输入框
    private TextView ed;
    //软键盘
    private KeyboardView keyboardView;
    //键盘
    private Keyboard symbolsKeyboard;
    //横向滚动容器
    private HorizontalScrollView hsv;

    /**
     * The piece after the last operator, set by calculate. It is "" right after an operator or
     * when the text is empty, and null before any recalculation.
     */
    private String lastNumber;

    /**
     * Index of '.' in lastNumber. It is refreshed only when lastNumber is non-empty, and it is
     * read only when pointLenght is true.
     */
    int position;

    private keyboardUtilCallBack callBack;

    /**
     * Switches the target field. Passing null leaves the keyboard able only to commit through key
     * 66.
     */
    public void setEd(TextView ed) {
        this.ed = ed;
    }

    public void setCallBack(keyboardUtilCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * ctx must be an Activity whose layout holds both R.id.keyboard_view and R.id.hsv, because
     * both are looked up on it after a cast.
     */
    public CashierKeyboardUtil(Context ctx, TextView ed) {
        this.ctx = ctx;
        this.ed = ed;
        symbolsKeyboard = new Keyboard(ctx, R.xml.symbols);
        keyboardView = (KeyboardView) ((Activity) ctx).findViewById(R.id.keyboard_view);
        hsv = (HorizontalScrollView) ((Activity) ctx).findViewById(R.id.hsv);
        keyboardView.setKeyboard(this.symbolsKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // With no target, only key 66 acts, and it commits without a recalculation or scroll.
            if (ed == null) {
                if (primaryCode == 66) {
                    if (callBack != null) {
                        callBack.commit();
                    }
                }
                return;
            }
            // getEditableText returns null unless the TextView holds editable text, so ed must be
            // set up with an editable buffer.
            Editable editable = ed.getEditableText();
            //得到文本末尾位置
            int end = ed.getText().toString().length();

            boolean pointLenght = false;
            if (!StringUtil.isEmpty(lastNumber)) {
                position = lastNumber.indexOf(".");
                if (position != -1) {
                    pointLenght = true;
                }
            }
            switch (primaryCode) {
                case 66://完成
                    if (callBack != null) {
                        callBack.commit();
                    }
                    break;
                // Deleting from an empty field returns before the scroll and the recalculation.
                case 70://删除
                    if (!StringUtil.isEmpty(ed.getText().toString())) {
                        editable.delete(end - 1, end);
                    } else {
                        return;
                    }
                    break;
                case 71://+
                    // An operator key replaces a trailing opposite operator and ignores a repeat.
                    // "12-" followed by '+' becomes "12+", "12+" stays "12+", and an empty field
                    // becomes "+".
                    if (!StringUtil.isEmpty(ed.getText().toString())) {
                        if (ed.getText().toString().substring(end - 1).equals("-")) {
                            editable.delete(end - 1, end);
                            editable.insert(end - 1, "+");
                        } else if (ed.getText().toString().substring(end - 1).equals("+")) {
                        } else {
                            editable.insert(end, "+");
                        }
                    } else {
                        editable.insert(end, "+");
                    }
                    break;
                case 72://-
                    // This mirrors the '+' case, so the text never ends in two operators in a row.
                    if (!StringUtil.isEmpty(ed.getText().toString())) {
                        if (ed.getText().toString().substring(end - 1).equals("+")) {
                            editable.delete(end - 1, end);
                            editable.insert(end - 1, "-");
                        } else if (ed.getText().toString().substring(end - 1).equals("-")) {
                        } else {
                            editable.insert(end, "-");
                        }
                    } else {
                        editable.insert(end, "-");
                    }
                    break;
                case 48:
                    // A second zero after a lone "0" is dropped, and the method returns without
                    // scrolling or recalculating.
                    if (!StringUtil.isEmpty(lastNumber) && lastNumber.equals("0")) {

                    } else {
                        editable.insert(end, "0");
                        break;
                    }
                    return;
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    // Without a point, digits stop once the current number already has 16
                    // characters. With a point, the limit is applied to the length from the point
                    // to the end.
                    if (pointLenght && lastNumber.length() - position > 15 || (!pointLenght && lastNumber != null && lastNumber.length() > 15)) {
                        Toast.makeText(ctx, "已达整数部分上限(15)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A lone "0" is replaced rather than extended: "4+0" followed by key 9 becomes
                    // "4+9". Casting codes 48 to 57 yields '0' to '9'.
                    if (!StringUtil.isEmpty(lastNumber) && lastNumber.equals("0")) {
                        editable.delete(end - 1, end);
                        editable.insert(end - 1, Character.toString((char) primaryCode));
                    } else {
                        editable.insert(end, Character.toString((char) primaryCode));
                    }
                    break;
                case 55555://.
                    // A point needs a digit before it in the current number, and no point may
                    // already be there.
                    if (StringUtil.isEmpty(lastNumber)) {
                        return;
                    }
                    if (pointLenght) {
                        return;
                    } else {
                        editable.insert(end, ".");
                    }
                    break;
            }

            // The scroll is posted so it runs after this key handler returns, and then it jumps to
            // the right edge where the new character is.
            hsv.post(runnable);
            calculate(editable.toString());
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    private void calculate(String lastprice) {

        // For example, "10-3+2" splits into "10-3" and "2". The first of these splits again into
        // "10" and "3", so the pieces are added 10, subtracted 3, and added 2. A leading operator
        // leaves an empty first piece.
        String[] add = lastprice.split("[+]");

        String price = "";
        for (int i = 0; add != null && i < add.length; i++) {
            String[] sub = add[i].split("[-]");
            for (int j = 0; sub != null && j < sub.length; j++) {
                if (j == 0) {//第一个
                    price = MyDoubleUtils.addKeep(price, sub[j]);
                } else {
                    price = MyDoubleUtils.subKeep(price, sub[j]);
                }
                // The final piece becomes lastNumber, and the next key press is judged by it.
                if (i == add.length - 1 && j == sub.length - 1) {//最后一个
                    lastNumber = sub[j];
                }
            }
        }
        price = MyDoubleUtils.exactTwoDecimalPlaces(price);
        if (callBack != null) {
            callBack.totalPrice(price);
        }

        // split drops trailing empty strings, so "7+" would otherwise leave lastNumber as "7".
        // Clearing it marks that a new number has not started.
        if (StringUtil.isEmpty(lastprice) || lastprice.substring(lastprice.length() - 1).equals("-") || lastprice.substring(lastprice.length() - 1).equals("+")) {
            lastNumber = "";
            return;
        }

    }

    /**
     * 强制隐藏键盘
     *
     * @param acitivity
     */
    public static void hideSoftInput(Activity acitivity) {
        InputMethodManager inputMethodManager = (InputMethodManager) acitivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(acitivity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * A single shared Runnable is used for every scroll request, whether from a key press or from
     * setHorizontalScrollViewRight.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    };

    /**
     * Lets callers scroll to the end outside of key presses, for example after setting text
     * directly.
     */
    public void setHorizontalScrollViewRight() {
        hsv.post(runnable);
    }

    /**
     * totalPrice receives the result of exactTwoDecimalPlaces after each recalculation; commit
     * fires on the done key.
     */
    public interface keyboardUtilCallBack {
        void totalPrice(String lastPrice);

        void commit();
    }

}
