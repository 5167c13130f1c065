/*
 * Assigns the five view fields of CollectionQRCodeActivity by id from a source view; the
 * one-argument constructor uses the window's decor view as that source. unbind nulls the same
 * fields.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class CollectionQRCodeActivity_ViewBinding implements Unbinder {
  private CollectionQRCodeActivity target;

  public CollectionQRCodeActivity_ViewBinding(CollectionQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionQRCodeActivity_ViewBinding(CollectionQRCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type, and the quoted
    // field description appears in that error.
    target.iv_pay_code = Utils.findRequiredViewAsType(source, R.id.iv_pay_code, "field 'iv_pay_code'", ImageView.class);
    // It uses the library's R id, matching the @BindView on the activity field.
    target.tv_price = Utils.findRequiredViewAsType(source, com.mj_library.R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_cfbornehandlingfee = Utils.findRequiredViewAsType(source, R.id.tv_cfbornehandlingfee, "field 'tv_cfbornehandlingfee'", TextView.class);
    target.btn_send_cashier = Utils.findRequiredViewAsType(source, R.id.btn_send_cashier, "field 'btn_send_cashier'", Button.class);
    target.btn_save_qr_code = Utils.findRequiredViewAsType(source, R.id.btn_save_qr_code, "field 'btn_save_qr_code'", Button.class);
  }

  @Override
  public void unbind() {
    CollectionQRCodeActivity target = this.target;
    // A second call throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pay_code = null;
    target.tv_price = null;
    target.tv_cfbornehandlingfee = null;
    target.btn_send_cashier = null;
    target.btn_save_qr_code = null;
  }
}
