/*
 * Shows the screen that follows a failed Mercado Pago recharge and lets the user retry the payment
 * or leave. createIntent packs a preference id and an error code. onCreate runs setupView, which
 * uses the code to choose between the open-app error and loading the stored recharge through init.
 * The view model holds the error state that renderContent draws and the recharge detail that
 * startPayment, startPaymentDefault and onBackPressed read. currentSession is set only by
 * onSessionSuccess, so if the session has not arrived when data loads, init shows the recharge
 * error.
 */
package ar.com.zalvafen.galnorix.view.mercadopago.recharge

import app.model.MobileService
import app.recharge.RechargeMPErrorScreen
import app.recharge.options.RechargeOptionStatus
import app.recharge.tracking.CardRechargeElementAnalytics
import app.recharge5.RechargeService
import app.payment5.CardRechargeMpModel
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.PaymentOptionType
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity
import session.UserSession
import commons.view.components.LoaderComponent
import recharge2.MercadoPagoRechargeViewModel

class RechargeMPErrorActivity : WhiteBaseActivity() {

    companion object {
        private const val EXTRA_PREFERENCE_ID_ERROR = "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPErrorActivity.preferenceId"
        private const val EXTRA_CODE = "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPErrorActivity.errorCode"

        /**
         * The preference id may be null; unless the code is 1, setupView then shows the recharge
         * error.
         */
        fun createIntent(context: Context,
                         preferenceId: String?,
                         code: Int): Intent {
            val intent = Intent(context, RechargeMPErrorActivity::class.java)
            intent.putExtra(EXTRA_PREFERENCE_ID_ERROR, preferenceId)
            intent.putExtra(EXTRA_CODE, code)
            return intent
        }
    }

    /**
     * Built lazily on first access, so the factory runs only after the activity exists, and only
     * when the provider has no stored instance for this activity.
     */
    private val research by lazy { createViewModel(this) }

    private fun createViewModel(activity: RechargeMPErrorActivity): MercadoPagoRechargeViewModel {
        return ViewModelProvider(activity, BaseViewModelFactory2 { buildViewModel(activity) })
                .get(MercadoPagoRechargeViewModel::class.java)
    }

    private fun buildViewModel(activity: RechargeMPErrorActivity): MercadoPagoRechargeViewModel {
        val database = TelecomDatabase.getDatabase(activity)
        // getDatabase may return null, and then a null dao is passed on.
        val repository = CardRechargeMpModel(database?.rechargeDao(), RechargeService())
        // The analytics screen name comes from a string resource, so it needs a live context.
        val analytics = CardRechargeElementAnalytics(
                activity.getString(StringResourceIds.mp_recharge_error_screen_name))
        return MercadoPagoRechargeViewModel(repository, analytics)
    }

    /**
     * Loads the recharge stored for the preference id (the line and option the user chose before
     * leaving for Mercado Pago), then queries that line's current recharge options for it. The
     * stored line must be the session's current service (a mobile line); otherwise the recharge
     * error is shown.
     */
    private fun init() {
        // The activity is the lifecycle owner, so updates stop when it is destroyed. A
        // LoadingState with isLoading false does nothing.
        viewModel.fetchRechargeData().observe(this) { result: UiState<*> ->
            when (result) {
                is LoadingState<*> -> if (result.isLoading) viewModel.showLoading()
                is SuccessState<*> -> {
                    val service = currentSession?.serviceInfo
                    // The stored recharge must belong to the session's line: a recharge saved for
                    // any other line, or a missing session, shows the error.
                    if (service != null && service.serviceId == viewModel.getLineNumber()) {
                        handleService(service)
                    } else viewModel.showRechargeError()
                }
                else -> viewModel.showRechargeError()
            }
        }
    }

    private var currentSession: UserSession? = null

    override fun onSessionSuccess(currentSession: UserSession) {
        this.currentSession = currentSession
    }

    /**
     * If either id is null, the error is shown and no fetch is started.
     */
    fun observeRechargeStatus(serviceId: String?, lineId: String?) {
        if (serviceId == null || lineId == null) {
            viewModel.showRechargeError()
            return
        }
        // A found option leaves the screen on the error page (the user picks how to retry); any
        // other result shows the recharge error as well, only Loading shows the loader.
        viewModel.fetchRecharge(serviceId, lineId).observe(this) { result: UiState<*> ->
            when (result) {
                is LoadingState<*> -> if (result.isLoading) viewModel.showLoading()
                else -> viewModel.showRechargeError()
            }
        }
    }

    /**
     * Base-class reads of viewModel go through the lazy property, so the first read builds it.
     */
    override val viewModel: MercadoPagoRechargeViewModel get() = research

    /**
     * The activity finishes in every case, even when there is no recharge data and no payment
     * screen opens. RTD recharges pass only the detail id; others pass the detail with its label,
     * duration and amount.
     */
    fun startPayment(type: PaymentOptionType? = null) {
        viewModel.deleteRecharge()
        if (viewModel.hasRechargeData()) {
            if (viewModel.isRtdRecharge()) {
                startActivity(RechargePaymentActivity.createRtdIntent(this, viewModel.getRechargeDetail().id, type))
            } else {
                val rechargeDetail = viewModel.getRechargeDetail()
                val benefitName = rechargeDetail?.benefits?.includeLabel
                val duration = rechargeDetail?.duration?.amount
                val money = rechargeDetail?.creditAmount?.value

                val selectedCreditRechargeOption = SelectedCreditRechargeOption(
                        viewModel.getRechargeDetail(),
                        benefitName,
                        duration,
                        money
                )

                startActivity(RechargePaymentActivity.createStandardIntent(
                        this,
                        selectedCreditRechargeOption,
                        type
                ))
            }
        }
        finish()
    }

    /**
     * Unlike startPayment, this neither deletes the recharge nor checks that data exists, and it
     * passes no payment type. onBackPressed makes those checks before calling it.
     */
    fun startPaymentDefault() {
        val rechargeDetail = viewModel.getRechargeDetail()
        val benefitName = rechargeDetail?.benefits?.includeLabel
        val duration = rechargeDetail?.duration?.amount
        val money = rechargeDetail?.creditAmount?.value

        val selectedCreditRechargeOption = SelectedCreditRechargeOption(
                viewModel.getRechargeDetail(),
                benefitName,
                duration,
                money
        )

        startActivity(RechargePaymentActivity.createStandardIntent(
                this,
                selectedCreditRechargeOption
        ))

        finish()
    }

    private fun setupView() {
        // A missing extra defaults to 1. So code 1 or no code shows the open-app error; code 2
        // with a preference id loads the recharge; code 2 without one shows the recharge error.
        val code = intent.getIntExtra(EXTRA_CODE, 1)

        if(code == 1){
            viewModel.showOpenAppError( )
        } else {
            val mId = intent.getStringExtra(EXTRA_PREFERENCE_ID_ERROR)

            if (mId != null) {
                viewModel.setPreferenceId(mId)
                init()
            } else {
                viewModel.showRechargeError()
            }
        }

        // The screen is attached after the initial state is chosen. The code is reported on every
        // setupView, so again each time the activity is recreated.
        startBaseScreen(showTopBar = false, showCloseButton = false, onBackClick = { finish() }) { renderContent() }
        viewModel.reportErrorCode( code )
    }

    @androidx.compose.runtime.Composable
    private fun renderContent() {
        // remember keeps the same holder from getErrorState across recompositions, and the
        // delegated read picks up its current value.
        val state by remember { viewModel.getErrorState() }

        when (state) {
            RechargeOptionStatus.LOADING ->
                LoaderComponent()

            // Both buttons go through startPayment; they differ only in the payment type passed.
            RechargeOptionStatus.MP_COULD_NOT_RECHARGE -> renderError()

            RechargeOptionStatus.MP_COULD_NOT_OPEN_THE_APP -> renderOpenError()
        }
    }

    @androidx.compose.runtime.Composable
    private fun renderError() {
        RechargeMPErrorScreen(
                hasMpAndroid = true,
                buttonErrorTitle = StringResourceIds.mp_recharge_error_button,
                messageError = StringResourceIds.mp_recharge_error_message,
                urlImage = DrawableIds.ic_mp_recharge_error,
                onRechargeCard = { startPayment(PaymentOptionType.MERCADO_PAGO) },
                onRechargeMercadopago = { startPayment() },
                dismiss = { finish() }
        )
        // The message report sits in the composable body, so it runs again on every recomposition
        // of renderError.
        viewModel.reportErrorMessage(
            getString(StringResourceIds.mp_recharge_error_message))
    }

    @androidx.compose.runtime.Composable
    private fun renderOpenError() {
        // Only a dismiss action is given, so this error offers no retry.
        RechargeMPErrorScreen(
            dismiss = { finish() }
        )
        viewModel.reportErrorMessage(
            getString(StringResourceIds.mp_open_app_error_message))
    }

    /**
     * Only a MobileService moves on, and its market value is passed as the line id.
     */
    private fun handleService(service: Any?) {
        if (service is MobileService) {
            observeRechargeStatus(service.serviceId, service.market)
        } else viewModel.showRechargeError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun onBackPressed() {
        // Pending work is cancelled first. The user is sent to the standard payment screen only
        // when both the recharge data and its detail exist; otherwise the screen just closes.
        viewModel.cancelPending()
        if (viewModel.hasRechargeData() && viewModel.hasRechargeDetail()) {
            startPaymentDefault()
        } else
            finish()
    }
}
