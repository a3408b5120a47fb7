/*
 * View, presenter and model contract for setting a new password on the line-number path. It uses
 * four rules: pin, length, repeat and consecutive. Each rule has default, success and error
 * states. The presenter drives the save button and the mismatch and conditions messages. It hands
 * saving to the model, which reports back through KeychangeServiceListener.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface KeychangeLineNumberPassInterface {

    interface View {
        void disableButton();

        void enableButton();

        void showDefaultConditions();

        void showDefaultPinCondition();

        void showDefaultLenghtCondition();

        void showDefaultRepeatCondition();

        void showDefaultConsecutiveCondition();

        void showSuccessPinCondition();

        void showErrorPinCondition();

        void showSuccesLenghtCondition();

        void showErrorLenghtCondition();

        void showSuccessRepeatCondition();

        void showErrorRepeatCondition();

        void showSuccessConsecutiveCondition();

        void showErrorConsecutiveCondition();

        void callServerErrorActivity();

        void showErrorPassMatch();

        void hideErrorPassMatch();

        void showProgressBar();

        void hideProgressBar();

        void showErrorPassConditions();

        void hideErrorPassConditions();

        void onSuccesPassSaving();

        void onErrorPassSaving();
    }

    interface Presenter {
        void checkEnableButton(String password, String repeatPassword);

        /**
         * The line number is passed so the rules can check the password against it.
         */
        void validatePassCondition(String password, String lineNumber);

        /**
         * Shows progress and forwards the bundle to the model's savePassService. The result then
         * maps to onSuccesPassSaving, onErrorPassSaving or callServerErrorActivity.
         */
        void saveNewPassword(Context ctx, Bundle bundle);

        void trackOnClickSavePass();

        void trackScreen();
    }

    interface Model {
        /**
         * Asynchronous; the result comes back only through the listener.
         */
        void savePassService(Context ctx, Bundle bundle, KeychangeServiceListener listener);
    }
}
