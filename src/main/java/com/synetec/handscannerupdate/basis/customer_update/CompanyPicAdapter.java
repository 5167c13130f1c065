/*
 * Backs a grid of picture tiles whose first cell is always an "add" tile. Cell n shows mList
 * element n-1, loaded from its http URL or else from its local file path. Taps are passed to an
 * OnClickDelAndLook listener with the adapter position and the adapter's type, so one listener can
 * serve several adapters. mList is public and is changed by the caller, who then has to refresh
 * the adapter.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CompanyPicAdapter extends BaseAdapter {
    Context context;
    public List<PicUrlHttpOrFileModle> mList;
    /**
     * Never read here except to be passed back unchanged in each callback, so the listener can
     * tell which adapter sent it.
     */
    int type;
    OnClickDelAndLook onClickDelAndLook;

    public CompanyPicAdapter(Context context, List<PicUrlHttpOrFileModle> mList, int type) {
        this.context = context;
        this.mList = mList;
        this.type = type;
    }

    @Override
    public int getCount() {
        // One extra cell for the add tile, so an empty list still shows that tile.
        return mList.size() + 1;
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
        // View-holder pattern: child views are looked up once per inflated row and reused through
        // the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_pic, null);
            viewHolder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
            viewHolder.img_x = (ImageView) convertView.findViewById(R.id.img_x);
            viewHolder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            viewHolder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Makes each tile a square a quarter of the window width, rebuilt on every bind, with a
        // right margin of 8 raw pixels (not dp).
        viewHolder.lr_name.setLayoutParams(new LinearLayout.LayoutParams( LayoutParamentUtils.getWindowParamentWidth(context) / 4, LayoutParamentUtils.getWindowParamentWidth(context) / 4));
        LinearLayout.LayoutParams parmars = (LinearLayout.LayoutParams) viewHolder.lr_name.getLayoutParams();
        parmars.rightMargin = 8;
        viewHolder.lr_name.setLayoutParams(parmars);

        // Recycled views can move between the add tile and picture tiles, so each branch sets the
        // visibility of all three images.
        if (position == 0) {
            viewHolder.img_title.setVisibility(View.GONE);
            viewHolder.img_x.setVisibility(View.GONE);
            viewHolder.img_add.setVisibility(View.VISIBLE);
            viewHolder.img_add.setPadding(LayoutParamentUtils.dip2px(context, 30), LayoutParamentUtils.dip2px(context, 30), LayoutParamentUtils.dip2px(context, 30), LayoutParamentUtils.dip2px(context, 30));
            viewHolder.img_add.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
            viewHolder.img_add.setImageResource(R.mipmap.iv_prints_add);
            // The add tile reports lookPic with position 0, so the listener must treat position 0
            // as "add", not "view".
            viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickDelAndLook != null) {
                        onClickDelAndLook.lookPic(v, position, type);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewHolder.img_add.setVisibility(View.GONE);
            viewHolder.img_x.setVisibility(View.VISIBLE);
            viewHolder.img_title.setVisibility(View.VISIBLE);

            // Shifted by one for the add tile: position 1 shows mList index 0.
            PicUrlHttpOrFileModle picUrlHttpOrFileModle = mList.get(position - 1);
            if(!StringUtil.isEmpty(picUrlHttpOrFileModle.picUrlHttp)){
                MyUILUtils.displayImage(picUrlHttpOrFileModle.picUrlHttp,viewHolder.img_title);
            }else {
                MyUILUtils.displayImage("file://" + picUrlHttpOrFileModle.picUrlFile, viewHolder.img_title);
            }
            viewHolder.img_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickDelAndLook != null) {
                        // The adapter position is passed as is, so the matching mList index is
                        // position - 1.
                        onClickDelAndLook.delPic(position, type);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.img_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickDelAndLook != null) {
                        onClickDelAndLook.lookPic(v, position, type);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    public void setOnClickDelAndLook(OnClickDelAndLook onClickDelAndLook) {
        this.onClickDelAndLook = onClickDelAndLook;
    }

    /**
     * Receives tile taps. delPic comes from the small delete icon, and lookPic comes from the
     * picture itself or from the add tile at position 0.
     */
    public interface OnClickDelAndLook {
        void delPic(int position, int type);

        void lookPic(View view, int position, int type);
    }

    class ViewHolder {
        ImageView img_title;
        ImageView img_x;
        ImageView img_add;
        LinearLayout lr_name;
    }
}
