/*
 * Runs the Compose activation screen for a duplicate benefit. onSessionSuccess reads the offer id
 * extra. With an id, it starts the view model with the service id, offer id and service type name,
 * loads it, and renders DuplicateBenefitScreen from the view model's state. Without one, it logs
 * and shows the session error. Screen actions flow back through handleScreenAction into the view
 * model or into navigation to the terms or main screens.
 */
package ar.com.zalvafen.galnorix.view.extras.benefits

import res.StringResources
import duplicate.DuplicateBenefitScreen
import duplicate.ScreenAction
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import app.pririmex.PririmexWrapper as TrackingInfo
import viewmodels.DuplicateBenefitViewModel
import navigation.MainScreenTarget
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ApiClientFactory
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as BenefitRepository
import ar.com.zalvafen.galnorix.analytics.tracking.purchase.PurchaseTitle as DuplicateBenefitTitle
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession
import logging.Logger

/**
 * Pantalla de activacion de DUPLICATE_BENEFIT en Compose.
 */
class ActivateDuplicateBenefitActivity : WhiteBaseActivity() {

    /**
     * Overrides the base activity's view model. It is resolved on first use through a
     * ViewModelProvider scoped to this activity.
     */
    override val viewModel: DuplicateBenefitViewModel by lazy {
        createViewModel(this)
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val offerId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.benefits.ActivateDuplicateBenefitActivity.offerId")
        if (offerId != null) {
            // start runs before load so that load has the line number, offer id and session to
            // work with.
            viewModel.start(
                lineNumber = currentSession.service.serviceId,
                offerId = offerId,
                session = currentSession.service.type.name
            )
            viewModel.load()
            // The screen's back action goes to finishToMain rather than simply closing.
            setUpContent(onBackClick = ::finishToMain) {
                DuplicateBenefitScreen(
                    state = viewModel.screenState,
                    onUiEvent = ::handleAction,
                    onScreenAction = ::handleScreenAction
                )
            }
        } else {
            Logger.log(ActivateDuplicateBenefitActivity::class.simpleName, "Extra ID is missing")
            showSessionError()
        }
    }

    /**
     * The view model is told the flow has finished before going home.
     */
    private fun finishToMain() {
        viewModel.finishFlow()
        goHome()
    }

    fun handleScreenAction(screenAction: ScreenAction) {
        when (screenAction) {
            is ScreenAction.Submit -> {
                // Submit only shows the loader and stores the transaction id and benefit in the
                // view model.
                viewModel.showLoader()
                viewModel.setTransactionId(screenAction.transactionId)
                viewModel.setBenefit(screenAction.benefit)
            }

            is ScreenAction.Terms -> {
                // The terms opening is reported to the view model before the terms screen starts
                // for the benefit's id and type.
                viewModel.onTermsOpened()
                startActivity(
                    TermsAndConditionsWhiteActivity.buildIntent(
                        this,
                        screenAction.benefit.id,
                        screenAction.benefit.type,
                        screenAction.benefit.type
                    )
                )
            }

            is ScreenAction.Success -> {
                showSuccess(screenAction.transactionId, screenAction.benefit)
            }
        }
    }

    fun showSuccess(transactionId: String, benefit: ExtraBenefit) {
        viewModel.saveBenefit(transactionId, benefit)
        // The transaction id and a fixed interaction label travel to the main screen with the
        // success target.
        val tracking = TrackingInfo(
            transactionId = transactionId,
            uiInteraction = "generic_transactional"
        )
        startActivity(
            MainActivity.buildIntent(
                this,
                true,
                MainScreenTarget.DUPLICATE_BENEFIT_SUCCESS,
                true,
                tracking
            )
        )
    }


    private fun createViewModel(activity: ActivateDuplicateBenefitActivity): DuplicateBenefitViewModel =
        ViewModelProvider(
            activity,
            ViewModelFactory {
                // This block builds a new service, repository and title each time it runs.
                val apiClientFactory = ApiClientFactory()
                val repository = BenefitRepository(apiClientFactory)
                val title = DuplicateBenefitTitle(activity.getString(StringResources.duplicateBenefitTitle))
                DuplicateBenefitViewModel(repository, title)
            }
        )[DuplicateBenefitViewModel::class.java]

    companion object {
        /**
         * The extra key matches the one onSessionSuccess reads. Without it, that method logs and
         * shows the session error.
         */
        fun createIntent(context: Context, offerId: String): Intent =
            Intent(context, ActivateDuplicateBenefitActivity::class.java)
                .putExtra("ar.com.zalvafen.galnorix.view.extras.benefits.ActivateDuplicateBenefitActivity.offerId", offerId)
    }
}
