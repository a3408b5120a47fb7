/*
 * Converts the progressAdvance section of a ComponentDTO into an immutable ProgressAdvanceModel
 * for the progress presenter. Every string and float is copied across one to one, with no defaults
 * or range checks. The only transformation is the tap action, which is wrapped in a Runnable that
 * later calls BandarActionFactory.runAction. That call uses the activity and component captured
 * when the mapper was built, so every action this mapper produces runs against that same activity
 * and component view.
 */
package com.personal.bandar.app.feature.progressAdvance;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.dashboard.ProgressAdvanceComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.progressAdvance.model.ProgressAdvanceModel;
import com.personal.bandar.app.view.ComponentView;

public class ProgressAdvanceModelMapper {

    /**
     * Neither field is used during mapping; both are only read when a built Runnable is run.
     */
    private final BandarActivity activity;
    private final ComponentView component;

    public ProgressAdvanceModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    /**
     * @param actionDTO -> Action object
     */
    private void runAction(ActionDTO actionDTO) {
        BandarActionFactory.runAction(activity, actionDTO, component);
    }

    /**
     * @param actionDTO -> Action object
     * @return object runnable action else null if actionDTO is not valid (null)
     */
    private Runnable getRunnableAction(final ActionDTO actionDTO) {
        // A null action yields a null Runnable, which ProgressAdvancePresenter treats as no action
        // and answers by hiding the chevron.
        if(actionDTO == null) {
            return null;
        }
        // The lambda captures actionDTO and does nothing until the Runnable is invoked.
        return () -> runAction(actionDTO);
    }

    /**
     * Throws IllegalArgumentException when progressAdvance is null; componentDTO itself must be
     * non-null, or reading its field throws NullPointerException.
     */
    public ProgressAdvanceModel mapFromDto(ComponentDTO componentDTO){
        final ProgressAdvanceComponentDTO progressAdvance = componentDTO.progressAdvance;

        if(progressAdvance == null) {
            throw new IllegalArgumentException("ComponentDTO with progressAdvance null.");
        }

        final String iconImage = progressAdvance.iconImage; //optional
        final String iconColor = progressAdvance.iconColor; //optional

        final String titleText = progressAdvance.titleText; //optional
        final String titleColor = progressAdvance.titleColor; //optional

        final String measureUnitText = progressAdvance.measureUnitText; //optional
        final String activeBarColor = progressAdvance.activeBarColor; //optional
        final String backgroundBarColor = progressAdvance.backgroundBarColor; //optional

        final String leftLabelText = progressAdvance.leftLabelText; //optional
        final String rightLabelText = progressAdvance.rightLabelText; //optional
        final String measureUnitColor = progressAdvance.measureUnitColor; //optional

        // No range check is made here: a totalValue of -1 passes through and the presenter treats
        // it as unlimited, while any other negative total counts as an error there.
        final float activeValue = progressAdvance.activeValue;
        final float totalValue = progressAdvance.totalValue;

        final float animationTime = progressAdvance.animationTime;
        final float animationDelay = progressAdvance.animationDelay;
        final float animationStartValue = progressAdvance.animationStartValue;
        final float animationEndValue = progressAdvance.animationEndValue;

        // Building action
        Runnable action = getRunnableAction(progressAdvance.tapAction); //optional

        // The argument order must match the ProgressAdvanceModel constructor exactly; most
        // parameters share the type String or float, so a swapped pair would still compile.
        return new ProgressAdvanceModel(
                iconImage,
                iconColor,
                titleText,
                titleColor,
                measureUnitText,
                activeBarColor,
                backgroundBarColor,
                leftLabelText,
                rightLabelText,
                measureUnitColor,
                activeValue,
                totalValue,
                animationTime,
                animationDelay,
                animationStartValue,
                animationEndValue,
                action
        );
    }

}
