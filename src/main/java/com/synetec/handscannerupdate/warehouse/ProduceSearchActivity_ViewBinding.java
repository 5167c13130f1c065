/*
 * Binds the ProduceSearchActivity fields to the views under one root view, and clears them again
 * on unbind. The constructor looks up each view by id and stores it in the matching field of the
 * activity. unbind() nulls the same fields and drops the activity reference, so the binder works
 * for a single bind/unbind cycle.
 */
package com.synetec.handscannerupdate.warehouse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mj_library.R;
import com.synetec.handscanner.util.LineEditText;

/**
 * Binds the views of ProduceSearchActivity into its fields. The voice animation views use
 * mj_library ids and the rest use com.synetec.handscanner ids, so every one of these ids must exist in
 * the inflated layout.
 */
public class ProduceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is null once unbind() has run, and unbind() uses that to
   * detect a second call.
   */
  private ProduceSearchActivity target;

  /**
   * Convenience constructor for an activity: it binds against the window's decor view, so the
   * activity's content view must already be set.
   */
  public ProduceSearchActivity_ViewBinding(ProduceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The string passed with each lookup names the field, for the error raised when a required view
   * is missing or has the wrong type. Lookups run in field order, so the first missing id stops
   * binding there.
   */
  public ProduceSearchActivity_ViewBinding(ProduceSearchActivity target, View source) {
    this.target = target;

    target.mVoiceAnimImage1 = Utils.findRequiredViewAsType(source, R.id.img_voice1, "field 'mVoiceAnimImage1'", ImageView.class);
    target.mVoiceAnimImage2 = Utils.findRequiredViewAsType(source, R.id.img_voice2, "field 'mVoiceAnimImage2'", ImageView.class);
    target.mVoiceAnimImage3 = Utils.findRequiredViewAsType(source, R.id.img_voice3, "field 'mVoiceAnimImage3'", ImageView.class);
    target.mVoiceAnimImage4 = Utils.findRequiredViewAsType(source, R.id.img_voice4, "field 'mVoiceAnimImage4'", ImageView.class);
    target.mVoiceAnimImage5 = Utils.findRequiredViewAsType(source, R.id.img_voice5, "field 'mVoiceAnimImage5'", ImageView.class);
    target.mVoiceAnimImage6 = Utils.findRequiredViewAsType(source, R.id.img_voice6, "field 'mVoiceAnimImage6'", ImageView.class);
    target.mVoiceAnimImage7 = Utils.findRequiredViewAsType(source, R.id.img_voice7, "field 'mVoiceAnimImage7'", ImageView.class);
    target.mVoiceAnimIcon = Utils.findRequiredViewAsType(source, R.id.img_voice_icon, "field 'mVoiceAnimIcon'", ImageView.class);
    target.mVoiceAnimLayout = Utils.findRequiredViewAsType(source, R.id.frame_voice, "field 'mVoiceAnimLayout'", FrameLayout.class);
    target.imgBLESet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_BLESet, "field 'imgBLESet'", ImageView.class);
    target.lrBLESet = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_BLESet, "field 'lrBLESet'", LinearLayout.class);
    target.etTopSearch = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.et_topSearch, "field 'etTopSearch'", LineEditText.class);
    target.imgTopScan = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_topScan, "field 'imgTopScan'", ImageView.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.img_voice, "field 'imgVoice'", ImageView.class);
    // vVoice is bound as a plain View, with no type check or cast.
    target.vVoice = Utils.findRequiredView(source, com.synetec.handscanner.R.id.v_voice, "field 'vVoice'");
    target.lrSearchTop = Utils.findRequiredViewAsType(source, com.synetec.handscanner.R.id.lr_search_top, "field 'lrSearchTop'", LinearLayout.class);
  }

  /**
   * Nulls every field set by the constructor, so a new bound field must be cleared here too.
   */
  @Override
  public void unbind() {
    ProduceSearchActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target was already set to
    // null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceAnimImage1 = null;
    target.mVoiceAnimImage2 = null;
    target.mVoiceAnimImage3 = null;
    target.mVoiceAnimImage4 = null;
    target.mVoiceAnimImage5 = null;
    target.mVoiceAnimImage6 = null;
    target.mVoiceAnimImage7 = null;
    target.mVoiceAnimIcon = null;
    target.mVoiceAnimLayout = null;
    target.imgBLESet = null;
    target.lrBLESet = null;
    target.etTopSearch = null;
    target.imgTopScan = null;
    target.imgVoice = null;
    target.vVoice = null;
    target.lrSearchTop = null;
  }
}
