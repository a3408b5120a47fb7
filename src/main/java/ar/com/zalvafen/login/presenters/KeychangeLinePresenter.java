/*
 * Checks a line number typed by the user and, when it passes, asks for an auth token and then an
 * OTP SMS, steering the view through progress, error and navigation calls. sendSmsCode runs
 * isValidLine, which also writes the value Validations returns back into the view.
 * requestSmsCodeServices then chains the two model calls, so the OTP request starts only from
 * inside the token callback. The presenter builds its own LineOTPActivityModel instead of
 * receiving one.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;

import ar.com.zalvafen.login.interfaces.AuthTokenListener;
import ar.com.zalvafen.login.interfaces.LineKeychangeInterface;
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener;
import ar.com.zalvafen.login.models.LineOTPActivityModel;
import ar.com.zalvafen.login.utils.Utilities;
import ar.com.zalvafen.login.utils.Validations;

import org.json.JSONException;
import org.json.JSONObject;

public class KeychangeLinePresenter implements LineKeychangeInterface.Presenter {

    public static final String TAG = "KeychangeLinePresenter";
    public LineKeychangeInterface.View view;
    public LineOTPActivityModel otpModel;

    public KeychangeLinePresenter(LineKeychangeInterface.View view) {
        this.view = view;
        otpModel = new LineOTPActivityModel();
    }

    @Override
    public void checkEnableButton(Boolean word) {
        if (word) {
            view.enableButton();
        } else {
            view.disableButton();
        }
    }

    @Override
    public void sendSmsCode(final Context context, final String line) {
        if (isValidLine(line)) {
            requestSmsCodeServices(context, line);
        } else {
            view.showErrorLine();
        }
    }

    /**
     * Reads the "isValid" flag from the JSON that Validations.isLineValid returns; when it is
     * true, the "line" value of the same result is written to the view before any request starts.
     */
    private Boolean isValidLine(String line) {
        String msgLog = "Calling validation line: " + line;

        JSONObject lineValid;
        Boolean isValid = null;
        lineValid = Validations.isLineValid(line);

        try {
            isValid = lineValid.getBoolean("isValid");
            if (isValid) {
                String newLine = lineValid.getString("line");
                view.setLineNumber(newLine);
            }
        } catch (JSONException e) {
        }
        return isValid;
    }

    private void requestSmsCodeServices(final Context context, final String line) {
        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar();
            // Both calls in this chain pass "2" as their last argument, where
            // LineOTPActivityPresenter passes "1"; every failure path hides the progress bar
            // before showing the snackbar.
            otpModel.callAuthTokenService(context, line, new AuthTokenListener() {
                @Override
                public void onSuccessResponse(final String tokenCheck) {
                    otpModel.callOTPService(context, line, tokenCheck, new OTPCallServiceListener() {
                        @Override
                        public void onSucessResponse(String sentTokenCheck) {
                            view.hideProgressBar();
                            // Navigation receives tokenCheck from the auth step, not the
                            // sentTokenCheck the OTP step returns.
                            view.getKeychangeOTPActivity(tokenCheck);
                        }

                        @Override
                        public void onErrorResponse(int errorCode) {
                            view.hideProgressBar();
                            view.showErrorSnackBar();
                        }

                        @Override
                        public void onBusinessErrorResponse(int businessErrorCode) {
                            view.hideProgressBar();
                            view.showErrorSnackBar();
                        }
                    }, "2");
                }

                @Override
                public void onErrorResponse() {
                    view.hideProgressBar();
                    view.showErrorSnackBar();
                }
            }, "2");
        } else {
            // Offline, no request is made and the progress bar was never shown, so only the
            // snackbar is needed.
            view.showErrorSnackBar();
        }
    }
}
