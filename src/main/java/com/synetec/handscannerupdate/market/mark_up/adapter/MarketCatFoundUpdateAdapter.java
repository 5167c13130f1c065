/*
 * Shows product rows as swipeable RecyclerView items built from MarkCatPeisModle, each with a tag
 * icon, image, name and code, a detail line, store, stock id, price, quantity with unit and an
 * optional batch line. The adapter hands row actions back to its caller: the delete action and a
 * tap on the row surface go to the IMarkProdItemClickCallback when one was given. The detail
 * action first runs BaseActivity's permission check and opens PartsDetailsActivity only when that
 * check succeeds. The adapter reads mList but never changes it, so the caller must notify it after
 * editing the list. The context must be a BaseActivity, because the detail path casts it.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.TextViewUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MarketCatFoundUpdateAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    List<MarkCatPeisModle> mList;
    RecyclerView rv;
    /**
     * May be null; every use is guarded, so without a callback the delete action and surface taps
     * only close rows and record the click.
     */
    DrawMarkCallback.IMarkProdItemClickCallback iMarkProdItemClickCallback;//删除货品

    public MarketCatFoundUpdateAdapter(Context context, List<MarkCatPeisModle> mList, RecyclerView rv, DrawMarkCallback.IMarkProdItemClickCallback iMarkProdItemClickCallback) {
        this.context = context;
        this.mList = mList;
        this.rv = rv;
        this.iMarkProdItemClickCallback = iMarkProdItemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_marketcatfound_update, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hoder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) hoder;
        // Captured as final for the delete and detail listeners, which act on the item bound here;
        // the surface tap instead reads the list again at click time.
        final MarkCatPeisModle markCatPeisModle = mList.get(position);
        //产品信息数据
        TextViewUtils.setBoldParamt(viewHolder.tv_name, 0.3f);
        TextViewUtils.setBoldParamt(viewHolder.tv_sPrice, 0.3f);

        MyUILUtils.displayProdImage(markCatPeisModle.defaultimage, viewHolder.img_prod);//设置产品图片
        // The checks run in order, so an item whose isexigence is "1" gets the ji1 icon even if
        // ispushtovendor is also "1"; zi1 is used only when neither value is "1".
        if ("1".equals(markCatPeisModle.getIsexigence())) {
            viewHolder.img_tag.setImageResource(R.mipmap.ji1);
        } else if ("1".equals(markCatPeisModle.getIspushtovendor().toString())) {
            viewHolder.img_tag.setImageResource(R.mipmap.meng1);
        } else {
            viewHolder.img_tag.setImageResource(R.mipmap.zi1);
        }

        viewHolder.tv_name.setText(markCatPeisModle.getProdname() + "  " + markCatPeisModle.getProdcode());
        viewHolder.tv_prodInfo.setText(markCatPeisModle.getDrowingno() + "  " + markCatPeisModle.getSpec() + "  " + markCatPeisModle.getProdarea() + "  " + markCatPeisModle.getFitcar() + " "+markCatPeisModle.brandname);
        viewHolder.tv_whid.setText(markCatPeisModle.getStorename());
        viewHolder.tv_stkid.setText(markCatPeisModle.getStkid());

        //价格
        if ("".equals(markCatPeisModle.getPrice())) {
            String rts = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
            viewHolder.tv_sPrice.setText("￥" + rts);
        } else {
            String rts = StringUtil.subZeroAndDot(markCatPeisModle.getPrice());
            viewHolder.tv_sPrice.setText("￥" + rts);
        }
        // The leading space and the separator are written around the quantity, and
        // StringUtil.parseEmpty is applied to unitname before it is appended.
        viewHolder.tv_num.setText(" " + markCatPeisModle.getQty() + " " + StringUtil.parseEmpty(markCatPeisModle.unitname));
        viewHolder.tv_batch.setText(markCatPeisModle.batch);
        // Visibility is set on every bind in both directions, because a recycled row may still be
        // hidden or shown from the item it held before.
        if (StringUtil.isEmpty(markCatPeisModle.batch)) {
            viewHolder.tv_batch.setVisibility(View.GONE);
        } else {
            viewHolder.tv_batch.setVisibility(View.VISIBLE);
        }
        //删除事件
        viewHolder.tv_delDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is passed back as is; the caller decides whether and how to remove it
                // and must then refresh the adapter.
                if (iMarkProdItemClickCallback!=null){
                    iMarkProdItemClickCallback.delMarkProdClick(markCatPeisModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.tv_prodDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转详情

                BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser, context.getResources().getString(R.string.basis_pei_module_code), context.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent();
                        // PartsDetailsActivity receives the product id under "id" and the product
                        // code under "code".
                        intent.putExtra("id", markCatPeisModle.getProdid());
                        intent.putExtra("code", markCatPeisModle.getProdcode());
                        MyAppUtils.startActivityDataWithIntent(((BaseActivity) context), PartsDetailsActivity.class, intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        // The failure text is parsed as a ReturnValue so its Message can be shown;
                        // when parsing returns null, the generic server_error string is shown
                        // instead.
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.server_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        //侧滑监听
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // When a row finishes opening, its lr_swipe area plays a 500 ms Tada animation
                // after a 100 ms delay.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }

        });
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭其他
                List<Integer> opens = getOpenItems();
                // Closes every open swipe row before reporting the tap, so no row stays open while
                // the caller acts on the item.
                for (int i = 0; i < opens.size(); i++)
                    closeItem(opens.get(i));
                //触发事件
                int currpostion = viewHolder.getLayoutPosition();
                if (iMarkProdItemClickCallback!=null){
                    iMarkProdItemClickCallback.onItemClick(mList.get(currpostion));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Registers the row with the swipe item manager, which keeps the open state that
        // getOpenItems and closeItem use.
        mItemManger.bindView(viewHolder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id found in ViewHolder, or the swipe manager cannot locate
        // the row's layout.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Looks up each row's child views once when the row is inflated and keeps them for every later
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        TextView tv_delDetail;
        TextView tv_prodDetail;

        LinearLayout lr_all;
        ImageView img_tag;
        ImageView img_prod;
        TextView tv_name, tv_prodInfo;
        TextView tv_batch;
        TextView tv_whid, tv_stkid;
        TextView tv_sPrice;
        TextView tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            tv_delDetail = itemView.findViewById(R.id.tv_delDetail);
            tv_prodDetail = itemView.findViewById(R.id.tv_prodDetail);

            lr_all = itemView.findViewById(R.id.lr_all);
            img_tag = itemView.findViewById(R.id.img_tag);
            img_prod = itemView.findViewById(R.id.img_prod);
            // tv_name uses an id from com.mj_library.R rather than the app's R, so
            // item_marketcatfound_update must use that library id for this view.
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_prodInfo = itemView.findViewById(R.id.tv_prodInfo);
            tv_batch = itemView.findViewById(R.id.tv_batch);
            tv_whid = itemView.findViewById(R.id.tv_whid);
            tv_stkid = itemView.findViewById(R.id.tv_stkid);
            tv_sPrice = itemView.findViewById(R.id.tv_sPrice);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
