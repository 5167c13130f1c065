/*
 * Lists business bills in swipeable rows, showing bill type, unpaid amount, bill number and a
 * reformatted date. Revealing a row plays a shake animation. The send action asks
 * AccountStatementDialogModel to send the bill as a message, using the user account id from
 * AppContext and the stored imid. The details action opens DocnoBusinessDocumentInfoDialogActivity
 * with the bean and imid. imid is not a constructor argument, so getTopParamt must be called
 * before rows are tapped, or null is passed on.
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
import com.synetec.android.common.utils.DocnoMoreUtils;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscannerupdate.account_statement.activity.DocnoBusinessDocumentInfoDialogActivity;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DocnoBusinessDocumentDialogAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    List<DocnoMoreTypeProdBean> mList;
    /**
     * Target IM id used by both row actions. It stays null until getTopParamt sets it.
     */
    public String imid;
    AccountStatementDialogCallback.ISendBillMessageCallback iSendBillMessageCallback;
    AccountStatementDialogModel accountStatementDialogModel;

    public DocnoBusinessDocumentDialogAdapter(Context context, List<DocnoMoreTypeProdBean> data,
                                              AccountStatementDialogCallback.ISendBillMessageCallback iSendBillMessageCallback) {
        this.context = context;
        mList = data;
        this.iSendBillMessageCallback = iSendBillMessageCallback;
        accountStatementDialogModel = new AccountStatementDialogModel();
    }

    /**
     * Stores the id that later send and details taps read. Because the click handlers read the
     * field when tapped rather than when bound, calling this again affects every row.
     */
    public void getTopParamt(String imid){
        this.imid = imid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_document, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder holder1 = (ViewHolder) holder;

        DocnoMoreTypeProdBean docnoMoreTypeProdBean = mList.get(position);

        // DocnoMoreUtils turns the bill type into display text. The amount is shown as a yuan sign
        // followed by the raw unpaidamt string, with no number formatting.
        holder1.tv_title.setText(DocnoMoreUtils.getDocnoType(docnoMoreTypeProdBean.billtype));//类型
        holder1.tv_money.setText("￥" + docnoMoreTypeProdBean.unpaidamt);//未付金额
        holder1.tv_docno.setText(docnoMoreTypeProdBean.billdocno);//单号

        //时间：MM/dd/yyyy HH:mm:ss 转为 yyyy-MM-dd HH:mm:ss
        holder1.tv_tag.setVisibility(View.INVISIBLE);
        // The tag view is always hidden. The date string is parsed in month/day/year order and
        // rewritten as year-month-day, keeping the time. Any exception during that conversion
        // leaves the date blank instead of failing the bind.
        try {
            String na = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(docnoMoreTypeProdBean.dates, "MM/dd/yyyy HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            holder1.tv_interval_only.setText(na);
        } catch (Exception e) {
            holder1.tv_interval_only.setText("");
        }

        //未付金额大于0显示红色，否则绿色
        if (MyIntegerUtils.parseDouble(docnoMoreTypeProdBean.unpaidamt) > 0) {
            holder1.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.red_ff6666));
        } else {
            holder1.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.green_17c295));
        }

        //发送
        holder1.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The second argument is always an empty string. The sender id comes from
                // AppContext's user bean, imid is read at tap time, and the result is reported
                // through iSendBillMessageCallback.
                accountStatementDialogModel.getDebitBillActionSendBillMessage(context, "", docnoMoreTypeProdBean.billid, docnoMoreTypeProdBean.billtype,
                        AppContext.getInstance().getUserBean().im_accountid, imid, iSendBillMessageCallback);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //查看详情
        holder1.tv_lookInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Context must be a BaseActivity for this cast. The whole bean goes into the
                // intent under "docnoMoreTypeProdBean", together with imid as it stands at tap
                // time.
                Intent it = new Intent();
                it.putExtra("docnoMoreTypeProdBean", docnoMoreTypeProdBean);
                it.putExtra("imid", imid);
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, DocnoBusinessDocumentInfoDialogActivity.class, it);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //动画效果
        holder1.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Same reveal effect as the quick-reply list: PullOut mode, then a 500 ms Tada on lr_swipe
        // after a 100 ms delay.
        holder1.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                int delayTime = 100;
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(delayTime)
                        .playOn(layout.findViewById(R.id.lr_swipe));
            }
        });

        // Lets the inherited item manager track this row's open state by position.
        mItemManger.bindView(holder1.itemView, position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_refresh_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView tv_title, tv_tag, tv_docno, tv_money, tv_interval_only, tv_send;
        LinearLayout tv_lookInfo;

        public ViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            tv_title = (TextView) itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_docno = (TextView) itemView.findViewById(R.id.tv_docno);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_interval_only = (TextView) itemView.findViewById(R.id.tv_interval_only);
            tv_send = (TextView) itemView.findViewById(R.id.tv_send);
            tv_lookInfo = (LinearLayout) itemView.findViewById(R.id.tv_lookInfo);
        }
    }

}
