/*
 * Binds a list of AssemblyModle rows to recycled item_assembly views for a ListView. Each row
 * copies twelve text fields and shows or hides a fold-out section. The fold state is kept on each
 * model's isUnfold flag, so getView can restore it when a recycled view is bound to a different
 * row. The two image controls flip that flag and the views in place, and each click is reported to
 * the analytics tracker.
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
import com.synetec.handscannerupdate.statistics.yc.modle.AssemblyModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AssemblyAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, not copied, and every element must be an
     * AssemblyModle because getView casts it.
     */
    List<Object> mList;
    Context context;

    public AssemblyAdapter(Context context, List<Object> li) {
        this.context = context;
        this.mList = li;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0; getView reads rows straight from
     * mList instead.
     */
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
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row. The layout is then inflated once and
        // its child views are cached in a ViewHolder stored as the tag, so later calls skip the
        // findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root, the item layout's own root layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_assembly, null);
            viewHolder.tv_drawno = convertView.findViewById(R.id.tv_drawno);
            viewHolder.tv_remark = convertView.findViewById(com.mj_library.R.id.tv_remark);
            viewHolder.tv_BOM = convertView.findViewById(R.id.tv_BOM);
            viewHolder.tv_type = convertView.findViewById(com.lakala.unionpay.R.id.tv_type);
            viewHolder.tv_typeInfo = convertView.findViewById(R.id.tv_typeInfo);
            viewHolder.tv_elementInfo = convertView.findViewById(R.id.tv_elementInfo);
            viewHolder.tv_elementType = convertView.findViewById(R.id.tv_elementType);
            viewHolder.tv_madeType = convertView.findViewById(R.id.tv_madeType);
            viewHolder.tv_standardPack = convertView.findViewById(R.id.tv_standardPack);
            viewHolder.tv_alternative = convertView.findViewById(R.id.tv_alternative);
            viewHolder.tv_unitNum = convertView.findViewById(R.id.tv_unitNum);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.img_typeInfo = convertView.findViewById(R.id.img_typeInfo);
            viewHolder.img_time = convertView.findViewById(R.id.img_time);
            viewHolder.lr_unfold=convertView.findViewById(R.id.lr_unfold);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Throws ClassCastException if the list holds anything other than an AssemblyModle.
        final AssemblyModle assemblyModle= (AssemblyModle) mList.get(position);
        viewHolder.tv_drawno.setText(assemblyModle.drawingno);
        viewHolder.tv_remark.setText(assemblyModle.name);
        viewHolder.tv_BOM.setText(assemblyModle.bomitem);
        viewHolder.tv_type.setText(assemblyModle.techcode);
        viewHolder.tv_typeInfo.setText(assemblyModle.techcodename);
        viewHolder.tv_elementInfo.setText(assemblyModle.itemdescription);
        viewHolder.tv_elementType.setText(assemblyModle.itemtype);
        viewHolder.tv_madeType.setText(assemblyModle.typename);
        viewHolder.tv_standardPack.setText(assemblyModle.packnumber);
        viewHolder.tv_alternative.setText(assemblyModle.replaceitem);
        viewHolder.tv_unitNum.setText(assemblyModle.unitnumber);
        viewHolder.tv_time.setText(assemblyModle.endtime);
        // Both branches set all three views because a recycled view still shows the previous row's
        // state. For example, a row whose isUnfold is true, bound into a view last used for a
        // folded row, must turn lr_unfold back to VISIBLE and hide img_typeInfo.
        if (assemblyModle.isUnfold) {
            viewHolder.lr_unfold.setVisibility(View.VISIBLE);
            viewHolder.img_typeInfo.setVisibility(View.GONE);
            viewHolder.img_time.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lr_unfold.setVisibility(View.GONE);
            viewHolder.img_typeInfo.setVisibility(View.VISIBLE);
            viewHolder.img_time.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind so they capture this row's model and holder
        // rather than the row the view showed before. Expanding writes isUnfold to the model
        // first, so the state survives scrolling, and then changes the views directly without
        // notifyDataSetChanged.
        viewHolder.img_typeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assemblyModle.isUnfold=true;
                viewHolder.lr_unfold.setVisibility(View.VISIBLE);
                viewHolder.img_typeInfo.setVisibility(View.GONE);
                viewHolder.img_time.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Collapsing mirrors expanding: it clears isUnfold and restores the folded layout, in
        // which only img_typeInfo is visible.
        viewHolder.img_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assemblyModle.isUnfold=false;
                viewHolder.lr_unfold.setVisibility(View.GONE);
                viewHolder.img_typeInfo.setVisibility(View.VISIBLE);
                viewHolder.img_time.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's fifteen child views so a recycled row can be rebound without lookups.
     */
    class ViewHolder {
        TextView tv_drawno;
        TextView tv_remark;
        TextView tv_BOM;
        TextView tv_type;
        TextView tv_typeInfo;
        TextView tv_elementInfo;
        TextView tv_elementType;
        TextView tv_madeType;
        TextView tv_standardPack;
        TextView tv_alternative;
        TextView tv_unitNum;
        TextView tv_time;
        ImageView img_typeInfo;
        ImageView img_time;
        LinearLayout lr_unfold;
    }
}
