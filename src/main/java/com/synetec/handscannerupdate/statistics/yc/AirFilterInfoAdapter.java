/*
 * Binds label/value rows of AirFilterInfoModle into a list view, choosing between two row layouts
 * by tag and showing a placeholder when a value is empty. The layout is chosen only when a row
 * view is first inflated, so the tag must be set through getTopParamt before the first bind.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class AirFilterInfoAdapter extends BaseAdapter {
    List<Object> mList;
    Context context;
    int tag;
    public AirFilterInfoAdapter(Context context, List<Object> mList){
        this.context=context;
        this.mList=mList;
    }
    public void getTopParamt(int tag){
        this.tag=tag;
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
        ViewHolder mViewHolder;
        if (view==null){
            mViewHolder=new ViewHolder();
            // Only the second layout fills v_white; with tag 1 it stays null, and getView reads it
            // only when tag is 2.
            if (tag==1){
                view= LayoutInflater.from(context).inflate(R.layout.item_airfilter_info,null);
            }else {
                view= LayoutInflater.from(context).inflate(R.layout.item_airfilter_info_h,null);
                mViewHolder.v_white=view.findViewById(R.id.v_white);
            }
            mViewHolder.tv_topParamt=view.findViewById(R.id.tv_topParamt);
            mViewHolder.tv_bottomPamart=view.findViewById(R.id.tv_bottomPamart);

            view.setTag(mViewHolder);
        }else {
            mViewHolder=(ViewHolder) view.getTag();
        }

        AirFilterInfoModle mAirFilterInfoModle=(AirFilterInfoModle)mList.get(i);
        mViewHolder.tv_topParamt.setText(StringUtil.parseEmpty(mAirFilterInfoModle.topParamt));
        // This placeholder shows whenever StringUtil.isEmpty reports the value empty, so rows show
        // it until the activity copies values in.
        String tv_bottomPamart="暂无数据";
        if (!StringUtil.isEmpty(mAirFilterInfoModle.bottmoParamt)){
            tv_bottomPamart=mAirFilterInfoModle.bottmoParamt;
        }

        mViewHolder.tv_bottomPamart.setText(tv_bottomPamart);
        if (tag==2){
            // Positions 3 and 6 show v_white and all other positions hide it; both branches are
            // set because recycled rows keep their old visibility.
            if (i==3||i==6){
                mViewHolder.v_white.setVisibility(View.VISIBLE);
            }else {
                mViewHolder.v_white.setVisibility(View.GONE);
            }
        }
        return view;
    }
    class ViewHolder{
    TextView
        tv_topParamt,
        tv_bottomPamart;
    View
        v_white;

    }
}
