/*
 * Connects PhotoRecognitionResultActivity's @BindView fields to views in its layout and releases
 * them again, as the ButterKnife Unbinder for that activity. A constructor looks up each view by
 * id under a root view and assigns it to the matching field, and unbind sets the same fields back
 * to null. Field names, view types and ids here have to stay in step with the activity's annotated
 * fields and its layout.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synetec.handscanner.R;

public class PhotoRecognitionResultActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private PhotoRecognitionResultActivity target;

    public PhotoRecognitionResultActivity_ViewBinding(PhotoRecognitionResultActivity target) {
        // Searches from the window's decor view, so the content view must already be set, as
        // onCreate does by calling setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoRecognitionResultActivity_ViewBinding(PhotoRecognitionResultActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type makes the call throw,
        // naming the quoted field in the message.
        target.rvWords = Utils.findRequiredViewAsType(source, R.id.rvWords, "field 'rvWords'", RecyclerView.class);
        target.llResultContentView = Utils.findRequiredViewAsType(source, R.id.llResultContentView, "field 'llResultContentView'", LinearLayout.class);
        target.llProdName = Utils.findRequiredViewAsType(source, R.id.llProdName, "field 'llProdName'", LinearLayout.class);
        target.etInputProdName = Utils.findRequiredViewAsType(source, R.id.etInputProdName, "field 'etInputProdName'", EditText.class);
        target.llProdCodes = Utils.findRequiredViewAsType(source, R.id.llProdCodes, "field 'llProdCodes'", LinearLayout.class);
        target.etInputProdCodes = Utils.findRequiredViewAsType(source, R.id.etInputProdCodes, "field 'etInputProdCodes'", EditText.class);
        // vLineProdCodes is a plain View, so it is found without a type check.
        target.vLineProdCodes = Utils.findRequiredView(source, R.id.vLineProdCodes, "field 'vLineProdCodes'");
        target.llOtherLayout = Utils.findRequiredViewAsType(source, R.id.llOtherLayout, "field 'llOtherLayout'", LinearLayout.class);
        target.etInputProdPlace = Utils.findRequiredViewAsType(source, R.id.etInputProdPlace, "field 'etInputProdPlace'", EditText.class);
        target.etInputProdCarName = Utils.findRequiredViewAsType(source, R.id.etInputProdCarName, "field 'etInputProdCarName'", EditText.class);
        target.etInputProdBrand = Utils.findRequiredViewAsType(source, R.id.etInputProdBrand, "field 'etInputProdBrand'", EditText.class);
        target.etInputProdSpec = Utils.findRequiredViewAsType(source, R.id.etInputProdSpec, "field 'etInputProdSpec'", EditText.class);
        target.tvFinishBtn = Utils.findRequiredViewAsType(source, R.id.tvFinishBtn, "field 'tvFinishBtn'", TextView.class);
        target.ivClearMCBtn = Utils.findRequiredViewAsType(source, R.id.ivClearMCBtn, "field 'ivClearMCBtn'", AppCompatImageView.class);
        target.ivClearTHBtn = Utils.findRequiredViewAsType(source, R.id.ivClearTHBtn, "field 'ivClearTHBtn'", AppCompatImageView.class);
        target.ivClearCDBtn = Utils.findRequiredViewAsType(source, R.id.ivClearCDBtn, "field 'ivClearCDBtn'", AppCompatImageView.class);
        target.ivClearCXBtn = Utils.findRequiredViewAsType(source, R.id.ivClearCXBtn, "field 'ivClearCXBtn'", AppCompatImageView.class);
        target.ivClearPPBtn = Utils.findRequiredViewAsType(source, R.id.ivClearPPBtn, "field 'ivClearPPBtn'", AppCompatImageView.class);
        target.ivClearGGBtn = Utils.findRequiredViewAsType(source, R.id.ivClearGGBtn, "field 'ivClearGGBtn'", AppCompatImageView.class);
        target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhotoRecognitionResultActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.rvWords = null;
        target.llResultContentView = null;
        target.llProdName = null;
        target.etInputProdName = null;
        target.llProdCodes = null;
        target.etInputProdCodes = null;
        target.vLineProdCodes = null;
        target.llOtherLayout = null;
        target.etInputProdPlace = null;
        target.etInputProdCarName = null;
        target.etInputProdBrand = null;
        target.etInputProdSpec = null;
        target.tvFinishBtn = null;
        target.ivClearMCBtn = null;
        target.ivClearTHBtn = null;
        target.ivClearCDBtn = null;
        target.ivClearCXBtn = null;
        target.ivClearPPBtn = null;
        target.ivClearGGBtn = null;
        target.ivBackBtn = null;
    }
}
