/*
 * Shows YCModel records as rows in an AdapterView, with one item_ycbarcode_search layout per row.
 * getView reuses a recycled row through the ViewHolder kept in its tag. It then paints the row
 * highlighted or plain according to the record's isSelect flag and fills four labelled text
 * fields. The list is the caller's own and is held by reference, and this adapter only reads it
 * and never writes isSelect.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.YCModel;

import java.util.List;

public class YCBarCodeAdapter extends BaseAdapter{
    Context context;
    /**
     * The caller's list is held by reference, not copied. Every element must be a YCModel, or
     * getView throws ClassCastException when it casts it.
     */
    List<Object> mList;

    public YCBarCodeAdapter(Context context, List<Object> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The row count follows the live size of the shared list, so changes the caller makes to
        // it appear once the adapter is told to refresh.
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
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its five child
        // views are cached in a ViewHolder on its tag; later reuse then skips the findViewById
        // lookups.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_ycbarcode_search, null);
            holder.lr_barCode = view.findViewById(R.id.lr_barCode);
            holder.tv_figure = view.findViewById(R.id.tv_figure);
            holder.tv_barcode = view.findViewById(R.id.tv_barcode);
            holder.tv_process = view.findViewById(R.id.tv_process);
            holder.tv_nums = view.findViewById(R.id.tv_nums);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        YCModel modle = (YCModel) mList.get(i);
        // Both branches set every colour, because a recycled row still carries the colours of the
        // record it last showed. For example, a row that was highlighted and is reused for an
        // unselected record would otherwise stay highlighted.
        if (modle.isSelect) {
            holder.lr_barCode.setBackgroundResource(R.color.head_color);
            holder.tv_figure.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
            holder.tv_barcode.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
            holder.tv_process.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
            holder.tv_nums.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
        } else {
            holder.lr_barCode.setBackgroundResource(com.mj_library.R.color.color_white);
            holder.tv_figure.setTextColor(context.getResources().getColor(R.color.color_head));
            holder.tv_barcode.setTextColor(context.getResources().getColor(R.color.color_head));
            holder.tv_process.setTextColor(context.getResources().getColor(R.color.color_head));
            holder.tv_nums.setTextColor(context.getResources().getColor(R.color.color_head));
        }
        holder.tv_figure.setText("图号：" + modle.drawingno);
        holder.tv_barcode.setText("条码：" + modle.barcode);
        holder.tv_process.setText("加工：" + modle.prodmarkcode);
        // qty is passed through StringUtil.subZeroAndDot before display rather than concatenated
        // raw like the other fields.
        holder.tv_nums.setText("数量：" + StringUtil.subZeroAndDot(modle.qty));
        return view;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused on every later
     * getView for that row.
     */
    class ViewHolder {
        LinearLayout lr_barCode;
        TextView tv_figure;
        TextView tv_barcode;
        TextView tv_process;
        TextView tv_nums;
    }
}
