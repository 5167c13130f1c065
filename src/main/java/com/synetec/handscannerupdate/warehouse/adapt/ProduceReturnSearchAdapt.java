/*
 * Supplies list rows for a product search screen from a list of objects. Count and items come
 * straight from that list, and each item's id is its position. getView inflates the row layout
 * once per new view, looks up its image, badge and text views, and stores them in a Viewholder as
 * the view's tag, so a recycled view gets its holder back without further lookups.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.RoundCornerImageView;

import java.util.List;

public class ProduceReturnSearchAdapt extends BaseAdapter {

    Context context;
    /**
     * Held by reference; getCount and getItem read it live, so the owner's changes show once the
     * adapter is notified.
     */
    List<Object> mList;

    public ProduceReturnSearchAdapt(Context context, List<Object> list) {
        super();
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return arg0;
    }

    /**
     * Caches the row's subviews. The layout must use RoundCornerImageView for image and
     * MyTextViewUtils for numsround, or the casts in getView fail.
     */
    class Viewholder {
        TextView zaitu;
        RoundCornerImageView image;
        TextView name, nameInfo, tv_kucun_num, tv_shangxian, tv_xiaxian, tv_price;
        MyTextViewUtils numsround;
        TextView tv_warehouse, tv_shelf;

    }

    @Override
    public View getView(final int position, View converView, ViewGroup arg2) {
        Viewholder viewholder = null;

        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(
                    R.layout.view_produce_return_search_item, null);
            // image and tv_price use ids from the mj_library module's R; the rest come from this
            // app's R.
            viewholder.image = (RoundCornerImageView) converView
                    .findViewById(com.mj_library.R.id.image);
            viewholder.numsround = (MyTextViewUtils) converView
                    .findViewById(R.id.numsround);
            viewholder.name = (TextView) converView.findViewById(R.id.name);
            viewholder.nameInfo = (TextView) converView.findViewById(R.id.nameInfo);
            viewholder.zaitu = (TextView) converView
                    .findViewById(R.id.zaitu);

            viewholder.tv_kucun_num = (TextView) converView.findViewById(R.id.tv_kucun_num);
            viewholder.tv_shangxian = (TextView) converView.findViewById(R.id.tv_shangxian);
            viewholder.tv_xiaxian = (TextView) converView.findViewById(R.id.tv_xiaxian);
            viewholder.tv_price = (TextView) converView.findViewById(com.mj_library.R.id.tv_price);
            viewholder.tv_warehouse = (TextView) converView.findViewById(R.id.tv_warehouse);
            viewholder.tv_shelf = (TextView) converView.findViewById(R.id.tv_shelf);

            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        return converView;
    }

}
