/*
 * Renders account statement bills, each with a nested list of its products whose rows swipe open
 * to reveal a send action. The outer onBindViewHolder fills the bill header from mList and
 * reformats the date. It then builds a fresh inner MyAdapter for the row, handing it the bill's
 * listProds and its position. The inner adapter binds product rows into MyViewHolder. Its send
 * click combines the product's fields with the parent bill's fields, read from mList at the stored
 * position, and passes them to the shared AccountStatementDialogModel together with the current
 * user's IM account id and imid.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.DocnoMoreUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class StatementAccountInfoProdInfoAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Public, and passed to every product send action as the message target.
     */
    public String imid ;
    List<DocnoMoreTypeProdBean> mList;
    /**
     * One instance, reached by every inner adapter through the outer class and used by all product
     * send clicks.
     */
    AccountStatementDialogModel accountStatementDialogModel;

    public StatementAccountInfoProdInfoAdapter (Context context, String imid,
                                                List<DocnoMoreTypeProdBean> data
    ){
        this.context=context;
        this.imid=imid;
        this.mList=data;

        this.accountStatementDialogModel=new AccountStatementDialogModel();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_statement_account_prodinfo,parent,false);
        ViewHolder vh=new ViewHolder(v);
        return vh;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_money;
        TextView tv_docno;
        TextView tv_tag;
        TextView tv_interval_only;

        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_interval_only = itemView.findViewById(R.id.tv_interval_only);

            rv=itemView.findViewById(R.id.rv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        DocnoMoreTypeProdBean item=mList.get(position);

        viewHolder.tv_title.setText(DocnoMoreUtils.getDocnoType(item.billtype));
        // The raw amount string gets a currency sign prefix and no number formatting.
        viewHolder.tv_money.setText("\uffe5"+item.billamt);
        viewHolder.tv_docno.setText(item.billno);
        viewHolder.tv_tag.setVisibility(View.INVISIBLE);

        //时间转换
        try{
            String datestr;
            if (!StringUtil.isEmpty(item.dates)
                    &&StringUtil.isContain(item.dates,"/")){
                datestr= MyTimeUtils.dateToString(MyTimeUtils.stringToDate(item.dates,"MM/dd/yyyy HH:mm:ss"),"yyyy-MM-dd");
                viewHolder.tv_interval_only.setText(datestr);
            }else{
                datestr= MyTimeUtils.dateToString(MyTimeUtils.stringToDate(item.dates,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd");
                viewHolder.tv_interval_only.setText(datestr);
            }

        }catch (Exception e){
            viewHolder.tv_interval_only.setText(item.dates);
        }

        // Only a strictly positive amount is red; zero and negative amounts are green.
        if (MyIntegerUtils.parseDouble(item.billamt)>0){
            //应收
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.red_ff6666));
        }else {
            //应付 收款
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.green_17c295));
        }

        // With nested scrolling disabled, the inner list moves with the outer one instead of
        // scrolling on its own.
        viewHolder.rv.setNestedScrollingEnabled(false);
        viewHolder.rv.setHasFixedSize(true);
        viewHolder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // A new inner adapter and layout manager are created on every bind, so a recycled row
        // never keeps the previous bill's products.
        MyAdapter adapter=new MyAdapter();
        viewHolder.rv.setAdapter(adapter);

        // The position lets inner send clicks find this bill in mList.
        adapter.setData(item.listProds,position);

        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_refresh_layout;
    }

    class MyAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder>{
        /**
         * setData clears this list and copies the given products into it, so the caller's list
         * itself is not kept.
         */
        ArrayList<DocnoMoreTypeProdBean> data=new ArrayList<>();
        /**
         * Index into the outer mList of the bill these products belong to.
         */
        int positionParent;

        /**
         * A null list leaves the data empty, giving a nested list with no rows.
         */
        void setData(List<DocnoMoreTypeProdBean> data,int position){
            this.data.clear();
            if (data!=null){
                this.data.addAll(data);
            }
            //点击对账发送消息时，找寻到是哪个单据
            positionParent=position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(context).inflate(R.layout.item_statement_account_prodinfo_bottom,parent,false);
            MyViewHolder vh=new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DocnoMoreTypeProdBean item=data.get(position);
            MyViewHolder viewHolder=(MyViewHolder)holder;

            MyUILUtils.displayProdImage(item.defaultimage,viewHolder.img_title);//图片
            viewHolder.tv_title.setText(item.prodname);//名字
            viewHolder.tv_money.setText("\uffe5"+item.price);
            // Concatenating with an empty string turns qty into text before it is shown.
            viewHolder.tv_qty.setText(""+item.qty);
            // Joined with two spaces; a null field shows as the text "null" because of Java string
            // concatenation.
            viewHolder.tv_prodInfo.setText(item.prodcode+"  "+item.drawingno+"  "+item.prodarea);

            viewHolder.tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Product id, quantity and price come from this product; bill type, number,
                    // id, dates and amount come from mList at positionParent, read when the click
                    // happens.
                    accountStatementDialogModel.getDebitBillActionSendProductMessage(context,item.prodid,item.qty,item.price,
                            mList.get(positionParent).billtype,mList.get(positionParent).billno,
                            mList.get(positionParent).billid,mList.get(positionParent).dates,
                            mList.get(positionParent).billamt,
                            AppContext.getInstance().getUserBean().im_accountid,
                            imid,null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            // PullOut slides the send action in beside the product content while dragging.
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // Shakes the revealed action area briefly each time a product row opens.
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
                }
            });

            // Uses the inner adapter's own item manager, so open state is tracked per product row,
            // separately from the outer list.
            mItemManger.bindView(viewHolder.itemView, position);
        }
        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Every product row looks up its SwipeLayout by this one id.
            return R.id.swipe_refresh_layout;
        }
    }

    /**
     * Holds one product row; its swipeLayout is found by the same id that the inner
     * getSwipeLayoutResourceId returns.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;

        ImageView img_title;
        TextView tv_title;
        TextView tv_money;
        TextView tv_x;
        TextView tv_qty;

        TextView tv_prodInfo;

        TextView tv_send;

        public MyViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_refresh_layout);

            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_x = itemView.findViewById(R.id.tv_x);
            tv_qty = itemView.findViewById(R.id.tv_qty);

            tv_prodInfo = itemView.findViewById(R.id.tv_prodInfo);
            tv_send = itemView.findViewById(R.id.tv_send);
        }
    }

}
