/*
 * Lists users with an avatar, a name and a checkbox, and stores the selection in each item's
 * isSelect flag. When manual is "1", a click on a row selects that row and clears all the others.
 * With any other value, a click toggles only that row. Each click refreshes the whole list so the
 * checkboxes match the flags, and callers read the chosen users from those flags.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FlowAssignUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's list. Clicks change isSelect on its items directly.
     */
    List<FromAddBean> mList;
    String manual;//为"1"时只能单选，否则可多选

    public FlowAssignUserAdapter(Context context, List<FromAddBean> mList, String manual) {
        this.context = context;
        this.mList = mList;
        this.manual = manual;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_booklistaddgroupupdate_lv, parent, false);
        ViewHolder myviewholder = new ViewHolder(view);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FromAddBean fromAddBean = mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        MyUILUtils.displayChatImage(fromAddBean.icon, viewHolder.img_title);
        viewHolder.tv_title.setText(fromAddBean.username);
        // The row layout has a divider and img_cro, which this list does not use, so both are
        // hidden on every bind.
        viewHolder.v_line.setVisibility(View.GONE);
        viewHolder.img_cro.setVisibility(View.GONE);

        // The checkbox is reset from the model on every bind because rows are recycled. Only a
        // click on lr_title changes the flag.
        viewHolder.ck_select.setChecked(fromAddBean.isSelect);
        viewHolder.lr_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with rows A, B and C and A selected: in single mode a click on C
                // leaves only C selected, while in multi mode it flips only C, so A and C are both
                // selected. In single mode, clicking a row that is already selected keeps it
                // selected.
                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame(manual, "1")) {
                        if (i == position) {
                            mList.get(i).isSelect = true;
                        } else {
                            mList.get(i).isSelect = false;
                        }
                    } else {
                        if (i == position) {
                            mList.get(i).isSelect = !mList.get(i).isSelect;
                        }
                    }
                }
                // The whole list is refreshed because in single mode any row's checkbox may have
                // changed.
                FlowAssignUserAdapter.this.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_title;
        RelativeLayout rl_select;
        CheckBox ck_select;
        ImageView img_hui;
        ImageView img_title;
        TextView tv_title;
        ImageView img_cro;
        View v_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lr_title = itemView.findViewById(R.id.lr_title);
            rl_select = itemView.findViewById(R.id.rl_select);
            ck_select = itemView.findViewById(R.id.ck_select);
            img_hui = itemView.findViewById(R.id.img_hui);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            img_cro = itemView.findViewById(R.id.img_cro);
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
        }
    }
}
