/*
 * Feeds a list of PrepaymentListBean to a ListView, one row per bean. The count and the items come
 * straight from the shared list, and each row is inflated from item_prepaymentlist.
 */
package com.synetec.handscannerupdate.basis.prepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.prepayment.bean.PrepaymentListBean;

import java.util.List;

/**
 * 预付款申请列表：每个 PrepaymentListBean 一行
 */
public class PrepaymentListAdapter extends BaseAdapter {
    Context context;
    List<PrepaymentListBean> mList;

    public PrepaymentListAdapter(Context context, List<PrepaymentListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id follows the position and not the bean when
        // the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is returned as it is; a new one is inflated only when none is offered.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_prepaymentlist, viewGroup, false);
        }
        return view;
    }
}
