package ar.com.zalvafen.login.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import ar.com.zalvafen.login.AppResources;

import java.util.concurrent.TimeUnit;

public abstract class Countdown {

    /**
     * Format for the remaining time as {@code mm:ss}.
     */
    private static final String FORMAT = "%02d:%02d";

    /**
     * Function to start animation code resent button countdown measured in milliseconds
     *
     * @param incomingButton      Button
     * @param waitTime            int
     * @param incomingLoginButton Button
     * @param recoveryMethod      String
     */
    public static void startAnimationCountdown(final Button incomingButton, final int waitTime, final Button incomingLoginButton, final String recoveryMethod) {
        long waitTimeInMillis = waitTime;
        long waitTimeInFuture = TimeUnit.SECONDS.toMillis(waitTimeInMillis);
        new CountDownTimer(waitTimeInFuture, 1000) {

            /*
                Concatenate text due to the rest of the period of time and the variable with text for animation
             */
            final String defaultButtonLabel =
                    incomingButton
                            .getResources()
                            .getString(
                                    AppResources.string.resend_sms_countdown_label,
                                    recoveryMethod
                            )
                            .concat(" ");

            /**
             * Callback fired on regular interval.
             * @param timeUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick(final long timeUntilFinished) {
                incomingButton.setText(
                        new StringBuilder(defaultButtonLabel).append(
                                String
                                        .format(
                                                FORMAT,
                                                TimeUnit.MILLISECONDS.toMinutes(timeUntilFinished),
                                                TimeUnit.MILLISECONDS.toSeconds(timeUntilFinished)
                                                        - TimeUnit
                                                        .MINUTES
                                                        .toSeconds(
                                                                TimeUnit
                                                                        .MILLISECONDS
                                                                        .toMinutes(timeUntilFinished)
                                                        )
                                        )
                        )
                );
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                incomingButton.setEnabled(true);
                incomingLoginButton.setEnabled(false);
                incomingButton.setText(AppResources.string.resend_sms_label);
            }
        }.start();
    }

}
