/*
 * Connects CustomerDZActivity's view fields and click handling to its layout. The constructor
 * looks up each required view by id, casts it into the matching activity field, and gives the five
 * clickable views a debouncing listener that forwards to target.onClick. The clickable views are
 * also kept here so that unbind can detach their listeners. unbind clears the activity's fields
 * and the listeners, and a second call throws IllegalStateException.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;

public class CustomerDZActivity_ViewBinding implements Unbinder
{
    private CustomerDZActivity target;

    private View tvAllCustomerBtnView;
    private View tvMyCustomerBtnView;
    private View ivSearchBtnView;
    private View flFilterBtnView;
    private View ivTimeSortBtnView;

    public CustomerDZActivity_ViewBinding(CustomerDZActivity target)
    {
        // Searches the window's decor view, so the activity must have set its content view before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerDZActivity_ViewBinding(final CustomerDZActivity target, View source)
    {
        this.target = target;

        View view;
        // The text passed names the field and method that need the view and is used in the error
        // raised when the id is not found.
        view = Utils.findRequiredView(source, R.id.tvAllCustomerBtn, "field 'tvAllCustomerBtn' and method 'onClick'");
        target.tvAllCustomerBtn = Utils.castView(view, R.id.tvAllCustomerBtn, "field 'tvAllCustomerBtn'", TextView.class);
        tvAllCustomerBtnView = view;
        // The debouncing listener filters repeated clicks before passing the view on, so onClick
        // can tell the source from its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMyCustomerBtn, "field 'tvMyCustomerBtn' and method 'onClick'");
        target.tvMyCustomerBtn = Utils.castView(view, R.id.tvMyCustomerBtn, "field 'tvMyCustomerBtn'", TextView.class);
        tvMyCustomerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // These ids come from the library's R class, as in the activity's annotations; the other
        // ids come from the app's R class.
        target.etInputKeyword = Utils.findRequiredViewAsType(source, com.mj_library.R.id.etInputKeyword, "field 'etInputKeyword'", MyClearEditText.class);
        target.tvCustomerNum = Utils.findRequiredViewAsType(source, R.id.tvCustomerNum, "field 'tvCustomerNum'", TextView.class);
        target.tvCustomerZDTotalNum = Utils.findRequiredViewAsType(source, R.id.tvCustomerZDTotalNum, "field 'tvCustomerZDTotalNum'", TextView.class);
        target.rvCustomerList = Utils.findRequiredViewAsType(source, com.mj_library.R.id.rvCustomerList, "field 'rvCustomerList'", RecyclerView.class);
        // The search button is bound for clicks only and has no matching field in the activity.
        view = Utils.findRequiredView(source, com.mj_library.R.id.ivSearchBtn, "method 'onClick'");
        ivSearchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flFilterBtn, "method 'onClick'");
        flFilterBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTimeSortBtn, "method 'onClick'");
        ivTimeSortBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        // The target is copied and then cleared first, so a repeated unbind hits the null check
        // instead of clearing fields twice.
        CustomerDZActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAllCustomerBtn = null;
        target.tvMyCustomerBtn = null;
        target.swipeRefreshLayout = null;
        target.etInputKeyword = null;
        target.tvCustomerNum = null;
        target.tvCustomerZDTotalNum = null;
        target.rvCustomerList = null;

        // The anonymous listeners hold the activity, so removing them stops the views from keeping
        // a reference to it after unbinding.
        tvAllCustomerBtnView.setOnClickListener(null);
        tvAllCustomerBtnView = null;
        tvMyCustomerBtnView.setOnClickListener(null);
        tvMyCustomerBtnView = null;
        ivSearchBtnView.setOnClickListener(null);
        ivSearchBtnView = null;
        flFilterBtnView.setOnClickListener(null);
        flFilterBtnView = null;
        ivTimeSortBtnView.setOnClickListener(null);
        ivTimeSortBtnView = null;
    }
}
