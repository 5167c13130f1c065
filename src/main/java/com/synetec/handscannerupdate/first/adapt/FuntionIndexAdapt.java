/*
 * Supplies an AdapterView with one cell per desk module from the held list, each showing the
 * module's name and an icon set by WorkbenchHelper from its code and icon value. getView reuses
 * recycled cells through the tag-held Viewholder and fills them from the module at that index.
 * Cell taps go to the listener given to setOnFuntionItemClickListener, together with a Sensors
 * analytics report. setListData swaps in a new list and addListData appends to the current one,
 * and both refresh the view.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.WorkbenchHelper;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FuntionIndexAdapt extends BaseAdapter {
    private Context mContext;
    private List<GetDeskModuleList> mList;

    public FuntionIndexAdapt(Context context, List<GetDeskModuleList> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public void setListData(List<GetDeskModuleList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    public void addListData(List<GetDeskModuleList> listBeans) {
        // Appends into the list object held now, which is the one the caller passed in, so that
        // caller's list grows as well.
        mList.addAll(listBeans);
        notifyDataSetChanged();
    }

    public List<GetDeskModuleList> getListData() {
        return mList;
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
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        Viewholder viewholder = null;
        // A null convertView means a fresh cell is inflated and its views cached in the tag;
        // otherwise the cached holder is reused.
        if (convertView==null){
            viewholder=new Viewholder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.view_qpyunupdate_index_item,null);
            viewholder.ll_item_layout=convertView.findViewById(R.id.ll_item_layout);
            viewholder.tv_name=convertView.findViewById(com.mj_library.R.id.tv_name);
            viewholder.iv_img=convertView.findViewById(R.id.iv_img);
            convertView.setTag(viewholder);
        }else {
            viewholder= (Viewholder) convertView.getTag();
        }
        GetDeskModuleList listBean = mList.get(i);
        final String code = listBean.code;
        viewholder.tv_name.setText(listBean.name);
        if (StringUtil.isSame("179", code)){ //销售报价开单
            // Requires mContext to be a BaseActivity, else the cast throws; for code "179" the
            // label set just above is overridden, with series_type "1" picking one label and any
            // other value the other.
            if (StringUtil.isSame(((BaseActivity)mContext).mUser.series_type, "1")) {
                viewholder.tv_name.setText("销售报价订单");
            } else {
                viewholder.tv_name.setText("销售手推车");
            }
        }
        WorkbenchHelper.updateAppMarketIcon(mContext, viewholder.iv_img, code, listBean.icon);
        // The lambda captures this cell's listBean, and the listener is read on each tap, so it
        // may be set after cells exist.
        viewholder.ll_item_layout.setOnClickListener(v -> {
            if (FuntionIndexAdapt.this.clickListener != null) {
                FuntionIndexAdapt.this.clickListener.onClick(listBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return convertView;
    }

    private OnFuntionItemClickListener clickListener;

    public void setOnFuntionItemClickListener(OnFuntionItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnFuntionItemClickListener {
        void onClick(GetDeskModuleList bean);
    }

    static class Viewholder{
        LinearLayout ll_item_layout;
        TextView tv_name;
        ImageView iv_img;
    }
}
