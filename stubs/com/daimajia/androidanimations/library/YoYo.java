// Stand-in for com.daimajia.androidanimations.library.YoYo (AndroidViewAnimations): plays a technique on a view.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.view.View;

public class YoYo {
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000, delay;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer delay(long delay) {
            this.delay = delay;
            return this;
        }

        /**
         * Returns the Animator itself; the library returns a YoYoString handle.
         */
        public Animator playOn(View target) {
            Animator animator = technique.getAnimator(target);
            animator.setDuration(duration);
            animator.setStartDelay(delay);
            animator.start();
            return animator;
        }
    }
}
