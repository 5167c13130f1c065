/*
 * Holds references to a video ad row's container, the flMediaContainer frame and the target icon,
 * found once from the row view; a missing id leaves the matching field null, since findViewById
 * returns null.
 */
package com.synetec.handscanner.ui.admobile.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;

public class VideoHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlAdContainer;
    public FrameLayout flMediaContainer;
    public ImageView ivAdTarget;

    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        rlAdContainer = itemView.findViewById(R.id.rlAdContainer);
        flMediaContainer = itemView.findViewById(R.id.flMediaContainer);
        ivAdTarget = (ImageView) itemView.findViewById(R.id.ivAdTarget);
    }
}
