/*
 * Backs a multi-select dialog list in which each row shows a label and a CheckBox whose checked
 * state mirrors the element's isSelect flag. Row views are inflated from item_text_more_select
 * once and reused through a Viewholder kept in the view tag. Binding happens only when page is 57,
 * and on that page every element is read as a CangkuModel.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.CangkuModel;

import java.util.List;

public class DialogCommonMoreSelectAdapt extends BaseAdapter {
    Context context;
    List<Object> mList;
    int page;

    public DialogCommonMoreSelectAdapt(Context context, List<Object> mList, int page) {
        this.context = context;
        this.mList = mList;
        this.page = page;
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
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final View v;
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            v = LayoutInflater.from(context).inflate(R.layout.item_text_more_select, null);
            viewholder.textView = (TextView) v.findViewById(R.id.textView);
            viewholder.rl_ck = (RelativeLayout) v.findViewById(R.id.rl_ck);
            viewholder.ck = (CheckBox) v.findViewById(R.id.ck);
            v.setTag(viewholder);
        } else {
            v = converView;
            viewholder = (Viewholder) converView.getTag();
        }
        Object object = mList.get(position);
        // Any other page binds nothing, so inflated or recycled content stays as it is. On page
        // 57, an element that is not a CangkuModel throws ClassCastException at the cast.
        if (page == 57) {
            CangkuModel cangkuModel = (CangkuModel) object;
            viewholder.textView.setText(cangkuModel.name);
            // Both branches set the box explicitly, so a recycled row never carries over the
            // previous row's checked state.
            if (cangkuModel.isSelect) {
                viewholder.ck.setChecked(true);
            } else {
                viewholder.ck.setChecked(false);
            }
        }
        return v;
    }

    class Viewholder {
        TextView textView;
        CheckBox ck;
        RelativeLayout rl_ck;
    }
}
