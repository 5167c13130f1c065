/*
 * Lists the selectable condition chips of one condition group in the right-hand condition list.
 * Each model's tag picks which field becomes the chip text: 1 name, 2 company name, 3 brand, 4
 * area, 5 property, 6 category. isSelect switches between the highlighted and the plain style.
 * Clicks go to an optional AllianceRepertoryAddSchemeOnClick listener: a chip reports its model
 * through selectClick, and the more icon calls more.
 */
package com.synetec.handscannerupdate.alliance_repertory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 联盟存储-添加方案  自定义方案右边条件列表
 */

public class AllianceRepertoryAddSchemeAdapter extends BaseAdapter {

    Context context;
    List<AllianceRepertoryAddSchemeModle> mList;

    public AllianceRepertoryAddSchemeAdapter(Context context, List<AllianceRepertoryAddSchemeModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Only the first item's tag decides the mode. A category list (tag 6) always reports eight
        // cells, and any other list is capped at six. A list of ten brands therefore shows six
        // cells, the last of them being the more icon.
        if (mList.size() > 0 && mList.get(0).tag == 6) {
            return 8;
        }
        return mList.size() > 6 ? 6 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alliancesscheme, null);
            holder.tv_message = convertView.findViewById(com.mj_library.R.id.tv_message);
            holder.img_more = convertView.findViewById(com.mj_library.R.id.img_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AllianceRepertoryAddSchemeModle mode = mList.get(position);

        // Tags other than 1 to 6 set no text here.
        if (mode.tag == 1) {
            holder.tv_message.setText(mode.name);
        } else if (mode.tag == 2) {
            holder.tv_message.setText(mode.companyname);
        } else if (mode.tag == 3) {
            holder.tv_message.setText(mode.brandName);
        } else if (mode.tag == 4) {
            holder.tv_message.setText(mode.area);
        } else if (mode.tag == 5) {
            holder.tv_message.setText(mode.property);
        } else if (mode.tag == 6) {
            holder.tv_message.setText(mode.sort);
        }

        // the sixth cell of a non-category list shows the "more" button instead of text
        if (mode.tag != 6) {
            if (position == 5) {
                holder.img_more.setVisibility(View.VISIBLE);
                holder.tv_message.setVisibility(View.GONE);
            } else {
                // Both visibilities are set in each branch because convert views are reused.
                // Without this reset, a recycled sixth cell would keep its text hidden.
                holder.img_more.setVisibility(View.GONE);
                holder.tv_message.setVisibility(View.VISIBLE);
            }
        }


        // The style follows isSelect on every bind, so a selection change appears only after the
        // model is updated and the adapter is refreshed.
        if (mode.isSelect) {
            //选中
            holder.tv_message.setBackgroundResource(R.drawable.textround_linechengse_f8_bgbai);
            holder.tv_message.setTextColor(context.getResources().getColor(R.color.chengse));
        } else {
            //未选中
            holder.tv_message.setBackgroundResource(R.drawable.textround_gray_f2);
            holder.tv_message.setTextColor(context.getResources().getColor(R.color.color_black));
        }


        // Listeners are reattached on each bind so the captured mode belongs to the current
        // position. When no listener is set, the click is only tracked.
        holder.tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allianceRepertoryAddSchemeOnClick != null) {
                    allianceRepertoryAddSchemeOnClick.selectClick(mode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allianceRepertoryAddSchemeOnClick != null) {
                    allianceRepertoryAddSchemeOnClick.more();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_message;//标签
        ImageView img_more;
    }

    public interface AllianceRepertoryAddSchemeOnClick {
        void selectClick(AllianceRepertoryAddSchemeModle mode);//选中未选中点击

        void more();//更多

    }

    AllianceRepertoryAddSchemeOnClick allianceRepertoryAddSchemeOnClick;

    /**
     * The handlers read this field at click time, so it may be set at any point; while it is null,
     * clicks reach no callback.
     */
    public void setAllianceRepertoryAddSchemeOnClick(AllianceRepertoryAddSchemeOnClick allianceRepertoryAddSchemeOnClick) {
        this.allianceRepertoryAddSchemeOnClick = allianceRepertoryAddSchemeOnClick;
    }
}
