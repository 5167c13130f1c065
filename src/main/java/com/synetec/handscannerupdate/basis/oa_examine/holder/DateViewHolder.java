/*
 * Binds a date form row. It fills the title, current value and placeholder, and shows the required
 * marker from the bean's string flag. A tap on the icon or the text opens the holder's
 * DatePresenter picker with the bean's dateType. The picked date text is written into the bean's
 * defaultValue and shown, so a later bind keeps it.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.DatePresenter;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Each bind replaces both click listeners, so taps always act on the latest bound bean.
 */
public class DateViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    ImageView img_type;
    ImageView img_mi;
    TextView tv_mesage;
    DatePresenter datePresenter;

    public DateViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The title id is read from the library's R class, and the other ids from the app's R
        // class.
        img_type = itemView.findViewById(R.id.img_type);
        tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
        tv_mesage = itemView.findViewById(R.id.tv_mesage);
        img_mi = itemView.findViewById(R.id.img_mi);
        // Created once per holder and reused for every picker this row opens.
        datePresenter = new DatePresenter();
    }



    public void onBindViewHolder(final FromAddBean fromAddBean) {
        tv_title.setText(fromAddBean.title);
        tv_mesage.setText(fromAddBean.defaultValue);
        tv_mesage.setHint(fromAddBean.placeholder);
        // Only the string "true" in required shows the marker. INVISIBLE keeps the marker's space,
        // unlike GONE.
        if (StringUtil.isSame(fromAddBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // Read-only disables the text and hides the icon. Otherwise the field is enabled.
        if (StringUtil.isSame(fromAddBean.readOnly, "true")) {
            tv_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
        } else {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
        }
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the tapped view and the bean's dateType. Its callback argument
                // is the chosen date text despite being named birthday, and it replaces
                // defaultValue so a rebind shows it.
                datePresenter.showDateYMD(context, img_type, fromAddBean.dateType, new ExamineCallback.IDateSucess() {
                    @Override
                    public void onClick(String birthday) {
                        fromAddBean.defaultValue = birthday;
                        tv_mesage.setText(fromAddBean.defaultValue);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the icon tap, but this passes the text view instead.
                datePresenter.showDateYMD(context, tv_mesage, fromAddBean.dateType, new ExamineCallback.IDateSucess() {
                    @Override
                    public void onClick(String birthday) {
                        fromAddBean.defaultValue = birthday;
                        tv_mesage.setText(fromAddBean.defaultValue);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
