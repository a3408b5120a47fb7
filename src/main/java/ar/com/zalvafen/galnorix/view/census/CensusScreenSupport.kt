package ar.com.zalvafen.galnorix.view.census

import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import header.HeaderInfo
import storage.FlowStorage
import ui.header.ScreenHeader
import w9.DialogErrorState
import w9.State

/** The flows' stored data, as the lighter census screens reach it too. */
internal fun LightBaseActivity.storage() = FlowStorage

/** A state that the screen cannot show: the generic error, which keeps the link the screen was opened for. */
internal fun <T> LightBaseActivity.handleState(@Suppress("UNUSED_PARAMETER") state: State<T>, deeplink: String) =
    loadGenericError(deeplink)

internal fun <T> LightBaseActivity.showErrorScreen(state: State<T>, deeplink: String) = handleState(state, deeplink)

/** The service's error in a dialog (its own message, else the generic one); onExit runs when it is closed. */
internal fun <T> LightBaseActivity.showDialogError(state: State<T>, onExit: () -> Unit) {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setTitle(StringResourceIds.genericErrorTitle)
        .setMessage((state as? DialogErrorState)?.message ?: getString(StringResourceIds.genericErrorDescription))
        .setPositiveButton(android.R.string.ok) { _, _ -> onExit() }
        .setOnCancelListener { onExit() }
        .show()
}

internal fun <T> LightBaseActivity.showErrorDialog(state: State<T>, onExit: () -> Unit) = showDialogError(state, onExit)

/** Closes the screen when what it needs is missing. */
internal fun LightBaseActivity.finishWithError() {
    showGenericError()
    finish()
}

/** The screen's header: its title, the home's name and number, and what the home holds. */
internal fun LightBaseActivity.setHeader(header: HeaderInfo) = setupHeader(
    ScreenHeader.Builder()
        .setScreenName(header.title)
        .setTitle(header.name)
        .setSubTitle(header.phoneLine)
        .apply { header.description?.let { setAdditionalInfo(it) } }
        .build()
)
