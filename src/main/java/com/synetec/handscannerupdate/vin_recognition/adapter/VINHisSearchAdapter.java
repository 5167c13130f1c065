/*
 * Shows VIN search history entries as swipeable rows through RecyclerSwipeAdapter from the
 * daimajia swipe library. Each row shows the vehicle image, description, VIN and update time. When
 * a row's swipe opens, a Tada animation plays on its lr_swipe view. Tapping the row surface first
 * closes every open row, then reports the holder's current layout position through
 * IOItemClickCallback. The inherited mItemManger tracks which rows are open, and every bind
 * registers its row with it so that getOpenItems and closeItem can act on that row.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.CarTypeHistoryBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class VINHisSearchAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, by reference. Each position maps to one history bean.
     */
    List<CarTypeHistoryBean> mList;
    Context context;

    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;

    public VINHisSearchAdapter(Context context, List<CarTypeHistoryBean> data, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.mList = data;
        this.ioItemClickCallback = ioItemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_vin_hissearch, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same view id for every position. The base class's item manager uses it to find the
        // SwipeLayout inside each row.
        return R.id.swipe_refresh_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        CarTypeHistoryBean historyBean = mList.get(position);

        MyUILUtils.displayProdImage(historyBean.vehicleimgurl, viewHolder.img_prod);
        viewHolder.tv_title.setText(historyBean.vehicledesc);
        viewHolder.tv_vin.setText(historyBean.vin);
        viewHolder.tv_time.setText(historyBean.updatetimestr);

        // In PullOut mode the hidden layer slides in next to the surface as it moves, rather than
        // being uncovered beneath it.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Each time the layout opens, the lr_swipe view inside it waits 100 ms and then
                // plays a 500 ms Tada animation.
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.lr_swipe));
            }
        });

        // Only the surface view gets this listener, so taps on the pulled-out layer are not
        // reported as item clicks.
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                /**先打开的全部关闭**/
                List<Integer> integerList = getOpenItems();

                for (int i = 0; i < integerList.size(); i++) {
                    closeItem(integerList.get(i).intValue());
                }


                // The layout position is read at click time rather than taken from the bind
                // parameter, so it matches where the row sits now even if the list has shifted
                // since binding.
                int position = viewHolder.getLayoutPosition();

                if (ioItemClickCallback != null) {
                    ioItemClickCallback.onItemClick(0, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Registers this item view with the inherited item manager for this position, so its open
        // or closed state follows the position across recycling.
        mItemManger.bindView(viewHolder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_prod;

        TextView tv_title, tv_vin, tv_time;

        SwipeLayout swipeLayout;


        public ViewHolder(View v) {

            super(v);

            // The SwipeLayout id, which must match the id returned by getSwipeLayoutResourceId.
            swipeLayout = v.findViewById(R.id.swipe_refresh_layout);
            img_prod = v.findViewById(R.id.img_prod);
            tv_title = v.findViewById(com.mj_library.R.id.tv_title);
            tv_vin = v.findViewById(com.mj_library.R.id.tv_vin);
            tv_time = v.findViewById(R.id.tv_time);


        }
    }
}
