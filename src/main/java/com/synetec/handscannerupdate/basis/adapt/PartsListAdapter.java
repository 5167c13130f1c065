/*
 * Binds a list of part records, each a map from string keys to values, into rows of an
 * inventory-query layout for a list widget. getView reuses recycled rows through a holder kept in
 * the view tag. It then fills each row's image, name, detail text, warehouse and shelf labels, and
 * an add/update marker from that row's map. The adapter keeps the caller's list reference, not a
 * copy, so count and rows follow whatever the caller puts in that list.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

public class PartsListAdapter extends BaseAdapter {

    public  int currentOpen = -1;
    public boolean isCloseSwipeLayout = false;
    Context context;
    List<Map<String, Object>> mList;

    public PartsListAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.mList = list;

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
        // The id is simply the position, so it does not stay attached to a record if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        View view;
        Viewholder viewholder;
        // Child views are inflated and looked up only for a new row. A recycled row gets its
        // holder back from the tag, which avoids repeated findViewById calls while scrolling.
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.item_inventory_query, null);
            viewholder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            // This id comes from the library's R class, not the app's own R.
            viewholder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            viewholder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            viewholder.tv_warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
            viewholder.tv_shelf = (TextView) view.findViewById(R.id.tv_shelf);
            viewholder.tv_one_key = (TextView) view.findViewById(R.id.tv_one_key);
            viewholder.tv_update_shelf = (TextView) view.findViewById(R.id.tv_update_shelf);
            viewholder.ly_click = (LinearLayout) view.findViewById(R.id.ly_click);
            viewholder.tv_add = (TextView) view.findViewById(R.id.tv_add);
            view.setTag(viewholder);
        } else {
            view = converView;
            viewholder = (Viewholder) view.getTag();
        }
        Map<String, Object> map = mList.get(position);
        // The row map must hold non-null "defaultimage", "tag", "whname" and "stkid" values,
        // because toString() is called on them here and below.
        MyUILUtils.displayImage(map.get("defaultimage").toString(), viewholder.iv_img);
        // An empty image address also sets a fallback background resource on the image view.
        if ("".equals(mList.get(position).get("defaultimage").toString())) {
            viewholder.iv_img.setBackgroundResource(R.mipmap.a11111111);
        }
        // Values are joined with two spaces by string concatenation, so each map value appears
        // through its string form.
        viewholder.tv_name.setText(mList.get(position).get("code") + "  " + mList.get(position).get("name"));
        viewholder.tv_detail.setText(mList.get(position).get("drawingno") + "  "
                + mList.get(position).get("spec") + "  " + mList.get(position).get("featurecodes") + "  " + mList.get(position).get("addressname")
                + "  " + mList.get(position).get("fitcarname") + "  " + mList.get(position).get("whname")+ "  " + mList.get(position).get("brandname"));
        // The tag value is normalised with parseEmpty. When it equals "0", the marker becomes
        // INVISIBLE, which keeps its space in the layout. Any other value, for example "1", shows
        // it.
        if(StringUtil.isSame(StringUtil.parseEmpty(mList.get(position).get("tag").toString()),"0")){
            viewholder.tv_add.setVisibility(View.INVISIBLE);
        }else {
            viewholder.tv_add.setVisibility(View.VISIBLE);
        }
        viewholder.tv_shelf.setVisibility(View.VISIBLE);
        // Only visibility depends on whether the warehouse name is empty; the label text is still
        // set below either way.
        if (StringUtil.isEmpty(mList.get(position).get("whname").toString())) {
            viewholder.tv_warehouse.setVisibility(View.INVISIBLE);
        } else {
            viewholder.tv_warehouse.setVisibility(View.VISIBLE);
        }
        viewholder.tv_shelf.setText("货架:" + mList.get(position).get("stkid").toString());
        viewholder.tv_warehouse.setText("仓库:" + mList.get(position).get("whname").toString());
        // A row with no shelf id gets the add icon and blue text (18, 150, 219). A row with a
        // shelf id gets the update icon and orange text (255, 102, 0).
        if (StringUtil.isEmpty(map.get("stkid"))) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.tv_parts_add);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewholder.tv_add.setCompoundDrawables(drawable, null, null, null);
            viewholder.tv_add.setTextColor(Color.rgb(18, 150, 219));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.tv_parts_update);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewholder.tv_add.setCompoundDrawables(drawable, null, null, null);
            viewholder.tv_add.setTextColor(Color.rgb(255, 102, 0));
        }
        // The marker shows the "newStkid" value, passed through ifNull for a missing entry.
        viewholder.tv_add.setText(StringUtil.ifNull(mList.get(position).get("newStkid")));

        return view;
    }


    /**
     * Caches one row's child views so a recycled row can be refilled without looking them up
     * again.
     */
    class Viewholder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_detail;
        TextView tv_warehouse;
        TextView tv_shelf;
        TextView tv_one_key;
        TextView tv_update_shelf;
        TextView tv_add;
        LinearLayout ly_click;
    }

}
