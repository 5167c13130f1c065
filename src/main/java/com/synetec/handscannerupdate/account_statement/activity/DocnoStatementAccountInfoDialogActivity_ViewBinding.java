/*
 * Generated-style ButterKnife binder that assigns the activity's nine view fields from the layout
 * by resource id, and clears them again on unbind. Binding must come after setContentView, since
 * the views are looked up in the given root.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;

/**
 * Holds the activity only between construction and unbind.
 */
public class DocnoStatementAccountInfoDialogActivity_ViewBinding implements Unbinder {
    private DocnoStatementAccountInfoDialogActivity target;

    public DocnoStatementAccountInfoDialogActivity_ViewBinding(DocnoStatementAccountInfoDialogActivity target) {
        // Without an explicit root, it searches the window's decor view, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public DocnoStatementAccountInfoDialogActivity_ViewBinding(DocnoStatementAccountInfoDialogActivity target, View source) {
        this.target = target;

        // The required lookups throw if an id is missing, and the typed ones also check the view's
        // class. The two underline views are bound as plain View.
        target.imgX = Utils.findRequiredViewAsType(source, R.id.img_x, "field 'imgX'", ImageView.class);
        target.tvDocnoInfo = Utils.findRequiredViewAsType(source, R.id.tv_docnoInfo, "field 'tvDocnoInfo'", TextView.class);
        target.vDocnoInfo = Utils.findRequiredView(source, R.id.v_docnoInfo, "field 'vDocnoInfo'");
        target.tvProdInfo = Utils.findRequiredViewAsType(source, R.id.tv_prodInfo, "field 'tvProdInfo'", TextView.class);
        target.vProdInfo = Utils.findRequiredView(source, R.id.v_prodInfo, "field 'vProdInfo'");
        target.tvEditDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_editDiscounts, "field 'tvEditDiscounts'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DocnoStatementAccountInfoDialogActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the target is nulled
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference and then nulling each field releases the views after
        // unbinding.
        this.target = null;

        target.imgX = null;
        target.tvDocnoInfo = null;
        target.vDocnoInfo = null;
        target.tvProdInfo = null;
        target.vProdInfo = null;
        target.tvEditDiscounts = null;
        target.tvAdd = null;
        target.rv = null;
        target.swipeRefreshLayout = null;
    }
}
