/*
 * Shows the alsalor plans for a mobile line and sends the chosen plan to OTP, to biometric user
 * validation or straight to confirmation. createIntent packs plans, status, flags and plan market
 * into extras. After the session and feature-flag checks pass, startAlsalor stores user info and
 * the mobile service in the view model, and showContent reads the extras back to build
 * UpsellingPlansScreen. UI events return through handleAction, which updates selection state,
 * tracks analytics and calls selectPlan. Both the OTP callback and the validation result handler
 * read the selected plan from the view model, so setSelectedPlan must run before either flow
 * starts.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import actions.UpsellingPlansAction
import analytics.AlsalorPlansAnalytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.api.model.AlsalorValidation
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.alsalor.otp.OtpValidationHelper
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationNavigator
import config.RemoteConfig
import flags.FeatureFlag
import logging.Logger
import mapping.UserInfoMapper
import models.UpsellingPlansViewModel
import plans.UpsellingPlansScreen
import resources.R
import services.MobileService
import session.CurrentSession
import support.SupportNavigator
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class AlsalorPlansActivity : LightBaseActivity() {

    companion object {

        /** The key for passing plans to the activity. */
        private val EXTRA_PLANS: String =
            AlsalorPlansActivity::class.simpleName + ".plans"

        /** The key for passing alsalor status to the activity. */
        private val EXTRA_STATUS: String =
            AlsalorPlansActivity::class.simpleName + ".status"

        /** The key for passing capro services flag to the activity. */
        private val EXTRA_IS_CAPRO: String =
            AlsalorPlansActivity::class.simpleName + ".isCapro"

        /** The key for passing the offCampaign flag to the activity. */
        private val EXTRA_IS_OFF_CAMPAIGN: String =
            AlsalorPlansActivity::class.simpleName + ".isOffCampaign"

        /** The key for passing the single plan flag to the activity. */
        private val EXTRA_IS_THE_ONLY_PLAN: String =
            AlsalorPlansActivity::class.simpleName + ".isTheOnlyPlan"

        /** The key for passing the plan market to the activity. **/
        private val EXTRA_PLAN_MARKET: String =
            AlsalorPlansActivity::class.simpleName + ".planMarket"

        /**
         * Creates a new intent for the activity.
         *
         * @param context  The context in which the activity is being created.
         * @param plans    The plans available for selection.
         * @param alsalorStatus The alsalor status for the service.
         */
        fun createIntent(
            context: Context,
            plans: List<AlsalorPlan>,
            alsalorStatus: AlsalorStatus?,
            isCapro: Boolean,
            isOffCampaign: Boolean,
            isTheOnlyPlan: Boolean,
            planMarket: String?,
        ): Intent {

            val intent = Intent(context, AlsalorPlansActivity::class.java)

            // The plans list is copied into an ArrayList because the array-list extra requires
            // that type.
            intent.putParcelableArrayListExtra(EXTRA_PLANS, ArrayList(plans))
            // The status may be null; showContent then reads it back as null and passes a null
            // status to the screen.
            intent.putExtra(EXTRA_STATUS, alsalorStatus)
            intent.putExtra(EXTRA_IS_CAPRO, isCapro)
            intent.putExtra(EXTRA_IS_OFF_CAMPAIGN, isOffCampaign)
            intent.putExtra(EXTRA_IS_THE_ONLY_PLAN, isTheOnlyPlan)
            // The plan market is optional; it is read back from the intent at each step that opens
            // confirmation.
            intent.putExtra(EXTRA_PLAN_MARKET, planMarket)

            return intent
        }

        private fun provideViewModel(activity: AlsalorPlansActivity): UpsellingPlansViewModel {
            // ViewModelProvider scopes the instance to the activity, so the factory runs only when
            // no instance exists yet, and the view model survives configuration changes.
            return ViewModelProvider(activity, ViewModelFactory { createViewModel(activity) })[UpsellingPlansViewModel::class.java]
        }

        private fun createViewModel(activity: AlsalorPlansActivity): UpsellingPlansViewModel {
            val model = AlsalorPlansAnalytics(
                activity.getString(R.string.alsalor_plans_title),
            )
            return UpsellingPlansViewModel(model)
        }

        private fun onOtpVerified(activity: AlsalorPlansActivity) {
            // The OTP helper calls this after verification succeeds; it confirms the plan that
            // handleAction stored before otpHelper.start was called.
            activity.startConfirmation(activity.viewModel.getSelectedPlan(), activity.intent.getStringExtra(EXTRA_PLAN_MARKET))
        }

        private fun startAlsalor(session: CurrentSession, activity: AlsalorPlansActivity) {
            // This re-checks the service at the time the flag callback runs. Any other service
            // type turns into null here and takes the logged error branch.
            val service = session.selectedService as? MobileService
            if (service != null) {
                // The mobile service must be stored before content appears, because openSupport
                // reads it back from the view model.
                activity.viewModel.setUserInfo(UserInfoMapper.fromAccount(session.account))
                activity.viewModel.setMobileService(service)
                activity.showContent(session)
            } else {
                Logger.error(AlsalorPlansActivity::class.simpleName, "Selected service is not a MobileService")
                activity.showServerError()
            }
        }

        private fun handleValidationResult(activity: AlsalorPlansActivity, result: ActivityResult) {
            // Result codes returned by the user validation flow.
            when (result.resultCode) {
                // For codes 3 and 6, confirmation opens with biometryApproved set to true and the
                // operation identifiers from the result. If result.data is null, all three
                // identifiers become null. This screen then finishes, so it leaves the back stack.
                3, 6 -> {
                    UserValidationNavigator.navigate(
                        activity = activity,
                        intent = AlsalorConfirmationActivity.createIntent(
                            activity,
                            plan = activity.viewModel.getSelectedPlan(),
                            biometryApproved = true,
                            biometryOperationId = result.data?.getStringExtra("operationId"),
                            biometryOperationGuid = result.data?.getStringExtra("operationGuid"),
                            biometryFaceLoginGuid = result.data?.getStringExtra("faceLoginGuid"),
                            planMarket = activity.intent.getStringExtra(EXTRA_PLAN_MARKET),
                        ),
                    )
                    activity.finish()
                }

                // For codes 4 and 5, this screen closes. Any other code, including a plain cancel
                // (0), leaves the plans list open.
                4, 5 -> {
                    activity.finish()
                }
            }
        }
    }

    override val viewModel: UpsellingPlansViewModel by lazy { provideViewModel(this) }

    private val otpHelper = OtpValidationHelper()

    /**
     * Registering in a field initializer happens during construction, which meets the Activity
     * Result API rule that launchers are registered before the activity is started.
     */
    private val validationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleValidationResult(this, it)
        }

    override fun onSessionSuccess(currentSession: CurrentSession) {

        // Only mobile services go on to the flag check; startAlsalor runs only from its enabled
        // callback.
        if (currentSession.selectedService is MobileService) {
            checkFeatureFlag(
                flag = FeatureFlag.TURN_OFF_ALSALOR,
                onFeatureEnabled = {
                    startAlsalor(currentSession, this)
                },
            )
        } else {
            showServerError()
        }
    }

    /**
     * This opens confirmation without any biometry data; it is used by the OTP path and by plans
     * that need no validation.
     */
    fun startConfirmation(plan: AlsalorPlan, planMarket: String?) {
        startActivity(
            AlsalorConfirmationActivity.createIntent(
                context = this,
                plan = plan,
                planMarket = planMarket,
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The OTP callback is registered here, before any selectPlan call can reach
        // otpHelper.start.
        otpHelper.register(this) { onOtpVerified(this) }
    }

    private fun showContent(currentSession: CurrentSession) {

        // A missing or unreadable plans extra gives null here, and the screen then receives an
        // empty list.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val plans = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                EXTRA_PLANS,
                ArrayList::class.java,
            ) as? ArrayList<AlsalorPlan>
        } else {
            intent.getSerializableExtra(EXTRA_PLANS) as? ArrayList<AlsalorPlan>
        }

        @Suppress("DEPRECATION")
        val status = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_STATUS, AlsalorStatus::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_STATUS) as? AlsalorStatus
        }
        // Each flag defaults to false when its extra is absent.
        val isCapro = intent.getBooleanExtra(EXTRA_IS_CAPRO, false)
        val isOffCampaign = intent.getBooleanExtra(EXTRA_IS_OFF_CAMPAIGN, false)
        val isTheOnlyPlan = intent.getBooleanExtra(EXTRA_IS_THE_ONLY_PLAN, false)

        setContent(
            showLoading = false,
            title = getString(R.string.alsalor_plans_title),
            currentSession = currentSession,
            content = {
                UpsellingPlansScreen(
                    plans = plans ?: emptyList(),
                    alsalorStatus = status,
                    isCapro = isCapro,
                    isOffCampaign = isOffCampaign,
                    isTheOnlyPlan = isTheOnlyPlan,
                    account = currentSession.account,
                    onAction = { handleAction(it) },
                )
            },
        )
    }

    /** Handles an action performed on the UI. */
    fun handleAction(action: UpsellingPlansAction) {

        when (action) {

            is UpsellingPlansAction.OpenSupport -> openSupport()

            is UpsellingPlansAction.Back -> navigateBack(
                refreshApplication = action.refresh,
            )

            is UpsellingPlansAction.SelectPlan -> {

                // The plan is stored first because the OTP and biometric callbacks read it back
                // later, after this method has returned.
                viewModel.setSelectedPlan(action.plan)

                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val plans = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        EXTRA_PLANS,
                        ArrayList::class.java,
                    ) as? ArrayList<AlsalorPlan>
                } else {
                    intent.getSerializableExtra(EXTRA_PLANS) as? ArrayList<AlsalorPlan>
                }

                // Tracking needs the full plans list, so it is skipped when the extra can't be
                // read; the selection still goes ahead.
                if (plans != null) {
                    viewModel.trackPlanSelection(action.plan, plans)
                }

                selectPlan(action.plan)
            }

            is UpsellingPlansAction.OpenTerms -> {
                viewModel.trackUiInteraction(action.label)
                openTerms(action.plan)
            }

            is UpsellingPlansAction.ShowDetails -> {

                // The selection and its label are set before details are requested, so the details
                // request acts on this plan.
                viewModel.setSelectedPlan(action.plan)
                viewModel.updateSelection(action.label)
                viewModel.trackUiInteraction(action.label)
                viewModel.requestDetails()

                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val plans = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        EXTRA_PLANS,
                        ArrayList::class.java,
                    ) as? ArrayList<AlsalorPlan>
                } else {
                    intent.getSerializableExtra(EXTRA_PLANS) as? ArrayList<AlsalorPlan>
                }

                if (plans != null) {
                    viewModel.trackPlanDetail(action.plan, plans)
                }
            }

            is UpsellingPlansAction.SelectOption -> {
                // Choosing an option records its label; clearing an option resets the whole
                // selection. Both then update the expanded state for that option.
                viewModel.updateSelection(action.label)
                viewModel.updateExpanded(action.option)
            }

            is UpsellingPlansAction.ClearOption -> {
                viewModel.resetSelection()
                viewModel.updateExpanded(action.option)
            }
        }
    }

    /** Opens the support page to help the user with a problem. */
    fun openSupport() {
        // Assumes the mobile service was set in startAlsalor; it is reached only once content is
        // shown.
        startActivity(SupportNavigator.createIntent(this, viewModel.getMobileService().lineNumber))
    }

    /** Opens the terms and conditions for an alsalor plan. */
    fun openTerms(plan: AlsalorPlan) {

        // openTerms always records the terms link label itself. When called from OpenTerms, this
        // comes on top of the action label that was already tracked.
        viewModel.trackUiInteraction(getString(R.string.alsalor_terms_link))

        startActivity(
            TermsAndConditionsWhiteActivity.createIntent(
                context = this,
                planCode = plan.code,
                fromFragment = "alsalor",
            ),
        )
    }

    /** Selects an alsalor plan and continues to its validation or confirmation. */
    fun selectPlan(plan: AlsalorPlan) {

        // The OTP branch is checked first and applies only when the remote flag is on. For
        // example, an OTP plan with the flag off falls through to else and goes straight to
        // confirmation. A BIOMETRY plan launches validation, and its outcome arrives in
        // handleValidationResult.
        when {
            RemoteConfig.isEnabled(FeatureFlag.OTP_ENABLED) &&
                plan.validation == AlsalorValidation.OTP -> otpHelper.start(this)

            plan.validation == AlsalorValidation.BIOMETRY -> UserValidationNavigator.launch(
                activity = this,
                launcher = validationLauncher,
                flow = "alsalor",
                includeBackButton = true,
                showExitIcon = true,
            )

            else -> startConfirmation(plan, intent.getStringExtra(EXTRA_PLAN_MARKET))
        }
    }

}
