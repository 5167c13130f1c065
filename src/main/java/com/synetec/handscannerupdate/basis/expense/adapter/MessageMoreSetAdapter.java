/*
 * Lists message recipients as MessageMoreSetBean rows of item_message_more_set, each showing
 * recipientname with an x image that deletes that recipient. A tap on img_x asks
 * MessageMoreSetModel to delete the group recipient by recipientid; only when the model calls back
 * sucess does the adapter drop that bean from the shared list and redraw every row. Context, list
 * and model all come from the constructor and are held by reference, so the removal also changes
 * the caller's list.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.expense.bean.MessageMoreSetBean;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.synetec.handscannerupdate.basis.expense.mvp.MessageMoreSetModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/*
* 其他人 快速查看消息  更多设置 Adapter
 */
public class MessageMoreSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<MessageMoreSetBean> mList;
    /**
     * Called on each x tap to delete a recipient; it must not be null when a row is clicked.
     */
    MessageMoreSetModel messageMoreSetModel;

    public MessageMoreSetAdapter(Context context, List<MessageMoreSetBean> mList, MessageMoreSetModel messageMoreSetModel) {
        this.context = context;
        this.mList = mList;
        this.messageMoreSetModel = messageMoreSetModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_more_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MessageMoreSetBean messageMoreSetBean = mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_man.setText(messageMoreSetBean.recipientname);
        // A new listener is set on every bind, replacing the one a recycled holder carried, so a
        // tap always acts on the bean captured for this bind.
        viewHolder.img_x.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //删除接收人
                                                    messageMoreSetModel.getGroupChatRobotActionDeleteGroupRecipient(context, "0", messageMoreSetBean.recipientid, new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
                                                        @Override
                                                        public void sucess() {
                                                            // Removal is by object, not by position, so the
                                                            // right bean goes even if positions shifted since
                                                            // the bind. MessageMoreSetBean does not override
                                                            // equals, so the match is by identity; if the bean
                                                            // is already gone, the list stays unchanged.
                                                            mList.remove( messageMoreSetBean);
                                                            // Redraws all rows with no removal animation, which
                                                            // also re-binds listeners to the new positions.
                                                            notifyDataSetChanged();
                                                        }

                                                        @Override
                                                        public void failue() {

                                                        }
                                                    });
                                                    // Reports the click to the Sensors Data auto-track
                                                    // helper; it runs as soon as the delete request is
                                                    // started, not after the result.
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            }
        );


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_man;
        ImageView img_x;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_man = (TextView) itemView.findViewById(R.id.tv_man);
            img_x = (ImageView) itemView.findViewById(R.id.img_x);


        }
    }
}
