/*
 * Shows a swipeable list of statements. Each row shows the name, state, number, amount, period and
 * creation date, and offers two actions. One opens the statement detail screen with the
 * statement's fields as Intent extras. The other asks the shared AccountStatementDialogModel to
 * send the statement as a message, reporting through the callback passed to the constructor. Both
 * handlers read imid, and the detail action also reads the customer id and name. These come only
 * from getTopParamt and stay null until it is called.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.account_statement.activity.DocnoStatementAccountInfoDialogActivity;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DocnoStatementAccountDialogAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    List<DocnoMoreTypeProdBean> mList;
    /**
     * Passed unchanged to the model on each send, so the send result reaches whoever built the
     * adapter.
     */
    AccountStatementDialogCallback.ISendBillMessageCallback iSendBillMessageCallback;
    public String imid;
    String customerid,customerName;

    public DocnoStatementAccountDialogAdapter(Context context, List<DocnoMoreTypeProdBean> data, AccountStatementDialogCallback.ISendBillMessageCallback iSendBillMessageCallback) {
        this.context = context;
        this.mList = data;
        this.iSendBillMessageCallback = iSendBillMessageCallback;
        accountStatementDialogModel = new AccountStatementDialogModel();
    }

    /**
     * Only stores the values and does not rebind. Click handlers read the fields when tapped, so a
     * later call also affects rows already on screen.
     */
    public void getTopParamt(String imid, String customerid, String customerName){
        this.imid = imid;
        this.customerid = customerid;
        this.customerName = customerName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_docnostatement_account, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DocnoMoreTypeProdBean docnoMoreTypeProdBean = mList.get(position);
        // These rows show statement fields (billname, statename, docno, amt); the bill fields used
        // by the other adapters are not used here.
        viewHolder.tv_title.setText(docnoMoreTypeProdBean.billname);
        viewHolder.tv_tag.setText(docnoMoreTypeProdBean.statename);
        viewHolder.tv_docno.setText(docnoMoreTypeProdBean.docno);
        viewHolder.tv_money.setText("￥" + docnoMoreTypeProdBean.amt);
        // The period is shown as the start and end strings joined by a hyphen, with no date
        // parsing.
        viewHolder.tv_interval.setText(docnoMoreTypeProdBean.startdate + "-" + docnoMoreTypeProdBean.enddate);
        viewHolder.tv_interval_only.setText(docnoMoreTypeProdBean.createdate);
        // A positive amount is shown in red, and zero or negative in green.
        if (MyIntegerUtils.parseDouble(docnoMoreTypeProdBean.amt) > 0) {
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.red_ff6666));
        } else {
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.green_17c295));
        }

        viewHolder.tv_lookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras carry the statement's id, number, source, state and period, plus imid and
                // the customer id and name set through getTopParamt.
                Intent intent = new Intent();
                intent.putExtra("imid", imid);
                intent.putExtra("mid", docnoMoreTypeProdBean.id);
                intent.putExtra("dzDocno", docnoMoreTypeProdBean.docno);
                intent.putExtra("source", docnoMoreTypeProdBean.source);
                intent.putExtra("customerid", customerid);
                intent.putExtra("customerName", customerName);
                intent.putExtra("statename", docnoMoreTypeProdBean.statename);
                intent.putExtra("startdate", docnoMoreTypeProdBean.startdate);
                intent.putExtra("enddate", docnoMoreTypeProdBean.enddate);
                // The cast requires the adapter to be built with a BaseActivity as its context;
                // any other Context throws ClassCastException on tap.
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, DocnoStatementAccountInfoDialogActivity.class, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the statement's source, id and bill type with the signed-in user's IM
                // account id and imid; the result goes to iSendBillMessageCallback.
                accountStatementDialogModel.getDebitBillActionSendBillMessage(context, docnoMoreTypeProdBean.source, docnoMoreTypeProdBean.id, docnoMoreTypeProdBean.billtype,
                        AppContext.getInstance().getUserBean().im_accountid, imid, iSendBillMessageCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // PullOut makes the hidden action view slide in with the row rather than sit underneath
        // it.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // When a row is fully open, the view with id lr_swipe plays a Tada animation lasting 500
        // ms after a 100 ms delay.
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                //当项目完全打开，开始播放动画
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        //设置仅仅打开一个，默认的作为只有最后打开的可以重新打开
        mItemManger.bindView(viewHolder.itemView, position);
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Created in the constructor and shared by every row's send action.
     */
    AccountStatementDialogModel accountStatementDialogModel;

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child view id is the SwipeLayout in each row.
        return R.id.swipe_refresh_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_send, tv_tag, tv_money, tv_interval_only;
        TextView  tv_interval, tv_docno;
        SwipeLayout swipeLayout;
        /**
         * A LinearLayout used as the tap target for opening the detail screen.
         */
        LinearLayout tv_lookInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_refresh_layout);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_lookInfo = itemView.findViewById(R.id.tv_lookInfo);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_interval = itemView.findViewById(R.id.tv_interval);
            tv_interval_only = itemView.findViewById(R.id.tv_interval_only);
            tv_send = itemView.findViewById(R.id.tv_send);
        }
    }


}
