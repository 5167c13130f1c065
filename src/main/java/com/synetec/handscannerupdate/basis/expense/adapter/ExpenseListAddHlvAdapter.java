/*
 * RecyclerView adapter for the picture strip shown while an expense is being added. Each item
 * shows either a remote URL or a local file path. Its image and its delete icon pass the item to
 * an ISetPicDelAndClick listener set through setPicDelAndClick. The adapter never changes mList
 * itself, so removing a picture and refreshing the strip are left to the listener and to whoever
 * owns the list.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ExpenseListAddHlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PicUrlHttpOrFileModle> mList;
    /**
     * Optional; while it is null, taps reach only the analytics call.
     */
    IExpenseListInfoAllCallback.ISetPicDelAndClick iSetPicDelAndClick;

    public ExpenseListAddHlvAdapter(Context context, List<PicUrlHttpOrFileModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expenselist_add_hlv, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        PicUrlHttpOrFileModle picUrlHttpOrFileModle = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) vh;
        if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picUrlHttp)) {
            MyUILUtils.displayImage(picUrlHttpOrFileModle.picUrlHttp, viewHolder.img_title);
        } else {
            MyUILUtils.displayImage("file://" + picUrlHttpOrFileModle.picUrlFile, viewHolder.img_title);
        }
        // Listeners are set again on every bind, so a recycled holder always reports the item it
        // currently shows.
        viewHolder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iSetPicDelAndClick != null) {
                    iSetPicDelAndClick.lookPic(picUrlHttpOrFileModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iSetPicDelAndClick != null) {
                    iSetPicDelAndClick.del(picUrlHttpOrFileModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so any change the listener makes to it needs a notify
        // call on this adapter.
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_title;
        ImageView img_del;

        public ViewHolder(View itemView) {
            super(itemView);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            img_del = itemView.findViewById(R.id.img_del);
        }
    }

    /**
     * May be called at any time; the click handlers read the field when a tap happens, not when
     * the holder is bound.
     */
    public void setPicDelAndClick(IExpenseListInfoAllCallback.ISetPicDelAndClick iSetPicDelAndClick) {
        this.iSetPicDelAndClick = iSetPicDelAndClick;
    }
}
