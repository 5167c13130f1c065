/*
 * Lists unsettled sales orders grouped under customer-name headers and lets the user tick orders
 * from only one customer at a time. Each row's ViewHolder keeps one click listener whose position
 * is refreshed on every bind. A tap toggles the order's isSelected flag, updates a running count
 * and amount, and reports both through ItemSelectChange. getSelect later collects the ticked
 * orders. setSize and setPrice seed those running totals; apart from that, the adapter changes
 * them by one order per tap.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.CashierOrderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class UnBalancedSalesAdapter extends BaseListAdapter<CashierOrderBean> {

    /**
     * Running number of ticked orders and their summed un_balanced_money, the sum kept as a string
     * for MyDoubleUtils.
     */
    private int size = 0;
    private String price = "0.0";

    public UnBalancedSalesAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder hodler;
        if (convertView == null) {
            hodler = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_unbalanced_sale, null);
            hodler.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            hodler.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            hodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            hodler.tv_price = (TextView) convertView.findViewById(com.mj_library.R.id.tv_price);
            hodler.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            hodler.view_line = convertView.findViewById(R.id.view_line);
            hodler.ll = convertView.findViewById(R.id.ll);
            hodler.click = new MyOnItemClick();
            hodler.ll.setOnClickListener(hodler.click);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }

        hodler.click.position = position;

        CashierOrderBean bean = dataList.get(position);
        if(bean.isSelected){
            hodler.iv_selected.setVisibility(View.VISIBLE);
        }else {
            hodler.iv_selected.setVisibility(View.INVISIBLE);
        }
        // The customer name and divider appear only on the first row of each run of equal
        // customerid, so one customer's orders share a header only when they are adjacent in
        // dataList. customerid must be non-null for every row after the first.
        if(position > 0 && bean.customerid.equals(dataList.get(position - 1).customerid)){
            hodler.tv_company_name.setVisibility(View.GONE);
            hodler.view_line.setVisibility(View.GONE);
        }else{
            hodler.tv_company_name.setVisibility(View.VISIBLE);
            hodler.view_line.setVisibility(View.VISIBLE);
            hodler.tv_company_name.setText(StringUtil.parseEmpty(bean.cust_name));
        }

        hodler.tv_docno.setText(StringUtil.parseEmpty(bean.docno));
        hodler.tv_time.setText(StringUtil.parseEmpty(bean.dates));
        hodler.tv_price.setText(StringUtil.parseEmptyPrice(bean.un_balanced_money));
        return convertView;
    }

    class ViewHolder {
        TextView tv_company_name;
        TextView tv_docno;
        TextView tv_time;
        TextView tv_price;
        ImageView iv_selected;
        View view_line;
        View ll;
        MyOnItemClick click;
    }

    class MyOnItemClick implements View.OnClickListener{

        int position;

        @Override
        public void onClick(View view) {
            CashierOrderBean bean = dataList.get(position);

            // Searched only when the tapped order is being ticked; unticking is always allowed.
            CashierOrderBean selected = null;
            if(!bean.isSelected){
                for(int i=0;dataList != null && i<dataList.size();i++){
                    if(dataList.get(i).isSelected){
                        selected = dataList.get(i);
                        break;
                    }
                }
            }

            // A tap that would add an order of a different customer is refused with a toast and
            // leaves all flags and totals unchanged.
            if(selected != null && !StringUtil.isSame(bean.customerid, selected.customerid)){
                ToastUtil.showToast("请选择相同客户的订单");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            bean.isSelected = !bean.isSelected;
            notifyDataSetChanged();
            // Totals change only while a listener is registered. For example, with size 0 and
            // price "0.0", ticking an order of 12.5 gives size 1 and price
            // MyDoubleUtils.add("0.0", "12.5"), and unticking it subtracts the same amount.
            if(listener != null){
                if(bean.isSelected){
                    size++;
                    price = MyDoubleUtils.add(price, bean.un_balanced_money);
                }else {
                    size--;
                    price = MyDoubleUtils.sub(price, bean.un_balanced_money);
                }

                listener.itemSelectChange(size, price);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private ItemSelectChange listener;

    public void setSelectChange(ItemSelectChange listener){
        this.listener = listener;
    }

    public interface ItemSelectChange{
        void itemSelectChange(int size, String price);
    }

    /**
     * Returns a new list of the ticked orders in display order; it is empty when none are ticked
     * or dataList is null.
     */
    public ArrayList<CashierOrderBean> getSelect(){
        ArrayList<CashierOrderBean> list = new ArrayList<>();
        for(int i = 0;dataList != null && i<dataList.size(); i++){
            CashierOrderBean bean = dataList.get(i);
            if(bean.isSelected){
                list.add(bean);
            }
        }
        return list;
    }
}
