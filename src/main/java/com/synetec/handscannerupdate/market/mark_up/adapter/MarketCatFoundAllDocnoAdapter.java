/*
 * Lists sales orders with swipe-to-reveal actions. Each row shows the customer, creator, document
 * number, date, payment, delivery and amount fields. The delete, to-quotation and audit buttons
 * call the shared DrawMarkModel with the row's ids and report back through iMarkDocnoToSQCallback;
 * share calls ComMethodHelper, and tapping the row opens MarketCatFoundUpdateActivity.
 * currentObject records which row's swipe layout is open. While it is set, touches on the list are
 * consumed, and a touch on a row posts a message that rebinds every row, which closes the open
 * one. The context is cast to BaseActivity for share and navigation, so it must be a BaseActivity.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MarketCatFoundAllDocnoAdapter extends BaseQuickAdapter<AllTrolleyModle, BaseViewHolder> implements LoadMoreModule {
    Context context;
    /**
     * The list that hosts the rows. Its touch listener is replaced from row touch handlers to
     * block touches while a row is open.
     */
    RecyclerView rv;
    /**
     * One model instance is shared by all rows and performs the delete, quotation and audit
     * requests.
     */
    DrawMarkModel drawMarkModel;
    DrawMarkCallback.IMarkDocnoToSQCallback iMarkDocnoToSQCallback;
    /**
     * The item whose swipe layout is open, or null when none is open. It is shared by every row
     * and by the list's touch listener.
     */
    Object currentObject = null;

    public MarketCatFoundAllDocnoAdapter(Context context, List<AllTrolleyModle> data, RecyclerView rv, DrawMarkCallback.IMarkDocnoToSQCallback iMarkDocnoToSQCallback) {
        super(R.layout.item_marketcatfound_alldocno, data);
        this.context = context;
        this.rv = rv;
        this.iMarkDocnoToSQCallback = iMarkDocnoToSQCallback;
        drawMarkModel = new DrawMarkModel();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AllTrolleyModle allTrolleyModle) {
        SwipeLayout swipeLayout = baseViewHolder.getView(R.id.swipe_refresh_layout);
        TextView tv_delDetail = baseViewHolder.findView(R.id.tv_delDetail);
        TextView tv_toQuotation = baseViewHolder.findView(R.id.tv_toQuotation);
        LinearLayout lr_all = baseViewHolder.findView(R.id.lr_all);
        TextView tv_name = baseViewHolder.findView(com.mj_library.R.id.tv_name);
        TextView tv_creatername = baseViewHolder.findView(R.id.tv_creatername);
        TextView tv_docno = baseViewHolder.findView(R.id.tv_docno);
        TextView tv_time = baseViewHolder.findView(R.id.tv_time);
        TextView tv_pay_type = baseViewHolder.findView(R.id.tv_pay_type);
        TextView tv_distribution = baseViewHolder.findView(R.id.tv_distribution);
        TextView rv_price = baseViewHolder.findView(R.id.rv_price);
        TextView tv_share = baseViewHolder.findView(R.id.tv_share);
        TextView tv_aduit = baseViewHolder.findView(R.id.tv_aduit);

        tv_name.setText(allTrolleyModle.getCustomername());
        tv_creatername.setText(allTrolleyModle.getCreatername());
        tv_docno.setText(allTrolleyModle.getDocno());
        tv_time.setText(allTrolleyModle.getDates());
        tv_pay_type.setText(allTrolleyModle.getPaymentname());
        tv_distribution.setText(allTrolleyModle.getDelivername());
        rv_price.setText(allTrolleyModle.getAutamt());

        // Reads an app-wide flag; when the flag is absent it stays false and the quotation button
        // is shown. Only the string "1" hides it.
        boolean isSaleStoreMinusQty = false;
        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null) {
            isSaleStoreMinusQty = StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1");
        }
        if(isSaleStoreMinusQty){
            tv_toQuotation.setVisibility(View.GONE);
        }else {
            tv_toQuotation.setVisibility(View.VISIBLE);
        }
        tv_delDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is made here. The list itself is not changed, so any removal
                // depends on what the callback does.
                drawMarkModel.deleteSaleOrder(context,allTrolleyModle.getId(),iMarkDocnoToSQCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_toQuotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawMarkModel.getToQuotation(context,allTrolleyModle.getId(),iMarkDocnoToSQCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to BaseActivity to get the activity and its mUser. A different
                // context type would throw ClassCastException.
                ComMethodHelper.getShareInfoAndShareFriend((BaseActivity) context, ((BaseActivity) context).mUser, allTrolleyModle.getId(), allTrolleyModle.getDocno());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_aduit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audit passes the customer id, order id and document number, plus two empty
                // strings for the remaining string arguments.
                drawMarkModel.auditDocno(context,allTrolleyModle.getCustomerid(), allTrolleyModle.getId(), allTrolleyModle.getDocno(),"", "",iMarkDocnoToSQCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the order id as "danId", the document number as
                // "danHao" and the customer id as "keId".
                Intent intent = new Intent();
                intent.putExtra("danId", allTrolleyModle.id);
                intent.putExtra("danHao", allTrolleyModle.getDocno());
                intent.putExtra("keId", allTrolleyModle.getCustomerid());
                MyAppUtils.startActivityDataWithIntent((BaseActivity)context, MarketCatFoundUpdateActivity.class,intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Every bind closes the swipe layout, so recycled rows never show as open. The refresh
        // posted through the handler relies on this to close an open row.
        swipeLayout.close();
        // Tagging the delete view with the bound item lets each swipe listener check whether the
        // row still shows its own item. A listener that captured a different item finds a
        // mismatching tag and does nothing.
        tv_delDetail.setTag(allTrolleyModle);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout arg0) {
            }

            @Override
            public void onStartClose(SwipeLayout arg0) {
            }

            @Override
            public void onOpen(SwipeLayout arg0) {
                // currentObject is set only while the row is shown on screen and the tag still
                // matches this listener's item.
                if (arg0.isShown()) {
                    Object del = tv_delDetail.getTag();
                    if (del != allTrolleyModle) {
                    } else {
                        currentObject = allTrolleyModle;
                    }
                }
            }

            @Override
            public void onHandRelease(SwipeLayout arg0, float arg1, float arg2) {
            }

            @Override
            public void onClose(SwipeLayout arg0) {
                // Clears currentObject only when the closing row still belongs to this listener's
                // item.
                Object del = tv_delDetail.getTag();
                if (del != allTrolleyModle) {
                } else {
                    currentObject = null;
                }
            }

            @Override
            public void onUpdate(SwipeLayout arg0, int arg1, int arg2) {
            }
        });

        lr_all.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // When some row is open, the list's touch listener is replaced with one that
                // consumes touches as long as currentObject is non-null. Message 1 then asks the
                // handler to rebind all rows.
                if (currentObject != null) {
                    rv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            if (currentObject != null) {
                                return true;
                            }
                            return false;
                        }
                    });
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    // When no row is recorded as open, a touch on a visible row installs the same
                    // blocking listener on the list and closes this row's swipe layout directly.
                    if (swipeLayout.isShown()) {
                        rv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View arg0, MotionEvent arg1) {
                                if (currentObject != null) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        swipeLayout.close();
                    }
                }
                // Returning false leaves the touch unconsumed, so the row's own click handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Bound to the looper of the thread that creates the adapter. Message 1 triggers a full
     * notifyDataSetChanged, and other message codes only reach the base handler.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };
}
