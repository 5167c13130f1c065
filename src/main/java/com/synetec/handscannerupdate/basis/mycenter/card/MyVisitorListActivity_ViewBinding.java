/*
 * Binds the visitor-list screen's views into its activity fields and routes taps on the search
 * icon to the activity's onClick. The constructor looks up each view by id, and unbind later nulls
 * those fields and detaches the listener. Construction must happen after the layout is set,
 * because each lookup is a required one, and unbind may run only once.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.util.XListView;

public class MyVisitorListActivity_ViewBinding implements Unbinder {
    private MyVisitorListActivity target;

    /**
     * Keeps the search button so unbind can remove its click listener after the activity's fields
     * have been cleared.
     */
    private View view7f09096f;

    public MyVisitorListActivity_ViewBinding(MyVisitorListActivity target) {
        // With no explicit root, the window's decor view is the root searched for every id below.
        this(target, target.getWindow().getDecorView());
    }

    public MyVisitorListActivity_ViewBinding(final MyVisitorListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming this description if the id is absent or
        // the view has another type.
        target.etInputKeyword = Utils.findRequiredViewAsType(source, R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        // One view serves both a field and the click handler, so it is found once and then cast,
        // rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.ivSearchBtn, "field 'ivSearchBtn' and method 'onClick'");
        target.ivSearchBtn = Utils.castView(view, R.id.ivSearchBtn, "field 'ivSearchBtn'", AppCompatImageView.class);
        view7f09096f = view;
        // ButterKnife's debouncing listener drops a further click that arrives before the current
        // one has been handled, so onClick does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These ids come from a different R class than the two lookups above, so both resource
        // sets must be in the layout this activity inflates.
        target.tvHistoricalVisits = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvHistoricalVisits, "field 'tvHistoricalVisits'", TextView.class);
        target.tvVisitsToday = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvVisitsToday, "field 'tvVisitsToday'", TextView.class);
        target.tvForwardedTimes = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvForwardedTimes, "field 'tvForwardedTimes'", TextView.class);
        target.xListView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.xListView, "field 'xListView'", XListView.class);
    }

    @Override
    public void unbind() {
        MyVisitorListActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputKeyword = null;
        target.ivSearchBtn = null;
        target.tvHistoricalVisits = null;
        target.tvVisitsToday = null;
        target.tvForwardedTimes = null;
        target.xListView = null;

        // Removing the listener releases the anonymous class that holds a reference to the
        // activity.
        view7f09096f.setOnClickListener(null);
        view7f09096f = null;
    }
}
