/*
 * Lists the product lines of a dispatch, one ForwardingInfoUpdateModle per row, in either an
 * order-grouped or a product-grouped view. The host sets the view mode and the dispatch kind
 * through getTopDatas, and getView reads both on every bind. In the order view a document-number
 * header appears only on the first row of each run of equal docnos, so the list must be sorted by
 * document for each order to get a single header.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.ForwardingInfoUpdateModle;

import java.util.List;

public class ForwardingInfoUpdateAdapter extends BaseAdapter {

    /**
     * 1 selects the order-grouped view; any other value gives the product-grouped view with a
     * source line on every row.
     */
    int tag;
    /**
     * 0 means dispatch by sales order, which appends the order's bill remarks to the header when
     * they are present; other values show the number alone.
     */
    int pagOrDocno;

    /**
     * Both fields default to 0 until this is called, which means the product view with sales-order
     * headers; the list must be redrawn for a change to show.
     */
    public void getTopDatas(int tag, int pagOrDocno) {
        this.tag = tag;
        this.pagOrDocno = pagOrDocno;
    }

    /**
     * Every element must be a ForwardingInfoUpdateModle, since getView casts it and also reads the
     * previous element.
     */
    List<Object> mList;
    Context context;

    public ForwardingInfoUpdateAdapter(Context context, List<Object> mList) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_packinfo, null);
            viewHolder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            viewHolder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            viewHolder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
            viewHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            viewHolder.tv_sourceDocno = (TextView) convertView.findViewById(R.id.tv_sourceDocno);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ForwardingInfoUpdateModle forwardingInfoUpdateModle = (ForwardingInfoUpdateModle) mList.get(position);
        if (pagOrDocno == 0) {
            if (!StringUtil.isEmpty(forwardingInfoUpdateModle.refbillremarks)){
                viewHolder.tv_docno.setText(forwardingInfoUpdateModle.docnos + " 单据备注："+forwardingInfoUpdateModle.refbillremarks);
            }else {
                viewHolder.tv_docno.setText(forwardingInfoUpdateModle.docnos);
            }
        } else {
            viewHolder.tv_docno.setText(forwardingInfoUpdateModle.docnos);
        }
        MyUILUtils.displayProdImage(forwardingInfoUpdateModle.defaultimage, viewHolder.img_title);
        viewHolder.tv_name.setText(forwardingInfoUpdateModle.prodcode + " " + forwardingInfoUpdateModle.prodname);
        viewHolder.tv_nameInfo.setText(forwardingInfoUpdateModle.drowingno + " " + forwardingInfoUpdateModle.spec + " " + forwardingInfoUpdateModle.featurecodes + " " + forwardingInfoUpdateModle.prodarea + " " + forwardingInfoUpdateModle.fitcar);
        viewHolder.tv_nums.setText("X" + forwardingInfoUpdateModle.qtys);
        viewHolder.tv_sourceDocno.setText("来源:" + forwardingInfoUpdateModle.docnos);
        if (tag == 1) {//订单汇总
            viewHolder.tv_sourceDocno.setVisibility(View.GONE);
            viewHolder.tv_docno.setVisibility(View.VISIBLE);
            // The header shows when this row starts a new docnos run: for docnos A, A, B it shows
            // on rows 0 and 2 and is hidden on row 1.
            if (position == 0) {
                viewHolder.tv_docno.setVisibility(View.VISIBLE);
            } else {
                if (forwardingInfoUpdateModle.docnos.equals(((ForwardingInfoUpdateModle) mList.get(position - 1)).docnos)) {
                    viewHolder.tv_docno.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_docno.setVisibility(View.VISIBLE);
                }
            }
        } else {//商品汇总
            // The product view hides the header and shows this row's source document instead.
            viewHolder.tv_sourceDocno.setVisibility(View.VISIBLE);
            viewHolder.tv_docno.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_docno;
        ImageView img_title;
        TextView tv_name;
        TextView tv_nameInfo;
        TextView tv_nums;
        TextView tv_sourceDocno;
    }
}
