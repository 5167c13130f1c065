/*
 * Binds a list of return documents, each element cast to DtPurReturn, to swipeable rows whose
 * hidden action buttons appear according to the permission tokens found in btnname. Each button
 * hands the row position to the host activity, adding a token such as "btnAudit" for audits and
 * deletion. The activity is reached only when the constructing Context is a
 * WareHouseProduceReturnActivity. The adapter and its rows share currentOpen: swipe callbacks set
 * and clear it, and a touch on a row body closes open menus, either by rebinding the whole list or
 * by closing that row alone.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.mymodle.DtPurReturn;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceReturnActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WareHouseProduceReturnAdapt extends BaseAdapter {

    Context context;
    List<Object> mList;
    /**
     * Position of the row whose swipe menu is open, or -1 when none is; set and cleared by the
     * swipe listeners in getView and checked by the row touch listener.
     */
    public int currentOpen = -1;
    /**
     * Null when the adapter is built from any other Context; every action callback checks it, so
     * such rows still close their menu but trigger nothing.
     */
    WareHouseProduceReturnActivity wareHouseProduceReturnActivity;


    public WareHouseProduceReturnAdapt(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof WareHouseProduceReturnActivity){
            this.wareHouseProduceReturnActivity = (WareHouseProduceReturnActivity) context;
        }
    }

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
        // The id is just the position, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        // A row view is inflated and its children looked up only once; recycled rows reuse the
        // Viewholder cached in the view tag.
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_warehouse_produce_retrun_item, null);
            viewholder.tv_time = converView.findViewById(R.id.time);
            viewholder.dianName = converView.findViewById(R.id.dianName);
            viewholder.money = converView.findViewById(R.id.money);
            viewholder.danHao = converView.findViewById(R.id.danHao);
            viewholder.renName = converView.findViewById(R.id.renName);
            viewholder.moneyState = converView.findViewById(R.id.moneyState);
            viewholder.tvDelete = converView.findViewById(R.id.tv_delete);
            viewholder.tv_dayin = converView.findViewById(R.id.tv_dayin);
            viewholder.vLineDY = converView.findViewById(R.id.vLineDY);
            viewholder.tvShareBtn = converView.findViewById(R.id.tvShareBtn);
            viewholder.tv_shushen = converView.findViewById(R.id.tv_shushen);
            viewholder.tv_jiashen = converView.findViewById(R.id.tv_jiashen);
            viewholder.tv_shenhe = converView.findViewById(R.id.tv_shenhe);
            viewholder.tv_status = converView.findViewById(R.id.tv_status);
            viewholder.ly_click = converView.findViewById(R.id.ly_click);
            viewholder.swipeLayout = converView.findViewById(R.id.swipe_refresh_layout);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        // A recycled row may still be open from the item it showed before, so it is closed before
        // rebinding; this is also what lets notifyDataSetChanged from the touch listener close
        // every visible menu.
        viewholder.swipeLayout.close();
        DtPurReturn dpr = (DtPurReturn) mList.get(position);
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        // Swiping starts disabled and is turned on only in the two branches below that have a
        // button to reveal.
        viewholder.swipeLayout.setSwipeEnabled(false);
        // btnname is matched with contains, so one string can grant several buttons, e.g.
        // "btnQtyAudit,btnDelete" shows quantity audit and delete and hides price audit and plain
        // audit, since "btnAudit" is not a substring of either.
        if (!StringUtil.isEmpty(dpr.btnname)) { // 有按钮权限时显示
            viewholder.swipeLayout.setSwipeEnabled(true);
            // Print and its divider need no token of their own and are shown for any non-empty
            // btnname.
            viewholder.tv_dayin.setVisibility(View.VISIBLE);
            viewholder.vLineDY.setVisibility(View.VISIBLE);
            // Handlers are reassigned on every bind so the captured position matches the item now
            // shown in this recycled row; each one closes the menu after delegating.
            viewholder.tv_dayin.setOnClickListener( v -> {//打印事件
                if(wareHouseProduceReturnActivity!=null){
                    wareHouseProduceReturnActivity.operationDocnoPrint(position);
                }
                swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            if (dpr.btnname.contains("btnQtyAudit")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tv_shushen.setVisibility(View.VISIBLE);
                viewholder.tv_shushen.setOnClickListener(new View.OnClickListener() { //数审
                    @Override
                    public void onClick(View v) {
                        if(wareHouseProduceReturnActivity!=null){
                            wareHouseProduceReturnActivity.operationDocno(position,"btnQtyAudit");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Hidden explicitly because a recycled row may still show the button granted to
                // its previous item.
                viewholder.tv_shushen.setVisibility(View.GONE);
            }
            if (dpr.btnname.contains("btnPriceAudit")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tv_jiashen.setVisibility(View.VISIBLE);
                viewholder.tv_jiashen.setOnClickListener(new View.OnClickListener() { //价审
                    @Override
                    public void onClick(View v) {
                        if(wareHouseProduceReturnActivity!=null){
                            wareHouseProduceReturnActivity.operationDocno(position,"btnPriceAudit");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewholder.tv_jiashen.setVisibility(View.GONE);
            }
            if (dpr.btnname.contains("btnAudit")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tv_shenhe.setVisibility(View.VISIBLE);
                viewholder.tv_shenhe.setOnClickListener(new View.OnClickListener() { //审核
                    @Override
                    public void onClick(View v) {
                        if(wareHouseProduceReturnActivity!=null){
                            wareHouseProduceReturnActivity.operationDocno(position,"btnAudit");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewholder.tv_shenhe.setVisibility(View.GONE);
            }
            if (dpr.btnname.contains("btnDelete")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tvDelete.setVisibility(View.VISIBLE);
                viewholder.tvDelete.setOnClickListener(new View.OnClickListener() { //删除
                    @Override
                    public void onClick(View v) {
                        if(wareHouseProduceReturnActivity!=null){
                            wareHouseProduceReturnActivity.operationDocno(position,"btnDelete");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewholder.tvDelete.setVisibility(View.GONE);
            }
        } else if (wareHouseProduceReturnActivity != null && StringUtil.isSame(wareHouseProduceReturnActivity.docState, "3")){// 无按钮权限且单据状态为3时只显示打印
            viewholder.swipeLayout.setSwipeEnabled(true);
            viewholder.tv_dayin.setVisibility(View.VISIBLE);
            viewholder.vLineDY.setVisibility(View.VISIBLE);
            // The other buttons are hidden here since a recycled row may carry them over from an
            // item with more permissions.
            viewholder.tvDelete.setVisibility(View.GONE);
            viewholder.tv_shenhe.setVisibility(View.GONE);
            viewholder.tv_jiashen.setVisibility(View.GONE);
            viewholder.tv_shushen.setVisibility(View.GONE);

            viewholder.tv_dayin.setOnClickListener( v -> {//打印事件
                if(wareHouseProduceReturnActivity!=null){
                    wareHouseProduceReturnActivity.operationDocnoPrint(position);
                }
                swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // State 0 shows stateName as a label and 1 hides it; any other value leaves the label as
        // the recycled row last had it.
        if (dpr.state == 0) {
            viewholder.tv_status.setVisibility(View.VISIBLE);
            viewholder.tv_status.setText(dpr.stateName);
        } else if (dpr.state == 1) {
            viewholder.tv_status.setVisibility(View.GONE);
        }

        //加显示内容
        if (dpr != null) {
            viewholder.dianName.setText(dpr.vendorname);
            viewholder.money.setText("￥" + StringUtil.exactValue(dpr.tlamt));
            viewholder.danHao.setText(dpr.docno);
            viewholder.renName.setText(dpr.empname);
            // Payment and delivery names are joined without a separator, and only paymentname is
            // passed through StringUtil.ifNull.
            viewholder.moneyState.setText(StringUtil.ifNull(dpr.paymentname) + dpr.delivername);
            viewholder.tv_time.setText(dpr.dates);

            // When the app-wide "isSelectPurPrice" value exists and equals "0", the amount set
            // above is overwritten with "***"; a missing value leaves the amount visible.
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                viewholder.money.setText("***");
            }

        }

        final TextView tvDelete = viewholder.tvDelete;
        // The delete view's tag holds the position this row now shows; a recycled row may still
        // carry swipe listeners registered for earlier positions, and each listener compares its
        // captured position with this tag so only the current one updates currentOpen.
        tvDelete.setTag(position);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Only a row that is on screen records itself as the open one.
                if (layout.isShown()) {
                    int tagPosition = (int) tvDelete.getTag();
                    if (tagPosition == position) {
                        currentOpen = position;
                    }
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

                // Clearing happens only when this listener belongs to the row's current position,
                // so a listener left from an earlier position does nothing.
                int tagPosition = (int) tvDelete.getTag();
                if (tagPosition == position) {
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

        // Sharing passes the document id and number with the activity's user to ComMethodHelper,
        // and does nothing without the host activity.
        viewholder.tvShareBtn.setOnClickListener(view -> {// 分享
            if (wareHouseProduceReturnActivity != null) {
                ComMethodHelper.getShareInfoAndShareFriend(wareHouseProduceReturnActivity, wareHouseProduceReturnActivity.mUser, dpr.id, dpr.docno);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Returns false, so the touch is not consumed and still reaches the row's normal handling.
        // If any menu is open the whole list is rebound, and the close at the top of getView shuts
        // every menu; otherwise only this row is closed, when it is shown.
        viewholder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (currentOpen != -1) {
                    if(wareHouseProduceReturnActivity!=null){
                        wareHouseProduceReturnActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()){
                        if(wareHouseProduceReturnActivity!=null){
                            wareHouseProduceReturnActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }

                return false;
            }
        });

        return converView;
    }

    /**
     * Caches one row's child views so findViewById runs only when the row is first inflated.
     */
    class Viewholder {
        TextView tv_time, dianName, money, danHao, renName, moneyState, tvDelete, tv_dayin,tvShareBtn, tv_shushen, tv_jiashen, tv_shenhe, tv_status;
        SwipeLayout swipeLayout;
        LinearLayout ly_click;
        View vLineDY;
    }
}
