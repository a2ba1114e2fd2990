/*
 * Fades in the status icon and then the status text. Next it slides the icon layout up toward the
 * top, and finally fades in the dividers, the content scroll view and the next text together. Each
 * step starts the next from its end callback, so steps never overlap and the sequence lasts about
 * four times duration. Only the root view is held; children are looked up by id when each step
 * begins, so all of them must exist inside that view.
 */
package com.milalor.tigo.payment.ui.orederResult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milalor.tigo.payment.R2;

// Runs the result screen's entrance animations one after another.
public class OrderResultAnimator {

    /**
     * Length of each step in milliseconds; being static, a change here affects all instances.
     */
    private static int duration = 1000;
    private View view;

    /**
     * The view passed in must contain every id looked up in the steps below.
     */
    OrderResultAnimator(View view) {
        this.view = view;
    }

    /**
     * Starts only the first step; the others follow through the end callbacks.
     */
    void start() {
        animateStatusIcon();
    }

    private void animateStatusIcon() {
        final ImageView statusIcon = view.findViewById(R2.id.order_result_status_icon);
        ObjectAnimator anim = ObjectAnimator.ofFloat(statusIcon, "alpha", 0.0f, 1.0f);
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Making the view visible as the fade starts lets a view hidden in the layout
                // appear while alpha rises from zero; the end callback sets it again.
                statusIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                statusIcon.clearAnimation();
                statusIcon.setVisibility(View.VISIBLE);
                // Starting the next step here, instead of starting all steps at once, is what
                // keeps them in strict order.
                animateStatusText();
            }
        });
        anim.start();
    }

    protected void animateStatusText() {
        final TextView statusText = view.findViewById(R2.id.order_result_status_text);
        ObjectAnimator anim = ObjectAnimator.ofFloat(statusText, "alpha", 0.0f, 1.0f);
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                statusText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                statusText.clearAnimation();
                statusText.setVisibility(View.VISIBLE);
                animateStatusLayout();
            }
        });
        anim.start();
    }

    protected void animateStatusLayout() {
        final LinearLayout statusIconLayout = view.findViewById(R2.id.order_result_status_icon_layout);
        Resources res = view.getContext().getResources();
        float padding = res.getDimension(R2.dimen.order_result_root_layout_padding);
        float marginTop = res.getDimension(R2.dimen.order_result_status_layout_margin_top);
        // Distance from the layout's current Y to a resting offset of padding plus top margin. For
        // example, Y of 600 px, padding of 16 px and margin of 24 px give 560, so the layout moves
        // up 560 px to sit at 40 px. A negative result moves it down instead.
        final float distance = statusIconLayout.getY() - (padding + marginTop);
        // TranslateAnimation changes only where the view is drawn, not its actual position.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -distance);
        anim.setDuration(duration);
        // Holds the final drawn offset until the end callback turns it into a real translation.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Applies the same offset as a view property so layout and touch position match
                // the drawing. The view animation is then cleared so the offset is not applied
                // twice.
                statusIconLayout.setTranslationY(-distance);
                statusIconLayout.clearAnimation();
                animateDividers();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        statusIconLayout.startAnimation(anim);
    }

    protected void animateDividers() {
        final View headerDivider = view.findViewById(R2.id.order_result_content_divider);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(headerDivider, "alpha", 0.0f, 1.0f);
        anim1.setDuration(duration);

        final View nextDivider = view.findViewById(R2.id.order_result_next_divider);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(nextDivider, "alpha", 0.0f, 1.0f);
        anim2.setDuration(duration);
        final ScrollView contentLayout = view.findViewById(R2.id.order_result_content_Scroll_layout);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1.0f);
        anim3.setDuration(duration);
        final TextView nextText = view.findViewById(R2.id.order_result_next_text);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(nextText, "alpha", 0.0f, 1.0f);
        anim4.setDuration(duration);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // All four views become visible together as the set starts.
                headerDivider.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                nextDivider.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                headerDivider.clearAnimation();
                contentLayout.clearAnimation();
                nextDivider.clearAnimation();
                nextText.clearAnimation();
                headerDivider.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                nextDivider.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
            }
        });
        // play().with() starts all four fades at the same moment, so they share one start callback
        // and one end callback.
        animSet.play(anim1).with(anim2).with(anim3).with(anim4);
        animSet.start();
    }
}
