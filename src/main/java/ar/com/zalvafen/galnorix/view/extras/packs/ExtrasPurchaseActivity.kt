/*
 * Runs the purchase of one extra: when the session arrives it reads the extra id from the
 * launching intent, checks that the user may buy, loads the extra into the view model and shows
 * the purchase screen. Actions from that screen go through handleAction, and a Buy action observes
 * the buyPack stream, mapping its states to loading, success navigation or an error screen. The
 * view model's selected extra is the shared state that success navigation and the terms screen
 * read, so loadExtra must run before either of them.
 */
package ar.com.zalvafen.galnorix.view.extras.packs

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import bb.ExtrasPurchaseScreen
import analytics.events.getBodyRes as getErrorMessage
import analytics.events.getTitleRes as getErrorTitle
import resources.AppStrings
import common.EmptyState
import common.NoConnectionState as ErrorState
import common.LoadingState
import common.ServiceErrorState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import g7.TermsSourceMapper
import h9.AnalyticsService
import session.SessionState
import jc.AnalyticsViewModel
import app.pririmex.PririmexWrapper as CustomSurveyData
import app.snackbar.SnackBarType as SnackBarMessage
import qg.ExtrasPurchaseViewModel
import x7.TermsAndConditionsViewModel
import ya.ExtraAction

class ExtrasPurchaseActivity : LightBaseActivity() {

    companion object {

        /**
         * The category extra is added only when it is not empty, so a blank category is later read
         * back as null. The key strings must match the ones read in onSessionSuccess and
         * navigateToSuccess.
         */
        fun createIntent(context: Context, extraId: String, category: String = ""): Intent {
            return Intent(context, ExtrasPurchaseActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId", extraId)
                if (category.isNotEmpty()) {
                    putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.category", category)
                }
            }
        }
    }

    /**
     * Obtained through ViewModelProvider, so the same instance is kept across configuration
     * changes; the factory runs only when no instance exists yet.
     */
    override val viewModel: ExtrasPurchaseViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            ExtrasPurchaseViewModel(
                AnalyticsViewModel(AnalyticsService()),
                TermsAndConditionsViewModel("")
            )
        }).get(ExtrasPurchaseViewModel::class.java)
    }


    override fun onSessionSuccess(currentSession: SessionState) {
        val extraId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId")
        // With no extra id in the intent nothing is shown at all; with an id the user either gets
        // the screen or, if canPurchase says no, the generic error.
        extraId?.let { id ->
            if (viewModel.canPurchase(currentSession.user)) {
                setupContent(id, currentSession)
            } else {
                showGenericError()
            }
        }
    }

    /**
     * Each call invokes buyPack again and attaches a new observer on this activity's lifecycle.
     */
    private fun observeBuyResponse(extraId: String) {
        viewModel.buyPack(extraId).observe(this) { state ->
            when (state) {
                is LoadingState<*> -> viewModel.showLoading()
                is SuccessState<String> -> {
                    viewModel.trackPurchaseSuccess(state.data)
                    navigateToSuccess(state.data)
                }
                is EmptyState<*> -> {
                    viewModel.hideLoading()
                    showGenericError()
                }
                is ErrorState<*> -> {

                    viewModel.hideLoading()
                    // Connection errors are reported with the fixed code 209 as errorCode, the
                    // error's own code as the service code and firstError true; a null message
                    // falls back to a fixed text.
                    showPurchaseError(209, state.error.message ?: "mensaje no disponible", state.error.code, true)
                }
                is ServiceErrorState<*> -> {
                    // Service errors pass state.code for both codes and firstError false.
                    showPurchaseError(state.code, state.message ?: "mensaje no disponible", state.code, false)
                    viewModel.hideLoading()
                }
                else -> {}
            }
        }
    }


    private fun handleAction(action: ExtraAction) {
        when (action) {
            is ExtraAction.Close -> {
                viewModel.trackAction(getString(AppStrings.purchaseCloseLabel))
                finish()
            }
            is ExtraAction.ShowTerms -> {
                openTermsAndConditions(
                    viewModel.getSelectedExtra().id,
                    viewModel.getSelectedExtra().type.toString()
                )
            }
            is ExtraAction.Buy -> {
                viewModel.trackAction("Comprar")
                observeBuyResponse(action.extraId)
            }
            is ExtraAction.Refresh -> {
                // Also reached after every analytics event from the screen, so the UI state is
                // refreshed each time one is recorded.
                viewModel.refresh()
            }
        }
    }


    private fun setupContent(extraId: String, session: SessionState) {

        // Must run before showBaseScreen so getUiState and getSelectedExtra reflect this id.
        viewModel.loadExtra(extraId)

        // msisdn falls back to an empty string when the session has no user. onTrackAnalytics
        // stores the event first and then reads it back through analyticsEvent() for both tracking
        // calls, so that order must be kept.
        showBaseScreen(
            content = {
                ExtrasPurchaseScreen(
                    state = viewModel.getUiState(),
                    msisdn = session.user?.dnis.orEmpty(),
                    openUrl = { url ->
                        navigateTo(url)
                    },
                    onTrack = { action ->
                        handleAction(action)
                    },
                    onTrackAnalytics = { event ->
                        viewModel.setAnalyticsEvent(event)
                        viewModel.trackEvent(viewModel.analyticsEvent())
                        viewModel.trackPurchaseEvent(viewModel.analyticsEvent())
                        handleAction(ExtraAction.Refresh)
                    }
                )
            },
            onBackPressed = { viewModel.trackAction(getString(AppStrings.purchaseBackLabel)) }
        )
    }

    /**
     * The title, message and retry text sent to analytics are resolved from serviceErrorCode
     * through the resource mappers, while errorMessage is passed through unchanged; this activity
     * stays open under the error screen.
     */
    private fun showPurchaseError(errorCode: Int, errorMessage: String, serviceErrorCode: Int, firstError: Boolean) {

        viewModel.trackPurchaseError(
            errorCode = errorCode,
            errorMessage = errorMessage,
            serviceErrorCode = serviceErrorCode,
            serviceErrorMessage = getString(getErrorMessage(serviceErrorCode)),
            serviceErrorTitle = getString(getErrorTitle(serviceErrorCode)),
            firstError = firstError,
            errorRetryAction = getString(getErrorMessage(serviceErrorCode))
        )
        startActivity(ExtrasPurchaseErrorActivity.createIntent(this, serviceErrorCode))
    }


    private fun navigateToSuccess(message: String) {

        // Pass purchases get the passes snackbar; every other type gets the packs snackbar plus
        // survey data.
        val intent = if (viewModel.getSelectedExtra().type == ExtraType.PASSES) {

            MainActivity.buildIntent(
                context = this,
                showSnackBar = true,
                snackBarType = SnackBarMessage.PASSES_SUCCESS
            ).apply {
                putExtra("ar.com.zalvafen.galnorix.utils.SnackBarManager.passName", viewModel.getSelectedExtra().name)
                // True only for category "flow" or "data-tethering": "flow" gives true, any other
                // category gives false.
                putExtra(
                    "ar.com.zalvafen.galnorix.utils.SnackBarManager.isShortMessage",
                    viewModel.getSelectedExtra().category == "flow" || viewModel.getSelectedExtra().category == "data-tethering"
                )
            }
        } else {
            MainActivity.buildIntent(
                context = this,
                showSnackBar = true,
                snackBarType = SnackBarMessage.PACKS_SUCCESS
            ).apply {
                putExtra("ar.com.zalvafen.galnorix.utils.SnackBarManager.packName", viewModel.getSelectedExtra().name)
                // Only LIVE_RECHARGED fills the id, category and name; for other types all three
                // are null and only operationSuccess carries the success message.
                val extraId = if (viewModel.getSelectedExtra().type == ExtraType.LIVE_RECHARGED) viewModel.getPurchasedExtraId() else null
                // Here intent is the activity's launching intent, so the category is the one given
                // to createIntent, or null if it was empty.
                val category = if (viewModel.getSelectedExtra().type == ExtraType.LIVE_RECHARGED) intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.category") else null
                val extraName = if (viewModel.getSelectedExtra().type == ExtraType.LIVE_RECHARGED) viewModel.getPurchasedExtraName() else null
                putExtra("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey", CustomSurveyData(
                    purchase = extraName,
                    itemId = extraId,
                    itemCategory = category,
                    operationSuccess = message
                ))
            }
        }

        startActivity(intent)
    }

    private fun openTermsAndConditions(
        extraId: String,
        type: String
    ) {
        viewModel.trackAction("conocer terminos y condiciones")

        // The flow value is mapped from the selected extra's type, and the id and type come from
        // that same selected extra.
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                idTerms = extraId,
                type = type,
                flow = TermsSourceMapper.fromExtraType(viewModel.getSelectedExtra().type)
            )
        )
    }
}
