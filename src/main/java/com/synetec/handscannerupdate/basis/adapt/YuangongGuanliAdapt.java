/*
 * Binds YuangongGuanliModel rows showing name, phone, creation date and either a store name with a
 * 启用/停用 status or, when the activity's isBaimingdan is non-null, the model's name with a selection
 * checkbox. Each row has buttons to call the number, once CALL_PHONE permission is granted, or to
 * open an SMS to it. Checkbox taps toggle the model's tag between 0 and 1 and redraw the list, and
 * each bind sets the checkbox from that tag. Rows sit in a SwipeLayout. The shared currentOpen
 * field holds the open row's position, or -1, and a touch on any row closes open rows through
 * notifyDataSetChanged. getView reads yuangongGuanliActivity directly, so the adapter must be
 * built from a YuangongGuanliActivity.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.basis.YuangongGuanliActivity;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

public class YuangongGuanliAdapt extends BaseAdapter {
    Context context;
    List<YuangongGuanliModel> mList;
    /**
     * Position of the open row, or -1 when none is open. It is written by the swipe callbacks and
     * read by every row's touch listener.
     */
    public int currentOpen = -1;
    YuangongGuanliActivity yuangongGuanliActivity;

    public YuangongGuanliAdapt(Context context, List<YuangongGuanliModel> list) {
        this.context = context;
        this.mList = list;

        // For any other context this field stays null.
        if (context instanceof YuangongGuanliActivity) {
            yuangongGuanliActivity = (YuangongGuanliActivity) context;
        }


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
        Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_yuangong_guanli_list_item, null);
            viewholder.tv_yuangong_name = (TextView) converView.findViewById(R.id.tv_yuangong_name);
            viewholder.tv_yuangong_phone = (TextView) converView.findViewById(R.id.tv_yuangong_phone);
            viewholder.tv_yuangong_dian = (TextView) converView.findViewById(R.id.tv_yuangong_dian);
            viewholder.tv_yuangong_date = (TextView) converView.findViewById(R.id.tv_yuangong_date);
            viewholder.tv_yuangong_qiyong = (TextView) converView.findViewById(R.id.tv_yuangong_qiyong);
            viewholder.cb_baimingdan = (CheckBox) converView.findViewById(R.id.cb_baimingdan);
            viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
            viewholder.tv_email = (TextView) converView.findViewById(R.id.tv_email);

            viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
            viewholder.rl_click = (RelativeLayout) converView.findViewById(R.id.rl_click);
            viewholder.tv_email = (TextView) converView.findViewById(R.id.tv_email);
            viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
            viewholder.tv_yuangong_phone_right = (TextView) converView.findViewById(R.id.tv_yuangong_phone_right);
            viewholder.tv_yuangong_phone_left = (TextView) converView.findViewById(R.id.tv_yuangong_phone_left);

            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        final YuangongGuanliModel yuangongGuanliModel = mList.get(position);
        viewholder.tv_yuangong_name.setText(yuangongGuanliModel.username);             //联系人姓名

        // A null isBaimingdan selects the normal mode, which shows chainname and the status. Any
        // other value selects checkbox mode, which shows the model's name and hides the status.
        if (yuangongGuanliActivity.isBaimingdan == null) {
            viewholder.tv_yuangong_dian.setText(yuangongGuanliModel.chainname);

            // A flag of 是 shows 启用, and any other flag value shows 停用.
            if (StringUtil.isSame(yuangongGuanliModel.flag, "是")) {
                viewholder.tv_yuangong_qiyong.setText("启用");             //可用状态
            } else {
                viewholder.tv_yuangong_qiyong.setText("停用");             //可用状态
            }

        } else {
            viewholder.tv_yuangong_dian.setText(yuangongGuanliModel.name);
            viewholder.tv_yuangong_qiyong.setVisibility(View.GONE);
        }

        // mobile must be non-null, since equals is called on it. An empty number hides the left
        // and right phone views, and a non-empty one shows them again for recycled rows.
        if (yuangongGuanliModel.mobile.equals("")) {
            viewholder.tv_yuangong_phone_left.setVisibility(View.GONE);
            viewholder.tv_yuangong_phone_right.setVisibility(View.GONE);

        } else {
            viewholder.tv_yuangong_phone_left.setVisibility(View.VISIBLE);
            viewholder.tv_yuangong_phone_right.setVisibility(View.VISIBLE);
        }
        viewholder.tv_yuangong_phone.setText(yuangongGuanliModel.mobile);       //手机号
        // A null or empty createtime clears the date text, so a recycled row does not keep an
        // earlier item's date. A non-empty value is turned into a Date and formatted by
        // StringUtil.formatDateTime.
        if (yuangongGuanliModel.createtime != null && !yuangongGuanliModel.createtime.equals("")) {
            String date = StringUtil.formatDateTime(new Date(yuangongGuanliModel.createtime));
            viewholder.tv_yuangong_date.setText(date);
        } else {
            viewholder.tv_yuangong_date.setText("");
        }

        viewholder.tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array gives the inner listener a counter it can change. The call
                // intent starts only on the first onHasPermission callback of this click, so a
                // repeated callback does not dial twice.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(yuangongGuanliActivity, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            // ACTION_CALL dials the number directly, which is why CALL_PHONE
                            // permission is checked first.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + yuangongGuanliModel.mobile));
                            yuangongGuanliActivity.startActivity(intent);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewholder.tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An ACTION_SENDTO intent with an smsto: URI opens a message composer addressed to
                // the row's mobile number, with an empty body.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + yuangongGuanliModel.mobile));
                smsIntent.putExtra("sms_body", "");
                yuangongGuanliActivity.startActivity(smsIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Visibility is set in both modes on every bind, because an earlier bind of this recycled
        // row may have hidden the status or shown the checkbox.
        if (yuangongGuanliActivity.isBaimingdan != null) {                                          //显示选择框，隐藏可用状态
            viewholder.cb_baimingdan.setVisibility(View.VISIBLE);
            viewholder.tv_yuangong_qiyong.setVisibility(View.GONE);
        } else {
            viewholder.cb_baimingdan.setVisibility(View.GONE);
            viewholder.tv_yuangong_qiyong.setVisibility(View.VISIBLE);

        }


        // Closing on each bind clears any open state the recycled row had. It is also how
        // notifyDataSetChanged closes open rows.
        viewholder.swipeLayout.close();
        viewholder.cb_baimingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Toggles the selection: a tag of 1 becomes 0, and any other value becomes 1.
                // notifyDataSetChanged then rebinds the rows so the checkbox shows the new tag.
                if (yuangongGuanliModel.tag == 1) {
                    yuangongGuanliModel.tag = 0;

                } else {
                    yuangongGuanliModel.tag = 1;
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The checked state is derived from the model's tag on every bind, so a recycled checkbox
        // never keeps another row's selection.
        if (yuangongGuanliModel.tag == 1) {
            viewholder.cb_baimingdan.setChecked(true);
        } else {
            viewholder.cb_baimingdan.setChecked(false);
        }


        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        final TextView tv_email = viewholder.tv_email;
        // The SMS button's tag holds the position currently bound to this view. Swipe callbacks
        // compare it with their captured position, so a listener left from an earlier binding of
        // this view does not change currentOpen.
        tv_email.setTag(position);

        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {


            }

            @Override
            public void onStartClose(SwipeLayout layout) {


            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Records the position only while the layout is visible and the tag still matches
                // this binding.
                if (layout.isShown()) {
                    if ((int) tv_email.getTag() == position) {
                        currentOpen = position;
                    }
                }
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }

            @Override
            public void onClose(SwipeLayout layout) {

                // Clears currentOpen only when the closing layout is still bound to this position.
                if ((int) tv_email.getTag() == position) {
                    currentOpen = -1;
                }
            }
        });


        // If any row is open, a touch tells the activity and redraws the list so getView closes
        // it. Otherwise, if this row's swipe layout is shown, only that layout is closed.
        // Returning false leaves the touch unconsumed, so row clicks and list scrolling still
        // work.
        viewholder.rl_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (currentOpen != -1) {
                    if (yuangongGuanliActivity != null) {
                        yuangongGuanliActivity.setIsScollview();
                    }


                    notifyDataSetChanged();

                } else {
                    if (swipeLayout.isShown()) {
                        if (yuangongGuanliActivity != null) {
                            yuangongGuanliActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });

        return converView;


    }

    /**
     * Holds each row's views so that recycled rows skip the lookups.
     */
    class Viewholder {
        TextView tv_yuangong_name;                //姓名
        TextView tv_yuangong_phone;               //手机号
        TextView tv_yuangong_dian;                //店面
        TextView tv_yuangong_date;                //日期
        TextView tv_yuangong_qiyong;              //是否启用
        CheckBox cb_baimingdan;                   //选择框
        SwipeLayout swipeLayout;               //滑动con
        TextView tv_tel;                        //拨打电话
        TextView tv_email;                        //发送短信
        RelativeLayout rl_click;              //item的layout
        TextView tv_yuangong_phone_left;
        TextView tv_yuangong_phone_right;
    }


}
