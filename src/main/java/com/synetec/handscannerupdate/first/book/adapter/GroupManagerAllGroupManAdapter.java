/*
 * Shows a list of YuangongGuanliModel entries through a BaseAdapter, one row per entry with its
 * name, an image loaded from facadeUrl and an owner marker shown only when isOwner is set.
 * setListData and addListData change the rows and trigger a redraw. A callback registered through
 * setBookListAddGroupUpdateCallback receives a row's model when that row's image is tapped.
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
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupManagerAllGroupManAdapter extends BaseAdapter {
    Context context;
    List<YuangongGuanliModel> mList;
    BookListAddGroupUpdateCallback.IGetMyInfoSetCallback iGetMyInfoSetCallback;

    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * show up on the next redraw.
     */
    public void setListData(List<YuangongGuanliModel> listBeans) {
        this.mList = listBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list currently held, which is the caller's own list object, so mList must
     * be non-null here.
     */
    public void addListData(List<YuangongGuanliModel> listBeans) {
        this.mList.addAll(listBeans);
        notifyDataSetChanged();
    }

    public List<YuangongGuanliModel> getListData() {
        return mList;
    }

    public GroupManagerAllGroupManAdapter(Context context, List<YuangongGuanliModel> mList) {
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

    class ViewHolder {
        TextView tv_title;
        TextView tv_owner;
        ImageView img_title;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when no recycled view is given, and looks up its three child views
        // once into a ViewHolder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_booklistadd_all_group, null);
            holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            holder.tv_title = (TextView) convertView.findViewById(com.mj_library.R.id.tv_title);
            holder.tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YuangongGuanliModel yuangongGuanliModel = mList.get(position);
        holder.tv_title.setText(yuangongGuanliModel.name);
        // Visibility is set in both branches because a recycled row may still show the owner
        // marker from an earlier item.
        if (yuangongGuanliModel.isOwner) {
            holder.tv_owner.setVisibility(View.VISIBLE);
        } else {
            holder.tv_owner.setVisibility(View.GONE);
        }
        MyUILUtils.displayChatImage(yuangongGuanliModel.facadeUrl, holder.img_title);
        // Attaches a new listener on each bind, so a tap reports the model of the current position
        // and not the one a recycled row showed before.
        holder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iGetMyInfoSetCallback != null) {
                    iGetMyInfoSetCallback.imgTitleClick(yuangongGuanliModel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return convertView;
    }

    public void setBookListAddGroupUpdateCallback(BookListAddGroupUpdateCallback.IGetMyInfoSetCallback iGetMyInfoSetCallback) {
        this.iGetMyInfoSetCallback = iGetMyInfoSetCallback;
    }
}
