/*
 * Shows search-result pictures as square cells in a GridView, binding each MySearchPicModle from
 * the shared list to an image and a select toggle. Tapping the image opens LargePicLookActivity
 * with the whole list and the hosting SearchPicActivity's page, product code and drawing number,
 * using request code 99. Tapping the toggle flips the item's isSelect flag, asks the activity to
 * recount through setNums and redraws the grid. Selection state lives on the list's own objects,
 * so the activity sees every change without copying anything back.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.MySearchPicModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 图片搜索适配器
 */
public class SearchPicAdapter extends BaseAdapter {

    Context context;//上下文
    /**
     * Held by reference, not copied; each element must be a MySearchPicModle, and the list itself
     * must be Serializable because it is sent whole to the large-picture screen.
     */
    List<Object> mList; //数据集
    SearchPicActivity searchPicActivity;//图片搜索页面对象

    public SearchPicAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;

        // Set only when the context is a SearchPicActivity; both click handlers read its fields
        // and call its methods.
        if (context instanceof SearchPicActivity) {
            searchPicActivity = (SearchPicActivity) context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // getView reads rows straight from mList rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_search_pic, null);

            viewHolder.img_title = (ImageView) view.findViewById(R.id.img_title);
            viewHolder.img_select = (ImageView) view.findViewById(R.id.img_select);
            view.setTag(viewHolder);

            /**容器宽度=控件高度*/
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            // Cell side is the grid width divided by the column count, so a 720 px grid with 3
            // columns gives 240 by 240 cells; the parent must be a GridView for the cast to work.
            if (params == null) {
                view.setLayoutParams(new AbsListView.LayoutParams(viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns(), viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns()));
            } else {
                params.height = viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns();
                params.width = viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns();
            }
        } else {
            viewHolder = (ViewHolder) view.getTag();

            /**容器宽度=控件高度*/
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            // Recycled cells are sized again so they follow the grid's current width.
            if (params == null) {
                view.setLayoutParams(new AbsListView.LayoutParams(viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns(), viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns()));
            } else {
                params.height = viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns();
                params.width = viewGroup.getWidth() / ((GridView) viewGroup).getNumColumns();
            }
        }

        // The list holds plain Objects, so each row is cast to its model here.
        final MySearchPicModle mySearchPicModle = (MySearchPicModle) mList.get(position);

        MyUILUtils.displayImage(mySearchPicModle.pic, viewHolder.img_title);

        //放大图片查看
        viewHolder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LargePicLookActivity.class);
                intent.putExtra("mList", (Serializable) mList);
                intent.putExtra("position", position);
                intent.putExtra("page", searchPicActivity.page);
                intent.putExtra("productCode", searchPicActivity.prodCode);
                intent.putExtra("drawingNo", searchPicActivity.drawingNo);
                // Started from the activity, not the adapter's context, so the activity's result
                // handling receives request 99.
                searchPicActivity.startActivityForResult(intent, 99);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        //选中、取消选中图片
        viewHolder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared object.
                if (mySearchPicModle.isSelect) {
                    mySearchPicModle.isSelect = false;
                } else {
                    mySearchPicModle.isSelect = true;
                }
                // The activity recounts after the flag changes, then the grid redraws so the icon
                // below matches.
                searchPicActivity.setNums();
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置当前状态
        if (mySearchPicModle.isSelect) {
            viewHolder.img_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.pictures_selected));
        } else {
            viewHolder.img_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.picture_unselected));
        }

        return view;
    }

    class ViewHolder {
        ImageView img_title;//图片
        ImageView img_select;//图片复选按钮
    }


}
