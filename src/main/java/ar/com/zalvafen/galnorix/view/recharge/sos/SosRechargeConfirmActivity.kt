/*
 * Shows the confirmation screen for an SOS recharge and routes what the user and the purchase flow
 * report back. The recharge id travels as an intent extra built by createIntent. Once the session
 * callback confirms a mobile service, the view model receives the service id, country code and
 * recharge id before the composed screen starts with the view model's confirm state. Screen events
 * return through handleSosEvent, which tracks clicks, starts the purchase, and sends success to
 * the main screen or failures to one of two error activities, finishing this activity after
 * cancel, success or a purchase error.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.model.MobileService
import app.pririmex.PririmexWrapper
import app.recharge.options.SosRechargeErrorMapper
import recharge.RechargeErrors
import app.recharge.tracking.SosRechargeSuccessAnalytics
import app.recharge3.SosRechargeApiImpl
import app.recharge5.RechargeService
import app.res.StringResourceIds
import session.UserSession
import app.sos.event.SosRechargePurchaseEvent
import app.sos.options.StartSosPurchaseConfirmationRecharge
import app.snackbar.SnackBarType
import viewmodel.BaseViewModelFactory
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import tallevik.getCountryCode
import viewmodel.sos.SosRechargeConfirmViewModel
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError

class SosRechargeConfirmActivity : WhiteBaseActivity() {

    companion object {
        /**
         * Built from the class's qualified name so the extra key cannot collide with keys of other
         * activities; onSessionSuccess reads it back through getSosRechargeIdKey.
         */
        private val SOS_RECHARGE_ID_KEY: String =
            SosRechargeConfirmActivity::class.qualifiedName + ".sosRechargeId"

        fun createIntent(context: Context, sosRechargeId: String): Intent {
            val intent = Intent(context, SosRechargeConfirmActivity::class.java)
            intent.putExtra(getSosRechargeIdKey(), sosRechargeId)
            return intent
        }

        fun getSosRechargeIdKey(): String {
            return SOS_RECHARGE_ID_KEY
        }
    }

    /**
     * ViewModelProvider calls the factory, and so buildDependencies, only when no instance is
     * already stored for this activity, so the dependencies are built once per retained view
     * model.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { buildDependencies() }).get(SosRechargeConfirmViewModel::class.java)
    }

    private fun buildDependencies(): SosRechargeConfirmViewModel {
        val api = SosRechargeApiImpl(RechargeService())
        val analytics =
            SosRechargeSuccessAnalytics(getString(StringResourceIds.sos_confirm_screen_name))
        return SosRechargeConfirmViewModel(
            sosRechargeApi = api,
            sosRechargeSuccessAnalytics = analytics,
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // A non-mobile service and a missing recharge id both end in loadGenericError, and in
        // those cases no confirmation screen is started.
        if (currentSession.service is MobileService) {
            val serviceId = intent.getStringExtra(getSosRechargeIdKey())
            if (serviceId != null) {
                // Session info and the recharge id are set on the view model before
                // startBaseScreen, so the content built there reads state that is already
                // configured.
                viewModel.setSessionInfo(
                    service = currentSession.service.serviceId,
                    countryCode = currentSession.postLogin.getCountryCode()
                )
                viewModel.setSosRechargeId(serviceId)
                startBaseScreen {
                    val sosState = viewModel.confirmState
                    StartSosPurchaseConfirmationRecharge(
                        recharge = sosState,
                        onNavigateToDestination = { screenEvent ->
                            handleAction(screenEvent)
                        },
                        onSecondaryAction = { event ->
                            handleSosEvent(event)
                        }
                    )
                }
            } else {
                loadGenericError()
            }
        } else {
            loadGenericError()
        }
    }

    /**
     * Business errors go to the SOS error screen with showHome true, and other ErrorResponse
     * values go to the generic pack error screen. Any other state starts nothing, yet finish()
     * still runs in every case.
     */
    private fun handleRechargeResult(response: UiState<RechargeSOSResponse>) {
        if (response is BusinessErrorResponse) {
            startActivity(
                SosRechargeErrorActivity.createIntent(
                    this,
                    SosRechargeErrorMapper.toSosRechargeError(
                        this,
                        RechargeErrors(response.businessError)
                    ),
                    showHome = true
                )
            )
        } else if (response is ErrorResponse) {
            startActivity(
                SosPackGenericErrorActivity.createIntent(
                    context = this,
                    sosRechargeError = SosRechargeError(
                        code = response.errorCode,
                        errorCodeMessage = response.errorMessage ?: "mensaje no disponible",
                        httpCode = response.errorCode
                    ),
                )
            )
        }
        finish()
    }

    fun handleSosEvent(event: SosRechargePurchaseEvent) {
        when (event) {
            is SosRechargePurchaseEvent.OnClickPurchaseCancel -> {
                // The tracked label is the string resource carried by the event, resolved before
                // the activity closes.
                viewModel.trackButtonClick(getString(event.element))
                finish()
            }

            is SosRechargePurchaseEvent.OnClickPurchaseConfirm -> {
                // The click is tracked before confirmRecharge runs, so it is recorded even if the
                // purchase fails.
                viewModel.trackButtonClick(getString(event.element))
                viewModel.confirmRecharge()
            }

            SosRechargePurchaseEvent.OnScreenView -> {
                viewModel.onScreenView()
                viewModel.trackScreenView()
            }

            is SosRechargePurchaseEvent.OnSosRechargeSuccessPurchase -> {
                launchMainSuccess(event.response, event.transactionId)
            }

            is SosRechargePurchaseEvent.OnRechargeSosBusinessError -> {
                // Unlike the OnPurchaseError path through handleRechargeResult, this branch opens
                // the error screen without finishing this activity.
                startActivity(
                    SosRechargeErrorActivity.createIntent(
                        this, SosRechargeErrorMapper.toSosRechargeError(this, RechargeErrors(event.response.businessError)),
                        showHome = true
                    )
                )
            }
            is SosRechargePurchaseEvent.OnPurchaseError -> {
                handleRechargeResult(event.response)
            }
        }
    }

    fun launchMainSuccess(
        rechargeSOS: RechargeSOSResponse,
        transactionId: String
    ) {
        // The main screen is asked to show the SOS success snack bar and the custom survey, and
        // the extras below carry the data for them.
        val intent = MainActivity.buildIntent(
            this,
            showSnackBar = true,
            snackBarType = SnackBarType.SOS_SUCCESS,
            showCustomSurvey = true
        )

        // Both extra keys are plain string literals rather than constants, so whatever reads them
        // must use exactly the same text.
        intent.putExtra("ar.com.zalvafen.galnorix.view.sos.RechargeSOSActivity.due", rechargeSOS)
        intent.putExtra(
            "ar.com.zalvafen.galnorix.utils.doShowCustomSurvey",
            PririmexWrapper(transactionId = transactionId)
        )

        startActivity(intent)
        // Finishing removes the confirmation screen, so back from the main screen does not return
        // to an already completed purchase.
        finish()
    }
}
