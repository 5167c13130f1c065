/*
 * Connects VisitRadarListActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id, casts it and stores it on the activity. For the four
 * buttons it also attaches a debouncing listener that forwards to the activity's onClick, and it
 * keeps those buttons in its own fields so unbind can detach the listeners. unbind clears every
 * field it set and may run only once per binding.
 */
package com.synetec.handscanner.ui.radarlog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.XListView;

public class VisitRadarListActivity_ViewBinding implements Unbinder {
    private VisitRadarListActivity target;

    /**
     * Held only so unbind can remove the click listeners installed here.
     */
    private View radarTypeBtnView;
    private View dataSourceBtnView;
    private View dateRangeBtnView;
    private View searchBtnView;

    @UiThread
    public VisitRadarListActivity_ViewBinding(VisitRadarListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitRadarListActivity_ViewBinding(final VisitRadarListActivity target, View source) {
        this.target = target;

        // The required lookups throw when an id is missing or the view has the wrong type, so the
        // layout must contain every bound view with a matching class.
        target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.tvRadarTypeBtn, "field 'tvRadarTypeBtn' and method 'onClick'");
        target.tvRadarTypeBtn = Utils.castView(view, R.id.tvRadarTypeBtn, "field 'tvRadarTypeBtn'", TextView.class);
        radarTypeBtnView = view;
        // The debouncing listener drops a second click that arrives before the first has finished
        // dispatching, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvDataSourceBtn, "field 'tvDataSourceBtn' and method 'onClick'");
        target.tvDataSourceBtn = Utils.castView(view, R.id.tvDataSourceBtn, "field 'tvDataSourceBtn'", TextView.class);
        dataSourceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvDateRangeBtn, "field 'tvDateRangeBtn' and method 'onClick'");
        target.tvDateRangeBtn = Utils.castView(view, R.id.tvDateRangeBtn, "field 'tvDateRangeBtn'", TextView.class);
        dateRangeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivSearchBtn, "field 'ivSearchBtn' and method 'onClick'");
        target.ivSearchBtn = Utils.castView(view, R.id.ivSearchBtn, "field 'ivSearchBtn'", AppCompatImageView.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.xListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitRadarListActivity target = this.target;
        // target is cleared on the first call, so a second unbind fails here instead of touching
        // nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputKeyword = null;

        target.tvRadarTypeBtn = null;
        target.tvDataSourceBtn = null;
        target.tvDateRangeBtn = null;
        target.ivSearchBtn = null;

        target.xListView = null;

        // Removing the listeners stops the views from keeping references back to the activity
        // after unbinding.
        radarTypeBtnView.setOnClickListener(null);
        radarTypeBtnView = null;

        dataSourceBtnView.setOnClickListener(null);
        dataSourceBtnView = null;

        dateRangeBtnView.setOnClickListener(null);
        dateRangeBtnView = null;

        searchBtnView.setOnClickListener(null);
        searchBtnView = null;

    }
}
