/*
 * View and presenter contract for choosing a new password on the email path. The presenter
 * validates the password and reports each rule through a default, error or success state on the
 * view. The five rules are length, repeat, consecutive, space and contained characters. It also
 * controls the save button, the mismatch message, the progress bar and the result of saving.
 */
package ar.com.zalvafen.login.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface KeychangeEmailPassInterface {

    interface View{
        void disableButton();

        void enableButton();

        void showDefaultConditions();

        void showDefaultConditionLenght();

        void showDefaultConditionRepeat();

        void showDefaultConditionConsecutive();

        void showDefaultConditionSpace();

        void showDefaultConditionContainsCharts();

        void showErrorConditionLenght();

        void showErrorConditionRepeat();

        void showErrorConditionConsecutive();

        void showErrorConditionSpace();

        void showErrorConditionContainsCharts();

        void showSuccessConditionLenght();

        void showSuccessConditionRepeat();

        void showSuccessConditionConsecutive();

        void showSuccessConditionSpace();

        void showSuccessConditionContainsCharts();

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

    interface Presenter{
        /**
         * Compares the two entries to decide between enableButton and disableButton and whether to
         * show the mismatch error.
         */
        void checkEnableButton(String password,String repeatPassword);

        /**
         * Takes the password alone; the line-number variant also takes the line number.
         */
        void validatePassCondition(String password);

        /**
         * The bundle carries the data needed to save. The outcome returns through
         * onSuccesPassSaving or onErrorPassSaving.
         */
        void saveNewPassword(Context ctx, Bundle bundle);

        void trackOnClickSavePass();

        void trackScreen();
    }
}
