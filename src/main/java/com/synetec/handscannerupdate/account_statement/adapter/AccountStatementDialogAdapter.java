/*
 * Lists saved quick-reply messages in swipeable rows, one message per row. Swiping a row open
 * plays a shake animation and reveals two actions. Adding a message posts it on the default
 * EventBus, dismisses the shared replies popup when it is showing, and finishes the hosting
 * activity. Deleting passes the message id and the add callback to AccountStatementDialogModel and
 * closes every open row. The swipe item manager inherited from RecyclerSwipeAdapter tracks which
 * rows are open.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.app.Activity;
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
import com.synetec.android.common.event.AutomaticChatEvent;
import com.synetec.android.common.utils.PopupMoreWindowUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.account_statement.bean.AccountStatementDialogBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountStatementDialogAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    public String imid;
    List<AccountStatementDialogBean> mList;
    AccountStatementDialogCallback.IAccountStatementAddCallback iAccountStatementAddCallback;
    /**
     * Created once per adapter and shared by all rows to issue delete requests.
     */
    AccountStatementDialogModel accountStatementDialogModel;

    public AccountStatementDialogAdapter(Context context, String imid, List<AccountStatementDialogBean> data
            , AccountStatementDialogCallback.IAccountStatementAddCallback iAccountStatementAddCallback) {
        this.context = context;
        this.imid=imid;
        mList = data;
        this.iAccountStatementAddCallback = iAccountStatementAddCallback;
        accountStatementDialogModel = new AccountStatementDialogModel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_statement_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder1;

        AccountStatementDialogBean accountStatementDialogBean = mList.get(position);

        viewHolder.tv_docno.setText(accountStatementDialogBean.message);

        //添加为快捷回复
        viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The posted text is read back from tv_docno, which is the message just bound.
                // Context must be an Activity, since it is cast for the isFinishing check and for
                // finish(). The popup is dismissed only when it exists, is showing and the
                // activity is not finishing; the activity is then closed either way.
                EventBus.getDefault().post(new AutomaticChatEvent(viewHolder.tv_docno.getText().toString()));

                //如果pop显示，就取消
                if (PopupMoreWindowUtils.getInstence().popupWindowRepliesV != null && PopupMoreWindowUtils.getInstence().popupWindowRepliesV.isShowing() && !((Activity) context).isFinishing()) {
                    PopupMoreWindowUtils.getInstence().popupWindowRepliesV.dismiss();
                }

                ((Activity) context).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //删除，并关闭已展开的条目
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete request carries the bound bean's id and reports through
                // iAccountStatementAddCallback. This method does not touch mList.
                accountStatementDialogModel.getCustomerActionDeleteCustomerMessage(context, accountStatementDialogBean.id, iAccountStatementAddCallback);

                // Closes every row the swipe item manager reports as open, so no revealed action
                // buttons stay out after a delete.
                List<Integer> list = getOpenItems();
                for (int i = 0; i < list.size(); i++) {
                    closeItem(list.get(i));
                }
                viewHolder.getLayoutPosition();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //动画效果
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // In PullOut mode the hidden actions slide in alongside the surface. When a row opens, its
        // lr_swipe view plays a Tada animation for 500 ms after a 100 ms delay.
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                int delayTime = 100;
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(delayTime)
                        .playOn(layout.findViewById(R.id.lr_swipe));
            }
        });

        // Registers this row's view and position with the inherited item manager, which is what
        // getOpenItems and closeItem work from.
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

    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView tv_docno, tv_add,tv_del;

        public ViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);

            tv_docno = (TextView) itemView.findViewById(R.id.tv_docno);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }

}
