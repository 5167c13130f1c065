/*
 * Fills an activity's ten view fields from its layout and empties them on unbind. A constructor
 * must run before unbind. The one-argument form searches the window's decor view, and the other
 * searches any supplied root. After unbind this instance cannot be reused, since a second call
 * throws IllegalStateException.
 */
package com.synetec.handscannerupdate.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class SaleReturnListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call.
     */
    private SaleReturnListActivity target;

    public SaleReturnListActivity_ViewBinding(SaleReturnListActivity target) {
        // Using the decor view as the root lets the lookups reach every view in the window,
        // including the content layout.
        this(target, target.getWindow().getDecorView());
    }

    public SaleReturnListActivity_ViewBinding(SaleReturnListActivity target, View source) {
        this.target = target;

        // If any of these ten lookups throws, the constructor aborts, and fields assigned before
        // it keep their views.
        target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
        target.mVoiceAnimImage1 = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice1, "field 'mVoiceAnimImage1'", ImageView.class);
        target.mVoiceAnimImage2 = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice2, "field 'mVoiceAnimImage2'", ImageView.class);
        target.mVoiceAnimImage3 = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice3, "field 'mVoiceAnimImage3'", ImageView.class);
        target.mVoiceAnimImage4 = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice4, "field 'mVoiceAnimImage4'", ImageView.class);
        target.mVoiceAnimImage5 = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice5, "field 'mVoiceAnimImage5'", ImageView.class);
        target.mVoiceAnimImage6 = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice6, "field 'mVoiceAnimImage6'", ImageView.class);
        target.mVoiceAnimImage7 = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice7, "field 'mVoiceAnimImage7'", ImageView.class);
        target.mVoiceAnimIcon = Utils.findRequiredViewAsType(source, com.mj_library.R.id.img_voice_icon, "field 'mVoiceAnimIcon'", ImageView.class);
        target.mVoiceAnimLayout = Utils.findRequiredViewAsType(source, com.mj_library.R.id.frame_voice, "field 'mVoiceAnimLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SaleReturnListActivity target = this.target;
        // Calling unbind twice: the first call nulls target, and the second throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing follows the same order as binding; each write drops one view reference held by
        // the activity.
        target.imgVoice = null;
        target.mVoiceAnimImage1 = null;
        target.mVoiceAnimImage2 = null;
        target.mVoiceAnimImage3 = null;
        target.mVoiceAnimImage4 = null;
        target.mVoiceAnimImage5 = null;
        target.mVoiceAnimImage6 = null;
        target.mVoiceAnimImage7 = null;
        target.mVoiceAnimIcon = null;
        target.mVoiceAnimLayout = null;
    }
}
