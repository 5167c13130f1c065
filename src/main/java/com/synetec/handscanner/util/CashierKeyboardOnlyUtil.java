/*
 * Drives a custom on-screen keyboard that appends digits, a decimal point and a leading minus sign
 * to one EditText, and keeps a running total of the typed text. Each key press goes through onKey,
 * which edits only the end of the text. The edit is checked against lastNumber, the number
 * currently being typed, and then calculate is run. calculate splits the text into signed pieces,
 * passes the total to the callback, and refreshes lastNumber for the next key press. Keys 66 and
 * 67 ask the callback to commit.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.synetec.handscanner.R;

public class CashierKeyboardOnlyUtil {

    private Context ctx;

    private EditText ed;
    //软键盘
    private KeyboardView keyboardView;
    //键盘
    private Keyboard symbolsOnlyKeyboard;

    /**
     * Holds the piece after the last '+' or '-' as left by calculate. It is "" when the text is
     * empty or ends with an operator, and null before the first recalculation.
     */
    private String lastNumber;

    /**
     * Index of '.' in lastNumber. It is refreshed on a key press only when lastNumber is
     * non-empty, and it is read only when pointLenght is true.
     */
    int position;

    /**
     * Reuses the callback interface of CashierKeyboardUtil: totalPrice after each recalculation,
     * and commit on the done keys.
     */
    private CashierKeyboardUtil.keyboardUtilCallBack callBack;

    public void setCallBack(CashierKeyboardUtil.keyboardUtilCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The given view must contain R.id.keyboard_view, otherwise the setKeyboard call fails on
     * null.
     */
    public CashierKeyboardOnlyUtil(Context ctx, View view, EditText editText) {
        this.ctx = ctx;
        ed = editText;
        symbolsOnlyKeyboard = new Keyboard(ctx, R.xml.symbols_only);
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(this.symbolsOnlyKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // listener is already assigned here because field initializers run before the constructor
        // body.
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
            // Without a target EditText, only keys 66 and 67 do anything, and both just commit
            // without recalculating.
            if (ed == null) {
                if (primaryCode == 66) {
                    if (callBack != null) {
                        callBack.commit();
                    }
                }
                if (primaryCode == 67) {
                    if (callBack != null) {
                        callBack.commit();
                    }
                }
                return;
            }
            Editable editable = ed.getEditableText();
            //得到文本末尾位置
            int end = ed.getText().toString().length();

            // pointLenght becomes true when the number being typed already contains a decimal
            // point.
            boolean pointLenght = false;
            if (!StringUtil.isEmpty(lastNumber)) {
                position = lastNumber.indexOf(".");
                if (position != -1) {
                    pointLenght = true;
                }
            }
            switch (primaryCode) {
                case 69://删除
                    // Deleting from an empty field returns early, so no total is reported.
                    if (!StringUtil.isEmpty(ed.getText().toString())) {
                        editable.delete(end - 1, end);
                    } else {
                        return;
                    }
                    break;
                case 68://负号
                    // The minus sign is accepted only as the first character. "-5" splits into ""
                    // and "5" in calculate.
                    if (StringUtil.isEmpty(ed.getText().toString())) {
                        editable.insert(end, "-");
                    }
                    break;
                case 48:
                    // When the current number is exactly "0", another zero is dropped and the
                    // method returns before recalculating. This blocks input like "00".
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
                    // Without a point, a number that already has 16 characters blocks further
                    // digits, for example "1234567890123456". With a point, the count is taken
                    // from the point to the end, as lastNumber.length() minus position.
                    if (pointLenght && lastNumber.length() - position > 15 || (!pointLenght && lastNumber != null && lastNumber.length() > 15)) {
                        Toast.makeText(ctx, "已达整数部分上限(15)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A lone "0" is replaced rather than extended: "3-0" followed by key 7 becomes
                    // "3-7".
                    if (!StringUtil.isEmpty(lastNumber) && lastNumber.equals("0")) {
                        editable.delete(end - 1, end);
                        // Key codes 48 to 57 are the character codes of '0' to '9', so the cast
                        // gives the digit itself.
                        editable.insert(end - 1, Character.toString((char) primaryCode));
                    } else {
                        editable.insert(end, Character.toString((char) primaryCode));
                    }
                    break;
                case 55555://.
                    // A point needs at least one digit before it in the current number, and each
                    // number can hold only one point.
                    if (StringUtil.isEmpty(lastNumber)) {
                        return;
                    } else if (pointLenght) {
                        return;
                    } else {
                        editable.insert(end, ".");
                    }
                    break;
                case 66://完成
                // Commit still falls through to calculate, so the total is reported again.
                case 67:
                    if (callBack != null) {
                        callBack.commit();
                    }
                    break;
            }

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

    /**
     * Gets the total by splitting on '+' and then on '-'. The first piece of each '+' part is
     * added with addKeep and the rest are subtracted with subKeep. For example, "10-3" gives
     * addKeep("", "10") and then subKeep with "3".
     */
    private void calculate(String lastprice) {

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
                // Only the very last piece becomes lastNumber, and the next key is checked against
                // it.
                if (i == add.length - 1 && j == sub.length - 1) {//最后一个
                    lastNumber = sub[j];
                }
            }
        }
        price = MyDoubleUtils.exactTwoDecimalPlaces(price);
        if (callBack != null) {
            callBack.totalPrice(price);
        }

        // String.split drops trailing empty strings, so "5-" splits to just "5". This reset keeps
        // lastNumber from pointing at a number that is already closed by an operator.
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
        // HIDE_NOT_ALWAYS hides the system input method unless it was opened explicitly by the
        // user. The decor view's token ties the request to this activity's window.
        InputMethodManager inputMethodManager = (InputMethodManager) acitivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(acitivity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
