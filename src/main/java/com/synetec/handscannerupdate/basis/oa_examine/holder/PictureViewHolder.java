/*
 * Binds a form row that holds pictures: a title, a required marker, an add button and a nested
 * five-column grid of thumbnails drawn by the inner adapter from the row bean's picUrls list. Each
 * bind builds a new grid manager and adapter, then hands the adapter the bean and the lists it
 * needs. Tapping a thumbnail marks this row, and its table parent row when there is one, as
 * selected and opens a full-image screen for a result; tapping its delete icon removes that
 * picture from the list. The add button shows a popup and forwards the chosen option to the form
 * callback's photograph or photoAlbumSelect method.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.manage.ui.ImageDispose03Activity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PictureViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    ImageView img_mi, img_addPic;
    RecyclerView rv;

    ExamineCallback.IFormClickSucess iFormClickSucess;

    /**
     * Grid adapter over one row's pictures; setData must have run before the grid's first layout,
     * because binding a cell reads the grid manager and the row bean.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<PicUrlHttpOrFileModle> data;

        GridLayoutManager gridLayoutManager;
        FromAddBean fromAddParentBean;

        List<FromAddBean> mList, mTableParentList;

        FromAddBean fromAddTableParentBean;

        int positionParent;

        /**
         * The given list is kept by reference, so deleting a thumbnail also removes it from the
         * row bean's picUrls; a null list is replaced by a new empty one that is not linked back
         * to the bean.
         */
        MyAdapter(List<PicUrlHttpOrFileModle> data) {
            this.data = data;
            if (data == null) {
                this.data = new ArrayList<>();
            }
        }

        void setData(GridLayoutManager gridLayoutManager, FromAddBean fromAddParentBean, int position, List<FromAddBean> mList, List<FromAddBean> mTableParentList, FromAddBean fromAddTableParentBean) {
            this.gridLayoutManager = gridLayoutManager;
            this.fromAddParentBean = fromAddParentBean;
            positionParent = position;
            this.mList = mList;
            this.mTableParentList = mTableParentList;
            this.fromAddTableParentBean = fromAddTableParentBean ;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(context).inflate(com.synetec.handscanner.R.layout.item_picture_bottom, viewGroup, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            PicUrlHttpOrFileModle picUrlHttpOrFileModle = data.get(i);
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            ViewGroup.LayoutParams para1;
            para1 = holder.rl_all.getLayoutParams();
            // Cell height is the cell width minus twice the left padding and twice the left
            // margin, treating the right side as equal; for example a 1000-pixel grid with 5
            // spans, 8 px padding and 4 px margin gives 200 - 16 - 8 = 176. The cast requires the
            // item root to have margin-capable layout params.
            para1.height = gridLayoutManager.getWidth() / gridLayoutManager.getSpanCount()-holder.rl_all.getPaddingLeft()*2 -((ViewGroup.MarginLayoutParams)para1).leftMargin*2;

            if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picUrlHttp)) {
                MyUILUtils.displayImage(picUrlHttpOrFileModle.picUrlHttp, holder.img_title);
            } else {
                MyUILUtils.displayImage("file://" + picUrlHttpOrFileModle.picUrlFile, holder.img_title);
            }
            // Delete is hidden only for read-only rows; the editable branch and the fallback
            // branch both show it.
            if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
                holder.img_del.setVisibility(View.GONE);
            } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                holder.img_del.setVisibility(View.VISIBLE);
            } else {
                holder.img_del.setVisibility(View.VISIBLE);
            }
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Removes by object rather than by index, so the right picture goes even
                    // though the position was captured at bind time; the full refresh rebinds the
                    // remaining cells with their new positions.
                    data.remove(picUrlHttpOrFileModle);
                    MyAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //标记选中的表单项
                    for (int j = 0; j < mList.size(); j++) {
                        if (fromAddParentBean == mList.get(j)) {
                            mList.get(j).isSelect = true;
                        } else {
                            mList.get(j).isSelect = false;
                        }
                    }
                    // The table parent list is optional; the null check in the loop condition
                    // skips this step for rows that are not inside a table.
                    for (int j = 0; mTableParentList != null && j < mTableParentList.size(); j++) {
                        if (fromAddTableParentBean == mTableParentList.get(j)) {
                            mTableParentList.get(j).isSelect = true;
                        } else {
                            mTableParentList.get(j).isSelect = false;
                        }
                    }
                    Intent intent = new Intent(context, ImageDispose03Activity.class);
                    ArrayList<String> listUrls = new ArrayList<>();
                    for (int k = 0; k < data.size(); k++) {
                        if (!StringUtil.isEmpty(data.get(k).picUrlHttp)) {
                            listUrls.add(data.get(k).picUrlHttp);
                        } else {
                            listUrls.add(data.get(k).picUrlFile);
                        }
                    }
                    intent.putExtra("listUrls", listUrls);
                    // lookPic is 0 for read-only rows and 1 for all others.
                    if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
                        intent.putExtra("lookPic", 0);
                    } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                        intent.putExtra("lookPic", 1);
                    } else {
                        intent.putExtra("lookPic", 1);
                    }
                    // pag carries the tapped index. The context must be an Activity; the result
                    // for request code 188 arrives in that Activity's onActivityResult, not in
                    // this holder.
                    intent.putExtra("pag", i);
                    ((Activity) context).startActivityForResult(intent, 188);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_title, img_del;
        RelativeLayout rl_all;

        public MyViewHolder(View view) {
            super(view);
            img_title = (ImageView) view.findViewById(R.id.img_title);
            img_del = (ImageView) view.findViewById(com.synetec.handscanner.R.id.img_del);
            rl_all = (RelativeLayout) view.findViewById(com.synetec.handscanner.R.id.rl_all);
        }
    }

    public PictureViewHolder(Context context, View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = context;
        this.iFormClickSucess = iFormClickSucess;

        tv_title = itemView.findViewById(R.id.tv_title);

        img_addPic = itemView.findViewById(com.synetec.handscanner.R.id.img_addPic);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        rv = itemView.findViewById(com.synetec.handscanner.R.id.rv);
        // The grid's size does not depend on its contents, and nested scrolling is off so the
        // outer form list handles scrolling.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
    }

    public void onBindViewHolder(FromAddBean fromAddBean, int position, List<FromAddBean> mList, List<FromAddBean> mTableParentList, FromAddBean fromAddTableParentBean) {
        tv_title.setText(fromAddBean.title);// 标题

        if (StringUtil.isSame(fromAddBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // A fresh manager and adapter on every bind mean a recycled row never shows the previous
        // row's pictures.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        rv.setLayoutManager(gridLayoutManager);

        MyAdapter myAdapter = new MyAdapter(fromAddBean.picUrls);
        rv.setAdapter(myAdapter);
        myAdapter.setData(gridLayoutManager, fromAddBean, position, mList, mTableParentList, fromAddTableParentBean);
        // The add button is hidden only for read-only rows; every other row shows it.
        if (StringUtil.isSame(fromAddBean.readOnly, "true")) {
            img_addPic.setVisibility(View.GONE);
        } else {
            img_addPic.setVisibility(View.VISIBLE);
        }
        img_addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The context is cast to BaseActivity, so this row can only be shown inside one.
                new SelectPicPopupWindow03((BaseActivity) context, 69, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object model) {
                        //标记选中的表单项
                        for (int i = 0; i < mList.size(); i++) {
                            if (fromAddBean == mList.get(i)) {
                                mList.get(i).isSelect = true;
                            } else {
                                mList.get(i).isSelect = false;
                            }
                        }
                        for (int i = 0; mTableParentList != null && i < mTableParentList.size(); i++) {
                            if (fromAddTableParentBean == mTableParentList.get(i)) {
                                mTableParentList.get(i).isSelect = true;
                            } else {
                                mTableParentList.get(i).isSelect = false;
                            }
                        }
                        // Options are matched by their exact label text; any other label does
                        // nothing, and with no callback set neither option has any effect.
                        if (StringUtil.isSame(model.toString(), "拍照")) {//拍照
                            if (iFormClickSucess != null) {
                                iFormClickSucess.photograph();
                            }
                        } else if (StringUtil.isSame(model.toString(), "相册选择")) {//相册选择
                            if (iFormClickSucess != null) {
                                iFormClickSucess.photoAlbumSelect();
                            }
                        }
                    }
                }).showAtLocation(img_addPic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
