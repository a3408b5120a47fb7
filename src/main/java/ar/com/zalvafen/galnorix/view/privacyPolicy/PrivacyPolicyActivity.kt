/*
 * Shows the privacy policy for the user to accept. Whether the decline button appears and how back
 * behaves both depend on optionalFlow. This is a companion-level flag shared by every instance of
 * this class, and onSessionBlocked sets it from the OPTIONAL extra. That method also stores the
 * FLOW extra in the view model, requests the policy, and then builds the Compose screen. Screen
 * events go through handleAction, which tracks them and then posts acceptance, finishes with 31 or
 * 32, or shows an error.
 */
package ar.com.zalvafen.galnorix.view.privacyPolicy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.offline.ScreenAction
import app.privacy.PrivacyPolicyModel
import app.privacy2.PrivacyPolicyService
import app.privacypolicy.viewmodel.PrivacyPolicyViewModel
import app.res.StringResourceIds
import app.ui.model.create
import app.interactor.PrivacyPolicyInteractor
import ar.com.zalvafen.galnorix.view.GenericTransactionalErrorActivity
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import offers.privacy.screens.AcceptPolicyEvent
import offers.privacy.screens.TermsAndConditionsScreen
import session.UserSession

class PrivacyPolicyActivity : LightBaseActivity() {

    companion object {
        @Composable
        fun initViewContent(activity: PrivacyPolicyActivity) {

            val state = activity.viewModel.getState()

            val onBaseAction: (ScreenAction) -> Unit = remember(activity) {
                { action ->
                    activity.handleLightBaseActions(action)
                }
            }

            val onPolicyAction: (AcceptPolicyEvent) -> Unit = remember(activity) {
                { action ->
                    activity.handleAction(action)
                }
            }

            // showDeclineButton reads the companion flag, not an instance value, so it reflects
            // the last value any instance wrote in onSessionBlocked.
            TermsAndConditionsScreen(
                uiState = state,
                showDeclineButton = optionalFlow,
                lightBaseActions = onBaseAction,
                actions = onPolicyAction,
                )
        }

        fun createViewModel(activity: PrivacyPolicyActivity): PrivacyPolicyViewModel {
            // getString needs the activity's resources, and the lazy viewModel property delays
            // this call until first use, after creation.
            val service = PrivacyPolicyService()
            val model = PrivacyPolicyModel(service)

            val titleRes = activity.getString(StringResourceIds.privacy_policy_title)
            return PrivacyPolicyViewModel(
                model = model,
                interactor = PrivacyPolicyInteractor(),
            ).apply { setScreenTitle(titleRes) }
        }

        /**
         * This returns the shared companion flag, which is false until some instance's
         * onSessionBlocked stores the OPTIONAL extra.
         */
        fun isOptional() = optionalFlow

        fun createIntent(
            context: Context,
            optional: Boolean,
            flow: String
        ): Intent =
            Intent(context, PrivacyPolicyActivity::class.java).apply {
                putExtra(OPTIONAL, optional)
                putExtra(FLOW, flow)
                // SINGLE_TOP makes Android reuse an instance already at the top of the task
                // instead of stacking a second one.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

        /**
         * OPTIONAL and FLOW must match the keys read in onSessionBlocked and readFlowExtra.
         */
        private const val OPTIONAL =
            "package ar.com.zalvafen.galnorix.view.privacyPolicy.isOptional"

        private const val FLOW =
            "package ar.com.zalvafen.galnorix.view.privacyPolicy.flow"

        /**
         * As a companion var this value outlives any single activity and starts as false.
         */
        var optionalFlow = false
    }

    override val viewModel: PrivacyPolicyViewModel by lazy {
        createViewModel(this)
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // A missing extra counts as not optional.
        optionalFlow = intent.getBooleanExtra(OPTIONAL, false)
        // The flow is stored and the policy requested before initView builds the screen that reads
        // the view-model state.
        readFlowExtra()
        viewModel.getPrivacyPolicy()
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // In the optional flow, back records 33 and finishes. Otherwise it finishes
                    // without setting a result here.
                    with(viewModel) {
                        trackBackUiInteraction()
                        if (isOptional()) finishWithResult(33) else finish()
                    }
                }
            }
        )
    }

    private fun initView() {
        val activity = this
        showBaseScreen(
            showBackButton = true,
            title = getString(StringResourceIds.privacy_policy_title),
            content = { initViewContent(activity) }
        )
        viewModel.trackScreen()
    }

    fun handleAction(event: AcceptPolicyEvent) {
        when (event) {
            is AcceptPolicyEvent.OnAcceptButtonClicked -> {
                val uiInteraction =
                    getString(StringResourceIds.di_v_term_cond_accept_and_follow_ui_interaction)
                viewModel.trackUiInteraction(uiInteraction)
                // This branch only posts the acceptance and does not finish. Finishing happens
                // when a PoliciesAccepted event arrives, and a failure arrives as
                // OnAcceptedPolicyError.
                viewModel.postAcceptedPrivacyPolicy()
            }
            is AcceptPolicyEvent.OnOmitted -> {
                val uiInteraction = getString(StringResourceIds.di_v_term_cond_return_ui_interaction)
                viewModel.trackUiInteraction(uiInteraction)
                // Omitting reports 31, which differs from the 33 that back uses in the optional
                // flow.
                finishWithResult(31)
            }

            is AcceptPolicyEvent.GoToBottomClicked -> {
                val uiInteraction =
                    getString(StringResourceIds.di_v_term_cond_all_the_offers_and_conditions_ui_interact)
                viewModel.trackUiInteraction(uiInteraction)
            }
            is AcceptPolicyEvent.PoliciesAccepted -> {
                finishWithResult(32)
                finish()
            }

            is AcceptPolicyEvent.OnPolicyError -> {
                // The error screen is titled with the view model's screen name, and this activity
                // stays open underneath it.
                val screenName = viewModel.getScreenName()
                startActivity(
                    GenericTransactionalErrorActivity.createIntent(
                        this,
                        create(
                            serviceTitle = screenName,
                            uiState = event.response,
                        ),
                        showBackOption = false
                    )
                )
            }

            is AcceptPolicyEvent.OnAcceptedPolicyError -> {
                // A failed acceptance shows the base class's generic error and keeps the user on
                // this screen.
                showGenericError()
            }
        }
    }

    fun finishWithResult(code: Int) {
        // The result is set before finish so that it is the one delivered to the caller.
        setResult(code)
        finish()
    }

    fun readFlowExtra() {
        // When the FLOW extra is absent, the view model's flow is left unchanged.
        intent.getStringExtra(FLOW)?.let { viewModel.setFlow(it) }
    }
}
