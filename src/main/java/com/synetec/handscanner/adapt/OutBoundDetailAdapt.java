/*
 * Binds outbound-order detail lines, each a Map of field name to value, to rows that show required
 * and scanned quantities side by side. getView reuses rows via a tag-held Viewholder and reads the
 * map's text fields. It parses qty and realqty to doubles, writes everything into the row, and
 * gives the row the like_blue_corners_boder background when the two quantities are equal. Any
 * exception while reading or binding is logged through LogFactory, and the row is returned as far
 * as it was filled. A null entry leaves the row as it was inflated or recycled.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

public class OutBoundDetailAdapt extends BaseAdapter {
    List<Map<String, Object>> list;
    Activity activity;

    /**
     * Holds the caller's list itself, so changes made to its maps show up once the ListView
     * redraws.
     */
    public OutBoundDetailAdapt(Activity activity, List<Map<String, Object>> list) {
        this.activity = activity;
        this.list = list;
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
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_outbound_detail_item, null);
            viewholder.tvNo = (TextView) view.findViewById(R.id.tv_no);
            viewholder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewholder.tvMotorcycle = (TextView) view.findViewById(R.id.tv_motorcycle);
            viewholder.tvStandardCount = (TextView) view.findViewById(R.id.tv_standard_count);
            viewholder.tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
            viewholder.tvGoodsCount = (TextView) view.findViewById(R.id.tv_goods_count);
            viewholder.tvQty = (TextView) view.findViewById(R.id.tv_qty);
            viewholder.tvCompany = (TextView) view.findViewById(R.id.tv_company);
            viewholder.tvScanQty = (TextView) view.findViewById(R.id.tv_scan_qty);
            viewholder.rlBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        final Map<String, Object> bean = list.get(position);
        if (bean != null) {
            try {
                // These casts throw ClassCastException if a value is not a String; the catch below
                // logs it and the remaining fields of this row are left unset.
                String prodcode = (String) bean.get("prodcode");//商品编码
                String prodname = (String) bean.get("prodname");//商品名称
                String fitcar = (String) bean.get("fitcar");//适用车型
                String spec = (String) bean.get("spec");//规格型号
                String whidname = StringUtil.ifNull(bean.get("whidname"));//仓库
                String stkid = StringUtil.ifNull(bean.get("stkid"));//货位
                String unitname = StringUtil.ifNull(bean.get("unitname"));//单位
                // Prefixing with "" turns the value, whatever its type, into text before parsing;
                // a missing key becomes the text "null".
                double qty = StringUtil.parseDouble("" + bean.get("qty"));//要求数量
                double realqty = StringUtil.parseDouble("" + bean.get("realqty"));//扫码数量
                viewholder.tvNo.setText(prodcode);
                viewholder.tvWarehouse.setText(whidname);
                viewholder.tvStandardCount.setText(spec);
                viewholder.tvName.setText(prodname);
                viewholder.tvMotorcycle.setText(fitcar);
                // Appending "" shows the double as Java prints it, so a quantity of 5 appears as
                // "5.0".
                viewholder.tvQty.setText(qty + "");
                viewholder.tvScanQty.setText(realqty + "");
                viewholder.tvGoodsCount.setText(stkid);
                viewholder.tvCompany.setText(unitname + "");
                // Exact double comparison: with qty 5.0 and realqty 5.0 the row turns blue, while
                // with realqty 3.0 it gets the plain border; the else branch also removes the blue
                // from a recycled row.
                if (qty == realqty) {
                    viewholder.rlBackground.setBackgroundResource(R.drawable.like_blue_corners_boder);
                } else {
                    viewholder.rlBackground.setBackgroundResource(R.drawable.corners_boder);
                }
            } catch (Exception e) {
                LogFactory.createLog().e(e);
            }
        }
        return view;
    }

    class Viewholder {
        RelativeLayout rlBackground;
        TextView tvNo;//零件号
        TextView tvName;//配件名称
        TextView tvMotorcycle;//车型
        TextView tvStandardCount;//规格型号
        TextView tvWarehouse;//仓库
        TextView tvGoodsCount;//货位
        TextView tvQty;//要求数量
        TextView tvCompany;//单位
        TextView tvScanQty;//扫描数量
    }
}
