/*
 * Shows CheckModle names with checkboxes in multi-select or single-select mode, fixed at
 * construction. Selection lives in each model's isSelect flag: a row click changes the flags and
 * each bind draws the checkbox from them. The optional callback runs after every click, once the
 * flags are updated, so the owner can read the new selection.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CheckModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class Adapter88 extends BaseAdapter {

    Context context;
    List<CheckModle> mList;
    boolean isMoreClick;
    /**
     * May be null; then clicks only change selection and record the click.
     */
    IClickSelectCallback iClickSelectCallback;

    public Adapter88(Context context, List<CheckModle> mList, boolean isMoreClick, IClickSelectCallback iClickSelectCallback) {
        this.context = context;
        this.mList = mList;
        this.isMoreClick = isMoreClick;
        this.iClickSelectCallback = iClickSelectCallback;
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
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter88, null);
            viewHolder.rl_ck = (RelativeLayout) convertView.findViewById(R.id.rl_ck);
            viewHolder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }


        viewHolder.tv_name.setText(mList.get(position).name);

        // A new listener is set on every bind so it captures this row's position and holder, which
        // change when views are recycled.
        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-select toggles only this item and updates its checkbox directly, without
                // redrawing the list.
                if (isMoreClick) {
                    //多选
                    if (mList.get(position).isSelect) {
                        mList.get(position).isSelect = false;
                        viewHolder.ck.setChecked(false);
                    } else {
                        mList.get(position).isSelect = true;
                        viewHolder.ck.setChecked(true);
                    }
                } else {
                    //单选
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == position) {
                            mList.get(i).isSelect = true;
                        } else {
                            mList.get(i).isSelect = false;
                        }
                    }
                    notifyDataSetChanged();
                }
                // Runs after the flags change in either mode.
                if (iClickSelectCallback != null) {
                    iClickSelectCallback.onClickSelect();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Checkbox state always comes from the model, so a recycled row does not show another
        // item's state.
        viewHolder.ck.setChecked(mList.get(position).isSelect);

        return convertView;
    }


    class ViewHolder {
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_name;
    }

    public interface IClickSelectCallback {

        void onClickSelect();
    }

}
