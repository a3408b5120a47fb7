/*
 * Shows a mobile line's dashboard inside the base dashboard container: available credit and
 * promotions, a circle of internet, call and SMS quotas, a last-update label and a consumption
 * card. onCreate inflates the layout and gives the base class this same view model. handleIntent
 * or onContentLoaded then load the post-login data and mobile service into the view model before
 * fetchData asks it to load the dashboard. Results arrive on two LiveData streams watched in
 * setupDashboardViews. A balance success redraws credit, circles and timestamp, and a consumption
 * success stores the data and binds the card. Extras set by createIntent drive a snackbar and
 * forced reloads.
 */
package ar.com.zalvafen.galnorix.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ActionVoice
import ar.com.zalvafen.galnorix.api.model.DeepLinkAlsalorCampaignVoice
import ar.com.zalvafen.galnorix.view.consumptions.ConsumptionsActivity
import ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import ar.com.zalvafen.galnorix.view.roaming.RoamingActivity
import dashboard.CircleQuota
import ar.com.zalvafen.galnorix.view.customViews.CircleDashboardAction as DashboardAction
import dashboard.DashboardListener
import core.ErrorResponse as ResourceError
import core.SuccessResponse as ResourceSuccess
import common.ViewModelFactory
import databinding.MobileDashboardBinding
import ar.com.zalvafen.galnorix.view.home.SimpleDetailType as DetailType
import extensions.fadeIn
import extensions.fadeOut
import extensions.gone
import extensions.isVisible
import extensions.reveal
import extensions.visible
import java.math.BigDecimal
import java.util.Date
import app.model.ServiceInfo as CommonService
import services.CopperService
import services.HomeService
import services.MobileService
import session.SessionInfo
import utils.DateFormatter
import utils.DeviceInfo
import utils.SnackBarHelper
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService
import ar.com.zalvafen.galnorix.api.service.consumption.ConsumptionsService
import ar.com.zalvafen.galnorix.utils.SnackBarType
import viewmodel.MobileDashboardViewModel

class MobileDashboardActivity : BaseDashboardActivity() {

    /**
     * Built lazily on first use through ViewModelProvider, so the instance is scoped to this
     * activity and outlives configuration changes; the factory lambda supplies the application
     * plus new BalanceService and ConsumptionsService objects.
     */
    private val viewModel: MobileDashboardViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { MobileDashboardViewModel(application, BalanceService(),
            ConsumptionsService()) }).get(MobileDashboardViewModel::class.java)
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MobileDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MobileDashboardBinding.inflate(layoutInflater, baseBinding.dashboardContainer)
        // The base class holds this same instance, so base and subclass logic read one shared
        // state.
        baseDashboardViewModel = viewModel
        setupAnalyticsNames("dashboard", "dashboard")
        DeviceInfo.init(applicationContext)
    }

    override fun showSuspendedLineState() {
        baseBinding.availableCreditTv.disable()
        binding.circleDashboard.disable()
        binding.consumptionBite.disableHistoryButton()
        binding.lastUpdate.reveal()
    }

    override fun showActiveLineState() {
        baseBinding.availableCreditTv.enable()
        binding.circleDashboard.enable()
        binding.consumptionBite.enableHistoryButton()
        // The last-update label is revealed only in the suspended state and faded out again when
        // the line is active.
        binding.lastUpdate.fadeOut()
    }

    override fun setupDashboardViews() {
        // Observing with the activity as owner ties delivery to its lifecycle, so results arrive
        // only while it is started.
        viewModel.balanceData.observe(this) {
            if (it is ResourceSuccess) {
                // The roaming flag is saved to the session before the views are redrawn from the
                // new state.
                sessionViewModel.saveViewedIsRoaming(it.data.isRoaming)
                refreshDashboard()
            } else if (it is ResourceError) {
                // handleResponseError decides whether the block runs. Only then is the banner
                // shown, the message cleared, loading turned off and the error shown.
                handleResponseError(it) {
                    showStatusBanner()
                    setErrorMessage(null)
                    setLoading(false)
                    showErrorResponse(it)
                }
            }
        }

        viewModel.consumptionData.observe(this) {
            if (it is ResourceSuccess) {
                viewModel.setConsumption(it.data)
                setupConsumptionBite()
            } else if (it is ResourceError) {
                // The error is reported before handleResponseError, so it is reported whether or
                // not the error block runs; a null message falls back to a fixed placeholder text.
                viewModel.reportError(it.code.toString(), it.message ?: "mensaje no disponible",
                    getString(R.string.error_generic_subtitle) +
                        getString(R.string.error_generic_description), it.code)
                handleResponseError(it) {
                    binding.consumptionBite.showError()
                    binding.consumptionBite.visible()
                }
            }
        }
    }

    override fun fetchData(doForceUpdate: Boolean) {
        // The screen tag is fixed as "DASHBOARD"; the calls without an argument get the force flag
        // from the default on the overridden declaration.
        viewModel.loadDashboard(viewModel.account.id, viewModel.account.type,
            DeviceInfo.getDeviceUtmSource(this), "DASHBOARD",
            viewModel.account.line.jsonProperty, doForceUpdate)
    }

    override fun handleIntent(intent: Intent) {
        // Without post-login data nothing happens; with it but no mobile service, only the service
        // selection runs.
        val postLoginData = currentSession?.postLoginData
        if (postLoginData != null) {
            onServiceSelected(postLoginData.currentService.serviceId)
            postLoginData.mobileService?.let { service ->
                viewModel.setPostLogin(postLoginData)
                viewModel.setMobileService(service)
                updateHeader()
                // The extra is removed before the snackbar shows, so handling the same intent
                // again does not repeat it.
                if (intent.getBooleanExtra(SHOW_SNACK_BAR_EXTRA, false)) {
                    intent.removeExtra(SHOW_SNACK_BAR_EXTRA)
                    SnackBarHelper.show(intent, baseBinding.containerConstraintLayout, this) { operationSuccess ->
                        viewModel.trackOperation(viewModel.account.type, operationSuccess = operationSuccess)
                        PririmexManager.showSurvey(this, PririmexWrapper(surveyInterceptId = "generic_transactional")) { id, name ->
                            viewModel.sendSurvey(id, name)
                        }
                    }
                }
                // The reload is forced when the intent asks for it or when the balance error
                // container is showing. For example, an intent made with doForceUpdate = false
                // while the error view is visible still ends in fetchData(true). Only when there
                // is no error does a normal fetch run.
                if (internalIntentForcesUpdate(intent)) {
                    intent.removeExtra(DO_FORCE_UPDATE_EXTRA)
                    fetchData(true)
                } else if (baseBinding.balanceDashboardErrorContainer.root.isVisible().not()) {
                    fetchData()
                } else {
                    intent.removeExtra(DO_FORCE_UPDATE_EXTRA)
                    fetchData(true)
                }
                baseBinding.switchServiceCustomView.setup(postLoginData.services)
                observeConnectivity()
            }
        }
    }

    /**
     * Returns false when the extra is absent.
     */
    private fun internalIntentForcesUpdate(intent: Intent) = intent.getBooleanExtra(DO_FORCE_UPDATE_EXTRA, false)

    override fun onContentLoaded(currentSession: SessionInfo) {
        viewModel.setPostLogin(currentSession.postLoginData)
        // Only a MobileService builds the dashboard; any other session service shows the generic
        // error.
        when (val service = currentSession.service) {
            is MobileService -> {
                viewModel.setMobileService(service)
                setupView()
                viewModel.trackOperation(viewModel.account.type, false)
                // "pospago" and "abono" share one survey id; every other account type gets the
                // prepaid one.
                val surveyId = when (viewModel.account.type) {
                    "pospago", "abono" -> "movil_abono_dashboard"
                    else -> "movil_prepago_dashboard"
                }
                PririmexManager.showSurvey(this, PririmexWrapper(surveyInterceptId = surveyId)) { id, name ->
                    viewModel.sendSurvey(id, name)
                }
            } else -> {
                showGenericError()
            }
        }
    }

    override fun handleVoiceAction(voice: ActionVoice) {
        super.handleVoiceAction(voice)
        if(voice is DeepLinkAlsalorCampaignVoice) {
            // An empty campaign id is sent when the voice has no info or no campaign id.
            viewModel.trackAlsalor(viewModel.account.id, voice.info?.campaignId ?: "")
        }
    }

    override fun getServiceIntent(selectedService: CommonService): Intent? {
        // Home and Copper services open their own dashboards. The else branch casts to
        // MobileService, which throws for any other type. Its null return keeps the user on this
        // activity with the new service set.
        return when (selectedService) {
            is HomeService -> {
                HomeDashboardActivity.newIntent(this)
            }
            is CopperService -> {
                CopperDashboardActivity.createIntent(this)
            }
            else -> {
                viewModel.setMobileService(selectedService as MobileService)
                null
            }
        }
    }

    private fun setupConsumptionBite() {
        // The bite is hidden when there is no consumption data. Otherwise a top-up is bound first
        // and a bill only when there is no top-up.
        if (!viewModel.hasConsumptionData()) {
            binding.consumptionBite.gone()
        } else {
            // If neither a top-up nor a bill exists, nothing is bound but the card still fades in.
            viewModel.billingState.topUp?.let { topUp ->
                binding.consumptionBite.bindTopUp(topUp, false,
                    onViewTransformation = {
                        scrollToBiteSection()
                    },
                    onSnackButtonClick = {
                        openConsumptions()
                    })
            } ?: run {
                viewModel.billingState.bill?.let { bill ->
                    binding.consumptionBite.bindBill(bill, true, onViewTransformation = {
                        scrollToBiteSection()
                    },
                        onSnackButtonClick = {
                            openConsumptions()
                        })
                }
            }
            binding.consumptionBite.fadeIn(R.anim.dashboard_fade_in)
        }
    }

    private fun scrollToBiteSection() {
        // Posting defers the scroll until after pending layout, so the height of the newly bound
        // card is counted.
        baseBinding.dashboardScroll.post {
            baseBinding.dashboardScroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun openConsumptions() {
        val intent = Intent(this, ConsumptionsActivity::class.java)
        startActivity(intent)
    }

    private fun refreshDashboard() {
        setupCredit()
        setupCircleDashboard()
        binding.lastUpdate.text = formatLastUpdate(viewModel.state.timestamp)
        // The layout is shown only while it is hidden, so later refreshes leave it as it is.
        if (baseBinding.containerConstraintLayout.isVisible().not()) {
            showDashboardLayout()
        }
    }

    private fun setupCredit() {
        with(baseBinding.availableCreditTv) {
            // Credit is bound only when extended data exists; the click handlers are set either
            // way.
            viewModel.state.wallet.credit.extended?.let { extended ->
                bind(viewModel.state.wallet.credit.amount, extended, viewModel.state.parameter)
            }
            onDetailClick = {
                startActivity(Intent(this@MobileDashboardActivity,
                    MobileCreditDetailActivity::class.java))
            }

            onRechargeClick = {
                viewModel.prepareRecharge()
                startActivity(Intent(this@MobileDashboardActivity, RechargeActivity::class.java))
            }
        }

        with(viewModel.state.wallet.promotion) {
            // Together the two comparisons mean compareTo equals zero, so any scale counts as
            // zero: 0.00 hides promotions, while 5 shows them with the formatted value.
            if (amount <= BigDecimal.ZERO && amount >= BigDecimal.ZERO) {
                baseBinding.availableCreditTv.hidePromotions()
            } else {
                val amountText = getString(R.string.available_promotions_value, value)
                val promotionsText = getString(R.string.available_of_promotions_txt)
                baseBinding.availableCreditTv.showPromotions(amountText, promotionsText)
            }
        }
    }

    override fun refreshDashboardData() {
        baseBinding.apply {
            voiceCarousel.fadeIn(R.anim.dashboard_fade_in)
            // Postpaid lines don't show the available credit
            if (viewModel.account.type == "pospago") {
                availableCreditTv.gone()
            } else {
                availableCreditTv.fadeIn(R.anim.dashboard_fade_in)
            }
            switchServiceCustomView.fadeIn(R.anim.dashboard_fade_in)
        }
        binding.circleDashboard.fadeIn(R.anim.dashboard_fade_in)
        binding.lastUpdate.fadeIn(R.anim.dashboard_fade_in)

        // The screen is tracked once the views have started fading in.
        viewModel.trackScreen()
    }


    private fun setupCircleDashboard() {
        // For calls, index 0 is the total and index 1 the unused amount, the same order as the
        // internet and SMS quotas.
        val balances = viewModel.getDecimals()
        val minute = viewModel.state.minute
        val minuteDescription = minute?.let {
            // The on-net label is used only when minute data exists and isOnPersonal is true; a
            // null minute gets the generic label.
            if (minute.isOnPersonal) R.string.global_minutes_on_net else R.string.global_minutes
        } ?: R.string.global_minutes
        // One Date is shared by all three formats, so every expiration is measured from the same
        // instant.
        val date = Date()
        val smsExpirationDate = DateFormatter.format(viewModel.state.sms.expirationDate, date, this)
        val dataExpirationDate = DateFormatter.format(viewModel.state.internet.expirationDate, date, this)
        // A null minute passes a null expiration date to the formatter.
        val minutesExpirationDate = DateFormatter.format(minute?.expirationDate, date, this)
        with(binding.circleDashboard) {
            setup(
                internet = CircleQuota(
                    viewModel.state.internet.totalAmount,
                    viewModel.state.internet.unusedAmount,
                    viewModel.state.ott,
                    null,
                    dataExpirationDate,
                    viewModel.state.internet.hasDetails
                ),
                calls = CircleQuota(
                    balances[0],
                    balances[1],
                    null,
                    minuteDescription,
                    minutesExpirationDate,
                    minute?.hasDetails ?: false
                ),
                texts = CircleQuota(
                    viewModel.state.sms.totalAmount,
                    viewModel.state.sms.unusedAmount,
                    null,
                    null,
                    smsExpirationDate,
                    viewModel.state.sms.hasDetails
                ),
                listener = object : DashboardListener {
                    override fun onResetQuota() {
                        openResetQuota()
                    }

                    override fun onSeeMore(action: DashboardAction) {
                        // Taps are ignored while detail is disabled. The action name must match a
                        // DetailType constant, or valueOf throws IllegalArgumentException.
                        if (viewModel.isDetailEnabled())
                            startActivity(DetailDashboardActivity.createIntent(this@MobileDashboardActivity,
                                DetailType.valueOf(action.name)))
                    }

                    override fun onRoamingReset() {
                        startActivity(
                            Intent(this@MobileDashboardActivity,
                                RoamingActivity::class.java
                            ).apply {
                                // SINGLE_TOP reuses a RoamingActivity already at the top instead
                                // of stacking a second one.
                                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            })
                    }
                },
                roamingActive = viewModel.state.isRoaming,
                resetQuotaActive = viewModel.state.internet.reset != null
            )
        }
    }

    /**
     * The only caller passes no response, so the intent carries null.
     */
    private fun openResetQuota(resetQuotaResponse: String? = null) {
        viewModel.state.internet.reset?.let {
            startActivity(ResetQuotaActivity.createIntent(this, resetQuotaResponse))
        }
    }

    companion object {
        private const val SHOW_SNACK_BAR_EXTRA = "ar.com.zalvafen.galnorix.view.home.showSnackBar"
        private const val DO_FORCE_UPDATE_EXTRA = "ar.com.zalvafen.galnorix.view.home.doForceUpdate"

        fun createIntent(context: Context, showSnackBar: Boolean = false,
                         snackBarType: SnackBarType? = null, doForceUpdate: Boolean = false): Intent {
            return Intent(context, MobileDashboardActivity::class.java).apply {
                putExtra(SHOW_SNACK_BAR_EXTRA, showSnackBar)
                snackBarType?.let {
                    // The snackbar type is stored by its enum name, and only when one is given.
                    putExtra("ar.com.zalvafen.galnorix.utils.snackBarType", snackBarType.name)
                }
                putExtra(DO_FORCE_UPDATE_EXTRA, doForceUpdate)
                // CLEAR_TOP with SINGLE_TOP sends the intent to an existing instance and closes
                // the activities above it, so handleIntent processes the new extras.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }

        fun createClearTaskIntent(context: Context) = Intent(context, MobileDashboardActivity::class.java).apply {
            // Clears the whole task and starts this activity as its new root, with no extras, so
            // neither the snackbar nor a requested forced update applies.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

}
