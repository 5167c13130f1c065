/*
 * Chooses the camera preview size whose aspect ratio best matches the screen, through a shared
 * stateless instance.
 */
package com.synetec.handscanner.util;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机尺寸选择
 */
public class MyCamPara {
    private static final MyCamPara instance = new MyCamPara();

    public static MyCamPara getInstance() {
        return instance;
    }

    /** 宽高比最接近屏幕(高/宽)的尺寸中最大的一个 */
    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int screenHeight, int screenWidth) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // This is the long side over the short side, so orientation does not matter: a 1080x1920
        // screen gives 1.778.
        float target = (float) Math.max(screenHeight, screenWidth) / Math.min(screenHeight, screenWidth);
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            float diff = Math.abs((float) s.width / s.height - target);
            float bestDiff = Math.abs((float) best.width / best.height - target);
            // Ratios within 0.01 of each other count as a tie and the wider size wins. Of 1280x720
            // and 1920x1080 against 1.778, 1920x1080 is kept.
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && s.width > best.width)) {
                best = s;
            }
        }
        return best;
    }
}
