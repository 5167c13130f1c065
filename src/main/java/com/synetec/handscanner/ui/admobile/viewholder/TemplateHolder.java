/*
 * Wraps a row view for a recycler list while caching none of its child views.
 */
package com.synetec.handscanner.ui.admobile.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TemplateHolder extends RecyclerView.ViewHolder {
    public TemplateHolder(@NonNull View itemView) {
        super(itemView);
    }
}
