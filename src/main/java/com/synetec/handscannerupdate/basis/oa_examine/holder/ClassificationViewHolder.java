/*
 * Binds one form row whose value is picked from a classification dialog. The bean supplies the
 * title, current value and placeholder, and its string flags decide the required marker and
 * whether the row can be tapped. A tap on either the text or the icon opens the holder's presenter
 * dialog with the bean itself. The picked item's title is copied into the bean's defaultValue and
 * shown, so a later bind shows the same value.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ClassificationPresenter;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Each bind replaces the previous click listeners, so taps always act on the bean from the latest
 * bind.
 */
public class ClassificationViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    ImageView img_type;
    ImageView img_mi;
    TextView tv_mesage;
    /**
     * One presenter per holder, created with the holder and reused for every dialog this row
     * opens.
     */
    ClassificationPresenter classificationPresenter = new ClassificationPresenter();

    public ClassificationViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_type = itemView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
    }



    public void onBindViewHolder(final FromAddBean fromAddParentBean, int position) {
        tv_title.setText(fromAddParentBean.title);
        tv_mesage.setText(fromAddParentBean.defaultValue);
        tv_mesage.setHint(fromAddParentBean.placeholder);
        // required is a string flag, and only "true", as StringUtil.isSame judges it, shows the
        // marker. INVISIBLE keeps the marker's space, unlike GONE.
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // A disabled view delivers no clicks, so a read-only row opens no dialog. Every other row
        // is enabled with the icon shown, whatever editable holds.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            tv_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
        } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
        } else {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
        }
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback ignores isEnd and stores the picked item's title in defaultValue
                // before showing it, so the value survives a rebind.
                classificationPresenter.showClassificationDialog(context, fromAddParentBean, new ExamineCallback.IClassificationCallback() {
                    @Override
                    public void sucess(FromAddBean fromAddBean, boolean isEnd) {
                        fromAddParentBean.defaultValue = fromAddBean.title;
                        tv_mesage.setText(fromAddParentBean.defaultValue);

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as a tap on the text, so both targets behave alike.
                classificationPresenter.showClassificationDialog(context, fromAddParentBean, new ExamineCallback.IClassificationCallback() {
                    @Override
                    public void sucess(FromAddBean fromAddBean, boolean isEnd) {
                        fromAddParentBean.defaultValue = fromAddBean.title;
                        tv_mesage.setText(fromAddParentBean.defaultValue);

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
