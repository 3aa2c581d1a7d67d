/*
 * Static helpers that build or start Android animations on views. View animations for zoom, slide
 * and pulse effects are returned as AnimationSet objects that callers must start themselves.
 * Property animators for height changes, the reveal sequence and the shake start at once. Two of
 * the static interpolator fields are shared by every animateReveal call, and the constructor
 * throws, so the class is used only through its static methods.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimations {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 makes the overshoot stronger than that of the default OvershootInterpolator.
     */
    private static OvershootInterpolator overshootInterpolator =
            new OvershootInterpolator(4.f);

    /**
     * Any attempt to create an instance throws UnsupportedOperationException.
     */
    public ViewAnimations() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Combines a fade from transparent to opaque over 100 ms with a scale from 80% to full size
     * around the view's centre over 150 ms, and sets a bounce interpolator on the set.
     */
    public static AnimationSet createZoomInSet(Context context) {
        AnimationSet animation = new AnimationSet(context, null);

        Animation fadeIn = new AlphaAnimation(0, 1);
        ScaleAnimation scaleInAnimation = new ScaleAnimation(.8f, 1.f, .8f, 1.f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        fadeIn.setDuration(100);
        scaleInAnimation.setDuration(150);

        animation.addAnimation(fadeIn);
        animation.addAnimation(scaleInAnimation);

        animation.setInterpolator(new BounceInterpolator());

        return animation;
    }

    /**
     * Slides the view up from one full view height below its position to its own position over 250
     * ms.
     */
    public static AnimationSet createSlideUpSet(Context context) {
        AnimationSet animation = new AnimationSet(context, null);

        TranslateAnimation interpolator =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,

                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0
                );

        interpolator.setDuration(250);

        animation.addAnimation(interpolator);

        return animation;
    }

    /**
     * Reverses the zoom-in: it fades out over 100 ms while shrinking to 80% around the centre over
     * 150 ms, with an overshoot interpolator on the set.
     */
    public static AnimationSet createZoomOutSet(Context context) {
        AnimationSet animation = new AnimationSet(context, null);

        Animation fadeOut = new AlphaAnimation(1, 0);
        ScaleAnimation scaleOutAnimation = new ScaleAnimation(1.f, .8f, 1.f, .8f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        fadeOut.setDuration(100);
        scaleOutAnimation.setDuration(150);

        animation.addAnimation(fadeOut);
        animation.addAnimation(scaleOutAnimation);

        animation.setInterpolator(new OvershootInterpolator());

        return animation;
    }

    /**
     * Scales the view from half to full size around its centre over 3000 ms with a bounce.
     * setFillAfter keeps the final scale once the animation ends.
     */
    public static AnimationSet createPulseSet(Context context) {
        AnimationSet animation = new AnimationSet(context, null);

        Animation fadeIn = new AlphaAnimation(0, 1);

        ScaleAnimation scaleInAnimation = new ScaleAnimation(.5f, 1.f, .5f, 1.f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        scaleInAnimation.setDuration(3000);

        scaleInAnimation.setFillAfter(true);
        scaleInAnimation.setFillBefore(false);

        scaleInAnimation.setInterpolator(new BounceInterpolator());

        animation.addAnimation(scaleInAnimation);

        return animation;
    }

    /**
     * Animates the layout height from the view's current height to toValue. The animator runs from
     * 1 to 100, and each step becomes a fraction: 50 gives 0.5, a height halfway between fromValue
     * and toValue. Because it starts at 1, the first frame is already 1% of the way. fromValue is
     * read at call time, so a view that has not been laid out yet starts from 0.
     */
    public static void animateHeight(final View view, final int toValue,
                                     long duration, Animator.AnimatorListener listener) {
        final int fromValue = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                float fraction = animatedValue / 100f;

                IntEvaluator intEvaluator = new IntEvaluator();
                // Writes the layout params directly; requestLayout on the next line makes the new
                // height take effect.
                view.getLayoutParams().height = intEvaluator.evaluate(fraction, fromValue, toValue);
                view.requestLayout();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration).start();
    }

    public static AnimationSet createSlideDownSet(Context context) {
        AnimationSet animation = new AnimationSet(context, null);

        TranslateAnimation interpolator =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,

                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1
                );

        interpolator.setDuration(250);

        animation.addAnimation(interpolator);

        return animation;
    }

    /**
     * Builds the options Bundle for a scene transition, to be passed when starting an activity.
     * With a null view the shared-element list is empty, so no element is shared.
     */
    public static Bundle makeSceneTransitionBundle(Activity context, View view, String transitionName) {
        List<Pair<View,String>> viewNamePairs = new ArrayList<>();
        if (view != null)
            viewNamePairs.add(Pair.create(view,transitionName));
        ActivityOptionsCompat transitionAnim = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context, viewNamePairs.toArray(new Pair[viewNamePairs.size()]));
        return transitionAnim.toBundle();
    }

    /**
     * Plays three property animators whose property names come from StringDecryptor.decrypt.
     * First, a 0 to 360 animation with acceleration runs for 250 ms; then two 0.2 to 1 animations
     * run together with overshoot for 250 ms. Only the last animator carries listener, so the
     * listener hears the end of the second phase, about 500 ms after the start.
     */
    public static void animateReveal(TextView o, AnimatorListenerAdapter listener) {
        AnimatorSet animator = new AnimatorSet();
        ObjectAnimator leadAnimator = ObjectAnimator.ofFloat(o, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.f, 360.f);
        leadAnimator.setDuration(250);
        leadAnimator.setInterpolator(accelerateInterpolator);
        ObjectAnimator followAnimator = ObjectAnimator.ofFloat(o, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.2f, 1.f);
        followAnimator.setDuration(250);
        followAnimator.setInterpolator(overshootInterpolator);
        ObjectAnimator notifyingAnimator = ObjectAnimator.ofFloat(o, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0.2f, 1.f);
        notifyingAnimator.setDuration(250);
        notifyingAnimator.setInterpolator(overshootInterpolator);
        notifyingAnimator.addListener(listener);
        animator.play(followAnimator).with(notifyingAnimator).after(leadAnimator);
        animator.start();
    }

    /**
     * Moves the view 5 px left and back again. REVERSE with a repeat count of 3 gives four 100 ms
     * runs, about 400 ms in all, and since the count of runs is even the view ends at its starting
     * position.
     */
    public static void shake(View view) {
        Animation anim = new TranslateAnimation(0f, -5f, 0f, 0f);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(100);
        anim.setRepeatCount(3);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

}
