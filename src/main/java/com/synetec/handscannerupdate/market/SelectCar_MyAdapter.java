/*
 * Binds a list of CarModel rows to a ListView and puts a group header over each row whose
 * view_group differs from the row above. It holds the same list object that SelectCar_MyFragment
 * fills, so the fragment must call notifyDataSetChanged after each change. It reads the fragment's
 * level to decide whether prices are shown. getPositionForSelection maps a side-bar entry back to
 * the first matching row.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class SelectCar_MyAdapter extends BaseAdapter {
    List<CarModel> mList;
    Context context;
    SelectCar_MyFragment selectCar_myFragment;

    public SelectCar_MyAdapter(Context context, Fragment fragment, List<CarModel> arrayList) {
        this.context = context;
        // The cast requires the fragment to be a SelectCar_MyFragment, because getView reads its
        // level field.
        this.selectCar_myFragment = (SelectCar_MyFragment) fragment;
        this.mList = arrayList;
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

    class ViewHolder {
        TextView tv_title, tv_name, tv_epcTag, tv_bomTag,tv_price;
        ImageView img_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A row's views are looked up once and kept in the view's tag. A recycled convertView
        // reuses that holder, so every field below must be set on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_selectcar, null);
            holder.tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
            holder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_price = (TextView) view.findViewById(com.mj_library.R.id.tv_price);
            holder.tv_epcTag = (TextView) view.findViewById(R.id.tv_epcTag);
            holder.tv_bomTag = (TextView) view.findViewById(R.id.tv_bomTag);
            holder.img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        //get data
        CarModel mCarModel = mList.get(position);

        // A header shows on the first row and wherever the group changes. For example, groups
        // "A","A","B" show headers on rows 0 and 2 only.
        if (position == 0) {
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            String lastCatalog = mList.get(position - 1).view_group;
            if (StringUtil.isSame(mCarModel.view_group, lastCatalog)) {
                holder.tv_title.setVisibility(View.GONE);
            } else {
                holder.tv_title.setVisibility(View.VISIBLE);
            }

        }
        // The header text is set even when the header is hidden, so a recycled row that later
        // needs a header shows the right group.
        holder.tv_title.setText(mCarModel.view_group);
        holder.tv_name.setText(mCarModel.name);
        holder.tv_price.setText("厂商指导价:" + mCarModel.refer_price);
        // Prices stay hidden at the root level (level 0) and when no price is given.
        if (selectCar_myFragment.level==0 || StringUtil.isEmpty(mCarModel.refer_price)) {
            holder.tv_price.setVisibility(View.GONE);
        } else {
            holder.tv_price.setVisibility(View.VISIBLE);
        }
        // Only epckeytype "0", "2" and "3" are handled. "2" shows the "图册" tag, "3" shows "BOM",
        // and any other value leaves the recycled view's tag as it was.
        if (StringUtil.isSame(mCarModel.epckeytype,"0")) {
            holder.tv_bomTag.setVisibility(View.GONE);
        } else if (StringUtil.isSame(mCarModel.epckeytype,"2")) {
            holder.tv_bomTag.setVisibility(View.VISIBLE);
            holder.tv_bomTag.setText("图册");
        } else if(StringUtil.isSame(mCarModel.epckeytype,"3")){
            holder.tv_bomTag.setVisibility(View.VISIBLE);
            holder.tv_bomTag.setText("BOM");
        }

        // The EPC tag follows bom_main_key_uuid. This matches how the fragment sets isEPCTag below
        // the root when a row is tapped.
        if (StringUtil.isEmpty(mCarModel.bom_main_key_uuid)) {
            holder.tv_epcTag.setVisibility(View.GONE);
        } else {
            holder.tv_epcTag.setVisibility(View.VISIBLE);
        }
        // For URLs on that image host, a known size segment is swapped for a smaller one before
        // loading. For example, "1200x1200_1_q100" becomes "100x100_1_q100". All other URLs are
        // passed through unchanged.
        if (!StringUtil.isEmpty(mCarModel.picurl)&&mCarModel.picurl.contains(".autoimg.cn")){
            if (mCarModel.picurl.contains("800x0_1_q87")) {
                MyUILUtils.displayCarImage(mCarModel.picurl.replace("800x0_1_q87","t"), holder.img_title);
            } else if (mCarModel.picurl.contains("1200x1200_1_q100")) {
                MyUILUtils.displayCarImage(mCarModel.picurl.replace("1200x1200_1_q100","100x100_1_q100"), holder.img_title);
            }else{
                MyUILUtils.displayCarImage(mCarModel.picurl, holder.img_title);
            }
        }else {
            MyUILUtils.displayCarImage(mCarModel.picurl, holder.img_title);
        }

        return view;

    }

    /**
     * The caller passes level as tag. At level 0 a row matches on the uppercased first character
     * of its group, otherwise on the whole group. For example, with groups "aston","bmw", the
     * input "B" at level 0 returns 1. Returns -1 when nothing matches.
     */
    public int getPositionForSelection(String str, int tag) {
        for (int i = 0; i < mList.size(); i++) {
            String group;
            if (tag != 0) {
                group = mList.get(i).view_group;
            } else {
                group = mList.get(i).view_group;
                if (!StringUtil.isEmpty(group)) {
                    group = group.toUpperCase().substring(0, 1);
                }
            }

            if (!StringUtil.isEmpty(group) && group.equals(str)) {
                return i;
            }
        }
        return -1;

    }
}
