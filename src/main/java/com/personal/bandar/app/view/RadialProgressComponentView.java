/*
 * Shows a circular progress bar with a percentage label that animates from zero to the DTO
 * percentage. inflate sets the default colours, starts the animation and then applies any colours
 * given in the DTO. Each animation frame updates both the bar and the label through
 * updateProgress.
 */
package com.personal.bandar.app.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.utils.ColorUtils;

public class RadialProgressComponentView extends ComponentView
{

    private TextView textPercentage;

    /**
     * Kept so that a later inflate can cancel an animation that is still running.
     */
    private ObjectAnimator mProgressBarAnimator;

    private static final String ANIM_PROPERTY_NAME = "progress";
    private static final int ANIM_DURATION = 1500;
    /**
     * Converts between the 0–1 progress scale and whole percentages.
     */
    private static final int PERCENT = 100;

    // -- Constructor
    // ----------------------------------------------------------------------------
    public RadialProgressComponentView(BandarActivity activity, ComponentDTO dto, BandarView root)
    {
        super(activity, dto, root);
    }

    @Override
    public View inflate()
    {
        float percentFloatValue;
        LinearLayout.inflate(getContext(), R.layout.view_radialprogress_component, this);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.radialprogress_layout);
        HoloCircularProgressBar holoCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.radialprogress_progressBar);
        textPercentage = (TextView) findViewById(R.id.radialprogress_text);
        // The label starts at 0% and is updated on every animation frame.
        textPercentage.setText(getResources().getString(R.string.x_percentage, 0));
        holoCircularProgressBar.setProgressColor(ContextCompat.getColor(activity, R.color.action_bar));
        holoCircularProgressBar.setProgressBackgroundColor(ContextCompat.getColor(activity, R.color.background_grey));

        // Cancels an earlier animation so two animators do not drive the same bar.
        if (mProgressBarAnimator != null)
        {
            mProgressBarAnimator.cancel();
        }
        // The DTO percentage is scaled to 0–1; for example 75 becomes 0.75.
        percentFloatValue = Float.valueOf(dto.percentage) / PERCENT;
        animate(holoCircularProgressBar, null, percentFloatValue, ANIM_DURATION);

        holoCircularProgressBar.setMarkerProgress(0f);

        // DTO colours are applied after the defaults set above, so any colour given in the DTO
        // replaces the matching default.
        if(dto.backgroundColor != null)
            rootLayout.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
        if(dto.progressColor != null)
            holoCircularProgressBar.setProgressColor(ColorUtils.getColor(dto.progressColor));
        if(dto.progressBgColor != null)
            holoCircularProgressBar.setProgressBackgroundColor(ColorUtils.getColor(dto.progressBgColor));
        if(dto.fontColor != null)
            textPercentage.setTextColor(ColorUtils.getColor(dto.fontColor));


        return this;
    }

    private void updateProgress(HoloCircularProgressBar holoCircularProgressBar, ValueAnimator animation)
    {

        // An animated value of 0.42 gives 42 here, shown as 42 after truncation by intValue.
        Float percent = ((Float) animation.getAnimatedValue()) * PERCENT;

        holoCircularProgressBar.setProgress((Float) animation.getAnimatedValue());
        textPercentage.setText(getResources().getString(R.string.x_percentage, percent.intValue()));
    }

    private void animate(final HoloCircularProgressBar holoCircularProgressBar, final Animator.AnimatorListener listener,
                         final float progress, final int duration)
    {

        // The animator drives the bar's progress property by name, so the bar must offer a public
        // float setter for it.
        mProgressBarAnimator = ObjectAnimator.ofFloat(holoCircularProgressBar, ANIM_PROPERTY_NAME, progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Sets the exact final value at the end, so the bar does not stop on the last
                // frame's value.
                holoCircularProgressBar.setProgress(progress);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }

            @Override
            public void onAnimationStart(final Animator animation) {

            }
        });
        // An extra listener from the caller is optional and added after the internal one.
        if (listener != null)
        {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                updateProgress(holoCircularProgressBar, animation);
            }
        });
        holoCircularProgressBar.setMarkerProgress(progress);
        mProgressBarAnimator.start();
    }
}
