/*
 * Contract for the soft login flow. tryLogin starts the ForgeRock journey and, depending on the
 * result, leads to the user OTP screen or to the password OTP screen with a node. otpReceived
 * sends a received code. destroy releases what the model holds. Failures end in the corner-case or
 * server-error screen, or in a result display with a failure code.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

import org.forgerock.android.auth.Node;

public interface SoftLoginActivityInterface {

    interface View {
        void callCornerCaseActivity();

        void showResult(int failLogin);

        void callServerErrorActivity();

        void goUserOTP();

        void goPassOTP(Node node);

    }

    interface Presenter{
        void tryLogin(Context ctx);

        void otpReceived(Context ctx, String otpCode);

        void destroy();
    }

    interface Model{
        void otpReceived(Context ctx, String otpCode, SoftLoginCallbackOtpReceivedInterface listener);

        /**
         * Recaptcha client errors go to errorListener. Navigation and other errors go to the
         * listener.
         */
        void tryLogin(Context ctx, RecaptchaClientErrorInterface errorListener, SoftLoginCallbackInterface listener);

        void loginRecaptchaAction(RecaptchaClientErrorInterface errorListener, RecaptchaCallback callback);

        /**
         * Called from the presenter's destroy so the model can let go of resources it holds.
         */
        void destroy();
    }
}
