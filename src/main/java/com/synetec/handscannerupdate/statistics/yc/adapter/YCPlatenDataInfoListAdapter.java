/*
 * Renders YCPlatenDataInfoListModle records as rows that take one of two shapes, chosen by each
 * record's type field. Both shapes live in the one inflated layout, item_ycplatendatainfo_list.
 * getView caches every child view in a ViewHolder on first inflation. It then shows either the
 * lr_mating or the lr_replace container, toggles the img_cro image, and fills only the text views
 * of the shape that is visible.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;

import java.util.List;

public class YCPlatenDataInfoListAdapter extends BaseAdapter {
    Context context;
    List<YCPlatenDataInfoListModle> mList;

    public YCPlatenDataInfoListAdapter(Context context, List<YCPlatenDataInfoListModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // Views are looked up only for a newly inflated row; a recycled row brings its holder back
        // through the tag and may still show the other shape, so each case below sets both
        // containers' visibility.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ycplatendatainfo_list, null);
            holder.lr_mating = convertView.findViewById(R.id.lr_mating);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_nameInfo = convertView.findViewById(R.id.tv_nameInfo);

            holder.lr_replace = convertView.findViewById(R.id.lr_replace);
            holder.tv_startDrawno = convertView.findViewById(R.id.tv_startDrawno);//起始图号
            holder.tv_replace_name = convertView.findViewById(R.id.tv_replace_name);//起始名称
            holder.tv_replace_endName = convertView.findViewById(R.id.tv_replace_endName);//目标名称
            holder.tv_endDrawno = convertView.findViewById(R.id.tv_endDrawno);//目标图号
            holder.tv_replace_nameOnly = convertView.findViewById(R.id.tv_replace_nameOnly);
            holder.img_cro = convertView.findViewById(R.id.img_cro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YCPlatenDataInfoListModle modle = mList.get(position);

        // Only types 1 and 2 are handled; for any other value, including the field's default of 0,
        // no view is touched and the row keeps whatever it last displayed.
        switch (modle.type) {
            case 1://for 物料
                holder.lr_mating.setVisibility(View.VISIBLE);
                holder.lr_replace.setVisibility(View.GONE);
                // img_cro is hidden here because a recycled row may last have shown a type 2
                // record, which made it visible.
                holder.img_cro.setVisibility(View.GONE);

                // The quantity follows the name in full-width parentheses, so mat_name Bolt with
                // mat_demand_qty 4 shows as Bolt（4）; a null field is printed as the text null by
                // string concatenation.
                holder.tv_name.setText(modle.mat_name + "（" + modle.mat_demand_qty + "）");//物料名称
                holder.tv_nameInfo.setText("物料号：" + modle.mat_draw_num);//物料图号
                break;
            case 2://for 替换件
                // Type 2 fills the start drawing number and name, the end drawing number and name,
                // and the relation text, and makes img_cro visible.
                holder.lr_mating.setVisibility(View.GONE);
                holder.lr_replace.setVisibility(View.VISIBLE);

                holder.tv_startDrawno.setText(modle.start_mat_draw_num);//起始图号
                holder.tv_replace_name.setText(modle.start_mat_name);//起始名称

                holder.tv_endDrawno.setText(modle.end_mat_draw_num);//目标图号
                holder.tv_replace_endName.setText(modle.end_mat_name);//目标名称

                holder.tv_replace_nameOnly.setText(modle.relation);//替换件关系
                holder.img_cro.setVisibility(View.VISIBLE);
                break;
        }


        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_mating, lr_replace;//配套
        TextView tv_name, tv_nameInfo;//（替换件）配套名称，（替换件）配套图号

        TextView tv_startDrawno, tv_replace_name, tv_replace_endName, tv_endDrawno;//起始图号，起始名称，目标图号,目标名称
        TextView tv_replace_nameOnly;//唯一标识
        ImageView img_cro;//红叉
    }
}
