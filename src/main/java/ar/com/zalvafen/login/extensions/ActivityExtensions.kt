/*
 * Screen transitions for the sign-in activities, each a single overridePendingTransition with
 * platform animations. Named top-level wrappers let Java call them with the activity as an
 * argument.
 */
package ar.com.zalvafen.login.extensions

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

/**
 * Like any overridePendingTransition, it must be called right after startActivity or finish to
 * apply to that change.
 */
fun Activity.activityEnterTransition() {
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
}

fun Activity.activityExitTransition() {
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right)
}

@JvmName("exitTransitionOf")
fun activityExitTransition(activity: Activity) = activity.activityExitTransition()

@JvmName("enterTransitionOf")
fun activityEnterTransition(activity: Activity) = activity.activityEnterTransition()

@JvmName("closableExitTransitionOf")
fun closableActivityExitTransition(activity: Activity) = activity.closableActivityExitTransition()

/** The exit of a screen closed from its close action rather than going back. */
fun Activity.closableActivityExitTransition() {
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

/**
 * The Parcelable type selects putExtra's Parcelable overload, even when value is null.
 */
fun Intent.putParcelableExtra(name: String, value: Parcelable?): Intent = putExtra(name, value)
