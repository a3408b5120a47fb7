/*
 * Handles the user-name step of the key-change flow. sendSmsCode traces the name, validates its
 * format through Validations, and only for a valid name gets a reCAPTCHA token and requests an OTP
 * code with it. On success the view opens the OTP screen with the token and check parameter. A 401
 * from the OTP service shows an inline user error, and other failures open the server-error
 * screen. The remaining methods toggle the send button, hide the recovery button when no URL
 * exists, and report analytics.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorOTPAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.UserScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.KeychangeUserInterface;
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener;
import ar.com.zalvafen.login.interfaces.RecaptchaCallback;
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface;
import ar.com.zalvafen.login.models.UserOTPActivityModel;
import ar.com.zalvafen.login.utils.Utilities;
import ar.com.zalvafen.login.utils.Validations;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class KeychangeUserPresenter implements KeychangeUserInterface.Presenter {

    private static final String TAG = KeychangeUserPresenter.class.getSimpleName();
    /**
     * Created in the constructor rather than supplied, so every presenter talks to its own
     * UserOTPActivityModel.
     */
    UserOTPActivityModel otpModel;
    KeychangeUserInterface.View view;

    public KeychangeUserPresenter(KeychangeUserInterface.View view) {
        this.view = view;
        this.otpModel = new UserOTPActivityModel();
    }

    /**
     * Validates the user name and, when it is valid, passes it to the view.
     */
    private Boolean isValidUser(String userName, Boolean emailCheck) {
        Boolean isValid = null;
        StringBuilder logMessage = new StringBuilder().append("Calling validation user: ").append(userName);

        // The result is a JSON object read through the keys isValid, user and isUserEmail; the
        // email-check argument is always passed as Boolean.FALSE here.
        JSONObject isUserValid = Validations.isUserValid(userName, Boolean.FALSE);

        try {
            isValid = isUserValid.getBoolean("isValid");
            // The user and isUserEmail keys are read only when isValid is true, so the view
            // receives a name only before a request is made.
            if (isValid) {
                String validUserName = isUserValid.getString("user");
                boolean isEmail = isUserValid.getBoolean("isUserEmail");
                // The view gets the name as returned by Validations, not the raw input, together
                // with whether it is an email.
                view.setUserName(validUserName,isEmail);
            }

        } catch (JSONException jsonExeception) {
        }
        return isValid;
    }

    /**
     * Gets a reCAPTCHA token and requests the OTP code with it.
     */
    private void requestSmsCodeServices(final Context context, final String userName, final String countryCode) {
        // When offline, the server-error screen opens without showing progress.
        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar();


            otpModel.otpRecaptchaAction(new RecaptchaClientErrorInterface() {
                @Override
                public void onClientError(Context context, Exception e) {
                    ErrorOTPAnalyticsIteractor.onReCaptchaServiceError(context,e);
                }
            }, new RecaptchaCallback() {
                @Override
                public void onSuccessAction(String responseToken) {
                    // The OTP request runs inside the token callback, so it always has a reCAPTCHA
                    // token to send.
                    otpModel.callOTPService(context, userName, responseToken, countryCode, new OTPCallServiceListener() {
                        @Override
                        public void onSucessResponse(String checkParam) {
                            view.hideProgressBar();
                            // Both the token and the check parameter go to the view, which opens
                            // the OTP screen with them.
                            view.getKeychangeOTPActivity(responseToken,checkParam);
                        }

                        @Override
                        public void onErrorResponse(int errorCode) {
                            // For example, a 401 shows the inline user error, while a 500 opens
                            // the server-error screen; progress is hidden afterwards in both
                            // cases.
                            if(errorCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                                view.showErrorUser();
                            else
                                view.callServerErrorActivity();
                            view.hideProgressBar();
                        }

                        @Override
                        public void onBusinessErrorResponse(int errorCode) {
                            // Business errors are mapped to the view exactly like HTTP errors.
                            if(errorCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                                view.showErrorUser();
                            else
                                view.callServerErrorActivity();
                            view.hideProgressBar();
                        }
                    });
                }

                @Override
                public void onFailureAction(Exception e) {
                    view.hideProgressBar();
                    view.callServerErrorActivity();
                    // The failure is tracked after the view has already moved to the error screen.
                    ErrorOTPAnalyticsIteractor.trackUnhandledErrorOTPKCAuthToken(context, e);
                }

                @Override
                public void onEmptyClientFailure(){
                    view.hideProgressBar();
                    view.callServerErrorActivity();
                    // Tracked with the fixed code 998 and an empty detail.
                    ErrorOTPAnalyticsIteractor.trackErrorOTPKCInvalidAuthToken(context, 998, "");
                }
            });

        } else {
            view.callServerErrorActivity();
        }
    }

    @Override
    public void checkEnableButton(Boolean enabled) {
        if (enabled)
            view.enableButton();
        else
            view.disableButton();
    }

    @Override
    public void sendSmsCode(final Context context, final String userName, Boolean emailCheck, final String countryCode) {
        // The trace runs before validation, so rejected names are traced too.
        BaseAnalyticsIteractor.trace(context, userName);
        // An invalid name shows a format error and makes no network call.
        if (isValidUser(userName,emailCheck)) {
            requestSmsCodeServices(context, userName, countryCode);
        } else {
            view.showErrorFormatUser();
        }
    }

    @Override
    public void trackOnClickGeneratePassButton() {
        UserScreenKeychangeAnalyticsIteractor.onClickGeneratePassButton("Enviar código");
    }

    @Override
    public void trackOnClickRecoveryUserButton() {
        UserScreenKeychangeAnalyticsIteractor.onClickGeneratePassButton("Recuperar usuario");
    }

    @Override
    public void trackScreen() {
        UserScreenKeychangeAnalyticsIteractor.generatePassScreen();
    }

    @Override
    public void validateUrl(String recoveryUsername){
        // A null or empty URL hides the recovery button; a non-empty URL leaves its visibility
        // unchanged.
        if(recoveryUsername==null || recoveryUsername.isEmpty()){
            view.hideRecoveryUserButton();
        }
    }
}
