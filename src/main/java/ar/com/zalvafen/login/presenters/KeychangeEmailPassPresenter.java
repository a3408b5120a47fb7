/*
 * Validates a new password as the user types and saves it. validatePassCondition gets a JSON of
 * flags from Validations.checkEmailPassword and turns each flag into a success, error or default
 * indicator on the view. It also stores the combined result in isConditionsValid.
 * checkEnableButton reads that stored result, so validation must run on the current text before
 * the button check. saveNewPassword checks connectivity, shows progress and hands the bundle to
 * the model; a 401 is shown inline and any other outcome opens the server error screen.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;
import android.os.Bundle;

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorsModelsAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.NewPassScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.OnErrorScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.KeychangeEmailPassInterface;
import ar.com.zalvafen.login.interfaces.KeychangeLineNumberPassInterface;
import ar.com.zalvafen.login.interfaces.KeychangeServiceListener;
import ar.com.zalvafen.login.utils.Utilities;
import ar.com.zalvafen.login.utils.Validations;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view and model given at construction and never replaces them.
 */
public class KeychangeEmailPassPresenter implements KeychangeEmailPassInterface.Presenter {

    private static final String TAG = KeychangeEmailPassPresenter.class.getSimpleName();
    /**
     * False until validatePassCondition succeeds; it keeps its last value if a JSON key lookup
     * throws.
     */
    boolean isConditionsValid;
    KeychangeEmailPassInterface.View view;
    KeychangeLineNumberPassInterface.Model model;

    public KeychangeEmailPassPresenter(KeychangeEmailPassInterface.View view, KeychangeLineNumberPassInterface.Model model) {
        this.view = view;
        this.model = model;
    }

    /**
     * For this flag, true means failure: consecutive characters were found.
     */
    private void isConsecutiveValid(JSONObject json) {
        try {
            if (json.getBoolean("passConsecutiveCharts")) {
                this.view.showErrorConditionConsecutive();
            } else {
                this.view.showSuccessConditionConsecutive();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    /**
     * Inverted compared with its neighbours: true means success, numbers and letters are both
     * present.
     */
    private void isContainsChartsValid(JSONObject json) {
        try {
            if (json.getBoolean("passContainNumbersAndCharts")) {
                this.view.showSuccessConditionContainsCharts();
            } else {
                this.view.showErrorConditionContainsCharts();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    /**
     * True means the length rule passed; a missing key leaves the indicator as it was.
     */
    private void isLenghtValid(JSONObject json) {
        try {
            if (json.getBoolean("passLength")) {
                this.view.showSuccessConditionLenght();
            } else {
                this.view.showErrorConditionLenght();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    /**
     * True means failure for this flag.
     */
    private void isRepeatValid(JSONObject json) {
        try {
            if (json.getBoolean("passChartsNumber")) {
                this.view.showErrorConditionRepeat();
            } else {
                this.view.showSuccessConditionRepeat();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    /**
     * True means the password contains spaces, which is shown as an error.
     */
    private void isSpacesValid(JSONObject json) {
        try {
            if (json.getBoolean("passContainSpaces")) {
                this.view.showErrorConditionSpace();
            } else {
                this.view.showSuccessConditionSpace();
            }
        } catch (JSONException json_e) {
            json_e.toString();
        }
    }

    @Override
    public void checkEnableButton(String passMain, String passConfirm) {
        // Example: valid conditions, main "abc" and confirm "" give a mismatch error that is then
        // hidden because the confirm field is empty, and the button stays disabled.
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
        // The trace runs before the connectivity check, so it is logged even when offline.
        BaseAnalyticsIteractor.trace(incomingContext, incomingBundle.getString("userName"));

        if(Utilities.isConnectedToInternet(incomingContext)){
            this.view.showProgressBar();
            this.model.savePassService(incomingContext, incomingBundle, new KeychangeServiceListener() {
                @Override
                public void onErrorKeychange(Integer codeError,String message) {
                    // A 401 is treated as a user-side error and keeps the user on this screen; any
                    // other code, including null, opens the server error screen.
                    if(codeError != null){
                        if(codeError == 401){//ERROR parte usuario
                            view.onErrorPassSaving();
                            OnErrorScreenKeychangeAnalyticsIteractor.onErrorGeneratePass(codeError,message);
                        }else{//ERROR servidor
                            view.callServerErrorActivity();
                            ErrorsModelsAnalyticsIteractor.trackErrorKeyChange(incomingContext,null,codeError,message);
                        }
                    }else{//ERROR servidor
                        view.callServerErrorActivity();
                        ErrorsModelsAnalyticsIteractor.trackErrorKeyChange(incomingContext,null,codeError,message);
                    }
                    view.hideProgressBar();
                    // The button is enabled again after any error so the user can retry.
                    view.enableButton();
                }

                @Override
                public void onSuccesKeychange() {
                    view.onSuccesPassSaving();
                    view.hideProgressBar();
                }
            });
        }else{
            // Offline: no progress bar is shown and the model is never called.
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
    public void validatePassCondition(String passMain) {
        // Computed before the blank check, although the result is used only for non-blank input.
        JSONObject json = Validations.checkEmailPassword(passMain);

        // Blank or whitespace-only input resets every indicator and marks the password invalid.
        if(passMain.trim().length() != 0) {
            try {
                this.isLenghtValid(json);
                // With a single character only the length indicator is evaluated; the others go
                // back to default.
                if (passMain.length() >= 2) {
                    this.isContainsChartsValid(json);
                    this.isSpacesValid(json);
                    this.isRepeatValid(json);
                    this.isConsecutiveValid(json);
                }else{
                    this.view.showDefaultConditionContainsCharts();
                    this.view.showDefaultConditionSpace();
                    this.view.showDefaultConditionRepeat();
                    this.view.showDefaultConditionConsecutive();
                }
                // Example: length true, spaces false, contains-both true, charts-number false and
                // consecutive false give true; any one flag on its failing side gives false.
                this.isConditionsValid = json.getBoolean("passLength") &&
                        !json.getBoolean("passContainSpaces") &&
                        json.getBoolean("passContainNumbersAndCharts") &&
                        !json.getBoolean("passChartsNumber") &&
                        !json.getBoolean("passConsecutiveCharts");

                // The summary error follows the combined result, even while individual indicators
                // show their default state.
                if(!this.isConditionsValid){
                    this.view.showErrorPassConditions();
                }else{
                    this.view.hideErrorPassConditions();
                }

            }catch (JSONException json_e) {
                json_e.toString();
            }
        }else{
            // Explicitly false so that checkEnableButton disables the button for blank input.
            this.isConditionsValid = false;
            this.view.showDefaultConditions();
            this.view.hideErrorPassConditions();
        }

    }
}
