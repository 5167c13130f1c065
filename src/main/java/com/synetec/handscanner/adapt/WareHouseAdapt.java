/*
 * Feeds a list of WareHouse entries to a spinner-style widget, rendering each as the
 * spinner_dropdown layout with the warehouse name in its single text view.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.WareHouse;

import java.util.List;

public class WareHouseAdapt extends BaseAdapter {
    List<WareHouse> mWareHouses;
    Activity activity;

    public WareHouseAdapt(Activity activity, List<WareHouse> wareHouses) {
        mWareHouses = wareHouses;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mWareHouses.size();
    }

    @Override
    public Object getItem(int position) {
        return mWareHouses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it says nothing about which warehouse sits there.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            // BaseAdapter's default drop-down view delegates to getView, so this layout serves
            // both the closed spinner and its open list. The tag-held holder lets recycled views
            // skip findViewById.
            converView = LayoutInflater.from(activity).inflate(R.layout.spinner_dropdown, null);
            viewholder.tvNo = (TextView) converView.findViewById(R.id.SpinnerText);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        WareHouse house = mWareHouses.get(position);

        viewholder.tvNo.setText(house.name);

        return converView;
    }


    class Viewholder {
        TextView tvNo;
    }

}
