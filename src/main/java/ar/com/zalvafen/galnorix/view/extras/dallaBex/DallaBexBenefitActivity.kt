/*
 * Shows one club benefit to the signed-in member and lets them request its code. When the session
 * is ready, the offer id extra and the member's profile id initialize the view model, data is
 * loaded and the screen is rendered; without the extra, an error screen is shown instead. The
 * screen reports user events as BenefitAction values, and handleAction routes them. Errors are
 * mapped to messages by error code, tracking calls are forwarded, and code requests go to the view
 * model. Once a code is obtained, this screen is replaced by DallaBexCodeDetailActivity.
 */
package ar.com.zalvafen.galnorix.view.extras.dallaBex

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.WhiteBaseActivity

import dallabex.DallaBexBenefitViewModel
import clubrepositories.DallaBexRepository
import clubscreens.BenefitAction
import clubscreens.DallaBexBenefitScreen
import common.ErrorResponse
import common.ViewModelFactory
import errors.BeHandledError
import resources.R
import services.ClubPersonalService
import session.Session
import tracking.EventRepository

class DallaBexBenefitActivity : WhiteBaseActivity() {

    /**
     * The factory wires the view model to a club service-backed repository and an event
     * repository, and it runs only when no instance is stored for this activity.
     */
    override val viewModel: DallaBexBenefitViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                DallaBexBenefitViewModel(
                    DallaBexRepository(ClubPersonalService()),
                    EventRepository()
                )
            }
        ).get(DallaBexBenefitViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: Session) {
        // Both ids are handed to the view model before loadData is called, and this branch runs
        // only when the offer id extra is present.
        intent.getStringExtra(offerIdKey)?.let { benefitId ->
            viewModel.initialize(
                memberId = currentSession.user.profile.id,
                benefitId = benefitId
            )
            viewModel.loadData()
            showContent(
                content = {
                    DallaBexBenefitScreen(
                        state = viewModel.uiState,
                        onBeHandledError = { showBeHandledError(it) },
                        action = { handleAction(it) }
                    )
                }
            )
        } ?: showErrorScreen()
    }

    fun handleError(errorResponse: ErrorResponse<*>) {
        // Only code 2100 gets the inactive-user message. Any other code, for example 2101, falls
        // through to the no-benefits message.
        if (errorResponse.error.code == USER_NOT_ACTIVE) {
            showBeHandledError(
                BeHandledError.Resources(
                    resourceToBeHandled = R.string.benefit_error_user_not_active_title,
                    resourceToBeExecuted = R.string.benefit_error_user_not_active,
                    error = errorResponse,
                )
            )
        } else {
            showBeHandledError(
                BeHandledError.Resources(
                    resourceToBeHandled = R.string.benefit_error_no_benefits_title,
                    resourceToBeExecuted = R.string.benefit_error_no_benefits,
                    error = errorResponse,
                )
            )
        }
    }

    fun handleAction(action: BenefitAction) {
        when (action) {
            is BenefitAction.Error -> handleError(action.error)
            // CodeObtained is a singleton, so it is matched by equality rather than with is.
            BenefitAction.CodeObtained -> this.openCodeDetail()
            is BenefitAction.RequestCode -> {
                // The label resource is resolved to text for tracking before the code request is
                // sent.
                viewModel.trackUiInteraction(getString(action.labelRes))
                viewModel.requestCode()
            }
            is BenefitAction.TrackEvent -> {
                viewModel.trackEvent(
                    action.category,
                    action.label,
                )
            }
            is BenefitAction.TrackContent -> {
                viewModel.trackContent(
                    action.category,
                    action.label ?: "",
                )
            }
        }
    }

    fun openCodeDetail() {
        val intent = DallaBexCodeDetailActivity.newIntent(
            context = this,
            offerId = viewModel.offerId
        )
        startActivity(intent)
        // Finishing after the start takes the benefit screen off the back stack, so Back from the
        // code detail does not return here.
        finish()
    }


    companion object {
        /**
         * The key is built from the qualified class name, so only an Intent made by newIntent
         * carries a matching extra.
         */
        private val offerIdKey: String = DallaBexBenefitActivity::class.qualifiedName + ".offerId"
        /**
         * This is the error code that picks the inactive-user message in handleError.
         */
        private const val USER_NOT_ACTIVE = 2100

        fun newIntent(context: Context, offerId: String): Intent {
            val intent = Intent(context, DallaBexBenefitActivity::class.java)
            intent.putExtra(offerIdKey, offerId)
            return intent
        }
    }
}
