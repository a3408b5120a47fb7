/*
 * Drives a new-password screen. validatePassCondition turns the flags from
 * Validations.checkPassword into per-rule success or error indicators and enables the save button
 * only when every rule passes; saveNewPassword hands the Bundle to the model and maps its result
 * onto the view. Of the four JSON keys read here, "passLength" is good when true, while
 * "passPinDefault", "passRepeatNumber" and "passConsecutiveNumber" mean a failure when true. Each
 * rule helper catches its own JSONException, so a missing key leaves that indicator as it was.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;
import android.os.Bundle;

import ar.com.zalvafen.login.interfaces.KeychangePassInterface;
import ar.com.zalvafen.login.interfaces.KeychangeServiceListener;
import ar.com.zalvafen.login.utils.Utilities;
import ar.com.zalvafen.login.utils.Validations;

import org.json.JSONException;
import org.json.JSONObject;

public class KeychangePassPresenter implements KeychangePassInterface.Presenter {

    public static final String TAG = "KeychangePassPresenter";
    public KeychangePassInterface.View view;
    public KeychangePassInterface.Model model;

    public KeychangePassPresenter(KeychangePassInterface.View view, KeychangePassInterface.Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void validatePassCondition(String pass, String passConfirm) {
        JSONObject jsonPass = Validations.checkPassword(pass, passConfirm);
        // Emptiness is tested on the trimmed text, but the 4 and 2 thresholds below count the raw
        // length, so "  1" is not empty and counts as 3 characters: length is checked, the PIN
        // indicator is reset, and the repeat and consecutive rules are checked.
        if (pass.trim().length() != 0) {
            try {
                isLenghtValid(jsonPass);
                if (pass.length() >= 4) {
                    isPinDefault(jsonPass);
                } else {
                    view.showDefaultPinCondition();
                }
                if (pass.length() >= 2) {
                    isConsecutive(jsonPass);
                    isRepeat(jsonPass);
                } else {
                    view.showDefaultRepeatCondition();
                    view.showDefaultConsecutiveCondition();
                }
                // The enable test reads all four flags whatever the length, so a flag whose
                // indicator was only reset above still decides the button; a JSONException here
                // leaves the button as it was.
                checkEnableButton(jsonPass.getBoolean("passLength") && (!jsonPass.getBoolean("passPinDefault")) && (!jsonPass.getBoolean("passRepeatNumber")) && (!jsonPass.getBoolean("passConsecutiveNumber")));
            } catch (JSONException e) {
                String exception = e.toString();
            }
            //Solo entra en esta parte cuando no hay nada escrito en la contraseña
        } else {
            view.showDefaultConditions();
            view.disableButton();
        }
    }

    /**
     * Success also shows the password-wide success state; failure only disables the button, since
     * showPasswordError comes from whichever rule helper ran and failed.
     */
    private void checkEnableButton(Boolean word) {
        if (word) {
            view.enableButton();
            view.showPasswordSuccess();
        } else {
            view.disableButton();
        }
    }

    @Override
    public void saveNewPassword(final Context context, Bundle arguments) {
        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar();
            model.savePassService(context, arguments, new KeychangeServiceListener() {
                @Override
                public void onSuccesKeychange() {
                    view.onSuccesPassSaving();
                    view.hideProgressBar();
                }

                @Override
                public void onErrorKeychange(Integer errorCode, String resultResponseCompleto) {
                    // errorCode is checked for null before the comparison, since unboxing a null
                    // Integer would throw; only 401 gets its own view call, any other code or null
                    // falls back to the snackbar, and the progress bar is hidden on both paths.
                    if (errorCode != null && errorCode == 401) {
                        view.onErrorPassSaving();
                    } else {
                        view.showErrorSnackBar();
                    }
                    view.hideProgressBar();
                }
            });
        } else {
            view.showErrorSnackBar();
        }
    }

    //Metodos usados en validación de contraseña
    private void isLenghtValid(JSONObject json) {
        try {
            if (json.getBoolean("passLength")) {
                view.showSuccesLenghtCondition();

            } else {
                view.showErrorLenghtCondition();
                view.showPasswordError();
            }
        } catch (JSONException e) {
            String jsonResp = e.toString();
        }
    }

    private void isPinDefault(JSONObject json) {
        try {
            if (json.getBoolean("passPinDefault")) {
                view.showErrorPinCondition();
                view.showPasswordError();
            } else {
                view.showSuccessPinCondition();
            }
        } catch (JSONException e) {
            String jsonResp = e.toString();
        }
    }

    private void isConsecutive(JSONObject json) {
        try {
            if (json.getBoolean("passConsecutiveNumber")) {
                view.showErrorConsecutiveCondition();
                view.showPasswordError();
            } else {
                view.showSuccessConsecutiveCondition();
            }
        } catch (JSONException e) {
            String jsonResp = e.toString();
        }
    }

    private void isRepeat(JSONObject json) {
        try {
            if (json.getBoolean("passRepeatNumber")) {
                view.showErrorRepeatCondition();
                view.showPasswordError();
            } else {
                view.showSuccessRepeatCondition();
            }
        } catch (JSONException e) {
            String jsonResp = e.toString();
        }
    }
}
