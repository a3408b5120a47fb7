/*
 * Countdown that fails the selfie capture for inactivity: ticks do nothing, and on finish it calls
 * failCapture with reason MAX_INACTIVITY_DETECTED unless results are already being shown for the
 * activity.
 */
package com.drareza.vuonboardingsdk.selfie;

import android.os.CountDownTimer;

class InactivityTimer extends CountDownTimer {
  final SelfieActivity activity;

  public InactivityTimer(SelfieActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long l) {

  }

  @Override
  public void onFinish() {
    if(!SelfieActivity.isShowingResultsFor(activity)) {
      activity.failCapture("Fin incorrecto: Se supero el tiempo maximo de inactividad", "MAX_INACTIVITY_DETECTED", 8);
    }
  }
}
