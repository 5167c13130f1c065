/*
 * Renders the bills of an account statement as a swipeable list. Each row shows the bill type,
 * amount, bill number and date, and swiping it reveals send and delete actions. onCreateViewHolder
 * inflates a row and onBindViewHolder fills it from mList by position and wires its clicks. A send
 * click goes through AccountStatementDialogModel with the current user's IM account id and imid,
 * and a delete click goes to the supplied callback. Either click then closes every open row, using
 * the open state the swipe library's item manager tracks through bindView and
 * getSwipeLayoutResourceId.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.DocnoMoreUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 办单详情
 */
public class StatementAccountInfoDocnoInfoAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and to read the colours applied to the amount text.
     */
    Context context;
    /**
     * Passed unchanged to the model as the target of each send action, alongside the current
     * user's IM account id.
     */
    String imid;
    /**
     * May be null; a delete click then only closes the open rows.
     */
    AccountStatementDialogCallback.IDeleteDebitBillDetailCallback iDeleteDebitBillDetailCallback;
    List<DocnoMoreTypeProdBean> mList;
    /**
     * Created once in the constructor and shared by every row's send click.
     */
    AccountStatementDialogModel accountStatementDialogModel;
    /**
     * Compared against four fixed status names to decide whether rows offer delete; a row shows
     * delete for any other value.
     */
    String statename;//对账状态

    /**
     * The list is kept by reference, so changes the caller makes to it show once the adapter is
     * notified.
     */
    public StatementAccountInfoDocnoInfoAdapter(Context context, String imid, List<DocnoMoreTypeProdBean> data,
                                                String statename,
                                                AccountStatementDialogCallback.IDeleteDebitBillDetailCallback iDeleteDebitBillDetailCallback
    ){
        this.context=context;
        this.imid=imid;
        this.mList=data;
        this.statename=statename;
        this.iDeleteDebitBillDetailCallback=iDeleteDebitBillDetailCallback;
        accountStatementDialogModel=new AccountStatementDialogModel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_statement_account_docnoinfo,parent,false);
        ViewHolder vh=new ViewHolder(v);
        return vh;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView tv_del;
        TextView tv_send;

        TextView tv_title;
        TextView tv_money;
        TextView tv_docno;
        TextView tv_tag;
        TextView tv_interval_only;
        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_refresh_layout);
            tv_del = itemView.findViewById(R.id.tv_del);
            tv_send = itemView.findViewById(R.id.tv_send);

            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_interval_only = itemView.findViewById(R.id.tv_interval_only);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        DocnoMoreTypeProdBean item=mList.get(position);

        viewHolder.tv_title.setText(DocnoMoreUtils.getDocnoType(item.billtype));
        // Prefixes the raw amount string with a currency sign; no number formatting is applied, so
        // the text shows exactly as the bean holds it.
        viewHolder.tv_money.setText("\uffe5"+item.billamt);
        viewHolder.tv_docno.setText(item.billno);
        viewHolder.tv_tag.setVisibility(View.INVISIBLE);
        viewHolder.tv_interval_only.setText(item.dates);

        // Only a strictly positive amount turns red; for example "12.5" is red while "0" and "-3"
        // are green.
        if (MyIntegerUtils.parseDouble(item.billamt)>0){
            //应收
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.red_ff6666));
        }else {
            //应付 收款
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.green_17c295));
        }

        //待付款、部分付款、已付款、已取消 没有-删除
        if (StringUtil.isSame(statename,"待付款")
                ||StringUtil.isSame(statename,"部分付款")
                ||StringUtil.isSame(statename,"已付款")
                ||StringUtil.isSame(statename,"已取消")){
            // GONE rather than INVISIBLE, so the delete view takes no space in the row.
            viewHolder.tv_del.setVisibility(View.GONE);
        }else{
            viewHolder.tv_del.setVisibility(View.VISIBLE);
        }

        //发送
        viewHolder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountStatementDialogModel.getDebitBillActionSendBillMessage(context,"",item.billid,item.billtype,
                        AppContext.getInstance().getUserBean().im_accountid,
                        imid,null);
                //关闭已打开的Item
                List<Integer>openItems=getOpenItems();
                // Closes every open row, not only this one, so no menu stays open after the
                // action.
                for (int i=0;i<openItems.size();i++){
                    closeItem(openItems.get(i));
                }
                viewHolder.getLayoutPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //删除
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This adapter removes nothing from mList itself; the row stays until the list is
                // changed and the adapter notified.
                if (iDeleteDebitBillDetailCallback!=null){
                    iDeleteDebitBillDetailCallback.deleteDebitBillDetail(item);
                }
                //关闭已打开的Item
                List<Integer>openItems=getOpenItems();
                for (int i=0;i<openItems.size();i++){
                    closeItem(openItems.get(i));
                }
                viewHolder.getLayoutPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // PullOut slides the hidden actions in beside the row content as it is dragged.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Plays a short shake on the revealed action area each time a row finishes
                // opening.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });

        // Registers the row with the swipe library's item manager so its open or closed state
        // follows the position, which getOpenItems and closeItem rely on.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Same id for every position; the item manager finds the SwipeLayout in each row by this
        // id.
        return R.id.swipe_refresh_layout;
    }
}
