/*
 * Holds references to an image ad row's container, main image and target icon, looked up once from
 * the row view so binding code can reuse them without repeated findViewById calls.
 */
package com.synetec.handscanner.ui.admobile.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;

public class ImageHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlAdContainer;
    public ImageView ivImage;
    public ImageView ivAdTarget;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        rlAdContainer = itemView.findViewById(R.id.rlAdContainer);
        ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        ivAdTarget = (ImageView) itemView.findViewById(R.id.ivAdTarget);
    }
}
