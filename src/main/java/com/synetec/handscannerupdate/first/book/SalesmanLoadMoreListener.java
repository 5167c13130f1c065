/*
 * Load-more callback that captures the search field, a shared counter, the user, an adapter, a
 * position and a keyword string. On each onLoadMore call it passes them to
 * AddressBookHelper._lambda$showMultSelectListOfSalemanDialog$23.
 */
package com.synetec.handscannerupdate.first.book;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.synetec.android.common.ui.MultChoiceListByCbAdapter;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.model.User;

import java.util.concurrent.atomic.AtomicInteger;

public final class SalesmanLoadMoreListener implements OnLoadMoreListener {
    public final MyClearEditText searchText;
    public final AtomicInteger counter;
    public final User user;
    public final MultChoiceListByCbAdapter adapter;
    public final int position;
    /**
     * Fixed when the listener is built, so it does not follow later edits to searchText; the
     * helper receives both on every call.
     */
    public final String keyword;

    public SalesmanLoadMoreListener(MyClearEditText myClearEditText, AtomicInteger atomicInteger, User user, MultChoiceListByCbAdapter multChoiceListByCbAdapter, int i, String str) {
        this.searchText = myClearEditText;
        this.counter = atomicInteger;
        this.user = user;
        this.adapter = multChoiceListByCbAdapter;
        this.position = i;
        this.keyword = str;
    }

    @Override // com.chad.library.adapter.base.listener.OnLoadMoreListener
    public final void onLoadMore() {
        AddressBookHelper._lambda$showMultSelectListOfSalemanDialog$23(searchText, counter, user, adapter, position, keyword);
    }
}
