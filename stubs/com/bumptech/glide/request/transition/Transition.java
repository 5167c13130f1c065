// Stand-in for com.bumptech.glide.request.transition.Transition (Glide): how a ready resource is shown; none here.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
