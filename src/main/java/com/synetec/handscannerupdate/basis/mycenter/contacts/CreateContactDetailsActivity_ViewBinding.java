/*
 * Looks up the activity's views by resource id under one root view, stores them in the activity's
 * fields, and wires five of them to forward clicks to the activity's single onClick method.
 * Construction does all binding at once, and unbind reverses it by nulling those fields and
 * detaching the listeners. The target reference doubles as the bound/unbound state, so unbind may
 * run only once per instance.
 */
package com.synetec.handscannerupdate.basis.mycenter.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;

public class CreateContactDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here is what marks the bindings as
     * cleared.
     */
    private CreateContactDetailsActivity target;
    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * reach them to remove their listeners.
     */
    private View tvRelatedCustomerBtnView;
    private View tvZYXBtnView;
    private View tvMainContactBtnView;
    private View tvGenderBtnView;
    private View tvCreateCustomerBtnView;

    public CreateContactDetailsActivity_ViewBinding(CreateContactDetailsActivity target) {
        // Searches the whole window's view tree, so the activity's content must already be
        // inflated or the required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    public CreateContactDetailsActivity_ViewBinding(final CreateContactDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the requested
        // class, naming the field from the description string.
        target.tvWXNickname = Utils.findRequiredViewAsType(source, R.id.tvWXNickname, "field 'tvWXNickname'", TextView.class);
        target.ivWXAvatar = Utils.findRequiredViewAsType(source, R.id.ivWXAvatar, "field 'ivWXAvatar'", MyRoundedImageView.class);
        View view;
        // Found as a plain View first, then cast, because the same view needs both the typed field
        // and a listener.
        view = Utils.findRequiredView(source, R.id.tvRelatedCustomerBtn, "field 'tvRelatedCustomerBtn' and method 'onClick'");
        target.tvRelatedCustomerBtn = Utils.castView(view, R.id.tvRelatedCustomerBtn, "field 'tvRelatedCustomerBtn'", TextView.class);
        tvRelatedCustomerBtnView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five buttons call the same onClick with the clicked view, so the activity
                // must tell them apart by the view's id.
                target.onClick(p0);
            }
        });
        target.etInputName = Utils.findRequiredViewAsType(source, R.id.etInputName, "field 'etInputName'", EditText.class);
        target.etInputMobilePhone = Utils.findRequiredViewAsType(source, R.id.etInputMobilePhone, "field 'etInputMobilePhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvZYXBtn, "field 'tvZYXBtn' and method 'onClick'");
        target.tvZYXBtn = Utils.castView(view, R.id.tvZYXBtn, "field 'tvZYXBtn'", TextView.class);
        tvZYXBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMainContactBtn, "field 'tvMainContactBtn' and method 'onClick'");
        target.tvMainContactBtn = Utils.castView(view, R.id.tvMainContactBtn, "field 'tvMainContactBtn'", TextView.class);
        tvMainContactBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGenderBtn, "field 'tvGenderBtn' and method 'onClick'");
        target.tvGenderBtn = Utils.castView(view, R.id.tvGenderBtn, "field 'tvGenderBtn'", TextView.class);
        tvGenderBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etInputPost = Utils.findRequiredViewAsType(source, R.id.etInputPost, "field 'etInputPost'", EditText.class);
        target.etInputRoyaltyRate = Utils.findRequiredViewAsType(source, R.id.etInputRoyaltyRate, "field 'etInputRoyaltyRate'", EditText.class);
        target.etInputRemarks = Utils.findRequiredViewAsType(source, R.id.etInputRemarks, "field 'etInputRemarks'", EditText.class);
        target.lrBottm = Utils.findRequiredViewAsType(source, R.id.lr_bottm, "field 'lrBottm'", LinearLayout.class);
        // This button has only a click binding and no activity field; this binding's own reference
        // is the only one kept for it.
        view = Utils.findRequiredView(source, R.id.tvCreateCustomerBtn, "method 'onClick'");
        tvCreateCustomerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateContactDetailsActivity target = this.target;
        // Calling unbind a second time fails loudly here, because the first call cleared target
        // just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWXNickname = null;
        target.ivWXAvatar = null;
        target.tvRelatedCustomerBtn = null;
        target.etInputName = null;
        target.etInputMobilePhone = null;
        target.tvZYXBtn = null;
        target.tvMainContactBtn = null;
        target.tvGenderBtn = null;
        target.etInputPost = null;
        target.etInputRoyaltyRate = null;
        target.etInputRemarks = null;
        target.lrBottm = null;

        // Removing each listener drops the anonymous classes, which capture target, so the views
        // no longer keep the activity reachable.
        tvRelatedCustomerBtnView.setOnClickListener(null);
        tvRelatedCustomerBtnView = null;
        tvZYXBtnView.setOnClickListener(null);
        tvZYXBtnView = null;
        tvMainContactBtnView.setOnClickListener(null);
        tvMainContactBtnView = null;
        tvGenderBtnView.setOnClickListener(null);
        tvGenderBtnView = null;
        tvCreateCustomerBtnView.setOnClickListener(null);
        tvCreateCustomerBtnView = null;
    }
}
