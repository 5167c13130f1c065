/*
 * Click listener that confirms the customer data filter. It captures a filter bean, five lists,
 * three MultChoiceItemListAdapter instances and four TextViews. On click it forwards all of them,
 * with the clicked view, to AddressBookHelper._lambda$showCustomerDataFilterDialog$20. Nothing is
 * copied, so the helper works on the same lists, adapters and views the caller passed in.
 */
package com.synetec.handscannerupdate.first.book;

import android.view.View;
import android.widget.TextView;

import com.synetec.android.common.ui.MultChoiceItemListAdapter;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustOrSuppFilterInfoBean;

import java.util.List;

public final class CustomerFilterConfirmClickListener implements View.OnClickListener {
    public final QpyMyCustOrSuppFilterInfoBean filterBean;
    public final List firstItems;
    public final List secondItems;
    public final List thirdItems;
    public final MultChoiceItemListAdapter firstAdapter;
    public final List fourthItems;
    public final MultChoiceItemListAdapter secondAdapter;
    public final List fifthItems;
    public final MultChoiceItemListAdapter thirdAdapter;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final TextView fourthView;

    /**
     * Arguments are stored in the order given, and the helper call below uses the same
     * interleaving: list, list, list, adapter, list, adapter, list, adapter. Reordering either the
     * parameters or the call arguments would hand a list or adapter to the wrong slot.
     */
    public CustomerFilterConfirmClickListener(QpyMyCustOrSuppFilterInfoBean qpyMyCustOrSuppFilterInfoBean, List list, List list2, List list3, MultChoiceItemListAdapter multChoiceItemListAdapter, List list4, MultChoiceItemListAdapter multChoiceItemListAdapter2, List list5, MultChoiceItemListAdapter multChoiceItemListAdapter3, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.filterBean = qpyMyCustOrSuppFilterInfoBean;
        this.firstItems = list;
        this.secondItems = list2;
        this.thirdItems = list3;
        this.firstAdapter = multChoiceItemListAdapter;
        this.fourthItems = list4;
        this.secondAdapter = multChoiceItemListAdapter2;
        this.fifthItems = list5;
        this.thirdAdapter = multChoiceItemListAdapter3;
        this.firstView = textView;
        this.secondView = textView2;
        this.thirdView = textView3;
        this.fourthView = textView4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view goes last, after all thirteen captured values.
        AddressBookHelper._lambda$showCustomerDataFilterDialog$20(filterBean, firstItems, secondItems, thirdItems, firstAdapter, fourthItems, secondAdapter, fifthItems, thirdAdapter, firstView, secondView, thirdView, fourthView, view);
    }
}
