/*
 * Renders the unpaid-amount list with one expandable row per customer. Each row shows the
 * customer's total debt and salesman and nests a CustomerBillsAdapter for that customer's bills. A
 * header checkbox selects or clears all bills and is kept in step with the bills' isselect flags
 * in both directions. Fold state is stored on the item's isUnfold, and selection on each bill's
 * isselect, so both survive view recycling. The collect, details and settle buttons forward to the
 * FrontCashierActivity with the stored date and the customer's data.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cashier.FrontCashierActivity;
import com.synetec.handscannerupdate.market.cashier.bean.UnreceivedAmtListBean;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomersAdapter extends BaseQuickAdapter<UnreceivedAmtListBean, BaseViewHolder> {

    /**
     * Receiver of the row buttons. It is checked for null before each call.
     */
    private FrontCashierActivity mActivity;
    /**
     * Passed unchanged to every activity call made from a row.
     */
    private String date;
    private boolean isEnabledSettlement = true;//是否允许结算(true:允许；false:禁止)

    public CustomersAdapter(List<UnreceivedAmtListBean> data, FrontCashierActivity fragment,
                            boolean isEnabledSettlement, String date) {
        super(R.layout.item_front_cashier_unreceived_amt_details, data);
        this.mActivity = fragment;
        this.isEnabledSettlement = isEnabledSettlement;
        this.date = date;
    }

    @Override
    protected void convert(BaseViewHolder holder, UnreceivedAmtListBean item) {
        try {


            LinearLayout lr_all = holder.getView(R.id.lr_all);
            ImageView ivArrowIcon = holder.getView(R.id.ivArrowIcon);//箭头图标
            LinearLayout lr_CustomerBillList = holder.getView(R.id.lr_CustomerBillList);
            TextView tvCustomerName = holder.getView(com.mj_library.R.id.tvCustomerName);//客户名称
            TextView tv_price = holder.getView(com.mj_library.R.id.tv_price);//总欠款
            TextView tv_man = holder.getView(R.id.tv_man);//业务员
            TextView tvLijiCuishouBtn = holder.getView(R.id.tvLijiCuishouBtn);//立即催收
            TextView tvCuishouXiangqingBtn = holder.getView(R.id.tvCuishouXiangqingBtn);//催收详情
            RecyclerView rvCustomerBillList = holder.getView(R.id.rvCustomerBillList);//账单列表
            TextView tvTotalAmount = holder.getView(R.id.tvTotalAmount);//总欠款
            TextView tvJiesuanBtn = holder.getView(R.id.tvJiesuanBtn);//结算
            RelativeLayout rl_ck = holder.getView(R.id.rl_ck);
            CheckBox ck = holder.getView(R.id.ck);


            // Captured here so the button lambdas below use this row's customer.
            String customerId = item.getCustomerId();//客户id
            String customerName = item.getCustomerName();//客户名称

            MyTextUtils.setText(tvCustomerName, customerName);//客户名称
            MyTextUtils.setText(tvTotalAmount, MyStringUtils.getMoneyStr(item.getUnpaidamt()));//总欠款
            MyTextUtils.setText(tv_price, MyStringUtils.getMoneyStr(item.getUnpaidamt()));//总欠款
            MyTextUtils.setText(tv_man, item.getSalemanName());//业务员

            // An empty salesman hides the label with INVISIBLE, keeping its space in the row.
            if (StringUtil.isEmpty(item.getSalemanName())) {
                tv_man.setVisibility(View.INVISIBLE);
            } else {
                tv_man.setVisibility(View.VISIBLE);
            }

            // The same list object backs the nested adapter and all handlers in this row, so an
            // isselect change made by any of them is seen by the others.
            List<UnreceivedAmtListBean.BillsBean> billsBeanList = item.getBills();
            //账单列表
            CustomerBillsAdapter itemAdapter = null;
            // A null bill list skips the nested adapter and hides the header checkbox. itemAdapter
            // then stays null, which the header click checks for.
            if (billsBeanList != null) {

                ComMethodHelper.setRvLayoutManager(getContext(), rvCustomerBillList);
                // A new nested adapter is built on every bind. Its callback recomputes the header
                // checkbox after each bill toggle.
                itemAdapter = new CustomerBillsAdapter(billsBeanList, new BillingRemindCallback.ISelectCheckBox() {
                    @Override
                    public void selectSucess() {
                        // ready counts locked bills (iscanbalance "0"). The header is checked only
                        // if every bill is selected and not all bills are locked. For example,
                        // with 3 bills, 1 locked and unselected, the result is false. With 2 open
                        // bills both selected, ready is 0, so the result is true.
                        int ready = 0;

                        for (int i = 0; i < billsBeanList.size(); i++) {
                            if (StringUtil.isSame(billsBeanList.get(i).getIscanbalance(), "0")) {
                                ready++;
                            }
                        }
                        boolean isselect = true;

                        for (int i = 0; i < billsBeanList.size(); i++) {
                            if (!billsBeanList.get(i).isselect || ready == billsBeanList.size()) {
                                isselect = false;
                            }
                        }
                        ck.setChecked(isselect);
                    }
                });
                rvCustomerBillList.setAdapter(itemAdapter);


                // 单据全部不可结算时不显示全选框
                int ready = 0;

                // The same rule is applied at bind time, so the header reflects the bills'
                // isselect state as soon as the row appears.
                for (int i = 0; i < billsBeanList.size(); i++) {
                    if (StringUtil.isSame(billsBeanList.get(i).getIscanbalance(), "0")) {
                        ready++;
                    }
                }
                boolean isselect = true;

                for (int i = 0; i < billsBeanList.size(); i++) {
                    if (!billsBeanList.get(i).isselect || ready == billsBeanList.size()) {
                        isselect = false;
                    }
                }
                ck.setChecked(isselect);

                // The header checkbox is shown only when there is at least one bill and not every
                // bill is locked. For example, with 2 of 2 locked it is hidden, and with 1 of 2
                // locked it is shown.
                if (billsBeanList.size() == 0) {
                    rl_ck.setVisibility(View.GONE);
                } else {
                    if (ready == billsBeanList.size()) {
                        rl_ck.setVisibility(View.GONE);
                    } else {
                        rl_ck.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                rl_ck.setVisibility(View.GONE);
            }
            boolean isEn = isEnabledSettlement;

            // When settlement is not allowed, the settle button turns grey and is disabled, so its
            // listener below does not receive clicks.
            if (isEn) {
                tvJiesuanBtn.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);//结算背景色（蓝色）
                tvJiesuanBtn.setEnabled(true);
            } else {
                tvJiesuanBtn.setBackgroundResource(R.drawable.shape_bg_cecfd1_radius_4dp);//结算背景色（灰色）
                tvJiesuanBtn.setEnabled(false);
            }

            // The fold state comes from the item, so a recycled row reopens or stays closed as the
            // customer last left it.
            lr_CustomerBillList.setVisibility(item.isUnfold ? View.VISIBLE : View.GONE);
            ivArrowIcon.setImageResource(item.isUnfold ? com.mj_library.R.drawable.ic_arrow_to_top_bg_black : com.mj_library.R.drawable.ic_arrow_to_bottom_bg_black);

            CustomerBillsAdapter finalItemAdapter = itemAdapter;
            // The tap toggles on the list's current visibility and writes the new state back to
            // item.isUnfold for later binds.
            lr_all.setOnClickListener((view) -> {
                if (lr_CustomerBillList.getVisibility() == View.VISIBLE) {
                    lr_CustomerBillList.setVisibility(View.GONE);
                    item.isUnfold = false;
                    ivArrowIcon.setImageResource(com.mj_library.R.drawable.ic_arrow_to_bottom_bg_black);
                } else {
                    lr_CustomerBillList.setVisibility(View.VISIBLE);
                    item.isUnfold = true;
                    ivArrowIcon.setImageResource(com.mj_library.R.drawable.ic_arrow_to_top_bg_black);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header flips itself and copies the new state to every bill, locked ones
                    // included. It then rebinds the nested list so the bill checkboxes match.
                    ck.setChecked(!ck.isChecked());
                    for (int i = 0; billsBeanList != null && i < billsBeanList.size(); i++) {
                        billsBeanList.get(i).isselect = ck.isChecked();
                    }
                    if (finalItemAdapter != null) {
                        finalItemAdapter.notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            tvLijiCuishouBtn.setOnClickListener((view) -> {
                FrontCashierActivity activity = mActivity;
                if (activity != null) {

                    // An unpaid total that parses to 0 or less stops the action with a toast,
                    // before any bill check.
                    if (MyIntegerUtils.parseDouble(item.getUnpaidamt())
                            <= 0) {
                        ToastUtil.showmToast(activity, "实收金额不能为0");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    boolean b = false;

                    // At least one bill must be both selected and not locked. For example, a
                    // locked bill that is selected plus an open bill that is unselected gives b =
                    // false. A null list also gives false.
                    for (int i = 0; billsBeanList != null && i < billsBeanList.size(); i++) {
                        if (billsBeanList.get(i).isselect && !StringUtil.isSame(billsBeanList.get(i).getIscanbalance(), "0")) {
                            b = true;
                        }
                    }
                    if (!b) {
                        ToastUtil.showmToast(activity, "请选择需要催收的单据");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The tapped button, the date and the whole customer item are handed to the
                    // activity, which reads the bills' selection from the item.
                    activity.onClickByLijiCuishou(tvLijiCuishouBtn, date, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });


            tvCuishouXiangqingBtn.setOnClickListener((view) -> {
                FrontCashierActivity activity = mActivity;
                if (activity != null) {
                    // Only the date and customer id are needed to open the collection details.
                    activity.onClickByCuishouXiangqing(date, customerId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            tvJiesuanBtn.setOnClickListener((view) -> {
                FrontCashierActivity activity = mActivity;
                if (activity != null) {
                    // The unpaid amount is passed as the raw string from the item, alongside the
                    // item itself.
                    activity.onClickByJiesuan(date, customerId, customerName, item.getUnpaidamt(), item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        } catch (Exception e) {
            // Any binding error is printed and logged. The row may be left partly bound, with some
            // listeners from an earlier bind still attached.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }


}
