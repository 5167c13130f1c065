/*
 * Binds the filter activity's views for ButterKnife. The constructor looks up four views under a
 * root view and stores the two TextViews on the activity. It gives each of the four views a
 * debouncing click listener that forwards to the activity's onClick. The one-argument constructor
 * uses the activity window's decor view as the root. unbind undoes all of this, and a second call
 * throws.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class SupplierDZGetFilterDataActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings were already cleared.
     */
    private SupplierDZGetFilterDataActivity target;

    /**
     * Kept so unbind can detach the listeners from the same view objects.
     */
    private View view7f091921;
    private View view7f091985;
    private View view7f0918de;
    private View view7f0918cb;

    public SupplierDZGetFilterDataActivity_ViewBinding(SupplierDZGetFilterDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupplierDZGetFilterDataActivity_ViewBinding(final SupplierDZGetFilterDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvSupplierTypeBtn, "field 'tvSupplierTypeBtn' and method 'onClick'");
        target.tvSupplierTypeBtn = Utils.castView(view, R.id.tvSupplierTypeBtn, "field 'tvSupplierTypeBtn'", TextView.class);
        view7f091921 = view;
        // The debouncing listener filters rapid repeated clicks before calling doClick, so one tap
        // does not open a picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvZeroBalanceBtn, "field 'tvZeroBalanceBtn' and method 'onClick'");
        target.tvZeroBalanceBtn = Utils.castView(view, R.id.tvZeroBalanceBtn, "field 'tvZeroBalanceBtn'", TextView.class);
        view7f091985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Reset and query are wired for clicks only; the activity has no fields for them.
        view = Utils.findRequiredView(source, com.mj_library.R.id.tvResetBtn, "method 'onClick'");
        view7f0918de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.mj_library.R.id.tvQueryBtn, "method 'onClick'");
        view7f0918cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SupplierDZGetFilterDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields, so the check above rejects any later call.
        this.target = null;

        target.tvSupplierTypeBtn = null;
        target.tvZeroBalanceBtn = null;

        // Removing the listeners drops their references to the activity.
        view7f091921.setOnClickListener(null);
        view7f091921 = null;
        view7f091985.setOnClickListener(null);
        view7f091985 = null;
        view7f0918de.setOnClickListener(null);
        view7f0918de = null;
        view7f0918cb.setOnClickListener(null);
        view7f0918cb = null;
    }
}
