/*
 * Binds the three views of the WeChat card screen into the activity's fields and clears them again
 * on unbind. This screen has no click bindings, so unbind has no listener to remove.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class MyWXInfoActivity_ViewBinding implements Unbinder {
    private MyWXInfoActivity target;

    public MyWXInfoActivity_ViewBinding(MyWXInfoActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyWXInfoActivity_ViewBinding(MyWXInfoActivity target, View source) {
        this.target = target;

        target.tvCopyBtn = Utils.findRequiredViewAsType(source, R.id.tvCopyBtn, "field 'tvCopyBtn'", TextView.class);
        target.tvWXAccount = Utils.findRequiredViewAsType(source, R.id.tvWXAccount, "field 'tvWXAccount'", TextView.class);
        target.ivWxErCode = Utils.findRequiredViewAsType(source, R.id.ivWxErCode, "field 'ivWxErCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyWXInfoActivity target = this.target;
        // Unbinding a second time throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvCopyBtn = null;
        target.tvWXAccount = null;
        target.ivWxErCode = null;
    }
}
