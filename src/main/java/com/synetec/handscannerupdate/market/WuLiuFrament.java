/*
 * Provides a list page whose adapter is attached only once the fragment has a view and has been
 * marked visible. setUserVisibleHint sets isvisible when the page is shown while WuLiuActivity.pag
 * is 0 or 1, and then calls onVisible to attach MyAdapter1. The call from onCreateView does
 * nothing until isvisible is set. The adapter reports 50 rows and inflates item_u_wuliu rows
 * without filling their text. Tapping any row opens WuLiuDanInfoActivity.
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

public class WuLiuFrament extends BaseFragment implements AdapterView.OnItemClickListener {
    View view;
    XListView xListView;
    MyAdapter1 mAdapter1;
    /**
     * Set only by setUserVisibleHint and never cleared here, so once it is true, every later
     * onVisible call with a view attaches the adapter.
     */
    boolean isvisible=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.view_listview,container,false);
        initView();
        // Covers the case where the visibility hint arrived before the view existed; otherwise it
        // returns at once.
        onVisible(0);
        return view;
    }
    //初始化控件及参数
    public void initView() {
        xListView=(XListView)view. findViewById(R.id.xListView);
        mAdapter1=new MyAdapter1();
        xListView.setOnItemClickListener(this);
    }
    //设置列表适配器
    public void onVisible(int init) {
        // Both guards are needed because the hint can arrive before onCreateView, when view and
        // xListView are still null.
        if(!isvisible||view==null){//不可见
            return;
        }
        // Values 0 and 1 set the same adapter; any other value does nothing.
        if (init == 0) {
            xListView.setAdapter(mAdapter1);
        } else if (init == 1) {
            xListView.setAdapter(mAdapter1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // When pag is 2 or any other value, isvisible is left unchanged, so the list is not
            // attached from here.
            if(WuLiuActivity.pag==0){
                isvisible=true;
                onVisible(0);
            }else if(WuLiuActivity.pag==1){
                isvisible=true;
                onVisible(1);
            }
        }
    }

    //打开运单详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen is started with no extras, so no row data reaches it.
        startActivity(new Intent(getActivity(),WuLiuDanInfoActivity.class));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    class MyAdapter1 extends BaseAdapter {
        @Override

        public int getCount() {
            // A fixed count of 50 rows, independent of any data. getItem returns null and
            // getItemId returns 0 for every row.
            return 50;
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
        public View getView(int position, View convertView, ViewGroup arg0) {
            ViewHolder viewHolder;
            if(convertView == null) {
                viewHolder=new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_wuliu,null);
                // The holder is tagged before its fields are looked up, so recycled rows get it
                // back through getTag. No text is set, so rows show the layout's own content.
                convertView.setTag(viewHolder);
                viewHolder.name=(TextView)convertView.findViewById(R.id.name);
                viewHolder.time=(TextView)convertView.findViewById(R.id.time);
                viewHolder.danInfo=(TextView)convertView.findViewById(R.id.danInfo);
                viewHolder.jianNums=(TextView)convertView.findViewById(R.id.jianNums);
                viewHolder.isDaBao=(TextView)convertView.findViewById(R.id.isDaBao);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();
            }

            return convertView;
        }
    }
    class ViewHolder {
        TextView name,time,danInfo,jianNums,isDaBao;
    }
}
