/*
 * Click listener that captures two long id arrays, a TextView, a filter bean and the hosting
 * activity when it is built. On each click it passes them, plus the clicked view, to
 * AddressBookHelper._lambda$showSupplierDataFilterDialog$55. It keeps no other state, and because
 * it holds everything by reference, later changes the caller makes to these objects are visible at
 * click time.
 */
package com.synetec.handscannerupdate.first.book;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.synetec.handscannerupdate.first.book.bean.QpyMyCustOrSuppFilterInfoBean;

public final class SupplierFilterClickListener implements View.OnClickListener {
    public final long[] firstIds;
    public final long[] secondIds;
    public final TextView textView;
    public final QpyMyCustOrSuppFilterInfoBean filterBean;
    public final FragmentActivity activity;

    public SupplierFilterClickListener(long[] jArr, long[] jArr2, TextView textView, QpyMyCustOrSuppFilterInfoBean qpyMyCustOrSuppFilterInfoBean, FragmentActivity fragmentActivity) {
        this.firstIds = jArr;
        this.secondIds = jArr2;
        this.textView = textView;
        this.filterBean = qpyMyCustOrSuppFilterInfoBean;
        this.activity = fragmentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddressBookHelper._lambda$showSupplierDataFilterDialog$55(firstIds, secondIds, textView, filterBean, activity, view);
    }
}
