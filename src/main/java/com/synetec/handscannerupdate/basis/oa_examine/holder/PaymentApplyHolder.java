/*
 * Shows one payment-application row in the form: the title, the linked document number, the
 * supplier and three amount strings taken straight from the bean. onBindViewHolder sets the
 * required mark and the add icon's state from the bean's flags, hides the document number when it
 * is empty, and attaches two click handlers. The add icon marks the bean (and its table parent) as
 * selected and opens PaymentApplyInfoActivity with request code 505. Tapping the document number
 * opens ReconciliationDocnoInfoActivity without asking for a result. The context must be a
 * BaseActivity for the add handler's cast.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.activity.PaymentApplyInfoActivity;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.statistics.ReconciliationDocnoInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 付款申请和单据
 */
public class PaymentApplyHolder extends RecyclerView.ViewHolder {

    TextView tv_title;
    TextView tv_docno;
    TextView tv_supply;
    TextView tv_settlement;
    TextView tv_zrMoney;
    TextView tv_sfMoney;

    ImageView img_mi;
    ImageView img_x_docno;
    ImageView img_add;//新增图标
    Context context;
    View itemView;
    ExamineCallback.IFormClickSucess iFormClickSucess;
    List<FromAddBean> mList;
    /**
     * Creator name given at construction; it is sent as the "creatername" extra when the document
     * number is tapped.
     */
    String creatername;

    public PaymentApplyHolder(Context context1, String creatername, View itemView1,
                              ExamineCallback.IFormClickSucess iFormClickSucess1) {
        super(itemView1);
        context = context1;
        this.creatername = creatername;
        itemView = itemView1;
        iFormClickSucess = iFormClickSucess1;

        tv_title = itemView.findViewById(R.id.tv_title);

        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        img_add = itemView.findViewById(com.synetec.handscanner.R.id.img_add);

        tv_docno = itemView.findViewById(com.synetec.handscanner.R.id.tv_docno);
        img_x_docno = itemView.findViewById(com.synetec.handscanner.R.id.img_x_docno);
        tv_supply = itemView.findViewById(com.synetec.handscanner.R.id.tv_supply);
        tv_settlement = itemView.findViewById(com.synetec.handscanner.R.id.tv_settlement);
        tv_zrMoney = itemView.findViewById(com.synetec.handscanner.R.id.tv_zrMoney);
        tv_sfMoney = itemView.findViewById(com.synetec.handscanner.R.id.tv_sfMoney);

    }

    /**
     * Each bind replaces both click listeners, and each listener captures this bind's bean and
     * lists.
     */
    public void onBindViewHolder(final FromAddBean fromAddParentBean, final int position,
                                 final List<FromAddBean> mList,
                                 final FromAddAdapter fromAddAdapter,
                                 final FromInfoAdapter fromInfoAdapter,
                                 final List<FromAddBean> mTableParentList,
                                 final FromAddBean fromAddTableParentBean
                                 ) {
        this.mList = mList;
        tv_title.setText(fromAddParentBean.title);

        tv_docno.setText(fromAddParentBean.docno);
        tv_supply.setText(fromAddParentBean.supplyname);
        // The three amounts are shown as the bean's strings, with no formatting.
        tv_settlement.setText(fromAddParentBean.tlamt);
        tv_zrMoney.setText(fromAddParentBean.decamt);
        tv_sfMoney.setText(fromAddParentBean.amt);

        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // readOnly hides and disables the add icon. In every other case the icon is shown and
        // enabled, so the editable branch and the default branch act the same.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            img_add.setEnabled(false);
            img_add.setVisibility(View.GONE);
        } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
            img_add.setEnabled(true);
            img_add.setVisibility(View.VISIBLE);
        } else {
            img_add.setEnabled(true);//默认可以点击
            img_add.setVisibility(View.VISIBLE);//默认可以点击
        }
        // An empty docno hides both the number and img_x_docno. When docno is present, the number
        // is shown and img_x_docno is made INVISIBLE, so it keeps its space but this bind never
        // shows it.
        if (StringUtil.isEmpty(fromAddParentBean.docno)) {
            tv_docno.setVisibility(View.GONE);
            img_x_docno.setVisibility(View.GONE);
        } else {
            tv_docno.setVisibility(View.VISIBLE);
            img_x_docno.setVisibility(View.INVISIBLE);
        }


        //新增子条目
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Beans are compared by reference. Only this bean keeps isSelect true in mList,
                // and all other entries are cleared.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // Applies the same rule to the table parent's list when one is given; null skips
                // this step.
                if (mTableParentList != null) {
                    for (int i = 0; i < mTableParentList.size(); i++) {
                        if (fromAddTableParentBean == mTableParentList.get(i)) {
                            mTableParentList.get(i).isSelect = true;
                        } else {
                            mTableParentList.get(i).isSelect = false;
                        }
                    }
                }

                Intent intent = new Intent();
                // The bean id is sent as "am_id", together with request code 505.
                intent.putExtra("am_id", fromAddParentBean.id);
                MyAppUtils.startActivityIntentWithDataForResult(((BaseActivity) context), PaymentApplyInfoActivity.class, intent, 505);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //跳转到单据详情
        tv_docno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                // The document screen gets tag 7, the bean id as "mid" and the creator name. It is
                // opened with startActivity, so nothing is returned to this form.
                intent.putExtra("tag", 7);
                intent.putExtra("mid", fromAddParentBean.id);
                intent.putExtra("creatername", creatername);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
