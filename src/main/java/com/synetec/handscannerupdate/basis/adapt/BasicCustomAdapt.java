/*
 * Fills swipeable list rows with customer or supplier data, using the swipe library's adapter:
 * generateView inflates a row and fillValues binds it on every display. The front surface shows
 * the name, contact, level, follow and enabled status, league badges, visit info, sales and return
 * counts and the balance. The swipe menu offers several actions: close, order on the customer's
 * behalf, call, SMS, toggle follow through CustomModle, and enable or disable. The order and
 * enable or disable actions only run when the context is a CustomActivity. A tap on the row
 * surface goes to the OnClickSwipeLayoutListener, and afterwards every open swipe menu is closed.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.StringCommUtil;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CustomActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.mvp.CustomCallback;
import com.synetec.handscannerupdate.basis.mvp.CustomModle;
import com.synetec.handscannerupdate.interface_modle.OnClickSwipeLayoutListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Title: BasicCustomAdapt
 * 基础信息-客户管理适配器
 */
public class BasicCustomAdapt extends BaseSwipeAdapter
{
    private Context mContext;
    List<CustomerOrSupplierModel> mList;
    /**
     * Null unless the adapter was created with a CustomActivity, and each click handler that uses
     * it checks for null first.
     */
    CustomActivity mBasicCustomActivity;
    private final OnClickSwipeLayoutListener swipeLayoutListener;
    /**
     * Sends the follow and unfollow requests for the follow button, and one instance is shared by
     * all rows.
     */
    CustomModle customModle;

    public BasicCustomAdapt(Context context, List<CustomerOrSupplierModel> list, OnClickSwipeLayoutListener swipeLayoutListener)
    {
        mContext = context;
        mList = list;
        if(context instanceof  CustomActivity)
        {
            mBasicCustomActivity = ((CustomActivity)context);
        }

        this.swipeLayoutListener = swipeLayoutListener;
        customModle = new CustomModle();
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position)
    {
        // Every row uses the same SwipeLayout id, and fillValues looks it up again by that id.
        return R.id.swipe_refresh_layout;
    }

    @Override
    public View generateView(final int position, ViewGroup parent)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_u_custom_item, null);
        SwipeLayout swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));

        return view;
    }

    /**
     * Called for both new and recycled rows, so every visibility, text, color and listener below
     * is set on each call to clear state left from a previous customer.
     */
    @Override
    public void fillValues(int position, View convertView)
    {
        final SwipeLayout swipeRefreshLayout = convertView.findViewById(R.id.swipe_refresh_layout);
        TextView tv_receive = convertView.findViewById(R.id.tv_receive);
        TextView tv_block = convertView.findViewById(R.id.tv_block);
        TextView tv_daixiadan = convertView.findViewById(R.id.tv_daixiadan);
        TextView tv_tel = convertView.findViewById(R.id.tv_tel);
        TextView tv_email = convertView.findViewById(R.id.tv_email);
        TextView tv_followTag = convertView.findViewById(R.id.tv_followTag);
        TextView tv_follow = convertView.findViewById(R.id.tv_follow);
        LinearLayout ll_click = convertView.findViewById(R.id.ll_click);

        TextView tvCompanyName = convertView.findViewById(R.id.tv_company_name);
        TextView tvViplevelname = convertView.findViewById(R.id.tv_viplevelname);
        TextView tvName = convertView.findViewById(com.mj_library.R.id.tv_name);
        TextView tvLevel = convertView.findViewById(R.id.tv_level);
        TextView tvMeng = convertView.findViewById(R.id.tv_meng);
        TextView tvDian = convertView.findViewById(R.id.tv_dian);

        LinearLayout ll_visit_log_layout = convertView.findViewById(R.id.ll_visit_log_layout);
        TextView tv_salesman = convertView.findViewById(R.id.tv_salesman);
        TextView tv_visit_time = convertView.findViewById(R.id.tv_visit_time);

        TextView tv_xiaoshou = convertView.findViewById(R.id.tv_xiaoshou);
        TextView tv_tuihuo = convertView.findViewById(R.id.tv_tuihuo);
        TextView tv_yingshou_qiankuan = convertView.findViewById(R.id.tv_yingshou_qiankuan);

        final CustomerOrSupplierModel dataBean = mList.get(position);

        tvCompanyName.setText(dataBean.name);
        tvName.setText(dataBean.linkname);
        tvLevel.setText(dataBean.custypename);

        tv_block.setVisibility(View.VISIBLE);
        // An isfollow of "1" means followed, so the button offers to cancel the follow, and the
        // tag shows the followed label in blue. Any other value offers to follow and uses orange.
        tv_follow.setText(StringUtil.isSame(dataBean.isfollow, "1") ? "取消\n关注" : "关注");
        if (StringUtil.isSame(dataBean.isfollow, "1"))
        {
            tv_followTag.setText("已关注");
            tv_followTag.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_2);
            tv_followTag.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.blue_0074FD));
        } else
        {
            tv_followTag.setText("未关注");
            tv_followTag.setBackgroundResource(R.drawable.shape_bg_fff5ed_radius_top_2);
            tv_followTag.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.orange_fe9b4f));
        }

        // An isdelete of "1" marks a disabled customer: the name turns red and the button offers
        // to enable, otherwise it offers to disable.
        if (StringUtil.isSame(dataBean.isdelete, "1"))
        {
            tvCompanyName.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_shenRed));
            tv_block.setText("启用");
        } else
        {
            tvCompanyName.setTextColor(AppContext.getContext().getResources().getColor(com.mj_library.R.color.black));
            tv_block.setText("停用");
        }

        // The badge is hidden first so a recycled row does not keep the badge of a previous
        // customer.
        tvViplevelname.setVisibility(View.GONE);
        if (!StringCommUtil.isEmpty(dataBean.viplevelname))
        {
            tvViplevelname.setVisibility(View.VISIBLE);
            tvViplevelname.setText(dataBean.viplevelname);
            // The name gets a smaller maximum width (220dp instead of 300dp) when the VIP badge is
            // shown beside it.
            tvCompanyName.setMaxWidth(LayoutParamentUtils.dip2px(mContext, 220));
        } else
        {
            tvCompanyName.setMaxWidth(LayoutParamentUtils.dip2px(mContext, 300));
        }
        // Values 0 and 4 hide both badges, 1 and 3 show only tvDian, and 2 shows only tvMeng. Any
        // other value changes neither badge.
        switch (dataBean.leaguereation)
        {
            case 0:
                tvDian.setVisibility(View.GONE);
                tvMeng.setVisibility(View.GONE);
                break;
            case 1:
                tvMeng.setVisibility(View.GONE);
                tvDian.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvMeng.setVisibility(View.VISIBLE);
                tvDian.setVisibility(View.GONE);
                break;
            case 3:
                tvDian.setVisibility(View.VISIBLE);
                tvMeng.setVisibility(View.GONE);
                break;
            case 4:
                tvDian.setVisibility(View.GONE);
                tvMeng.setVisibility(View.GONE);
                break;
        }

        // The visit block is hidden only when both the salesman and the visit date are empty, and
        // it is shown if either one is present.
        if (TextUtils.isEmpty(dataBean.salemanname) && TextUtils.isEmpty(dataBean.visitdate))
        {
            MyViewHelper.gone(ll_visit_log_layout);
        } else
        {
            MyViewHelper.visible(ll_visit_log_layout);

            MyTextUtils.setText(tv_salesman, "业务员: " + dataBean.salemanname);
            MyTextUtils.setText(tv_visit_time, "最近拜访: " + dataBean.visitdate);
        }

        MyTextUtils.setText(tv_xiaoshou, "销售" + dataBean.salenums + "笔");
        MyTextUtils.setText(tv_tuihuo, "退货" + dataBean.returnnums + "笔");

        // The balance is formatted into a string resource and rendered as HTML, so the resource
        // can style the amount with markup.
        tv_yingshou_qiankuan.setText(Html.fromHtml(String.format(AppContext.getContext().getResources().getString(R.string.activity_custom_item_details_arrears), StringUtil.exactValue(dataBean.balanceamt))));

        // This action only closes the swipe menu.
        tv_receive.setOnClickListener(v -> {
            swipeRefreshLayout.close(); //关闭侧滑菜单
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_daixiadan.setOnClickListener(view -> {
            if (mBasicCustomActivity != null)
            {
                // The ids are passed as strings along with the row position, and the activity does
                // the rest.
                mBasicCustomActivity.requestdaike("" + dataBean.xpartsid, "" + dataBean.id, position);
            }
            swipeRefreshLayout.close();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_tel.setOnClickListener(v -> {
            if (!StringUtil.isEmpty(dataBean.mobileno))
            {
                // A one-element array gives the lambda a counter it can change, so the call starts
                // only on the first permission callback even if the listener fires again.
                final int[] successCount = {0};
                PermissionManger.checkPermission((Activity) mContext, "",
                        new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener()
                        {
                            @Override
                            public void onHasPermission(String permissionType)
                            {
                                successCount[0]++;
                                if (successCount[0] == 1)
                                {
                                    Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataBean.mobileno));
                                    mContext.startActivity(intentCall);
                                }
                            }
                        });
            } else
            {
                ToastUtil.showToast("手机号为空");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_email.setOnClickListener(v -> {
            if (!StringUtil.isEmpty(dataBean.mobileno))
            {
                Intent intentNote = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + dataBean.mobileno));
                intentNote.putExtra("sms_body", "");
                // Starting an activity from a context that is not an Activity needs the new-task
                // flag.
                if (!(mContext instanceof Activity))
                {
                    intentNote.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intentNote);
            } else
            {
                ToastUtil.showToast("手机号为空");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_follow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The requested state is the opposite of the current one: "0" to unfollow when
                // isfollow is "1", otherwise "1".
                customModle.getCustomerActionFollowCustomer(mContext, dataBean.id + "", StringUtil.isSame(dataBean.isfollow, "1") ? "0" : "1", new CustomCallback.IGetFollowCustomerCallback()
                {
                    @Override
                    public void followCustomerSucess()
                    {
                        // On success the local flag flips: "0" becomes "1", and any other value,
                        // such as "1" or null, becomes "0". The rebind then updates the label and
                        // tag.
                        if (StringUtil.isSame(dataBean.isfollow, "0"))
                        {
                            dataBean.isfollow = "1";
                        } else
                        {
                            dataBean.isfollow = "0";
                        }
                        notifyDataSetChanged();
                        swipeRefreshLayout.close();
                    }

                    // A failed request leaves isfollow and the row as they were, and the menu
                    // stays open.
                    @Override
                    public void followCustomerFailue()
                    {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_block.setOnClickListener(v -> {
            // A disabled customer (isdelete "1") is sent to the re-enable call, and any other
            // customer to the disable call.
            if (StringUtil.isSame(dataBean.isdelete, "1"))
            {
                if (mBasicCustomActivity != null)
                {
                    mBasicCustomActivity.getCustomerActionCustomerRunByCustomerId(dataBean.id + "");
                }
            } else
            {
                if (mBasicCustomActivity != null)
                {
                    mBasicCustomActivity.getCustomerActionCustomerDeleteByCustomerId(dataBean.id + "");
                }
            }
            swipeRefreshLayout.close();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The surface listener is only set when the SwipeLayout has a surface view.
        if (swipeRefreshLayout.getSurfaceView() != null)
        {
            swipeRefreshLayout.getSurfaceView().setOnClickListener(v -> {
                // When this row's menu is open, the item click is posted 120ms later, so
                // closeSwipeAllItems below starts closing the menus before the listener runs. A
                // closed row reports the click at once.
                if (isOpen(position))
                {
                    swipeRefreshLayout.postDelayed(() -> {
                        if (swipeLayoutListener != null)
                        {
                            swipeLayoutListener.onItemClick(position, 0);
                        }
                    }, 120);
                } else
                {
                    if (swipeLayoutListener != null)
                    {
                        swipeLayoutListener.onItemClick(position, 0);
                    }
                }
                closeSwipeAllItems(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

    /**
     * 关闭Item侧滑菜单
     *
     * @param isClose 是否关闭
     */
    public void closeSwipeAllItems(boolean isClose)
    {
        // Passing false does nothing.
        if (isClose)
        {
            // Closing only happens when the library's item manager exists and has at least one
            // open item, which avoids a needless close pass and log line.
            if (mItemManger != null && mItemManger.getOpenItems().size() > 0)
            {
                MyLogUtils.d(">>>>>>>>>> 关闭侧滑菜单所有Item项");
                mItemManger.closeAllItems();
            }
        }
    }
}
