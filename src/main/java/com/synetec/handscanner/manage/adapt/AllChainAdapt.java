/*
 * Lists chains by name, one text row per ChainList entry, reusing each inflated row through its
 * holder.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ChainList;

import java.util.List;

public class AllChainAdapt extends BaseAdapter {
    Activity activity;
    List<ChainList> list;

    public AllChainAdapt(Activity activity,List<ChainList> list) {
        this.activity=activity;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder=null;
        if (converView==null) {
            viewholder = new Viewholder();
            // Inflated without a parent, so the row's root layout parameters come from the list
            // when it is attached.
            converView=LayoutInflater.from(activity).inflate(R.layout.view_chain_item,null);
            viewholder.tvChainName=(TextView)converView.findViewById(R.id.tv_chain_name);
            converView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) converView.getTag();
        }

        ChainList chainList=list.get(position);
        // Only the name field is shown; a recycled row simply has its text replaced.
        viewholder.tvChainName.setText(chainList.name);

        return converView;
    }
    class Viewholder{
        TextView tvChainName;
    }
}
