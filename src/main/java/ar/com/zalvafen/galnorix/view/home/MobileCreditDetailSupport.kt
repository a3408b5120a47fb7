package ar.com.zalvafen.galnorix.view.home

import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import resource.Failure

/** Back to the dashboard, with the screens above it closed. */
fun DarkBaseActivity.popToRoot() = goHome(cleanStack = true)

/** The generic error for a call that stopped before any answer; its button runs the given action. */
fun DarkBaseActivity.showFailure(state: Failure<*>, action: () -> Unit) =
    loadGenericError<Any>(screenNameParam = null, onClick = action)

/** The generic error in place of a screen that can't serve this session; its button closes the screen. */
fun DarkBaseActivity.closeWithError() = loadGenericError<Any>(onClick = { finishFlow() })
