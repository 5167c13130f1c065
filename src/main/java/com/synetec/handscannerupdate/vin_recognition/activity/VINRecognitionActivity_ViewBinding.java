/*
 * Wires the views of a VINRecognitionActivity layout into that activity's fields and routes clicks
 * on seven of them to its onClick method. The constructor looks up each view under a root view,
 * casts it to the field's type and stores it on the target. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener. unbind must be called once,
 * after binding, to null the target's fields and detach those listeners; a second call throws. The
 * binding holds the target only between construction and unbind.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyViewPager;

public class VINRecognitionActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set in the constructor and nulled by unbind, which treats the null as
     * its marker that bindings are already cleared.
     */
    private VINRecognitionActivity target;

    /**
     * Clickable views are kept here, apart from the target's fields, so unbind can still remove
     * their listeners after the target's fields are nulled; there is one field per view that gets
     * an onClick listener, seven in all.
     */
    private View rlBackView;
    private View imgSetView;
    private View imgVinView;
    private View imgCopyView;
    private View tvErrorView;
    private View lrQuickWearPartView;
    private View lrAllWearPartView;

    /**
     * Binds against the activity's window decor view, so the content view must already be set or
     * the first required lookup throws.
     */
    public VINRecognitionActivity_ViewBinding(VINRecognitionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below is required: a missing id or a view of another type throws at once,
     * naming the field. Ids come from both com.mj_library.R and com.synetec.handscanner.R, so both
     * must be present in the merged resources.
     */
    public VINRecognitionActivity_ViewBinding(final VINRecognitionActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the looked-up view just long enough to cast it,
        // store it and attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // All seven listeners forward to the same target.onClick, so the activity must tell the
        // source apart by the clicked view; the debouncing base class drops a click that arrives
        // while the re-enable step from an earlier debounced click is still pending on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a listener use findRequiredViewAsType, which finds and casts in one step
        // and keeps no extra reference in this class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_set, "field 'imgSet' and method 'onClick'");
        target.imgSet = Utils.castView(view, com.synetec.handscanner.R.id.img_set, "field 'imgSet'", ImageView.class);
        imgSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgProd = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_prod, "field 'imgProd'", MyRoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_vin, "field 'imgVin' and method 'onClick'");
        target.imgVin = Utils.castView(view, com.synetec.handscanner.R.id.img_vin, "field 'imgVin'", ImageView.class);
        imgVinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.img_copy, "field 'imgCopy' and method 'onClick'");
        target.imgCopy = Utils.castView(view, com.synetec.handscanner.R.id.img_copy, "field 'imgCopy'", ImageView.class);
        imgCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onClick'");
        target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
        tvErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvQuickWearPart = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_quick_wear_part, "field 'tvQuickWearPart'", TextView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.vQuickWearPart = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_quick_wear_part, "field 'vQuickWearPart'");
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_quick_wear_part, "field 'lrQuickWearPart' and method 'onClick'");
        target.lrQuickWearPart = Utils.castView(view, com.synetec.handscanner.R.id.lr_quick_wear_part, "field 'lrQuickWearPart'", LinearLayout.class);
        lrQuickWearPartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAllWearPart = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.tv_all_wear_part, "field 'tvAllWearPart'", TextView.class);
        target.vAllWearPart = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_all_wear_part, "field 'vAllWearPart'");
        view = Utils.findRequiredView(source, com.synetec.handscanner.R.id.lr_all_wear_part, "field 'lrAllWearPart' and method 'onClick'");
        target.lrAllWearPart = Utils.castView(view, com.synetec.handscanner.R.id.lr_all_wear_part, "field 'lrAllWearPart'", LinearLayout.class);
        lrAllWearPartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The voice row, the list and the pager get no listener here; only the seven views above
        // have click handling.
        target.lrVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_voice, "field 'lrVoice'", LinearLayout.class);
        target.etVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_voice, "field 'etVoice'", LineEditText.class);
        target.imgVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice, "field 'imgVoice'", ImageView.class);
        target.rvCthink = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.rv_cthink, "field 'rvCthink'", RecyclerView.class);
        target.vp = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.vp, "field 'vp'", MyViewPager.class);
    }

    /**
     * Clears the target reference before touching any view, so a repeated call fails on the null
     * check rather than nulling fields a second time.
     */
    @Override
    public void unbind() {
        VINRecognitionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the view hierarchy be released while the activity
        // object lives on; after this, code in the activity that reads these fields sees null.
        target.rlBack = null;
        target.tvTitle = null;
        target.imgSet = null;
        target.imgProd = null;
        target.tvName = null;
        target.imgVin = null;
        target.tvVin = null;
        target.imgCopy = null;
        target.tvError = null;
        target.tvQuickWearPart = null;
        target.vQuickWearPart = null;
        target.lrQuickWearPart = null;
        target.tvAllWearPart = null;
        target.vAllWearPart = null;
        target.lrAllWearPart = null;
        target.lrVoice = null;
        target.etVoice = null;
        target.imgVoice = null;
        target.rvCthink = null;
        target.vp = null;

        // Each anonymous listener captures the target, so removing it breaks the reference from
        // these views back to the activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        imgSetView.setOnClickListener(null);
        imgSetView = null;
        imgVinView.setOnClickListener(null);
        imgVinView = null;
        imgCopyView.setOnClickListener(null);
        imgCopyView = null;
        tvErrorView.setOnClickListener(null);
        tvErrorView = null;
        lrQuickWearPartView.setOnClickListener(null);
        lrQuickWearPartView = null;
        lrAllWearPartView.setOnClickListener(null);
        lrAllWearPartView = null;
    }
}
