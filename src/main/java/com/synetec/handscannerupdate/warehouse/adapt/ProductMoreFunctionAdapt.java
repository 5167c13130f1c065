/*
 * Binds a list of BtnModel entries to single-TextView rows and shows each entry's Name. One int
 * colour mode is shared by every row. It starts at 0, can be changed through getTopParamt, and is
 * read on each getView, so it chooses the colours for the whole list: a coloured background with
 * white text, or a white background with dark text.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;

import java.util.List;

public class ProductMoreFunctionAdapt extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0 rows; getItem and getView still index it
     * directly.
     */
    List<BtnModel> mList = null;
    Context context;
    int tag;

    public ProductMoreFunctionAdapt(Context context, List<BtnModel> mList) {
        this.context = context;
        this.mList = mList;
    }
    /**
     * Stores the colour mode; rows already on screen keep their old colours until they are bound
     * again.
     */
    public void getTopParamt(int tag){
        this.tag=tag;
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.item_text1, null);
            viewholder.textView = (TextView) converView.findViewById(R.id.textView);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
       BtnModel  data=mList.get(position);
        // Mode 0 selects a zi_blue background with white text; any other value, e.g. 1, selects
        // white with black_20242E text.
        if(tag==0){
            viewholder.textView.setBackgroundColor(context.getResources().getColor(R.color.zi_blue));
            viewholder.textView.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
        }
        else {
            viewholder.textView.setBackgroundColor(context.getResources().getColor(com.mj_library.R.color.white));
            viewholder.textView.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
        }
        viewholder.textView.setText(data.Name);
        return converView;
    }

    class Viewholder {
        TextView textView;
    }
}
