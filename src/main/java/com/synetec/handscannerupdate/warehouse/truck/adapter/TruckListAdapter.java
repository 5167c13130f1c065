/*
 * Renders truck route entries for a list view, casting each element of the shared object list to
 * TruckListBean. Row views are reused through a holder stored in each view's tag. Each row shows
 * the route, car number and status, with the status text colored by group. It also shows document,
 * driver and delivery person lines, plus a goods line built from the customer count, box count and
 * optional part details.
 */
package com.synetec.handscannerupdate.warehouse.truck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckListBean;

import java.util.List;

/**
 * Description：整车列表
 */
public class TruckListAdapter extends BaseAdapter {

    Context context;
    /**
     * Every element must be a TruckListBean, because getView casts each one.
     */
    List<Object> mList;

    public TruckListAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated and its views are looked up once, with the holder kept in the
        // view's tag. A recycled row gets its holder back from that tag, so all fields below must
        // be set on every call.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trucklist, null);

            // This id comes from the library's R class, not the app's own.
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_carCode = (TextView) convertView.findViewById(R.id.tv_carCode);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            holder.tv_man = (TextView) convertView.findViewById(R.id.tv_man);
            holder.tv_sendMan = (TextView) convertView.findViewById(R.id.tv_sendMan);
            holder.tv_goods = (TextView) convertView.findViewById(R.id.tv_goods);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final TruckListBean truckListBean = (TruckListBean) mList.get(position);

        holder.tv_name.setText(truckListBean.routename);
        holder.tv_carCode.setText(truckListBean.carno);
        holder.tv_tag.setText(truckListBean.statename);

        // A null statename is switched on as an empty string. Statuses not
        // listed leave the color as it was, so a recycled row keeps its previous color.
        switch (truckListBean.statename == null ? "" : truckListBean.statename){
            case "待配送":
            case "待装车":
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_juse));
                break;
            case "配送中":
            case "装车中":
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_shenlan_0066cc));
                break;
            case "已配送":
            case "已装车":
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_qianRed));
                break;
        }
        // String concatenation writes a null docno, driver, mobile or employee field as the text
        // "null".
        holder.tv_docno.setText("单据     " + truckListBean.docno);
        holder.tv_man.setText("司机     " + truckListBean.driver + "，" + truckListBean.drivermobile);
        holder.tv_sendMan.setText("送货员   " + truckListBean.empname + "，" + truckListBean.empmobile);

        String partinfo = StringUtil.parseEmpty(truckListBean.partinfo);

        // A non-empty part detail is wrapped in full-width parentheses, so "A" becomes "（A）". An
        // empty one adds nothing to the goods line.
        partinfo = !StringUtil.isEmpty(partinfo) ? ("（"+partinfo+"）") : "";

        // 货品：客户数、箱数（货品明细）
        holder.tv_goods.setText("货品     "+ StringUtil.parseEmptyNumber(truckListBean.customercount)+"家客户，"+ StringUtil.parseEmptyNumber(truckListBean.partcount)+"箱"+ partinfo);

        return convertView;
    }

    /**
     * Caches the row's text views inside the recycled row view, so findViewById runs only when a
     * row is inflated.
     */
    class ViewHolder{
        TextView tv_name, tv_carCode, tv_tag, tv_docno, tv_man, tv_sendMan, tv_goods;
    }
}
