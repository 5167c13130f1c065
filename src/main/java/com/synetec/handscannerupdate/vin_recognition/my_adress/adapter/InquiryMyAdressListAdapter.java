/*
 * Shows saved addresses as swipeable rows. Tapping a row's checkbox area or contact area marks
 * exactly one item as selected, swiping reveals edit and delete actions, and a label lets the user
 * make an address the default. The adapter works on the caller's list directly: it changes each
 * bean's isSelect and isdefault flags and can reorder the list, then redraws everything with
 * notifyDataSetChanged. Delete goes through the presenter's dialog, which reports to the delete
 * callback given to the constructor. Setting a default goes through the model, and the list
 * changes only when that call succeeds. Every click handler also reports the tapped view to
 * SensorsData tracking.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.my_adress.activity.InquiryMyAdressAddOrEditActivity;
import com.synetec.handscannerupdate.vin_recognition.my_adress.bean.InquiryMyAdressListBean;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressCallback;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressModel;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class InquiryMyAdressListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * This is the caller's own list reference, so selection, default flags and reordering made
     * here are visible to the caller too.
     */
    List<InquiryMyAdressListBean> mList;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;
    InquiryMyAdressCallback.IMyAdressDelCallback iMyAdressDelCallback;
    InquiryMyAdressPresenter inquiryMyAdressPresenter;
    InquiryMyAdressModel inquiryMyAdressModel;
    /**
     * The constructor builds its own presenter and model from the context; the delete dialog and
     * the set-default request use these.
     */
    public InquiryMyAdressListAdapter(Context context, List<InquiryMyAdressListBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback, InquiryMyAdressCallback.IMyAdressDelCallback iMyAdressDelCallback) {
        this.context = context;
        this.mList = mList;
        this.ioItemClickCallback = ioItemClickCallback;
        this.iMyAdressDelCallback = iMyAdressDelCallback;
        inquiryMyAdressPresenter = new InquiryMyAdressPresenter(context);
        inquiryMyAdressModel = new InquiryMyAdressModel(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView; the parent is given only so the
        // layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_inquiry_myadress_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        InquiryMyAdressListBean inquiryMyAdressListBean = mList.get(position);

        // Reused holders keep old state, so the checkbox is set on every bind.
        viewHolder.ck.setChecked(inquiryMyAdressListBean.isSelect);

        viewHolder.tv_man.setText(inquiryMyAdressListBean.name + "  " + inquiryMyAdressListBean.telephone);
        // The address parts are joined with no separator, in the order province, city, area,
        // street address.
        viewHolder.tv_adress.setText(inquiryMyAdressListBean.province + inquiryMyAdressListBean.city + inquiryMyAdressListBean.area + inquiryMyAdressListBean.address);
        // The label text and its colour both depend on whether isdefault equals "1"; any other
        // value gets the second text and the grey colour.
        viewHolder.tv_mrAdress.setText(StringUtil.isSame(inquiryMyAdressListBean.isdefault, "1") ? "\u9ed8\u8ba4\u5730\u5740" : "\u8bbe\u4e3a\u9ed8\u8ba4");
        viewHolder.tv_mrAdress.setTextColor(StringUtil.isSame(inquiryMyAdressListBean.isdefault, "1") ? context.getResources().getColor(com.mj_library.R.color.black_20242E) : context.getResources().getColor(com.mj_library.R.color.gray_86888B));

        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);//设置显示模式
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // When a row opens, a Tada animation lasting 500 ms plays on the revealed lr_swipe
                // panel after a 100 ms delay.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any rows left swiped open are closed before the tap is reported.
                List<Integer> openList = getOpenItems();
                for (int i = 0; i < openList.size(); i++) {
                    closeItem(openList.get(i));
                }
                // The position is read at click time, not at bind time, and is sent with 0 as the
                // first argument.
                int position = viewHolder.getLayoutPosition();
                if (ioItemClickCallback != null) {
                    ioItemClickCallback.onItemClick(0, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: only the row bound at this position becomes true. For example,
                // tapping row 2 of 4 leaves the flags as false, false, true, false.
                for (int i=0;i<mList.size();i++){
                    if (position==i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }

                // A full refresh is needed because the previously checked row, wherever it is,
                // must redraw unchecked.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.lr_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same single-selection rule as rl_ck, so tapping the contact text
                // also selects the row.
                for (int i=0;i<mList.size();i++){
                    if (position==i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }

                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter shows a confirmation dialog for this id; the outcome goes to
                // iMyAdressDelCallback with this row's position.
                inquiryMyAdressPresenter.showDelMyAdressDialog(position, inquiryMyAdressListBean.id, iMyAdressDelCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-or-edit screen opens with this address's id so it can load that entry.
                InquiryMyAdressAddOrEditActivity.openActivity(context, inquiryMyAdressListBean.id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.tv_mrAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the address is already the default, no request is sent, but the click is
                // still tracked.
                if(StringUtil.isSame(inquiryMyAdressListBean.isdefault, "1")){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The default is changed locally only in the success callback;
                // setUserOperateFailue does nothing, so the list stays as it was.
                inquiryMyAdressModel.getSetUserAddressDefault(inquiryMyAdressListBean.id, new InquiryMyAdressCallback.ISetUserOperateCallback() {
                    @Override
                    public void setUserOperateSucess() {
                        // This local variable hides the bound bean and ends up as the list entry
                        // that became the default.
                        InquiryMyAdressListBean inquiryMyAdressListBean = null;
                        for (int i=0;i<mList.size();i++){
                            if (position==i) {
                                mList.get(i).isdefault = "1";
                                inquiryMyAdressListBean = mList.get(i);
                            } else {
                                mList.get(i).isdefault = "0";
                            }
                        }
                        // move the new default address to the top of the list
                        if(inquiryMyAdressListBean!=null) {
                            // For example, if the new default is at index 3 in a list of 5, it
                            // moves to index 0 and the entries from 0 to 2 shift down one place.
                            mList.remove(inquiryMyAdressListBean);
                            mList.add(0, inquiryMyAdressListBean);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void setUserOperateFailue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The swipe library's item manager ties this row's open or closed state to its position.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // This id must match the SwipeLayout the ViewHolder looks up, so the swipe manager finds
        // the same view.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Every child view is looked up once, when the holder is created, and then reused on each
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        LinearLayout lr_swipe;
        LinearLayout lr_man;
        TextView tv_man;
        TextView tv_adress;
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_mrAdress;
        TextView tv_edit;
        TextView tv_del;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            lr_swipe = (LinearLayout) itemView.findViewById(R.id.lr_swipe);
            lr_man = (LinearLayout) itemView.findViewById(R.id.lr_man);
            tv_man = (TextView) itemView.findViewById(R.id.tv_man);
            tv_adress = (TextView) itemView.findViewById(R.id.tv_adress);
            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            tv_mrAdress = (TextView) itemView.findViewById(R.id.tv_mrAdress);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }
}
