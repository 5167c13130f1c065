/*
 * Binds a list of vendor entries into rows showing name, address, contact, quantity and logo, with
 * a phone icon only when a phone number is present. getView reuses recycled rows through a holder
 * kept in the row's tag and rebinds every field on each call. Tapping the phone icon passes that
 * row's entry to the listener registered through setUrgentDisposeOnClick. Every list element must
 * be an UrgentDisposeModle, because getView casts each one.
 */
package com.synetec.handscannerupdate.urgent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class UrgentDisposeAdapter extends BaseAdapter {

    /**
     * The constructor keeps this reference as given, and getCount and getView read it directly.
     * Any element that is not an UrgentDisposeModle fails with ClassCastException in getView.
     */
    List<Object> mList;
    Context context;

    public UrgentDisposeAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId always returns 0, so callers can rely
        // only on positions; rows read mList themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {



        ViewHolder holder;
        // A null view means there is no recycled row, so inflate one and cache its child views in
        // a holder stored as the tag; otherwise reuse the cached holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_urgentdispose,null);
            holder.img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);
            holder.img_tel = (ImageView) view.findViewById(R.id.img_tel);
            holder.tv_company = (TextView) view.findViewById(R.id.tv_company);
            holder.tv_adress = (TextView) view.findViewById(R.id.tv_adress);
            holder.tv_man = (TextView) view.findViewById(R.id.tv_man);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final UrgentDisposeModle urgentDisposeModle= (UrgentDisposeModle) mList.get(position);

        holder.tv_company.setText(urgentDisposeModle.vendorname);
        holder.tv_adress.setText(urgentDisposeModle.address);
        holder.tv_man.setText(urgentDisposeModle.linkname +" "+ urgentDisposeModle.linkphone);
        holder.tv_num.setText(urgentDisposeModle.qty);
        MyUILUtils.displayProdImageUrgentDisposeVendor(urgentDisposeModle.imgurl, holder.img_title);

        // Visibility is set in both branches because a recycled row may still carry the previous
        // row's state.
        if (!StringUtil.isEmpty(urgentDisposeModle.linkphone)) {
            holder.img_tel.setVisibility(View.VISIBLE);
        } else {
            holder.img_tel.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a recycled row's icon acts on this
        // position's entry and not on the one it showed before.
        holder.img_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener has been registered, a tap only reports the click to analytics.
                if (urgentDisposeOnClick != null) {
                    urgentDisposeOnClick.tel(urgentDisposeModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView img_title, img_tel;
        TextView tv_company, tv_adress, tv_man, tv_num;
    }

    public void setUrgentDisposeOnClick(UrgentDisposeOnClick urgentDisposeOnClick) {
        this.urgentDisposeOnClick = urgentDisposeOnClick;
    }

    /**
     * Set by setUrgentDisposeOnClick and null until then; it is read at click time, so it can be
     * registered after rows are bound.
     */
    UrgentDisposeOnClick urgentDisposeOnClick;

    public interface UrgentDisposeOnClick {
        void tel(UrgentDisposeModle urgentDisposeModle);
    }
}
