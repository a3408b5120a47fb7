/*
 * Lists the SOS recharges available to a mobile service and starts a confirmation for the one the
 * user taps. After login, onSessionSuccess needs a MobileService and a feature check on a
 * remote-config flag. It then sets the service id and country and shows the base screen. The
 * composed content fetches the list once and renders rechargeState. Screen events go to
 * handleEvent: a tap records the selection and opens the confirm screen, an impression is stored,
 * and the two error kinds each open an error activity and close this one.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import app.model.MobileService
import recharge.RechargeErrors
import app.recharge.options.SosRechargeErrorMapper
import app.recharge.tracking.SosRechargeAnalytics
import app.recharge3.SosRechargeApiImpl
import app.recharge5.RechargeService
import app.remoteconfig.RemoteConfigFlag
import app.lifecycle.runIfFeatureAvailable
import app.res.StringResourceIds
import app.session.UserSession
import app.sos.event.SosRechargeEvent
import app.sos.options.SosRechargeStartScreen
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import tallevik.getCountryCode
import viewmodel.sos.SosRechargeViewModel

class SosRechargeActivity : LightBaseActivity() {

    /**
     * The view model is created on first access and comes from ViewModelProvider, so the same
     * instance survives activity recreation.
     */
    override val viewModel by lazy { createViewModel(this) }

    companion object {
        private fun createViewModel(activity: SosRechargeActivity): SosRechargeViewModel {
            val viewModelProvider = ViewModelProvider(
                activity,
                BaseViewModelFactory2(factory = { buildViewModel(activity) })
            )
            return viewModelProvider.get(SosRechargeViewModel::class.java)
        }

        /**
         * The tracking page id is the resolved text of the SOS recharge screen string resource.
         */
        private fun buildViewModel(activity: SosRechargeActivity): SosRechargeViewModel {
            val rechargeService = RechargeService()
            val sosRechargeApiImpl = SosRechargeApiImpl(rechargeService)
            val trackingPageId = activity.getString(StringResourceIds.sosRechargeScreen)
            val sosRechargeAnalytics = SosRechargeAnalytics(trackingPageId)
            return SosRechargeViewModel(
                sosRechargeApiImpl, sosRechargeAnalytics
            )
        }


        @Composable
        private fun renderContent(activity: SosRechargeActivity) {
                // The fetch runs once when this content enters the composition, not on every
                // recomposition of this content.
                LaunchedEffect(Unit) {
                    activity.getViewModel3().fetchAvailableSosRecharges()
                }
                // Screen actions go to handleLightBaseActions, and recharge events go to
                // handleEvent.
                val rechargeState = activity.getViewModel3().rechargeState
            SosRechargeStartScreen(
                sosRechargeResponse = rechargeState,
                lightBaseActions = { activity.handleLightBaseActions(it) },
                sosRechargeActions = { activity.handleEvent(it) })
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, SosRechargeActivity::class.java)
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            // The not-available branch is empty, so in that case this activity draws no content.
            // The service id and country are set before init, which puts them in place before the
            // content's LaunchedEffect fetch runs.
            runIfFeatureAvailable(RemoteConfigFlag.TURN_OFF_SOS_RECHARGE, onNotAvailableFeature = {}, onAvailableFeature = {
                getViewModel3().setServiceIdAndCountry(
                    currentSession.service.serviceId,
                    currentSession.postLogin.getCountryCode()
                )
                init(currentSession)
            })
        } else {
            // Sessions whose service is not a MobileService get the default screen and no fetch.
            showDefaultScreen()
        }

    }

    fun getViewModel3() = viewModel

    /**
     * Confirmation is opened on top of this activity without finishing it, so Back returns to the
     * list.
     */
    fun openConfirmScreen(packId: String) {
        startActivity(SosRechargeConfirmActivity.createIntent(this, packId))
    }

    fun handleEvent(event: SosRechargeEvent) {
        when (event) {
            is SosRechargeEvent.OnSosRechargeClick -> {
                // The selected position and recharge are stored before the confirm screen opens.
                getViewModel3().selectSosRecharge(event.position, event.sosRecharge)
                openConfirmScreen(event.packId)
            }
            is SosRechargeEvent.OnSosImpression -> {
                getViewModel3().storeSosRecharge(event.sosRecharge)
            }
            is SosRechargeEvent.OnBusinessErrorResponse -> handleBusinessError(event.apiResponse)
            is SosRechargeEvent.OnErrorResponse -> handleError(event.apiResponse)
        }
    }

    private fun handleBusinessError(response: BusinessErrorResponse<SOSRecharge>) {
        // The business error is wrapped in RechargeErrors and converted by SosRechargeErrorMapper,
        // using this activity as the context.
        startActivity(SosRechargeErrorActivity.createIntent(this,
            SosRechargeErrorMapper.toSosRechargeError(this, RechargeErrors(response.businessError))))
        finish()
    }

    private fun handleError(response: ErrorResponse<SOSRecharge>) {
        // As on the pack confirm screen, the error code is used for both code and httpCode, and a
        // null message becomes the fallback text.
        startActivity(
            SosPackGenericErrorActivity.createIntent(this,
                SosRechargeError(
                    code = response.errorCode,
                    errorCodeMessage = response.errorMessage ?: "mensaje no disponible",
                    httpCode = response.errorCode
                )
            )
        )
        finish()
    }

    private fun init(session: UserSession) {
        // The base screen receives the session along with the composed content that starts the
        // fetch.
        showBaseScreen(session = session, content = { renderContent(this) })
    }
}
