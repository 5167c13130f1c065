/*
 * Binds each record of the 30-day reply list to a row with sender avatar, sender name, chat room
 * name, message text and time. Row taps are reported by position through IOnItemClick. The list is
 * held by reference, so the owner mutates it and must call a notify method for changes to show.
 * ViewHolder looks its views up once per inflated row, and onBindViewHolder refills them on every
 * rebind of a recycled row.
 */
package com.synetec.handscannerupdate.digitalemployees.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployees30DaysReplyBean;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DigitalEmployees30DaysReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean> mList;
    /**
     * May be null, in which case taps are only tracked.
     */
    DigitalEmployeesCallback.IOnItemClick iOnItemClick;

    public DigitalEmployees30DaysReplyAdapter(Context context, List<DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean> mList, DigitalEmployeesCallback.IOnItemClick iOnItemClick) {
        this.iOnItemClick = iOnItemClick;
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_digitalemployees_30days_reply, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
        DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean digital30DaysDetailBean = mList.get(i);
        ViewHolder viewHolder = (ViewHolder) viewHolder1;
        // Index captured at bind time is what the listener reports. It matches the data only until
        // items are inserted or removed without a rebind.
        int position = i;
        MyUILUtils.displayChatImage(digital30DaysDetailBean.RelateFromUserFaceUrl, viewHolder.img_title);
        viewHolder.tv_title.setText(digital30DaysDetailBean.RelateFromUserName);
        // Type 1 rows show the chat room name. Type 2 clears the field so a recycled row does not
        // keep an earlier room name.
        switch (digital30DaysDetailBean.type) {
            case 1: {
                viewHolder.tv_name.setText(digital30DaysDetailBean.ChatRoomName);
                break;
            }
            case 2: {
                viewHolder.tv_name.setText("");
                break;
            }
        }
        viewHolder.tv_message.setText(digital30DaysDetailBean.RelateContent);
        // Picture content is shown as the "[图片]" (image) placeholder instead of its raw text.
        if (StringUtil.isStrToPicFormat(digital30DaysDetailBean.RelateContent)) {
            viewHolder.tv_message.setText("[图片]");
        }
        viewHolder.tv_time.setText(digital30DaysDetailBean.CreateTime);
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position.
        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClick != null) {
                    iOnItemClick.iOnItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Several view ids come from the library R class and the rest from the app's own R.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        ImageView img_title;
        TextView tv_title, tv_name, tv_message, tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_message = itemView.findViewById(com.mj_library.R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
