// Stand-in for com.zxing.mycamera.MyFlashlightManager: switches a camera's torch on and off.
package com.zxing.mycamera;

import android.hardware.Camera;

import java.util.List;

public class MyFlashlightManager {
    public static void turnLightOn(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void turnLightOff(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private static void setFlashMode(Camera camera, String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode) || mode.equals(parameters.getFlashMode())) return;
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
