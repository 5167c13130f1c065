package com.synetec.handscanner.helper.listener;

/**
 * JS上传图片成功后的回调
 */
public interface OnUploadImageJSSendListener {
    /**
     * @param fileName  本次请求的标志
     * @param id        图片url
     * @param width     宽
     * @param height    高
     * @param thumbnail    缩略图url
     */
    void onSuccess(String fileName, String id, String width, String height, String thumbnail);
}
