/*
 * Shows document records from the held list as rows with number, date, item and piece counts,
 * state label, warehouses and employee name, inside a SwipeLayout whose row also holds tv_del.
 * getView recycles rows through the tagged ViewHolder and fills them from the MoveStoreListModle
 * at the index. The state decides the label background and whether swiping is allowed. Tapping
 * tv_del hands the model to the DelOnClick set through setDelOnClick, and removing it from the
 * list is left to that receiver.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.first.model.MoveStoreListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MoveStoreListAdapter extends BaseListAdapter {
    Context context;
    List<Object> mList;
    DelOnClick delOnClick;
    public MoveStoreListAdapter(Context context, List<Object> list) {
        super(context, list);
        this.context = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_movestorelist,null);
            viewHolder.tv_docno=convertView.findViewById(R.id.tv_docno);
            viewHolder.tv_time=convertView.findViewById(R.id.tv_time);
            viewHolder.tv_nums=convertView.findViewById(R.id.tv_nums);
            viewHolder.tv_typeName=convertView.findViewById(R.id.tv_typeName);
            viewHolder.tv_storeName=convertView.findViewById(R.id.tv_storeName);
            viewHolder.tv_name=convertView.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.sl=convertView.findViewById(R.id.sl);
            viewHolder.ll_view=convertView.findViewById(R.id.ll_view);
            viewHolder.tv_del=convertView.findViewById(R.id.tv_del);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Every element of mList must be a MoveStoreListModle, or this cast throws
        // ClassCastException.
        final MoveStoreListModle moveStoreListModle= (MoveStoreListModle) mList.get(position);
        viewHolder.tv_docno.setText(moveStoreListModle.docno);
        viewHolder.tv_time.setText(moveStoreListModle.dates);
        // For example, details 3 and tlqty 12 render as "3项12件".
        viewHolder.tv_nums.setText(moveStoreListModle.details + "项" + moveStoreListModle.tlqty + "件");
        viewHolder.tv_typeName.setText(moveStoreListModle.stateName);
        // With no inbound warehouse only the outbound name shows; otherwise both are joined by an
        // arrow, e.g. "A      →  B".
        viewHolder.tv_storeName.setText(StringUtil.isEmpty(moveStoreListModle.whInName) ?
                moveStoreListModle.whOutName :
                moveStoreListModle.whOutName + "      →  " + moveStoreListModle.whInName);
        viewHolder.tv_name.setText(moveStoreListModle.empname);

        // A null state would throw NullPointerException here; any state other than "0", "1" or "2"
        // changes nothing, so a recycled row keeps the previous row's background and swipe
        // setting.
        switch (moveStoreListModle.state){
            case "0":
                viewHolder.tv_typeName.setBackgroundResource(R.drawable.textround_blue);
                // Only state "0" gets the inherited swipe-enabling helper, so only those rows can
                // be swiped open.
                setSwipeLayoutOntouch(viewHolder.sl,viewHolder.ll_view);
                break;
            case "1":
                viewHolder.tv_typeName.setBackgroundResource(R.drawable.textround_juse);
                setForbidSwipeOntouch(viewHolder.sl);
                break;
            case "2":
                viewHolder.tv_typeName.setBackgroundResource(R.drawable.textround_blue);
                setForbidSwipeOntouch(viewHolder.sl);
                break;
        }

        // Reattached on every getView so the handler always holds this row's model, not the one a
        // recycled view showed before.
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delOnClick!=null){
                    delOnClick.delDocno(moveStoreListModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Until a receiver is set, delete taps only reach analytics.
     */
    public  void setDelOnClick(DelOnClick delOnClick){
        this.delOnClick=delOnClick;
    }

    public interface DelOnClick{
        void delDocno(MoveStoreListModle moveStoreListModle);
    }

    class ViewHolder{
        TextView tv_docno,tv_time, tv_nums,tv_typeName,tv_storeName,tv_name,tv_del;
        SwipeLayout sl;
        View ll_view;
    }
}
