/*
 * Connects RadarH5Activity's annotated fields and its onClick handler to views found under a root
 * view, and undoes that wiring later. The one-argument constructor uses the activity's decor view
 * as the root. The two-argument constructor looks up each required id and casts it to the field's
 * type. On the three clickable buttons it installs a listener that forwards to target.onClick.
 * Those three views are kept in fields so that unbind can detach their listeners.
 */
package com.synetec.handscanner.ui.radarlog;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.text.DrawableLeftCenterTextView;
import com.synetec.handscanner.R;

public class RadarH5Activity_ViewBinding implements Unbinder {
  private RadarH5Activity target;

  private View view7f090922;

  private View view7f09096b;

  private View view7f09096a;

  @UiThread
  public RadarH5Activity_ViewBinding(RadarH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadarH5Activity_ViewBinding(final RadarH5Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // bad layout fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "field 'ivBackBtn' and method 'onClick'");
    target.ivBackBtn = Utils.castView(view, R.id.ivBackBtn, "field 'ivBackBtn'", AppCompatImageView.class);
    view7f090922 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRightStatBtn, "field 'ivRightStatBtn' and method 'onClick'");
    target.ivRightStatBtn = Utils.castView(view, R.id.ivRightStatBtn, "field 'ivRightStatBtn'", AppCompatImageView.class);
    view7f09096b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRightSetBtn, "field 'ivRightSetBtn' and method 'onClick'");
    target.ivRightSetBtn = Utils.castView(view, R.id.ivRightSetBtn, "field 'ivRightSetBtn'", AppCompatImageView.class);
    view7f09096a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    target.tvRadarBusiness = Utils.findRequiredViewAsType(source, R.id.tvRadarBusiness, "field 'tvRadarBusiness'", DrawableLeftCenterTextView.class);
    target.tvRadarVisit = Utils.findRequiredViewAsType(source, R.id.tvRadarVisit, "field 'tvRadarVisit'", DrawableLeftCenterTextView.class);
  }

  @Override
  public void unbind() {
    RadarH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.tvTitle = null;
    target.ivRightStatBtn = null;
    target.ivRightSetBtn = null;
    target.progressBar = null;
    target.webView = null;
    target.llBottomLayout = null;
    target.tvRadarBusiness = null;
    target.tvRadarVisit = null;

    view7f090922.setOnClickListener(null);
    view7f090922 = null;
    view7f09096b.setOnClickListener(null);
    view7f09096b = null;
    view7f09096a.setOnClickListener(null);
    view7f09096a = null;
  }
}
