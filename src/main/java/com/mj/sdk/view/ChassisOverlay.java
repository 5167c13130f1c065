/*
 * Process-wide holder of the chassis view's visibility flag and bitmap. ImageTouchHandler reads
 * the flag so that each circled region is sent as a chassis or a body query.
 */
package com.mj.sdk.view;

import android.graphics.Bitmap;

/**
 * 底盘视图的覆盖层状态：是否显示底盘及其图片
 */
public class ChassisOverlay {
    private static final ChassisOverlay instance = new ChassisOverlay();
    private boolean visible;
    private Bitmap bitmap;

    public static ChassisOverlay getInstance() {
        return instance;
    }

    /**
     * Reports the visibility flag as set by setVisible.
     */
    public boolean isEnabled() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
