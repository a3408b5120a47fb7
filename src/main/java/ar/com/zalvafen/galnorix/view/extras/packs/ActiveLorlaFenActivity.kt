/*
 * Shows the user's active monthly packs, but only for a ServiceSession; any other session is sent
 * back. Once the session arrives, the view model loads the packs, the screen is composed from its
 * uiState, and the screen view is tracked. Taps on the screen come back as ActiveLorlaFenAction
 * values, which this activity routes to navigation, error content, messages, toasts, a deep link
 * or the delete flow. The delete flow runs through an activity result launcher, and a
 * RESULT_FIRST_USER answer closes this activity too.
 */
package ar.com.zalvafen.galnorix.view.extras.packs

import session.SessionState
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.ActiveLorlaFen
import ar.com.zalvafen.galnorix.api.model.Type
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import components.GoHomeButton
import common.ServiceErrorState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import data.GatewayWrapper
import deeplinks.DeepLinkUrls
import gateway.Gateway
import kotlinx.coroutines.launch
import navigation.DeepLinkHandler
import navigation.DeepLinkNavigator
import app.res.StringResourceIds as Strings
import service.ServiceSession
import service.SessionData
import tracking.ActiveLorlaFenScreenName
import ui.ActiveLorlaFenAction
import ui.ActiveLorlaFenScreen
import viewmodel.ActiveMonthlyPacksViewModel

class ActiveLorlaFenActivity : LightBaseActivity() {

    /**
     * Obtained through ViewModelProvider, so the factory lambda only runs when no instance is held
     * yet for this activity, and that one instance survives configuration changes.
     */
    override val viewModel: ActiveMonthlyPacksViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            ActiveMonthlyPacksViewModel(
                GatewayWrapper(
                    Gateway(),
                ),
                ActiveLorlaFenScreenName(getString(Strings.activeLorlaFenTitle))
            )
        }).get(ActiveMonthlyPacksViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // The session reaches the view model before the type check, so it is set even on the
        // goBack path.
        viewModel.setSession(currentSession.session)

        if (currentSession.session is ServiceSession) {
            init(currentSession)
        } else {
            goBack()
        }
    }

    /**
     * Packs start loading before the content is composed, so the screen observes uiState from the
     * first frame; tracking runs once the content is set.
     */
    private fun init(session: SessionState) {
        viewModel.loadPacks()

        setLightContent(
            title = getString(Strings.activeLorlaFenTitle),
            sessionState = session
        ) {
                ActiveLorlaFenScreen(
                    state = viewModel.uiState,
                    error = { showError(it) },
                    didTap = { action -> contractedLorlaFenActions(action, session.sessionData) }
                )
        }

        viewModel.trackScreen()
    }

    /**
     * The session may be null and is only used to build the DeepLinkHandler.
     */
    private fun contractedLorlaFenActions(action: ActiveLorlaFenAction, session: SessionData?) {
        when (action) {
            is ActiveLorlaFenAction.Navigate -> {
                navigateToLorlaFen()
            }
            is ActiveLorlaFenAction.ShowPacks -> {
                // The state carried by the action replaces the whole content with the error
                // layout.
                handleError(action.state)
            }
            is ActiveLorlaFenAction.ShowError -> {
                viewModel.showMessage(getString(action.messageRes))
                // A message is shown first, then the delete confirmation opens with the pack id
                // and end date from the action.
                this.launchDeleteDialog(action.packId, action.endDate)
            }
            is ActiveLorlaFenAction.Toast -> {
                viewModel.showToast(action.message)
            }
            is ActiveLorlaFenAction.DeepLink -> {
                // The navigation is started in lifecycleScope, so it is tied to this activity's
                // lifecycle.
                lifecycleScope.launch {
                    DeepLinkNavigator.navigate(
                        context = this@ActiveLorlaFenActivity,
                        type = Type.DEEP_LINK,
                        urlText = DeepLinkUrls.get(this@ActiveLorlaFenActivity, "recarga-tc"),
                        deepLinkHandler = DeepLinkHandler(session)
                    )
                }
            }
        }
    }

    private fun handleError(error: ServiceErrorState<ActiveLorlaFen>) {
        // This replaces the content that init set, and no title or session is passed this time.
        setLightContent {
            // The first slot is composed when the state is not an error, the second one offers a way back home
            checkErrorResponse(
                error,
                { navigateToLorlaFen() },
                { GoHomeButton { restartApp() } }
            )
        }
    }

    /**
     * Registered as a property initializer, which keeps the registration ahead of the activity
     * being started, as the result API requires.
     */
    private val deleteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The delete flow reports a removed pack with RESULT_FIRST_USER
        if (result.resultCode == RESULT_FIRST_USER) {
            finish()
        }
    }

    private fun launchDeleteDialog(packId: String, endDate: String) {
        val intent = DeleteActiveMonthlyPackActivity.createIntent(this, packId, endDate)
        deleteLauncher.launch(intent)
    }

    private fun navigateToLorlaFen() {
        val intent = LorlaFenActivity.createIntent(this)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back does not return to the active
        // list.
        finish()
    }

    companion object {
        /**
         * No extras are needed, since the packs are loaded from the session.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ActiveLorlaFenActivity::class.java)
        }

    }
}
