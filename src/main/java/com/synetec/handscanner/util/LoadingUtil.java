/*
 * Switches a screen between loading, failure, network-error and content states by changing the
 * visibility of views that the constructor looks up by id in the activity. Each state method shows
 * one of three state views and hides the other two, skipping any view the layout does not contain.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.view.View;

import com.synetec.handscanner.R;

/**
 * 加载等待
 */
public class LoadingUtil {

    View rlLoading;
    View rlFailure;
    View rlNetworkErr;
    View rlRoot;

    public LoadingUtil(Activity activity) {
        rlLoading = activity.findViewById(R.id.rl_loading);
        rlFailure = activity.findViewById(R.id.rl_failure);
        rlNetworkErr = activity.findViewById(R.id.rl_network_err);
        rlRoot = activity.findViewById(R.id.rl_root);
    }

    /**
     * 成功
     */
    public void showSuccess() {
        // rlRoot has no null check here, so a layout using showSuccess must contain rl_root; no
        // other method makes it visible again.
        rlRoot.setVisibility(View.GONE);
        if (rlLoading != null) rlLoading.setVisibility(View.GONE);
        if (rlFailure != null) rlFailure.setVisibility(View.GONE);
        if (rlNetworkErr != null) rlNetworkErr.setVisibility(View.GONE);
    }

    /**
     * 加载中
     */
    public void showLoading() {
        if (rlLoading != null) rlLoading.setVisibility(View.VISIBLE);
        if (rlFailure != null) rlFailure.setVisibility(View.GONE);
        if (rlNetworkErr != null) rlNetworkErr.setVisibility(View.GONE);
    }

    /**
     * 网络异常
     */
    public void showNetworkErr() {
        if (rlLoading != null) rlLoading.setVisibility(View.GONE);
        if (rlFailure != null) rlFailure.setVisibility(View.GONE);
        if (rlNetworkErr != null) rlNetworkErr.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    public void showFailure() {
        if (rlLoading != null) rlLoading.setVisibility(View.GONE);
        if (rlFailure != null) rlFailure.setVisibility(View.VISIBLE);
        if (rlNetworkErr != null) rlNetworkErr.setVisibility(View.GONE);
    }

    /**
     * Registers a retry listener on the network-error view; does nothing when the layout has no
     * such view.
     */
    public void setNetWrokErrnClickListener(View.OnClickListener onClickListener) {
        if (rlNetworkErr != null) rlNetworkErr.setOnClickListener(onClickListener);
    }
}
