/*
 * View, presenter and model contracts for saving a new password in the keychange flow. The
 * presenter checks the password against its confirmation and drives the view's default, success
 * and error indicators for length, pin, repeated and consecutive characters, plus the button
 * state. Saving goes through the model, and the view shows progress and then the saving outcome.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;
import android.os.Bundle;

/**
 * Keychange Phone Number Password Interface for MVP
 */
public interface KeychangePassInterface {
    interface View {
        void showProgressBar();
        void hideProgressBar();
        void onSuccesPassSaving();
        void onErrorPassSaving();
        void showDefaultConditions();
        void showDefaultConsecutiveCondition();
        void showDefaultRepeatCondition();
        void showDefaultPinCondition();
        void showDefaultLenghtCondition();
        void showSuccesLenghtCondition();
        void showErrorLenghtCondition();
        void showErrorPinCondition();
        void showErrorConsecutiveCondition();
        void showErrorRepeatCondition();
        void showSuccessPinCondition();
        void showSuccessRepeatCondition();
        void showSuccessConsecutiveCondition();
        void showPasswordError();
        void showPasswordSuccess();
        void enableButton();
        void disableButton();
        void showErrorSnackBar();
    }

    interface Presenter {
        void saveNewPassword(Context context, Bundle newMsisdnInfo);
        void validatePassCondition(String password, String confirmPassword);
    }

    interface Model {
        /**
         * The outcome comes back through serviceCallback rather than a return value, using the
         * same Bundle the presenter received.
         */
        void savePassService(Context context,Bundle newMsisdnInfo, KeychangeServiceListener serviceCallback);
    }
}
