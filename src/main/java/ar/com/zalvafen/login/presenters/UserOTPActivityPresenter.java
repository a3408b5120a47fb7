/*
 * Drives the user-name screen of the passwordless login. sendSmsCode validates the name with an
 * email check that depends on the country, then asks the injected model to request an OTP through
 * ForgeRock. The resulting Node is passed to the view for the next screen. A 401
 * AuthenticationException shows an inline message, either for a low reCAPTCHA score or a
 * per-country server message. Other exceptions and reCAPTCHA failures open the server-error
 * screen. Tracking methods and recovery-button visibility complete the presenter.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;
import ar.com.zalvafen.login.analytics.iteractors.otp.UserScreenOtpAnalyticsIteractor;
import ar.com.zalvafen.login.interfaces.ForgeRockCallOTPInterface;
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface;
import ar.com.zalvafen.login.interfaces.UserOTPActivityInterface;
import ar.com.zalvafen.login.models.TelecomCountries;
import ar.com.zalvafen.login.utils.Utilities;
import ar.com.zalvafen.login.utils.Validations;

import java.net.HttpURLConnection;
import java.util.Objects;

import org.forgerock.android.auth.exception.ApiException;
import org.forgerock.android.auth.exception.AuthenticationException;
import org.forgerock.android.auth.Node;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOTPActivityPresenter implements UserOTPActivityInterface.Presenter {
    /**
     * The JSON key both validation overloads read for the validity flag.
     */
    private static final String IS_VALID_USER = "isValid";
    UserOTPActivityInterface.Model model;
    UserOTPActivityInterface.View view;
    private static final String TAG = UserOTPActivityPresenter.class.getSimpleName();

    /**
     * Unlike the key-change presenters, the model is injected, so the caller decides its
     * implementation.
     */
    public UserOTPActivityPresenter(UserOTPActivityInterface.View view, UserOTPActivityInterface.Model model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Validates the user name without email check and, when it is valid, passes it to the view.
     */
    private Boolean isValidUser(String userName) {
        Boolean isValid = null;
        StringBuilder logMessage = new StringBuilder().append("Calling validation userName: ").append(userName);

        // The email check is always passed as Boolean.FALSE here, whatever the country.
        JSONObject isUserValid = Validations.isUserValid(userName, Boolean.FALSE);

        try {
            isValid = isUserValid.getBoolean(IS_VALID_USER);
            if (isValid) {
                String validUserName = isUserValid.getString("user");
                boolean isEmail = isUserValid.getBoolean("isUserEmail");
                view.setUserName(validUserName, isEmail);
            }

        } catch (JSONException jsonExeception) {
        }
        return isValid;
    }

    /**
     * Validates the user name with the given email check and, when it is valid, passes it to the view.
     */
    private Boolean isValidUser(String userName, Boolean emailCheck) {
        Boolean isValid = null;
        StringBuilder logMessage = new StringBuilder().append("Calling validation userName: ").append(userName);

        // The caller's flag is passed through; sendSmsCode sets it to true only for URUGUAY.
        JSONObject isUserValid = Validations.isUserValid(userName, emailCheck);

        try {
            isValid = isUserValid.getBoolean(IS_VALID_USER);
            if (isValid) {
                String validUserName = isUserValid.getString("user");
                boolean isEmail = isUserValid.getBoolean("isUserEmail");
                view.setUserName(validUserName, isEmail);
            }

        } catch (JSONException jsonExeception) {
        }
        return isValid;
    }

    /**
     * Requests the OTP code through ForgeRock.
     */
    private void requestSmsCodeServices(final Context context, final String userName, final TelecomCountries selectedCountry) {
        // The trace runs after validation but before the connectivity check, so offline attempts
        // are traced as well.
        BaseAnalyticsIteractor.trace(context, userName);
        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar();

            // Only the user name goes to the model; the country is used only to choose error
            // messages in the callback.
            model.callOTPWithForgeRock(context, userName, new RecaptchaClientErrorInterface() {
                @Override
                public void onClientError(Context context, Exception e) {
                    UserScreenOtpAnalyticsIteractor.onReCaptchaServiceError(context, e);
                }
            }, new ForgeRockCallOTPInterface() {
                @Override
                public void onSuccess(Node authResult) {
                    view.hideProgressBar();
                    view.getPassOTPActivity(authResult);
                }

                @Override
                public void onError(Exception e) {
                    try {
                        // Any exception that is not an AuthenticationException makes this cast
                        // throw, and the catch below turns it into the server-error screen.
                        ApiException authException = (AuthenticationException) e;
                        int errorCode = authException.getStatusCode();

                        // Only status 401 leads to a message; for other statuses the handler only
                        // reaches the progress-bar step after the try.
                        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            // The exception message is parsed for a low-score marker, and that
                            // case is also reported to analytics.
                            if (hasLowScoreError(UserOTPActivityPresenter.this, authException)) {
                                view.showErrorUser(AppResources.string.error_low_recaptcha_score_text);
                                UserScreenOtpAnalyticsIteractor.onErrorRecaptchaValidation(e, context);
                            }else{
                                // Only URUGUAY and ARGENTINA have a message; for any other country
                                // nothing is shown.
                                switch (selectedCountry){
                                    case URUGUAY:
                                        view.showErrorUser(AppResources.string.user_server_error_uy_label);
                                        break;
                                    case ARGENTINA:
                                        view.showErrorUser(AppResources.string.user_server_error_label);
                                        break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Also catches the NullPointerException from a null exception message in
                        // isLowScoreError.
                        view.callServerErrorActivity();
                    }
                    // Progress is hidden after the try and catch, so every outcome of onError ends
                    // with the bar hidden.
                    view.hideProgressBar();
                }

                @Override
                public void onErrorEmptyRecaptchaClient() {
                    // These two failures hide the progress bar and open the error screen.
                    view.hideProgressBar();
                    view.callServerErrorActivity();
                }

                @Override
                public void onErrorRecaptchaAction(Exception e) {
                    view.hideProgressBar();
                    view.callServerErrorActivity();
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
    public void sendSmsCode(final Context context, final String userName, final TelecomCountries selectedCountry) {

        // For example, URUGUAY validates with the email check set to true, and ARGENTINA with it
        // set to false.
        Boolean emailRequired = (selectedCountry == TelecomCountries.URUGUAY);
        if (isValidUser(userName, emailRequired)) {
            requestSmsCodeServices(context, userName, selectedCountry);
        } else {
            view.showErrorFormatUser();
        }
    }

    @Override
    public void trackOnClickRecoveryUserButton() {
        UserScreenOtpAnalyticsIteractor.onClickSendSmsButton("Recuperar usuario");
    }

    @Override
    public void trackOnClickSendSmsButton() {
        UserScreenOtpAnalyticsIteractor.onClickSendSmsButton("Enviar código");
    }

    @Override
    public void trackUserNameSmsScreen() {

        UserScreenOtpAnalyticsIteractor.userNameSmsScreen();
    }

    @Override
    public void validateUrl(String recoveryUsername) {
        // A null or empty URL hides the recovery button; a non-empty URL leaves it unchanged.
        if (recoveryUsername == null || recoveryUsername.isEmpty()) {
            view.hideRecoveryUserButton();
        }
    }

    /**
     * This static entry point takes the presenter explicitly; the anonymous callback passes
     * UserOTPActivityPresenter.this.
     */
    public static boolean hasLowScoreError(UserOTPActivityPresenter presenter, Exception e) {
        return presenter.isLowScoreError(e);
    }

    // A low reCAPTCHA score is reported as "002" in the third comma-separated part of the message
    private boolean isLowScoreError(Exception e) {
        // For example, "a,b,x002" splits into three parts and gives true, "a,b" gives false, and
        // "a,b,c,002" has four parts and gives false; a null message throws.
        String[] split = Objects.requireNonNull(e.getMessage()).split(",");
        if (split.length == 3) {
            return split[2].contains("002");
        } else {
            return false;
        }
    }

}
