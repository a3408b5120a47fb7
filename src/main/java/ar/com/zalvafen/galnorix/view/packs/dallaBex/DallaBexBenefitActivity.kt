/*
 * Shows the benefit start screen for the offer whose id arrives in an intent extra. Once a session
 * is available, it reads that id, passes it with the session's service id to a lazily created view
 * model, asks it to fetch data, and then renders a Compose screen. That screen's callbacks return
 * to handleAction for generic screen events and to handleEvent for benefit actions. handleEvent
 * turns those actions into analytics tracking, code generation, error display, or a move to the
 * code detail activity, which can send the user back here on its own business error.
 */
package ar.com.zalvafen.galnorix.view.packs.dallaBex

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker as AnalyticsInteractor
import app.dallabex.DallaBexService
import app.dallabex.benefit.DallaBexBenefitStartScreen
import app.dallabex.benefit.DallaBexCodeScreenAction
import app.offline.ScreenEvent
import app.res.StringResourceIds
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory
import app.viewmodel.BusinessErrorResponse
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import dallabex.viewmodel.DallaBexGetCodeViewModel

public class DallaBexBenefitActivity : WhiteBaseActivity() {

    /**
     * Built on first access through provideViewModel; ViewModelProvider returns the instance
     * already stored for this activity when there is one, so the factory runs only when none
     * exists.
     */
    override val viewModel: DallaBexGetCodeViewModel by lazy {
        provideViewModel(this)
    }

    public companion object IntentFactory {

        /**
         * createIntent writes and onSessionSuccess reads under this same key, which is this
         * class's qualified name plus ".offerId".
         */
        private val OFFER_ID_EXTRA = DallaBexBenefitActivity::class.qualifiedName + ".offerId"

        /**
         * Binds the screen to the view model's uiState and sends its two callback channels back
         * into this activity.
         */
        @Composable
        private fun renderContent(activity: DallaBexBenefitActivity)
            = DallaBexBenefitStartScreen(dallaBexUIModel = activity.viewModel.uiState,
                                             whiteScreenActions = activity::handleAction,
                                             dallaBexActions = activity::handleEvent)

        private fun provideViewModel(activity: DallaBexBenefitActivity): DallaBexGetCodeViewModel {

            // Called only by the factory, so a new service and tracker are built only when no
            // stored view model exists.
            fun createViewModel(): DallaBexGetCodeViewModel {
                val client = DallaBexService()
                val analyticsInteractor = AnalyticsInteractor(screenName = "")
                return DallaBexGetCodeViewModel(repository = client,
                                                    analyticsInteractor = analyticsInteractor)
            }

            return ViewModelProvider(activity, BaseViewModelFactory { createViewModel() })[DallaBexGetCodeViewModel::class.java]
        }

        public fun createIntent(context: Context, offerId: String): Intent = Intent(context, DallaBexBenefitActivity::class.java).apply {
            putExtra(OFFER_ID_EXTRA, offerId)
        }

    }

    /**
     * Without the extra, only the generic error is loaded and no screen starts. Otherwise the ids
     * are set before the fetch is requested, and the screen is started last.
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

    /**
     * Code 2100 gets the benefit-specific title and description. Any other code, such as 2101,
     * gets the generic title with the benefit description. Either pair goes out through
     * handleAction as a transactional error event.
     */
    fun handleError(errorResponse: BusinessErrorResponse<*>) {
        val title: Int
        val description: Int
         when (errorResponse.businessError.code) {
            2100 -> {
                title = StringResourceIds.benefitBusinessErrorTitle
                description = StringResourceIds.benefitBusinessErrorDescription
            }
            else -> {
                title = StringResourceIds.genericErrorTitle
                description = StringResourceIds.benefitGenericErrorDescription
            }
        }
        handleAction(ScreenEvent.GenericTransactionalErrorEvent(
            errorResponse = errorResponse,
            errorTitle = title,
            errorDescription = description,
        ))
    }

    fun handleEvent(action: DallaBexCodeScreenAction) {
        when (action) {
            is DallaBexCodeScreenAction.OnSetUpInteractorData -> viewModel.trackScreenView(
                screenName = action.screenName,
                message = action.message ?: String()
            )

            is DallaBexCodeScreenAction.OnGetCodeClick ->{
                // action.element is a string resource id, resolved to text for tracking before the
                // code is requested.
                viewModel.trackUiInteraction(getString(action.element))
                viewModel.generateDiscountCode()
            }

            is DallaBexCodeScreenAction.OnListClick -> viewModel.trackElementEvent(
                enabled = action.isContracted,
                element = action.element
            )

            is DallaBexCodeScreenAction.OnBusinessError -> handleError(action.error)

            // Closing this screen leads on to the code detail screen rather than just leaving.
            DallaBexCodeScreenAction.Close -> openCodeDetail()
        }
    }

    fun openCodeDetail(){
        // The view model's benefitId becomes the detail screen's offer id, and finish removes this
        // screen from the back stack.
        startActivity(DallaBexCodeDetailActivity.IntentFactory.createIntent(this, viewModel.benefitId))
        finish()
    }

}
