/*
 * Launches the given intent through the activity's otpFanActivityForResult launcher, or throws
 * UninitializedPropertyAccessException if that launcher is absent.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent

fun goToOtpFanBlock(activity: InitApplicationActivity, intent: Intent) {
    (InitApplicationActivity.getOtpFanActivityForResult(activity)
        ?: throw UninitializedPropertyAccessException("lateinit property otpFanActivityForResult has not been initialized"))
        .launch(intent)
}
