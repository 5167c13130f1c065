/*
 * Renders a two-level list: each outer row shows a group's chainname and holds an inner list of
 * that group's listBooks members. Each member has a checkbox. The outer adapter owns one inner
 * MyAdapter per row view and refills it on every bind. Tapping a member's checkbox area sends that
 * member to the IBookListClick given to the constructor. The checkbox always shows the model's
 * isSelect value, so any change to the selection must come from the callback's side, followed by a
 * refresh.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BookListGroupAdapter extends BaseAdapter {

    Context context;
    List<YuangongGuanliModel> mList;
    /**
     * Shared by every inner row of every group, so a single handler receives all member checks,
     * whichever group they belong to.
     */
    IBookListClick iBookListClick;

    public interface IBookListClick {
        void check(YuangongGuanliModel yuangongGuanliModel);
    }

    public BookListGroupAdapter(Context context, List<YuangongGuanliModel> mList, IBookListClick iBookListClick) {
        this.context = context;
        this.mList = mList;
        this.iBookListClick = iBookListClick;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_booklist, null);
            holder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
            holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.lv = convertView.findViewById(com.mj_library.R.id.lv);
            // The inner adapter is created and attached once per row view and then stays with that
            // view through recycling, so rebinding only needs to swap its data.
            holder.myAdapter = new MyAdapter();
            holder.lv.setAdapter(holder.myAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YuangongGuanliModel yuangongGuanliModel = mList.get(position);
        holder.tv_name.setText(yuangongGuanliModel.chainname);
        // Refills the reused inner adapter with this group's members; without it, a recycled row
        // would keep showing the members of the group it last displayed.
        holder.myAdapter.setData(yuangongGuanliModel.listBooks, position);

        return convertView;
    }

    class ViewHolder {
        ListView4ScrollView lv;
        TextView tv_name;
        LinearLayout lr_name;
        MyAdapter myAdapter;
    }

    class MyAdapter extends BaseAdapter {
        ArrayList<YuangongGuanliModel> data = new ArrayList<>();
        int positionParent;

        /**
         * Copies the members into the adapter's own list after clearing it, so a null list shows
         * zero rows. Later changes to the caller's list do not appear until setData is called
         * again.
         */
        void setData(List<YuangongGuanliModel> data, int position) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            positionParent = position;
            // Needed because the inner list view only redraws after the adapter reports a change.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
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
            ViewHolderMy holder = null;
            if (convertView == null) {
                holder = new ViewHolderMy();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_group_booklist1, null);
                holder.img_title = convertView.findViewById(com.mj_library.R.id.img_title);
                holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
                holder.lr_all = (LinearLayout) convertView.findViewById(R.id.lr_all);
                holder.rl_ck = (RelativeLayout) convertView.findViewById(R.id.rl_ck);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMy) convertView.getTag();
            }

            final YuangongGuanliModel yuangongGuanliModel = data.get(position);
            holder.tv_name.setText(yuangongGuanliModel.username);
            // The checkbox is driven only by the model on each bind. The adapter never writes
            // isSelect, so a tap shows no lasting change until the model is updated and the list
            // redrawn.
            holder.ck.setChecked(yuangongGuanliModel.isSelect);

            // The listener goes on the surrounding layout rather than the checkbox. The final
            // local captures this member, so the callback receives the member shown in the row at
            // the time of binding.
            holder.rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iBookListClick != null) {
                        iBookListClick.check(yuangongGuanliModel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }

        class ViewHolderMy {
            ImageView img_title;
            TextView tv_name;
            CheckBox ck;
            RelativeLayout rl_ck;
            LinearLayout lr_all;
        }
    }


}
