/*
 * Connects the guidance screen's layout to its activity. It looks up the commit, back and center
 * views, stores the commit view in the activity's tvCommitBtn field, and routes taps on all three
 * to the activity's onClick. Each view is also kept in a field here so that unbind can detach its
 * listener later.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class CloudFinanceOpenGuidanceActivity_ViewBinding implements Unbinder {
  private CloudFinanceOpenGuidanceActivity target;

  private View view2131298601;

  private View view2131302318;

  private View view2131298594;

  public CloudFinanceOpenGuidanceActivity_ViewBinding(CloudFinanceOpenGuidanceActivity target) {
    // Uses the window's decor view as the root of the search, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CloudFinanceOpenGuidanceActivity_ViewBinding(final CloudFinanceOpenGuidanceActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing from the layout; the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tvCommitBtn, "field 'tvCommitBtn' and method 'onClick'");
    target.tvCommitBtn = Utils.castView(view, R.id.tvCommitBtn, "field 'tvCommitBtn'", TextView.class);
    view2131302318 = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mj_library.R.id.ivBackBtn, "method 'onClick'");
    view2131298594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCenterBtn, "method 'onClick'");
    view2131298601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudFinanceOpenGuidanceActivity target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommitBtn = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // them.
    view2131302318.setOnClickListener(null);
    view2131302318 = null;
    view2131298594.setOnClickListener(null);
    view2131298594 = null;
    view2131298601.setOnClickListener(null);
    view2131298601 = null;
  }
}
