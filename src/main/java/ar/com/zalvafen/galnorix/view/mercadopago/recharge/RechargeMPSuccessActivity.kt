/*
 * Shows the result screen after a Mercado Pago card recharge and routes the user onward from it.
 * onSessionSuccess checks the two intent extras, starts the payment in the view model, subscribes
 * through init and then draws RechargeContent. When the recharge data succeeds, a coroutine finds
 * the session service for the view model's line, requests its autopay status, waits for that
 * value, fetches the recharge state and submits a tracking message on each Success view state. The
 * composable reads its two states from the same view model, and its callbacks record a tracking
 * label before navigating.
 */
package ar.com.zalvafen.galnorix.view.mercadopago.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.MobileService
import app.recharge5.RechargeService
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import app.recharge.RechargeMPSuccessStartScreen
import tallevik.getCountryCode
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import recharge2.PreferenceRechargeViewModel
import recharge2.RechargeViewModel
import app.payment5.CardRechargeMpModel
import app.pririmex.PririmexWrapper
import res.R
import session.UserSession
import app.snackbar.SnackBarType
import app.recharge.tracking.CardRechargeScreen
import viewmodel.BaseViewModelFactory
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState

/**
 * Pantalla de éxito de recarga con Mercado Pago. El ViewModel se inicializa con [startPayment]
 * usando preferenceId y paymentId recibidos por Intent. Ambos extras son obligatorios para
 * iniciar el pago.
 */
class RechargeMPSuccessActivity : WhiteBaseActivity() {

    /**
     * Created on first access through ViewModelProvider with this activity as owner, so later
     * accesses return the instance held in the activity's store.
     */
    override val viewModel by lazy { createViewModel(this) }


    /**
     * Builds the survey payload passed to MainActivity. Until the recharge result is a
     * SuccessState it returns a default wrapper; afterwards value is the credit amount turned into
     * text, and a null option or amount gives the text "null" through Kotlin's toString on null.
     */
    fun buildRechargeRequest(): PririmexWrapper {
        val rechargeState = viewModel.getRechargeResultState()
        if (rechargeState !is SuccessState) {
            return PririmexWrapper()
        }
        val recharge = rechargeState.data.cardRechargeOption
        return PririmexWrapper(
            value = recharge?.creditAmount?.value.toString()
        )
    }

    @Composable
    private fun RechargeContent() {
        val rechargeUiState = viewModel.getRechargeResultState()
        val autoPayUiState = viewModel.getAutoPayState()

        // Each callback receives a string resource id, resolved with getString into the label sent
        // to the view model before the navigation happens.
        RechargeMPSuccessStartScreen(
            rechargeResponse = rechargeUiState,
            rechargeUIState = autoPayUiState,
            whiteBaseScreenActions = { action -> handleAction(action) },
            onTermsClick = { memberId ->
                viewModel.onElementSelected(getString(memberId))
                openTermsAndConditions()
            },
            onActionClick = { memberId ->
                viewModel.onElementClick(getString(memberId))
                startActivity(
                    MainActivity.buildIntent(
                        context = this,
                        showSnackBar = true,
                        snackBarType = SnackBarType.RECHARGE_MP_SUCCESS,
                        showCustomSurvey = true,
                        customSurvey = buildRechargeRequest()
                    )
                )
                finish()
            },
            onSecondaryActionClick = { memberId ->
                viewModel.trackUiInteraction(getString(memberId))
                startActivity(DetailAutoPayActivity.createIntent(this, false))
            }
        )
    }

    /**
     * The terms id and flow label are fixed values for this recharge flow.
     */
    private fun openTermsAndConditions() {
        val intent = TermsAndConditionsWhiteActivity.buildIntent(
            context = this,
            idTerms = "recharged",
            flow = "recarga con tarjeta"
        )
        startActivity(intent)
    }

    /**
     * Passed as the close action of the base screen; clearing the back stack plus finish keeps the
     * user from returning to this result.
     */
    fun goToApplication() {
        goHome(clearBackStack = true)
        finish()
    }

    private fun init() {
        // Observed with the activity as lifecycle owner, and each SuccessState emission launches
        // its own coroutine; loading and other states change nothing.
        viewModel.fetchRechargeData().observe(this) { result ->
            when (result) {
                is SuccessState -> {
                    lifecycleScope.launch {
                        val session = commonsComponent.sessionManager.getSession()
                        // The != true check also stops the coroutine when the session or its
                        // service list is null.
                        if (session?.services?.any { it.serviceId == viewModel.getLineNumber() } != true) {
                            return@launch
                        }
                        val service = session.services?.firstOrNull { it.serviceId == viewModel.getLineNumber() }
                        // Only a MobileService carries the id and type that setMobileService
                        // needs. Any other recharged service, or no session, ends the coroutine.
                        if (service !is MobileService) {
                            return@launch
                        }
                        // fetchRechargeState runs only after autoPayFlow has emitted a non-null
                        // value, so if it stays null the coroutine stays suspended at the wait.
                        viewModel.getAutoPayStatus(service.serviceId, service.market)
                        // Espera el primer valor no nulo antes de continuar
                        viewModel.autoPayFlow.filterNotNull().first()
                        viewModel.fetchRechargeState(service)
                        // collect does not return, so this coroutine lives until lifecycleScope is
                        // cancelled and submits the tracking message each time Success is
                        // collected.
                        viewModel.viewState.collect { payState ->
                            if (payState == RechargeViewModel.ViewState.Success) {
                                viewModel
                                    .submitMessage(getString(R.string.tracking_alert_recharge))
                            }
                        }
                    }
                }
                is LoadingState -> {
                }
                else -> {  }
            }
        }
    }

    /**
     * startPayment runs before init subscribes, and the screen is drawn only when both extras
     * exist; a missing preference or payment id shows the generic error and no content.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        val preferenceId = intent.getStringExtra(EXTRA_PREFERENCE_ID)
        if (preferenceId != null) {
            val paymentId = intent.getStringExtra(EXTRA_PAYMENT_ID)
            if (paymentId != null) {
                viewModel.startPayment(
                    preferenceId = preferenceId,
                    paymentId = paymentId,
                    country = currentSession.postLogin.getCountryCode()
                )
                init()

                startBaseScreen(
                    showBackButton = false,
                    onCloseClick = ::goToApplication,
                    content = { RechargeContent() }
                )
            } else {
                showGenericError()
            }
        } else {
            showGenericError()
        }
    }

    /**
     * Only delegates; the content is set later in onSessionSuccess once a session exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * These keys must match between createIntent and the reads in onSessionSuccess.
         */
        private const val EXTRA_PREFERENCE_ID =
            "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPSuccessActivity.preferenceId"
        private const val EXTRA_PAYMENT_ID =
            "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPSuccessActivity.paymentId"

        /**
         * Both ids are nullable here, so a caller can build an intent that ends in the generic
         * error.
         */
        fun createIntent(context: Context, preferenceId: String?, paymentId: String?): Intent =
            Intent(context, RechargeMPSuccessActivity::class.java).apply {
                putExtra(EXTRA_PREFERENCE_ID, preferenceId)
                putExtra(EXTRA_PAYMENT_ID, paymentId)
            }
    }

    /**
     * The factory receives a lambda that builds the full view model with its dependencies.
     */
    private fun createViewModel(activity: RechargeMPSuccessActivity): PreferenceRechargeViewModel {
        val fetchDependencies = { createDependencies(activity) }
        return ViewModelProvider(activity, BaseViewModelFactory(fetchDependencies))
            .get(PreferenceRechargeViewModel::class.java)
    }

    /**
     * Builds two separate RechargeService instances, one inside CardRechargeMpModel and one passed
     * as rechargeModel; the analytics screen name comes from a string resource.
     */
    private fun createDependencies(activity: RechargeMPSuccessActivity): PreferenceRechargeViewModel {
        val db = TelecomDatabase.getDatabase(activity)
        // getDatabase may return null, and then a null record store is passed to the model.
        val recordStore = db?.rechargeDao()
        val remoteModel = CardRechargeMpModel(recordStore, RechargeService())
        val rechargeModel = RechargeService()
        val analytics = CardRechargeScreen(activity.getString(R.string.tco_recharge))
        return PreferenceRechargeViewModel(remoteModel, rechargeModel, analytics)
    }
}
