/*
 * Click listener that captures the full item list, a selected list, a search field, a shared
 * AtomicInteger, the user, a checkbox adapter and a position. On click it forwards them, with the
 * clicked view, to AddressBookHelper._lambda$showMultSelectListOfAreaDialog$37.
 */
package com.synetec.handscannerupdate.first.book;

import android.view.View;

import com.synetec.android.common.ui.MultChoiceListByCbAdapter;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.model.User;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultSelectAreaDialogClickListener implements View.OnClickListener {
    public final List allItems;
    public final List selectedItems;
    public final MyClearEditText searchText;
    /**
     * Held by reference, so any change the helper makes to this counter is seen by every other
     * holder of the same instance.
     */
    public final AtomicInteger counter;
    public final User user;
    public final MultChoiceListByCbAdapter adapter;
    public final int position;

    public MultSelectAreaDialogClickListener(List list, List list2, MyClearEditText myClearEditText, AtomicInteger atomicInteger, User user, MultChoiceListByCbAdapter multChoiceListByCbAdapter, int i) {
        this.allItems = list;
        this.selectedItems = list2;
        this.searchText = myClearEditText;
        this.counter = atomicInteger;
        this.user = user;
        this.adapter = multChoiceListByCbAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddressBookHelper._lambda$showMultSelectListOfAreaDialog$37(allItems, selectedItems, searchText, counter, user, adapter, position, view);
    }
}
