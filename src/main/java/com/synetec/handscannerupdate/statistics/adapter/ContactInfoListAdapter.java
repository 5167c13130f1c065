/*
 * Shows one contact per row: the name, and a single phone number chosen from the mobile number and
 * the landline. The divider between them is shown only when a number is displayed.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;

import java.util.List;

public class ContactInfoListAdapter extends BaseQuickAdapter<ReconciliationModle, BaseViewHolder> {
    public ContactInfoListAdapter(List<ReconciliationModle> data) {
        super(R.layout.item_contact_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReconciliationModle item) {
        try {
            // The two contact views are looked up in the library module's R class, while the
            // divider comes from the app's R class.
            TextView tvContactName = helper.getView(com.mj_library.R.id.tvContactName);
            TextView tvContactPhoneNum = helper.getView(com.mj_library.R.id.tvContactPhoneNum);
            TextView tvMiddleLine = helper.getView(R.id.tvMiddleLine);

            MyTextUtils.setText(tvContactName, item.linkname);

            //优先显示手机号码，手机号码为空时显示固话，手机号和固话都为空则隐藏分割线
            if (TextUtils.isEmpty(item.mobile)) {
                // If the mobile number is empty, the landline is tried next. For example, an empty
                // mobile and landline 021-1 show 021-1 with the divider visible.
                if (TextUtils.isEmpty(item.tel)) {
                    MyViewHelper.gone(tvMiddleLine);
                    // The number is cleared and the divider is hidden when both numbers are empty.
                    // Otherwise a reused row would keep the previous contact's number.
                    tvContactPhoneNum.setText("");
                } else {
                    MyViewHelper.visible(tvMiddleLine);
                    MyTextUtils.setText(tvContactPhoneNum, item.tel);
                }
            } else {
                MyViewHelper.visible(tvMiddleLine);
                MyTextUtils.setText(tvContactPhoneNum, item.mobile);
            }
        } catch (Exception e) {
            // Binding errors are printed and logged, and the row keeps whatever it already showed.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
