/*
 * Binds each ZiYouPeiModle to a swipeable row that shows the part's name, details, store, stock
 * figures and two prices, and wires the row's actions. A plain tap passes the item, the shared
 * VinAddMarkDocnoBean and the callback to MarkHandAddDocnoPresenter.addHandDocno. The buttons
 * behind the swipe open a barcode screen, a statistics search or, after a rights check, the part
 * detail screen. All rows share currentObject, which the swipe listeners set to the item whose row
 * is open and clear on close. Touching any row while one is open posts a message to the handler,
 * which refreshes the list so every bound row is rebound closed.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkHandAddDocnoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Implementing LoadMoreModule turns on the adapter library's load-more support for this list.
 */
public class DrawMarkInventoryAdapter extends BaseQuickAdapter<ZiYouPeiModle, BaseViewHolder> implements LoadMoreModule {
    /**
     * Must be a BaseActivity: the click handlers cast it to read mUser and to start screens, so
     * any other Context fails with a ClassCastException on the first such tap.
     */
    Context context;
    RecyclerView rv;
    /**
     * Item whose swipe menu is open, or null. It is one value for the whole adapter, and the row
     * touch handler reads it to decide whether to refresh or to close.
     */
    Object currentObject=null;
    /**
     * This field and the bean below are passed unchanged, with the tapped item, to the presenter
     * on each row tap; the adapter never reads them itself.
     */
    DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    /**
     * Every row uses item_draw_mark_my_shop_only. rv is kept so that row touches can install a
     * touch listener on the list itself.
     */
    public DrawMarkInventoryAdapter(Context context, List<ZiYouPeiModle> listDatas,RecyclerView rv, VinAddMarkDocnoBean vinAddMarkDocnoBean, DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback) {
        super(R.layout.item_draw_mark_my_shop_only, listDatas);
        this.context = context;
        this.rv = rv;
        this.vinAddMarkDocnoBean = vinAddMarkDocnoBean;
        this.iAddOrEditCallback = iAddOrEditCallback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, ZiYouPeiModle item) {
        View vDotView=holder.getView(R.id.v_dot);
        SwipeLayout swipeLayout = holder.getView(R.id.swipe_refresh_layout);
        TextView tv_Mark=holder.getView(R.id.tv_Mark);
        TextView tv_purchase=holder.getView(R.id.tv_purchase);
        TextView tv_prodDetail=holder.getView(R.id.tv_prodDetail);
        LinearLayout lr_all= holder.getView(R.id.lr_all);
        ImageView img_prod = holder.getView(R.id.img_prod);
        TextView tv_name = holder.getView(com.mj_library.R.id.tv_name);
        TextView tv_prodInfo = holder.getView(R.id.tv_prodInfo);
        TextView tv_whid = holder.getView(R.id.tv_whid);
        TextView tv_stkid = holder.getView(R.id.tv_stkid);
        TextView tv_zt = holder.getView(R.id.tv_zt);
        TextView tv_wr = holder.getView(R.id.tv_wr);
        TextView tv_zy = holder.getView(R.id.tv_zy);
        TextView tv_kc = holder.getView(R.id.tv_kc);
        TextView tv_ky = holder.getView(R.id.tv_ky);
        TextView tv_sPrice = holder.getView(R.id.tv_sPrice);
        TextView tv_price = holder.getView(com.mj_library.R.id.tv_price);
        MyUILUtils.displayProdImage(item.getDefaultimage(), img_prod);
        tv_name.setText(item.getName());
        // Six fields are joined with two spaces each; plain string concatenation prints a null
        // field as the text null.
        tv_prodInfo.setText(item.getDrawingno()+"  "+item.getSpec()+"  "+item.featurecodes+"  "+item.getAddressname()+"  "+item.getFitcarname()+"  "+item.brandname);
        tv_whid.setText(item.getStorename());
        tv_stkid.setText(item.getStkid());
        tv_zt.setText(item.getOnlineqty());
        tv_wr.setText(item.getPurnotdepot());
        tv_zy.setText(item.getUsedforsell());
        tv_kc.setText(item.getFqty());
        tv_ky.setText(item.getCansale());
        // Both prices get the same fixed prefix character, and each value is appended as returned,
        // with no formatting.
        tv_sPrice.setText("\uffe5"+item.getLastsaleprice());
        tv_price.setText("\uffe5"+item.getSaleprice());
        // Both branches set visibility because row views are recycled; setting only VISIBLE would
        // leave the dot on a reused row whose new item is not selected.
        if(item.isSelect){
            vDotView.setVisibility(View.VISIBLE);
        }else {
            vDotView.setVisibility(View.GONE);
        }
        lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new presenter is created for each tap, and the analytics call runs after the
                // presenter call returns.
                new MarkHandAddDocnoPresenter().addHandDocno(context, item,vinAddMarkDocnoBean,iAddOrEditCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_Mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is closed before leaving, and the code goes through
                // StringUtil.parseEmpty before it is stored in the myBarCode extra.
                swipeLayout.close();
                Intent in = new Intent();
                in.putExtra("myBarCode", StringUtil.parseEmpty(item.getCode()));
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context,MarketCatActivity.class,in);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeLayout.close();
                // The target class is given both to the Intent and to startActivityDataWithIntent;
                // pag carries the fixed value 9_3 alongside the part code.
                Intent in = new Intent(context, AllStatisticsSearchActivity.class);
                in.putExtra("pag", "9_3");
                in.putExtra("code", StringUtil.parseEmpty(item.getCode()));
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, AllStatisticsSearchActivity.class, in);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_prodDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen is gated by a rights check using module and browse
                // codes from string resources. The success or failure callback decides what
                // happens, while the analytics call below runs whether or not the check passes.
                BaseActivity.checkUpdataMobileRight(context, ((BaseActivity)context).mUser, context.getResources().getString(R.string.basis_pei_module_code), context.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String rightCode) {
                        Intent detail = new Intent();
                        detail.putExtra("id", item.getProdid());
                        detail.putExtra("code", item.getCode());
                        MyAppUtils.startActivityDataWithIntent((BaseActivity) context, PartsDetailsActivity.class,detail);
                    }

                    @Override
                    public void failure(String failureCode) {
                        // failureCode is parsed as JSON into ReturnValue; when parsing yields
                        // null, the generic server error text is shown instead of the server's
                        // message.
                        ReturnValue returnValue = GsonUtil.getPerson(failureCode, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.server_error));
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Each bind starts the row closed, so a recycled view never shows the previous item's open
        // menu; the tag records which item the row now holds.
        swipeLayout.close();
        tv_Mark.setTag(item);
        // addSwipeListener runs on every bind, so if the layout keeps earlier listeners, each of
        // them holds the item it was made for. The identity check against the tag lets only the
        // currently bound item's listener change currentObject. Example: a row bound to A and then
        // to B has tag B, so opening it sets currentObject to B, not A.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout view) {
                // isShown requires this view and all its ancestors to be visible, so an open event
                // from a hidden or detached row does not mark an item.
                if(view.isShown()){
                    if (tv_Mark.getTag() == item) {
                        currentObject = item;
                    }
                }

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {}

            @Override
            public void onClose(SwipeLayout view) {
                if (tv_Mark.getTag() == item) {
                    currentObject = null;
                }
            }

            @Override
            public void onHandRelease(SwipeLayout view, float xvel, float yvel) {}

            @Override
            public void onUpdate(SwipeLayout view, int leftOffset, int topOffset) {}

            @Override
            public void onStartClose(SwipeLayout layout) {}
        });

        // Returning false leaves the touch unconsumed, so the row's click handler still runs. When
        // some row is open, the list gets a listener that reports its touches as handled while
        // currentObject is non-null. The refresh is posted rather than run here, so it happens
        // after this touch dispatch returns.
        lr_all.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(currentObject!=null){
                    rv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return currentObject != null;
                        }
                    });
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }else {
                    if (swipeLayout.isShown()) {
                        rv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return currentObject != null;
                            }
                        });
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });

    }

    /**
     * The no-argument constructor ties this handler to the looper of the thread that built the
     * adapter. Code 1 is the only message handled; it rebinds every row, and each convert call
     * closes that row's swipe layout.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }

    };

}
