package ar.com.zalvafen.galnorix.view.extras

import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity

/** Nothing to show: the generic error in place of the screen. */
fun WhiteBaseActivity.showEmptyState() = showGenericError()

/** A failed request of the given tracking section: the generic error in place of the screen. */
fun <T> WhiteBaseActivity.showStateError(state: w9.State<T>, section: String) = showGenericError()

/** A service's refusal in a dialog; its button runs onSessionExpiredCallback. */
fun <T> WhiteBaseActivity.showServiceError(state: w9.State<T>, onSessionExpiredCallback: () -> Unit = {}) =
    showErrorDialog(state, onDismiss = onSessionExpiredCallback)
