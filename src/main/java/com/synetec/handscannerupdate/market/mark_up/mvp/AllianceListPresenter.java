/*
 * Shows a small drop-down menu of four entries under a clicked view and reports which entry the
 * user picks. The entry matching currentType is drawn dark and the others gray. Tapping any entry
 * passes its number, 1 to 4, to iPopSucess.select and then closes the window. A touch outside also
 * closes the window, and then no selection is reported.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AllianceListPresenter {
    /**
     * context must be an Activity, because each tap casts it to check isFinishing. A currentType
     * outside 1 to 4 leaves all four entries gray.
     */
    public void showPop(Context context, View clickView, int currentType, BillsAndWifiPrintConnUpdateUtils.IPopSucess iPopSucess) {
        View ppwView = LayoutInflater.from(context).inflate(
                R.layout.ppw_add_alliance, null);
        final PopupWindow window = new PopupWindow(ppwView,
                LayoutParamentUtils.dip2px(context,102), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_tag1 = (TextView) ppwView.findViewById(R.id.tv_tag1);
        TextView tv_tag2 = (TextView) ppwView.findViewById(R.id.tv_tag2);
        TextView tv_tag3 = (TextView) ppwView.findViewById(R.id.tv_tag3);
        TextView tv_tag4 = (TextView) ppwView.findViewById(R.id.tv_tag4);

        // All four entries start gray so that only the current one is highlighted below; for
        // example, currentType 3 turns tv_tag3 dark and leaves 1, 2 and 4 gray.
        tv_tag1.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tv_tag2.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tv_tag3.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tv_tag4.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));

        switch (currentType) {
            case 1:
                tv_tag1.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
                break;
            case 2:
                tv_tag2.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
                break;
            case 3:
                tv_tag3.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
                break;
            case 4:
                tv_tag4.setTextColor(context.getResources().getColor(com.mj_library.R.color.black_20242E));
                break;

        }

        // 设置PopupWindow是否能响应点击事件
        window.setTouchable(true);
        // 设置true使PopupWindow在触摸外面时消失，false则不行
        window.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches dismiss the window only because a background drawable was set just
        // above; on older platform versions, setOutsideTouchable alone does not do this.
        window.setOutsideTouchable(true);
        // 以下代码可实现弹出的popupWindow控件显示在条目下达效果
        window.showAsDropDown(clickView, 0, LayoutParamentUtils.dip2px(context,-20));


        // select is called before dismissal, so the receiver acts while the window is still
        // showing; dismiss is skipped when the activity is finishing.
        tv_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPopSucess != null) {
                    iPopSucess.select(1);
                }
                if (window != null && window.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        window.dismiss();
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPopSucess != null) {
                    iPopSucess.select(2);
                }
                if (window != null && window.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        window.dismiss();
                    }
                }


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_tag3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPopSucess != null) {
                    iPopSucess.select(3);
                }
                if (window != null && window.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        window.dismiss();
                    }
                }


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Entry 4 follows the same select-then-dismiss order as the other three.
        tv_tag4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPopSucess != null) {
                    iPopSucess.select(4);
                }
                if (window != null && window.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        window.dismiss();
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
