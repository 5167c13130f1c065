/*
 * Binds contract rows to a list. Each row shows the contract type, the signing-to-expiry period,
 * the remark, up to three picture thumbnails with a "+N" count for the rest, and a collapsible
 * nested list of non-picture attachments. Thumbnail and attachment taps go to a BargainOnclick
 * listener set by the owner, which receives the model and, for pictures, the tapped slot index.
 * The row list is held by reference, so the owner changes it and calls notifyDataSetChanged to
 * refresh.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同
 */

public class BargainAdapter extends BaseAdapter {
    Context context;
    /**
     * Shared with the owner and read on every bind, never copied.
     */
    List<BargainModle> mList;

    public BargainAdapter(Context context, List<BargainModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder viewHolder;
        // Rows are reused through the ViewHolder stored as the view tag, so the binding below must
        // reset any state a previous row may have left behind.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bargain, null);
            viewHolder.tv_type = view.findViewById(com.lakala.unionpay.R.id.tv_type);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.tv_remark = view.findViewById(com.mj_library.R.id.tv_remark);
            viewHolder.img_1 = view.findViewById(R.id.img_1);
            viewHolder.img_2 = view.findViewById(R.id.img_2);
            viewHolder.img_3 = view.findViewById(R.id.img_3);
            viewHolder.tv_3 = view.findViewById(R.id.tv_3);
            viewHolder.img_more = view.findViewById(com.mj_library.R.id.img_more);
            viewHolder.lv = view.findViewById(com.mj_library.R.id.lv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final BargainModle bargainModle = mList.get(position);
        // A new nested adapter is made on every bind, so the attachment list never carries entries
        // over from a recycled row.
        viewHolder.myAdapter = new MyAdapter();
        viewHolder.lv.setAdapter(viewHolder.myAdapter);
        viewHolder.myAdapter.setDatas(bargainModle.bargainModles);
        viewHolder.tv_type.setText(bargainModle.contracttype);
        // Joins the signing date and the expiry date with " 至 " into one period line.
        viewHolder.tv_time.setText(bargainModle.lnteentime + " 至 " + bargainModle.deliverycontract);
        viewHolder.tv_remark.setText(bargainModle.task);
        // The expand arrow appears only when the row has non-picture attachments to show.
        if (bargainModle.bargainModles.size() != 0)
            viewHolder.img_more.setVisibility(View.VISIBLE);
        else
            viewHolder.img_more.setVisibility(View.GONE);
        // All picture slots are hidden first, because a recycled view may still show images from a
        // row with more pictures; the switch then turns on only the slots this row needs.
        viewHolder.img_1.setVisibility(View.GONE);
        viewHolder.img_2.setVisibility(View.GONE);
        viewHolder.img_3.setVisibility(View.GONE);
        viewHolder.tv_3.setVisibility(View.GONE);
        int size = bargainModle.bargainPicModles.size();
        // Chooses the layout by picture count: for example, 2 pictures show img_1 and img_2, while
        // 5 pictures fall through to the default branch.
        switch (size) {
            case 1:
                viewHolder.img_1.setVisibility(View.VISIBLE);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(0).path, viewHolder.img_1);
                break;
            case 2:
                viewHolder.img_1.setVisibility(View.VISIBLE);
                viewHolder.img_2.setVisibility(View.VISIBLE);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(0).path, viewHolder.img_1);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(1).path, viewHolder.img_2);
                break;
            case 3:
                viewHolder.img_1.setVisibility(View.VISIBLE);
                viewHolder.img_2.setVisibility(View.VISIBLE);
                viewHolder.img_3.setVisibility(View.VISIBLE);
                viewHolder.tv_3.setVisibility(View.GONE);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(0).path, viewHolder.img_1);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(1).path, viewHolder.img_2);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(2).path, viewHolder.img_3);
                break;
            case 0:
                break;
            default:
                // 超过三张时显示前三张和剩余数量
                viewHolder.img_1.setVisibility(View.VISIBLE);
                viewHolder.img_2.setVisibility(View.VISIBLE);
                viewHolder.img_3.setVisibility(View.VISIBLE);
                viewHolder.tv_3.setVisibility(View.VISIBLE);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(0).path, viewHolder.img_1);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(1).path, viewHolder.img_2);
                MyUILUtils.displayImage(bargainModle.bargainPicModles.get(2).path, viewHolder.img_3);
                // The count is the number of pictures beyond the first three, so 5 pictures read
                // "+2".
                viewHolder.tv_3.setText("+" + (bargainModle.bargainPicModles.size() - 3));
        }
        // Listeners are set again on each bind so they refer to this row's model and holder, not
        // to the row the view was recycled from.
        viewHolder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the nested attachment list and swaps the arrow icon to match the new
                // state.
                if (viewHolder.lv.getVisibility() == View.VISIBLE) {
                    viewHolder.lv.setVisibility(View.GONE);
                    viewHolder.img_more.setImageResource(R.mipmap.xiala_hui1);
                } else {
                    viewHolder.lv.setVisibility(View.VISIBLE);
                    viewHolder.img_more.setImageResource(R.mipmap.shangla_hui1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot index equals the index in bargainPicModles, so the viewer can open at
                // the tapped picture.
                if (bargainOnclick != null)
                    bargainOnclick.lookPic(0, bargainModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bargainOnclick != null)
                    bargainOnclick.lookPic(1, bargainModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bargainOnclick != null)
                    bargainOnclick.lookPic(2, bargainModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Holds the child views found once per inflated row, plus the nested adapter for that row's
     * attachment list.
     */
    public class ViewHolder {
        TextView tv_type;
        TextView tv_time;
        TextView tv_remark;
        TextView tv_3;
        ImageView img_more;
        ImageView img_1, img_2, img_3;
        ListView4ScrollView lv;
        MyAdapter myAdapter;
    }

    /**
     * Optional; every tap handler checks it for null, so without a listener taps are only tracked.
     */
    BargainOnclick bargainOnclick;

    public void setBargainOnclick(BargainOnclick bargainOnclick) {
        this.bargainOnclick = bargainOnclick;
    }

    /**
     * lookPic gets the tapped thumbnail slot (0 to 2) and the contract row; intoWeb gets the
     * single attachment entry that was tapped.
     */
    public interface BargainOnclick {
        void lookPic(int position, BargainModle bargainModle);

        void intoWeb(BargainModle bargainModle);
    }

    /**
     * Nested list of one contract's non-picture attachments, each shown as an underlined file
     * name.
     */
    class MyAdapter extends BaseAdapter {

        public MyAdapter() {

        }

        List<BargainModle> datas = new ArrayList<>();

        /**
         * Copies the given entries into its own list, treats null as empty, and refreshes.
         */
        void setDatas(List<BargainModle> listPic) {
            datas.clear();
            if (listPic != null)
                datas.addAll(listPic);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is ignored.
            MyViewHolder myViewHolder = new MyViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_bargain_two, null);
            myViewHolder.tv_nameInto = view.findViewById(R.id.tv_nameInto);
            myViewHolder.lr_nameInto = view.findViewById(R.id.lr_nameInto);
            view.setTag(myViewHolder);
            final BargainModle bargainModle = datas.get(position);
            myViewHolder.tv_nameInto.setText(bargainModle.filename);
            // Underlines the file name; setFlags replaces the paint's other flags with this one.
            myViewHolder.tv_nameInto.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            myViewHolder.lr_nameInto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped attachment, not the parent contract, to the listener.
                    if (bargainOnclick != null)
                        bargainOnclick.intoWeb(bargainModle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }

    }

    /**
     * Child views of one attachment row.
     */
    class MyViewHolder {
        TextView tv_nameInto;
        LinearLayout lr_nameInto;

    }
}
