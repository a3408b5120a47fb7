/*
 * Validates a line number and, when it is valid, requests an auth token and then an OTP SMS
 * through the injected model, moving the view to the next screen once the SMS request succeeds.
 * The flow and view calls mirror KeychangeLinePresenter; they differ in the "1" argument both
 * service calls carry and in the navigation call, which takes no token. The OTP call is issued
 * only from inside the token success callback, so its tokenCheck is always the one just received.
 */
package ar.com.zalvafen.login.presenters;

import android.content.Context;

import ar.com.zalvafen.login.interfaces.AuthTokenListener;
import ar.com.zalvafen.login.interfaces.LineOTPActivityInterface;
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener;
import ar.com.zalvafen.login.utils.Utilities;
import ar.com.zalvafen.login.utils.Validations;

import org.json.JSONException;
import org.json.JSONObject;

public class LineOTPActivityPresenter implements LineOTPActivityInterface.Presenter {

    public static final String TAG = "LineOTPActivityPresenter";
    public LineOTPActivityInterface.View view;
    public LineOTPActivityInterface.Model model;

    public LineOTPActivityPresenter(LineOTPActivityInterface.View view, LineOTPActivityInterface.Model model) {
        this.view = view;
        this.model = model;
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
     * On a true "isValid" flag the view is updated with the "line" string from the same
     * Validations result before any request is made.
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
        // Without a connection the snackbar is shown directly and no progress bar is opened.
        if (Utilities.isConnectedToInternet(context)) {
            view.showProgressBar();
            model.callAuthTokenService(context, line, new AuthTokenListener() {
                @Override
                public void onSuccessResponse(final String tokenCheck) {
                    model.callOTPService(context, line, tokenCheck, new OTPCallServiceListener() {
                        @Override
                        public void onSucessResponse(String sentTokenCheck) {
                            view.hideProgressBar();
                            // The tokens from both steps are dropped here; the next screen is
                            // opened with no arguments.
                            view.getPassOTPActivity();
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
                    }, "1");
                }

                @Override
                public void onErrorResponse() {
                    // A token failure ends the chain, so no OTP request is sent.
                    view.hideProgressBar();
                    view.showErrorSnackBar();
                }
            }, "1");
        } else {
            view.showErrorSnackBar();
        }
    }
}
