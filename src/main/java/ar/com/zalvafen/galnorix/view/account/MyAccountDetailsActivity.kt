package ar.com.zalvafen.galnorix.view.account

import accountmodel.DetailsModel
import app.account.AccountRepository
import account.details.MyAccountDetailsScreen
import app.account.viewmodel.AccountDetailsViewModel
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import tallevik.getCountryCode
import detailsrepository.DetailsRepository
import session.UserSession
import viewmodel.BaseViewModelFactory

/**
 * Personal data screen, filled from the current session's account and line.
 */
class MyAccountDetailsActivity : LightBaseActivity<AccountDetailsViewModel>() {
    override fun onSessionSuccess(currentSession: UserSession) {
        // The fetch starts before the content is built from the cached account JSON. What is shown
        // first comes from the session data.
        viewModel.fetchAll(currentSession.account, currentSession.postLogin.getLineId())
        viewModel.buildContent(
            account = currentSession.account.myAccountInformation.jsonProperty,
            countryCode = currentSession.postLogin.getCountryCode(),
        )
        // Shown after both view model calls, so the first composition already has the built
        // content.
        showBaseScreen(
            currentSession = currentSession,
        ) {
            DetailsContent()
        }
    }

    @Composable
    private fun DetailsContent() {
        val uiState = viewModel.state
        MyAccountDetailsScreen(
            state = uiState,
            onUiEvent = { uiEvent ->
                handleBannerAction(uiEvent)
            },
        )
    }

    override val viewModel: AccountDetailsViewModel by lazy { MyAccountDetailsActivity.createViewModel(this) }

    companion object {

        private fun createViewModel(activity: MyAccountDetailsActivity) =
            ViewModelProvider(
                activity,
                BaseViewModelFactory { createDetailsViewModel(activity) },
            )[AccountDetailsViewModel::class.java]

        /**
         * Wraps AccountRepository in DetailsRepository, and the title is resolved from resources
         * when the view model is created.
         */
        private fun createDetailsViewModel(context: MyAccountDetailsActivity): AccountDetailsViewModel =
            AccountDetailsViewModel(
                model = DetailsModel(context.getString(R.string.account_details_title_text)),
                coordinator = DetailsRepository(
                    service = AccountRepository(),
                ),
            )
    }
}
