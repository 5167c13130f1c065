/*
 * Holds five views and a dialog given at construction. On each click it passes them, together with
 * the clicked view, to a method on CustomerInquiryUpdateActivity, so the activity acts on the
 * dialog and views that were current when the listener was made.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AddOfferClickListener implements View.OnClickListener {
    public final CustomerInquiryUpdateActivity activity;
    public final TextView textView;
    public final LinearLayout layout;
    public final LinearLayout otherLayout;
    public final TextView otherTextView;
    public final Dialog dialog;

    public AddOfferClickListener(CustomerInquiryUpdateActivity activity,
            TextView textView,
            LinearLayout layout,
            LinearLayout otherLayout,
            TextView otherTextView,
            Dialog dialog) {
        this.activity = activity;
        this.textView = textView;
        this.layout = layout;
        this.otherLayout = otherLayout;
        this.otherTextView = otherTextView;
        this.dialog = dialog;
    }

    /**
     * Passes the fields in the order the constructor received them, so the activity method's
     * parameter order must match.
     */
    public final void onClick(View view) {
        this.activity._lambda$addOffer$3$CustomerInquiryUpdateActivity(this.textView, this.layout,
                this.otherLayout, this.otherTextView, this.dialog, view);
    }
}
