package ar.com.zalvafen.galnorix.view.home

import android.content.Intent
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.login.view.LoginRoutingActivity
import resource.Failure

/** Back to the dashboard, with the screens above it closed. */
fun DarkBaseActivity.popToRoot() = goHome(cleanStack = true)

/** The generic error for a call that stopped before any answer; its button runs the given action. */
fun DarkBaseActivity.showFailure(state: Failure<*>, action: () -> Unit) =
    loadGenericError<Any>(screenNameParam = null, onClick = action)

/** The generic error in place of a screen that can't serve this session; its button closes the screen. */
fun DarkBaseActivity.closeWithError() = loadGenericError<Any>(onClick = { finishFlow() })

/** Sign-in again, in a new task: for a session that this screen can't serve. */
fun DarkBaseActivity.toLogin() {
    startActivity(Intent(this, LoginRoutingActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
    finish()
}
