package com.synetec.handscanner.util.image;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * 图片选择器的界面样式(微信风格)
 */
public class WeChatPresenter implements IPickerPresenter {
}
