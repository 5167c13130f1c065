/*
 * ButterKnife binder for the address-book activity. The constructors find the activity's six view
 * fields by id under a root view, which is the window's decor view by default, and assign them.
 * unbind then clears them.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;

public class QPYMyCompanyAddressBookActivity_ViewBinding implements Unbinder {
    private QPYMyCompanyAddressBookActivity target;

    public QPYMyCompanyAddressBookActivity_ViewBinding(QPYMyCompanyAddressBookActivity target) {
        // Using the decor view lets lookups cover the whole window that setContentView filled.
        this(target, target.getWindow().getDecorView());
    }

    public QPYMyCompanyAddressBookActivity_ViewBinding(QPYMyCompanyAddressBookActivity target, View source) {
        this.target = target;

        // The R imported here is the library module's, so every id except the back button is
        // written with the app's fully qualified R.
        target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
        target.ivBookAddBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivBookAddBtn, "field 'ivBookAddBtn'", ImageView.class);
        target.ivBookSearchBtn = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.ivBookSearchBtn, "field 'ivBookSearchBtn'", ImageView.class);
        target.flAddressBookList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.flAddressBookList, "field 'flAddressBookList'", FrameLayout.class);
        target.lvAddressBookList = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lvAddressBookList, "field 'lvAddressBookList'", ListView.class);
        target.tvEmptyView = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tvEmptyView, "field 'tvEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        QPYMyCompanyAddressBookActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The views are nulled so the activity no longer holds them after unbinding.
        target.ivBackBtn = null;
        target.ivBookAddBtn = null;
        target.ivBookSearchBtn = null;
        target.flAddressBookList = null;
        target.lvAddressBookList = null;
        target.tvEmptyView = null;
    }
}
