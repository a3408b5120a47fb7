/*
 * Base for form validators: a subclass supplies execute(), and runValidator runs it. runValidator
 * then reports a failure according to the error DTO's show mode and decides whether the next
 * action may go on. An error can appear inline on the component, as an info dialog, or as a
 * message on the enclosing FormContainerView. A failed check with tracking enabled also sends an
 * analytics event. The activity, validator DTO and component are public fields set in the
 * constructor.
 */
package com.personal.bandar.app.validator;

import com.personal.bandar.R;
import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ShowModeDTO;
import com.personal.bandar.app.dto.ValidatorDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.manager.DialogManager;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.view.FormComponentView;
import com.personal.bandar.app.view.FormContainerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseValidator {

    private static String TAG = "BaseValidator";

    private static final String DATE_FORMAT_DEFAULT = "dd/MM/yyyy";

    public static final String SHOW_MODE_COMPONENTERROR = "ComponentError";
    public static final String SHOW_MODE_ALERTERROR = "AlertError";
    public static final String SHOW_MODE_CONTAINERERROR = "ContainerError";

    public FormComponentView component;
    public BandarActivity activity;
    public ValidatorDTO dto;

    public BaseValidator(BandarActivity activity, ValidatorDTO dto, FormComponentView component) {

        this.activity = activity;
        this.dto = dto;
        this.component = component;
    }

    /**
     * Falls back to dd/MM/yyyy when styleFormat is null or an invalid pattern. Locale.US keeps
     * parsing independent of the device locale.
     */
    public static SimpleDateFormat getDateFormat(String styleFormat) {

        SimpleDateFormat sdf;

        try {
            sdf = new SimpleDateFormat(styleFormat, Locale.US);
        } catch (NullPointerException | IllegalArgumentException e) {
            sdf = new SimpleDateFormat(DATE_FORMAT_DEFAULT, Locale.US);
        }

        return sdf;
    }

    private void showErrorByMode(Boolean result) {

        ShowModeDTO showModeDto = dto.error.showMode;
        String showMode = showModeDto != null ? showModeDto.type : null;

        // The inline state is updated with the result in every mode, so a passing run can clear an
        // earlier inline error. The ComponentError branch below repeats the same call.
        component.showInLineValidation(result, dto.error.message);

        //If the Error don't has Mode of show, will show in ComponentError by default.
        if (SHOW_MODE_COMPONENTERROR.equals(showMode)) {

            component.showInLineValidation(result, dto.error.message);

        } else if (SHOW_MODE_ALERTERROR.equals(showMode)) {

            // The dialog appears only on failure, and only when the action factory is not ignoring
            // dialogs.
            if (!result && !BandarActionFactory.isIgnoreDialog()) {

                DialogManager.showInfo(activity, dto.error, component);
            }

        } else if (SHOW_MODE_CONTAINERERROR.equals(showMode)) {

            if (!result) {

                if (component.getContainer() != null &&
                        component.getContainer() instanceof FormContainerView) {

                    ((FormContainerView) component.getContainer())
                            .setMessageError(dto.error.message);
                }
            }

        } else {
            // A null showMode also ends up here, after the inline update above.
            LogUtils.w(TAG, "Unknown showMode of Validator: " + showMode);
        }
    }

    public abstract boolean execute();

    public boolean runValidator() {

        boolean result = execute();

        if (dto.error == null) {
            //Without an Error DTO there is nothing to show, the result is returned as is.
            return result;
        }

        // The cast expects the component's DTO to be a ComponentDTO, whose formId is sent along
        // with the error category string and the error message.
        if (dto.enableTracker && !result) {
            GATracker.get(activity).sendEvent(
                    activity.getString(R.string.ga_error),
                    ((ComponentDTO) component.getDto()).formId,
                    dto.error.message);
        }

        showErrorByMode(result);

        if (!result) {

            // Example: a failed non-blocker with dialogs not ignored and ignoreButtonTitle "Skip"
            // returns false. The same failure with no showMode returns true.
            if (!dto.error.blocker) {

                if (BandarActionFactory.isIgnoreDialog()) {

                    return true;

                } else if (dto.error.showMode == null ||
                        dto.error.showMode.ignoreButtonTitle == null) {
                    //Without an ignore button, a non-blocker error lets the next action go on.
                    return true;
                }
                //The dialog has an ignore button, so we block the next action.
                return false;

            } else {
                //If the doWhenError's action DTO was blocker, always block the next action.
                return false;
            }

        } else {

            return true;
        }
    }
}
