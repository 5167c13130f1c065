/*
 * Fills a ListView of occupation records. Each row shows the document number, quantity, document
 * type and creator name of one OccupationNumsModle, and a divider line shows only under the last
 * row. Rows are inflated once, and their views are cached in a ViewHolder tag for reuse.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.model.OccupationNumsModle;

import java.util.List;

public class OccupationNumsAdapter extends BaseAdapter {
    Context context;
    /**
     * Typed as Object, but every element must be an OccupationNumsModle because getView casts it
     * and throws ClassCastException otherwise.
     */
    List<Object> mList;

    public OccupationNumsAdapter(Context context, List<Object> mList) {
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
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.item_occupationnums, null);
            holder.tv_docno = (TextView) converView.findViewById(R.id.tv_docno);
            holder.tv_nums = (TextView) converView.findViewById(R.id.tv_nums);
            holder.tv_docnoType = (TextView) converView.findViewById(R.id.tv_docnoType);
            holder.tv_man = (TextView) converView.findViewById(R.id.tv_man);
            // The divider id comes from the mj_library module's resources, not this app's R.
            holder.v_line = converView.findViewById(com.mj_library.R.id.v_line);

            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }


        OccupationNumsModle modle = (OccupationNumsModle) mList.get(position);
        holder.tv_docno.setText(modle.refcode);
        holder.tv_nums.setText(modle.qty);
        holder.tv_docnoType.setText(modle.refbilltypename);
        holder.tv_man.setText(modle.creatname);

        // The divider shows only on the last row; with three records only position 2 shows it.
        // Both branches are needed because a recycled view keeps its last visibility.
        if (position == mList.size() - 1) {
            holder.v_line.setVisibility(View.VISIBLE);
        } else {
            holder.v_line.setVisibility(View.GONE);
        }


        return converView;
    }

    class ViewHolder {
        TextView tv_docno, tv_nums, tv_docnoType, tv_man;
        View v_line;
    }

}
