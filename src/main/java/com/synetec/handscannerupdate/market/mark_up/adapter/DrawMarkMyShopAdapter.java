/*
 * Fills the same swipeable row layout as the inventory list, but shows name and code together and
 * hides the mark and purchase buttons, which leaves the part detail button as the only action
 * behind the swipe. A row tap passes the item, the shared VinAddMarkDocnoBean and the callback to
 * MarkHandAddDocnoPresenter.addHandDocno. currentObject, shared by all rows, holds the item whose
 * swipe is open and is kept current by the swipe listeners. A touch on any row while it is set
 * posts a message whose handler refreshes the whole list, so the rows are rebound closed.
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
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkHandAddDocnoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DrawMarkMyShopAdapter extends BaseQuickAdapter<ZiYouPeiModle, BaseViewHolder> implements LoadMoreModule {

    /**
     * Must be a BaseActivity, because the detail handler casts it to read mUser and to start the
     * detail screen.
     */
    Context context;

    RecyclerView rv;
    /**
     * Open row's item or null, one value for all rows; row touches read it to choose between
     * refreshing the list and closing the touched row.
     */
    Object currentObject=null;
    /**
     * Handed, together with the bean below, to the presenter on each row tap and not otherwise
     * used here.
     */
    DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    /**
     * Rows use item_draw_mark_my_shop_only; rv receives the touch listener installed from row
     * touches.
     */
    public DrawMarkMyShopAdapter(Context context, List<ZiYouPeiModle> listDatas, RecyclerView rv, VinAddMarkDocnoBean vinAddMarkDocnoBean, DrawMarkCallback.IAddOrEditCallback iAddOrEditCallback) {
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
        // The detail, mark and purchase views are looked up with findView; mark and purchase are
        // only hidden below and get no listeners here.
        TextView tv_prodDetailView = holder.findView(R.id.tv_prodDetail);
        TextView tv_MarkView = holder.findView(R.id.tv_Mark);
        TextView tv_purchaseView = holder.findView(R.id.tv_purchase);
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
        // The code follows the name after two spaces, and concatenation shows a null name or code
        // as null.
        tv_name.setText(item.getName()+"  "+ item.getCode());
        tv_prodInfo.setText(item.getDrawingno()+"  "+item.getSpec()+"  "+item.featurecodes+"  "+item.getAddressname()+"  "+item.getFitcarname()+"  "+item.brandname);
        tv_whid.setText(item.getStorename());
        tv_stkid.setText(item.getStkid());
        tv_zt.setText(item.getOnlineqty());
        tv_wr.setText(item.getPurnotdepot());
        tv_zy.setText(item.getUsedforsell());
        tv_kc.setText(item.getFqty());
        tv_ky.setText(item.getCansale());
        tv_sPrice.setText("\uffe5"+item.getLastsaleprice());
        tv_price.setText("\uffe5"+item.getSaleprice());
        // Visibility is set in both branches so that a recycled row loses a dot left by its
        // previous item.
        if(item.isSelect){
            vDotView.setVisibility(View.VISIBLE);
        }else {
            vDotView.setVisibility(View.GONE);
        }
        // GONE rather than INVISIBLE, so the two hidden buttons take no space in the swipe area.
        tv_MarkView.setVisibility(View.GONE);
        tv_purchaseView.setVisibility(View.GONE);
        lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MarkHandAddDocnoPresenter().addHandDocno(context, item,vinAddMarkDocnoBean,iAddOrEditCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_prodDetailView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The detail screen opens only from the success callback of the rights check; the
                // analytics call after it runs either way.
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
                        // A failure text that does not parse into ReturnValue falls back to the
                        // generic server error message.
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

        // The row is closed on every bind. The tag goes on the detail view, which is the one swipe
        // button left visible, and the swipe listener compares against it.
        swipeLayout.close();
        tv_prodDetailView.setTag(item);
        // Because a fresh listener is added on each bind, the tag identity check keeps listeners
        // made for earlier items from changing currentObject. Example: a row moved from item A to
        // item B has tag B, so only B's listener acts.
        SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout view) {
                // An open event counts only when the row and its ancestors are visible.
                if(view.isShown()){
                    if (tv_prodDetailView.getTag() == item) {
                        currentObject = item;
                    }
                }

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {}

            @Override
            public void onClose(SwipeLayout view) {
                if (tv_prodDetailView.getTag() == item) {
                    currentObject = null;
                }
            }

            @Override
            public void onHandRelease(SwipeLayout view, float xvel, float yvel) {}

            @Override
            public void onUpdate(SwipeLayout view, int leftOffset, int topOffset) {}

            @Override
            public void onStartClose(SwipeLayout layout) {}
        };
        swipeLayout.addSwipeListener(swipeListener);

        // false keeps the touch available to the row's click. If a row is open, the list is made
        // to treat its touches as handled while currentObject stays set, and the refresh is queued
        // so it runs after this dispatch.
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
     * Runs on the looper of the thread that created the adapter; what 1 rebinds all rows, and the
     * close call in convert shuts each swipe layout.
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
