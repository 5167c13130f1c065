/*
 * Lists group members in a removal screen, showing each member's name with a checkbox that mirrors
 * the model's isSelect. Tapping the row area calls IRemoveClick.checkClick, and tapping the avatar
 * calls imgTitleClick, each with that member's model. The adapter never changes isSelect itself;
 * the checkbox only reflects the model when the row is bound, so a selection change shows after
 * the list is redrawn.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 群删除
 */
public class BookListAddGroupRemoveAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference; getCount calls size on it, so it must not be null.
     */
    List<YuangongGuanliModel> mList;
    /**
     * Null until setiRemoveClick is called; until then taps only reach the analytics helper.
     */
    BookListAddGroupUpdateCallback.IRemoveClick iRemoveClick;

    public BookListAddGroupRemoveAdapter(Context context, List<YuangongGuanliModel> mList) {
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
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and then reused from the tag when a row is
        // recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_booklist1_remove, null);
            viewHolder.rl_allSelect = (RelativeLayout) convertView.findViewById(R.id.rl_allSelect);
            viewHolder.ck_allSelect = (CheckBox) convertView.findViewById(R.id.ck_allSelect);
            viewHolder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final YuangongGuanliModel yuangongGuanliModel = mList.get(position);
        viewHolder.tv_name.setText(yuangongGuanliModel.name);
        // Set on every bind, because a recycled row's checkbox still holds the previous member's
        // state.
        viewHolder.ck_allSelect.setChecked(yuangongGuanliModel.isSelect);

        // The listener is replaced on each bind so it carries the member now shown in this row.
        viewHolder.rl_allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iRemoveClick != null) {
                    iRemoveClick.checkClick(yuangongGuanliModel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iRemoveClick != null) {
                    iRemoveClick.imgTitleClick(yuangongGuanliModel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Can be called after the list is shown; each tap reads the field at click time, so rows
     * already on screen use the new listener.
     */
    public void setiRemoveClick(BookListAddGroupUpdateCallback.IRemoveClick iRemoveClick) {
        this.iRemoveClick = iRemoveClick;
    }

    class ViewHolder {
        RelativeLayout rl_allSelect;
        CheckBox ck_allSelect;
        TextView tv_name;
        ImageView img_title;
    }
}
