/*
 * Binds one form row that holds a list of chosen customer entries, showing up to three names and
 * letting the user add entries through a search dialog or clear them all. onBindViewHolder fills
 * the text, the required marker and the icon visibility from the row's bean. It then installs
 * click listeners that capture that bean, the row list and the two optional adapters. The text and
 * the picker icon open the same dialog hosted by the BaseActivity, and a picked search result or
 * typed value becomes a new entry appended to the bean. Both adapters are then told to redraw,
 * which re-runs this bind, while the clear icon empties the entries and reports the change through
 * the form callback.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 *
 * 关联客户holder*/
public class    AllcustomerViewHolder extends RecyclerView.ViewHolder {
    TextView tv_title;
    TextView tv_mesage;
    ImageView img_type;
    ImageView img_mi;
    ImageView img_x;
    /**
     * Row list from the latest bind; it is the same list the click handlers walk to move the
     * isSelect flag.
     */
    List<FromAddBean> mList;
    Context context;
    /**
     * Optional form callback; only the clear icon uses it, and a null value just skips that
     * notification.
     */
    ExamineCallback.IFormClickSucess iFormClickSucess;
    /**
     * context must be a BaseActivity, because every click handler casts it to reach the dialog and
     * the search results; any other Context type fails with ClassCastException on the first click.
     */
    public AllcustomerViewHolder( Context context, @NonNull View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = context;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_type = itemView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        img_x = itemView.findViewById(com.synetec.handscanner.R.id.img_x);
        this.iFormClickSucess = iFormClickSucess;
    }

    public void onBindViewHolder(final FromAddBean fromAddParentBean, int position, List<FromAddBean> mList, final FromAddAdapter fromAddAdapter, final FromInfoAdapter fromInfoAdapter) {
        this.mList =mList;
        tv_title.setText(fromAddParentBean.title);
        // Builds the summary from at most three names joined by 、. With five entries a to e, the
        // loop appends a、 and b、, then c with no separator (i == 2), then at i == 3 adds the
        // total-count suffix and stops, giving "a、b、c 等5个交易对象". Two entries give "a、b", and an
        // empty list gives an empty string, so the hint shows instead.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fromAddParentBean.allcustomers.size(); i++) {
            if (i == 3) {
                buffer.append(" 等" + fromAddParentBean.allcustomers.size() + "个交易对象");
                break;
            }
            buffer.append(fromAddParentBean.allcustomers.get(i).username);
            // A separator goes only between names: never after the last entry and never after the
            // third, where either the count suffix or the end follows.
            if (i != fromAddParentBean.allcustomers.size() - 1 && i != 2) {
                buffer.append("、");
            }

        }
        tv_mesage.setText(buffer.toString());
        // An empty or missing placeholder falls back to the default prompt.
        tv_mesage.setHint(StringUtil.isEmpty(fromAddParentBean.placeholder) ? "请选择" : fromAddParentBean.placeholder);
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);//必填
        } else {
            // INVISIBLE rather than GONE keeps the marker's space reserved in the layout for
            // optional rows too.
            img_mi.setVisibility(View.INVISIBLE);//非必填
        }
        // readOnly wins over editable: a read-only row gets disabled text and neither icon,
        // whatever editable says.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            //不可编辑
            tv_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
            img_x.setVisibility(View.GONE);
        } else {
            //可编辑
            if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                tv_mesage.setEnabled(true);
                //未编辑
                img_type.setVisibility(View.VISIBLE);
                if (fromAddParentBean.allcustomers.size() != 0) {
                    img_x.setVisibility(View.VISIBLE);
                } else {
                    img_x.setVisibility(View.GONE);
                }
            } else {
                tv_mesage.setEnabled(true);
                //编辑不可选
                img_type.setVisibility(View.VISIBLE);
                if (fromAddParentBean.allcustomers.size() != 0) {
                    img_x.setVisibility(View.VISIBLE);
                } else {
                    img_x.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are set on every bind, so a recycled holder acts on the bean it currently
        // shows rather than on an earlier row.
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags exactly this row as selected by reference identity and clears the flag on
                // every other row; two distinct beans with equal fields are still told apart.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                ((BaseActivity) context).showCustomDialog(0, "", 87, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // Closes the search dialog only when it exists and the activity is not
                        // finishing.
                        if (((BaseActivity) context).mfuzzyQueryDialog != null && !((BaseActivity) context).isFinishing()) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                        }
                        // posiontion indexes the activity's current search results; each result is
                        // a map read through its myname and customerid keys.
                        Map<String, Object> stringObjectMap = ((BaseActivity) context).mListSearch.get(posiontion);
                        // Format "1" is handled as single choice: existing entries are dropped so
                        // the new one replaces them. Any other format appends, so picking the same
                        // customer twice adds it twice.
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            //单选
                            fromAddParentBean.allcustomers.clear();
                        }
                        FromAddBean bean = new FromAddBean();
                        if (!StringUtil.isEmpty(stringObjectMap.get("myname"))) {
                            bean.username = stringObjectMap.get("myname").toString() ;
                        }
                        if (!StringUtil.isEmpty(stringObjectMap.get("customerid"))) {
                            try {
                                // customerid may arrive as decimal-looking text, so it is parsed
                                // as a double and truncated: "1024.0" becomes 1024 and then
                                // "1024". A NumberFormatException is swallowed and leaves userid
                                // at the bean's default.
                                bean.userid = "" + (int)StringUtil.exactDoubleValue(stringObjectMap.get("customerid").toString());
                            }catch (NumberFormatException e){
                            }
                        }
                        fromAddParentBean.allcustomers.add(bean);
                        // The entry was added to the shared bean in place; refreshing the adapters
                        // re-binds this row, so the summary and the clear icon reflect the new
                        // count.
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void setValue(String carStr) {
                        if (((BaseActivity) context).mfuzzyQueryDialog != null && !((BaseActivity) context).isFinishing()) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                        }
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            //单选
                            fromAddParentBean.allcustomers.clear();
                        }
                        FromAddBean bean = new FromAddBean();
                        // Free text typed into the dialog has no customer record behind it, so it
                        // is stored with userid "0".
                        bean.username = carStr;
                        bean.userid = "0" ;
                        fromAddParentBean.allcustomers.add(bean);
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void noValueListenener() {
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The picker icon repeats the text click's flow step for step, so a change to one handler
        // has to be mirrored in the other.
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
                ((BaseActivity)context).showCustomDialog(0, "", 87, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (((BaseActivity) context).mfuzzyQueryDialog != null && !((BaseActivity) context).isFinishing()) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> stringObjectMap = ((BaseActivity) context).mListSearch.get(posiontion);
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            //单选
                            fromAddParentBean.allcustomers.clear();
                        }
                        FromAddBean bean = new FromAddBean();
                        if (!StringUtil.isEmpty(stringObjectMap.get("myname"))) {
                            bean.username = stringObjectMap.get("myname").toString() ;
                        }
                        if (!StringUtil.isEmpty(stringObjectMap.get("customerid"))) {
                            try {
                                bean.userid = "" + (int)StringUtil.exactDoubleValue(stringObjectMap.get("customerid").toString());
                            }catch (NumberFormatException e){
                            }
                        }
                        fromAddParentBean.allcustomers.add(bean);
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void setValue(String carStr) {
                        if (((BaseActivity) context).mfuzzyQueryDialog != null && !((BaseActivity) context).isFinishing()) {
                            ((BaseActivity) context).mfuzzyQueryDialog.dismiss();
                        }
                        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                            //单选
                            fromAddParentBean.allcustomers.clear();
                        }
                        FromAddBean bean = new FromAddBean();
                        bean.username = carStr;
                        bean.userid =  "0";
                        fromAddParentBean.allcustomers.add(bean);
                        if (fromAddAdapter != null) {
                            fromAddAdapter.notifyDataSetChanged();
                        }
                        if (fromInfoAdapter != null) {
                            fromInfoAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void noValueListenener() {
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing drops every entry regardless of format, then notifies the form callback
                // with the fixed code "-999" before the adapters redraw the row.
                fromAddParentBean.allcustomers.clear();
                if (iFormClickSucess!=null){
                    iFormClickSucess.messageChange("-999");
                }

                if (fromAddAdapter != null) {
                    fromAddAdapter.notifyDataSetChanged();
                }
                if (fromInfoAdapter != null) {
                    fromInfoAdapter.notifyDataSetChanged();
                }
                // Reports the click to the analytics auto-tracker; each of the three click
                // listeners here ends with this call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
