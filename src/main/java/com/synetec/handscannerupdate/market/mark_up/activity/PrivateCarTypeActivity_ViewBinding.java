/*
 * Binds PrivateCarTypeActivity's view fields and clears them again on unbind. Each id is looked up
 * under a root view and cast to the field's type. The back and title ids come from the library R
 * imported here; the rest use the app's R by full name.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class PrivateCarTypeActivity_ViewBinding implements Unbinder {
  private PrivateCarTypeActivity target;

  public PrivateCarTypeActivity_ViewBinding(PrivateCarTypeActivity target) {
    // With only the activity given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateCarTypeActivity_ViewBinding(PrivateCarTypeActivity target, View source) {
    this.target = target;

    // Each quoted field name is used in the error raised when a required view is absent or of the
    // wrong type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_search, "field 'etSearch'", LineEditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvHlv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_hlv, "field 'rvHlv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrivateCarTypeActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.rv = null;
    target.rvHlv = null;
  }
}
