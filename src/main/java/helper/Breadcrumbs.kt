package helper

import android.app.Activity
import app.logging.Logger

/**
 * Leaves a breadcrumb in the log when a screen opens, and another when it closes.
 */
fun Activity.attachBreadcrumb() = Logger.log(javaClass.simpleName, "screen opened")

fun Activity.detachBreadcrumb() = Logger.log(javaClass.simpleName, "screen closed")
