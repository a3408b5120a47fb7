/*
 * Countdown that limits how long the selfie test may wait before analysis starts: ticks do
 * nothing, and expiry only acts while analysis has not started, logging a security event and
 * completing the capture with the activity's keep-mobile-firm message.
 */
package com.drareza.vuonboardingsdk.selfie;

import android.os.CountDownTimer;

import com.drareza.vuonboardingsdk.utils.LogUtils;

class RetryTimeoutTimer extends CountDownTimer {

  final SelfieActivity activity;

  public RetryTimeoutTimer(SelfieActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Do nothing
  }

  @Override
  public void onFinish() {
    if(!SelfieActivity.isAnalysisStartedFor(activity)) {
      LogUtils.addSecurityEventMessage("El tiempo de espera de la prueba fue superado");
      SelfieActivity.completeCaptureFor(activity, SelfieActivity.keepMobileFirmMessageFor(activity));
    }
  }
}
