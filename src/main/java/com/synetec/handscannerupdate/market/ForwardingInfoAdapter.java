/*
 * Binds a list of sale detail records to the rows of a list view. Each row is inflated once, and
 * its text views are kept in a holder stored as the row's tag, so recycled rows skip the view
 * lookups. A row shows the product code and name, plus four fields that each carry a fixed label
 * prefix.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.XiaoShouInfoModle;

import java.util.List;

public class ForwardingInfoAdapter extends BaseAdapter {
    /**
     * The adapter holds the list the caller passed in, not a copy. The caller changes that list
     * and then calls notifyDataSetChanged, and getCount reads its size each time.
     */
    List<Object> mList;

    Context context;
    public ForwardingInfoAdapter(Context context,List<Object> mList){
        this.mList=mList;
        this.context=context;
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
        ViewHolder viewHolder = null;
        View finalView ;
        // With no recycled row, a new row is inflated and its six text views are cached in a new
        // holder. A recycled row hands back its holder through getTag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            finalView = LayoutInflater.from(context).inflate(R.layout.item_forwardinginfo_lv, null);

            viewHolder.tv_prodCode = (TextView) finalView.findViewById(R.id.tv_prodCode);
            viewHolder.tv_prodName = (TextView) finalView.findViewById(R.id.tv_prodName);
            viewHolder.tv_carType=(TextView) finalView.findViewById(com.mj_library.R.id.tv_carType);
            viewHolder.tv_drawno=(TextView) finalView.findViewById(R.id.tv_drawno);
            viewHolder.tv_adress=(TextView) finalView.findViewById(R.id.tv_adress);
            viewHolder.tv_nums=(TextView) finalView.findViewById(R.id.tv_nums);
            finalView.setTag(viewHolder);
        } else {
            finalView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every element must be a XiaoShouInfoModle or this cast throws. In the labelled fields,
        // string concatenation turns a null getter result into the text "null".
        XiaoShouInfoModle model = (XiaoShouInfoModle) mList.get(position);
        viewHolder.tv_prodCode.setText(model.getProdcode());
        viewHolder.tv_prodName.setText(model.getProdname());
        viewHolder.tv_carType.setText("车型: " + model.getFitcar());
        viewHolder.tv_drawno.setText("图号: "+model.getDrowingno());
        viewHolder.tv_adress.setText("产地: "+model.getProdarea());
        viewHolder.tv_nums.setText("数量: " + model.getQty());
        return finalView;
    }


    /**
     * Caches the six text views of one inflated row, so findViewById runs only when a row is first
     * created.
     */
    class ViewHolder {
        TextView tv_prodCode;
        TextView tv_prodName;
        TextView  tv_carType;
        TextView tv_drawno;
        TextView tv_adress;
        TextView tv_nums;
    }
}
