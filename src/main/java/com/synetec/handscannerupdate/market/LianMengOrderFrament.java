/*
 * Shows one page of the online order screen as a list. The adapter reports a fixed count of 50
 * rows, inflates the item layout and caches its text views, but writes no text into them. The
 * adapter is attached only once two things hold: the fragment has been told it is visible to the
 * user, and its view exists. Because these can happen in either order, both onCreateView and
 * setUserVisibleHint try to attach it. Tapping any row opens MarkInfoActivity.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LianMengOrderFrament extends BaseFragment implements AdapterView.OnItemClickListener{
    View view;
    XListView xListView;
    MyAdapter1 mAdapter1;
    /**
     * Becomes true the first time this fragment is reported visible with a pag from 0 to 2, and is
     * never set back to false; onVisible does nothing until then.
     */
    boolean isvisible=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.view_listview,container,false);
        initView();
       // Covers the case where visibility was reported before the view existed. If the hint has
       // not come yet, this call returns at once and setUserVisibleHint attaches the adapter
       // later.
       onVisible(0);
        return view;
    }

    public void initView(){
        xListView=(XListView)view.findViewById(R.id.xListView);
        xListView.setOnItemClickListener(this);
        mAdapter1=new MyAdapter1();
    }

//初始化数据
    public void onVisible(int pag){
        if(!isvisible||view==null){
            return;
        }
        if(pag==0){
            xListView.setAdapter(mAdapter1);
        }else if(pag==1){
            xListView.setAdapter(mAdapter1);
        }else if(pag==2){
            xListView.setAdapter(mAdapter1);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {
            if(LianMengOrderActivity.pag==0){
                    isvisible=true;
                    onVisible(0);
            }else if(LianMengOrderActivity.pag==1){
                isvisible=true;
                onVisible(1);
            }else if(LianMengOrderActivity.pag==2){
                isvisible=true;
                onVisible(2);
            }
        }
    }

    /**
     * Holds the row's text views so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView dianName;
        TextView money;
        TextView danHao;
        TextView time;
        TextView zhiFuState;
        TextView jianNums;
        TextView renName;
    }

    class MyAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is fixed at 50 and does not depend on any data, and getItem and getItemId
            // return null and 0 for every position.
            return 50;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder is stored as the tag; a recycled row takes the
            // holder back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_lianmengorder, null);
                holder.dianName = (TextView) convertView.findViewById(R.id.dianName);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.danHao = (TextView) convertView.findViewById(R.id.danHao);
                holder.time = (TextView) convertView.findViewById(butterknife.R.id.time);
                holder.zhiFuState = (TextView) convertView.findViewById(R.id.zhiFuState);
                holder.jianNums = (TextView) convertView.findViewById(R.id.jianNums);
                holder.renName = (TextView) convertView.findViewById(R.id.renName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is not used, so every row opens the same screen with the same "pag"
        // extra.
        Intent mintent=new Intent(getActivity(),MarkInfoActivity.class);
        mintent.putExtra("pag","3");
        startActivity(mintent);
        SensorsDataAutoTrackHelper.trackListView( parent,  view,  position);
    }
}
