/*
 * Shows a read-only description row in which the bean's explain text is the tappable heading and
 * its title is the message. Tapping the heading opens jumpLink in WebViewActivity with a "Preview"
 * title. If there is no link, a toast says no jump address was found.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TextDescriptionViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    TextView tv_message;

    public TextDescriptionViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_message = itemView.findViewById(R.id.tv_message);
    }

    public void onBindViewHolder(FromAddBean fromAddBean) {
        tv_title.setText(fromAddBean.explain);
        tv_message.setText(fromAddBean.title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(fromAddBean.jumpLink)) {
                    ToastUtil.showmToast(context, "没有获取到跳转地址哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                // WebViewActivity reads the link under the "http" key and the page heading under
                // the "title" key.
                intent.putExtra("http", fromAddBean.jumpLink);
                intent.putExtra("title", "预览");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
