/*
 * Shows a modal whose id arrives as an intent extra: once the session is ready, the view model
 * fetches that modal and the composed ModalScreen renders its state. Each action the user picks is
 * dispatched by type through BannerActionHandler, using a LinkManager built from the session, and
 * its label is then reported to the view model.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.modal.ModalRepositoryImpl
import app.recharge.tracking.ModalAnalytics
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.api.model.ModalAction
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import kotlinx.coroutines.launch
import modal.ModalServiceImpl
import recharge2.ModalViewModel
import app.recharge.payment.ModalScreen

class ModalActivity : WhiteBaseActivity() {

    private val vm: ModalViewModel by lazy { createViewModel(this) }

    override val viewModel: ModalViewModel get() = vm

    override fun onSessionSuccess(currentSession: UserSession) {
        // A missing id extra is passed to fetchModal as an empty string and does not stop the
        // screen.
        vm.fetchModal(idModal = intent.getStringExtra(EXTRA_ID_MODAL) ?: "")

        startBaseScreen(
            content = { renderContent(currentSession) },
        )
    }

    @Composable
    private fun renderContent(session: UserSession) {
        ModalScreen(
            deepLinkHandler = { this.handleAction(it) },
            actionHandler = { action ->
                onModalAction(session, action)
            },
            modalState = vm.getModalState()
        )
    }

    private fun onModalAction(session: UserSession, action: ModalAction) {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed; the interaction
        // is reported only after dispatchByType returns, within this coroutine.
        lifecycleScope.launch {
            BannerActionHandler.dispatchByType(
                context = this@ModalActivity,
                linkManager = LinkManager(session.postLogin),
                type = action.type,
                action = action.redirect
            )
            vm.onElementInteraction(action.label)
        }
    }

    companion object {
        private const val EXTRA_ID_MODAL = "ar.com.zalvafen.galnorix.view.recharge.ModalActivity.idModal"

        /**
         * The factory lambda runs only when ViewModelProvider holds no instance for this activity,
         * so a new repository and analytics object are built just in that case.
         */
        private fun createViewModel(activity: ModalActivity): ModalViewModel {
            val viewModel = ViewModelProvider(activity, BaseViewModelFactory {
                ModalViewModel(
                    interactor = ModalAnalytics(),
                    modalModel = ModalRepositoryImpl(modalService = ModalServiceImpl())
                )
            }).get(ModalViewModel::class.java)
            return viewModel
        }

        fun createIntent(context: Context, idModal: String): Intent {
            return Intent(context, ModalActivity::class.java).apply {
                putExtra(EXTRA_ID_MODAL, idModal)
            }
        }
    }
}
