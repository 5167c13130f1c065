/*
 * Binds one multi-line text field to a FromAddBean. It loads the title, hint and value, shows the
 * required mark, and enables the field unless readOnly is "true". A watcher made for each bean is
 * kept in the field's tag and copies every edit back into that bean's defaultValue.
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

/**
 * 多行输入框
 */
public class InputTextareaViewHolder extends RecyclerView.ViewHolder {

    TextView tv_title;
    EditText et_mesage;
    MyTextWatcherMessage myTextWatcherMoney;
    ImageView img_mi;

    public InputTextareaViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        et_mesage = itemView.findViewById(com.synetec.handscanner.R.id.et_mesage);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
    }

    public void onBindViewHolder(FromAddBean fromAddBean) {
        // Removing the previous watcher before setText stops a reused holder from writing the new
        // row's value into the old row's bean. It also keeps watchers from piling up on the field.
        if (et_mesage.getTag() != null && et_mesage.getTag() instanceof TextWatcher) {
            et_mesage.removeTextChangedListener((TextWatcher) et_mesage.getTag());
        }
        et_mesage.setText(fromAddBean.defaultValue);
        myTextWatcherMoney = new MyTextWatcherMessage(fromAddBean);
        et_mesage.addTextChangedListener(myTextWatcherMoney);
        et_mesage.setTag(myTextWatcherMoney);

        tv_title.setText(fromAddBean.title);
        et_mesage.setHint(fromAddBean.placeholder);
        // INVISIBLE keeps the mark's space in the layout when the field is optional.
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

    /**
     * A new instance is bound to one bean on each bind; only afterTextChanged acts.
     */
    public class MyTextWatcherMessage implements TextWatcher {
        FromAddBean fromAddBean;

        public MyTextWatcherMessage(FromAddBean fromAddBean) {
            this.fromAddBean = fromAddBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * The bean's defaultValue follows the field text exactly, with no trimming or checks.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 编辑框内容改变以后执行
            fromAddBean.defaultValue = s.toString();
        }
    }
}
