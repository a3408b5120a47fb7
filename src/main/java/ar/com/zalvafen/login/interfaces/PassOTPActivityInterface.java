/*
 * Contract for the screen where the OTP code is entered. The ForgeRock node from the earlier step
 * is passed to the model to resend the code or to authenticate with it. The presenter maps those
 * results to the view's code errors, result display and corner-case or server-error screens. It
 * also chooses the email or SMS label and sets the login button from six flags.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;

import org.forgerock.android.auth.Node;

public interface PassOTPActivityInterface {

    interface Model{
        /**
         * Resend needs the current node, so the journey continues from the same step.
         */
        void resendOTP(Context ctx,  Node node, ForgeRockCallOTPInterface listener);

        /**
         * A failure callback includes the node, so the user can try again on that step.
         */
        void authenticateOTPWithForgeRock(String passOTP, Context ctx, Node node, ForgeRockLoginOTPInterface listener);
    }

    interface View{

        void showProgressBar();

        void hideProgressBar();

        void enableLoginSmsButton();

        void disableLoginSmsButton();

        void showResult(int failLogin);

        void showInvalidCodeError();

        void showExpiredCodeError();

        void hideCodeError();

        void callServerErrorActivity();

        void callCornerCaseActivity();

        void setEmailLabel();

        void setSmsLabel();
    }

    interface Presenter{

        void checkUserTypeLabel(boolean isEmail);

        /**
         * Same six flags as the password-change OTP screen, but primitive, so null is not
         * possible.
         */
        void checkLoginSmsButtonStatus(boolean change, boolean change1, boolean enableLoginSmsButton, boolean change2, boolean change3, boolean b);

        void trackOnClickSmsLogin();

        void trackOnClickSmsResend();

        void trackScreen();

        void reCallOtpService(Context ctx, Node node);

        /**
         * Sends the entered code along with the node it answers.
         */
        void callLoginService(String passOTP, Context ctx, Node node);
    }


}
