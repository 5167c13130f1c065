/*
 * Lists YCPlatenDataInfoListModle rows in a ListView, showing each row's drawing number, name and
 * per-demand quantity, plus a plus or minus marker taken from its state. A header block appears
 * only on the first row. Row views are inflated once per recycled view and cached in a ViewHolder
 * kept as the view's tag.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;

import java.util.List;

public class RelationListInfoAdapter extends BaseAdapter {

    List<YCPlatenDataInfoListModle> mList;
    Context context;

    public RelationListInfoAdapter(Context context, List<YCPlatenDataInfoListModle> li) {
        this.context = context;
        this.mList = li;
    }

    @Override
    public int getCount() {
        // mList must not be null because its size is read directly.
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no view is offered for reuse; the holder saved as the tag spares
        // later calls the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_relationlistinfo, null);
            viewHolder.lr_title = convertView.findViewById(R.id.lr_title);
            viewHolder.tv_add = convertView.findViewById(R.id.tv_add);
            viewHolder.tv_drawingno = convertView.findViewById(R.id.tv_drawingno);
            viewHolder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.tv_qty = convertView.findViewById(R.id.tv_qty);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YCPlatenDataInfoListModle ycPlatenDataInfoListModle = mList.get(position);
        // Only position 0 shows lr_title, so the header scrolls with the list. The else branch is
        // needed because a recycled view that once held row 0 would otherwise keep the header
        // visible at a later position.
        if (position == 0) {
            viewHolder.lr_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lr_title.setVisibility(View.GONE);
        }
        // A state equal to "1" shows "+", and any other value, for example "0", shows "-". Both
        // branches set the text so a recycled view never keeps the old marker.
        if (StringUtil.isSame(ycPlatenDataInfoListModle.state,"1")){
            viewHolder.tv_add.setText("+");
        }else {
            viewHolder.tv_add.setText("-");
        }
        viewHolder.tv_drawingno.setText(ycPlatenDataInfoListModle.mat_draw_num);
        viewHolder.tv_name.setText(ycPlatenDataInfoListModle.mat_name);
        viewHolder.tv_qty.setText(ycPlatenDataInfoListModle.per_demand_qty);
        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_title;
        TextView tv_add;
        TextView tv_drawingno;
        TextView tv_name;
        TextView tv_qty;
    }
}
