/*
 * Binds the views of the chain-address screen onto fields of UpdateChainAddressActivity and sends
 * clicks on three of them to that activity's onClick. The one-argument constructor uses the
 * window's decor view as the search root. The two-argument constructor then looks up each required
 * view by id, casts it where a typed field needs it, and keeps the clickable views so their
 * listeners can be detached later. unbind undoes all of this once: it nulls the target's fields,
 * removes the click listeners, and throws if it is called a second time.
 */
package com.synetec.handscanner.manage.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.synetec.handscanner.R;

/**
 * Holds the activity until unbind clears it, so a null target means the bindings have already been
 * released.
 */
public class UpdateChainAddressActivity_ViewBinding implements Unbinder {
  private UpdateChainAddressActivity target;

  /**
   * This reference and the two below are kept only so unbind can remove click listeners after the
   * target's fields have been nulled.
   */
  private View ivSearchBtnView;

  private View viewClickView;

  private View ivMapRelocationBtnView;

  public UpdateChainAddressActivity_ViewBinding(UpdateChainAddressActivity target) {
    // Searching from the decor view means every bound id must exist somewhere in the activity's
    // whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateChainAddressActivity_ViewBinding(final UpdateChainAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'tvRightBtn'", TextView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.etInputAddress = Utils.findRequiredViewAsType(source, R.id.etInputAddress, "field 'etInputAddress'", EditText.class);
    // ButterKnife's findRequiredView throws when the id is missing, and this description goes into
    // the message to name both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ivSearchBtn, "field 'ivSearchBtn' and method 'onClick'");
    target.ivSearchBtn = Utils.castView(view, R.id.ivSearchBtn, "field 'ivSearchBtn'", ImageView.class);
    ivSearchBtnView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the next
    // main-thread frame, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", EditText.class);
    target.lvPosition = Utils.findRequiredViewAsType(source, R.id.lvPosition, "field 'lvPosition'", ListView.class);
    view = Utils.findRequiredView(source, R.id.viewClick, "field 'viewClick' and method 'onClick'");
    // viewClick is typed as a plain View, so no cast step is needed.
    target.viewClick = view;
    viewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMapRelocationBtn, "field 'ivMapRelocationBtn' and method 'onClick'");
    target.ivMapRelocationBtn = Utils.castView(view, R.id.ivMapRelocationBtn, "field 'ivMapRelocationBtn'", ImageView.class);
    ivMapRelocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCurAddress = Utils.findRequiredViewAsType(source, R.id.tvCurAddress, "field 'tvCurAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateChainAddressActivity target = this.target;
    // Reading and then nulling the target makes a second unbind fail at once instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightBtn = null;
    target.bmapView = null;
    target.etInputAddress = null;
    target.ivSearchBtn = null;
    target.etInputKeyword = null;
    target.lvPosition = null;
    target.viewClick = null;
    target.ivMapRelocationBtn = null;
    target.tvCurAddress = null;

    // The retained views are used here because the target's matching fields were nulled just
    // above.
    ivSearchBtnView.setOnClickListener(null);
    ivSearchBtnView = null;
    viewClickView.setOnClickListener(null);
    viewClickView = null;
    ivMapRelocationBtnView.setOnClickListener(null);
    ivMapRelocationBtnView = null;
  }
}
