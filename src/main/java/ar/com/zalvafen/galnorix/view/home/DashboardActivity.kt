/*
 * Shows the selected mobile line's balance, consumption, voice cards and line status, and sends
 * the user on to the recharge, detail, quota reset, web and call screens. onCreate loads the
 * profile and gives the login and selected service to DashboardViewModel. observeData then
 * registers LiveData observers that redraw the views as each loadDashboard result arrives.
 * handleNewIntent runs on each resume or new intent: it re-selects the stored service, fetches
 * data (forced when the intent asks for it) and observes connectivity again. Error responses go
 * through handleResponse, whose showingError flag also controls the suspended-line warning and the
 * refetch after reconnecting.
 */
package ar.com.zalvafen.galnorix.view.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.analytics.CircleActionMapper
import ar.com.zalvafen.galnorix.analytics.constants.GalnorixAnalyticsConstants.LogoutTrigger
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.api.model.Voice
import ar.com.zalvafen.galnorix.api.model.VoiceType
import ar.com.zalvafen.galnorix.api.service.account.AccountService
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService
import ar.com.zalvafen.galnorix.api.service.consumption.ConsumptionsService
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import ar.com.zalvafen.galnorix.api.service.voice.VoiceService
import common.ErrorResource
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import common.SuccessResource
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ar.com.zalvafen.galnorix.databinding.ActivityDashboardBinding
import dateutils.toHourDateFormat
import dateutils.toShortDateFormat
import ar.com.zalvafen.galnorix.extensions.view.disable
import ar.com.zalvafen.galnorix.extensions.view.enable
import extensions.gone
import ar.com.zalvafen.galnorix.extensions.view.isScrolledTop
import extensions.visible
import ar.com.zalvafen.galnorix.helpers.DeepLinkHelper
import utils.DateFormatter as ExpirationFormatter
import ar.com.zalvafen.galnorix.helpers.LineCounter
import helpers.PermissionCallback
import helpers.PermissionManager
import ar.com.zalvafen.galnorix.helpers.SessionHelper
import ar.com.zalvafen.galnorix.model.circle.CircleDashboardListener
import ar.com.zalvafen.galnorix.model.circle.CircleData
import ar.com.zalvafen.galnorix.model.dashboard.DashboardModel
import app.model.MobileService
import ar.com.zalvafen.galnorix.model.service.ServiceItem
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository
import ar.com.zalvafen.galnorix.utils.SnackBarManager
import ar.com.zalvafen.galnorix.utils.SnackBarType
import ar.com.zalvafen.galnorix.view.common.CommonWebViewActivity
import ar.com.zalvafen.galnorix.view.common.DisneyWebViewActivity
import ar.com.zalvafen.galnorix.view.consumptions.ConsumptionsActivity
import ar.com.zalvafen.galnorix.view.credit.CreditDetailActivity
import ar.com.zalvafen.galnorix.view.customViews.CircleDashboardAction
import ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity
import ar.com.zalvafen.galnorix.view.recharge.CardRechargeActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeSosActivity
import ar.com.zalvafen.galnorix.view.switch_.SwitchServiceSelectorActivity
import ar.com.zalvafen.galnorix.viewmodel.LineState
import ar.com.zalvafen.galnorix.viewmodel.dashboard.DashboardViewModel

import java.math.BigDecimal
import java.sql.Timestamp
import java.util.Date

/**
 * Vista principal del usuario donde se despliegan los consumos
 * del usuario con sus respectivos datos y graficos.
 */

class DashboardActivity : BaseDashboardActivity() {

    // Evita procesar otra vez el intent en onResume luego de onNewIntent
    private var skipResume: Boolean = false

    companion object Launcher {

        /**
         * Builds the launch intent for this screen. The extra keys must match the ones
         * handleNewIntent reads and removes. The snackbar type is stored by enum name and only
         * when it is given. With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is
         * brought to the front and gets onNewIntent instead of being created again.
         */
        fun buildIntent(context: Context, showSnackBar: Boolean = false, type: SnackBarType? = null, doForceUpdate: Boolean = false): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", showSnackBar)
                type?.let {
                    putExtra("ar.com.zalvafen.galnorix.utils.snackBarType", type.name)
                }
                putExtra("ar.com.zalvafen.galnorix.view.home.doForceUpdate", doForceUpdate)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    /**
     * Built lazily on first access and kept by ViewModelProvider, so the model and its services
     * are created only when no DashboardViewModel exists yet for this activity.
     * TelecomDatabase.getInstance is nullable here, so any of the four DAOs given to
     * DashboardModel may be null.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            DashboardViewModel(application, DashboardModel(AccountService(), ConsumptionsService(), BalanceService(), VoiceService(),
                    TelecomDatabase.getInstance(this)?.accountDao(), TelecomDatabase.getInstance(this)?.consumptionDao(),
                    TelecomDatabase.getInstance(this)?.balanceDao(), TelecomDatabase.getInstance(this)?.voiceDao()),
                    ExtrasRepository(ExtrasService()))
        }).get(DashboardViewModel::class.java)
    }

    /**
     * Used when the selected line is suspended: all three consumption widgets leave their
     * consumption state and the last-update label is disabled. showActiveState reverses each step.
     */
    private fun hideConsumptionState() = binding.dashboardContainer.apply {
        availableCreditTv.hideConsumptionState()
        circleDashboard.hideConsumptionState()
        consumptionBite.hideConsumptionState()
        lastUpdate.disable()
    }

    private fun showActiveState() = binding.dashboardContainer.apply {
        availableCreditTv.showConsumptionState()
        circleDashboard.showConsumptionState()
        consumptionBite.showConsumptionState()
        lastUpdate.enable()
    }

    /**
     * Runs each time loading ends. Every dashboard section is made visible except the available
     * credit, which stays hidden for "pospago" services.
     */
    private fun applyServiceVisibility() {
        binding.dashboardContainer.apply {
            consumptionBite.visible()
            voiceCarousel.visible()
            if (viewModel.selectedMobileService.type == "pospago") {
                availableCreditTv.gone()
            } else {
                availableCreditTv.visible()
            }
            switchServiceCustomView.visible()
            circleDashboard.visible()

            lastUpdate.visible()
        }
    }

    /**
     * Always loads for the currently selected service with fresh client info from SessionHelper.
     * Callers pass forceFetch true after a service switch, a benefit activation, reconnecting or a
     * doForceUpdate extra. A plain resume uses the default false.
     */
    private fun fetchData(forceFetch: Boolean = false) {
        viewModel.loadDashboard(viewModel.selectedMobileService.id, viewModel.selectedMobileService.type,
                SessionHelper.getClientInfo(this), forceFetch)
    }

    /**
     * Picks the hour or date wording for the last-update label. For example, an update 3 hours ago
     * gives an elapsed time of 10,800,000 ms and shows the hour, while one 2 days ago gives
     * 172,800,000 ms and shows the date. An elapsed time of exactly 0 takes the date branch. A
     * negative one (a timestamp ahead of the device clock) passes the check and shows the hour.
     */
    private fun formatLastUpdate(lastUpdateInMillis: Long): String {
        val time = Timestamp(System.currentTimeMillis()).time
        val lastUpdateDate = Date(lastUpdateInMillis)
        val elapsed = time - lastUpdateInMillis
        // Hasta un dia de antiguedad se muestra la hora, despues la fecha
        return if (elapsed != 0L && elapsed <= 86400000L) {
            getString(R.string.last_update_hours, lastUpdateDate.toHourDateFormat())
        } else {
            getString(R.string.last_update_date, lastUpdateDate.toShortDateFormat())
        }
    }

    /**
     * True only when LineCounter reports three or more lines. The voice carousel is given this
     * flag.
     */
    private fun hasMultipleLines() = LineCounter(this).lineCount >= 3

    /**
     * The branches are tried in order, so a plan with isPbu always goes to card recharge whatever
     * its type. For "prepago", the choice between card and SOS recharge comes from the balance.
     * Any other type, such as "pospago", does nothing.
     */
    private fun startRecharge() {
        val service = viewModel.selectedMobileService
        when {
            service.basicPlan?.isPbu == true -> goToCardRecharge()
            service.type == "prepago" -> if (viewModel.balance.hasCardRecharge) {
                trackRechargeClick("recarga con tarjeta", "recarga con tarjeta")
                goToCardRecharge()
            } else {
                trackRechargeClick("recarga sos", "recarga sos")
                startActivity(Intent(this, RechargeSosActivity::class.java))
            }
            service.type == "abono" -> goToCardRecharge()
        }
    }

    /**
     * Opens the quota reset screen only if the balance has a promotion reset. Otherwise the tap is
     * ignored.
     */
    private fun goToResetQuota(selectedId: String? = null) {
        if (viewModel.balance.promotion.reset != null) {
            startActivity(ResetQuotaActivity.newInstance(this, selectedId))
        }
    }

    /**
     * A null URL opens nothing. The flag only chooses between the two web view screens.
     */
    private fun openWebUrl(url: String?, isDisneyRequest: Boolean) = url?.let {
        if (isDisneyRequest) {
            startActivity(DisneyWebViewActivity.newInstance(this, it))
        } else {
            startActivity(CommonWebViewActivity.newInstance(this, it))
        }
    }

    /**
     * Called once, from the loadProfile callback, after the view model has the login and service.
     * refreshLineState runs first so the header is drawn before any response comes in.
     */
    private fun observeData() {
        refreshLineState()

        viewModel.loadingLiveData.observe(this, Observer { loading ->
            if (loading) {
                showProgressBar()
            } else {
                g.r.a.a.e.b.d()?.a("galnorix_complete_start")
                g.r.a.a.e.b.d()?.a("galnorix_fast_start")
                hideProgressBar()
                applyServiceVisibility()
            }
        })
        // Only successful line-status lists are applied. Errors leave the previous status on
        // screen.
        viewModel.lineStatusLiveData.observe(this, Observer {
            if (it is SuccessResource) {
                updateLines(it.data)
            }
        })
        viewModel.balanceLiveData.observe(this, Observer { response ->
            when (response) {
                is SuccessResource -> updateDashboard()
                is ErrorResource -> handleResponse(response) {
                    hideWarning()
                    setErrorMessage(null)
                    setErrorVisible(true)
                    tracker.analytics.trackErrorModal(getString(R.string.error_generic_modal_title),
                            ErrorState(response.code, response.message),
                            "${getString(R.string.error_generic_title)} ${getString(R.string.error_generic_modal_subtitle)}" + " ${getString(R.string.error_generic_modal_description)}")
                    hideErrorContent()
                }
            }
        })
        viewModel.consumptionLiveData.observe(this, Observer {
            when (it) {
                is SuccessResource -> {
                    // The consumption is stored in the view model before setupBite, because
                    // setupBite reads viewModel.consumption and not the response.
                    viewModel.updateConsumption(it.data)
                    setupBite()
                }
                is ErrorResource -> {
                    // Tracked before handleResponse, so the API error is recorded even when the
                    // response then triggers a logout or the no-network screen.
                    tracker.analytics.trackApiError(it.code.toString(), getString(R.string.error_generic_modal_subtitle) + getString(R.string.error_generic_modal_description),
                            null, "dashboard", it.code, it.message ?: "mensaje no disponible", "system", "dashboard")
                    handleResponse(it) {
                        binding.dashboardContainer.consumptionBite.showErrorState()
                        binding.dashboardContainer.consumptionBite.visible()
                    }
                }
            }
        })
        // A failed voice request becomes an empty list, so setupVoice still runs and the carousel
        // is refreshed with no cards instead of keeping stale ones.
        viewModel.voiceNotificationsLiveData.observe(this, Observer {
            viewModel.updateVoices(when (it) {
                is SuccessResource -> it.data.voiceList
                is ErrorResource -> {
                    tracker.analytics.trackError(it.code.toString(),
                            getString(R.string.error_generic_modal_description) + getString(R.string.error_generic_modal_subtitle),
                            sourceValue = "dashboard", httpCode = it.code,
                            message = it.message ?: "mensaje no disponible", pageValue = "dashboard")
                    emptyList()
                }
            })
            setupVoice()
        })

        // The standard and summer benefit flows are handled the same way and differ only in the
        // summer flag passed on. Idle and failure states end as an error with no tracked error,
        // and only ErrorState carries a code to track.
        viewModel.benefitActivationLiveData.observe(this, Observer {
            when (it) {
                is LoadingState -> viewModel.loadingLiveData.j(true)

                is SuccessState -> {
                    viewModel.loadingLiveData.j(false)
                    onBenefitSuccess(it.data.first, it.data.second, false)
                }

                is IdleState, is FailureState -> {
                    viewModel.loadingLiveData.j(false)
                    onBenefitError(null, false)
                }
                is ErrorState -> {
                    viewModel.loadingLiveData.j(false)
                    onBenefitError(it, false)
                }
            }
        })

        viewModel.summerBenefitActivationLiveData.observe(this, Observer {
            when (it) {
                is LoadingState -> {
                    viewModel.loadingLiveData.j(true)
                }

                is SuccessState -> {
                    viewModel.loadingLiveData.j(false)
                    onBenefitSuccess(it.data.first, it.data.second, true)
                }

                is IdleState, is FailureState -> {
                    viewModel.loadingLiveData.j(false)
                    onBenefitError(null, true)
                }
                is ErrorState -> {
                    viewModel.loadingLiveData.j(false)
                    onBenefitError(it, true)
                }
            }
        })

        initViews()

        // A null item opens the full service selector. A MobileService is saved as the selected
        // service in the stored post-login, selected in the view model and reloaded with a forced
        // fetch. Any non-null item then refreshes the line status badge for whichever service is
        // now selected.
        val onServiceClick: (ServiceItem?) -> Unit = {
            tracker.analytics.trackClick(sourceValue = "dashboard", pageValue = "dashboard",
                    tagValue = "service_switcher", actionValue = "click")
            it?.let {
                if (it is MobileService) {
                    val storage = lineStore.storage
                    val login = viewModel.postLogin
                    login.selectedService = it
                    storage.savePostLogin(login)
                    viewModel.selectService(it)
                    refreshLineState()
                    fetchData(true)
                }
                binding.dashboardContainer.switchServiceCustomView.showLineStatus(
                        lineStore.storage.getLineStatus(viewModel.selectedMobileService.id))
            }
                    ?: startActivity(SwitchServiceSelectorActivity.newInstance(this))
        }

        binding.dashboardContainer.switchServiceCustomView.setOnClick(onServiceClick)

    }

    /**
     * The checks run in priority order: session expiry logs out, network and maintenance errors
     * set showingError and show their full screens, and everything else clears showingError and
     * runs the caller's errorView. For example, a response that is both a network error and under
     * maintenance shows only the no-network screen.
     */
    private fun <T> handleResponse(response: ErrorResource<T>, errorView: () -> Unit) {
        if (response.isSessionExpired) {
            logout(LogoutTrigger.SESSION_EXPIRED)
        } else if (response.isNetworkError) {
            viewModel.setShowingError(true)
            showNoNetwork(true)
        } else if (response.isMaintenance) {
            viewModel.setShowingError(true)
            showMaintenance()
        } else {
            viewModel.setShowingError(false)
            errorView()
        }
    }

    private fun trackRechargeClick(flow: String, element: String) {
        tracker.analytics.trackClick(
            sourceValue = "dashboard", pageValue = "dashboard",
            tagValue = element, actionValue = "click", flow = flow)
    }

    /**
     * Registered again on every handleNewIntent, while onPause removes these observers, so only
     * one is active while the screen is in the foreground. A reconnection refetches only if an
     * error screen was showing. The session is refreshed on every connectivity change.
     */
    private fun observeRefreshFlag() = viewModel.apply {
        connectionLiveData.observe(this@DashboardActivity, Observer { isConnected ->
            if (!isConnected) {
                showNoNetwork(true)
                setShowingError(true)
            } else if (showingError) {
                showNoNetwork(false)
                setShowingError(false)
                fetchData(true)
            }
            SessionHelper.refresh(this@DashboardActivity)
        })
    }

    private fun goToCardRecharge() =
        startActivity(CardRechargeActivity.newInstance(this, CardRechargeActivity.Companion.RechargeOriginType.DASHBOARD.name))

    /**
     * The error is tracked only when an ErrorState is given, with a message of the form "title ::
     * description". The snackbar is shown in every case, with the summer or standard description.
     */
    private fun onBenefitError(errorResponse: ErrorState<Pair<String, Int>>? = null, isSummerCampaign: Boolean) {
        val description = if (isSummerCampaign) R.string.summer_campaign_error_description
        else R.string.onboarding_error_description_benefit_buy

        errorResponse?.let {
            tracker.analytics.run {
                trackError(
                    it.code.toString(),
                    String.format(
                        "%1\$s :: %2\$s",
                        getString(R.string.onboarding_error_title_benefit_buy),
                        getString(description)
                    ),
                    httpCode = it.code,
                    message = it.message ?: "mensaje no disponible",
                    pageValue = "dashboard"
                )
            }
        }

        SnackBarManager.showSnackBar(
                    this,
                    binding.dashboardContainer.root,
                    SnackBarType.GIGA_BENEFIT_ERROR,
                    R.string.onboarding_error_title_benefit_buy,
            getString(description),
            false)
    }

    /**
     * The accepted card is removed from the carousel at its position before the forced refetch,
     * which then reloads the voices and balance. The purchase is tracked with a value of 0.0.
     */
    private fun onBenefitSuccess(benefitId: String, voicePosition: Int, isSummerCampaign: Boolean) {
        val description = if (isSummerCampaign) R.string.summer_campaign_success_description
        else R.string.onboarding_success_description_benefit_buy

        binding.dashboardContainer.voiceCarousel.removeVoice(voicePosition)

        tracker.analytics.trackPurchase(
            if (isSummerCampaign) "beneficio pack campaña verano" else "beneficio pack",
            "galnorix incentivo", "packs", 0.0, "packs / beneficio",
            productId = benefitId, productName = "Beneficio 10GB x 30 Días", currency = "ARS",
            sourceValue = "dashboard", pageValue = "dashboard"
        )

        SnackBarManager.showSnackBar(
                    this, binding.dashboardContainer.root,
                    SnackBarType.GIGA_BENEFIT_SUCCESS,
                    R.string.onboarding_success_title_benefit_buy,
            getString(description))

        fetchData(true)
    }

    /**
     * The statuses are saved first because the suspension check and the status badge both read
     * them back from lineStore by the selected service id. The suspended warning is skipped while
     * an error screen is showing. On the active path, the state is reset and the warning hidden
     * only if the line was suspended before.
     */
    private fun updateLines(statusList: List<LineStatus>) {
        lineStore.storage.saveLineStatuses(statusList)

        if (lineStore.storage.isLineSuspended(viewModel.selectedMobileService.id)) {
            tracker.analytics.trackScreenView(sourceValue = "dashboard", pageValue = "dashboard")

            hideConsumptionState()

            viewModel.updateLineState(LineState.SUSPENDED)
            if (!viewModel.showingError) {
                binding.headerView.setupWarning(R.string.line_status_suspended)
            }
            updateLineInfo(viewModel.postLogin, false)
        } else {
            showActiveState()

            updateLineInfo(viewModel.postLogin, true)

            if (viewModel.isSuspended) {
                viewModel.updateLineState(LineState.ACTIVE)
                hideWarning()
            }
        }

        binding.dashboardContainer.switchServiceCustomView.showLineStatus(
                lineStore.storage.getLineStatus(viewModel.selectedMobileService.id))
    }

    /**
     * Only the bill path tracks a click. The top-up path just opens ConsumptionsActivity.
     */
    private fun showConsumptions(isBill: Boolean) {
        if (isBill) {
            tracker.analytics.trackClick(
                sourceValue = "dashboard", pageValue = "dashboard",
                tagValue = getString(R.string.bite_consumption_history), actionValue = "click")
        }
        startActivity(Intent(this, ConsumptionsActivity::class.java))
    }

    /**
     * Posted to the scroll view so it runs after the pending layout pass, when the bite's final
     * position is known.
     */
    fun scrollBiteIntoView() {
        binding.dashboardContainer.dashboardScroll.post {
            binding.dashboardContainer.dashboardScroll.t(130)
        }
    }

    /**
     * Fills the credit widget and wires its detail and recharge taps. The detail tap opens
     * CreditDetailActivity, and the credit tap uses the same type-based routing as startRecharge.
     */
    private fun setupCredit() = binding.dashboardContainer.apply {
        availableCreditTv.setupCredit(
            viewModel.balance.creditInfo.credit.value,
            viewModel.balance.creditInfo.credit.getFormatted()
        )
        availableCreditTv.onClickDetails {
            tracker.analytics.trackClick(
                    sourceValue = "dashboard", pageValue = "dashboard",
                    tagValue = "detalle credito", actionValue = "click")
            startActivity(Intent(this@DashboardActivity, CreditDetailActivity::class.java))
        }
        availableCreditTv.onClickCredit {
            startRecharge()
        }

        // The two comparisons together mean the value is numerically zero. BigDecimal.compareTo
        // ignores scale, so 0 and 0.00 both hide the promotion, and any positive or negative
        // amount shows it.
        if (viewModel.balance.creditInfo.promotion.value <= BigDecimal.ZERO && viewModel.balance.creditInfo.promotion.value >= BigDecimal.ZERO) {

            availableCreditTv.hidePromotion()

        } else {

            availableCreditTv.setupPromotion(
                getString(
                    R.string.available_promotions_value,
                    viewModel.balance.creditInfo.promotion.getFormatted()
                ),
                getString(R.string.available_of_promotions_txt)
            )
        }
    }

    /**
     * A top-up takes priority. The bill is used only when topUp is null, and when both are null
     * the bite is left untouched.
     */
    private fun setupBite() = binding.dashboardContainer.apply {
        viewModel.consumption.topUp?.let { topUp ->
            consumptionBite.setupTopUp(topUp, false, ::scrollBiteIntoView) { showConsumptions(false) }
        } ?: viewModel.consumption.bill?.let { bill ->
            consumptionBite.setupBill(bill, true, ::scrollBiteIntoView) { showConsumptions(true) }
        }
    }

    /**
     * Runs on every successful balance response. It redraws credit, circles and the last-update
     * label, then returns to the top only if the user had scrolled away.
     */
    private fun updateDashboard() = binding.dashboardContainer.apply {

        setupCredit()

        setupCircleDashboard()

        lastUpdate.text = formatLastUpdate(viewModel.balance.lastUpdate)

        if (!root.isScrolledTop()) {
            scrollToTop()
        }
    }

    private fun refreshLineState() {
        updateHeader(viewModel.postLogin, true)
    }

    /**
     * Card taps are chosen by type. EVENT cards open the Disney web view when the title contains
     * "Disney+". GIGA_BENEFITS cards need an itemId and choose the summer flow by their message
     * text. Any type not handled here shows a generic error toast. The tracked position is
     * one-based, so the first card at index 0 is reported as 1.
     */
    private fun setupVoice() {
        val onVoiceClick = { voiceModel: Voice, position: Int ->
            when (voiceModel.type) {
                VoiceType.EVENT -> {
                    openWebUrl(
                            voiceModel.urlRedirect,
                            voiceModel.title.contains(
                                    "Disney+"
                            )
                    )
                }
                VoiceType.GIGA_BENEFITS -> {
                    voiceModel.itemId?.let { id ->
                        if (voiceModel.message.contains("Personal y Fibertel")) {
                            viewModel.activateSummerBenefit(id, position)
                        } else {
                            viewModel.activateBenefit(id, position)
                        }
                    }
                }
                VoiceType.CALL -> {
                    // The number is stored in the view model before the permission request. This
                    // lets onRequestPermissionsResult call it after the user grants permission,
                    // and a missing number becomes an empty string.
                    viewModel.setNumberToCall(voiceModel.numberToCall ?: "")
                    PermissionManager.requestCallPermission(this) {
                        callNumber(viewModel.numberToCall)
                    }
                }
                VoiceType.DEEP_LINK -> {
                    voiceModel.urlRedirect?.let {
                        startActivity(
                            DeepLinkHelper.getIntent(
                                Uri.parse(it), this
                            )
                        )
                    }
                }

                else -> Toast.makeText(
                    this,
                    getString(R.string.global_generic_error),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            tracker.analytics.trackVoiceClick(voiceModel, voiceModel.primaryAction, position + 1)
        }

        binding.dashboardContainer.voiceCarousel.setupVoices(viewModel.voices, hasMultipleLines(), tracker.analytics, onVoiceClick)
    }

    /**
     * Draws three circles in a fixed order: promotion, minutes, principal. The minutes circle
     * takes the first two entries of minutesValues in the slots the other circles fill with total
     * and unused amounts, so that list needs at least two entries.
     */
    private fun setupCircleDashboard() {
        val usedDataGbGiga = viewModel.minutesValues

        // On-net minutes get their own label. A null minutes balance falls back to the general
        // minutes label.
        @StringRes val callsMinutesLengths =
                if (viewModel.balance.minutes?.isOnPersonal == true) {
                    R.string.global_minutes_on_net
                } else {
                    R.string.global_minutes
                }

        val currentDate = Date()
        val detailsExpStringPrincipal = ExpirationFormatter.format(viewModel.balance.principal.expirationDate, currentDate, this)
        val detailsExpStringPromotion = ExpirationFormatter.format(viewModel.balance.promotion.expirationDate, currentDate, this)
        val detailsExpStringMinutes = ExpirationFormatter.format(viewModel.balance.minutes?.expirationDate, currentDate, this)

        binding.dashboardContainer.circleDashboard.setupCircles(
                CircleData(
                        viewModel.balance.promotion.totalAmount,
                        viewModel.balance.promotion.unusedAmount,
                        viewModel.balance.hasDetails,
                        null,
                        detailsExpStringPromotion,
                        viewModel.balance.promotion.hasDetails
                ),
                CircleData(
                        usedDataGbGiga[0],
                        usedDataGbGiga[1],
                        null,
                        callsMinutesLengths,
                        detailsExpStringMinutes,
                        viewModel.balance.minutes?.hasDetails ?: false
                ),
                CircleData(
                        viewModel.balance.principal.totalAmount,
                        viewModel.balance.principal.unusedAmount,
                        null,
                        null,
                        detailsExpStringPrincipal,
                        viewModel.balance.principal.hasDetails
                ),
                object : CircleDashboardListener {
                    override fun onActionClick(action: CircleDashboardAction) {
                        tracker.analytics.trackClick(
                                sourceValue = "dashboard", pageValue = "dashboard",
                                tagValue = "disponibles :: " + CircleActionMapper.getLabel(applicationContext, action),
                                actionValue = "click")
                        // SimpleDetailType.valueOf needs an enum constant with the same name as
                        // the action, or it throws IllegalArgumentException. Nothing opens when
                        // the view model reports that details cannot be shown.
                        if (viewModel.canShowDetails) startActivity(DetailDashboardActivity.newInstance(this@DashboardActivity, SimpleDetailType.valueOf(action.name)))
                    }

                    override fun onMoreClick() {
                        tracker.analytics.trackClick(
                                sourceValue = "dashboard", pageValue = "dashboard",
                                tagValue = "Mas",
                                actionValue = "click", flow = "recarga de datos")

                        // The final argument to setupCircles is true only when a promotion reset
                        // exists, which matches the check goToResetQuota makes before opening the
                        // screen.
                        goToResetQuota(null)
                    }
                }, viewModel.balance.hasMoreAction, viewModel.balance.promotion.reset != null)
    }

    /**
     * Does nothing unless a stored post-login with a selected service exists. In that case there
     * is no fetch, no service switcher setup and no connectivity observer. Each flag extra is
     * removed once handled, so later resumes that read the same intent do not show the snackbar or
     * force a fetch again.
     */
    private fun handleNewIntent(intent: Intent) = with(intent) {
        lineStore.storage.postLogin?.run {
            selectedMobileService?.let {
                viewModel.updatePostLogin(this)
                viewModel.selectService(it)
                refreshLineState()

                if (getBooleanExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", false)) {
                    removeExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar")
                    SnackBarManager.showFromIntent(
                        intent,
                        binding.dashboardContainer.containerConstrainLayout,
                        this@DashboardActivity
                    )
                }

                if (getBooleanExtra("ar.com.zalvafen.galnorix.view.home.doForceUpdate", false)) {
                    removeExtra("ar.com.zalvafen.galnorix.view.home.doForceUpdate")
                    fetchData(true)
                } else {
                    fetchData()
                }

                binding.dashboardContainer.switchServiceCustomView.setup(services)
                observeRefreshFlag()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        g.e.a.c.a.j(this)
        super.onCreate(savedInstanceState)
        // The dashboard layout is inflated into the base screen's main container. Data observers
        // are only attached inside the loadProfile callback, once the profile is available.
        ActivityDashboardBinding.inflate(layoutInflater, baseBinding.mainContainer).apply {
            setViewBinding(this)

            initToolbar()
            initAnalytics("dashboard")
            SessionHelper.refresh(applicationContext)

            loadProfile { postLogin, mobileService ->
                viewModel.apply {
                    updatePostLogin(postLogin)
                    selectService(mobileService)
                    setProfileLoaded(true)
                }
                observeData()
                sessionManager.pushClient.setUser(applicationContext, "549" + postLogin.user.lineNumber)

            }
        }
    }

    /**
     * Set before handling so the onResume that follows does not run handleNewIntent a second time
     * for the same arrival.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
       if (intent != null) {
            skipResume = true
            handleNewIntent(intent)
       }
    }

    /**
     * Connectivity observers are removed here and added back by the next handleNewIntent, so
     * reconnect refetches happen only while the screen is in the foreground.
     */
    override fun onPause() {
        g.e.a.c.a.w(this)
        super.onPause()
        viewModel.connectionLiveData.removeObservers(this)
    }

    /**
     * Runs the stored number only if the permission request started from a CALL card is granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionManager.onRequestPermissionsResult(
            requestCode,
            grantResults,
            object : PermissionCallback {
                override fun onGranted() {
                    callNumber(viewModel.numberToCall)
                }
            })
    }

    /**
     * Handles the intent on a normal resume. After onNewIntent it skips this once and clears the
     * flag, so the next resume handles the intent again.
     */
    override fun onResume() {
        g.e.a.c.a.C(this)
        super.onResume()
        if (!skipResume) {
            handleNewIntent(intent)
        } else {
            skipResume = false
        }
    }

    /**
     * Runs on every start, so a screen view is tracked each time the user comes back from another
     * screen as well as on first launch.
     */
    override fun onStart() {
        g.e.a.c.a.D(this)
        super.onStart()
        tracker.analytics.trackScreenView(
                sourceValue = "dashboard", pageValue = "dashboard")
    }

    override fun onDestroy() {
        g.e.a.c.a.l(this)
        super.onDestroy()
    }

    override fun onPostCreate(bundle: Bundle?) {
        g.e.a.c.a.x(this)
        super.onPostCreate(bundle)
    }

    override fun onPostResume() {
        g.e.a.c.a.y(this)
        super.onPostResume()
    }

    override fun onRestart() {
        g.e.a.c.a.B(this)
        super.onRestart()
    }

    override fun onStop() {
        g.e.a.c.a.E(this)
        super.onStop()
    }
}
