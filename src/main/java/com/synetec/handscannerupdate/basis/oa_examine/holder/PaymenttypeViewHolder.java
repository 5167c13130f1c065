/*
 * Binds one form row for choosing payment types: it shows the title, the names of the chosen
 * types, a required marker, and a picker icon and clear icon whose visibility follows the row's
 * readOnly and editable flags. Tapping the text or the picker icon marks this row as the selected
 * one in the form list, asks the hosting BaseActivity to load its type list, and shows the loaded
 * names in a bottom popup. A pick is written into the row bean's paymenttypes list, after which
 * both adapters are refreshed and the form callback is told of the change. The clear icon empties
 * that list and does the same refresh and report.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionResultCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PaymenttypeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Must be a BaseActivity: every click path casts it to one to show the loading dialog and
     * fetch the types, so any other Context fails with a ClassCastException on the first tap.
     */
    Context context;
    TextView tv_title, tv_mesage;
    ImageView img_type;
    ImageView img_mi;
    ImageView img_x;

    ExamineCallback.IFormClickSucess iFormClickSucess;
    /**
     * Holds the list passed to the latest bind, the same list the click handlers walk to move the
     * isSelect flag.
     */
    List<FromAddBean> mList;

    public PaymenttypeViewHolder(Context context, View itemView, ExamineCallback.IFormClickSucess iFormClickSucess) {
        super(itemView);
        this.context = context;
        this.iFormClickSucess = iFormClickSucess;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_type = itemView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        img_x = itemView.findViewById(com.synetec.handscanner.R.id.img_x);

    }

    /**
     * Either adapter may be null; each is notified only when present. The listeners built here
     * capture this call's bean and adapters, so a recycled holder gets new listeners on every
     * bind.
     */
    public void onBindViewHolder(FromAddBean fromAddParentBean, int position, List<FromAddBean> mList, FromAddAdapter fromAddAdapter, FromInfoAdapter fromInfoAdapter) {
        this.mList = mList;
        tv_title.setText(fromAddParentBean.title);
        StringBuffer names = new StringBuffer();
        // The display text joins, with no separator, the usernames of entries whose userid parses
        // above zero; an entry without a usable id is not shown here but still counts for the
        // clear icon's size check below.
        for (int i = 0; i < fromAddParentBean.paymenttypes.size(); i++) {
            if (MyIntegerUtils.parseDouble(fromAddParentBean.paymenttypes.get(i).userid) > 0) {
                names.append(fromAddParentBean.paymenttypes.get(i).username);
            }
        }

        tv_mesage.setText(names.toString());
        // An empty placeholder falls back to a fixed hint, which is visible only while no names
        // were collected.
        tv_mesage.setHint(StringUtil.isEmpty(fromAddParentBean.placeholder) ? "请选择" : fromAddParentBean.placeholder);
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }

        // Read-only disables the text and hides both icons; the editable branch and the fallback
        // branch do the same thing, so any row that is not read-only can be picked and shows the
        // clear icon once it has at least one entry.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            tv_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
            img_x.setVisibility(View.GONE);
        } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);

            if(fromAddParentBean.paymenttypes.size()!=0){
                img_x.setVisibility(View.VISIBLE);
            }else {
                img_x.setVisibility(View.GONE);
            }
        } else {
            tv_mesage.setEnabled(true);
            img_type.setVisibility(View.VISIBLE);
            if(fromAddParentBean.paymenttypes.size()!=0){
                img_x.setVisibility(View.VISIBLE);
            }else {
                img_x.setVisibility(View.GONE);
            }
        }
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记选中的表单项
                for (int j = 0; j < mList.size(); j++) {
                    // Compared by reference, so only this exact bean is marked even if another row
                    // holds equal data; every other row is cleared, leaving at most one selected.
                    if (fromAddParentBean == mList.get(j)) {
                        mList.get(j).isSelect = true;
                    } else {
                        mList.get(j).isSelect = false;
                    }
                }
                ((BaseActivity) context).showLoadDialog();

                ((BaseActivity) context).getPayTypeList(new BaseActivity.GetPayTypeListRequestResult() {
                    @Override
                    public void sucess() {
                        ((BaseActivity) context).dismissLoadDialog();
                        // The type list is read from the activity after the request reports
                        // success; a null or empty list shows a no-data toast instead of the
                        // popup.
                        if (((BaseActivity) context).mTypes != null && ((BaseActivity) context).mTypes.size() > 0) {
                            List<Object> ls = new ArrayList<>();
                            for (int k = 0; k < ((BaseActivity) context).mTypes.size(); k++) {//属性名称
                                // Missing names become empty strings rather than being skipped, so
                                // popup index k still matches mTypes index k and the picked
                                // position can be used to read back the chosen map.
                                ls.add(((BaseActivity) context).mTypes.get(k).get("name") != null ? ((BaseActivity) context).mTypes.get(k).get("name").toString() : "");
                            }

                            new SelectPicPopupWindow04(context, -1, ls, new PopupSelectPositionResultCallback() {
                                @Override
                                public void sucess(int pupPosition) {
                                    //选择类型是单选
                                    if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                                        // A format of "1" makes the field single-choice: old
                                        // entries are dropped so the list holds only the new pick;
                                        // any other format appends, and picking the same type
                                        // twice adds it twice.
                                        fromAddParentBean.paymenttypes.clear();
                                    }
                                    FromAddBean fromAddBean = new FromAddBean();

                                    // Name and id are copied only when non-empty, so a map lacking
                                    // them still yields an entry, left with the new bean's default
                                    // fields.
                                    if (!StringUtil.isEmpty(((BaseActivity) context).mTypes.get(pupPosition).get("name"))) {
                                        fromAddBean.username = ((BaseActivity) context).mTypes.get(pupPosition).get("name").toString();
                                    }
                                    if (!StringUtil.isEmpty(((BaseActivity) context).mTypes.get(pupPosition).get("id"))) {
                                        try {
                                            // The parsed value is truncated to int and turned back
                                            // into text, so a value of 12.0 is stored as "12" and
                                            // 7.9 as "7". A parse failure is swallowed, leaving
                                            // userid at its default, and the entry is still added
                                            // below.
                                            fromAddBean.userid = (int) StringUtil.exactDoubleValue(((BaseActivity) context).mTypes.get(pupPosition).get("id").toString()) + "";
                                        } catch (NumberFormatException e) {

                                        }

                                    }
                                    // The bean's list is changed in place, so the adapters need
                                    // only a data-set refresh to redraw the row with the new
                                    // names.
                                    fromAddParentBean.paymenttypes.add(fromAddBean);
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
                            }).showAtLocation(tv_mesage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            ToastUtil.showmToast(context, "没有数据！");
                        }
                    }

                    @Override
                    public void failue() {
                        ((BaseActivity) context).dismissLoadDialog();
                    }
                }, 2);
                // Tracking runs as soon as the request has been started, not when it finishes.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Repeats the text's click flow step for step, so the picker icon and the text open the
        // same popup and apply picks the same way; a change to one handler has to be made in the
        // other as well.
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标记选中的表单项
                for (int j = 0; j < mList.size(); j++) {
                    if (fromAddParentBean == mList.get(j)) {
                        mList.get(j).isSelect = true;
                    } else {
                        mList.get(j).isSelect = false;
                    }
                }
                ((BaseActivity) context).showLoadDialog();
                ((BaseActivity) context).getPayTypeList(new BaseActivity.GetPayTypeListRequestResult() {
                    @Override
                    public void sucess() {
                        ((BaseActivity) context).dismissLoadDialog();
                        if (((BaseActivity) context).mTypes != null && ((BaseActivity) context).mTypes.size() > 0) {
                            List<Object> ls = new ArrayList<>();
                            for (int k = 0; k < ((BaseActivity) context).mTypes.size(); k++) {//属性名称
                                ls.add(((BaseActivity) context).mTypes.get(k).get("name") != null ? ((BaseActivity) context).mTypes.get(k).get("name").toString() : "");
                            }

                            new SelectPicPopupWindow04(context, -1, ls, new PopupSelectPositionResultCallback() {
                                @Override
                                public void sucess(int pupPosition) {
                                    //选择类型是单选
                                    if (StringUtil.isSame(fromAddParentBean.format, "1")) {
                                        fromAddParentBean.paymenttypes.clear();
                                    }
                                    FromAddBean fromAddBean = new FromAddBean();

                                    if (!StringUtil.isEmpty(((BaseActivity) context).mTypes.get(pupPosition).get("name"))) {
                                        fromAddBean.username = ((BaseActivity) context).mTypes.get(pupPosition).get("name").toString();
                                    }
                                    if (!StringUtil.isEmpty(((BaseActivity) context).mTypes.get(pupPosition).get("id"))) {
                                        try {
                                            fromAddBean.userid = (int) StringUtil.exactDoubleValue(((BaseActivity) context).mTypes.get(pupPosition).get("id").toString()) + "";
                                        } catch (NumberFormatException e) {

                                        }

                                    }
                                    fromAddParentBean.paymenttypes.add(fromAddBean);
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
                            }).showAtLocation(tv_mesage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            ToastUtil.showmToast(context, "没有数据！");
                        }
                    }

                    @Override
                    public void failue() {
                        ((BaseActivity) context).dismissLoadDialog();
                    }
                }, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Clearing drops every entry whatever the format; unlike a pick, it reports the change
        // before refreshing the adapters, and it leaves every row's isSelect flag as it was.
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromAddParentBean.paymenttypes.clear();
                if (iFormClickSucess != null) {
                    iFormClickSucess.messageChange("-999");
                }
                if (fromAddAdapter != null) {
                    fromAddAdapter.notifyDataSetChanged();
                }
                if (fromInfoAdapter != null) {
                    fromInfoAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
