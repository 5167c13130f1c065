/*
 * Binds an amount field of the form to a FromAddBean and keeps the bean, tv_capital and the form
 * callback updated as the user types. onBindViewHolder fills the field with the stored value
 * passed through StringUtil.subZeroAndDot, then attaches a fresh watcher for that bean. The
 * watcher allows at most two decimals, lets a leading "0" be followed only by ".", and caps the
 * text at 20 characters. It then stores the result, shows it through StringUtil.numtochinese, and
 * passes the raw text to IFormClickSucess.messageChange.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;

/**
 * 金额holder
 */
public class MoneyViewHolder extends RecyclerView.ViewHolder {

    TextView tv_title;
    EditText et_mesage;
    MyTextWatcherMessage myTextWatcherMoney;
    ImageView img_mi;

    LinearLayout lr_capital;
    TextView tv_capitalTag;
    TextView tv_capital;
    Context context;
    View itemView;
    /**
     * May be null; in that case afterTextChanged skips the change notification.
     */
    ExamineCallback.IFormClickSucess iFormClickSucess;

    public MoneyViewHolder(Context context1, View itemView1, ExamineCallback.IFormClickSucess iFormClickSucess1) {
        super(itemView1);
        context = context1;
        itemView = itemView1;
        iFormClickSucess = iFormClickSucess1;
        tv_title = itemView.findViewById(R.id.tv_title);
        et_mesage = itemView.findViewById(com.synetec.handscanner.R.id.et_mesage);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        lr_capital = itemView.findViewById(com.synetec.handscanner.R.id.lr_capital);
        tv_capitalTag = itemView.findViewById(com.synetec.handscanner.R.id.tv_capitalTag);
        tv_capital = itemView.findViewById(com.synetec.handscanner.R.id.tv_capital);
    }

    public void onBindViewHolder(FromAddBean fromAddBean) {
        // The old watcher is removed first, so setText on a recycled row does not reach the
        // previous bean or the callback.
        if (et_mesage.getTag() != null && et_mesage.getTag() instanceof TextWatcher) {
            et_mesage.removeTextChangedListener((TextWatcher) et_mesage.getTag());
        }
        et_mesage.setText(StringUtil.subZeroAndDot(fromAddBean.defaultValue));
        myTextWatcherMoney = new MyTextWatcherMessage(fromAddBean);
        et_mesage.addTextChangedListener(myTextWatcherMoney);
        et_mesage.setTag(myTextWatcherMoney);
        // tv_capital is filled whether or not showUppercase makes it visible below.
        tv_capital.setText(StringUtil.numtochinese(StringUtil.subZeroAndDot(fromAddBean.defaultValue)));
        tv_title.setText(fromAddBean.title);
        et_mesage.setHint(fromAddBean.placeholder);
        if (StringUtil.isSame(fromAddBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        if (StringUtil.isSame(fromAddBean.readOnly, "true")) {
            et_mesage.setEnabled(false);
        } else {
            et_mesage.setEnabled(true);
        }

        // The tag and the converted text are always shown or hidden together.
        if(StringUtil.isSame(fromAddBean.showUppercase, "true")) {
            tv_capitalTag.setVisibility(View.VISIBLE);
            tv_capital.setVisibility(View.VISIBLE);
        }else {
            tv_capitalTag.setVisibility(View.GONE);
            tv_capital.setVisibility(View.GONE);
        }
    }

    public class MyTextWatcherMessage implements TextWatcher {
        FromAddBean fromAddBean;

        public MyTextWatcherMessage(FromAddBean fromAddBean) {
            this.fromAddBean = fromAddBean;
        }

        /**
         * Cursor bounds read in afterTextChanged to decide which characters to cut when the text
         * is over 20 characters.
         */
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // 编辑框内容改变之前执行

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 编辑框内容改变的时候会执行该方法

            if (s.toString().contains(".")) {
                // Counts the digits after the point. For "12.345", the length is 6 and the point
                // is at index 2, so 6-1-2 = 3 > 2. The field then becomes "12.34" with the cursor
                // at its end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_mesage.setText(s);
                    et_mesage.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor placed after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_mesage.setText(s);
                et_mesage.setSelection(2);
            }

            // A leading zero may be followed only by ".". So "05" is cut back to "0" with the
            // cursor at 1, while "0.5" is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_mesage.setText(s.subSequence(0, 1));
                    et_mesage.setSelection(1);
                    return;
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 编辑框内容改变以后执行
            editStart = et_mesage.getSelectionStart();
            editEnd = et_mesage.getSelectionEnd();
            int len = 0;
            for (int i = 0; i < s.toString().length(); i++) {
                len++;
            }

            // len equals the text length. Above 20 characters, the characters over the limit
            // before the cursor are removed.
            if (len > 20) {
                ToastUtil.showmToast(context, "必须为数字且不能超过20位！");
                // For example, 22 characters with the cursor at the end give delete(20, 22), which
                // drops the two newest characters. Math.max keeps the start from going below zero.
                s.delete(Math.max(editStart - (len - 20), 0), editEnd);
                et_mesage.setText(s);
                et_mesage.setSelection(s.length());
            }

            // Applies the two-decimal rule again. tempt holds a cut copy of the text; the field
            // text itself is not changed here.
            CharSequence tempt = null;
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    //不显示超过两位的小数
                    tempt = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                }
            }
            // The stored value is the two-decimal copy when one was made, "0" for a lone ".", and
            // otherwise the text as it is.
            String fotmatStr = tempt != null ? tempt.toString() : (StringUtil.isSame(s.toString(), ".") ? "0" : s.toString());
            fromAddBean.defaultValue = fotmatStr;
            tv_capital.setText(StringUtil.numtochinese(fotmatStr));
            if(iFormClickSucess!=null){
                // The callback gets the raw field text, not fotmatStr.
                iFormClickSucess.messageChange(s.toString());
            }
        }
    }
}
