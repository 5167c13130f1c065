/*
 * Fills a ListView of sort options, where each row has a label and two tappable arrows for
 * ascending and descending order. The active sort is passed in as orderName and order. The row
 * whose label equals orderName gets a highlighted background, and one of its arrows is darkened
 * depending on whether order contains "asc". Tapping an arrow writes a sort code onto that row's
 * bean, saves the code through MySPUtils, and passes the bean to the callback. orderName and order
 * are set only in the constructor, so the highlight moves only when the caller supplies new values
 * to a new adapter.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MarkSearchSortAdapter extends BaseAdapter {
    Context context;
    /**
     * The active sort as given by the caller. It is never reassigned here.
     */
    String orderName,order;
    /**
     * Must be non-null, since getCount reads its size. Rows are read directly from this list in
     * getView, not through getItem.
     */
    List<SearchSortBean> mList;
    DrawMarkCallback.IMarkSearchOrderCallback iMarkSearchOrderCallback;

    public MarkSearchSortAdapter(Context context, String orderName, String order, List<SearchSortBean> mList, DrawMarkCallback.IMarkSearchOrderCallback iMarkSearchOrderCallback) {
        this.context=context;
        this.orderName=orderName;
        this.order=order;
        this.mList=mList;
        this.iMarkSearchOrderCallback=iMarkSearchOrderCallback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Standard ViewHolder reuse: the row views are looked up once on inflation, kept in the
        // tag, and reused on later binds.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mark_searchsort, null);
            holder.lr_nameAll = view.findViewById(R.id.lr_nameAll);
            holder.tv_leftName = view.findViewById(R.id.tv_leftName);
            holder.tv_rightName1 = view.findViewById(R.id.tv_rightName1);
            holder.tv_rightName2 = view.findViewById(R.id.tv_rightName2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SearchSortBean searchSortBean = mList.get(i);
        // Both arrows are reset to grey first, because a recycled row may still carry the dark
        // colour from the row it showed before.
        holder.tv_rightName1.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        holder.tv_rightName2.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        // Compares the row label with the active orderName using StringUtil.isSame.
        if (StringUtil.isSame(orderName,searchSortBean.orderName)) {
            holder.lr_nameAll.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e5f1ff_corners_4dp);
            // For example, order "codeasc" darkens the first arrow, while "codedesc" has no "asc"
            // in it and darkens the second.
            if (StringUtil.isContain(order,"asc")) {
                holder.tv_rightName1.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
            } else {
                holder.tv_rightName2.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
            }
        } else {
            holder.lr_nameAll.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
        }
        holder.tv_leftName.setText(searchSortBean.orderName);
        holder.tv_rightName1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the row's label into an ascending sort code made of a field name plus
                // "asc". A label outside the eight cases leaves bean.order unchanged, and that
                // unchanged value is still saved and sent to the callback.
                switch (searchSortBean.orderName) {
                    case "品牌":
                        searchSortBean.order="brandasc";
                        break;
                    case "产地":
                        searchSortBean.order="addressnameasc";
                        break;
                    case "编码":
                        searchSortBean.order="codeasc";
                        break;
                    case "图号":
                        searchSortBean.order="drawingnoasc";
                        break;
                    case "规格":
                        searchSortBean.order="specasc";
                        break;
                    case "特征码":
                        searchSortBean.order="featurecodesasc";
                        break;
                    case "外文名":
                        searchSortBean.order="englishnameasc";
                        break;
                    case "库存":
                        searchSortBean.order="fqtyasc";
                        break;
                }
                // The code is saved and the callback called only when a callback exists, so with a
                // null callback a tap changes the bean but nothing else.
                if (iMarkSearchOrderCallback!=null) {
                    MySPUtils.savePJListSortCode(searchSortBean.order);
                    iMarkSearchOrderCallback.markSearchOrder(searchSortBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_rightName2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mapping as for the first arrow, but each code ends in "desc".
                switch (searchSortBean.orderName) {
                    case "品牌":
                        searchSortBean.order="branddesc";
                        break;
                    case "产地":
                        searchSortBean.order="addressnamedesc";
                        break;
                    case "编码":
                        searchSortBean.order="codedesc";
                        break;
                    case "图号":
                        searchSortBean.order="drawingnodesc";
                        break;
                    case "规格":
                        searchSortBean.order="specdesc";
                        break;
                    case "特征码":
                        searchSortBean.order="featurecodesdesc";
                        break;
                    case "外文名":
                        searchSortBean.order="englishnamedesc";
                        break;
                    case "库存":
                        searchSortBean.order="fqtydesc";
                        break;
                }
                if (iMarkSearchOrderCallback!=null) {
                    MySPUtils.savePJListSortCode(searchSortBean.order);
                    iMarkSearchOrderCallback.markSearchOrder(searchSortBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Holds the four views looked up in getView so a recycled row does not repeat the findViewById
     * calls.
     */
    class ViewHolder {
        LinearLayout lr_nameAll;
        TextView tv_leftName,tv_rightName1,tv_rightName2;
    }
}
