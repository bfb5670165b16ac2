/*
 * Copies each animated float from a ValueAnimator into the alpha of up to three views of an
 * AnimatedViewGroup, skipping any that are null.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatedAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedViewGroup animatedViewGroup;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator, such as one built with ofFloat, and an int
        // animator would throw ClassCastException here.
        float alpha = (Float) animator.getAnimatedValue();
        AnimatedViewGroup group = this.animatedViewGroup;
        if (group.fadeView != null) {
            group.fadeView.setAlpha(alpha);
        }

        if (group.fadeContainer != null) {
            group.fadeContainer.setAlpha(alpha);
        }

        if (group.fadeOverlay != null) {
            group.fadeOverlay.setAlpha(alpha);
        }

    }

    public AnimatedAlphaListener(AnimatedViewGroup animatedViewGroup) {
        this.animatedViewGroup = animatedViewGroup;
    }
}
