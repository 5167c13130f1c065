/*
 * Renders one department-picker row of a form list: a title, a joined summary of the chosen
 * departments, and icons for required, open-picker and clear. onBindViewHolder fills these views
 * from a FromAddBean and attaches click listeners. Those listeners mark the row as selected in the
 * shared list, open the hosting BaseActivity's search dialog, and write the picked department back
 * into the bean's departments list. After any change, both adapters are refreshed and the callback
 * receives "-999".
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * @description 部门
 */
public class DepartmentViewHolder extends RecyclerView.ViewHolder {

    TextView tv_title;
    TextView tv_mesage;
    ImageView img_type;
    ImageView img_mi;
    ImageView img_x;
    Context context;
    /**
     * The list last passed to onBindViewHolder; the click listeners read this field when clicked,
     * so they act on the most recently bound list.
     */
    List<FromAddBean> mList;
    ExamineCallback.IFormClickSucess iFormClickSucess;

    /**
     * The context is later cast to BaseActivity on every click, so it must be one or the click
     * throws ClassCastException.
     */
    public DepartmentViewHolder(Context context, View convertView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(convertView);
        this.context = context;
        this.iFormClickSucess = iFormClickSucess;
        // The title id comes from the library's R class, while the other views use the app's R
        // class.
        tv_title = convertView.findViewById(R.id.tv_title);
        tv_mesage = convertView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_type = convertView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = convertView.findViewById(com.synetec.handscanner.R.id.img_mi);
        img_x = convertView.findViewById(com.synetec.handscanner.R.id.img_x);
    }

    /**
     * Only the row's own bean is captured by the listeners; mList is stored in the field and
     * position is not used.
     */
    public void onBindViewHolder(FromAddBean fromAddParentBean, int position, List<FromAddBean> mList, FromAddAdapter fromAddAdapter, FromInfoAdapter fromInfoAdapter) {
        this.mList = mList;
        tv_title.setText(fromAddParentBean.title);
        StringBuffer value = new StringBuffer();
        // Only entries whose userid parses above zero add text. At index 3 a count suffix replaces
        // further names. With five valid entries A to E, the result is "A、B、C 等5个部门".
        for (int i = 0; i < fromAddParentBean.departments.size(); i++) {
            // Other entries are skipped silently, but they still count toward the size used in the
            // suffix and separator checks.
            if (MyIntegerUtils.parseDouble(fromAddParentBean.departments.get(i).userid) > 0) {
                if (i == 3) {
                    value.append(" 等" + fromAddParentBean.departments.size() + "个部门");
                    break;
                } else {
                    value.append(fromAddParentBean.departments.get(i).username);
                    // No separator is added after index 2, because the suffix that follows at
                    // index 3 starts with its own space. No separator is added after the last
                    // element either.
                    if (i != fromAddParentBean.departments.size() - 1 && i != 2) {
                        value.append("、");
                    }
                }
            }
        }
        tv_mesage.setText(value.toString());
        // When the summary is empty, the hint shows the bean's placeholder, or the default text
        // when the placeholder is empty.
        tv_mesage.setHint(StringUtil.isEmpty(fromAddParentBean.placeholder) ? "请选择" : fromAddParentBean.placeholder);
        // INVISIBLE rather than GONE keeps the required marker's space, so titles stay aligned
        // across rows.
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // readOnly is checked first and overrides editable. The editable branch and the fallback
        // branch do the same thing.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            tv_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
            img_x.setVisibility(View.GONE);
        } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
            // The clear icon appears only when the bean holds at least one department entry,
            // whether or not it is valid.
            if (fromAddParentBean.departments.size() != 0) {
                img_x.setVisibility(View.VISIBLE);
            } else {
                img_x.setVisibility(View.GONE);
            }
        } else {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
            if (fromAddParentBean.departments.size() != 0) {
                img_x.setVisibility(View.VISIBLE);
            } else {
                img_x.setVisibility(View.GONE);
            }
        }
        // Tapping the summary text and tapping img_type run the same selection flow.
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection uses reference equality, so exactly one bean in mList ends up with
                // isSelect true, provided the bean is in that list.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                ((BaseActivity) context).showCustomDialog(0, "", 10, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {

                    }

                    @Override
                    public void itemclick(int posiontion) {
                        // The dialog is dismissed only while the activity is not finishing.
                        if (((BaseActivity) context).mfuzzyQueryDialog != null && !((BaseActivity) context).isFinishing()) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();

                        }
                        // The position indexes the activity's current search results, which must
                        // still match what the dialog displayed.
                        Map<String, Object> data = ((BaseActivity) context).mListSearch.get(posiontion);
                        // A format of "1" means single choice: earlier picks are cleared so the
                        // new one replaces them. Any other format appends the pick.
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            fromAddParentBean.departments.clear();
                        }
                        FromAddBean fromAddBean = new FromAddBean();
                        // If the map has no departmentname, username is left unset on the new
                        // bean.
                        if (!StringUtil.isEmpty(data.get("departmentname"))) {
                            fromAddBean.username = data.get("departmentname").toString();
                        }
                        if (!StringUtil.isEmpty(data.get("departmentid"))) {
                            try {
                                // The id passes through a double before the int cast, so "12.0"
                                // becomes "12". A NumberFormatException leaves userid unset, and
                                // such an entry later adds nothing to the summary.
                                fromAddBean.userid = (int) StringUtil.exactDoubleValue(data.get("departmentid").toString()) + "";
                            } catch (NumberFormatException e) {

                            }
                        }
                        // The new entry is appended without checking whether that department is
                        // already present.
                        fromAddParentBean.departments.add(fromAddBean);
                        // Either adapter may be null; each one that is present is fully refreshed
                        // so the summary and icons are rebound.
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                        // "-999" is the value this row reports to the callback after any change to
                        // its departments.
                        if (iFormClickSucess != null) {
                            iFormClickSucess.messageChange("-999");
                        }
                    }
                });
                // The analytics helper records the click after the dialog has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This repeats the summary-text flow so the picker icon opens the same dialog.
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                ((BaseActivity) context).showCustomDialog(0, "", 10, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {

                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (((BaseActivity) context).mfuzzyQueryDialog != null && !((BaseActivity) context).isFinishing()) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();

                        }
                        Map<String, Object> data = ((BaseActivity) context).mListSearch.get(posiontion);
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            fromAddParentBean.departments.clear();
                        }
                        FromAddBean fromAddBean = new FromAddBean();
                        if (!StringUtil.isEmpty(data.get("departmentname"))) {
                            fromAddBean.username = data.get("departmentname").toString();
                        }
                        if (!StringUtil.isEmpty(data.get("departmentid"))) {
                            try {
                                fromAddBean.userid = (int) StringUtil.exactDoubleValue(data.get("departmentid").toString()) + "";
                            } catch (NumberFormatException e) {

                            }
                        }
                        fromAddParentBean.departments.add(fromAddBean);
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                        if (iFormClickSucess != null) {
                            iFormClickSucess.messageChange("-999");
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Clearing does not open a dialog or change any bean's isSelect flag.
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the list is emptied, the next bind hides img_x and shows the hint.
                fromAddParentBean.departments.clear();
                // Here the callback runs before the adapters refresh, which is the reverse of the
                // order used in the pick flow.
                if (iFormClickSucess != null) {
                    iFormClickSucess.messageChange("-999");
                }
                if (fromAddAdapter != null) {
                    fromAddAdapter.notifyDataSetChanged();
                }
                if (fromInfoAdapter != null) {
                    fromInfoAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
