/*
 * Binds one RecyclerView form row that collects a start value, an end value and, optionally, a
 * duration between them. The constructor looks up the row's views once. onBindViewHolder then
 * copies titles, values and flags from a FromAddBean, and attaches click listeners and a text
 * watcher that write user changes back into that same bean. The bean's dateType picks the format:
 * "1" means "yyyy-MM-dd" with timeStampToD, and any other value means "yyyy-MM-dd HH:mm" with
 * timeStampToDH. An accepted start or end pick is checked against the other end, stored in the
 * bean, reported to the IFormClickSucess callback, and then the duration is recomputed once both
 * ends hold text.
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

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.DatePresenter;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 *
 * 时间区间的viewholder
 */

public class DtimeintervalViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept from the constructor because the date picker and the toasts run later, inside click
     * callbacks, and need it there.
     */
    Context context;
    ImageView img_mi_one;
    TextView tv_one;
    TextView tv_oneMesage;
    ImageView img_oneType;
    ImageView img_mi_two;
    TextView tv_two;
    TextView tv_twoMesage;
    ImageView img_twoType;
    EditText et_timeMesage;
    View v_time;
    LinearLayout lr_time;
    TextView tv_title;
    /**
     * One DatePresenter per holder, created in the constructor and reused by every bind and every
     * click on this row.
     */
    DatePresenter datePresenter;
    /**
     * Receives a notification after each accepted start or end pick. It may be null, and every use
     * below checks for that before calling it.
     */
    ExamineCallback.IFormClickSucess iFormClickSucess;


    /**
     * Resolves all child views once per holder, so repeated binds on recycled rows only set
     * values. tv_title is looked up through the library module's R rather than this app's R, so
     * the row layout is expected to contain a view with that library id.
     */
    public DtimeintervalViewHolder(final Context context, View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = context;
        img_mi_one = itemView.findViewById(R.id.img_mi_one);
        tv_one = itemView.findViewById(R.id.tv_one);
        tv_oneMesage = itemView.findViewById(R.id.tv_oneMesage);
        img_oneType = itemView.findViewById(R.id.img_oneType);
        img_mi_two = itemView.findViewById(R.id.img_mi_two);
        tv_two = itemView.findViewById(R.id.tv_two);
        tv_twoMesage = itemView.findViewById(R.id.tv_twoMesage);
        img_twoType = itemView.findViewById(R.id.img_twoType);
        et_timeMesage = itemView.findViewById(R.id.et_timeMesage);
        v_time = itemView.findViewById(R.id.v_time);
        lr_time = itemView.findViewById(R.id.lr_time);
        tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
        datePresenter = new DatePresenter();
        this.iFormClickSucess = iFormClickSucess;
    }

    /**
     * Runs each time the row is shown for a bean. The bean is both source and sink: the listeners
     * created here capture it and write picks and typed durations back into its defaultOneValue,
     * defaultTwoValue and duration fields.
     */
    public void onBindViewHolder(final FromAddBean fromAddBean) {
        //标题
        tv_one.setText(fromAddBean.titleOne);
        tv_two.setText(fromAddBean.titleTwo);

        //内容
        tv_oneMesage.setText(StringUtil.parseEmpty(fromAddBean.defaultOneValue));
        tv_twoMesage.setText(StringUtil.parseEmpty(fromAddBean.defaultTwoValue));

        // The unit label of the duration box follows dateType: "1" shows days, and every other
        // value, including null, shows hours.
        if (StringUtil.isSame(fromAddBean.dateType, "1")) {
            tv_title.setText("时长（天）");
        } else {
            tv_title.setText("时长（时）");
        }

        // Builds the duration from the values just placed in the TextViews. It reads the
        // parseEmpty'd display text rather than the raw bean fields, so both sources agree.
        String chaoshiTime;
        if (StringUtil.isSame(fromAddBean.dateType, "1")) {
            long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd");
            long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd");
            // The difference is end minus start, in whatever unit stringToLong returns.
            // timeStampToD turns that difference into the text shown in the box.
            long times = times2 - times1;
            chaoshiTime = MyTimeUtils.timeStampToD(times);
            // A stored duration is never overwritten here. The computed value is saved only when
            // the bean has none and both ends hold text, so a duration typed earlier survives
            // scrolling away and back.
            if (StringUtil.isEmpty(fromAddBean.duration) && !StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                fromAddBean.duration = chaoshiTime;
            }
        } else {
            long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd HH:mm");
            long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd HH:mm");
            long times = times2 - times1;
            // Hour mode formats the same difference with timeStampToDH and fills the bean's
            // duration whenever it is empty.
            chaoshiTime = MyTimeUtils.timeStampToDH(times);
            if (StringUtil.isEmpty(fromAddBean.duration)) {
                fromAddBean.duration = chaoshiTime;
            }
        }

        // RecyclerView reuses holders, so the watcher from the previous bind is still attached and
        // still points at the previous bean. The tag keeps a reference to it so it can be removed
        // here. Without this step, the setText below would write this row's text into another
        // row's bean, and watchers would pile up on the view.
        if (et_timeMesage.getTag() != null && et_timeMesage.getTag() instanceof TextWatcher) {
            et_timeMesage.removeTextChangedListener((TextWatcher) et_timeMesage.getTag());
        }
        // Priority order: the bean's own duration if present; otherwise empty text when either end
        // is blank; otherwise the computed value. For example, an empty duration with a start but
        // no end gives "". The text is set before the new watcher is added, so this assignment
        // causes no write-back.
        et_timeMesage.setText(!StringUtil.isEmpty(fromAddBean.duration) ? fromAddBean.duration : StringUtil.isEmpty(tv_oneMesage.getText().toString()) || StringUtil.isEmpty(tv_twoMesage.getText().toString()) ? "" : chaoshiTime);
        //et_timeMesage内容监听
        myTextWatcherMoney = new MyTextWatcherMessage(fromAddBean);
        et_timeMesage.addTextChangedListener(myTextWatcherMoney);
        et_timeMesage.setTag(myTextWatcherMoney);

        //是否必填
        if (StringUtil.isSame(fromAddBean.required, "true")) {
            img_mi_one.setVisibility(View.VISIBLE);
            img_mi_two.setVisibility(View.VISIBLE);
        } else {
            img_mi_one.setVisibility(View.INVISIBLE);
            img_mi_two.setVisibility(View.INVISIBLE);
        }

        //是否计算时长
        if (StringUtil.isSame(fromAddBean.calculationDuration, "true")) {
            v_time.setVisibility(View.VISIBLE);
            lr_time.setVisibility(View.VISIBLE);
        } else {
            v_time.setVisibility(View.GONE);
            lr_time.setVisibility(View.GONE);
        }

        //是否可编辑
        if (StringUtil.isSame(fromAddBean.readOnly, "true")) {
            img_oneType.setVisibility(View.GONE);
            img_twoType.setVisibility(View.GONE);
            tv_oneMesage.setEnabled(false);
            tv_twoMesage.setEnabled(false);
            et_timeMesage.setEnabled(false);
        } else if (StringUtil.isSame(fromAddBean.editable, "true")) {
            img_oneType.setVisibility(View.VISIBLE);
            img_twoType.setVisibility(View.VISIBLE);
            tv_oneMesage.setEnabled(true);
            tv_twoMesage.setEnabled(true);
            et_timeMesage.setEnabled(true);
        }


        // Listeners are replaced on every bind, because setOnClickListener keeps only one. That
        // drops the old listener, which captured the previous bean. The start icon and the start
        // text run identical logic.
        img_oneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker mode passed is "2" when dateType is "1" and "3" otherwise. The chosen
                // string comes back in the callback as birthday.
                datePresenter.showDateYMD(context, img_oneType, StringUtil.isSame(fromAddBean.dateType, "1") ? "2" : "3", new ExamineCallback.IDateSucess() {
                    @Override
                    public void onClick(String birthday) {
                        // A picked start is rejected with a toast, and nothing is stored, when an
                        // end already exists and compare_date returns true for (picked start,
                        // current end). Hour mode uses compare_dateSS instead. With no end yet,
                        // any start is accepted.
                        if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                            if (!StringUtil.isEmpty(tv_twoMesage.getText().toString()) && MyTimeUtils.compare_date(birthday, tv_twoMesage.getText().toString())) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        } else {
                            if (!StringUtil.isEmpty(tv_twoMesage.getText().toString()) && MyTimeUtils.compare_dateSS(birthday, tv_twoMesage.getText().toString())) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        }
                        // On an accepted pick, the bean is updated first, then the view, and then
                        // the callback is notified with "-999".
                        fromAddBean.defaultOneValue = birthday;
                        tv_oneMesage.setText(birthday);
                        if (iFormClickSucess != null) {
                            iFormClickSucess.messageChange("-999");
                        }

                        // Recomputes only when both ends have text. Setting et_timeMesage also
                        // fires the attached watcher, which writes the same text into duration.
                        // The explicit assignment after it keeps the bean correct on its own.
                        if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                            if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToD(times);
                                if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                                    et_timeMesage.setText(chaoshiTime);
                                    fromAddBean.duration = chaoshiTime;
                                }
                            } else {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToDH(times);
                                et_timeMesage.setText(chaoshiTime);
                                fromAddBean.duration = chaoshiTime;
                            }
                        }
                    }
                });
                // Reports the tap to the analytics SDK, whether or not a date is later accepted.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same flow as the start icon, so tapping the start text or its icon behaves the same.
        // Change these two handlers together.
        tv_oneMesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePresenter.showDateYMD(context, tv_oneMesage, StringUtil.isSame(fromAddBean.dateType, "1") ? "2" : "3", new ExamineCallback.IDateSucess() {
                    @Override
                    public void onClick(String birthday) {
                        if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                            if (!StringUtil.isEmpty(tv_twoMesage.getText().toString()) && MyTimeUtils.compare_date(birthday, tv_twoMesage.getText().toString())) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        } else {
                            if (!StringUtil.isEmpty(tv_twoMesage.getText().toString()) && MyTimeUtils.compare_dateSS(birthday, tv_twoMesage.getText().toString())) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        }
                        fromAddBean.defaultOneValue = birthday;
                        tv_oneMesage.setText(birthday);
                        if (iFormClickSucess != null) {
                            iFormClickSucess.messageChange("-999");
                        }
                        if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                            if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToD(times);
                                if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                                    et_timeMesage.setText(chaoshiTime);
                                    fromAddBean.duration = chaoshiTime;
                                }
                            } else {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToDH(times);
                                et_timeMesage.setText(chaoshiTime);
                                fromAddBean.duration = chaoshiTime;
                            }
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The end pickers mirror the start ones. The comparison is still called as (current start,
        // picked end), so the start stays the first argument whichever end is being changed.
        img_twoType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePresenter.showDateYMD(context, img_twoType, StringUtil.isSame(fromAddBean.dateType, "1") ? "2" : "3", new ExamineCallback.IDateSucess() {
                    @Override
                    public void onClick(String birthday) {
                        if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                            // Rejects the picked end when a start exists and compare_date on
                            // (start, picked end) returns true. The toast shows the same message
                            // as for the start.
                            if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && MyTimeUtils.compare_date(tv_oneMesage.getText().toString(), birthday)) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        } else {
                            if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && MyTimeUtils.compare_dateSS(tv_oneMesage.getText().toString(), birthday)) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        }
                        // Only defaultTwoValue changes here. The start value and its bean field
                        // stay as they are.
                        fromAddBean.defaultTwoValue = birthday;
                        tv_twoMesage.setText(birthday);
                        if (iFormClickSucess != null) {
                            iFormClickSucess.messageChange("-999");
                        }
                        // After storing the end, the duration is recomputed from both display
                        // texts. This is skipped when the start is still blank, so the box keeps
                        // its earlier text.
                        if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                            if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToD(times);
                                if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                                    et_timeMesage.setText(chaoshiTime);
                                    fromAddBean.duration = chaoshiTime;
                                }
                            } else {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToDH(times);
                                et_timeMesage.setText(chaoshiTime);
                                fromAddBean.duration = chaoshiTime;
                            }
                        }
                    }
                });
                // Reports the tap to the analytics SDK, whether or not a pick is accepted.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The end text runs the same flow as the end icon, with the same start-first comparison
        // and the same recompute.
        tv_twoMesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePresenter.showDateYMD(context, tv_twoMesage, StringUtil.isSame(fromAddBean.dateType, "1") ? "2" : "3", new ExamineCallback.IDateSucess() {
                    @Override
                    public void onClick(String birthday) {
                        if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                            if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && MyTimeUtils.compare_date(tv_oneMesage.getText().toString(), birthday)) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        } else {
                            // Hour-mode check for the end text, using compare_dateSS with the
                            // start first.
                            if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && MyTimeUtils.compare_dateSS(tv_oneMesage.getText().toString(), birthday)) {
                                ToastUtil.showToast(context, fromAddBean.titleOne + "不能大于" + fromAddBean.titleTwo + "哦!");
                                return;
                            }
                        }
                        fromAddBean.defaultTwoValue = birthday;
                        tv_twoMesage.setText(birthday);
                        if (iFormClickSucess != null) {
                            iFormClickSucess.messageChange("-999");
                        }
                        // Recomputes only when both ends have text. The watcher also mirrors the
                        // new box text into duration.
                        if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                            if (StringUtil.isSame(fromAddBean.dateType, "1")) {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToD(times);
                                if (!StringUtil.isEmpty(tv_oneMesage.getText().toString()) && !StringUtil.isEmpty(tv_twoMesage.getText().toString())) {
                                    et_timeMesage.setText(chaoshiTime);
                                    fromAddBean.duration = chaoshiTime;
                                }
                            } else {
                                long times1 = MyTimeUtils.stringToLong(tv_oneMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times2 = MyTimeUtils.stringToLong(tv_twoMesage.getText().toString(), "yyyy-MM-dd HH:mm");
                                long times = times2 - times1;
                                String chaoshiTime = MyTimeUtils.timeStampToDH(times);
                                et_timeMesage.setText(chaoshiTime);
                                fromAddBean.duration = chaoshiTime;
                            }
                        }
                    }
                });
                // Reports the tap to the analytics SDK, like the other three handlers.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * et_timeMesage内容监听
     */
    MyTextWatcherMessage myTextWatcherMoney;

    /**
     * Copies every change of the duration box into the bean it was created for, so typed durations
     * persist when the row is rebound. Each bind creates a new instance for its own bean.
     */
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
            // Fires for both user typing and programmatic setText while attached. From the moment
            // it is added until the next bind removes it, the bean's duration therefore matches
            // the box's text.
            fromAddBean.duration = s.toString();
        }
    }
}
