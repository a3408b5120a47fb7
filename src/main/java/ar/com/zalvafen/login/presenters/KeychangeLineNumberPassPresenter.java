/*
 * Checks a new numeric password as it is typed and saves it. validatePassCondition sends both
 * fields to Validations.checkPassword and maps length, default-PIN, repeat and consecutive flags
 * onto view indicators. It keeps the combined outcome in isConditionsValid, which
 * checkEnableButton later reads together with the equality of the two fields. saveNewPassword
 * needs connectivity, then delegates to the model; a 401 stays on this screen, and any other code
 * opens the server error screen after being tracked twice.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;
import android.os.Bundle;

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorsModelsAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.NewPassScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.OnErrorScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.KeychangeLineNumberPassInterface;
import ar.com.zalvafen.login.interfaces.KeychangeServiceListener;
import ar.com.zalvafen.login.utils.Utilities;
import ar.com.zalvafen.login.utils.Validations;

import org.json.JSONException;
import org.json.JSONObject;

public class KeychangeLineNumberPassPresenter implements KeychangeLineNumberPassInterface.Presenter {

    private static final String TAG = KeychangeLineNumberPassPresenter.class.getSimpleName();
    /**
     * Set only by validatePassCondition; it stays false until a non-blank password passes every
     * check.
     */
    boolean isConditionsValid;
    KeychangeLineNumberPassInterface.View view;
    KeychangeLineNumberPassInterface.Model model;

    public KeychangeLineNumberPassPresenter(KeychangeLineNumberPassInterface.View view, KeychangeLineNumberPassInterface.Model model) {
        this.view = view;
        this.model = model;
    }

    /**
     * True means consecutive digits were found, which is shown as an error.
     */
    private void isConsecutive(JSONObject json) {
        try {
            if (json.getBoolean("passConsecutiveNumber")) {
                this.view.showErrorConsecutiveCondition();
            } else {
                this.view.showSuccessConsecutiveCondition();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    private void isLenghtValid(JSONObject json) {
        try {
            if (json.getBoolean("passLength")) {
                this.view.showSuccesLenghtCondition();
            } else {
                this.view.showErrorLenghtCondition();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    /**
     * True means the entry matches a default PIN, which is shown as an error.
     */
    private void isPinDefault(JSONObject json) {
        try {
            if (json.getBoolean("passPinDefault")) {
                this.view.showErrorPinCondition();
            } else {
                this.view.showSuccessPinCondition();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    /**
     * True means repeated digits were found, which is shown as an error.
     */
    private void isRepeat(JSONObject json) {
        try {
            if (json.getBoolean("passRepeatNumber")) {
                this.view.showErrorRepeatCondition();
            } else {
                this.view.showSuccessRepeatCondition();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    @Override
    public void checkEnableButton(String passMain, String passConfirm) {
        // The button is enabled only when the last validation passed and both fields are equal; an
        // empty confirm field hides the mismatch message but still disables the button.
        if(!this.isConditionsValid || !passMain.equals(passConfirm)) {
            if(!passMain.equals(passConfirm)){
                this.view.showErrorPassMatch();
            }
            if(passConfirm.isEmpty()){
                this.view.hideErrorPassMatch();
            }
            this.view.disableButton();
        } else {
            this.view.enableButton();
            this.view.hideErrorPassMatch();
        }
    }

    @Override
    public void saveNewPassword(Context incomingContext,Bundle incomingBundle){
        BaseAnalyticsIteractor.trace(incomingContext, incomingBundle.getString("userName"));

        // Without a connection the server error screen opens at once and nothing is sent.
        if(Utilities.isConnectedToInternet(incomingContext)){
            this.view.showProgressBar();
            this.model.savePassService(incomingContext, incomingBundle, new KeychangeServiceListener() {
                @Override
                public void onErrorKeychange(Integer codeError,String message) {
                    // A null code and any code other than 401 both take the server error path,
                    // which records the error with both trackers.
                    if(codeError != null){
                        if(codeError == 401){//ERROR parte usuario
                            view.onErrorPassSaving();
                            OnErrorScreenKeychangeAnalyticsIteractor.onErrorGeneratePass(codeError,message);
                        }else{//ERROR servidor
                            view.callServerErrorActivity();
                            ErrorsModelsAnalyticsIteractor.trackErrorKeyChange(incomingContext,null,codeError,message);
                            OnErrorScreenKeychangeAnalyticsIteractor.onErrorGeneratePass(codeError,message);
                        }
                    }else{//ERROR servidor
                        view.callServerErrorActivity();
                        ErrorsModelsAnalyticsIteractor.trackErrorKeyChange(incomingContext,null,codeError,message);
                        OnErrorScreenKeychangeAnalyticsIteractor.onErrorGeneratePass(codeError,message);
                    }
                    // Unlike success, the error path does not re-enable the button here.
                    view.hideProgressBar();
                }

                @Override
                public void onSuccesKeychange() {
                    view.onSuccesPassSaving();
                    view.hideProgressBar();
                }
            });
        }else{
            this.view.callServerErrorActivity();
        }
    }

    @Override
    public void trackOnClickSavePass(){
        NewPassScreenKeychangeAnalyticsIteractor.onClickSavePassButton("Confirmar");
    }

    @Override
    public void trackScreen(){
        NewPassScreenKeychangeAnalyticsIteractor.generatePassScreenClave();
    }

    @Override
    public void validatePassCondition(String passMain, String passConfirm) {
        JSONObject json = Validations.checkPassword(passMain, passConfirm);

        if(passMain.trim().length() != 0) {
            try {
                this.isLenghtValid(json);
                // The default-PIN indicator is evaluated only from four characters; shorter input
                // shows its default state.
                if (passMain.length() >= 4) {
                    this.isPinDefault(json);
                }else{
                    this.view.showDefaultPinCondition();
                }
                // Repeat and consecutive checks need at least two characters. Example: "7" shows
                // only the length result and default states for the rest.
                if (passMain.length() >= 2) {
                    this.isConsecutive(json);
                    this.isRepeat(json);
                }else{
                    this.view.showDefaultRepeatCondition();
                    this.view.showDefaultConsecutiveCondition();
                }
                // Example: length true, with default-PIN, repeat and consecutive all false, gives
                // true; any one of those three being true gives false.
                this.isConditionsValid = json.getBoolean("passLength") &&
                        !json.getBoolean("passPinDefault") &&
                        !json.getBoolean("passRepeatNumber") &&
                        !json.getBoolean("passConsecutiveNumber");

                if(!this.isConditionsValid){
                    this.view.showErrorPassConditions();
                }else{
                    this.view.hideErrorPassConditions();
                }

            }catch (JSONException json_e) {
                json_e.toString();
            }
        }else{
            // Blank input resets all indicators and forces the button check to fail.
            this.isConditionsValid = false;
            this.view.showDefaultConditions();
            this.view.hideErrorPassConditions();
        }

    }
}
