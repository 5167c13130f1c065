/*
 * Shows the users assigned to one approval-flow step as a RecyclerView row list, each row with an
 * avatar, a name, an optional delete icon and a tv_quote marker whose look depends on
 * approvemethod. The constructor keeps the caller's mList reference, so deleting a row removes the
 * user from that same list and then reports it through iFormClick.delUser. When allowappend is
 * "1", the last row carries an add icon that opens one of two pickers for result. A
 * FlowAssignUserActivity picker uses request code 104; a BookListAddGroupUpdateActivity picker
 * uses request code 102; the hosting BaseActivity receives the result. Because both pickers cast
 * context to BaseActivity, the adapter must be built with such an activity.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FlowAssignUserActivity;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.first.book.activity.BookListAddGroupUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are driven by mList; allowappend and approvemethod apply to every row alike, and
 * fromAddParentBean supplies the pick list for the add action.
 */
public class FlowUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<FromAddBean> mList;
    Context context;
    String allowappend;
    String approvemethod;
    String range;
    FromAddBean fromAddParentBean;
    ExamineCallback.IFormClick iFormClick;
    /**
     * Stores references only, so the list the caller passes in is the same object that the delete
     * click mutates.
     */
    public  FlowUserAdapter(Context context, FromAddBean fromAddParentBean, List<FromAddBean> mList, String allowappend, String approvemethod,String range, ExamineCallback.IFormClick iFormClick){
        this.context = context;
        this.fromAddParentBean = fromAddParentBean;
        this.mList = mList;
        this.allowappend = allowappend;
        this.approvemethod = approvemethod;
        this.range = range;
        this.iFormClick = iFormClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_user, parent, false);
        return new ViewHolder( view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final   FromAddBean bean = mList.get(position);
        ViewHolder  viewHolder = (ViewHolder) holder;
        MyUILUtils.displayChatImage(bean.facadeUrl, viewHolder.img_title);
        viewHolder.tv_userName.setText( bean.username);
        // Both icons are reset to GONE first because a recycled holder keeps the visibility it had
        // for its previous row.
        viewHolder.img_del.setVisibility(View.GONE);
        viewHolder.img_add.setVisibility(View.GONE);
        // Any locked value other than "1" leaves the user removable; locked users show no delete
        // icon.
        if (!StringUtil.isSame(bean.locked, "1")) {
            viewHolder.img_del.setVisibility(View.VISIBLE);
        }

        // With appending allowed, the last row turns into the add button: its icon shows and
        // lr_all is hidden. With 3 entries, positions 0 and 1 show lr_all and position 2 shows
        // only img_add. tv_quote stays visible on every row in this mode.
        if (StringUtil.isSame(allowappend, "1")) {
            if (position == mList.size() - 1) {
                viewHolder.img_add.setVisibility(View.VISIBLE);
                viewHolder.lr_all.setVisibility(View.GONE);
            } else {
                viewHolder.img_add.setVisibility(View.GONE);
                viewHolder.lr_all.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_quote.setVisibility(View.VISIBLE);
        } else {
            // Without appending, every row shows lr_all and only the last row hides tv_quote, so
            // the marker appears between users: 3 users give markers after positions 0 and 1.
            viewHolder.img_add.setVisibility(View.GONE);
            viewHolder.lr_all.setVisibility(View.VISIBLE);
            if(position==mList.size()-1){
                viewHolder.tv_quote.setVisibility(View.GONE);
            } else {
                viewHolder.tv_quote.setVisibility(View.VISIBLE);
            }
        }
        // A switch on a String throws NullPointerException when approvemethod is null, so the
        // caller must pass a non-null value. A value of "1" shows the mipmap cro image with no
        // text. A value of "3" shows "/", and "2" or any other value shows "+".
        switch (approvemethod) {
            case "1":
                viewHolder.tv_quote.setText("");
                viewHolder.tv_quote.setBackgroundResource(R.mipmap.cro);
                break;
            case "2":
                viewHolder.tv_quote.setText("+");
                // The background is cleared so that a holder recycled from a "1" row does not keep
                // the cro image behind the text.
                viewHolder.tv_quote.setBackground(null);
                break;
            case "3":
                viewHolder.tv_quote.setText("/");
                viewHolder.tv_quote.setBackground(null);
                break;
            default:
                viewHolder.tv_quote.setText("+");
                viewHolder.tv_quote.setBackground(null);
                break;
        }
        viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured when this row was bound. notifyDataSetChanged
                // rebinds every row, so each listener is recreated with an up-to-date index before
                // the next click.
                mList.remove(position);
                notifyDataSetChanged();
                if(iFormClick!=null)iFormClick.delUser();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the parent's range is "2", the picker is limited to
                // fromAddParentBean.flowTempUsers. Each candidate is first cleared, then marked
                // selected if an unlocked row in mList has the same im_accountid. Locked matches
                // stay unselected, so the picker does not offer them as removable choices.
                if(StringUtil.isSame(fromAddParentBean.range,"2")) {
                    Intent intent = new Intent(context, FlowAssignUserActivity.class);
                    for (int i = 0; i < fromAddParentBean.flowTempUsers.size(); i++) {
                        fromAddParentBean.flowTempUsers.get(i).isSelect = false;
                        for (int j = 0; j < mList.size(); j++) {
                            if (StringUtil.isSame(fromAddParentBean.flowTempUsers.get(i).im_accountid, mList.get(j).im_accountid))
                                if (!StringUtil.isSame(mList.get(j).locked, "1"))
                                    fromAddParentBean.flowTempUsers.get(i).isSelect = true;
                        }
                    }
                    // The whole flowTempUsers list goes into the intent as a Serializable extra,
                    // together with the parent's manual value.
                    intent.putExtra("flowUsers", (Serializable) fromAddParentBean.flowTempUsers);
                    intent.putExtra("manual", fromAddParentBean.manual);
                    ((BaseActivity) context).startActivityForResult(intent, 104);
                } else {
                    // For any other range, the address-book picker gets a preselection built from
                    // mList. Rows with an empty im_accountid, the signed-in user (mUser) and
                    // locked rows are skipped. Each remaining row becomes a BookListUpdateBean
                    // with an empty id and isCheck false.
                    Intent intent = new Intent(context, BookListAddGroupUpdateActivity.class);
                    List<BookListUpdateBean> list = new ArrayList<>();
                    for(int i=0;i<mList.size();i++){
                        if (!StringUtil.isEmpty(mList.get(i).im_accountid)) {
                            if(!StringUtil.isSame(mList.get(i).im_accountid, ((BaseActivity)context).mUser.im_accountid)){
                                if (!StringUtil.isSame(mList.get(i).locked, "1")) {
                                    BookListUpdateBean mBook = new BookListUpdateBean();
                                    mBook.name =mList.get(i).username;
                                    mBook.id = "";
                                    mBook.im_accountid = mList.get(i).im_accountid;
                                    mBook.isCheck = false;
                                    list.add(mBook);
                                }
                            }
                        }
                    }
                    // The preselected list is handed over through the static
                    // ListBookIsGroupDetails.setBean, not the intent; only "pag" = 5 travels as an
                    // extra.
                    intent.putExtra("pag", 5);
                    ListBookIsGroupDetails.setBean(list);
                    ((BaseActivity) context).startActivityForResult(intent, 102);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's child views once per holder; img_title is looked up with an id from
     * com.mj_library.R, the others with the app's R.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        ImageView img_title;
        TextView tv_userName;
        ImageView  img_del;
        TextView tv_quote;
        ImageView img_add;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            img_del = itemView.findViewById(R.id.img_del);
            tv_quote = itemView.findViewById(R.id.tv_quote);
            img_add = itemView.findViewById(R.id.img_add);
        }
    }
}
