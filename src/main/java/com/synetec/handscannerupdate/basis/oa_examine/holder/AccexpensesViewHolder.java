/*
 * Binds one form row whose value is a list of expense items kept in the bean's accexpenses. It has
 * the same layout rules as the account row: a summary of up to three names, a required marker, and
 * pick and clear icons gated by the read-only flag. Tapping the text or the pick icon marks this
 * row as selected in the shared form list and opens the activity's search dialog with type 86. The
 * tapped result, named from its "prodname" entry, is added to accexpenses, replacing earlier picks
 * when format is "1". The clear icon empties the list and notifies the callback, and both adapters
 * then redraw the form.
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
 * The context passed in must be a BaseActivity, since the clicks cast it to open the dialog and
 * read mListSearch.
 */
public class AccexpensesViewHolder extends RecyclerView.ViewHolder {
    TextView tv_title, tv_mesage;
    ImageView img_x, img_mi, img_type;
    Context context;

    /**
     * Form list from the latest bind; the click listeners use the list passed to that bind when
     * moving isSelect.
     */
    List<FromAddBean> mList;
    ExamineCallback.IFormClickSucess iFormClickSucess;

    /**
     * The view ids come from two R classes, the library one for the title and the app one for the
     * rest.
     */
    public AccexpensesViewHolder(Context mcontext, View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = mcontext;

        tv_title = itemView.findViewById(R.id.tv_title);
        tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_type = itemView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        img_x = itemView.findViewById(com.synetec.handscanner.R.id.img_x);
        this.iFormClickSucess = iFormClickSucess;
    }

    /**
     * Listeners are rebuilt on every bind so they capture the bean currently shown; position is
     * unused.
     */
    public void onBindViewHolder(final FromAddBean fromAddParentBean, int position, final List<FromAddBean> mList, final FromAddAdapter fromAddAdapter, final FromInfoAdapter fromInfoAdapter) {
        this.mList = mList;
        tv_title.setText(fromAddParentBean.title);
        // Only entries whose userid parses above zero add a name, so picks without a numeric id
        // are left out of the summary.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < fromAddParentBean.accexpenses.size(); i++) {
            if (MyIntegerUtils.parseDouble(fromAddParentBean.accexpenses.get(i).userid) > 0) {
                // The cut-off is the index, not a count of names written. With four valid items,
                // the text shows the first three followed by the suffix carrying the total size 4,
                // but only if the item at index 3 has a valid id.
                if (i == 3) {
                    stringBuffer.append(" 等" + fromAddParentBean.accexpenses.size() + "个费用项目");
                    break;
                } else {
                    stringBuffer.append(fromAddParentBean.accexpenses.get(i).username);
                    // Index 2 gets no separator because the suffix that may follow starts with its
                    // own space.
                    if (i != fromAddParentBean.accexpenses.size() - 1 && i != 2) {
                        stringBuffer.append("、");
                    }
                }
            }
        }
        tv_mesage.setText(stringBuffer.toString());
        // Uses the bean's placeholder as the hint, or a default prompt when it is empty.
        tv_mesage.setHint(StringUtil.isEmpty(fromAddParentBean.placeholder) ? "请选择" : fromAddParentBean.placeholder);
        //是否必选完善
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            // Optional fields keep the marker's space by using INVISIBLE.
            img_mi.setVisibility(View.INVISIBLE);
        }
        //判断是只读还是全部可编辑
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            //不可编辑
            tv_mesage.setEnabled(false);
            // Read-only rows disable the text and hide both icons, so no pick or clear can be
            // started.
            img_type.setVisibility(View.GONE);
            img_x.setVisibility(View.GONE);
        } else {
            //可编辑
            if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                tv_mesage.setEnabled(true);
                img_type.setVisibility(View.VISIBLE);
                // The clear icon is shown only when at least one expense item is present; the
                // editable flag does not change the outcome.
                if (fromAddParentBean.accexpenses.size() != 0) {
                    img_x.setVisibility(View.VISIBLE);
                } else {
                    img_x.setVisibility(View.GONE);
                }
            } else {
                tv_mesage.setEnabled(true);
                img_type.setVisibility(View.VISIBLE);
                if (fromAddParentBean.accexpenses.size() != 0) {
                    img_x.setVisibility(View.VISIBLE);
                } else {
                    img_x.setVisibility(View.GONE);
                }
            }
        }
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only this bean as selected in the form list. Unlike the icon click, the
                // text click passes the bean's ids, or an empty value, as the dialog's second
                // argument.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                ((BaseActivity) context).showCustomDialog(0, StringUtil.parseEmpty(fromAddParentBean.ids), 86, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {

                    }

                    @Override
                    public void itemclick(int posiontion) {
                        // Closes the search dialog only if it exists and the activity is still
                        // running.
                        if (!(((BaseActivity) context).mfuzzyQueryDialog == null || ((BaseActivity) context).isFinishing())) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                        }
                        // The tapped result is read from the activity's mListSearch at the clicked
                        // position.
                        Map<String, Object> stringMap = ((BaseActivity) context).mListSearch.get(posiontion);
                        // Format "1" replaces earlier picks; other formats append, so duplicates
                        // can accumulate.
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            fromAddParentBean.accexpenses.clear();
                        }
                        FromAddBean fromAddBean = new FromAddBean();
                        // The display name comes from "prodname", where the account row uses
                        // "name".
                        if (!StringUtil.isEmpty(stringMap.get("prodname"))) {
                            fromAddBean.username = stringMap.get("prodname").toString();
                        }
                        if (!StringUtil.isEmpty(stringMap.get("id"))) {
                            try {
                                // The id goes through double and int, so "7.0" becomes "7"; a
                                // NumberFormatException leaves userid at its default.
                                fromAddBean.userid = (int) StringUtil.exactDoubleValue(stringMap.get("id").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                        // Adds the item, then redraws through both adapters so the summary
                        // updates.
                        fromAddParentBean.accexpenses.add(fromAddBean);
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same flow as the text click, except that an empty string is passed to the dialog instead
        // of the bean's ids.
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
                ((BaseActivity) context).showCustomDialog(0, "", 86, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {

                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (!(((BaseActivity) context).mfuzzyQueryDialog == null || ((BaseActivity) context).isFinishing())) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> stringMap = ((BaseActivity) context).mListSearch.get(posiontion);
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            fromAddParentBean.accexpenses.clear();
                        }
                        FromAddBean fromAddBean = new FromAddBean();
                        if (!StringUtil.isEmpty(stringMap.get("prodname"))) {
                            fromAddBean.username = stringMap.get("prodname").toString();
                        }
                        if (!StringUtil.isEmpty(stringMap.get("id"))) {
                            try {
                                fromAddBean.userid = (int) StringUtil.exactDoubleValue(stringMap.get("id").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                        // The item is kept even without a name or id, and the adapters redraw the
                        // row.
                        fromAddParentBean.accexpenses.add(fromAddBean);
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every expense item and sends "-999" through the callback when it is set,
                // then redraws so the clear icon hides.
                fromAddParentBean.accexpenses.clear();
                if (iFormClickSucess != null) {
                    //通知内容已清空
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
