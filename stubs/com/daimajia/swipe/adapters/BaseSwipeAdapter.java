// Stand-in for com.daimajia.swipe.adapters.BaseSwipeAdapter (AndroidSwipeLayout): a list adapter whose rows hold a SwipeLayout.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeItemMangerImpl.LayoutIds {
    protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView == null ? generateView(position, parent) : convertView;
        mItemManger.bindView(v, position);
        fillValues(position, v);
        return v;
    }

    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
