/*
 * Same expiry rule as RetryTimeoutTimer: onTick is empty, and onFinish, only when SelfieActivity
 * reports analysis not yet started for this activity, records a security event and completes the
 * capture using that activity's keep-mobile-firm message.
 */
package com.drareza.vuonboardingsdk.selfie;

import android.os.CountDownTimer;

import com.drareza.vuonboardingsdk.utils.LogUtils;

class TimeoutTimer extends CountDownTimer {

  final SelfieActivity activity;

  public TimeoutTimer(SelfieActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    if(!SelfieActivity.isAnalysisStartedFor(activity)) {
      LogUtils.addSecurityEventMessage("El tiempo de espera de la prueba fue superado");
      SelfieActivity.completeCaptureFor(activity, SelfieActivity.keepMobileFirmMessageFor(activity));
    }
  }
}
