/*
 * Forwards an Animator's start and end callbacks to the wrapped AnimationTarget, so the target
 * hears when the animation begins and when it finishes.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final AnimationTarget target;

    public ViewAnimationListener(AnimationTarget target) {
        this.target = target;
    }

    public void onAnimationEnd(Animator animation) {
        this.target.onAnimationFinished();
    }

    public void onAnimationStart(Animator animation) {
        this.target.onAnimationStarted();
    }
}
