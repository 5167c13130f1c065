/*
 * Shows a list of TelephoneRecords as rows with call length in whole minutes, company name, call
 * start time and a logo or default head image. Each bind reads the record at the row's position
 * from the list passed in, which the adapter holds by reference.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.TelephoneRecords;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class CurrentRecordAdapt extends BaseAdapter {
    Context mContext;
    List<TelephoneRecords> mList;
    ImageLoader mImageLoader;

    public CurrentRecordAdapt(Context context, List<TelephoneRecords> mList) {
        this.mContext = context;
        this.mList = mList;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_current_record_item, null);
            holder.tvMinute = (TextView) convertView.findViewById(R.id.tv_minute);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_date_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TelephoneRecords telephoneRecords = mList.get(position);
        // Call time in seconds, rounded up to whole minutes
        if (telephoneRecords.callTime == 0) {
            holder.tvMinute.setText("0" + "分钟");
        } else {
            if (telephoneRecords.callTime >= 60 && telephoneRecords.callTime % 60 == 0) {
                holder.tvMinute.setText(telephoneRecords.callTime / 60 + "分钟");
            } else {
                holder.tvMinute.setText(telephoneRecords.callTime / 60 + 1 + "分钟");
            }
        }
        // byetype 3 or 4 colors the name black; every other value colors it red.
        if (telephoneRecords.byetype == 3 || telephoneRecords.byetype == 4) {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.red_color));
        }
        // The start time string is shown as received, without parsing.
        holder.tvDateTime.setText(telephoneRecords.callstarttime);
        holder.tvName.setText(telephoneRecords.companyname);
        // An empty logo falls back to the bundled head drawable, so recycled rows never keep
        // another record's image.
        if (!StringUtil.isEmpty(telephoneRecords.logo)) {
            MyUILUtils.displayImage(telephoneRecords.logo, holder.ivHead);
        } else {
            MyUILUtils.displayImage("drawable://" + R.drawable.icon_head, holder.ivHead);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvMinute;
        ImageView ivHead;
        TextView tvName;
        TextView tvDateTime;
    }
}
