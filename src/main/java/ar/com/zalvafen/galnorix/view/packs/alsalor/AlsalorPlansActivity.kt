/*
 * Shows the alsalor plans for the session's mobile service and routes the user into plan
 * validation. After the session passes the service-type and remote-flag checks, onServiceSelected
 * fills the view model and init builds the Compose screen from the extras. UI events come back
 * through onPlansEvent to handleEvent, which tracks them and navigates. handleEvent stores the
 * chosen plan in viewModel.planSelected before validation starts, and the OTP callback and the
 * biometry result handler both read it back from there.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.isFeatureAvailable
import logging.Logger
import app.model.MobileService
import app.packs.PacksUtils
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import session.UserSession
import app.alsalor.AlsalorPlansTracker
import app.alsalor.screens.AlsalorStartScreen
import app.viewmodel.BaseViewModelFactory2
import tallevik.getCountryCode
import alsalor.AlsalorEvent
import alsalor.AlsalorEvent.OnAlsalorEmptyStateClick
import alsalor.AlsalorEvent.OnAlsalorErrorResponse
import alsalor.AlsalorEvent.OnAlsalorSelectedPlan
import alsalor.AlsalorEvent.OnAlsalorTermsClick
import alsalor.AlsalorEvent.OnAlsalorTrackBannerImpression
import alsalor.AlsalorEvent.OnAlsalorTrackEmptyStateImpression
import alsalor.AlsalorEvent.OnAlsalorTrackLockBannerClick
import alsalor.AlsalorEvent.OnAlsalorTrackLockBannerImpression
import alsalor.AlsalorEvent.OnAlsalorTrackScreenView
import zalvalor.AlsalorPlanSelectionViewModel
import ar.com.zalvafen.galnorix.api.model.MetricsAlsalor
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.api.model.AlsalorValidation
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationNavigation
import ar.com.zalvafen.galnorix.view.packs.alsalor.otp.AlsalorOTPDisclaimerLauncher

/**
 * Plan selection screen for alsalor. Every input arrives as an intent extra written by
 * createIntent, and plan validation goes through OTP, biometry or straight to confirmation.
 */
class AlsalorPlansActivity : LightBaseActivity() {

    /**
     * Resolved through ViewModelProvider on first access, so the provider's store supplies an
     * existing instance and the factory runs only when none exists.
     */
    private val lazyViewModel: AlsalorPlanSelectionViewModel by lazy {
        createViewModel(this)
    }

    override val viewModel: AlsalorPlanSelectionViewModel get() = lazyViewModel

    /**
     * OTP launcher wrapper. Its callback is registered in onCreate, before any session callback,
     * so it exists by the time startValidation calls launchDisclaimer.
     */
    private val otpFlow = AlsalorOTPDisclaimerLauncher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        otpFlow.registerLauncher(this) {
            onOtpSuccess(this)
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Only mobile services offer alsalor plans; any other service gets the generic error and
        // nothing is built.
        if (currentSession.serviceInfo !is MobileService) {
            showGenericError()
            return
        }
        // onServiceSelected runs only when the TURN_OFF_ALSALOR remote flag check lets the flow
        // go on.
        checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_ALSALOR) {
            // onServiceSelected checks the service type again and logs if it is not a
            // MobileService.
            onServiceSelected(currentSession, this)
        }
    }

    /**
     * Every value is read again from the intent on each call. Missing booleans read as false, and
     * missing parcelables read as null.
     */
    private fun init(userSession: UserSession) {
        val plans = getPlansExtra()
        val status: AlsalorStatus? = getStatusExtra()
        val isCapro: Boolean = isCaproExtra()
        val isOffCampaign: Boolean = isOffCampaignExtra()
        val isTheOnlyPlan: Boolean = isTheOnlyPlanExtra()
        val metrics: MetricsAlsalor? = getMetrics()

        showBaseScreen(
            title = getString(StringResourceIds.alsalorPlansTitle),
            session = userSession
        ) {
            PlansContent(
                plans,
                status,
                isCapro,
                isOffCampaign,
                isTheOnlyPlan,
                userSession,
                metrics,
                this
            )

        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it is started, as registerForActivityResult requires. It receives the
     * biometry flow's result.
     */
    private val confirmationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onConfirmationResult(this, it)
    }

    /**
     * Relies on selectedMobileService having been set in onServiceSelected before the screen could
     * raise this action.
     */
    fun openServiceDetail() {
        startActivity(
            PacksUtils.createServiceDetailIntent(
                this,
                viewModel.selectedMobileService.market
            )
        )
    }

    fun startConfirmation(plan: AlsalorPlan, planMarket: String?) {
        startActivity(AlsalorConfirmationActivity.createIntent(this, plan, planMarket = planMarket))
    }

    fun startValidation(plan: AlsalorPlan) {
        // OTP runs only when the remote flag is on and the plan asks for OTP. With the flag off,
        // an OTP plan is not BIOMETRY either, so it falls through to the direct confirmation
        // below.
        if (isFeatureAvailable(RemoteConfigFlag.OTP_ENABLED) && plan.validation == AlsalorValidation.OTP) {
            otpFlow.launchDisclaimer(this)
        } else if (plan.validation == AlsalorValidation.BIOMETRY) {
            UserValidationNavigation.startFlowActivity(
                this,
                confirmationLauncher,
                "alsalor",
                highSecurity = true,
                userLogin = true
            )
        } else {
            // Used by plans needing neither OTP nor biometry. The market is taken from this
            // activity's intent.
            startActivity(
                AlsalorConfirmationActivity.createIntent(
                    this,
                    plan,
                    planMarket = intent.getStringExtra(PLAN_MARKET_EXTRA)
                )
            )
        }
    }

    /**
     * Single entry point for every event from the Compose screen. Each branch records analytics
     * through the view model, and some branches also navigate.
     */
    fun handleEvent(event: AlsalorEvent) {
        when (event) {
            is OnAlsalorSelectedPlan -> {
                viewModel.planSelected = event.plan
                // Plan options are shown only when the plans extra can be read. Validation below
                // starts either way.
                getPlansExtra()?.let { all ->
                    viewModel.showPlanOptions(
                        plan = event.plan,
                        plans = all
                    )
                }
                startValidation(event.plan)
            }
            is OnAlsalorTrackLockBannerClick -> {
                viewModel.reportGenericError(element = event.element, message = event.message)
            }
            is OnAlsalorErrorResponse -> {
                handleError(event.error)
            }

            is OnAlsalorTermsClick -> {
                viewModel.trackUiInteraction(event.screen)
                openTermsAndConditions(event.plan)
            }

            is OnAlsalorEmptyStateClick -> {
                // The element is a string resource id, resolved here before tracking.
                viewModel.trackUIClick(getString(event.element))
                openServiceDetail()
            }

            is OnAlsalorTrackScreenView -> {
                // Stores the plan as selected before tracking. A null totalPlansOffered is tracked
                // as an empty string.
                viewModel.planSelected = event.plan
                viewModel.submitPlanSelection(event.screen)
                viewModel.trackUiInteraction(event.screen)
                viewModel.trackPlansOffered(event.metrics.totalPlansOffered.orEmpty())

                getPlansExtra()?.let { all ->
                    viewModel.showPlanDetails(
                        plan = event.plan,
                        plans = all
                    )
                }
            }

            is OnAlsalorTrackBannerImpression -> {
                viewModel.submitPlanSelection(event.screen)
                viewModel.showMessage(event.message)
            }

            is OnAlsalorTrackLockBannerImpression -> {
                viewModel.submitPlanSelection(event.section)
                viewModel.showMessage(event.message)

            }
            is OnAlsalorTrackEmptyStateImpression -> {
                viewModel.trackEmptyStateImpression()
                viewModel.showDialogMessage(getString(event.message))
            }
        }
    }

    private fun getPlansExtra(): List<AlsalorPlan>? {
        // The check is strictly greater than TIRAMISU, so API 33 itself takes the older untyped
        // call. On that path, as? yields null when the extra is absent or is not an ArrayList. The
        // element type is not checked on either path.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getIntent().getSerializableExtra(
                PLANS_EXTRA,
                ArrayList::class.java
            ) as ArrayList<AlsalorPlan>?
        } else {

            getIntent().getSerializableExtra(
                PLANS_EXTRA
            ) as? ArrayList<AlsalorPlan>
        }
    }

    /**
     * Same version split as getPlansExtra. The older path returns null when the parcelable is not
     * a MetricsAlsalor.
     */
    private fun getMetrics(): MetricsAlsalor? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getIntent().getParcelableExtra(
                METRICS_EXTRA, MetricsAlsalor::class.java
            )
        } else {
            getIntent().getParcelableExtra<Parcelable>(METRICS_EXTRA) as? MetricsAlsalor
        }
    }

    fun openTermsAndConditions(plan: AlsalorPlan) {
        // The click is tracked before navigating. The terms are looked up by the plan's code under
        // the "alsalor" flow.
        viewModel.trackUiInteraction(getString(StringResourceIds.alsalorTermsAndConditions))
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                idTerms = plan.code,
                flow = "alsalor"
            )
        )
    }

    private fun getStatusExtra(): AlsalorStatus? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getIntent().getParcelableExtra(STATUS_EXTRA, AlsalorStatus::class.java)
        } else {
            getIntent().getParcelableExtra<Parcelable>(STATUS_EXTRA) as? AlsalorStatus
        }
    }

    /**
     * All three flags default to false when the extra is absent.
     */
    private fun isCaproExtra() = getIntent().getBooleanExtra(IS_CAPRO_EXTRA, false)

    private fun isOffCampaignExtra() = getIntent().getBooleanExtra(IS_OFF_CAMPAIGN_EXTRA, false)

    private fun isTheOnlyPlanExtra() = getIntent().getBooleanExtra(IS_THE_ONLY_PLAN_EXTRA, false)

    companion object {
        // Keys are prefixed with the class's simple name. createIntent writes them and the getters
        // read them, so both must use these constants.
        private val PLANS_EXTRA = "${AlsalorPlansActivity::class.simpleName}.plans"
        private val STATUS_EXTRA = "${AlsalorPlansActivity::class.simpleName}.status"
        private val IS_CAPRO_EXTRA = "${AlsalorPlansActivity::class.simpleName}.isCapro"
        private val IS_OFF_CAMPAIGN_EXTRA = "${AlsalorPlansActivity::class.simpleName}.isOffCampaign"
        private val IS_THE_ONLY_PLAN_EXTRA = "${AlsalorPlansActivity::class.simpleName}.isTheOnlyPlan"
        private val PLAN_MARKET_EXTRA = "${AlsalorPlansActivity::class.simpleName}.planMarket"
        private val METRICS_EXTRA = "${AlsalorPlansActivity::class.simpleName}.metrics"

        @Composable
        private fun PlansContent(
            plans: List<AlsalorPlan>?,
            status: AlsalorStatus?,
            isCapro: Boolean,
            isOffCampaign: Boolean,
            isTheOnlyPlan: Boolean,
            userSession: UserSession,
            metrics: MetricsAlsalor?,
            activity: AlsalorPlansActivity
        ) {
            // A null plans list is shown as empty. isCapro drives the empty state, isOffCampaign
            // shows the banner and isTheOnlyPlan hides it.
            AlsalorStartScreen(
                plans = plans ?: emptyList(),
                alsalorStatus = status,
                showEmptyState = isCapro,
                showBanner = isOffCampaign,
                hideBanner = isTheOnlyPlan,
                postLogin = userSession.postLogin,
                metricsAlsalor = metrics,
                alsalorActions = { onPlansEvent(activity, it) }
            )
        }

        private fun createViewModel(activity: AlsalorPlansActivity): AlsalorPlanSelectionViewModel {
            return ViewModelProvider(
                activity,
                BaseViewModelFactory2 {
                    // Runs only when ViewModelProvider has no stored instance for this activity.
                    createPlansViewModel(activity)
                }

            )[AlsalorPlanSelectionViewModel::class.java]
        }

        private fun createPlansViewModel(activity: AlsalorPlansActivity): AlsalorPlanSelectionViewModel {
            return AlsalorPlanSelectionViewModel(
                AlsalorPlansTracker(activity.getString(StringResourceIds.alsalorPlansTitle))
            )
        }

        private fun onPlansEvent(activity: AlsalorPlansActivity, event: AlsalorEvent) {
            activity.handleEvent(event)
        }

        private fun onOtpSuccess(activity: AlsalorPlansActivity) {
            // Reads planSelected, which handleEvent sets before calling startValidation, so the
            // confirmation gets the plan the user picked.
            activity.startConfirmation(
                activity.viewModel.planSelected,
                activity.intent.getStringExtra(PLAN_MARKET_EXTRA)
            )
        }

        private fun onServiceSelected(userSession: UserSession, activity: AlsalorPlansActivity) {
            // Even though onSessionSuccess already checked the type, a non-mobile service here
            // logs an error and shows the generic error.
            val mobileService = userSession.serviceInfo as? MobileService
            if (mobileService == null) {
                Logger.logError(AlsalorPlansActivity::class.simpleName, "Selected service is not a MobileService")
                activity.showGenericError()
                return
            }
            // The country and service are set before init builds the screen, so events raised by
            // the screen find them in place.
            activity.viewModel.setCountry(userSession.postLogin.getCountryCode())
            activity.viewModel.selectedMobileService = mobileService
            activity.init(userSession)
        }

        // Result codes 3 and 6 continue to the confirmation screen, 4 and 5 close the flow
        private fun onConfirmationResult(activity: AlsalorPlansActivity, result: ActivityResult) {
            // Any result code other than 3, 4, 5 or 6 does nothing, and the plans screen stays
            // open.
            when (result.resultCode) {
                4 -> {
                    activity.finish()
                }
                3 -> {
                    // The operation ids come from the validation result; a null result intent
                    // gives null ids. The market comes from this activity's intent.
                    UserValidationNavigation.startActivity(
                        activity,
                        AlsalorConfirmationActivity.createIntent(
                            activity,
                            activity.viewModel.planSelected,
                            comesFromVuFlow = true,
                            operationId = result.data?.getStringExtra("operationId"),
                            operationGuid = result.data?.getStringExtra("operationGuid"),
                            faceLoginGuid = result.data?.getStringExtra("faceLoginGuid"),
                            planMarket = activity.intent.getStringExtra(PLAN_MARKET_EXTRA)
                        )
                    )
                    // The plans screen is finished after the confirmation starts, so backing out
                    // of confirmation does not return here.
                    activity.finish()
                }
                5 -> {
                    activity.finish()
                }
                6 -> {
                    UserValidationNavigation.startActivity(
                        activity,
                        AlsalorConfirmationActivity.createIntent(
                            activity,
                            activity.viewModel.planSelected,
                            comesFromVuFlow = true,
                            operationId = result.data?.getStringExtra("operationId"),
                            operationGuid = result.data?.getStringExtra("operationGuid"),
                            faceLoginGuid = result.data?.getStringExtra("faceLoginGuid"),
                            planMarket = activity.intent.getStringExtra(PLAN_MARKET_EXTRA)
                        )
                    )
                    activity.finish()
                }
            }
        }

        fun createIntent(
            context: Context,
            plans: List<AlsalorPlan>,
            status: AlsalorStatus?,
            isCapro: Boolean,
            isOffCampaign: Boolean,
            isTheOnlyPlan: Boolean,
            planMarket: String?,
            metrics: MetricsAlsalor?
        ): Intent {
            return Intent(context, AlsalorPlansActivity::class.java).apply {
                // The plans are copied into a new ArrayList for the extra. A null status, market
                // or metrics is still written as a null extra, and the readers treat it as absent.
                putParcelableArrayListExtra(PLANS_EXTRA, ArrayList(plans))
                putExtra(STATUS_EXTRA, status)
                putExtra(IS_CAPRO_EXTRA, isCapro)
                putExtra(IS_OFF_CAMPAIGN_EXTRA, isOffCampaign)
                putExtra(IS_THE_ONLY_PLAN_EXTRA, isTheOnlyPlan)
                putExtra(PLAN_MARKET_EXTRA, planMarket)
                putExtra(METRICS_EXTRA, metrics)
            }
        }
    }
}
