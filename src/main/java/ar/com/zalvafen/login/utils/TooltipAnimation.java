package ar.com.zalvafen.login.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public abstract class TooltipAnimation {

    /**
     * Function to start animation to display or hide the tooltip
     *
     * @param refer to the view object to animate
     */
    public static void startAnimationTooltip(final View refer) {
        if (refer.getAnimation() == null) {
            /*
                We only turn it on when the animation property is null
             */
            Animation tooltipAnimation = new AlphaAnimation(1.0f, 0.0f);
            tooltipAnimation.setDuration(10);
            tooltipAnimation.setStartOffset(4000);
            refer.startAnimation(tooltipAnimation);
        } else {
            refer.clearAnimation();
        }
    }

}
