/*
 * Backs a horizontal strip of scanned parts. Each cell shows the part's default image and its code
 * and marks itself selected from the item's isSelect flag, so that a state-based drawable in the
 * layout can draw the border. The adapter only reads the list; the owner toggles isSelect and
 * redraws.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreScanListModle;

import java.util.List;

/**
 * 移库扫描的配件（横向）：图片和编码，选中的配件带边框
 */
public class MoveStoreHlvDetailAdapter extends BaseAdapter {
    Context context;
    List<QuickMoveStoreScanListModle> mList;

    public MoveStoreHlvDetailAdapter(Context context, List<QuickMoveStoreScanListModle> mList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cell is inflated without a parent, so layout params on its root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_move_store_hlv_detail, null);
        }
        QuickMoveStoreScanListModle modle = mList.get(position);
        // The image is set on every bind, so a recycled cell is repointed at the current part's
        // picture.
        MyUILUtils.displayProdImage(modle.defaultimage, (ImageView) convertView.findViewById(com.mj_library.R.id.img_title));
        ((TextView) convertView.findViewById(com.mj_library.R.id.tv_name)).setText(modle.code);
        // Selected state is applied to the whole cell and in both directions, which clears the
        // border left on recycled cells.
        convertView.setSelected(modle.isSelect);
        return convertView;
    }
}
