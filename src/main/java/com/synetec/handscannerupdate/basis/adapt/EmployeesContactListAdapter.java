/*
 * Renders employee rows for BaseQuickAdapter, filling name, position and avatar from each
 * YuangongGuanliModel.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;

import java.util.List;

public class EmployeesContactListAdapter extends BaseQuickAdapter<YuangongGuanliModel, BaseViewHolder> {

    public EmployeesContactListAdapter(List<YuangongGuanliModel> data) {
        super(R.layout.item_contacts_employees, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YuangongGuanliModel item) {
        ImageView iv_ischeck = helper.getView(R.id.iv_ischeck);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(com.mj_library.R.id.tv_name);
        TextView tv_department = helper.getView(R.id.tv_department);
        MyTextUtils.setText(tv_name, item.username);
        MyTextUtils.setText(tv_department, item.position);
        // The avatar is loaded from facadeUrl through the shared MyGlideUtils instance with the
        // adapter's context.
        MyGlideUtils.getInstance().showImage(getContext(), iv_avatar, item.facadeUrl);
        // Selection is read from the model on every bind, so the icon changes only after isSelect
        // is set and the adapter is notified.
        iv_ischeck.setSelected(item.isSelect);
    }
}
