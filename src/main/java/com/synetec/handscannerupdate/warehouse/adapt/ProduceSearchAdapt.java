/*
 * Turns a mixed list of product records into swipeable list rows, choosing the fields to show from
 * each item's runtime class: SearchDtProduct, InventorySearch, GetSaleReturnProducts or
 * GetPurchaseReturn. The constructor fixes the context, a page code and the backing list, while
 * setType switches a display mode that changes the two return layouts and redraws them. getView
 * reuses rows through a holder, closes each row's swipe layout on bind, and records the open row
 * in currentOpen through a swipe listener. Touching a row's click area either redraws every row or
 * closes that row, and it notifies the hosting ProduceSearchActivity when there is one. Purchase
 * prices are masked on pages 2 and 5 when the "isSelectPurPrice" setting is "0".
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.RoundCornerImageView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.mymodle.GetSaleReturnProducts;
import com.synetec.handscannerupdate.warehouse.ProduceSearchActivity;
import com.synetec.handscannerupdate.warehouse.model.GetPurchaseReturn;
import com.synetec.handscannerupdate.warehouse.model.InventorySearch;
import com.synetec.handscannerupdate.warehouse.model.SearchDtProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The adapter keeps no per-row state beyond the shared currentOpen index, so every value a row
 * shows comes from its item at bind time.
 */
public class ProduceSearchAdapt extends BaseAdapter {
    Context context;

    /**
     * produceSearchActivity is set only when the context is a ProduceSearchActivity. Otherwise it
     * stays null, and the touch handler then skips its calls to setIsScollview.
     */
    public ProduceSearchAdapt(Context context, int pagIn, List<Object> list) {
        this.context = context;
        pag_in = pagIn;
        mList = list;
        mImageLoader = new ImageLoader(context);
        if (context instanceof ProduceSearchActivity) {
            produceSearchActivity = (ProduceSearchActivity) context;
        }
    }

    /**
     * The list is held by reference, so a caller that changes it must call notifyDataSetChanged
     * for the rows to follow.
     */
    List<Object> mList;
    /**
     * Page code read only by the price-masking checks, where values 2 and 5 hide purchase prices.
     */
    int pag_in = 0;

    /**
     * Redraws at once so that visible rows switch layout without waiting for a scroll.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Only two item kinds read this mode. For GetSaleReturnProducts, 1 shows the source-document
     * row (ly_3). For GetPurchaseReturn, 0 or 2 shows stock and price, and any other value shows
     * inbound and returned quantities plus the reference document number.
     */
    int type;
    ImageLoader mImageLoader;
    ProduceSearchActivity produceSearchActivity;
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
    /**
     * Position of the row whose swipe layout is open, or -1 when none is. onOpen sets it and
     * onClose clears it, but only when the row still shows that position.
     */
    public int currentOpen = -1;
    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_produce_search_item, null);
            viewholder.image = (RoundCornerImageView) converView.findViewById(com.mj_library.R.id.image);
            viewholder.numsround = (MyTextViewUtils) converView.findViewById(R.id.numsround);
            viewholder.name = (TextView) converView.findViewById(R.id.name);
            viewholder.nameInfo = (TextView) converView.findViewById(R.id.nameInfo);
            viewholder.tv_kucun_num = (TextView) converView.findViewById(R.id.tv_kucun_num);
            viewholder.tv_shangxian = (TextView) converView.findViewById(R.id.tv_shangxian);
            viewholder.tv_xiaxian = (TextView) converView.findViewById(R.id.tv_xiaxian);
            viewholder.tv_price = (TextView) converView.findViewById(com.mj_library.R.id.tv_price);
            viewholder.tv_warehouse = (TextView) converView.findViewById(R.id.tv_warehouse);
            viewholder.tv_shelf = (TextView) converView.findViewById(R.id.tv_shelf);
            viewholder.tv_quehuo = (TextView) converView.findViewById(R.id.tv_quehuo);
            viewholder.ly_3 = (LinearLayout) converView.findViewById(R.id.ly_3);
            viewholder.ly_2 = (LinearLayout) converView.findViewById(R.id.ly_2);
            viewholder.ly_click = (LinearLayout) converView.findViewById(R.id.ly_click);
            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipeLayout);
            viewholder.tv_prodInfo = (TextView) converView.findViewById(R.id.tv_prodInfo);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        // Closing on every bind keeps a recycled row from showing the open state of the item it
        // displayed before.
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        swipeLayout.close();
        final TextView tv_prodInfo = viewholder.tv_prodInfo;
        // the tag identifies which position the recycled view currently shows
        tv_prodInfo.setTag(position);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // The open is recorded only while the layout is on screen, so a row that is being
                // laid out off-screen does not claim currentOpen.
                if (layout.isShown()) {
                    int tagint = (int) tv_prodInfo.getTag();
                    if (tagint == position) {
                        currentOpen = position;
                    }
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                int tagint = (int) tv_prodInfo.getTag();
                if (tagint == position) {
                    currentOpen = -1;
                }
            }
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        // If any row is open, the whole list is redrawn, and because getView closes each swipe
        // layout on bind, this closes the open row wherever it is. If no row is open, only this
        // row's layout is closed. In both cases setIsScollview is called on the activity first.
        viewholder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1){
                    if (produceSearchActivity!=null){
                        produceSearchActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()){
                        if (produceSearchActivity!=null){
                            produceSearchActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                // Returning false leaves the touch unconsumed, so taps and swipes still reach the
                // row's own handlers.
                return false;
            }
        });

        // The item's runtime class picks one of the four binding branches below. Each branch sets
        // only the views it uses.
        Object object = mList.get(position);
        if (object instanceof SearchDtProduct) {
            final SearchDtProduct model = (SearchDtProduct) object;
            viewholder.tv_prodInfo.setVisibility(View.VISIBLE);
            // A positive isSelect shows the red numsround badge, and zero or less hides it.
            if (model.isSelect > 0) {
                viewholder.numsround.setVisibility(View.VISIBLE);
                viewholder.numsround.setBackgroundColor(context.getResources().getColor(R.color.red_color));
            } else {
                viewholder.numsround.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(model.defaultimage)) {
                MyUILUtils.displayImage(model.defaultimage, viewholder.image);
            } else {
                MyUILUtils.displayImage("drawable://" + R.mipmap.default_search_prod_image, viewholder.image);
            }
            // Java string concatenation prints a null code or name as "null". For example, code
            // "A01" and name "Filter" give "A01_Filter".
            viewholder.name.setText(model.code + "_" + model.name);
            viewholder.nameInfo.setText(StringUtil.ifNull(model.drawingno) + " " + StringUtil.ifNull(model.spec) + " " + StringUtil.ifNull(model.featurecodes) + " " + StringUtil.ifNull(model.addressname ) + " " + StringUtil.ifNull(model.fitcarname) + " " + StringUtil.ifNull(model.brandname));
            viewholder.tv_shangxian.setText("上限:  " + model.upperlimit);
            viewholder.tv_xiaxian.setText("下限:  " + model.lowerlimit);
            viewholder.tv_kucun_num.setText("库存:  " + model.fqty);
            // tv_quehuo is shown when canSale is zero or negative and hidden otherwise.
            if (model.canSale <= 0) {
                viewholder.tv_quehuo.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_quehuo.setVisibility(View.GONE);
            }
            viewholder.tv_price.setText("上次进价:" + model.lastpurprice);
            // mask the purchase price on these pages when the setting forbids showing it
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(),"0")){
                // The real price is written just above and only overwritten here, so this check
                // must stay after that setText. With the setting "0" and pag_in 5 the row shows
                // "***", and with pag_in 1 the price stays visible.
                if (pag_in == 2 || pag_in == 5){
                    viewholder.tv_price.setText("上次进价:***");
                }
            }
            viewholder.tv_warehouse.setText("仓库:" + model.storeName);
            viewholder.tv_shelf.setText("货架:" + model.stkid);


            // The click first runs the permission check for the module and browse codes taken from
            // string resources. On success it opens PartsDetailsActivity with the product id and
            // code. On failure it parses msg into a ReturnValue and shows its Message, or shows
            // the server-error string when parsing returns null.
            viewholder.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.checkUpdataMobileRight(produceSearchActivity, produceSearchActivity.mUser, produceSearchActivity.getResources().getString(R.string.basis_pei_module_code), produceSearchActivity.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String values) {
                            Intent intent = new Intent(context, PartsDetailsActivity.class);
                            intent.putExtra("id", model.prodid);
                            intent.putExtra("code", model.code);
                            context.startActivity(intent);
                        }

                        @Override
                        public void failure(String msg) {
                            ReturnValue values = GsonUtil.getPerson(msg, ReturnValue.class);
                            if (values != null) {
                                ToastUtil.showToast(produceSearchActivity, values.Message);
                            } else {
                                ToastUtil.showToast(produceSearchActivity, produceSearchActivity.getString(R.string.server_error));
                            }
                        }
                    });
                    // The analytics SDK records the click after the permission check has been
                    // started, whatever its outcome.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        else if (object instanceof InventorySearch) {
            // Inventory rows hide ly_2 and clear the drawable on tv_price. They then reuse the
            // price, warehouse and shelf views to show store, shelf and stock.
            final InventorySearch model = (InventorySearch) object;
            if (!StringUtil.isEmpty(model.defaultimage)) {
                MyUILUtils.displayImage(model.defaultimage, viewholder.image);
            } else {
                MyUILUtils.displayImage("drawable://" + R.mipmap.default_search_prod_image, viewholder.image);
            }
            viewholder.name.setText(StringUtil.ifNull(model.code) + "_" + StringUtil.ifNull(model.name));
            viewholder.nameInfo.setText(StringUtil.ifNull(model.drawingno) + " " + StringUtil.ifNull(model.spec) + " " + StringUtil.ifNull(model.featurecodes) + " " + StringUtil.ifNull(model.addressname) + " " + StringUtil.ifNull(model.fitcarname) + " " + StringUtil.ifNull(model.brandname));
            viewholder.ly_2.setVisibility(View.GONE);
            viewholder.tv_price.setCompoundDrawables(null, null, null, null);
            viewholder.tv_price.setText("仓库：" + model.storeName);
            viewholder.tv_warehouse.setText("货架：" + model.stkid);
            viewholder.tv_shelf.setText("库存：" + model.fqty);
        } else if (object instanceof GetSaleReturnProducts) {
            // Sale-return rows always hide tv_quehuo. The lower rows show store plus shelf, stock
            // and last sale price.
            final GetSaleReturnProducts model = (GetSaleReturnProducts) object;
            if (model.isSelect > 0) {
                viewholder.numsround.setVisibility(View.VISIBLE);
                viewholder.numsround.setBackgroundColor(context.getResources().getColor(R.color.red_color));
            } else {
                viewholder.numsround.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(model.defaultimage)) {
                MyUILUtils.displayImage(model.defaultimage, viewholder.image);
            } else {
                MyUILUtils.displayImage("drawable://" + R.mipmap.default_search_prod_image, viewholder.image);
            }
            viewholder.name.setText(model.code + "_" + model.name);
            viewholder.nameInfo.setText(StringUtil.ifNull(model.drawingno) + " " + StringUtil.ifNull(model.spec) + " " + StringUtil.ifNull(model.featurecodes) + " " + StringUtil.ifNull(model.addressname) + " " + StringUtil.ifNull(model.fitcarname));

            viewholder.tv_quehuo.setVisibility(View.GONE);
            // In mode 1 the three views get weights 2, 1 and 1, so the source document number
            // takes half of the leftover width and each quantity takes a quarter.
            if (type == 1) {
                viewholder.ly_3.setVisibility(View.VISIBLE);
                viewholder.tv_price.setCompoundDrawables(null, null, null, null);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.weight = 2f;
                viewholder.tv_price.setLayoutParams(layoutParams1);
                viewholder.tv_price.setText("来源单号：" + model.refdocno);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.weight = 1f;
                viewholder.tv_warehouse.setLayoutParams(layoutParams2);
                viewholder.tv_warehouse.setText("销售数：" + StringUtil.subZeroAndDot(model.saleqty));
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams3.weight = 1f;
                viewholder.tv_shelf.setLayoutParams(layoutParams3);
                viewholder.tv_shelf.setText("已退数：" + StringUtil.subZeroAndDot(model.returnqty));
            } else {
                viewholder.ly_3.setVisibility(View.GONE);
            }
            // tv_shangxian is reused here to show store name and shelf together, separated by
            // three spaces.
            viewholder.tv_shangxian.setText("仓库：" + model.storename + "   " + model.stkid);
            viewholder.tv_xiaxian.setText("库存：" + model.fqty);
            viewholder.tv_kucun_num.setText("上次售价：" + model.lastsaleprice);
        } else if (object instanceof GetPurchaseReturn) {
            final GetPurchaseReturn model = (GetPurchaseReturn) object;
            if (model.isSelect > 0) {
                viewholder.numsround.setVisibility(View.VISIBLE);
                viewholder.numsround.setBackgroundColor(context.getResources().getColor(R.color.red_color));
            } else {
                viewholder.numsround.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(model.defaultimage)) {
                MyUILUtils.displayImage(model.defaultimage, viewholder.image);
            } else {
                MyUILUtils.displayImage("drawable://" + R.mipmap.default_search_prod_image, viewholder.image);
            }
            viewholder.name.setText(StringUtil.ifNull(model.prodcode) + "_" + model.prodname);
            viewholder.nameInfo.setText(StringUtil.ifNull(model.drawingno) + " " + StringUtil.ifNull(model.spec) + " " + StringUtil.ifNull(model.featurecodes) + " " + StringUtil.ifNull(model.prodarea) + " " + StringUtil.ifNull(model.fitcar));
            // Modes 0 and 2 show stock and unit price and hide tv_xiaxian. Any other mode shows
            // both the inbound and returned quantities.
            if (type == 0 || type == 2) {
                viewholder.tv_quehuo.setVisibility(View.GONE);
                viewholder.tv_shangxian.setText("库存数:" + model.qty);
                viewholder.tv_xiaxian.setVisibility(View.GONE);
                viewholder.tv_kucun_num.setText("单价:" + model.price);
            } else {
                viewholder.tv_quehuo.setVisibility(View.VISIBLE);
                viewholder.tv_shangxian.setText("入库数量:" + model.qty);
                viewholder.tv_xiaxian.setVisibility(View.VISIBLE);
                viewholder.tv_xiaxian.setText("已退数量:" + model.returnqty);
                viewholder.tv_kucun_num.setText("单价:" + model.price);
                // Removing the background and setting black text makes tv_quehuo show the
                // reference document number as plain text instead of a marker.
                viewholder.tv_quehuo.setBackgroundResource(0);
                viewholder.tv_quehuo.setTextColor(context.getResources().getColor(com.mj_library.R.color.black));
                viewholder.tv_quehuo.setText(model.refdocno);
            }
            viewholder.tv_price.setText("最新进价： " + model.lastpurprice);
            viewholder.tv_warehouse.setText("仓库:" + model.storeName);
            viewholder.tv_shelf.setText("货架:" + model.stkid);
            // This is the same rule as in the SearchDtProduct branch, applied to the latest
            // purchase price. It must also follow the setText that writes the real value.
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(),"0")){
                if (pag_in == 2 || pag_in == 5){
                    viewholder.tv_price.setText("最新进价： ***");
                }
            }
        }
        return converView;
    }

    /**
     * The holder caches the view lookups once per inflated row and is stored as the row's tag, so
     * rebinding skips findViewById.
     */
    class Viewholder {
        RoundCornerImageView image;
        MyTextViewUtils numsround;
        TextView name, nameInfo, tv_kucun_num, tv_shangxian, tv_xiaxian, tv_warehouse, tv_price, tv_shelf, tv_quehuo;
        LinearLayout ly_3, ly_2, ly_click;
        SwipeLayout swipeLayout;
        TextView tv_prodInfo;
    }

}
