/*
 * Binds the three views of the payment screen: the constructor looks each one up under source,
 * which defaults to the activity's decor view, and assigns it to the activity's package-visible
 * field. findRequiredViewAsType fails at bind time if an id is missing or has the wrong type.
 * unbind clears the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.synetec.handscanner.ui.start.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QpyTenAnniPayActivity_ViewBinding implements Unbinder {
    private QpyTenAnniPayActivity target;

    @UiThread
    public QpyTenAnniPayActivity_ViewBinding(QpyTenAnniPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QpyTenAnniPayActivity_ViewBinding(QpyTenAnniPayActivity target, View source) {
        this.target = target;

        target.ivPaymentQRCode = Utils.findRequiredViewAsType(source, R.id.ivPaymentQRCode, "field 'ivPaymentQRCode'", ImageView.class);
        target.tvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tvPaymentMoney, "field 'tvPaymentMoney'", TextView.class);
        target.tvShareWXBtn = Utils.findRequiredViewAsType(source, R.id.tvShareWXBtn, "field 'tvShareWXBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        QpyTenAnniPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPaymentQRCode = null;
        target.tvPaymentMoney = null;
        target.tvShareWXBtn = null;
    }
}
