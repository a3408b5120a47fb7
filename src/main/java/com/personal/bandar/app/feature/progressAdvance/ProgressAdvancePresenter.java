/*
 * Drives a progress view from a ProgressAdvanceModel: start stores the model and pushes four
 * sections to the view in a fixed order, namely title and icon, chevron, animated bar, then
 * labels. Each section method returns early while the view or the model is null, so nothing is
 * drawn until start receives a non-null model. A total of exactly -1 marks unlimited progress and
 * any other negative total marks an error; the bar section and the label section both branch on
 * this same rule. Color strings are converted with the inherited parseColorOrDefault before they
 * reach the view.
 */
package com.personal.bandar.app.feature.progressAdvance;

import android.graphics.Color;
import android.text.TextUtils;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.progressAdvance.model.ProgressAdvanceModel;
import com.personal.bandar.app.feature.progressAdvance.view.ProgressAdvanceViewInterface;
import com.personal.bandar.app.utils.ResourceUtils;

public class ProgressAdvancePresenter extends FeaturePresenter {

    /**
     * Turns fractional values into percentages, so 0.35 becomes 35 before the bar animates.
     */
    private static final int TRANSFORMATION_FACTOR = 100;
    /**
     * For unlimited progress, the bar animates from this start value to
     * DEFAULT_END_VALUE_ANIMATION, and the total is fixed at that end value.
     */
    private static final int DEFAULT_START_VALUE_ANIMATION = 0;
    private static final int DEFAULT_END_VALUE_ANIMATION = 100;

    private ProgressAdvanceViewInterface view;

    private ProgressAdvanceModel model;

    public ProgressAdvancePresenter(ProgressAdvanceViewInterface progressAdvanceView) {
        view = progressAdvanceView;
    }

    /**
     * Overrides the FeaturePresenter hook, giving black for this feature.
     */
    @Override
    public int getDefaultTextColor() {
        return Color.BLACK;
    }

    private void displayOrHideChevron(){
        if(view == null || model == null){
            return;
        }

        // The chevron is shown only when the model carries an action, the same action that
        // chevronIconPressed runs.
        if(model.getRunnableAction() != null){
            view.displayProgressChevron();
        }else{
            view.hideProgressChevron();
        }
    }

    private void displayOrHideProgressInformation(){
        if(view == null || model == null){
            return;
        }

        final float totalValue = model.getTotalValue();
        final float activeValue = model.getActiveValue();

        // Whole values are printed without a decimal part: 12.0 gives "12", while 12.5 stays
        // "12.5".
        final String activeValueString = (activeValue == Math.round(activeValue)) ? String.valueOf(Math.round(activeValue)) : String.valueOf(activeValue);

        final String leftLabelText = model.getLeftLabelText();
        final String rightLabelText = model.getRightLabelText();
        // The measure text is null when there is no unit; for example, an active value of 3 with
        // the unit "GB" gives "3 GB".
        final String measureText = (model.getMeasureUnitText() != null) ? activeValueString + " " + model.getMeasureUnitText() : null;

        final String measureUnitColor = model.getMeasureUnitColor();

        // View Or Hide behaviour together
        if(totalValue == -1f) { //UNLIMITED progress object
            view.displayUnlimitedInformation();
        } else if (totalValue < 0){ //ERROR progress object
            view.hideProgressInformation();
        } else {
            // In the normal case the information block is displayed only when at least one text is
            // non-empty; otherwise neither display nor hide is called, and the view keeps its
            // previous state.
            if(!TextUtils.isEmpty(leftLabelText) || !TextUtils.isEmpty(rightLabelText) || !TextUtils.isEmpty(measureText)){
                view.displayProgressInformation(
                        leftLabelText,
                        rightLabelText,
                        measureText,
                        parseColorOrDefault(measureUnitColor)
                );
            }
        }
    }

    private void displayOrHideProgressTitle(){
        if(view == null || model == null){
            return;
        }

        // View Or Hide behaviour together
        final String iconImage = model.getIconImage();
        final String iconColor = model.getIconColor();
        if(iconImage != null){ // @icon enabled
            // The icon is shown only when an image name is set; a missing color is handled by
            // parseColorOrDefault.
            view.displayProgressIcon(getIconResourceId(iconImage), parseColorOrDefault(iconColor));
        }else{
            view.hideProgressIcon();
        }

        final String titleText = model.getTitleText();
        final String titleColor = model.getTitleColor();
        if(titleText != null){ // @title enabled
            view.displayProgressTitle(titleText, parseColorOrDefault(titleColor));
        }else{
            view.hideProgressTitle();
        }
    }

    /**
     * Each step guards its own nulls, so the order only decides which view calls happen first.
     */
    private void displayProgressAdvanceData(){
        displayOrHideProgressTitle(); // Display progress title if model has it enable it

        displayOrHideChevron(); // Displyay progress chevron if model has it enable it

        displayProgressData(); //Display progress data (Animated progress bar with values)

        displayOrHideProgressInformation(); // Displyay progress information if model has it enable it
    }

    private void displayProgressData(){
        if(view == null || model == null){
            return;
        }

        final float activeValue = model.getActiveValue();
        final float totalValue = model.getTotalValue();

        final float animationTime = model.getAnimationTime();
        final float animationDelay = model.getAnimationDelay();

        final float animationStartValue = model.getAnimationStartValue();
        final float animationEndValue = model.getAnimationEndValue();

        final String activeColor = model.getActiveBarColor();
        final String backgroundBarColor = model.getBackgroundBarColor();

        if(totalValue == -1f){ //UNLIMITED progress object
            // For unlimited progress the active value is passed unscaled against a total of 100,
            // and the model's own animation start and end values are ignored in favour of 0 to
            // 100.
            view.displayProgressData(activeValue, DEFAULT_END_VALUE_ANIMATION, animationTime, animationDelay, DEFAULT_START_VALUE_ANIMATION, DEFAULT_END_VALUE_ANIMATION, parseColorOrDefault(activeColor), parseColorOrDefault(backgroundBarColor));
        } else if (totalValue < 0){ //ERROR progress object
            view.hideProgressData();
        } else {
            // Keep the values as they are when they are whole and the total is at least 100
            final float activePercentage;
            final float totalPercentage;
            final float startPercentage;
            final float endPercentage;
            // Whole values with a total of at least 100 pass unchanged, for example 250 of 500.
            // All other cases are multiplied by 100: 0.5 of 1 becomes 50 of 100, and 40 of 80
            // becomes 4000 of 8000. The start and end values are scaled the same way, so they stay
            // in the same units as active and total.
            if(activeValue % 1 == 0 && totalValue % 1 == 0 && totalValue >= 100){
                activePercentage = activeValue;
                totalPercentage = totalValue;
                startPercentage = animationStartValue;
                endPercentage = animationEndValue;
            }else{
                // Use percentages to apply animation between values
                activePercentage = activeValue * TRANSFORMATION_FACTOR;
                totalPercentage = totalValue * TRANSFORMATION_FACTOR;
                startPercentage = animationStartValue * TRANSFORMATION_FACTOR;
                endPercentage = animationEndValue * TRANSFORMATION_FACTOR;
            }
            view.displayProgressData(activePercentage, totalPercentage, animationTime, animationDelay, startPercentage, endPercentage,parseColorOrDefault(activeColor), parseColorOrDefault(backgroundBarColor));
        }
    }

    /**
     * @param iconName -> Icon image resource name.
     * @return Resource .drawable id or 0 if resource null
     */
    private int getIconResourceId(String iconName){
        // The null branch is not reached from displayOrHideProgressTitle, which calls this only
        // with a non-null name.
        return (iconName != null) ? ResourceUtils.getResourceId(iconName) : 0;
    }

    /**
     * It is called when a chevron icon is pressed. Executes the action
     * assigned to the model, if any.
     */
    public void chevronIconPressed() {
        // A press before start has set a model is ignored; otherwise the model's action, which may
        // be null, is handed to the inherited executeAction.
        if(model == null){
            return;
        }

        final Runnable action = model.getRunnableAction();
        executeAction(action);
    }

    /**
     * A null model is ignored, leaving any earlier model and view state as they were; a call with
     * a new model replaces the old one and redraws every section.
     */
    public void start(final ProgressAdvanceModel model){
        if(model == null){
            return;
        }
        this.model = model;
        displayProgressAdvanceData();
    }
}
