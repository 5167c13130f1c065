/*
 * Shows a two-level list of people grouped under a heading. Each outer row shows a group's
 * chainname and holds a nested ListView4ScrollView driven by its own MyAdapter. That inner adapter
 * lists the group's listBooks by username. Tapping an inner row passes that person's model to
 * IBookListClick. The outer list reads mList directly, so changes to that list show only after the
 * outer adapter is refreshed.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference, not copied; getCount calls size on it, so it must not be null.
     */
    List<YuangongGuanliModel> mList;
    /**
     * May be null, in which case inner-row taps are only tracked and nothing else happens.
     */
    IBookListClick iBookListClick;

    public BookListAdapter(Context context, List<YuangongGuanliModel> mList, IBookListClick iBookListClick) {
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
        // Returns null for every position, so callers reach row data through mList, not through
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_booklist, null);
            viewHolder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
            viewHolder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.lv = (ListView4ScrollView) convertView.findViewById(com.mj_library.R.id.lv);
            // Each inflated outer row gets one inner adapter that stays with it through recycling,
            // so setData below must fully replace its contents.
            viewHolder.myAdapter = new MyAdapter();
            viewHolder.lv.setAdapter(viewHolder.myAdapter);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YuangongGuanliModel yuangongGuanliModel = mList.get(position);
        viewHolder.tv_name.setText(yuangongGuanliModel.chainname);
        // Because setData clears before adding, a recycled row shows only the new group's people;
        // a group whose listBooks is null shows an empty inner list.
        viewHolder.myAdapter.setData(yuangongGuanliModel.listBooks, position);

        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_name;
        TextView tv_name;
        ListView4ScrollView lv;
        MyAdapter myAdapter;

    }

    class MyAdapter extends BaseAdapter {
        ArrayList<YuangongGuanliModel> data = new ArrayList<>();
        int positionParent;

        /**
         * Copies the given items into this adapter's own list, so later changes to the group's
         * list are not seen until setData runs again.
         */
        void setData(List<YuangongGuanliModel> datas,int positionParent) {
            data.clear();
            if (datas != null) {
                data.addAll(datas);
            }
            this.positionParent=positionParent;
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
            ViewHolderMy viewHolderMy;
            if (convertView == null) {
                viewHolderMy = new ViewHolderMy();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_booklist1, null);
                viewHolderMy.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
                viewHolderMy.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
                viewHolderMy.lr_all = (LinearLayout) convertView.findViewById(R.id.lr_all);

                convertView.setTag(viewHolderMy);
            } else {
                viewHolderMy = (ViewHolderMy) convertView.getTag();
            }
            // The final copy lets the click listener below refer to this row's model.
            final YuangongGuanliModel yuangongGuanliModel = data.get(position);
            viewHolderMy.tv_name.setText(yuangongGuanliModel.username);
            // The listener is set again on every bind so that a recycled row reports the person it
            // now shows, not the one it showed before.
            viewHolderMy.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iBookListClick != null) {
                        iBookListClick.onItemClick(yuangongGuanliModel);
                    }
                    // The click is passed to the analytics helper after the callback, whether or
                    // not a callback is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

    }

    class ViewHolderMy {
        LinearLayout lr_all;
        TextView tv_name;
        ImageView img_title;
    }

    /**
     * Implemented by the screen that owns this adapter; it receives the tapped inner row's model.
     */
    public interface IBookListClick {
        void onItemClick(YuangongGuanliModel bean);
    }
}
