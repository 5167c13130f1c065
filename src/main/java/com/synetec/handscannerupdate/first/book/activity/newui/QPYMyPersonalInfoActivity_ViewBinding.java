/*
 * Binds the personal-info activity's views to its fields and wires its click targets to one
 * handler, using ButterKnife's Unbinder contract. Construction looks up each view under the given
 * root, casts it to the field's declared type, and stores it on the target activity. Seven
 * clickable views get a debouncing listener that forwards to the activity's onClick, and those
 * views are also kept in this object's own fields. unbind() must run at most once, after which the
 * activity's view fields are null and every listener is detached.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYMyPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and nulled by unbind(); a null value marks the bindings as cleared.
   */
  private QPYMyPersonalInfoActivity target;

  /**
   * Each of these seven fields holds a view that received a click listener, so unbind() can detach
   * it even when the activity keeps no field for that view.
   */
  private View view7f090922;

  private View view7f091871;

  private View view7f091900;

  private View view7f090927;

  private View view7f090978;

  private View view7f090577;

  private View view7f090578;

  public QPYMyPersonalInfoActivity_ViewBinding(QPYMyPersonalInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise findRequiredView throws because the ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  public QPYMyPersonalInfoActivity_ViewBinding(final QPYMyPersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    // The back button id comes from the mj_library module's R class rather than this app's, so the
    // layout must include that library's view; the quoted text only appears in the exception
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, com.mj_library.R.id.ivBackBtn, "field 'ivBackBtn' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so changing the layout's widget type
    // breaks binding here.
    target.ivBackBtn = Utils.castView(view, com.mj_library.R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    view7f090922 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the re-enable it posts
    // after a previous click has run, and that state is shared by all such listeners, so quick
    // taps on two different buttons yield one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, so the activity must tell buttons apart by the
        // view passed in, usually its id.
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, com.mj_library.R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.llCompanyName, "field 'llCompanyName'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvContactAddress = Utils.findRequiredViewAsType(source, R.id.tvContactAddress, "field 'tvContactAddress'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.llGroupNumInfo = Utils.findRequiredViewAsType(source, R.id.llGroupNumInfo, "field 'llGroupNumInfo'", LinearLayout.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tvGroupNum, "field 'tvGroupNum'", TextView.class);
    target.tvCompanyStoreInfoGuideTitle = Utils.findRequiredViewAsType(source, R.id.tvCompanyStoreInfoGuideTitle, "field 'tvCompanyStoreInfoGuideTitle'", TextView.class);
    target.llCompanyStoreInfo = Utils.findRequiredViewAsType(source, R.id.llCompanyStoreInfo, "field 'llCompanyStoreInfo'", LinearLayout.class);
    target.tvCompanyStoreName = Utils.findRequiredViewAsType(source, R.id.tvCompanyStoreName, "field 'tvCompanyStoreName'", TextView.class);
    target.tvRZStatus = Utils.findRequiredViewAsType(source, R.id.tvRZStatus, "field 'tvRZStatus'", TextView.class);
    target.tvStoreMsgNotice = Utils.findRequiredViewAsType(source, R.id.tvStoreMsgNotice, "field 'tvStoreMsgNotice'", TextView.class);
    target.llSendMsgGuideTips = Utils.findRequiredViewAsType(source, R.id.llSendMsgGuideTips, "field 'llSendMsgGuideTips'", LinearLayout.class);
    target.tvSendMsgGuideTips = Utils.findRequiredViewAsType(source, R.id.tvSendMsgGuideTips, "field 'tvSendMsgGuideTips'", TextView.class);
    target.llMobileErrorView = Utils.findRequiredViewAsType(source, R.id.llMobileErrorView, "field 'llMobileErrorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLijiXiugaiBtn, "field 'tvLijiXiugaiBtn' and method 'onClick'");
    target.tvLijiXiugaiBtn = Utils.castView(view, R.id.tvLijiXiugaiBtn, "field 'tvLijiXiugaiBtn'", TextView.class);
    view7f091871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendMsgBtn, "field 'tvSendMsgBtn' and method 'onClick'");
    target.tvSendMsgBtn = Utils.castView(view, R.id.tvSendMsgBtn, "field 'tvSendMsgBtn'", TextView.class);
    view7f091900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three after it are bound only for clicks; the activity gets no field for
    // them, and their sole reference lives in this binding.
    view = Utils.findRequiredView(source, R.id.ivCallPhoneBtn, "method 'onClick'");
    view7f090927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStoreBtn, "method 'onClick'");
    view7f090978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flStoreJFnum, "method 'onClick'");
    view7f090577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flStoreYHJnum, "method 'onClick'");
    view7f090578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fields below are still reached
    // through the copy.
    QPYMyPersonalInfoActivity target = this.target;
    // A second unbind() call fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view tree be collected while the activity
    // object may still be reachable.
    target.vStatusBar = null;
    target.ivBackBtn = null;
    target.ivAvatar = null;
    target.tvContactName = null;
    target.llCompanyName = null;
    target.tvCompanyName = null;
    target.tvContactAddress = null;
    target.tvPhoneNum = null;
    target.llGroupNumInfo = null;
    target.tvGroupNum = null;
    target.tvCompanyStoreInfoGuideTitle = null;
    target.llCompanyStoreInfo = null;
    target.tvCompanyStoreName = null;
    target.tvRZStatus = null;
    target.tvStoreMsgNotice = null;
    target.llSendMsgGuideTips = null;
    target.tvSendMsgGuideTips = null;
    target.llMobileErrorView = null;
    target.tvLijiXiugaiBtn = null;
    target.tvSendMsgBtn = null;

    // Each anonymous listener captures the activity, so removing them stops the views from holding
    // it; views are cleared in the same order they were bound.
    view7f090922.setOnClickListener(null);
    view7f090922 = null;
    view7f091871.setOnClickListener(null);
    view7f091871 = null;
    view7f091900.setOnClickListener(null);
    view7f091900 = null;
    view7f090927.setOnClickListener(null);
    view7f090927 = null;
    view7f090978.setOnClickListener(null);
    view7f090978 = null;
    view7f090577.setOnClickListener(null);
    view7f090577 = null;
    view7f090578.setOnClickListener(null);
    view7f090578 = null;
  }
}
