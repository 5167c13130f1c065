/*
 * Shows stock detail rows, one per GetStockInfoList item, with ten text fields taken from
 * prodcode, prodname, spec, fitcarname, drawingno, addressname, stkid, famt, fqty and supplyname.
 * Rows reuse recycled views through a holder in the view's tag. Every bind sets all ten fields
 * straight from the item with no formatting or empty checks.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockInfoList;

import java.util.List;

public class StockAmoutDetailAdapt extends BaseAdapter {

    Activity activity;
    List<GetStockInfoList>list;

    public StockAmoutDetailAdapt(Activity activity,List<GetStockInfoList>list){
        this.activity=activity;
        this.list=list;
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
        Viewholder viewholder;
        View viewConvewView;
        // Only a new row inflates the layout and looks up its ten text views; a recycled row takes
        // them from the tag.
        if (convertView==null) {
            viewholder = new Viewholder();
            viewConvewView = LayoutInflater.from(activity).inflate(R.layout.view_stock_amout_detail_item,null);
            viewholder.tvNo=(TextView)viewConvewView.findViewById(R.id.tv_no);
            viewholder.tvMotorcycle=(TextView)viewConvewView.findViewById(R.id.tv_motorcycle);
            viewholder.tvName=(TextView)viewConvewView.findViewById(R.id.tv_name);
            viewholder.tvStandardCount=(TextView)viewConvewView.findViewById(R.id.tv_standard_count);
            viewholder.tvMoney=(TextView)viewConvewView.findViewById(R.id.tv_money);
            viewholder.tvDrawingCount=(TextView)viewConvewView.findViewById(R.id.tv_drawing_count);
            viewholder.tvOrigin=(TextView)viewConvewView.findViewById(R.id.tv_origin);
            viewholder.tvGoodsCount=(TextView)viewConvewView.findViewById(R.id.tv_goods_count);
            viewholder.tvInventoryCount=(TextView)viewConvewView.findViewById(R.id.tv_inventory_count);
            viewholder.tvShop=(TextView)viewConvewView.findViewById(R.id.tv_shop);
            viewConvewView.setTag(viewholder);
        }else {
            viewConvewView=convertView;
            viewholder = (Viewholder) viewConvewView.getTag();
        }

        GetStockInfoList stockAmout=list.get(position);
        // Unlike StockAmoutAdapt, tvNo here shows the product code, not a row number.
        viewholder.tvNo.setText(stockAmout.prodcode);
        viewholder.tvName.setText(stockAmout.prodname);//商品名称
        // View names do not follow their content: tvMotorcycle gets spec and tvStandardCount gets
        // fitcarname, so map fields by these calls rather than by view names.
        viewholder.tvMotorcycle.setText(stockAmout.spec);//规格
        viewholder.tvStandardCount.setText(stockAmout.fitcarname);//适用车型
        viewholder.tvDrawingCount.setText(stockAmout.drawingno);//图号
        viewholder.tvOrigin.setText(stockAmout.addressname);//产地
        viewholder.tvGoodsCount.setText(stockAmout.stkid);//商品货号
        // famt and fqty are shown as given, with no money formatting; a null value leaves the
        // TextView empty.
        viewholder.tvMoney.setText(stockAmout.famt);//单位成本价
        viewholder.tvInventoryCount.setText(stockAmout.fqty);//库存数量
        viewholder.tvShop.setText(stockAmout.supplyname);//供应商
        return viewConvewView;
    }

    /**
     * Filled once per inflated row and reused through the tag; all ten views are rewritten on each
     * bind, so no stale text carries over.
     */
    class Viewholder {
        TextView tvNo;
        TextView tvMotorcycle; //规格
        TextView tvName;       //商品名称
        TextView tvStandardCount;   //适用车型
        TextView tvMoney;    //单位成本价
        TextView tvDrawingCount; //图号
        TextView tvOrigin;      //产地
        TextView tvGoodsCount;  //商品货号
        TextView tvInventoryCount;  //库存数量
        TextView tvShop;      //供应商
    }

}
