/*
 * Fills a plain RecyclerView list of plan records for one missing part, with no swipe or click
 * handling. Each row shows the state tag, document number, creator, date, supplier, quantity and
 * price. Supplier and price are masked according to app-wide flags read from AppContext on every
 * bind, so a flag change shows on the next bind without rebuilding the adapter.
 */
package com.synetec.handscannerupdate.first.make.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListLookPlanBean;

import java.util.List;

public class MakeDocnoMissingPartsListLookPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<MakeDocnoMissingPartsListLookPlanBean> mList;
    public MakeDocnoMissingPartsListLookPlanAdapter(Context context,  List<MakeDocnoMissingPartsListLookPlanBean> mList){
        this.context=context;
        this.mList=mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_makedocno_missing_parts_lookplan,parent,false);
        return new MakeDocnoMissingPartsListLookPlanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MakeDocnoMissingPartsListLookPlanBean makeDocnoMissingPartsListLookPlanBean=mList.get(position);
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.tv_tag.setText(makeDocnoMissingPartsListLookPlanBean.statename);
        // Any state name containing the new/added word gets the blue style, and every other state
        // gets green.
        if(StringUtil.isContain(makeDocnoMissingPartsListLookPlanBean.statename,"新增")){
            viewHolder.tv_tag.setBackgroundResource(R.drawable.shape_bg_e5f1ff_corners_2dp);
            viewHolder.tv_tag.setTextColor(context.getResources().getColor(R.color.toolbar_text_ok_0074FD));
        }else{
            viewHolder.tv_tag.setBackgroundResource(R.drawable.shape_e7f9f4_radius_2dp);
            viewHolder.tv_tag.setTextColor(context.getResources().getColor(R.color.green_17c295));
        }
        viewHolder.tv_docno.setText(makeDocnoMissingPartsListLookPlanBean.docno);
        // Cleared first so that a recycled row does not keep the previous creator when this bean
        // has none.
        viewHolder.tv_name.setText("");
        if(!StringUtil.isEmpty(makeDocnoMissingPartsListLookPlanBean.creatername)){
            viewHolder.tv_name.setText(makeDocnoMissingPartsListLookPlanBean.creatername);
        }
        viewHolder.tv_time.setText(makeDocnoMissingPartsListLookPlanBean.orderdatestr);
        // The supplier is masked only when isVendorSecret exists and its text is 0 by
        // StringUtil.isSame. For example, "0" shows ***, while "1" or a missing flag shows
        // supplyname.
        if(AppContext.getInstance().get("isVendorSecret")!=null
                &&StringUtil.isSame(AppContext.getInstance().get("isVendorSecret").toString(),"0")){
            viewHolder.tv_cusName.setText("***");
        }else{
            viewHolder.tv_cusName.setText(makeDocnoMissingPartsListLookPlanBean.supplyname);
        }

        viewHolder.tv_num .setText(makeDocnoMissingPartsListLookPlanBean.qty);

        // Same rule for price using isSelectPurPrice: 0 shows ￥***, and otherwise ￥ is followed by
        // the bean's price.
        if(AppContext.getInstance().get("isSelectPurPrice")!=null
                &&StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(),"0")){
            viewHolder.tv_price .setText("￥***");
        }else{
            viewHolder.tv_price .setText("￥"+makeDocnoMissingPartsListLookPlanBean.price);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up the seven text views once per inflated row, so binding only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_tag,tv_docno,tv_name,tv_time,tv_cusName,tv_num,tv_price;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_tag=itemView.findViewById(R.id.tv_tag);
            tv_docno=itemView.findViewById(R.id.tv_docno);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_cusName=itemView.findViewById(R.id.tv_cusName);
            tv_num=itemView.findViewById(R.id.tv_num);
            tv_price=itemView.findViewById(R.id.tv_price);
        }
    }
}
