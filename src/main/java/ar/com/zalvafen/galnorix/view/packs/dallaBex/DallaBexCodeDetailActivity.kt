/*
 * Shows the generated code for an offer, with the same setup as the benefit activity: a lazily
 * created view model, an offer id from an intent extra, and a data fetch and Compose screen
 * started once a session is available. Screen callbacks go to handleAction and handleEvent.
 * handleEvent tracks analytics, shares the code through the system share chooser, and passes
 * business errors to handleError. There, error 2101 reopens the benefit activity with the view
 * model's benefitId and closes this one. Every other code shows a code-detail error event.
 */
package ar.com.zalvafen.galnorix.view.packs.dallaBex

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker as AnalyticsInteractor
import app.dallabex.DallaBexService
import app.dallabex.benefit.DallaBexAction
import app.dallabex.benefit.DallaBexCodeDetailStartScreen
import app.offline.ScreenEvent
import app.res.StringResourceIds
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory
import app.viewmodel.BusinessErrorResponse
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import dallabex.viewmodel.DallaBexCodeDetailViewModel

public class DallaBexCodeDetailActivity : WhiteBaseActivity() {

    /**
     * Built on first access; the factory passed to ViewModelProvider runs only when no view model
     * is stored for this activity.
     */
    override val viewModel: DallaBexCodeDetailViewModel by lazy {
        provideViewModel(this)
    }

    public companion object IntentFactory {

        /**
         * This key is built from this class's name, so it differs from the benefit activity's key;
         * createIntent and onSessionSuccess here share it.
         */
        private val OFFER_ID_EXTRA = DallaBexCodeDetailActivity::class.qualifiedName + ".offerId"

        @Composable
        private fun renderContent(activity: DallaBexCodeDetailActivity)
                = DallaBexCodeDetailStartScreen(responseState = activity.viewModel.uiState,
                                                    whiteBaseScreenActions = activity::handleAction,
                                                    dallaBexCodeScreenActions = activity::handleEvent)

        private fun provideViewModel(activity: DallaBexCodeDetailActivity): DallaBexCodeDetailViewModel {
            fun createViewModel(): DallaBexCodeDetailViewModel {
                val client = DallaBexService()
                val analyticsInteractor = AnalyticsInteractor(screenName = "")

                return DallaBexCodeDetailViewModel(repository = client,
                                                       analyticsInteractor = analyticsInteractor)
            }
            return ViewModelProvider(activity, BaseViewModelFactory { createViewModel() })[DallaBexCodeDetailViewModel::class.java]
        }

        public fun createIntent(context: Context, offerId: String): Intent = Intent(context, DallaBexCodeDetailActivity::class.java).apply {
            putExtra(OFFER_ID_EXTRA, offerId)
        }

    }

    /**
     * A missing extra loads the generic error without starting the screen. Otherwise the ids are
     * set, the fetch is requested, and the screen starts last.
     */
    public override fun onSessionSuccess(currentSession: UserSession) {
        val path = intent.getStringExtra(OFFER_ID_EXTRA)
        when (path) {
            null -> loadGenericError()
            else -> viewModel.setIds(serviceId = currentSession.service.serviceId, id = path).also {
                viewModel.fetchData()
                startBaseScreen {
                    renderContent(this)
                }
            }
        }

    }

    private fun handleError(errorResponse: BusinessErrorResponse<*>) {
        // title and description are assigned only in the else branch, because the 2101 branch
        // navigates away instead of showing an error event.
        val title: Int
        val description: Int
        when (errorResponse.businessError.code) {
            // Business error 2101 sends the user back to the benefit screen
            2101 -> {
                startActivity(DallaBexBenefitActivity.IntentFactory.createIntent(this, viewModel.benefitId))
                // Finishing keeps this screen from staying in the back stack under the reopened
                // benefit screen.
                finish()
            }
            else -> {
                // Any code other than 2101 gets the same fixed code-detail title and description.
                title = StringResourceIds.codeDetailErrorTitle
                description = StringResourceIds.codeDetailErrorDescription
                handleAction(ScreenEvent.GenericTransactionalErrorEvent(
                    errorResponse = errorResponse,
                    errorTitle = title,
                    errorDescription = description,
                ))
            }
        }
    }

    /**
     * Handles the four detail-screen actions; unlike the benefit screen, there is no Close case
     * here.
     */
    fun handleEvent(action: DallaBexAction) {
        when (action) {
            is DallaBexAction.OnSetUpInteractorData -> viewModel.trackScreenView(
                screenName = action.screenName,
                message = action.message
            )

            is DallaBexAction.OnShareBenefitCode ->{
                // action.element is a string resource id, resolved to text for tracking before the
                // code is shared.
                viewModel.trackUiInteraction(getString(action.element))
                shareText(action.code)
            }

            is DallaBexAction.OnListInteraction -> viewModel.trackElementEvent(
                enabled = action.isExpanded,
                element = action.element
            )

            is DallaBexAction.OnBusinessError -> handleError(action.errorResponse)

        }
    }

    /**
     * Sends the given code string as plain text through ACTION_SEND.
     */
    fun shareText(copyCodeURL: String){
        val share = Intent()
        share.apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, copyCodeURL)
            type = "text/plain"
        }
        // createChooser always shows the app picker under the localized title, even when a default
        // share target is set.
        startActivity(Intent.createChooser(share, getString(StringResourceIds.shareChooserTitle)))
    }

}
