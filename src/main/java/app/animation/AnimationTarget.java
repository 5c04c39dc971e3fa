/*
 * A callback pair a listener uses to report an animation's start and its end.
 */
package app.animation;

/**
 * Told by ViewAnimationListener when its animation starts and when it ends.
 */
public interface AnimationTarget {
    void onAnimationStarted();

    void onAnimationFinished();
}
