/*
 * Hands back the picked images as a list of path strings, one per image.
 */
package com.synetec.handscanner.helper.listener;

import java.util.List;

/**
 * Description: 点击添加图片，选中图片注册的一个监听器
 */
public interface OnSelectImageResultListener {
    void onResult(List<String> pathList);
}
