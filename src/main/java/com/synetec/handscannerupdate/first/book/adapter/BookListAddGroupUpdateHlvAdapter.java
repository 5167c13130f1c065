/*
 * A RecyclerView adapter that shows a row of BookListUpdateBean names and reports taps on a name
 * to IOnClickHlv. The bean's id decides whether the img_cro icon shows. The item's place in the
 * list decides the text colour. Colours depend on the list size, so after items are added or
 * removed the whole list has to be rebound to recolour the previous last item.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookListAddGroupUpdateHlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<BookListUpdateBean> mList;

    BookListAddGroupUpdateCallback.IOnClickHlv iOnClickHlv;

    public BookListAddGroupUpdateHlvAdapter(Context context, List<BookListUpdateBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the item's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_booklistaddgroupupdate_hlv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BookListUpdateBean bookListUpdateBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An entry whose id is "-1" shows no img_cro icon; every other id shows it.
        if (StringUtil.isSame(bookListUpdateBean.id, "-1")) {
            viewHolder.img_cro.setVisibility(View.GONE);
        } else {
            viewHolder.img_cro.setVisibility(View.VISIBLE);
        }
        // With one item, that item is black. With three items, positions 0 and 1 use color_A_1 and
        // position 2 uses color_huise.
        if (mList.size() == 1) {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_black));
        } else if (position == mList.size() - 1) {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_huise));
        } else {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_A_1));
        }

        viewHolder.tv_title.setText(bookListUpdateBean.name);
        // The bean is captured at bind time, so a tap reports the entry this holder showed when it
        // was last bound.
        viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnClickHlv != null) {
                    iOnClickHlv.onclick(bookListUpdateBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Views are found once when the holder is created and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_cro;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            img_cro = itemView.findViewById(R.id.img_cro);
        }
    }

    /**
     * Until this is called, taps are only passed to the analytics helper.
     */
    public void setIOnClickHlv(BookListAddGroupUpdateCallback.IOnClickHlv iOnClickHlv) {
        this.iOnClickHlv = iOnClickHlv;
    }
}
