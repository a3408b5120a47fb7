package ar.com.zalvafen.galnorix.view.recharge.autopay

import app.recharge.analytics.ScheduledRechargeWithPackScreen
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import autopay.viewmodel.PackAutoPayInteractorViewModel
import app.model.MobileService
import app.pririmex.PririmexWrapper
import res.R
import session.UserSession
import app.ui.recharge.SuccessAutopaySingletons
import app.viewmodel.BaseViewModelFactory2

/**
 * Success screen shown after a scheduled recharge with a pack. It has no back button, and closing
 * it opens a Pririmex survey and finishes the activity.
 */
class SuccessAutopayActivity : WhiteBaseActivity() {

    override val viewModel: PackAutoPayInteractorViewModel by lazy(::createViewModel)

    /**
     * ViewModelProvider keeps one instance for the activity across configuration changes.
     * createModel runs only when none exists yet.
     */
    private fun createViewModel(): PackAutoPayInteractorViewModel =
        ViewModelProvider(this, BaseViewModelFactory2(::createModel)).get(
            PackAutoPayInteractorViewModel::class.java
        )

    private fun createModel() = PackAutoPayInteractorViewModel(
        ScheduledRechargeWithPackScreen(getString(R.string.autopay_header_title))
    )

    override fun onSessionSuccess(currentSession: UserSession) {

        viewModel.trackScreen()

        startBaseScreen(
            showBackButton = false,
            onCloseClick = { openAfterSuccess(currentSession) },
            content = SuccessAutopaySingletons.autoPayContent,
        )
    }

    private fun openAfterSuccess(currentSession: UserSession) {
        viewModel.trackUiInteraction(getString(R.string.analytics_cta_close))
        // The market is null when the session service is not a MobileService, and that null is
        // passed on to the survey.
        val pririmex = PririmexWrapper(
            (currentSession.serviceInfo as? MobileService)?.market,
            screen = "recarga_con_tarjeta",
        )

        // Home opens the survey the wrapper describes; this screen closes behind it.
        goHome(pririmexWrapper = pririmex)
        finish()
    }

    companion object
}
