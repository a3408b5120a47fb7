/*
 * Shows the code a member obtained for a club benefit and lets them share it as plain text.
 * Startup follows the benefit screen: the offer id extra and the profile id initialize the view
 * model, data is loaded and the screen is rendered, and a missing extra shows an error screen. The
 * screen reports events as CodeDetailAction values, which handleAction turns into tracking,
 * sharing or error handling. Error code 2101 sends the member back to DallaBexBenefitActivity for
 * the same offer. Each of the two screens finishes itself when it starts the other, so they
 * replace each other rather than stacking.
 */
package ar.com.zalvafen.galnorix.view.extras.dallaBex

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.WhiteBaseActivity

import dallabex.DallaBexCodeDetailViewModel
import clubrepositories.DallaBexRepository
import clubscreens.DallaBexCodeDetailScreen
import clubscreens.CodeDetailAction
import common.ErrorResponse
import common.ViewModelFactory
import errors.BeHandledError
import resources.R
import services.ClubPersonalService
import session.Session
import tracking.EventRepository

class DallaBexCodeDetailActivity : WhiteBaseActivity() {

    /**
     * This uses the same repository wiring as the benefit screen but builds a separate view model
     * type for this activity.
     */
    override val viewModel: DallaBexCodeDetailViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                DallaBexCodeDetailViewModel(
                    DallaBexRepository(ClubPersonalService()),
                    EventRepository()
                )
            }
        ).get(DallaBexCodeDetailViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: Session) {
        // The ids go to the view model before loadData, and the code screen is rendered only when
        // the offer id extra exists.
        intent.getStringExtra(offerIdKey)?.let { benefitId ->
            viewModel.initialize(
                memberId = currentSession.user.profile.id,
                benefitId = benefitId
            )
            viewModel.loadData()
            showContent(
                content = {
                    DallaBexCodeDetailScreen(
                        state = viewModel.uiState,
                        onBeHandledError = { showBeHandledError(it) },
                        action = { handleAction(it) }
                    )
                }
            )
        } ?: showErrorScreen()
    }

    private fun handleError(errorResponse: ErrorResponse<*>) {
        // Code 2101 reopens the benefit screen for viewModel.offerId and finishes this one. Every
        // other code, for example 2100, stays here and shows the resource-based message.
        if (errorResponse.error.code == VALIDATION_ERROR) {
            startActivity(
                DallaBexBenefitActivity.newIntent(
                    context = this,
                    offerId = viewModel.offerId
                )
            )
            finish()
        } else {
            showBeHandledError(
                BeHandledError.Resources(
                    resourceToBeHandled = R.string.code_detail_previous_benefit_need_validation,
                    resourceToBeExecuted = R.string.code_detail_error_desc,
                    error = errorResponse,
                )
            )
        }
    }

    fun handleAction(action: CodeDetailAction) {
        when (action) {
            is CodeDetailAction.Error -> handleError(action.error)
            is CodeDetailAction.ShareCode -> {
                // The share label is resolved and logged before the share sheet opens.
                viewModel.trackUiInteraction(
                    getString(action.labelRes)
                )
                shareCode(action.code)
            }
            is CodeDetailAction.TrackContent -> {
                viewModel.trackContent(
                    action.category,
                    action.label,
                )
            }
            is CodeDetailAction.TrackEvent -> {
                // TrackContent and TrackEvent both forward category and label unchanged. Unlike
                // the benefit screen, no null label is replaced here.
                viewModel.trackEvent(
                    action.category,
                    action.label,
                )
            }
        }
    }

    /**
     * The code is sent with ACTION_SEND as text/plain. It is wrapped in a chooser, so the user
     * picks the target app each time under the given title.
     */
    fun shareCode(code: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, code)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, getString(R.string.club_personal_benefit_chooser_title)))
    }

    companion object {
        /**
         * The key is prefixed with this class's qualified name, so it differs from the benefit
         * screen's key even though both end in offerId.
         */
        private val offerIdKey: String = DallaBexCodeDetailActivity::class.qualifiedName + ".offerId"
        /**
         * This is the one error code that sends the member back to the benefit screen.
         */
        private const val VALIDATION_ERROR = 2101

        fun newIntent(context: Context, offerId: String): Intent {
            val intent = Intent(context, DallaBexCodeDetailActivity::class.java)
            intent.putExtra(offerIdKey, offerId)
            return intent
        }
    }
}
