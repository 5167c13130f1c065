/*
 * Shows inquiry items as rows, each holding a nested ListView of that item's child quotes taken
 * from customerInquiryUpdateModles. The outer getView binds the item's image, name, quantity,
 * remark, drawing number, part-type label and reference price, then refills the row's own
 * MyAdapter with the children. Both levels reuse views through holders stored in view tags. Both
 * levels also read statusName while binding: when it equals the awaiting-quote text, the offer
 * button and the per-quote delete icons show; otherwise the ordered tag can show. So getTopParamt
 * must be called before rows are bound, and a changed status appears only after a refresh.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.customer_inquiry.modle.CustomerInquiryUpdateModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomerInquiryUpdateAdapter extends BaseAdapter {
    Context context;
    List<CustomerInquiryUpdateModle> mList;
    CustomerInquiryUpdateOnClick customerInquiryUpdateOnClick;
    String statusName;

    public void getTopParamt(String statusName) {
        this.statusName = statusName;
    }

    public CustomerInquiryUpdateAdapter(Context context, List<CustomerInquiryUpdateModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_customerinquiry, null);
            holder.img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);
            holder.tv_prodName = (TextView) view.findViewById(R.id.tv_prodName);
            holder.tv_x = (TextView) view.findViewById(R.id.tv_x);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.tv_remark = (TextView) view.findViewById(com.mj_library.R.id.tv_remark);
            holder.tv_4sTag = (TextView) view.findViewById(R.id.tv_4sTag);
            holder.tv_OE = (TextView) view.findViewById(R.id.tv_OE);
            holder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_price = (TextView) view.findViewById(com.mj_library.R.id.tv_price);
            holder.tv_offer = (TextView) view.findViewById(R.id.tv_offer);
            holder.lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
            // Each outer row view owns one nested adapter for its whole life; when the row is
            // recycled, the same adapter is refilled with the new item's children rather than
            // recreated.
            holder.mAdapter = new MyAdapter();
            holder.lv.setAdapter(holder.mAdapter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CustomerInquiryUpdateModle modle = mList.get(i);
        // Passes the adapter itself so its delete listeners can later hand it to delOE, letting
        // the callback refresh just this nested list.
        holder.mAdapter.setData(holder.mAdapter, modle, modle.customerInquiryUpdateModles);

        MyUILUtils.displayProdImage(modle.imageurls, holder.img_title);
        // When imageurls is empty, the bundled default inquiry image is shown instead.
        if (!StringUtil.isEmpty(modle.imageurls)) {
            MyUILUtils.displayProdImage(modle.imageurls, holder.img_title);
        } else {
            MyUILUtils.displayImage("drawable://" + R.mipmap.default_inquiry_prod, holder.img_title);
        }
        holder.tv_prodName.setText(modle.name);
        holder.tv_num.setText(StringUtil.parseEmpty(modle.qty));
        holder.tv_remark.setText("备注：" + StringUtil.parseEmpty(modle.remark));
        holder.tv_OE.setText(modle.drawingno);
        // partstype must be non-null, because a switch on a null String throws
        // NullPointerException. Codes 0 to 4 get fixed labels; 5 and any unknown code get the
        // "other" label.
        switch (modle.partstype) {
            case "0":
                holder.tv_name.setText("不限");
                break;
            case "1":
                holder.tv_name.setText("原厂件");
                break;
            case "2":
                holder.tv_name.setText("副厂件");
                break;
            case "3":
                holder.tv_name.setText("品牌件");
                break;
            case "4":
                holder.tv_name.setText("拆车件");
                break;
            case "5":
                holder.tv_name.setText("其他");
                break;
            default:
                holder.tv_name.setText("其他");
                break;
        }
        holder.tv_price.setText("¥" + StringUtil.subZeroAndDot(StringUtil.parseEmptyNumber(modle.referprice)));
        // An offer can be added for this item only while it is awaiting a quote.
        if (StringUtil.isSame(statusName, "待报价")) {
            holder.tv_offer.setVisibility(View.VISIBLE);
        } else {
            holder.tv_offer.setVisibility(View.GONE);
        }
        holder.tv_4sTag.setVisibility(View.VISIBLE);
        // tv_x shows only when the quantity parses to a number above zero; zero or a negative
        // value hides it.
        if (MyIntegerUtils.parseDouble(modle.qty) > 0) {
            holder.tv_x.setVisibility(View.VISIBLE);
        } else {
            holder.tv_x.setVisibility(View.GONE);
        }


        // Rebound on each bind so the click reports the model now shown in this recycled row.
        holder.tv_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerInquiryUpdateOnClick != null) {
                    customerInquiryUpdateOnClick.addOffer(modle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return view;
    }




    class ViewHolder {
        TextView tv_4sTag;
        ImageView img_title;
        TextView tv_x;
        TextView tv_prodName;
        TextView tv_num;
        TextView tv_remark;
        TextView tv_OE;
        TextView tv_name;
        TextView tv_price;
        TextView tv_offer;
        ListView lv;
        MyAdapter mAdapter;
    }

    /**
     * Adapter for one item's child quotes. It copies the child references into its own data list,
     * so later changes to the model's list are not seen until setData runs again.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * A reference to this adapter, supplied by setData and passed to delOE so the callback can
         * notify the right nested list.
         */
        MyAdapter mAdapter;
        CustomerInquiryUpdateModle customerInquiryUpdateModleParent;
        ArrayList<CustomerInquiryUpdateModle> data = new ArrayList<>();

        MyAdapter() {}

        /**
         * Clearing first ensures a recycled row never keeps the previous item's quotes, and a null
         * child list leaves the nested list empty. notifyDataSetChanged runs on the passed
         * adapter, which the outer getView always passes as this same instance.
         */
        void setData(MyAdapter mAdapter, CustomerInquiryUpdateModle customerInquiryUpdateModlek, List<CustomerInquiryUpdateModle> modles) {
            data.clear();
            if (modles != null) {
                data.addAll(modles);
            }
            this.mAdapter = mAdapter;
            customerInquiryUpdateModleParent=customerInquiryUpdateModlek;
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolderMy holder = null;

            if (view == null) {
                holder = new ViewHolderMy();
                view = LayoutInflater.from(context).inflate(R.layout.item_customerinquiry_bottom, null);
                holder.tv_4sTag = (TextView) view.findViewById(R.id.tv_4sTag);
                holder.tv_OE = (TextView) view.findViewById(R.id.tv_OE);
                holder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
                holder.tv_price = (TextView) view.findViewById(com.mj_library.R.id.tv_price);
                holder.tv_dTag = (TextView) view.findViewById(R.id.tv_dTag);
                holder.img_del = (ImageView) view.findViewById(R.id.img_del);
                view.setTag(holder);
            } else {
                holder = (ViewHolderMy) view.getTag();
            }
            final CustomerInquiryUpdateModle modle = data.get(i);

            holder.tv_4sTag.setVisibility(View.VISIBLE);
            holder.tv_OE.setText(modle.oenumber);
            // Uses the same part-type mapping as the outer row, applied to the child quote.
            switch (modle.partstype) {
                case "0":
                    holder.tv_name.setText("不限");
                    break;
                case "1":
                    holder.tv_name.setText("原厂件");
                    break;
                case "2":
                    holder.tv_name.setText("副厂件");
                    break;
                case "3":
                    holder.tv_name.setText("品牌件");
                    break;
                case "4":
                    holder.tv_name.setText("拆车件");
                    break;
                case "5":
                    holder.tv_name.setText("其他");
                    break;
                default:
                    holder.tv_name.setText("其他");
                    break;
            }
            holder.tv_price.setText("¥" + StringUtil.subZeroAndDot(StringUtil.parseEmptyNumber(modle.price)));
            // While awaiting a quote, quotes can be deleted and tv_dTag is removed from the
            // layout. Otherwise the delete icon is gone and tv_dTag shows only when isorder is
            // "1"; in any other case it is INVISIBLE, so it still takes up its space in the
            // layout.
            if (StringUtil.isSame(statusName,"待报价")){
                holder.img_del.setVisibility(View.VISIBLE);
                holder.tv_dTag.setVisibility(View.GONE);
            }else {
                holder.img_del.setVisibility(View.GONE);
                if (StringUtil.isSame(modle.isorder,"1")) {
                    holder.tv_dTag.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_dTag.setVisibility(View.INVISIBLE);
                }
            }


            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customerInquiryUpdateOnClick!=null) {
                        // Gives the callback this nested adapter, the parent item whose child list
                        // supplied the quote, and the tapped quote. The callback then has both the
                        // list to change and the adapter to refresh.
                        customerInquiryUpdateOnClick.delOE(mAdapter,customerInquiryUpdateModleParent,modle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return view;
        }
    }

    public void setCustomerInquiryUpdateOnClick(CustomerInquiryUpdateOnClick customerInquiryUpdateOnClick) {
        this.customerInquiryUpdateOnClick = customerInquiryUpdateOnClick;
    }

    /**
     * A single listener serves both levels: addOffer comes from outer rows and delOE from nested
     * quote rows.
     */
    public interface CustomerInquiryUpdateOnClick {
        void addOffer(CustomerInquiryUpdateModle modle);

        /**
         * modle is the parent inquiry item and modle2 is the quote whose delete icon was tapped,
         * matching the argument order in the nested click handler.
         */
        void delOE(MyAdapter mAdapter, CustomerInquiryUpdateModle modle, CustomerInquiryUpdateModle modle2);
    }

    class ViewHolderMy {
        TextView tv_4sTag;
        TextView tv_OE;
        TextView tv_name;
        TextView tv_price;
        TextView tv_dTag;
        ImageView img_del;
    }


}
