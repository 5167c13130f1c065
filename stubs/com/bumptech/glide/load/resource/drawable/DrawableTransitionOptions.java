// Stand-in for com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions (Glide): the fade-in is an animation only, so the image just appears.
package com.bumptech.glide.load.resource.drawable;

public final class DrawableTransitionOptions {
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
