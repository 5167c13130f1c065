/*
 * Singleton giving the directory path where car body images are kept, under the app's private
 * files directory.
 */
package com.mj.sdk.util;

import com.mj.base.App.MJBase;

import java.io.File;

/**
 * SDK 资源位置：下载的车身图片目录
 */
public class ResourceConfig {
    private static final ResourceConfig instance = new ResourceConfig();

    public static ResourceConfig getInstance() {
        return instance;
    }

    /**
     * 应用私有目录下的 mjsdk/body，SDK 未设置上下文时为 null
     */
    public String getBodyPath() {
        // Returns null while MJBase has no app context; the directory itself is not created here.
        return MJBase.getAppContext() == null ? null : new File(MJBase.getAppContext().getFilesDir(), "mjsdk/body").getPath();
    }
}
