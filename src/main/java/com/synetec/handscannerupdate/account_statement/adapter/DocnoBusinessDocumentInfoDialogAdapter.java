/*
 * Shows a two-level swipeable list: each outer row is one bill (type label, unpaid amount, bill
 * number, date), and it holds a nested list of that bill's products. On each bind the outer
 * adapter builds a new inner adapter and hands it the bill's product list and row position. The
 * inner adapter keeps that position so its send button can look up the parent bill in the outer
 * list. Both levels reach the outer instance's context, imid, list and one shared
 * AccountStatementDialogModel. Each level registers its rows with the swipe library's item
 * manager.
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

public class DocnoBusinessDocumentInfoDialogAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    String imid;
    /**
     * Kept by reference, not copied, so the positions used by both adapters index straight into
     * the caller's list.
     */
    List<DocnoMoreTypeProdBean> mList;

    public DocnoBusinessDocumentInfoDialogAdapter(Context context, String imid, List<DocnoMoreTypeProdBean> data) {
        this.context = context;
        this.imid = imid;
        this.mList = data;
        // Built once here because every inner adapter's send click goes through this same model
        // instance (field declared further down).
        accountStatementDialogModel = new AccountStatementDialogModel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_statement_account_prodinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DocnoMoreTypeProdBean docnoMoreTypeProdBean = mList.get(position);
        viewHolder.tv_title.setText(DocnoMoreUtils.getDocnoType(docnoMoreTypeProdBean.billtype));
        // The unpaid amount is shown as its raw string after the currency sign, with no number
        // formatting.
        viewHolder.tv_money.setText("￥" + docnoMoreTypeProdBean.unpaidamt);
        viewHolder.tv_docno.setText(docnoMoreTypeProdBean.billdocno);
        // INVISIBLE rather than GONE, so the tag keeps its space in the row layout.
        viewHolder.tv_tag.setVisibility(View.INVISIBLE);
        try {
            // The input pattern is chosen by whether the value has a slash. A value with "/" is
            // read as month/day/year plus time; anything else is read as year-month-day plus time.
            // Both print as year-month-day only, dropping the time.
            if (!StringUtil.isEmpty(docnoMoreTypeProdBean.dates) && StringUtil.isContain(docnoMoreTypeProdBean.dates, "/")) {
                String temp = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(docnoMoreTypeProdBean.dates, "MM/dd/yyyy HH:mm:ss"), "yyyy-MM-dd");
                viewHolder.tv_interval_only.setText(temp);
            } else {
                String temp = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(docnoMoreTypeProdBean.dates, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                viewHolder.tv_interval_only.setText(temp);
            }
        } catch (Exception e) {
            // If parsing or formatting throws, the raw date string is shown as it came.
            viewHolder.tv_interval_only.setText(docnoMoreTypeProdBean.dates);
        }
        // A positive unpaid amount is shown in red, and zero or negative in green.
        if (MyIntegerUtils.parseDouble(docnoMoreTypeProdBean.unpaidamt) > 0) {
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.red_ff6666));
        } else {
            viewHolder.tv_money.setTextColor(context.getResources().getColor(com.mj_library.R.color.green_17c295));
        }

        // The nested list does not scroll on its own; the outer list does all the scrolling.
        viewHolder.rv.setNestedScrollingEnabled(false);
        viewHolder.rv.setHasFixedSize(true);
        viewHolder.rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // A new inner adapter per bind, so a recycled row never keeps the previous bill's products
        // or parent position.
        MyAdapter myAdapter = new MyAdapter();
        viewHolder.rv.setAdapter(myAdapter);
        myAdapter.setData(docnoMoreTypeProdBean.listProds, position);
        //设置仅仅打开一个，默认的作为只有最后打开的可以重新打开
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child view id is the SwipeLayout; the inner adapter
        // returns the same id for its rows.
        return R.id.swipe_refresh_layout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,  tv_money, tv_docno, tv_tag, tv_interval_only;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_interval_only = itemView.findViewById(R.id.tv_interval_only);
            rv = itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Non-static inner class, so it reads the outer adapter's context, imid, mList and shared
     * model directly.
     */
    class MyAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
        ArrayList<DocnoMoreTypeProdBean> data = new ArrayList();

        /**
         * Replaces the contents instead of keeping the caller's list; a null list leaves it empty.
         * It does not notify the RecyclerView itself.
         */
        void setData(List<DocnoMoreTypeProdBean> list, int position) {
            this.data.clear();
            if (list != null) this.data.addAll(list);
            positionParent = position;
        }

        /**
         * Index into the outer mList of the bill these products belong to, as it was at the last
         * outer bind.
         */
        int positionParent;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_statement_account_prodinfo_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final DocnoMoreTypeProdBean docnoMoreTypeProdBean = data.get(position);
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            MyUILUtils.displayProdImage(docnoMoreTypeProdBean.defaultimage, viewHolder.img_title);
            viewHolder.tv_title.setText(docnoMoreTypeProdBean.prodname);
            viewHolder.tv_money.setText("￥" + docnoMoreTypeProdBean.price);
            // Concatenated with an empty string so the quantity goes to setText as text.
            viewHolder.tv_qty.setText("" + docnoMoreTypeProdBean.qty);
            // Product code, drawing number and area on one line, separated by two spaces.
            viewHolder.tv_prodInfo.setText(docnoMoreTypeProdBean.prodcode + "  " + docnoMoreTypeProdBean.drawingno + "  " + docnoMoreTypeProdBean.prodarea);
            viewHolder.tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends this product's id, qty and price with the parent bill's type, number,
                    // id, date and unpaid amount, plus the signed-in user's IM account id and
                    // imid. The callback is null, so no result comes back to this adapter.
                    accountStatementDialogModel.getDebitBillActionSendProductMessage(context, docnoMoreTypeProdBean.prodid, docnoMoreTypeProdBean.qty, docnoMoreTypeProdBean.price,
                            mList.get(positionParent).billtype, mList.get(positionParent).billdocno, mList.get(positionParent).billid, mList.get(positionParent).dates,
                            mList.get(positionParent).unpaidamt, AppContext.getInstance().getUserBean().im_accountid, imid, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // PullOut makes the hidden action view slide in with the row rather than sit
            // underneath it.
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // When a row is fully open, the view with id lr_swipe plays a Tada animation lasting
            // 500 ms after a 100 ms delay.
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
            return data.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_refresh_layout;
        }
    }

    /**
     * Shared by the outer and every inner adapter; created in the outer constructor.
     */
    AccountStatementDialogModel accountStatementDialogModel;

    /**
     * Views for one product row, looked up once per created row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_send, tv_money, tv_qty, tv_x, tv_prodInfo;
        ImageView img_title;
        SwipeLayout swipeLayout;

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
