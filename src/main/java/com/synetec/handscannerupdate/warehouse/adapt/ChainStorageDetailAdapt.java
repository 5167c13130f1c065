/*
 * Shows a read-only list of DtSalSaleDetials lines, each with product code and name, price,
 * quantity and a detail line built from four product fields. Rows follow the usual ViewHolder
 * recycling, with getItem returning the model and getItemId the position.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.DtSalSaleDetials;

import java.util.List;

public class ChainStorageDetailAdapt extends BaseAdapter{

    Context context;
    List<DtSalSaleDetials> mList;

    public ChainStorageDetailAdapt(Context context,
                             List<DtSalSaleDetials> mList) {


        this.context = context;
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        // Child views are looked up once per inflated row and reused from the tag afterwards, so
        // each text below is set on every bind.
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_chain_store_order_detail_item, null);
            viewholder.tv_doc_name = (TextView) converView.findViewById(R.id.tv_doc_name);
            viewholder.tv_price = (TextView) converView.findViewById(com.mj_library.R.id.tv_price);
            viewholder.tv_num = (TextView) converView.findViewById(R.id.tv_num);
            viewholder.tv_detail = (TextView) converView.findViewById(R.id.tv_detail);
            converView.setTag(viewholder);
        } else {

            viewholder = (Viewholder) converView.getTag();
        }

        final DtSalSaleDetials dtSalSaleDetials = mList.get(position);

        // Code and name are joined with a single space.
        viewholder.tv_doc_name.setText(dtSalSaleDetials.prodcode + " " + dtSalSaleDetials.prodname);
        // Price and quantity both pass through StringUtil.subZeroAndDot before display.
        viewholder.tv_price.setText(StringUtil.subZeroAndDot(dtSalSaleDetials.price));
        viewholder.tv_num.setText(StringUtil.subZeroAndDot(dtSalSaleDetials.qty));
        // Each of drowingno, fitcar, prodarea and spec goes through StringUtil.ifNull and they are
        // joined in that order with single spaces; the separators are always added, so an empty
        // field still leaves its spaces.
        viewholder.tv_detail.setText(StringUtil.ifNull(dtSalSaleDetials.drowingno) + " " + StringUtil.ifNull(dtSalSaleDetials.fitcar) + " " + StringUtil.ifNull(dtSalSaleDetials.prodarea) + " " +StringUtil.ifNull(dtSalSaleDetials.spec));

        return converView;
    }


    class Viewholder {

        TextView tv_doc_name,tv_price,tv_num,tv_detail;

    }

}
