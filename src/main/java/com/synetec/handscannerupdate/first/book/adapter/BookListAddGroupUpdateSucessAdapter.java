/*
 * Shows up to fifteen cells from a list of BookListUpdateBean items, each carrying a name and an
 * image. In every shown cell except the last two, the name block is visible. The second-to-last
 * shown cell shows only an add control, and the last shown cell shows only a remove control. Taps
 * on add, remove or the image go to the IAddAndRemove callback set through setIAddAndRemove and
 * are then passed to the Sensors Data click tracker. Without a callback, taps are only tracked.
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
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookListAddGroupUpdateSucessAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, not copied, so getCount and getView always read the list's current
     * contents; a caller that changes it must refresh the adapter.
     */
    List<BookListUpdateBean> mList;

    public BookListAddGroupUpdateSucessAdapter(Context context, List<BookListUpdateBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The count is capped at 15: a list of 20 yields 15 cells, and items 15 to 19 are never
        // rendered.
        return mList.size() > 15 ? 15 : mList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_booklistaddgroupupdate_sucess, null);
            holder.lr_name = convertView.findViewById(R.id.lr_name);
            holder.img_title = convertView.findViewById(com.mj_library.R.id.img_title);
            holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.lr_add = convertView.findViewById(R.id.lr_add);
            holder.lr_remove = convertView.findViewById(R.id.lr_remove);
            // The holder is stored on the view so a recycled row skips the findViewById lookups
            // and only rebinds data below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BookListUpdateBean bookListUpdateBean = mList.get(position);
        // The name is set even for the add and remove cells, where lr_name is hidden and the text
        // does not show.
        holder.tv_name.setText(bookListUpdateBean.name);


        // Each branch sets all three blocks explicitly, because a recycled view keeps whatever
        // visibility it had for its previous position. Example with 5 items: positions 0 to 2 show
        // names, 3 shows add, 4 shows remove.
        if (mList.size() <= 15) {
            if (position == mList.size() - 1) {
                holder.lr_remove.setVisibility(View.VISIBLE);
                holder.lr_add.setVisibility(View.GONE);
                holder.lr_name.setVisibility(View.GONE);
            } else if (position == mList.size() - 2) {
                holder.lr_remove.setVisibility(View.GONE);
                holder.lr_add.setVisibility(View.VISIBLE);
                holder.lr_name.setVisibility(View.GONE);
            } else {
                holder.lr_name.setVisibility(View.VISIBLE);
                holder.lr_remove.setVisibility(View.GONE);
                holder.lr_add.setVisibility(View.GONE);
            }
        } else {
            // With more than 15 items only positions 0 to 14 exist, so the controls sit at fixed
            // indexes. Example with 20 items: 0 to 12 show names, 13 shows add, 14 shows remove.
            if (position == 14) {
                holder.lr_remove.setVisibility(View.VISIBLE);
                holder.lr_add.setVisibility(View.GONE);
                holder.lr_name.setVisibility(View.GONE);
            } else if (position == 13) {
                holder.lr_remove.setVisibility(View.GONE);
                holder.lr_add.setVisibility(View.VISIBLE);
                holder.lr_name.setVisibility(View.GONE);
            } else {
                holder.lr_name.setVisibility(View.VISIBLE);
                holder.lr_remove.setVisibility(View.GONE);
                holder.lr_add.setVisibility(View.GONE);
            }
        }


        // Listeners are reattached on every bind because the image listener captures this
        // position's bean; a recycled view would otherwise report the bean of an earlier row.
        holder.lr_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddAndRemove != null) {
                    iAddAndRemove.add();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.lr_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddAndRemove != null) {
                    iAddAndRemove.remove();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddAndRemove != null) {
                    iAddAndRemove.imgTitleClick(bookListUpdateBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView img_title;
        TextView tv_name;
        LinearLayout lr_add, lr_remove, lr_name;
    }


    /**
     * This field may be null until setIAddAndRemove is called; each click handler checks for null
     * before forwarding.
     */
    BookListAddGroupUpdateCallback.IAddAndRemove iAddAndRemove;

    public void setIAddAndRemove(BookListAddGroupUpdateCallback.IAddAndRemove iAddAndRemove) {
        this.iAddAndRemove = iAddAndRemove;
    }
}
