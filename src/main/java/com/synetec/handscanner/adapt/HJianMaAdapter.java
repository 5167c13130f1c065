/*
 * Lists outbound picking orders and flags overdue ones. A row whose timeoutnums parses to a
 * nonzero number gets a red border, an overdue label in minutes and two visible buttons. Any other
 * row gets the default border with the label cleared and both buttons hidden. Rows are recycled
 * through a view holder kept in each view's tag.
 */
package com.synetec.handscanner.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.OutJianMaList;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class HJianMaAdapter extends BaseAdapter {
    private List<OutJianMaList> list;
    private Context context;
    public HJianMaAdapter(Context context,List<OutJianMaList> list){
        this.context=context;
        this.list=list;
    }
    /**
     * Leaves the list null. getCount dereferences it, so an adapter made this way needs a list
     * before a list view asks for rows.
     */
    public HJianMaAdapter(Context context) {
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated with a null parent, and its views are looked up once and cached in
        // the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jianma_outstorage, null);
            holder = new Holder();
            holder.doncoTv = (TextView) convertView.findViewById(R.id.chukujianma_billse_no);//单号
            holder.stateTv = (TextView) convertView.findViewById(R.id.chukujianma_status);//状态
            holder.dateTv = (TextView) convertView.findViewById(R.id.chukujianma_bills_date);//日期
            holder.pandianPersonTv = (TextView) convertView.findViewById(R.id.chukujianma_pandian_person);//pandian_person
            holder.xianshiTv = (TextView) convertView.findViewById(R.id.chukujianma_xianshi);//现时
            holder.chaoshiTv = (TextView) convertView.findViewById(R.id.chukujianma_chaoshi);//超时
            holder.storageTv = (TextView) convertView.findViewById(R.id.chukujianma_storage);//仓库
            holder.pinzhongTv = (TextView) convertView.findViewById(R.id.chukujianma_pinzhong_count);//品种
            holder.countTv = (TextView) convertView.findViewById(R.id.chukujianma_count);//数量
            holder.youxianBtn = (Button) convertView.findViewById(R.id.chukujianma_yx_btn);//优选
            holder.chaoshiBtn = (Button) convertView.findViewById(R.id.chukujianma_cs_btn);//超时
            holder.lyBackground=(LinearLayout) convertView.findViewById(R.id.ly_background);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        OutJianMaList overageModel = list.get(position);
        // Number, date and variety count get fixed label prefixes, while the other fields are
        // shown as stored.
        holder.doncoTv.setText("单号:"+overageModel.docno);
        holder.stateTv.setText(overageModel.statename);
        holder.dateTv.setText("日期:"+overageModel.dates);
        holder.pandianPersonTv.setText(overageModel.empname);
        holder.xianshiTv.setText(overageModel.targettime);
        holder.storageTv.setText(overageModel.whname);
        holder.pinzhongTv.setText("品种:"+overageModel.details);
        holder.countTv.setText(overageModel.totalqty);
            // Example: "15" parses to 15.0, which takes the overdue branch and shows "[超时15分钟]".
            // "0" or "0.0" parse to 0.0, and an empty value skips parsing, so both take the normal
            // branch.
            if(!StringUtil.isEmpty(overageModel.timeoutnums)&&StringUtil.parseDouble(overageModel.timeoutnums)!=0.0d){
                holder.youxianBtn.setVisibility(View.VISIBLE);
                // Red-bordered background marks the overdue row.
                holder.lyBackground.setBackground(context.getResources().getDrawable(R.drawable.red_corners_boder));
                holder.chaoshiTv.setText("[超时"+overageModel.timeoutnums+"分钟]");
                holder.chaoshiBtn.setVisibility(View.VISIBLE);
            }else{
                // Resets everything the overdue branch changes, because a recycled row may come
                // from an overdue order.
                holder.chaoshiBtn.setVisibility(View.GONE);
                holder.youxianBtn.setVisibility(View.GONE);
                holder.lyBackground.setBackground(context.getResources().getDrawable(R.drawable.corners_boder));
                holder.chaoshiTv.setText("");
            }
        return convertView;
    }

    /**
     * Caches one row's views.
     */
    public class Holder {
        TextView doncoTv, stateTv, dateTv, storageTv, pandianPersonTv, xianshiTv, chaoshiTv, pinzhongTv, countTv;
        Button chaoshiBtn, youxianBtn;
        LinearLayout lyBackground;
    }
}
