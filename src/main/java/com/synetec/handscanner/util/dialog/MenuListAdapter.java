/*
 * Binds a list of MenuBean items to rows of the item_popupw_menu_list layout. Each row shows only
 * the item's name, written into tvButtonName through MyTextUtils.setText.
 */
package com.synetec.handscanner.util.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;

import java.util.List;

public class MenuListAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public MenuListAdapter(List<MenuBean> data) {
        super(R.layout.item_popupw_menu_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MenuBean menu) {
        TextView tvButtonName = baseViewHolder.getView(R.id.tvButtonName);
        MyTextUtils.setText(tvButtonName, menu.getName());
    }
}
