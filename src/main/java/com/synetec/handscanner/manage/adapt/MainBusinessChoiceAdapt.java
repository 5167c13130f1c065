/*
 * Lists brands for multi-selection, each with a logo, a name and a check icon. The adapter holds
 * the list and a mode value, and it copies that mode onto each item as the item is drawn. In mode
 * 1, a label naming the group is shown above the first row of each run of equal type values. A tap
 * on a row flips the item's ischeck and adds the item to, or removes it from, the host activity's
 * saveData list, then redraws. The item objects themselves carry the selection, so the caller's
 * list reflects every toggle.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.MainBusinessChoiceActivity;
import com.synetec.handscanner.model.CloudPurchaseBrand;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MainBusinessChoiceAdapt extends BaseAdapter {
    Context mContext;
    List<CloudPurchaseBrand> mList;
    ImageLoader mImageLoader;
    MainBusinessChoiceActivity mainBusinessChoiceActivity;

    /**
     * The mode passed by the caller; it is written into typename of every item that gets bound and
     * it enables group labels when it is 1.
     */
    int type;

    public MainBusinessChoiceAdapt(Context mContext, List<CloudPurchaseBrand> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
        mImageLoader = new ImageLoader(mContext);

        this.type = type;

        if (mContext instanceof MainBusinessChoiceActivity){
            mainBusinessChoiceActivity = (MainBusinessChoiceActivity) mContext;
        }

    }

    @Override
    public int getCount() {
        // Null-safe only here; getItem and getView index mList directly.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_fragment_main_business_choice_item, null);
            holder.tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            /*类型标签*/
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
            holder.ivIscheck = (ImageView) convertView.findViewById(R.id.iv_ischeck);
            holder.ivBrand = (ImageView) convertView.findViewById(R.id.iv_brand);
            holder.rlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CloudPurchaseBrand cloudPurchaseBrand = mList.get(i);

        // Only modes 0 to 3 are copied; any other mode leaves typename unchanged.
        if (type == 0) {
            cloudPurchaseBrand.typename = 0;
        } else if (type == 1) {
            cloudPurchaseBrand.typename = 1;
        } else if (type == 2) {
            cloudPurchaseBrand.typename = 2;
        }else if (type == 3) {
            cloudPurchaseBrand.typename = 3;
        }

        // Outside mode 1 the label's visibility is never set, so it stays as the layout defines
        // it.
        if (type == 1) {
            // Example: item types 0, 0, 1 label rows 0 and 2 with "整车" and "发动机". A type outside 0
            // to 2 makes the label visible without changing its text.
            if (isfirst(i)){
                if (cloudPurchaseBrand.type == 0){
                    holder.tvLabel.setText("整车");
                }else if (cloudPurchaseBrand.type == 1){
                    holder.tvLabel.setText("发动机");
                }else if (cloudPurchaseBrand.type == 2){
                    holder.tvLabel.setText("变速箱");
                }
                holder.tvLabel.setVisibility(View.VISIBLE);
            } else {
                holder.tvLabel.setVisibility(View.GONE);
            }
        }


        holder.tvBrand.setText(cloudPurchaseBrand.name);

        if (!StringUtil.isEmpty(cloudPurchaseBrand.picurl)) {
            MyUILUtils.displayImage(cloudPurchaseBrand.picurl, holder.ivBrand);
        } else  {
            MyUILUtils.displayImage("drawable://" + R.mipmap.default_main_business_logo, holder.ivBrand);
        }

        if (cloudPurchaseBrand.ischeck == 1){
            holder.ivIscheck.setImageResource(R.mipmap.ischeck);
        }else {
            holder.ivIscheck.setImageResource(R.mipmap.check);
        }

        holder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking removes the item from saveData only if it is there; checking adds it
                // without first looking for it.
                if (cloudPurchaseBrand.ischeck == 1){
                    cloudPurchaseBrand.ischeck = 0;
                    if (mainBusinessChoiceActivity!= null){
                        if (mainBusinessChoiceActivity.saveData.contains(cloudPurchaseBrand)){
                            mainBusinessChoiceActivity.saveData.remove(cloudPurchaseBrand);
                        }
                    }
                }else {
                    cloudPurchaseBrand.ischeck = 1;
                    if (mainBusinessChoiceActivity!= null){
                        mainBusinessChoiceActivity.saveData.add(cloudPurchaseBrand);
                    }
                }
                // A full redraw makes the check icon follow the new ischeck.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * 是否为该类型的第一项，用于决定是否显示标签
     */
    private boolean isfirst(int i) {
        boolean isfirst = false;
        // The first row always starts a group.
        if (i == 0) {
            isfirst = true;
        } else {
            int beforePos = i - 1;
            //前一项的类型
            String beforeName = mList.get(beforePos).type + "";
            // Both types are turned into decimal strings, so comparing them gives the same result
            // as comparing the ints.
            String currentName = mList.get(i).type + "";
            if (!StringUtil.isEmpty(beforeName) && !StringUtil.isEmpty(currentName)) {
                if (!beforeName.equals(currentName)) {
                    isfirst = true;
                } else {
                    isfirst = false;
                }
            }
        }

        return isfirst;
    }

    /**
     * Cached child views of one brand row, kept in the row's tag.
     */
    class ViewHolder{
        TextView tvBrand;
        TextView tvLabel;
        ImageView ivIscheck;
        ImageView ivBrand;
        RelativeLayout rlClick;
    }
}
