/*
 * Shows supplier rows with the company name, the logo, a yearly certification badge taken from
 * yearauthstate, and a check mark on the selected bean. Tapping a row makes it the only bean in
 * mList with isSelect true. It then passes that row's index to the callback given to the
 * constructor and refreshes the whole list. The bean list is held by reference, so the callback
 * and the caller see the updated flags directly on the same beans.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.bean.CompanyFollowBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProdSelectSupplierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's bean list. Its isSelect flags are rewritten on every tap.
     */
    List<CompanyFollowBean> mList;
    Context context;
    /**
     * Receives the index of the tapped row. The click handler calls it without a null check, so
     * one must be supplied.
     */
    VINRecognitionCallback.IProdSelectSupplierCKClickCallback iProdSelectSupplierCKClickCallback;

    public ProdSelectSupplierAdapter(Context context, List<CompanyFollowBean> mList, VINRecognitionCallback.IProdSelectSupplierCKClickCallback iProdSelectSupplierCKClickCallback) {
        this.context = context;
        this.mList = mList;
        this.iProdSelectSupplierCKClickCallback = iProdSelectSupplierCKClickCallback;
    }

    @Override
    //创建新View，被LayoutManager所调用
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_prodinquiry_selectsupplier, viewGroup, false);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The bean bound to this row, read by the badge and the check mark below.
        final CompanyFollowBean bean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_supply_name.setText(bean.companyname);

        // Loads the supplier logo into img_title through the shared image helper.
        MyUILUtils.displayProdImageMiniprogVendor(bean.miniprog_logo, viewHolder.img_title);

        Resources resources = context.getResources();
        Drawable drawable;

        // The states "0", "1" and "2" restyle the badge text, icon and background; any other
        // state clears them.
        switch (StringUtil.parseEmpty(bean.yearauthstate)) {

            case "0":
                viewHolder.tv_info.setText("暂未认证");
                viewHolder.tv_info.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_5A6585));

                drawable = resources.getDrawable(R.mipmap.weirenzheng);
                // setCompoundDrawables does not size the drawable itself. Its bounds must be set
                // first, here to the drawable's minimum width and height, or the icon is not
                // drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_info.setCompoundDrawables(drawable, null, null, null);

                // Only state "0" gets a grey background. The other branches clear it, so a
                // recycled row does not keep it.
                viewHolder.rl_info.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e5e7ed_corners_2dp);
                break;

            case "1":
                viewHolder.tv_info.setText("普通认证");
                viewHolder.tv_info.setTextColor(context.getResources().getColor(R.color.yellow_fe9b4f));

                drawable = resources.getDrawable(R.mipmap.putongrenzheng);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_info.setCompoundDrawables(drawable, null, null, null);

                viewHolder.rl_info.setBackground(null);
                break;

            case "2":
                viewHolder.tv_info.setText("年检认证");
                viewHolder.tv_info.setTextColor(context.getResources().getColor(com.mj_library.R.color.green_17c295));

                drawable = resources.getDrawable(R.mipmap.nianjianrenzheng);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_info.setCompoundDrawables(drawable, null, null, null);

                viewHolder.rl_info.setBackground(null);
                break;

            default:
                viewHolder.tv_info.setText("");
                viewHolder.tv_info.setCompoundDrawables(null, null, null, null);
                viewHolder.rl_info.setBackground(null);
                break;
        }

        // The check mark follows isSelect, which the click handler sets for every bean in the
        // list.
        viewHolder.img_yet.setVisibility(bean.isSelect ? View.VISIBLE : View.GONE);

        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one bean ends up selected. For example, with four rows a tap on index 2
                // leaves the flags false, false, true, false.
                for (int i = 0; i < mList.size(); i++) {

                    if (position == i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }

                // The flags are updated before the callback runs, so the callback already sees the
                // new selection in the shared beans.
                iProdSelectSupplierCKClickCallback.ckSucess(position);

                // A full refresh is needed because the row that was selected before may be
                // anywhere in the list and must lose its check mark.
                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);//SENSORS
            }
        });

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        ImageView img_title, img_yet;
        TextView tv_supply_name, tv_info;
        RelativeLayout rl_info;

        public ViewHolder(View view) {
            super(view);
            lr_all = (LinearLayout) view.findViewById(R.id.lr_all);
            img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);
            img_yet = (ImageView) view.findViewById(R.id.img_yet);
            tv_supply_name = (TextView) view.findViewById(R.id.tv_supply_name);
            rl_info = (RelativeLayout) view.findViewById(R.id.rl_info);
            tv_info = (TextView) view.findViewById(R.id.tv_info);

        }
    }

}
