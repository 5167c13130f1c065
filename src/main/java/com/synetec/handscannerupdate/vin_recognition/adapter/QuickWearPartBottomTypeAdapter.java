/*
 * Shows a list of brands, each row with the brand name and the brand logo. A tap on a row is
 * forwarded to the callback given to the constructor as onItemClick with the fixed value 2 and the
 * row's position, and is then reported to Sensors analytics. The adapter keeps no selection state
 * of its own and never changes the list.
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
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class QuickWearPartBottomTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Brand entries, held by reference from the caller. The rows and the positions passed to the
     * callback index into this list.
     */
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mList;
    Context context;
    /**
     * May be null. Taps are then only reported to analytics.
     */
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;

    public QuickWearPartBottomTypeAdapter(Context context, List<QuickBrandPartBean.DataBean.BrandDetailBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }

    @Override
    //创建新View，被LayoutManager所调用
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_wearpart_bottom_type, viewGroup, false);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final QuickBrandPartBean.DataBean.BrandDetailBean bean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_name.setText(bean.brandName);

        // Loads the brand logo into img_prod through the shared image helper.
        MyUILUtils.displayProdImageUrgentDisposeVendor(bean.brandLogo, viewHolder.img_prod);

        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ioItemClickCallback != null) {
                    // The first argument is always 2 from this adapter. The position is the index
                    // captured when the row was last bound.
                    ioItemClickCallback.onItemClick(2, position);
                }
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
        ImageView img_prod;
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            lr_all = (LinearLayout) view.findViewById(R.id.lr_all);
            img_prod = (ImageView) view.findViewById(R.id.img_prod);
            tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
        }
    }

}
