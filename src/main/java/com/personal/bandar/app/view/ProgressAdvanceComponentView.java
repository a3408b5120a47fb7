/*
 * Shows a progress row made of an icon, a title, an animated bar, the current and total values
 * with a unit, and an optional chevron. inflate binds the views, maps the DTO into a
 * ProgressAdvanceModel and starts a ProgressAdvancePresenter with it. The presenter then decides
 * which parts to show by calling the display and hide methods below, and it receives chevron taps.
 * The views must be bound before start, because those callbacks write into the fields.
 */
package com.personal.bandar.app.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.animation.ProgressBarAnimation;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.progressAdvance.ProgressAdvanceModelMapper;
import com.personal.bandar.app.feature.progressAdvance.ProgressAdvancePresenter;
import com.personal.bandar.app.feature.progressAdvance.model.ProgressAdvanceModel;
import com.personal.bandar.app.feature.progressAdvance.view.ProgressAdvanceViewInterface;

/**
 * This class is responsible to make some view inflates and take the control to manage it.
 */
public class ProgressAdvanceComponentView extends ComponentView implements ProgressAdvanceViewInterface {
    /**
     * Used as the animation length, in milliseconds, when no other length is given.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 1000;
    /**
     * A zero value here means no time was given, so the defaults are used.
     */
    private static final int DEFAULT_ANIMATION_OFFSET = 0;

    private ImageView icon;
    private ImageView chevron;
    private ProgressBar progressBar;
    private TypefacedTextView title;
    private TypefacedTextView measureUnit;
    private TypefacedTextView activeValue;
    private TypefacedTextView totalValue;
    /**
     * Created in inflate; the chevron click lambda reads it when tapped.
     */
    private ProgressAdvancePresenter presenter;

    // -- Constructor
    // -------------------------------------------------------------------------

    public ProgressAdvanceComponentView(BandarActivity activity, ComponentDTO dto, BandarView root) {
        super(activity, dto, root);

    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_progress_bar_with_information_label, this);
        initViews();

        ProgressAdvanceModelMapper progressAdvanceModelMapper = new ProgressAdvanceModelMapper(activity, this);
        ProgressAdvanceModel progressAdvanceModel = progressAdvanceModelMapper.mapFromDto(dto);

        presenter = new ProgressAdvancePresenter(this);
        presenter.start(progressAdvanceModel);

        return this;
    }

    /**
     * Initialize all the views which I need to manage.
     */
    private void initViews() {
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        this.chevron = (ImageView) findViewById(R.id.iv_chevron);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_advance);
        this.title = (TypefacedTextView) findViewById(R.id.ttv_title);
        this.measureUnit = (TypefacedTextView) findViewById(R.id.ttv_measure_unit);
        this.activeValue = (TypefacedTextView) findViewById(R.id.ttf_active_value);
        this.totalValue = (TypefacedTextView) findViewById(R.id.ttf_total_value);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void displayProgressChevron() {
        this.chevron.setVisibility(VISIBLE);
        // The listener is attached only when the chevron is shown, so a hidden chevron never
        // reports taps.
        this.chevron.setOnClickListener(v -> presenter.chevronIconPressed());
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void displayProgressData(float defaultValue, float max, float offSet, float duration, float defaultProgress, float progress, int foreground, int background) {
        // The float maximum is rounded to the bar's int scale, for example 99.6 becomes 100.
        this.progressBar.setMax(Math.round(max));
        // The bar animates from defaultProgress to progress rather than jumping to the final
        // value.
        Animation animation = new ProgressBarAnimation(this.progressBar, defaultProgress, progress);
        // The progress drawable must be a LayerDrawable with the background at layer 0 and the
        // filled part at layer 1; any other drawable makes these casts fail.
        Drawable progressClipDrawable = ((LayerDrawable) this.progressBar.getProgressDrawable()).getDrawable(1);

        // SRC_IN keeps each layer's shape and replaces its colour, so the fill and the track take
        // the given colours.
        progressClipDrawable.setColorFilter(foreground, PorterDuff.Mode.SRC_IN);

        Drawable backgroundClipDrawable = ((LayerDrawable) this.progressBar.getProgressDrawable()).getDrawable(0);
        backgroundClipDrawable.setColorFilter(background, PorterDuff.Mode.SRC_IN);

        int seconds = offSet != DEFAULT_ANIMATION_OFFSET ? Math.round(offSet * 1000.0F) : DEFAULT_ANIMATION_DURATION;
        animation.setDuration(seconds);

        int miliseconds = duration != DEFAULT_ANIMATION_OFFSET ? Math.round(duration * 1000.0F) : DEFAULT_ANIMATION_OFFSET;
        animation.setStartOffset(miliseconds);

        this.progressBar.startAnimation(animation);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void displayProgressIcon(int drawable, int colorDrawable) {
        // A resource id of 0 means no icon, and the layout's icon is left unchanged.
        if (drawable != 0) {
            this.icon.setImageDrawable(getResources().getDrawable(drawable));
            // SRC_ATOP tints only the icon's non-transparent pixels.
            this.icon.setColorFilter(colorDrawable, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void displayProgressInformation(String firstValue, String secondValue, String measure, int colorMeasure) {
        this.measureUnit.setText(measure);
        this.measureUnit.setTextColor(colorMeasure);
        this.activeValue.setText(firstValue);
        this.totalValue.setText(secondValue);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void displayProgressTitle(String title, int color) {
        this.title.setText(title);
        this.title.setTextColor(color);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void displayUnlimitedInformation() {
        // For unlimited progress the active value shows a fixed word, and the unit and total are
        // hidden because there is no limit to measure against.
        this.activeValue.setText("Ilimitado");
        this.measureUnit.setVisibility(GONE);
        this.totalValue.setVisibility(GONE);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void hideProgressChevron() {
        this.chevron.setVisibility(GONE);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void hideProgressData() {
        this.progressBar.setVisibility(GONE);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void hideProgressIcon() {
        this.icon.setVisibility(GONE);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void hideProgressInformation() {
        // Hides the three value labels together, so the row shows no numbers at all.
        this.measureUnit.setVisibility(GONE);
        this.activeValue.setVisibility(GONE);
        this.totalValue.setVisibility(GONE);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public void hideProgressTitle() {
        this.title.setVisibility(GONE);
    }
}
