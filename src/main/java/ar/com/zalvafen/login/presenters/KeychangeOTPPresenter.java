/*
 * Drives the OTP-entry screen of the key-change flow. It routes the view to an email or
 * line-number screen, keeps the login button in step with form state, and picks the label for the
 * user type. It also re-requests an OTP code: it checks connectivity, shows progress, gets a
 * reCAPTCHA token from the model, then calls the OTP service with that token. On success it hands
 * the token and check parameter to the view. Every failure hides progress and opens the
 * server-error screen. The tracking methods report the screen and button clicks to analytics.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;

import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorOTPAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.keychange.OTPScreenKeychangeAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.KeychangeOTPInterface;
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener;
import ar.com.zalvafen.login.interfaces.RecaptchaCallback;
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface;
import ar.com.zalvafen.login.interfaces.UserOTPActivityInterface;
import ar.com.zalvafen.login.models.UserOTPActivityModel;
import ar.com.zalvafen.login.utils.Utilities;

public class KeychangeOTPPresenter implements KeychangeOTPInterface.Presenter {
    /**
     * Built in the constructor as a UserOTPActivityModel, so callers cannot supply another model;
     * only reCallOtpService uses it.
     */
    UserOTPActivityInterface.Model otpModel;
    KeychangeOTPInterface.View view;
    private static final String TAG = KeychangeOTPPresenter.class.getSimpleName();

    public KeychangeOTPPresenter(final KeychangeOTPInterface.View view) {
        this.view = view;
        this.otpModel = new UserOTPActivityModel();
    }

    @Override
    public void callKeychangePassActivity(boolean isEmail) {
        if(isEmail)
            view.callEmailPassActivity();
        else
            view.callLineNumberPassActivity();
    }

    @Override
    public void checkLoginSmsButtonStatus(Boolean isUsernameFilled, Boolean isPassfilled, Boolean isSmsPassfilled, Boolean isValidEmail, Boolean isValidNumber, Boolean isTermsAccepted) {
        // The button is enabled only when all six flags are true; for example, a filled user name
        // and password with terms not accepted disables it.
        if(isUsernameFilled && isPassfilled && isSmsPassfilled && isValidEmail && isValidNumber && isTermsAccepted)
            view.enableLoginSmsButton();
        else
            view.disableLoginSmsButton();
    }

    @Override
    public void checkUserTypeLabel(boolean isEmail) {
        if(isEmail)
            view.setEmailLabel();
        else
            view.setSmsLabel();
    }

    @Override
    public void reCallOtpService(final Context context, final String userName,final String countryCode) {
        // When offline, the server-error screen opens directly and the progress bar is never
        // shown.
        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar();

            // The client-error callback only reports the exception to analytics and touches no
            // view state; view updates come through the RecaptchaCallback below.
            otpModel.otpRecaptchaAction(new RecaptchaClientErrorInterface() {
                @Override
                public void onClientError(Context context, Exception e) {
                    ErrorOTPAnalyticsIteractor.onReCaptchaServiceError(context,e);
                }
            },new RecaptchaCallback() {
                @Override
                public void onEmptyClientFailure() {
                    view.hideProgressBar();
                    // The error is tracked with the fixed code 998 and an empty detail before the
                    // error screen opens.
                    ErrorOTPAnalyticsIteractor.trackErrorOTPKCRetryInvalidAuthToken(context, 998, "");
                    view.callServerErrorActivity();
                }

                @Override
                public void onFailureAction(Exception e) {
                    view.hideProgressBar();
                    ErrorOTPAnalyticsIteractor.trackUnhandledErrorOTPKCRetryAuthToken(context, e);
                    view.callServerErrorActivity();
                }

                @Override
                public void onSuccessAction(String responseToken) {
                    // The OTP call is nested in the token callback, so it runs only once a
                    // reCAPTCHA token exists, and that same token is later given to the view.
                    otpModel.callOTPService(context, userName, responseToken, countryCode, new OTPCallServiceListener() {
                        @Override
                        public void onSucessResponse(String checkParam) {
                                    view.hideProgressBar();
                                    view.saveTokenCheckParam(responseToken, checkParam);
                        }

                        @Override
                        public void onErrorResponse(int errorCode) {
                                    // Both error kinds are handled the same way, and the error
                                    // code is not inspected, so even a 401 opens the server-error
                                    // screen.
                                    view.callServerErrorActivity();
                                    view.hideProgressBar();
                        }

                        @Override
                        public void onBusinessErrorResponse(int errorCode) {
                                    view.callServerErrorActivity();
                                    view.hideProgressBar();
                        }
                    });
                }
            });
        } else {
            view.callServerErrorActivity();
        }
    }

    @Override
    public void trackOnClickSiguiente() {
        // Both click trackers use the same analytics call and differ only in the button label
        // passed.
        OTPScreenKeychangeAnalyticsIteractor.onClickGeneratePassSendCodeButton("Continuar");
    }

    @Override
    public void trackOnClickSmsResend() {
        OTPScreenKeychangeAnalyticsIteractor.onClickGeneratePassSendCodeButton("Reenviar código");
    }

    @Override
    public void trackScreen() {
        OTPScreenKeychangeAnalyticsIteractor.generatePassScreenCode();
    }
}
