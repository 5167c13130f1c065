/*
 * Binds a shared list of CarModel rows to a ListView, one row per model with a check icon, an
 * indented name and a background that marks leaf rows. The adapter holds the list reference
 * without copying it, so the owner changes that list and then calls notifyDataSetChanged to
 * refresh. Taps on a row's click area go to the OnClick callback set through setonClick, along
 * with the row position and model.
 */
package com.synetec.handscanner.manage.selectcar_update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectApplicableModelClassficUpdateAdapt extends BaseAdapter {

    Context context;
    List<CarModel> mList;
    OnClick onClick;

    public SelectApplicableModelClassficUpdateAdapt(Context context, List<CarModel> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so a row's id changes whenever rows are inserted or removed
        // above it.
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        // Recycled rows keep their Viewholder in the view tag, so the three findViewById lookups
        // happen only when a row is first inflated.
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_select_applicable_model_children_item, null);
            viewholder.rlClick = converView.findViewById(R.id.rl_click);
            viewholder.ivClick = converView.findViewById(R.id.iv_children_click);
            viewholder.tvModelName = converView.findViewById(R.id.tv_model_name);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        final CarModel carModel= mList.get(position);
        // Both the icon and the background are set in every branch, because a recycled view would
        // otherwise keep the previous row's state.
        if (carModel.isSelect) {
            viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_select_check);
        } else {
            viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_check);
        }
        // Indentation grows with depth, in pixels: a level 1 row gets 32, a level 2 row gets 48.
        viewholder.tvModelName.setPadding((carModel.level + 1) * 16, 0, 0, 0);
        // Leaf detection depends on the row's source. A carType 0 row is a leaf when is_end is
        // "1", and a carType 1 row is a leaf when childlength is "0". Leaves get hj_back_color and
        // all other rows get white.
        if(carModel.carType==0){
            if(StringUtil.isSame(carModel.is_end,"1")){
                converView.setBackgroundColor(context.getResources().getColor(R.color.hj_back_color));
            }else{
                converView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }else{
            if(StringUtil.isSame(carModel.childlength,"0")){
                converView.setBackgroundColor(context.getResources().getColor(R.color.hj_back_color));
            }else{
                converView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }

        viewholder.tvModelName.setText(carModel.name);
        viewholder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback registered, a tap only reaches the analytics helper.
                if(onClick!=null){
                    onClick.onClickCheck(position,carModel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return converView;
    }
    public void setonClick(OnClick onClick){
        this.onClick=onClick;
    }

    public interface OnClick{
        void onClickCheck(int position,CarModel carModelTemp);
    }

    class Viewholder {
        RelativeLayout rlClick;
        ImageView ivClick;
        TextView tvModelName;

    }
}
