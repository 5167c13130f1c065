/*
 * Connects ReportActivity to its layout. The constructor looks up each required view under the
 * given root and stores it in the activity's fields. It also attaches click listeners that forward
 * to the activity's onClick for the submit button, the back button and the six reason rows. It
 * keeps its own references to those eight clickable views so unbind can detach their listeners and
 * null the activity's fields. unbind may run once, and a second call throws.
 */
package com.synetec.handscannerupdate.first;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

public class ReportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private ReportActivity target;

    /**
     * Kept only so unbind can remove the listeners; the activity has no field for seven of these
     * eight views.
     */
    private View viewTvSure;
    private View viewRlBack;
    private View viewLrHarmful;
    private View viewLrVulgar;
    private View viewLrDiscomfort;
    private View viewLrAttack;
    private View viewLrViolation;
    private View viewLrOtherViolation;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set,
     * as onCreate does before calling ButterKnife.bind.
     */
    public ReportActivity_ViewBinding(ReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type, naming the field in the
        // message. Plain R here is com.mj_library.R; app ids use the fully qualified
        // com.synetec.handscanner.R.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The reason checkboxes, remark field and list use the app's own resource ids, while the
        // title, submit and back ids come from com.mj_library.R.
        target.ckHarmful = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ck_harmful, "field 'ckHarmful'", CheckBox.class);
        target.ckVulgar = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ck_vulgar, "field 'ckVulgar'", CheckBox.class);
        target.ckDiscomfort = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ck_discomfort, "field 'ckDiscomfort'", CheckBox.class);
        target.ckAttack = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ck_attack, "field 'ckAttack'", CheckBox.class);
        target.ckViolation = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ck_violation, "field 'ckViolation'", CheckBox.class);
        target.ckOtherViolation = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ck_other_violation, "field 'ckOtherViolation'", CheckBox.class);
        target.etRemark = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_remark, "field 'etRemark'", LineEditText.class);
        target.rv = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        // tv_sure is both a field and a click source, so it is found once, cast for the field and
        // then given a listener; a failed lookup message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        // The debouncing listener suppresses rapid repeated clicks, then passes the clicked view
        // to onClick so its id selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button and the reason rows have no fields in the activity; only their listeners
        // are bound.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_harmful, "method 'onClick'");
        viewLrHarmful = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_vulgar, "method 'onClick'");
        viewLrVulgar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_discomfort, "method 'onClick'");
        viewLrDiscomfort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_attack, "method 'onClick'");
        viewLrAttack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_violation, "method 'onClick'");
        viewLrViolation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_other_violation, "method 'onClick'");
        viewLrOtherViolation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above rejects any later call.
        this.target = null;

        target.tvTitle = null;
        target.ckHarmful = null;
        target.ckVulgar = null;
        target.ckDiscomfort = null;
        target.ckAttack = null;
        target.ckViolation = null;
        target.ckOtherViolation = null;
        target.etRemark = null;
        target.rv = null;
        target.tvSure = null;

        // Removing the listeners drops their references to target, so these views stop holding on
        // to the activity.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewLrHarmful.setOnClickListener(null);
        viewLrHarmful = null;
        viewLrVulgar.setOnClickListener(null);
        viewLrVulgar = null;
        viewLrDiscomfort.setOnClickListener(null);
        viewLrDiscomfort = null;
        viewLrAttack.setOnClickListener(null);
        viewLrAttack = null;
        viewLrViolation.setOnClickListener(null);
        viewLrViolation = null;
        viewLrOtherViolation.setOnClickListener(null);
        viewLrOtherViolation = null;
    }
}
