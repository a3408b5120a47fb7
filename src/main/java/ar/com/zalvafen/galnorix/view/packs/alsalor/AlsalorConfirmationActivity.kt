/*
 * Shows the confirmation step of an alsalor plan change and sends the change request once the user
 * confirms. When the session callback reports a mobile service, the plan and market are read from
 * the launch intent and handed to the view model, then the Compose screen is shown. In the VU
 * flow, extra request details are also passed to the view model. Screen actions come back through
 * handleNavigationEvent, and the observer in observeStatus sends success to AlsalorSuccessActivity
 * and errors to the generic error screen, closing this activity either way.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import formatting.padDocumentNumber
import app.zalvoza.ZalvoZaService
import model.MobileService
import app.plan.ZalvoZaModel
import zalvalor.AlsalorConfirmationViewModel
import res.R
import app.alsalor.screens.AlsalorConfirmationStartScreen
import session.UserSession
import app.alsalor.AlsalorPlanTracker
import alsalor.AlsalorNavigation
import viewmodel.BaseViewModelFactory
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import java.util.Locale

/**
 * Confirmation screen for alsalor plan changes. Displays plan details,
 * the customer number, and confirmation actions.
 *
 * May arrive from the VU flow (flagged through the comesFromVuFlow extra) or from a regular login.
 */
class AlsalorConfirmationActivity : LightBaseActivity() {

    // Created on first use through a factory that builds the repository and the plan tracker.
    private val viewModelLazy = lazy {
        val factory = BaseViewModelFactory {
            // BUILD TRANSPORT LAYER (Repository).
            val service = ZalvoZaService()
            val repository = ZalvoZaModel(service)

            // BUILD TRACKERS.
            val planTracker = AlsalorPlanTracker(getString(R.string.alsalor_confirmation_tracking))

            // BUILD VM.
            AlsalorConfirmationViewModel(
                model = repository,
                interactor = planTracker,
            )
        }
        // ViewModelProvider calls the factory only when this activity's store has no instance yet,
        // so the repository and tracker are built once per view model.
        ViewModelProvider(this, factory)[AlsalorConfirmationViewModel::class.java]
    }

    /**
     * Reading this property for the first time creates the view model, so every later call shares
     * the same instance.
     */
    override val viewModel: AlsalorConfirmationViewModel get() = viewModelLazy.value

    /**
     * Must run after viewModel.initialize, because the screen content reads the plan and status
     * that initialize and fetchConfirmationStatus fill in.
     */
    private fun init() {
        viewModel.fetchConfirmationStatus()
        showBaseScreen {
            val status = viewModel.status
            val plan = viewModel.planAvailableDetails
            // The customer number shown is the serviceId of the session's current service, not a
            // value from the intent.
            val customerNumber = viewModel.session.currentService.serviceId

            AlsalorConfirmationStartScreen(
                alsalorStatusResponse = status,
                plan = plan,
                serviceId = customerNumber,
                lightBaseActions = { handleLightBaseActions(it) },
                alsalorConfirmActions = { handleNavigationEvent(it) },
            )
        }
    }

    /**
     * RetryAction calls this again, which records the confirm click again and subscribes again to
     * the LiveData returned by postPlanChange.
     */
    fun observeStatus() {
        viewModel.trackElementClick(getString(R.string.alsalor_confirm_tracking))

        // Observe plan change response.
        viewModel.postPlanChange().observe(this) { state ->
            when (state) {
                // API REQUEST EXECUTED SUCCESSFULLY.
                is SuccessState<*> -> {
                    // This cast is unchecked, so the data of a SuccessState must be a
                    // PlanChangeResponse or the cast throws.
                    val confirmResponse = state.data as PlanChangeResponse
                    openSuccessScreen(
                        confirmResponse.externalId,
                        confirmResponse.tecoOrder,
                        confirmResponse.isSubscribedAutoDebit
                    )
                    viewModel.hideLoader()
                }

                // LOADING STATE.
                is LoadingState -> {
                    // A LoadingState whose isLoading is false does nothing here; each other branch
                    // hides the loader itself.
                    if (state.isLoading) viewModel.showLoader()
                }

                // EMPTY SUCCESS RESPONSE.
                is BasicEmptyResponse -> {
                    // With no arguments, the success screen gets empty strings for both ids and
                    // null for the auto-debit flag.
                    openSuccessScreen()
                    viewModel.hideLoader()
                }

                // BUSINESS ERROR RESPONSE.
                is BusinessErrorResponse -> {
                    openErrorScreen(state.businessError.code, state.businessError.message)
                    viewModel.hideLoader()
                }

                // REQUEST ERROR.
                is ErrorResponse -> {
                    openErrorScreen(state.errorCode, state.errorMessage)
                    viewModel.hideLoader()
                }
            }
        }
    }

    /**
     * Handles navigation events emitted by the Compose UI.
     */
    fun handleNavigationEvent(event: AlsalorNavigation) {
        when (event) {
            is AlsalorNavigation.DismissAction -> {
                viewModel.trackElementClick(getString(R.string.alsalor_dismiss_tracking))
                finish()
            }
            is AlsalorNavigation.RetryAction -> {
                observeStatus()
            }
            is AlsalorNavigation.ConfirmAction -> {
                // The screen view is tracked first, then the plan change request is started.
                viewModel.trackScreenView()
                viewModel.requestPlanChange()
            }
        }
    }

    /**
     * The String() defaults are empty strings, so callers that pass nothing send "" instead of
     * null.
     */
    fun openSuccessScreen(
        externalId: String? = String(),
        tecoOrder: String? = String(),
        isSubscribedAutoDebit: Boolean? = null
    ) {
        startActivity(
            AlsalorSuccessActivity.createIntent(
                this,
                viewModel.planAvailableDetails,
                externalId,
                tecoOrder,
                isSubscribedAutoDebit
            )
        )
        // Finishing after the start takes this screen off the back stack, so Back does not return
        // to an order that was already confirmed.
        finish()
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // Only allow mobile service users into this flow.
        if (currentSession.service is MobileService) {
            val intent = intent
            // Above Tiramisu the typed overload returns the extra only if it is an AlsalorPlan.
            val plans: AlsalorPlan? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    EXTRA_PLAN_AVAILABLE,
                    AlsalorPlan::class.java
                )
            } else {
                // On Tiramisu and below the untyped call is used, and the safe cast turns a wrong
                // type into null.
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(EXTRA_PLAN_AVAILABLE) as? AlsalorPlan
            }

            if (plans != null) {
                val planMarket = intent.getStringExtra(EXTRA_PLAN_MARKET)

                // planMarket can be null when the caller left it out of createIntent.
                viewModel.initialize(
                    currentSession.postLogin,
                    plans,
                    planMarket,
                    getString(R.string.alsalor_confirmation_label),
                )
                init()
            } else {
                finish()
            }

            // Load required request details.
            if (intent.getBooleanExtra(EXTRA_COMES_FROM_VU_FLOW, false)) {
                // The customer key is "AR" followed by the document type, the padded document
                // number and the gender, all lowercased with the root locale, so the result does
                // not depend on the device language.
                val customer = currentSession.customer
                viewModel.setRequestDetails(
                    intent.getStringExtra(EXTRA_OPERATION_ID),
                    intent.getStringExtra(EXTRA_OPERATION_GUID),
                    String.format(
                        "AR%1\$s%2\$s%3\$s",
                        customer.documentType,
                        padDocumentNumber(customer.document),
                        customer.gender,
                    ).lowercase(Locale.ROOT),
                    intent.getStringExtra(EXTRA_FACE_LOGIN_GUID),
                )
            }
        } else {
            // Sessions whose service is not a MobileService close the screen without loading
            // anything.
            finish()
        }
    }

    fun openErrorScreen(errorCode: Int, errorMessage: String?) {
        startActivity(AlsalorGenericErrorActivity.createIntent(this, errorCode, errorMessage))
        finish()
    }

    companion object {
        /**
         * These keys are private, so launch intents are meant to be built through createIntent.
         */
        private const val EXTRA_COMES_FROM_VU_FLOW =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorCaplanConfirmationActivity.comesFromVuFlow"
        private const val EXTRA_PLAN_AVAILABLE =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorCaplanConfirmationActivity.PlanAvailable"
        private const val EXTRA_OPERATION_ID =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorCaplanConfirmationActivity.operationId"
        private const val EXTRA_OPERATION_GUID =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorCaplanConfirmationActivity.operationGuid"
        private const val EXTRA_FACE_LOGIN_GUID =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorCaplanConfirmationActivity.faceLoginGuid"
        private const val EXTRA_PLAN_MARKET =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorCaplanConfirmationActivity.planMarket"

        /**
         * Only the plan is required; extras left as null are still stored, and getStringExtra
         * later returns null for them.
         */
        fun createIntent(
            context: Context,
            planAvailable: AlsalorPlan,
            comesFromVuFlow: Boolean = false,
            operationId: String? = null,
            operationGuid: String? = null,
            faceLoginGuid: String? = null,
            planMarket: String? = null,
        ): Intent {
            return Intent(context, AlsalorConfirmationActivity::class.java).apply {
                putExtra(EXTRA_COMES_FROM_VU_FLOW, comesFromVuFlow)
                putExtra(EXTRA_PLAN_AVAILABLE, planAvailable)
                putExtra(EXTRA_OPERATION_ID, operationId)
                putExtra(EXTRA_OPERATION_GUID, operationGuid)
                putExtra(EXTRA_FACE_LOGIN_GUID, faceLoginGuid)
                putExtra(EXTRA_PLAN_MARKET, planMarket)
            }
        }
    }
}
