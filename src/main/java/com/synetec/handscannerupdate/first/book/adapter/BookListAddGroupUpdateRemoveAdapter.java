/*
 * Backs the list of members chosen for a group. Each row shows an avatar, a name, and a remove
 * button whose visibility follows the bean's isRemove flag. A tap on that button hands the bean to
 * the IRemove callback. The adapter itself never deletes anything, so the owner removes the bean
 * from the shared list and redraws.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 建群已选成员：头像、姓名，isRemove 为 true 的行显示移除按钮
 */
public class BookListAddGroupUpdateRemoveAdapter extends BaseAdapter {
    Context context;
    List<BookListUpdateBean> mList;
    /**
     * This callback is optional; while it is null, a remove tap is only tracked for analytics.
     */
    BookListAddGroupUpdateCallback.IRemove iRemove;

    public BookListAddGroupUpdateRemoveAdapter(Context context, List<BookListUpdateBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setIRemove(BookListAddGroupUpdateCallback.IRemove iRemove) {
        this.iRemove = iRemove;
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
        ViewHolder viewHolder;
        // A holder is created once per inflated row and stored as the view's tag, so recycled rows
        // skip the three findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_booklist_update_remove, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            viewHolder.tv_remove = (TextView) convertView.findViewById(R.id.tv_remove);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BookListUpdateBean bean = mList.get(position);
        // Group entries show their name, and person entries show their username. For example, a
        // bean with isGroup true displays name even if username is also set.
        viewHolder.tv_name.setText(bean.isGroup ? bean.name : bean.username);
        MyUILUtils.displayImage(bean.facadeUrl, viewHolder.img_title);
        // Visibility is set both ways, so a recycled row cannot keep a remove button from an
        // earlier item.
        viewHolder.tv_remove.setVisibility(bean.isRemove ? View.VISIBLE : View.GONE);
        // The listener is rebound every time, and the final bean captured here is the one passed
        // to remove, not whatever the row showed before.
        viewHolder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iRemove != null) {
                    iRemove.remove(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * The holder caches the row's three child views. It is created only in the inflate branch, and
     * every later bind of that view reads it back from the tag.
     */
    class ViewHolder {
        TextView tv_name;
        ImageView img_title;
        TextView tv_remove;
    }
}
