/*
 * Shows occupation records in a RecyclerView. Each row displays the order type name, the reference
 * code, the creation date, the creator and the quantity, the last two with Chinese label prefixes.
 * There are no click handlers, and the adapter keeps the caller's list itself.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.OccupationBean;

import java.util.List;

public class OccupationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<OccupationBean> mList;

    public OccupationAdapter(Context context, List<OccupationBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_occupation, viewGroup, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        final OccupationBean bean = mList.get(i);

        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_tag.setText(bean.ordertypename);
        holder.tv_docno.setText(bean.refcode);
        holder.t_time.setText(bean.creationdate);
        // String concatenation turns a null creator into the text "null" after the label.
        holder.tv_creatname.setText("创建人："+bean.creatname);
        // The quantity is concatenated into the label, so it shows in its default string form
        // whatever its type.
        holder.tv_nums.setText("数量："+bean.qty);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_tag;
        TextView tv_docno;
        TextView t_time;
        TextView tv_creatname;
        TextView tv_nums;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            t_time = itemView.findViewById(R.id.t_time);
            tv_creatname = itemView.findViewById(R.id.tv_creatname);
            tv_nums = itemView.findViewById(R.id.tv_nums);

        }
    }


}
