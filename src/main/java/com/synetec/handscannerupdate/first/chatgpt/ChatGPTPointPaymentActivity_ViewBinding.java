/*
 * Fills ChatGPTPointPaymentActivity's QR code and amount fields from views found by id, and nulls
 * them on unbind. Lookups use the window decor view unless a root view is passed, and a missing or
 * mistyped view throws. A second unbind throws IllegalStateException because target is cleared on
 * the first.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class ChatGPTPointPaymentActivity_ViewBinding implements Unbinder {
    private ChatGPTPointPaymentActivity target;

    public ChatGPTPointPaymentActivity_ViewBinding(ChatGPTPointPaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatGPTPointPaymentActivity_ViewBinding(ChatGPTPointPaymentActivity target, View source) {
        this.target = target;

        target.ivPaymentQRCode = Utils.findRequiredViewAsType(source, R.id.ivPaymentQRCode, "field 'ivPaymentQRCode'", ImageView.class);
        target.tvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tvPaymentMoney, "field 'tvPaymentMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatGPTPointPaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPaymentQRCode = null;
        target.tvPaymentMoney = null;
    }
}
