/*
 * Keeps one lazily created instance that binds a popup panel and its top bar from an inflated
 * view, hides the panel when the top bar is tapped, and shows it with one of two animations chosen
 * by a flag. getFindView must run before showPupAnimation, because the latter uses the context and
 * panel that getFindView stores in the shared instance.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PopupUtils {

    public static PopupUtils popupUtils;

    public static PopupUtils getInstence() {
        if (popupUtils == null) {
            popupUtils = new PopupUtils();
        }
        return popupUtils;
    }
    Context context;

    public void getFindView(Context context, View view) {

        this.context = context;
        rl_showPup = (RelativeLayout) view.findViewById(R.id.rl_showPup);
        rl_top_pup = (RelativeLayout) view.findViewById(R.id.rl_top_pup);

        rl_top_pup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_showPup.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public RelativeLayout rl_top_pup;
    public RelativeLayout rl_showPup;

    /**
     * Flag 1 and flag 2 pick the two animations from AnimationSetUtils, and either one leaves the
     * panel visible. Any other value leaves the panel as it is.
     */
    public void showPupAnimation(int opent_flag) {
        switch (opent_flag) {
            case 1:
                AnimationSetUtils.getInsence().animationMove(context, rl_showPup);
                rl_showPup.setVisibility(View.VISIBLE);
                break;
            case 2:
                AnimationSetUtils.getInsence().animationRightMove(context, rl_showPup);
                rl_showPup.setVisibility(View.VISIBLE);
                break;
        }
    }
}
