// Stand-in for com.daimajia.androidanimations.library.Techniques (AndroidViewAnimations): the named animations.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public enum Techniques {
    /**
     * Only Tada exists in this stub, while the library's enum names many more animations.
     */
    Tada;

    Animator getAnimator(View target) {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                PropertyValuesHolder.ofFloat("rotation", 0, -3, -3, 3, -3, 3, -3, 3, -3, 0));
    }
}
