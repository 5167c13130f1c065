/*
 * Shows RoleModel rows, each with a checkbox, and keeps saveRoles in step with what the user
 * checks. saveRoles holds role ids in the form StringUtil.subZeroAndDot gives them. setsave
 * installs the list and redraws. getView checks a box when its converted roleid is in the list,
 * and the click handler adds or removes that id. Callers read the public saveRoles field for the
 * result.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.RoleModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class YuangongXiangqingAdapt extends BaseAdapter {

    Context context;
    List<RoleModel> mList;
    public List<String> saveRoles = new ArrayList<String>();

    public YuangongXiangqingAdapt(Context context, List<RoleModel> mList) {
        this.context = context;
        this.mList = mList;

    }

    /**
     * The caller's list itself is kept, not a copy, so later clicks change it; null is allowed and
     * means nothing is checked.
     */
    public void setsave(List<String> saveRoles) {
        this.saveRoles = saveRoles;
        notifyDataSetChanged();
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
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder h;
        if (converView == null) {
            h = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_yuangong_xiangqing_list_item, null);

            h.cb_yuangong_guanli = (CheckBox) converView.findViewById(R.id.cb_yuangong_guanli);

            // This id comes from the com.mj_library resource class, not the app's own.
            h.tv_name = (TextView) converView.findViewById(com.mj_library.R.id.tv_name);
            converView.setTag(h);
        } else {
            h = (Viewholder) converView.getTag();
        }
        final RoleModel jueseModel = mList.get(position);

        // Compare, add and remove all use the same converted roleid, so the stored strings match
        // on later binds.
        if (saveRoles != null && saveRoles.contains(StringUtil.subZeroAndDot(jueseModel.roleid))) {
            h.cb_yuangong_guanli.setChecked(true);
        } else {
            h.cb_yuangong_guanli.setChecked(false);
        }

        final CheckBox cbBox = h.cb_yuangong_guanli;

        // A click listener is used instead of a checked-change listener, so setChecked during
        // binding never edits saveRoles; by the time onClick runs, the box already shows its new
        // state.
        h.cb_yuangong_guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveRoles == null)
                    saveRoles = new ArrayList<String>();
                if (cbBox.isChecked()) {
                    // The contains check keeps each id in the list at most once.
                    if (!saveRoles.contains(StringUtil.subZeroAndDot(jueseModel.roleid)))
                        saveRoles.add(StringUtil.subZeroAndDot(jueseModel.roleid));
                } else {
                    if (saveRoles.contains(StringUtil.subZeroAndDot(jueseModel.roleid)))
                        saveRoles.remove(StringUtil.subZeroAndDot(jueseModel.roleid));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        h.tv_name.setText(jueseModel.rolename);

        return converView;

    }

    class Viewholder {

        CheckBox cb_yuangong_guanli;
        TextView tv_name;

    }

}
