/*
 * Connects an enterprise homepage activity to its layout. The constructor looks up twenty-one
 * views and stores them in the activity's fields. It also attaches click listeners to eleven
 * views, all of which forward to the activity's single onClick(View), so that method must tell
 * them apart by the view it receives. Each clickable view is also kept in a private field here so
 * unbind() can detach its listener later. Construction must follow setContentView, because the
 * lookups search the given root; unbind() then nulls the activity's fields and listeners and may
 * run only once.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synetec.android.common.widget.AddedFlowLayout;
import com.synetec.handscanner.R;

public class QPYEnterHomepageActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind() sets this to null, which is how a second unbind call is
     * detected.
     */
    private QPYEnterHomepageActivity target;

    /**
     * All eleven clickable views are held here, including six that have no field in the activity,
     * because unbind() needs a reference to each one to clear its listener.
     */
    private View view7f09181c;
    private View view7f09181e;
    private View view7f091900;
    private View view7f090c0a;
    private View view7f090ba2;
    private View view7f090bb3;
    private View view7f090c1e;
    private View view7f090b93;
    private View view7f090b94;
    private View view7f090bc9;
    private View view7f0918f4;

    /**
     * Binds against the window's decor view, so any view in the whole window can be found, not
     * just the content layout.
     */
    public QPYEnterHomepageActivity_ViewBinding(QPYEnterHomepageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if a required view is absent or has the wrong type; the quoted field and
     * method names only label that error message.
     */
    public QPYEnterHomepageActivity_ViewBinding(final QPYEnterHomepageActivity target, View source) {
        this.target = target;

        // Scratch reference, reused for each view that needs a listener, with or without a field.
        View view;
        target.ivEnterLogo = Utils.findRequiredViewAsType(source, R.id.ivEnterLogo, "field 'ivEnterLogo'", ImageView.class);
        target.tvEnterName = Utils.findRequiredViewAsType(source, R.id.tvEnterName, "field 'tvEnterName'", TextView.class);
        target.tvEnterAddress = Utils.findRequiredViewAsType(source, R.id.tvEnterAddress, "field 'tvEnterAddress'", TextView.class);
        target.tvRZStatus = Utils.findRequiredViewAsType(source, R.id.tvRZStatus, "field 'tvRZStatus'", TextView.class);
        target.aFLZhuyingYewu = Utils.findRequiredViewAsType(source, R.id.aFLZhuyingYewu, "field 'aFLZhuyingYewu'", AddedFlowLayout.class);
        target.llNotFollowLayout = Utils.findRequiredViewAsType(source, R.id.llNotFollowLayout, "field 'llNotFollowLayout'", LinearLayout.class);
        // For views that need both a field and a click handler, the lookup and the cast are split
        // so the same uncast View can be stored for unbind() and given the listener.
        view = Utils.findRequiredView(source, R.id.tvFollowBtn, "field 'tvFollowBtn' and method 'onClick'");
        target.tvFollowBtn = Utils.castView(view, R.id.tvFollowBtn, "field 'tvFollowBtn'", TextView.class);
        view7f09181c = view;
        // DebouncingOnClickListener ignores a further click that arrives before the main thread
        // has handled the first, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llFollowLayout = Utils.findRequiredViewAsType(source, R.id.llFollowLayout, "field 'llFollowLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvFollowedBtn, "field 'tvFollowedBtn' and method 'onClick'");
        target.tvFollowedBtn = Utils.castView(view, R.id.tvFollowedBtn, "field 'tvFollowedBtn'", TextView.class);
        view7f09181e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSendMsgBtn, "field 'tvSendMsgBtn' and method 'onClick'");
        target.tvSendMsgBtn = Utils.castView(view, R.id.tvSendMsgBtn, "field 'tvSendMsgBtn'", TextView.class);
        view7f091900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvYouhuiquan = Utils.findRequiredViewAsType(source, R.id.tvYouhuiquan, "field 'tvYouhuiquan'", TextView.class);
        target.tvChoujiangquan = Utils.findRequiredViewAsType(source, R.id.tvChoujiangquan, "field 'tvChoujiangquan'", TextView.class);
        target.tvChuzhijin = Utils.findRequiredViewAsType(source, R.id.tvChuzhijin, "field 'tvChuzhijin'", TextView.class);
        target.tvJifenbi = Utils.findRequiredViewAsType(source, R.id.tvJifenbi, "field 'tvJifenbi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llSpecialOfferLayout, "field 'llSpecialOfferLayout' and method 'onClick'");
        target.llSpecialOfferLayout = Utils.castView(view, R.id.llSpecialOfferLayout, "field 'llSpecialOfferLayout'", LinearLayout.class);
        view7f090c0a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvSpecialOfferProductList = Utils.findRequiredViewAsType(source, R.id.rvSpecialOfferProductList, "field 'rvSpecialOfferProductList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llCouponLayout, "field 'llCouponLayout' and method 'onClick'");
        target.llCouponLayout = Utils.castView(view, R.id.llCouponLayout, "field 'llCouponLayout'", LinearLayout.class);
        view7f090ba2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rvCouponList, "field 'rvCouponList'", RecyclerView.class);
        target.flRecomProductLayout = Utils.findRequiredViewAsType(source, R.id.flRecomProductLayout, "field 'flRecomProductLayout'", FrameLayout.class);
        target.llProductLayout = Utils.findRequiredViewAsType(source, R.id.llProductLayout, "field 'llProductLayout'", LinearLayout.class);
        target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rvProductList, "field 'rvProductList'", RecyclerView.class);
        // The remaining six views are click targets only; the activity keeps no field for them, so
        // the only reference to each is held in this class.
        view = Utils.findRequiredView(source, R.id.llEnterInfoLayout, "method 'onClick'");
        view7f090bb3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llYouhuiquan, "method 'onClick'");
        view7f090c1e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llChoujiangquan, "method 'onClick'");
        view7f090b93 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llChuzhijin, "method 'onClick'");
        view7f090b94 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llJifenbi, "method 'onClick'");
        view7f090bc9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSeeMoreProductBtn, "method 'onClick'");
        view7f0918f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local first, so this.target can be cleared before the
        // activity's fields are nulled through the local.
        QPYEnterHomepageActivity target = this.target;
        // A second call finds target already null and fails here, instead of touching views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity that reads these fields gets null.
        target.ivEnterLogo = null;
        target.tvEnterName = null;
        target.tvEnterAddress = null;
        target.tvRZStatus = null;
        target.aFLZhuyingYewu = null;
        target.llNotFollowLayout = null;
        target.tvFollowBtn = null;
        target.llFollowLayout = null;
        target.tvFollowedBtn = null;
        target.tvSendMsgBtn = null;
        target.tvYouhuiquan = null;
        target.tvChoujiangquan = null;
        target.tvChuzhijin = null;
        target.tvJifenbi = null;
        target.llSpecialOfferLayout = null;
        target.rvSpecialOfferProductList = null;
        target.llCouponLayout = null;
        target.rvCouponList = null;
        target.flRecomProductLayout = null;
        target.llProductLayout = null;
        target.rvProductList = null;

        // Each listener holds the activity through its captured target, so every listener is
        // removed and its view reference dropped; all eleven fields are non-null here after one
        // successful construction.
        view7f09181c.setOnClickListener(null);
        view7f09181c = null;
        view7f09181e.setOnClickListener(null);
        view7f09181e = null;
        view7f091900.setOnClickListener(null);
        view7f091900 = null;
        view7f090c0a.setOnClickListener(null);
        view7f090c0a = null;
        view7f090ba2.setOnClickListener(null);
        view7f090ba2 = null;
        view7f090bb3.setOnClickListener(null);
        view7f090bb3 = null;
        view7f090c1e.setOnClickListener(null);
        view7f090c1e = null;
        view7f090b93.setOnClickListener(null);
        view7f090b93 = null;
        view7f090b94.setOnClickListener(null);
        view7f090b94 = null;
        view7f090bc9.setOnClickListener(null);
        view7f090bc9 = null;
        view7f0918f4.setOnClickListener(null);
        view7f0918f4 = null;
    }
}
