/*
 * Opens the stock link in WebViewActivity once the warning dialog button is pressed. It appends
 * the user's login token as t, choosing "?" or "&" by whether the link already has a query, and
 * adds saleId when the activity's danId is not empty. For example "host/page" becomes
 * "host/page?t=TOKEN&saleId=ID".
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.WebViewActivity;

class MarkInfoCancelClickListener implements SweetAlertDialog.OnSweetClickListener {

    final MarkInfoStockLinkCallback callback;
    final String linkUrl;

    MarkInfoCancelClickListener(final MarkInfoStockLinkCallback callback, final String linkUrl) {
        this.callback = callback;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        Intent intent = new Intent();
        StringBuilder builder = new StringBuilder(linkUrl);
        if (linkUrl.contains("?")) {
            builder.append("&t=" + callback.activity.mUser.logintoken);
        } else {
            builder.append("?t=" + callback.activity.mUser.logintoken);
        }
        if (!StringUtil.isEmpty(callback.activity.danId)) {
            builder.append("&saleId=" + callback.activity.danId);
        }
        intent.putExtra("http", builder.toString());
        intent.putExtra("intoTag", 1);
        MyAppUtils.startActivityDataWithIntent(callback.activity, WebViewActivity.class, intent);
    }
}
