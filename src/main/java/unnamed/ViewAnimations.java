/*
 * Scale and fade animations for showing or hiding views. Durations shrink with an index, and a
 * position code picks the scale pivot. The show methods make the view visible and clickable while
 * animating in. hideWithScale starts its animation, sets the view GONE and makes it unclickable.
 * Each animation clears itself from the view when it ends, which undoes the state held by
 * fillAfter.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Handles view animations to hide or show icons
 **/
public class ViewAnimations {

    /**
     * Base durations in milliseconds: 330 for showing and 290 for hiding.
     */
    private static int scaleDuration;
    private static int alphaDuration;

    static {
        ViewAnimations.scaleDuration = 330;
        ViewAnimations.alphaDuration = 290;
    }

    public static void showWithScale(final View view, final int index, final int position) {
        view.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, getPivotX(position),
                Animation.RELATIVE_TO_SELF, getPivotY(position));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setInterpolator(new DecelerateInterpolator());
        // Example: index 2 gives 330 - 100 = 230 ms. setDuration rejects negative values, so index
        // must stay at 6 or below (6 gives 30 ms).
        animationSet.setDuration(scaleDuration - (index * 50));
        // Keeps the final frame until the end listener clears the animation.
        animationSet.setFillAfter(true);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing removes the animation's held state, so the view then draws normally.
                view.clearAnimation();
            }
        });

        view.startAnimation(animationSet);

        // Enable click listener again
        view.setFocusable(true);
        view.setClickable(true);
    }

    public static void hideWithScale(final View view, final int index, final int position) {
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, getPivotX(position), Animation.RELATIVE_TO_SELF, getPivotY(position));

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        // The set has no duration of its own, so each child keeps its own: index 1 gives 230 ms
        // for scale and 220 ms for alpha. The alpha duration turns negative from index 5 on.
        scaleAnimation.setDuration(alphaDuration - (index * 60));
        alphaAnimation.setDuration(alphaDuration - (index * 70));

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the hold from fillAfter once both parts have ended.
                view.clearAnimation();
            }
        });

        view.startAnimation(animationSet);
        view.setVisibility(View.GONE);

        // Disable click listener
        view.setFocusable(false);
        view.setClickable(false);
    }


    public static void showWithFade(final View view, final int index, final int position) {
        view.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        // Uses the show timing, 330 - 50 * index, e.g. 280 ms for index 1.
        alphaAnimation.setDuration(scaleDuration - (index * 50));
        alphaAnimation.setFillAfter(true);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });

        view.startAnimation(alphaAnimation);

        // Enable click listener again
        view.setFocusable(true);
        view.setClickable(true);
    }


    /**
     * Horizontal pivot as a fraction of the view's width: positions 1 and 2 use about 0.80,
     * positions 4 and 5 about 0.20, and all others the center.
     */
    private static float getPivotX(int position) {
        float pivot;

        switch (position) {
            case 1:
            case 2:
                pivot = 0.8037037f;
                break;
            case 4:
            case 5:
                pivot = 0.19629629f;
                break;
            default:
                pivot = 0.5f;
        }

        return pivot;
    }

    /**
     * Vertical pivot as a fraction of height: positions 1 and 5 use about 0.30, 2 and 4 about
     * 0.63, 3 about 0.78, and others about 0.14. Together with getPivotX, position 1 scales around
     * (0.80, 0.30).
     */
    private static float getPivotY(int position) {
        float pivot;

        switch (position) {
            case 1:
            case 5:
                pivot = 0.3037037f;
                break;
            case 2:
            case 4:
                pivot = 0.6296296f;
                break;
            case 3:
                pivot = 0.7777778f;
                break;
            default:
                pivot = 0.13703704f;
                break;
        }

        return pivot;
    }
}
