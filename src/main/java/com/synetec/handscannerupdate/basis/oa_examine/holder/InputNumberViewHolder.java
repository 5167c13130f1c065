/*
 * Binds one numeric form input: a title with an optional company suffix, a hint, a required marker
 * and an edit box that is disabled when readOnly is "true". Each change to the text is written to
 * the bean's defaultValue, and then an optional callback gets messageChange("-999").
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;

public class InputNumberViewHolder extends RecyclerView.ViewHolder {
    TextView tv_title;
    EditText et_mesage;
    ImageView img_mi;
    /**
     * May be null; the watcher checks before calling it.
     */
    ExamineCallback.IFormClickSucess iFormClickSucess;

    public InputNumberViewHolder(View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        et_mesage = itemView.findViewById(com.synetec.handscanner.R.id.et_mesage);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);

        this.iFormClickSucess = iFormClickSucess;
    }

    public void onBindViewHolder(FromAddBean fromAddBean) {
        // drop the watcher left from the previous binding
        if (et_mesage.getTag() != null && et_mesage.getTag() instanceof TextWatcher) {
            et_mesage.removeTextChangedListener((TextWatcher) et_mesage.getTag());
        }
        // The text is set only after the old watcher is removed, which keeps this bean's value out
        // of the bean bound before.
        et_mesage.setText(fromAddBean.defaultValue);
        myTextWatcherMoney = new MyTextWatcherMessage(fromAddBean);
        et_mesage.addTextChangedListener(myTextWatcherMoney);
        // The tag is what the next bind reads to find and remove this watcher.
        et_mesage.setTag(myTextWatcherMoney);

        // Example: title "Amount" with company "kg" gives "Amount（kg）"; an empty company leaves
        // the title alone.
        tv_title.setText(fromAddBean.title + (StringUtil.isEmpty(fromAddBean.company) ? "" : "（" + fromAddBean.company + "）"));
        et_mesage.setHint(fromAddBean.placeholder);

        // The marker shows only for required "true"; INVISIBLE keeps its space so titles stay
        // aligned.
        if (StringUtil.isSame(fromAddBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // Only readOnly "true" disables the field; editable does not matter.
        if (StringUtil.isSame(fromAddBean.readOnly, "true")) {
            et_mesage.setEnabled(false);
        } else {
            et_mesage.setEnabled(true);
        }
    }

    MyTextWatcherMessage myTextWatcherMoney;

    public class MyTextWatcherMessage implements TextWatcher {
        FromAddBean fromAddBean;

        public MyTextWatcherMessage(FromAddBean fromAddBean) {
            this.fromAddBean = fromAddBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the text as typed, so defaultValue always holds the box's current content,
            // then notifies the callback if one was given.
            fromAddBean.defaultValue = s.toString();

            if (iFormClickSucess != null) {
                iFormClickSucess.messageChange("-999");
            }

        }
    }
}
