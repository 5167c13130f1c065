/*
 * Shows a list of batch records as swipeable rows. Each row has the batch, the stock location, two
 * quantities, an editable out-quantity and an editable target stock location, and per-row
 * TextWatchers write edits back into the bound bean. Row buttons set flags on the shared beans.
 * The PDA label marks only its own row's isScanStkidPDA and redraws every row. The scan icon marks
 * only its own row's isScanStkid and, once camera permission is granted, starts the capture screen
 * for request code 499. The check area toggles isCheck, and tapping a row's surface closes every
 * open swipe item.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MoveWhidBatchAdapter  extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The caller's list itself, not a copy: beans are edited in place by the watchers and click
     * handlers, so the caller sees every change.
     */
    List<InventoryQueryListBatchCodeBean> mList;
    public MoveWhidBatchAdapter(Context context, List<InventoryQueryListBatchCodeBean> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Must match the SwipeLayout id that ViewHolder looks up, so the swipe library can find the
     * swipe layout inside each row.
     */
    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe_refresh_layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_move_whid_batch, viewGroup, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        InventoryQueryListBatchCodeBean bean = mList.get(position);
        holder.tv_batch.setText(bean.batch);
        holder.tv_stkid.setText(bean.batchstkid);
        holder.tv_qty.setText(bean.batchcodenum);
        holder.tv_fqty.setText(bean.actualbatchcodenum);


        // A recycled holder still has the watcher of the bean it showed before. Removing it before
        // setText keeps this bean's value from being written into that earlier bean.
        if (holder.et_outNums.getTag()!=null && holder.et_outNums.getTag() instanceof TextWatcher){
            holder.et_outNums.removeTextChangedListener((TextWatcher) holder.et_outNums.getTag());
        }
        holder.et_outNums.setText(bean.outQty);
        // A new watcher is bound to this bean and kept in the view's tag, so the next bind of this
        // holder can detach it.
        MyTextOutQtyWatcherMessage myTextOutQtyWatcherMessage=new MyTextOutQtyWatcherMessage(bean);
        holder.et_outNums.addTextChangedListener(myTextOutQtyWatcherMessage);
        holder.et_outNums.setTag(myTextOutQtyWatcherMessage);

        if (holder.et_inStkid.getTag()!=null && holder.et_inStkid.getTag() instanceof TextWatcher){
            holder.et_inStkid.removeTextChangedListener((TextWatcher) holder.et_inStkid.getTag());
        }
        holder.et_inStkid.setText(bean.inStkid);
        MyTextInStkidWatcherMessage myTextInStkidWatcherMessage=new MyTextInStkidWatcherMessage(bean);
        holder.et_inStkid.addTextChangedListener(myTextInStkidWatcherMessage);
        holder.et_inStkid.setTag(myTextInStkidWatcherMessage);


        // Only the row chosen as the PDA scan target gets the highlighted border; every other row
        // gets the plain one.
        if (bean.isScanStkidPDA){
            holder.et_inStkid.setBackgroundResource(R.drawable.textround_juse_r4_bg_white);
        }else {
            holder.et_inStkid.setBackgroundResource(R.drawable.textround_linediver_bgwhite_r4);

        }
        holder.ck.setChecked(bean.isCheck);



        // The PDA label appears only on device models that StringUtil.isContain matches against
        // the listed strings, or whose model starts with "i6". The length check keeps substring(0,
        // 2) from throwing on a one-character model; for example, "i6310" shows the label and "X"
        // skips the prefix test.
        String model = android.os.Build.MODEL;
        if (StringUtil.isContain(model, "MT")
                || StringUtil.isContain(model, "NFT")
                || StringUtil.isContain(model, "HT380")
                || StringUtil.isContain(model, "EDA50")
                || StringUtil.isContain(model, "ZKC")
                || (model.length() >= 2 && "i6".equals(model.substring(0, 2)))){
            holder.tv_pda.setVisibility(View.VISIBLE);
        }else {
            holder.tv_pda.setVisibility(View.GONE);
        }
        holder.tv_pda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the single row set to true; every other
                // bean is set to false. notifyDataSetChanged then rebinds every row, so the
                // highlighted border moves to the tapped row.
                for (int i=0;i<mList.size();i++){
                    if (i==position){
                        mList.get(i).isScanStkidPDA =true ;
                    }else {
                        mList.get(i).isScanStkidPDA =false ;
                    }
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Just as with the PDA flag, only the tapped row keeps isScanStkid true, and this
                // happens before the permission check.
                for (int i=0;i<mList.size();i++){
                    if (i==position){
                        mList.get(i).isScanStkid =true ;
                    }else {
                        mList.get(i).isScanStkid =false ;
                    }
                }
                // A one-element array works as a mutable counter inside the anonymous listener.
                // Only the first onHasPermission call starts the capture screen, so a repeated
                // callback cannot open it twice.
                int sucessTP[] = {0};
                PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA},new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if(sucessTP[0] ==1){
                            Intent intent;
                            // The context must be a BaseActivity here, so the result for request
                            // code 499 comes back to that activity.
                            intent = new Intent(context,  MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);   //返回多条数据
                            ((BaseActivity)context).startActivityForResult(intent, 499);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the bean and the checkbox directly, with no rebind, so only this row
                // changes.
                bean.isCheck =  !bean.isCheck;
                holder.ck.setChecked(bean.isCheck);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });




        // PullOut slides the hidden action view in next to the surface as the row is swiped.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Plays the Tada animation on the revealed lr_swipe view each time a row opens.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row's main surface closes every swiped-open row.
                List<Integer> mOpenList = getOpenItems();
                for (int i = 0; i < mOpenList.size(); i++) {
                        closeItem(mOpenList.get(i));
                }
                final int locationInList = holder.getLayoutPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registers this holder and position with the library's item manager, which tracks each
        // row's open or closed state.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views once per inflated layout, so each bind skips repeated findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        SwipeLayout swipeLayout;
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_batch;
        TextView tv_stkid;
        TextView tv_qty;
        TextView tv_fqty;
        EditText et_outNums;
        EditText et_inStkid;
        ImageView img_scan;
        TextView tv_pda;
        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_refresh_layout);
            rl_ck =itemView.findViewById(R.id.rl_ck);
            ck =itemView.findViewById(R.id.ck);
            tv_batch=itemView.findViewById(R.id.tv_batch);
            tv_stkid=itemView.findViewById(R.id.tv_stkid);
            tv_qty=itemView.findViewById(R.id.tv_qty);
            tv_fqty=itemView.findViewById(R.id.tv_fqty);
            et_outNums=itemView.findViewById(R.id.et_outNums);
            et_inStkid=itemView.findViewById(R.id.et_inStkid);
            img_scan=itemView.findViewById(R.id.img_scan);
            tv_pda=itemView.findViewById(R.id.tv_pda);


        }
    }

    /**
     * Copies the text into the bean's inStkid after every edit. It is attached only after
     * onBindViewHolder calls setText, so the initial fill does not fire it.
     */
    public class MyTextInStkidWatcherMessage implements TextWatcher {
        InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean;
        public  MyTextInStkidWatcherMessage( InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean){
            this.inventoryQueryListBatchCodeBean=inventoryQueryListBatchCodeBean;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            inventoryQueryListBatchCodeBean.inStkid=s.toString();
        }
    }

    /**
     * Copies the text into the bean's outQty after every edit. It is attached after setText, just
     * as the stock-location watcher is.
     */
    public class MyTextOutQtyWatcherMessage implements TextWatcher {
        InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean;
        public  MyTextOutQtyWatcherMessage( InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean){
            this.inventoryQueryListBatchCodeBean=inventoryQueryListBatchCodeBean;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            inventoryQueryListBatchCodeBean.outQty=s.toString();
        }
    }



}
