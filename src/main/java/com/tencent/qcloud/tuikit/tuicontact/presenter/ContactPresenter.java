package com.tencent.qcloud.tuikit.tuicontact.presenter;

/**
 * 联系人界面逻辑
 */
public class ContactPresenter {
}
