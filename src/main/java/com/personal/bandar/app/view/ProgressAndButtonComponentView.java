/*
 * Shows a countdown bar above a button and keeps the button disabled until the countdown ends.
 * inflate turns the same DTO into a ButtonComponent, places it in the button slot and starts a
 * BackgroundAsyncTask. Every 100 ms the task adds to myProgress and posts the remaining time, and
 * when it ends it enables the button and hides the progress area. Detaching from the window makes
 * the loop stop early, and a failed action also hides the progress area and enables the button.
 */
package com.personal.bandar.app.view;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.BoundsDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.AndroidUtils;

public class ProgressAndButtonComponentView extends ComponentView implements View.OnClickListener
{
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private TextView textTime;

    private ButtonComponentView buttonComponent;

    /**
     * Both the step added to myProgress on each tick and the sleep time, in milliseconds.
     */
    private final int PROGRESS_REFRESH_TIME = 100;
    /**
     * Elapsed milliseconds; the background loop runs until it reaches the bar's maximum.
     */
    private int myProgress = 0;

    public ProgressAndButtonComponentView(BandarActivity activity, ComponentDTO dto, BandarView root)
    {
        super(activity, dto, root);
    }

    @Override
    public View inflate()
    {
        LinearLayout.inflate(getContext(), R.layout.view_progress_and_button_component, this);
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.progress_button_component_button);
        progressLayout  = (LinearLayout) findViewById(R.id.progress_button_component_progress_layout);
        progressBar  = (ProgressBar) findViewById(R.id.progress_button_component_progress);
        textTime  =  (TextView) findViewById(R.id.progress_button_component_time);

        // Let's set my button to use functional of bandar button.
        BoundsDTO bounds = dto.bounds;
        // This is the same object as dto, not a copy, so the type change and the cleared bounds
        // and border also apply to this component's own DTO.
        ComponentDTO buttonComponent = dto;
        buttonComponent.type = "ButtonComponent";
        // Bounds and border are cleared so the inner button draws none; the bounds kept above are
        // applied to this outer view instead.
        dto.bounds = null;
        dto.border = null;
        this.buttonComponent = (ButtonComponentView) BandarViewFactory.getComponent(activity, buttonComponent, null);
        buttonLayout.addView(this.buttonComponent);
        // The button stays disabled until the countdown ends or the action fails.
        this.buttonComponent.setEnabled(false);

        progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.progress_bar), PorterDuff.Mode.SRC_IN);

        progressBar.setProgress(PROGRESS_REFRESH_TIME);
        // The maximum is the DTO time in milliseconds, for example 5 seconds gives 5000 and a
        // countdown of 50 ticks.
        progressBar.setMax(1000 * dto.time);

        new BackgroundAsyncTask().execute();

        if (bounds != null && dto.border == null) 
            this.setPadding(
                    AndroidUtils.getPixel(activity, bounds.left),
                    AndroidUtils.getPixel(activity, bounds.top),
                    AndroidUtils.getPixel(activity, bounds.right),
                    AndroidUtils.getPixel(activity, bounds.bottom));

        return this;
    }

    @Override
    public void onDetachedFromWindow ()
    {
        super.onDetachedFromWindow();
        // Pushing myProgress to the maximum makes the background loop's condition fail, so the
        // task stops after a detach.
        myProgress = progressBar.getMax();
    }

    @Override
    public void finishOk(BandarActivity activity, ActionDTO action, ComponentView component)
    {
        // Nothing to be done
    }

    @Override
    public void finishFail(BandarActivity activity, ActionDTO action, ComponentView component)
    {
        // Unlike the normal end, which uses INVISIBLE, GONE also removes the space the progress
        // area takes.
        progressLayout.setVisibility(GONE);
        buttonComponent.setEnabled(true);
    }

    public class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void>
    {

        @Override
        public void onPreExecute()
        {
            // Clears the whole-view click listener so only the button can react to taps.
            setOnClickListener(null);
        }

        @Override
        public Void doInBackground(Void... params)
        {
            while (myProgress < progressBar.getMax())
            {
                myProgress += PROGRESS_REFRESH_TIME;
                // Publishes the time left, not the time passed, so the bar empties: with a maximum
                // of 5000, the first tick posts 4900.
                publishProgress(progressBar.getMax() - myProgress);
                SystemClock.sleep(PROGRESS_REFRESH_TIME);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            buttonComponent.setEnabled(true);
            // INVISIBLE keeps the layout height, so the button does not move when the countdown
            // ends.
            progressLayout.setVisibility(INVISIBLE);
        }

        @Override
        public void onProgressUpdate(Integer... values)
        {
            progressBar.setProgress(values[0]);
            // Whole seconds left: with a time of 5 and 1200 ms elapsed, 1200 / 1000 is 1, so 4 is
            // shown.
            int seg = dto.time - (myProgress / 1000);
            // A singular string is used for exactly one second and a plural one for every other
            // count.
            if (seg == 1)
                textTime.setText(getContext().getString(R.string.x_seg, seg));
            else
                textTime.setText(getContext().getString(R.string.x_segs, seg));
        }
    }
}
