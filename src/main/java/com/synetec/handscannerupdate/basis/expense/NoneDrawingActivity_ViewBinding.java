/*
 * Connects NoneDrawingActivity's four annotated fields to views by id and releases them in unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any root it is given. Each lookup fails if the id is missing or the view has a different type.
 * unbind clears target first, so it can run only once.
 */
package com.synetec.handscannerupdate.basis.expense;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class NoneDrawingActivity_ViewBinding implements Unbinder {
  private NoneDrawingActivity target;

  public NoneDrawingActivity_ViewBinding(NoneDrawingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoneDrawingActivity_ViewBinding(NoneDrawingActivity target, View source) {
    this.target = target;

    // Each id comes from the same R class as the matching @BindView in the activity, so the two
    // must change together.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoneDrawingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.rv = null;
  }
}
