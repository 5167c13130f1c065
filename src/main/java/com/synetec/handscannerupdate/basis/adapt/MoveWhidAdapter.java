/*
 * Lists ProduceInfo entries in item_move_whid rows by storeName and shows the check image for
 * those whose isSelect is true. Selection lives on the models and the adapter only reads it, so
 * the owner toggles isSelect and notifies to update the marks.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ProduceInfo;

import java.util.List;

/**
 * 移库选择：每行显示来源仓库（storeName），选中的行打勾
 */
public class MoveWhidAdapter extends BaseAdapter {
    Context context;
    List<ProduceInfo> mList;

    public MoveWhidAdapter(Context context, List<ProduceInfo> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built once per inflated row and stored in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_move_whid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProduceInfo bean = mList.get(position);
        holder.tv_name.setText(bean.storeName);
        // INVISIBLE, not GONE, keeps the image's space, so the row layout stays the same whether
        // or not it is checked.
        holder.img_check.setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView img_check;

        ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_check = (ImageView) view.findViewById(R.id.img_check);
        }
    }
}
