/*
 * Shows a screen where the user accepts the privacy policy and offers, and reports the outcome to
 * the caller through a result code. When onSessionBlocked runs, it reads the PolicyStatusResponse
 * extra placed by createIntent. It hands that status to the view model, which loads the policy and
 * offer, and then builds the Compose screen from the view-model state. User events from the screen
 * come back through handleAction, which updates or tracks the view model and may finish with code
 * 32 or 33. Pressing back always finishes with 33.
 */
package ar.com.zalvafen.galnorix.view.privacyPolicy

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.consent.describeConsent
import app.offline.ScreenAction
import app.privacy.PrivacyPolicyModel
import app.privacy2.PrivacyPolicyService
import app.privacypolicy.viewmodel.OffersAndPrivacyPolicyViewModel
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import offers.privacy.screens.OfferAndPrivacyPolicyEvent
import offers.privacy.screens.OffersAndPrivacyPolicyScreen
import session.UserSession
import interactor.OffersInteractor

class OffersAndPrivacyPolicyActivity : LightBaseActivity() {

    companion object {
        @Composable
        fun initViewContent(activity: OffersAndPrivacyPolicyActivity) {

            // The state is read from the view model on each composition, so the screen redraws
            // from whatever the view model currently holds.
            val state = activity.viewModel.state

            // Keying remember on the activity keeps the same lambda across recompositions, and a
            // new one is built only for a different activity instance.
            val onPolicyAction: (OfferAndPrivacyPolicyEvent) -> Unit = remember(activity) {
                { action ->
                    activity.handleAction(action)
                }
            }

            val onBaseAction: (ScreenAction) -> Unit = remember(activity) {
                { action ->
                    activity.handleLightBaseActions(action)
                }
            }

            OffersAndPrivacyPolicyScreen(
                state = state,
                onEvent = onPolicyAction,
                onBaseAction = onBaseAction
            )
        }

        fun createIntent(
            context: Context,
            policyStatus: PolicyStatusResponse
        ): Intent {
            return Intent(context, OffersAndPrivacyPolicyActivity::class.java).apply {
                // POLICY_STATUS is the same key that onSessionBlocked reads, so the status
                // round-trips through the intent.
                putExtra(POLICY_STATUS, policyStatus)
            }
        }

        fun createViewModel(): OffersAndPrivacyPolicyViewModel {
            // Each call builds a fresh service, model and view model, so the lazy viewModel
            // property is what keeps one instance per activity.
            val service = PrivacyPolicyService()
            val model = PrivacyPolicyModel(service)
            return OffersAndPrivacyPolicyViewModel(
                model = model,
                interactor = OffersInteractor()
            )
        }

        private const val POLICY_STATUS =
            "ar.com.zalvafen.galnorix.view.privacyPolicy.policyStatus"
    }

    /**
     * The view model is built on first access, which in this class happens in onSessionBlocked or
     * handleAction.
     */
    override val viewModel: OffersAndPrivacyPolicyViewModel by lazy {
        createViewModel()
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        val status =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    POLICY_STATUS,
                    PolicyStatusResponse::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(POLICY_STATUS) as? PolicyStatusResponse
            }

        // If the extra is missing or of another type, no view is built and the activity only
        // records result 33, without finishing.
        if (status != null) {
            viewModel.apply {
                // The status is applied before the fetch, and both calls receive the same
                // instance.
                applyPolicyStatus(status)
                fetchPrivacyPolicyAndOffer(status)
            }
            initView()
            // The screen name comes from the two checkbox-visibility flags as they stand after the
            // status is applied, for example privacy shown and offers hidden.
            viewModel.setScreenName(
                describeConsent(
                    viewModel.state.isPolicyCheckBoxShown,
                    viewModel.state.isOffersPolicyCheckBoxShown
                )
            )
            viewModel.trackScreen()
        } else {
            setResult(33)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from creation and replaces default back handling, so back always
        // reports 33 before finishing.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    setResult(33)
                    finish()
                }
            }
        )
    }

    private fun initView() {
        val activity = this
        showBaseScreen(
            showBackButton = false,
            title = getString(StringResourceIds.offers_and_privacy_policy_title),
            content = {
                initViewContent(activity)
            }
        )
    }

    fun handleAction(event: OfferAndPrivacyPolicyEvent) {
        when (event) {
            is OfferAndPrivacyPolicyEvent.OnPrivacyCheckBoxClicked -> {
                viewModel.trackButtonClick(event.isChecked, event.buttonText)
                viewModel.setPrivacyChecked(event.isChecked)
            }
            is OfferAndPrivacyPolicyEvent.OnOfferCheckBoxClicked -> {
                viewModel.trackButtonClick(event.isChecked, event.buttonText)
                viewModel.setOffersChecked(event.isChecked)
            }
            is OfferAndPrivacyPolicyEvent.OnContinueButtonClicked -> {
                // Acceptance is posted and the activity finishes with 32 right away, without
                // waiting here for any later event.
                viewModel.trackUiInteraction(viewModel.translate(event.buttonText))
                viewModel.postAcceptedPrivacyPolicy()
                setResult(32)
                finish()
            }
            is OfferAndPrivacyPolicyEvent.PoliciesAccepted -> {
                // An accepted-policies event and a policy error both end with 33, the same code
                // used for back.
                setResult(33)
                finish()
            }
            is OfferAndPrivacyPolicyEvent.OnPolicyError -> {
                setResult(33)
                finish()
            }
            // This branch only records the interaction and changes no state.
            OfferAndPrivacyPolicyEvent.GoDownButtonClicked -> {
                val uiInteraction =
                    getString(StringResourceIds.di_v_term_cond_all_the_offers_and_conditions_ui_interact)
                viewModel.trackUiInteraction(uiInteraction)
            }
        }
    }
}
