/*
 * Lists FromAddBean options with a checkbox each and keeps the user's choice in the beans'
 * isSelect flags. A tap on a row whose bean type is "radio" selects that row and clears all the
 * others, while any other type toggles only the tapped row. After each tap the whole list is
 * rebound and the host's onClick receives the tapped bean. One extra, invisible item is always
 * appended after the last bean.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RadioSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<FromAddBean> mList;
    ExamineCallback.IRadioSucess iRadioSucess;

    public RadioSelectAdapter(Context context, List<FromAddBean> mList, ExamineCallback.IRadioSucess iRadioSucess) {
        this.context = context;
        this.mList = mList;
        this.iRadioSucess = iRadioSucess;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_radio_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The last position has no bean. With three beans getItemCount returns 4, and position 3
        // is only hidden, so mList.get is never called with an index equal to the list size.
        if (position == getItemCount() - 1) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored here because a holder that showed the blank last item may be
            // recycled for a real row.
            holder.itemView.setVisibility(View.VISIBLE);
            final FromAddBean fromAddBean = mList.get(position);
            if (holder instanceof ViewHolder) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tv_mesage.setText(fromAddBean.text);
                viewHolder.ck.setChecked(fromAddBean.isSelect);
                viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped bean's own type decides the mode. With type "radio" and a tap
                        // at position 1 of three beans, the flags end as false, true, false.
                        if (StringUtil.isSame(fromAddBean.type, "radio")) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (position == i) {
                                    mList.get(i).isSelect = true;
                                } else {
                                    mList.get(i).isSelect = false;
                                }
                            }
                        } else {
                            // Only the entry at the tapped position changes, and the other flags
                            // are left as they are.
                            for (int i = 0; i < mList.size(); i++) {
                                if (position == i) {
                                    if (mList.get(i).isSelect) {
                                        mList.get(i).isSelect = false;
                                    } else {
                                        mList.get(i).isSelect = true;
                                    }
                                }
                            }
                        }

                        // Every row is rebound so that checkboxes cleared by the radio loop, not
                        // only the tapped one, show their new state.
                        notifyDataSetChanged();
                        if (iRadioSucess != null) {
                            iRadioSucess.onClick(fromAddBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // One more than the number of beans, to make room for the blank trailing item.
        return mList.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_mesage;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            tv_mesage = (TextView) itemView.findViewById(R.id.tv_mesage);
        }
    }
}
