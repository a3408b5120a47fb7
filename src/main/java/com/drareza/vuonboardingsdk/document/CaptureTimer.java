/*
 * Runs a countdown that ignores its ticks and, when time runs out, calls focusOnTouch(null) on the
 * owning DocumentActivity so the camera focuses without a user tap.
 */
package com.drareza.vuonboardingsdk.document;

import android.os.CountDownTimer;

class CaptureTimer extends CountDownTimer {
    final DocumentActivity documentActivity;

    public CaptureTimer(DocumentActivity documentActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.documentActivity = documentActivity;
    }

    @Override
    public void onFinish() {
        this.documentActivity.focusOnTouch(null);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
