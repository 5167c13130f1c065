/*
 * Finds QPYAddMembersActivity's six text views by id under a root view, assigns them to its
 * fields, and clears them on unbind. All the ids come from com.synetec.handscanner.R. With no root
 * given, the window's decor view is searched, so the layout must be set first. A missing view or a
 * wrong type makes the constructor fail and name the field.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class QPYAddMembersActivity_ViewBinding implements Unbinder {
  private QPYAddMembersActivity target;

  @UiThread
  public QPYAddMembersActivity_ViewBinding(QPYAddMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QPYAddMembersActivity_ViewBinding(QPYAddMembersActivity target, View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyInvitCode = Utils.findRequiredViewAsType(source, R.id.tvCompanyInvitCode, "field 'tvCompanyInvitCode'", TextView.class);
    target.tvShixiaoShijian = Utils.findRequiredViewAsType(source, R.id.tvShixiaoShijian, "field 'tvShixiaoShijian'", TextView.class);
    target.tvChongzhiBtn = Utils.findRequiredViewAsType(source, R.id.tvChongzhiBtn, "field 'tvChongzhiBtn'", TextView.class);
    target.tvCopyBtn = Utils.findRequiredViewAsType(source, R.id.tvCopyBtn, "field 'tvCopyBtn'", TextView.class);
    target.tvShareWXBtn = Utils.findRequiredViewAsType(source, R.id.tvShareWXBtn, "field 'tvShareWXBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    QPYAddMembersActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's button and text fields are null, so code that uses them must not
    // run after unbind.
    target.tvCompanyName = null;
    target.tvCompanyInvitCode = null;
    target.tvShixiaoShijian = null;
    target.tvChongzhiBtn = null;
    target.tvCopyBtn = null;
    target.tvShareWXBtn = null;
  }
}
