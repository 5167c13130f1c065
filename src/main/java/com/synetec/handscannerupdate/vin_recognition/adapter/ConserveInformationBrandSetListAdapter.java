/*
 * Renders brand beans as a list grouped by firstInitial. A letter header is shown on the first row
 * of each run of equal initials, and each row's background and divider are chosen by comparing it
 * with its neighbours. A header of "#" is shown as "关注品牌" (followed brands). A follow tag and a
 * top icon reflect isSub: tapping the tag passes the bean to the follow callback, and tapping the
 * icon passes it to the top callback. getPositionForSelection finds the first row for a letter,
 * and grouping only holds when equal initials already sit next to each other in mList.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Used for: 养护信息
 */

public class ConserveInformationBrandSetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    VINRecognitionCallback.IOItemClickNYCallback ioItemClickNYCallback;
    VINRecognitionCallback.IOItemClickTopCallback ioItemClickTopCallback;
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mList;

    public ConserveInformationBrandSetListAdapter(Context context, List<QuickBrandPartBean.DataBean.BrandDetailBean> mList, VINRecognitionCallback.IOItemClickNYCallback ioItemClickNYCallback, VINRecognitionCallback.IOItemClickTopCallback ioItemClickTopCallback) {
        this.context = context;
        this.mList = mList;
        this.ioItemClickNYCallback = ioItemClickNYCallback;
        this.ioItemClickTopCallback = ioItemClickTopCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conserve_information_brandset_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final QuickBrandPartBean.DataBean.BrandDetailBean brandDetailBean = mList.get(position);

        viewHolder.tv_brand.setText(brandDetailBean.brandName);
        MyUILUtils.displayProdImageUrgentDisposeVendor(brandDetailBean.brandLogo, viewHolder.img_barnd);

        //数据状态
        if (position == 0) {
            viewHolder.tv_code.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isSame(brandDetailBean.firstInitial, mList.get(position - 1).firstInitial)) {
                viewHolder.tv_code.setVisibility(View.GONE);
            } else {
                viewHolder.tv_code.setVisibility(View.VISIBLE);
            }
        }

        //分割线和背景
        if (position == 0) {
            viewHolder.lr_barnd.setBackgroundResource(R.drawable.textround_white_topr8_bottom_r0);
            viewHolder.v_line.setVisibility(View.VISIBLE);

            if ((position + 1) < mList.size() && !StringUtil.isSame(brandDetailBean.firstInitial, mList.get(position + 1).firstInitial)) {
                viewHolder.lr_barnd.setBackgroundResource(R.drawable.textround_white);
                viewHolder.v_line.setVisibility(View.GONE);
            }

        } else {
            if (StringUtil.isSame(brandDetailBean.firstInitial, mList.get(position - 1).firstInitial)) {
                viewHolder.lr_barnd.setBackgroundResource(com.mj_library.R.color.white);
                viewHolder.v_line.setVisibility(View.VISIBLE);

                if ((position + 1) < mList.size() && !StringUtil.isSame(brandDetailBean.firstInitial, mList.get(position + 1).firstInitial)) {
                    viewHolder.lr_barnd.setBackgroundResource(R.drawable.textround_white_bottom_r8_top_r0);
                    viewHolder.v_line.setVisibility(View.GONE);
                }

            } else {
                viewHolder.lr_barnd.setBackgroundResource(R.drawable.textround_white_topr8_bottom_r0);
                viewHolder.v_line.setVisibility(View.VISIBLE);

                if ((position + 1) < mList.size() && !StringUtil.isSame(brandDetailBean.firstInitial, mList.get(position + 1).firstInitial)) {
                    viewHolder.lr_barnd.setBackgroundResource(R.drawable.textround_white);
                    viewHolder.v_line.setVisibility(View.GONE);
                }

            }

        }


        // Only the initial "#" is relabelled; any other initial is shown as it is.
        viewHolder.tv_code.setText(StringUtil.isSame(brandDetailBean.firstInitial, "#") ? "关注品牌" : brandDetailBean.firstInitial);
        // isSub is compared with the string "1". Any other value shows the follow state and hides
        // the top icon.
        if (StringUtil.isSame(brandDetailBean.isSub, "1")) {
            viewHolder.tv_tag.setText("取消关注");
            viewHolder.tv_tag.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            viewHolder.tv_tag.setBackgroundResource(R.drawable.shape_line_0074fd_bg_e5f1ff_radius_4dp);
            viewHolder.img_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_tag.setText("关注");
            viewHolder.tv_tag.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
            viewHolder.tv_tag.setBackgroundResource(R.drawable.textround_bg_0074fd_r4);
            viewHolder.img_top.setVisibility(View.GONE);
        }

        viewHolder.tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the bean. The caller must change isSub and refresh the adapter for
                // the label to flip.
                if (ioItemClickNYCallback != null) {
                    ioItemClickNYCallback.onItemNYClick(brandDetailBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The top icon is GONE for brands not followed, so this listener can only fire for beans
        // whose isSub is "1".
        viewHolder.img_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ioItemClickTopCallback != null) {
                    ioItemClickTopCallback.onItemTopClick(brandDetailBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_code;
        LinearLayout lr_barnd;
        ImageView img_barnd;
        TextView tv_brand, tv_tag;
        ImageView img_top;
        View v_line;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_code = itemView.findViewById(R.id.tv_code);
            lr_barnd = itemView.findViewById(R.id.lr_barnd);
            img_barnd = itemView.findViewById(R.id.img_barnd);
            tv_brand = itemView.findViewById(R.id.tv_brand);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            img_top = itemView.findViewById(R.id.img_top);
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
        }

    }

    /**
     * 得到字母的位置
     */
    public int getPositionForSelection(String str) {
        // Linear scan that returns the index of the first row whose non-empty firstInitial equals
        // str exactly, or -1 when none matches. For example, initials A, A, B with str "B" return
        // 2, the row that carries B's header.
        for (int i = 0; i < mList.size(); i++) {
            String listStr = mList.get(i).firstInitial;
            if (!StringUtil.isEmpty(listStr) && listStr.equals(str)) {
                return i;
            }
        }

        return -1;
    }


}
