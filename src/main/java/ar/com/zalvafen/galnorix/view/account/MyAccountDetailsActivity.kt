/*
 * Shows the personal data screen for the current service. On each session success the view model
 * is bound to that service and customer, a fetch starts with the service type and country code,
 * and the screen composes from viewModel.getState(). Screen events go only to the base handling in
 * LightBaseActivity. The view model comes from ViewModelProvider, so a recreated activity reuses
 * it, but fetchAll runs again on every session success.
 */
package ar.com.zalvafen.galnorix.view.account

import analytics2.AnalyticsTracker as DetailsModel
import account.details.MyAccountDetailsScreen
import app.account.viewmodel.AccountDetailsViewModel
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import tallevik.getCountryCode
import lordeto.LordeToService
import session.UserSession
import viewmodel.BaseViewModelFactory

class MyAccountDetailsActivity : LightBaseActivity() {
    override fun onSessionSuccess(currentSession: UserSession) {
        // The session's service and customer are bound before the fetch, which builds the content
        // from them.
        viewModel.bind(currentSession.currentService, currentSession.customer)
        // The service type is sent as its JSON property name, and the country code is taken from
        // the post-login data.
        viewModel.fetchAll(
            serviceType = currentSession.currentService.type.jsonProperty,
            country = currentSession.postLogin.getCountryCode(),
        )
        showBaseScreen(
            session = currentSession,
        ) {
            DetailsContent()
        }
    }

    @Composable
    private fun DetailsContent() {
        // getState is read on every composition, so the screen shows whatever the fetch has filled
        // in so far.
        val uiState = viewModel.getState()
        MyAccountDetailsScreen(
            personalDataResponse = uiState,
            screenActions = { uiEvent ->
                handleLightBaseActions(uiEvent)
            },
        )
    }

    /**
     * This is created lazily on first use, through the companion factory.
     */
    override val viewModel: AccountDetailsViewModel by lazy { MyAccountDetailsActivity.createViewModel(this) }

    companion object {

        /**
         * The factory lambda runs only when the provider has no stored instance for this activity.
         */
        private fun createViewModel(activity: MyAccountDetailsActivity) =
            ViewModelProvider(
                activity,
                BaseViewModelFactory { createDetailsViewModel(activity) },
            )[AccountDetailsViewModel::class.java]

        /**
         * The contact data comes from LordeToService, and the title is resolved from resources
         * when the view model is created.
         */
        private fun createDetailsViewModel(context: MyAccountDetailsActivity): AccountDetailsViewModel =
            AccountDetailsViewModel(
                interactorActions = DetailsModel(context.getString(R.string.account_details_title_text)),
                lordeToModel = LordeToService(),
            )
    }
}
