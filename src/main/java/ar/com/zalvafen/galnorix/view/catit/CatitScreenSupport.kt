package ar.com.zalvafen.galnorix.view.catit

import app.session.SessionLoaded
import ar.com.zalvafen.galnorix.view.old.ApplicationActivity
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import f6.ValidationSession
import session.UserSession
import storage.FlowStorage
import z6.FailureState

/** Runs the block with the signed-in session each time the screen's session is loaded. */
internal fun ApplicationActivity.withSession(block: (UserSession, app.model.PostLogin) -> Unit) =
    appViewModel.sessionState.observe(this) { state -> if (state is SessionLoaded) block(state.data, state.data.postLogin) }

/** The flows' stored data, as the lighter catit screens reach it too. */
internal fun ApplicationActivity.storage() = FlowStorage

/** The SMS code's session: the signed-in line and the home service whose line changes owner, once one is chosen. */
internal fun ApplicationActivity.validationSession(session: UserSession): ValidationSession? =
    FlowStorage.census().getHomeService()?.let { ValidationSession(session.selectedService.serviceId, it.serviceId) }

/** A call that never completed: the screen offers to try again offline-style. */
internal fun DarkBaseActivity.showFailure(@Suppress("UNUSED_PARAMETER") state: FailureState) = loadOfflineError()

/** Back from a step of the flow: the screen before it. */
internal fun ApplicationActivity.navigateBack() = onBackPressedDispatcher.onBackPressed()
