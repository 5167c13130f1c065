/*
 * Holds the single text view of a plain list row, found once from the row view so an adapter can
 * set its text on each bind.
 */
package com.synetec.handscanner.ui.admobile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;

public class NormalHolder extends RecyclerView.ViewHolder {
    public TextView tvNormalData;

    public NormalHolder(@NonNull View itemView) {
        super(itemView);
        tvNormalData = (TextView) itemView.findViewById(R.id.tvNormalData);
    }
}
