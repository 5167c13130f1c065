/*
 * Shows up to four square picture cells for a comment. Each cell loads from its HTTP url when one
 * is set and from a local file path otherwise. Item 0 acts as the add cell: a click on it goes to
 * the callback's addPicClick. A click on any other cell opens ImageDispose03Activity to preview
 * every picture except item 0. Delete icons pass the clicked model to delPicClick, and the adapter
 * never changes the list itself. getTopParamt must be called before the first bind, because cell
 * size comes from the grid manager.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDispose03Activity;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AddCommentPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * This list is shared with the caller, and item 0 is always treated as the add placeholder.
     * Changes made outside need a notify call before they show.
     */
    List<PicUrlHttpOrFileModle> mList;
    GridLayoutManager gridLayoutManager;
    ExamineCallback.IAddCommentPicClick iAddCommentPicClick;

    public AddCommentPicAdapter(Context context, List<PicUrlHttpOrFileModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Sets the layout manager used for sizing and the click callback. onBindViewHolder reads
     * gridLayoutManager with no null check, so this must be called before binding.
     */
    public void getTopParamt(GridLayoutManager gridLayoutManager, ExamineCallback.IAddCommentPicClick iAddCommentPicClick) {
        this.gridLayoutManager = gridLayoutManager;
        this.iAddCommentPicClick = iAddCommentPicClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addcomment_pic, parent, false);
        ViewHolder myviewholder = new ViewHolder(view);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PicUrlHttpOrFileModle picUrlHttpOrFileModle = mList.get(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picUrlHttp)) {
                MyUILUtils.displayImage(picUrlHttpOrFileModle.picUrlHttp, viewHolder.img_title);
            } else {
                MyUILUtils.displayImage("file://" + picUrlHttpOrFileModle.picUrlFile, viewHolder.img_title);
            }
            // The width per span is reduced by the left padding and the left margin, each counted
            // twice for both sides. For example, with a 1080 px grid, 4 spans, 10 px padding and a
            // 5 px margin, the result is 270 - 20 - 10 = 240. The cast means the item's layout
            // params must be MarginLayoutParams.
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_all.getLayoutParams();
            // 现宽度
            int newWidth = gridLayoutManager.getWidth() / gridLayoutManager.getSpanCount() - viewHolder.rl_all.getPaddingLeft() * 2 - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin * 2;
            // Only the height is set. The cell is square only when the width the layout gives it
            // matches this value.
            layoutParams.height = newWidth;
            // The placeholder shows the add icon and has no delete icon, so it can never be
            // removed. Every other cell is the reverse.
            if (position == 0) {
                viewHolder.img_del.setVisibility(View.GONE);
                viewHolder.img_add.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_del.setVisibility(View.VISIBLE);
                viewHolder.img_add.setVisibility(View.GONE);
            }
            viewHolder.img_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback, clicks on the add cell and on preview cells both do
                    // nothing.
                    if (iAddCommentPicClick != null) {
                        if (position == 0) {
                            iAddCommentPicClick.addPicClick(viewHolder.img_title);
                        } else {
                            // The context must be an Activity, because the preview is started for
                            // a result with request code 88.
                            Intent intent01 = new Intent(context, ImageDispose03Activity.class);
                            ArrayList<String> listUrls = new ArrayList<>();
                            // Index 0 is skipped, so the clicked picture sits at position - 1 in
                            // this list. For example, a click on position 2 opens the preview at
                            // index 1. Every item in mList is included, even items past the fourth
                            // that are never shown.
                            for (int i = 0; i < mList.size(); i++) {
                                if(i != 0){
                                    if (!StringUtil.isEmpty(mList.get(i).picUrlHttp)) {
                                        listUrls.add(mList.get(i).picUrlHttp);
                                    } else {
                                        listUrls.add(mList.get(i).picUrlFile);
                                    }
                                }

                            }
                            intent01.putExtra("listUrls", listUrls);
                            intent01.putExtra("lookPic", 1);
                            intent01.putExtra("pag", position - 1);
                            ((Activity) context).startActivityForResult(intent01, 88);
                        }
                    }
                    // Analytics tracking runs on every click, whether or not a callback is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iAddCommentPicClick != null) {
                        // The model is passed, not its position. The callback has to find and
                        // remove the model itself and then refresh the adapter.
                        iAddCommentPicClick.delPicClick(picUrlHttpOrFileModle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Shows at most four cells: the placeholder plus up to three pictures. For example, a list
        // of 6 shows 4, and the extra items stay in the list.
        return mList.size() < 4 ? mList.size() : 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_all;
        ImageView img_title;
        ImageView img_del;
        ImageView img_add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_all = itemView.findViewById(R.id.rl_all);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            img_del = itemView.findViewById(R.id.img_del);
            img_add = itemView.findViewById(R.id.img_add);
        }
    }
}
