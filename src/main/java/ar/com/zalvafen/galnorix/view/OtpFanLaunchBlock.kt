/*
 * Launches the intent through the activity's otpFanActivityForResult launcher.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent

internal fun OtpFanLaunchBlock(it: LoginRoutingActivity, intent: Intent) = it.otpFanActivityForResult.launch(intent)
