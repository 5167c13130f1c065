/*
 * Shows gift lines as swipeable RecyclerView rows, each filled from a MarketCatFoundGiftBean with
 * an image, name and code, a detail line, store, stock id, quantity and price. A tap on a row's
 * surface first closes every open swipe row, then asks the MarketCatFoundPresenter to show an edit
 * dialog for that gift. The swiped-out delete action asks for confirmation and then calls
 * MarketCatFoundModle to delete the gift. Both paths pass the adapter's outId and the gift's id,
 * and hand the IEditOrDellGiftCallback given at construction on to the presenter or model.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.util.TextViewUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.MarketCatFoundGiftBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MarketCatFoundGiftAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Set once in the constructor and shared by every row; context must be usable for inflating
     * layouts and for showing dialogs.
     */
    Context context;
    List<MarketCatFoundGiftBean> mList;
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundCallback.IEditOrDellGiftCallback iEditOrDellGiftCallback;
    /**
     * The outId is sent unchanged with each edit dialog and each delete request, so every gift row
     * acts within this one outId.
     */
    String outId;


    /**
     * The list is kept by reference, not copied, so changes the caller makes to data show up after
     * it notifies the adapter.
     */
    public MarketCatFoundGiftAdapter(Context context, String outId, List<MarketCatFoundGiftBean> data, MarketCatFoundCallback.IEditOrDellGiftCallback iEditOrDellGiftCallback) {
        this.context = context;
        this.outId = outId;
        this.mList = data;
        this.iEditOrDellGiftCallback = iEditOrDellGiftCallback;
        // A single presenter and model are created here and reused for every row's edit and delete
        // actions.
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        marketCatFoundModle = new MarketCatFoundModle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hoder, int position) {
        final ViewHolder viewHolder = (ViewHolder) hoder;
        // Captured as final so the click listeners act on the gift bound at this position, even if
        // the list changes later without a rebind.
        final MarketCatFoundGiftBean marketCatFoundGiftBean = mList.get(position);
        //产品信息数据

        TextViewUtils.setBoldParamt(viewHolder.tv_name, 0.3f);
        MyUILUtils.displayProdImage(marketCatFoundGiftBean.defaultimage, viewHolder.img_prod);//设置产品图片
        viewHolder.tv_name.setText(marketCatFoundGiftBean.prodname + " " + marketCatFoundGiftBean.prodcode);
        // Six bean fields are joined with two spaces each; a null field is printed by string
        // concatenation as the text "null".
        viewHolder.tv_prodInfo.setText(marketCatFoundGiftBean.drawingno + "  " + marketCatFoundGiftBean.spec + "  " + marketCatFoundGiftBean.featurecode + "  " + marketCatFoundGiftBean.prodarea + "  " + marketCatFoundGiftBean.fitcar + "  " + marketCatFoundGiftBean.brandname);
        viewHolder.tv_whid.setText(marketCatFoundGiftBean.storename);
        viewHolder.tv_stkid.setText(marketCatFoundGiftBean.stkid);
        viewHolder.tv_nums.setText(marketCatFoundGiftBean.qty);
        viewHolder.tv_price.setText(marketCatFoundGiftBean.custprice);
        // PullOut mode slides the hidden actions in from the edge while the row surface moves
        // aside.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        //侧滑监听
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // When a row finishes opening, the lr_swipe action area plays a 500 ms Tada
                // animation after a 100 ms delay.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭其他
                List<Integer> opens = getOpenItems();
                // Closing every open row before the dialog opens means no row stays swiped open
                // behind it.
                for (int i = 0; i < opens.size(); i++)
                    closeItem(opens.get(i));

                viewHolder.getLayoutPosition();
                //触发事件
                marketCatFoundPresenter.showGiftEditDialog(context, outId, marketCatFoundGiftBean.whid, marketCatFoundGiftBean.qty, marketCatFoundGiftBean.custprice, marketCatFoundGiftBean.id, marketCatFoundGiftBean.stkid, iEditOrDellGiftCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //删除
        viewHolder.tv_prodDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button set through setCancelText and setCancelClickListener runs the
                // deletion, and the one set through setConfirmText and setConfirmClickListener
                // only closes the dialog.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除此赠品?").setCancelText("确定").setConfirmText("取消")
                        .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog is dismissed before the request starts, and the result
                        // reaches the caller only through iEditOrDellGiftCallback.
                        sDialog.dismiss();
                        //调用删除赠品的
                        marketCatFoundModle.getSalesOrderActionSaleGiftDelete(context, outId, marketCatFoundGiftBean.id, iEditOrDellGiftCallback);
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registers this row with the swipe item manager, which getOpenItems and closeItem use to
        // track and close open rows; without it the close-others step would miss this row.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id that ViewHolder looks up, or the swipe manager cannot find
        // the row's layout.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Looks up every child view once per inflated row so binding does no repeated findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        TextView tv_prodDel;

        LinearLayout lr_all;
        ImageView img_prod;
        TextView tv_name, tv_prodInfo;
        TextView tv_whid, tv_stkid;
        TextView tv_nums, tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            tv_prodDel = itemView.findViewById(R.id.tv_prodDel);
            lr_all = itemView.findViewById(R.id.lr_all);
            img_prod = itemView.findViewById(R.id.img_prod);
            // tv_name and tv_price take their ids from com.mj_library.R rather than the app's R,
            // so item_gift must use those library ids for these two views.
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_prodInfo = itemView.findViewById(R.id.tv_prodInfo);
            tv_whid = itemView.findViewById(R.id.tv_whid);
            tv_stkid = itemView.findViewById(R.id.tv_stkid);
            tv_nums = itemView.findViewById(R.id.tv_nums);
            tv_price = itemView.findViewById(com.mj_library.R.id.tv_price);
        }
    }
}
