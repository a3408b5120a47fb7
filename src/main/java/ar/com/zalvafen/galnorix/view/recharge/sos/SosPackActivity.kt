/*
 * Lists the SOS packs available for a mobile line and hands a chosen pack to the confirmation
 * screen. On a ready session, a non-mobile service gets the default screen; otherwise, behind a
 * remote flag, the country is set, the packs for the line's serviceId are fetched and the screen
 * renders viewModel.packsState. Screen events come back through handlePackEvent: a click stores
 * the selection and opens confirmation, view-item events store the list, and the two error kinds
 * open error screens that finish this activity.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.SosPack
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import tallevik.getCountryCode
import recharge.RechargeErrors
import app.recharge4.SosRechargeErrorMapper
import app.recharge5.RechargeService
import app.remoteconfig.RemoteConfigFlag
import app.lifecycle.runIfFeatureAvailable
import app.res.StringResourceIds
import app.model.MobileService
import session.UserSession
import app.sos.event.SosPackEvent
import viewmodel.sos.SosPackViewModel
import app.recharge3.SosPackRepositoryImpl
import app.sos.options.SosPackStartScreen
import app.recharge.tracking.SosPacksAnalytics
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse

class SosPackActivity : LightBaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SosPackActivity::class.java)
        }

    }

    /**
     * Obtained through ViewModelProvider with a factory, so the lambda only builds a
     * SosPackViewModel when the provider has none stored for this activity, and later lookups
     * return that same instance.
     */
    override val viewModel: SosPackViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory2 {
            SosPackViewModel(
                model = SosPackRepositoryImpl(RechargeService()),
                interactor = SosPacksAnalytics(getString(StringResourceIds.sosPacksAnalyticsName))
            )
        }).get(SosPackViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.selectedService is MobileService) {
            // onNotAvailableFeature is empty, so if that branch runs this method shows no screen
            // of its own.
            runIfFeatureAvailable(RemoteConfigFlag.TURN_OFF_SOS_PACK, onNotAvailableFeature = {}, onAvailableFeature = {

                viewModel.setCountry(currentSession.postLogin.getCountryCode())
                viewModel.fetchAvailableSosPacks(currentSession.selectedService.serviceId)

                showBaseScreen(session = currentSession) {
                    SosPackStartScreen(
                        sosPackResponse = viewModel.packsState,
                        lightBaseActions = ::handleLightBaseActions,
                        sosPacksActions = ::handlePackEvent
                    )
                }
            })
        } else {
            showDefaultScreen()
        }
    }

    private fun handlePackEvent(event: SosPackEvent) {
        when (event) {
            is SosPackEvent.OnSosPackClick -> {
                // The view model gets the position and the full list, while the confirmation
                // screen only receives the packId; this activity stays open underneath.
                viewModel.selectSosPack(event.position, event.sosPackList)
                openPackConfirm(event.packId)
            }

            is SosPackEvent.OnBusinessErrorResponse -> {
                val error = event.apiResponse
                showPackError(error)
            }

            is SosPackEvent.OnErrorResponse -> {
                val error = event.apiResponse
                showGenericPackError(error)
            }

            is SosPackEvent.OnTrackViewItemEvent -> {
                // Only stores the list for tracking; no navigation happens.
                viewModel.storeSosPacks(event.sosPackList)
            }

        }
    }

    /**
     * Same path as the options screen: business error wrapped, mapped with this context, error
     * screen opened.
     */
    private fun showPackError(businessError: BusinessErrorResponse<List<SosPack>>) {
        startActivity(
            SosRechargeErrorActivity.createIntent(
                this,
                SosRechargeErrorMapper.toSosRechargeError(this, RechargeErrors(businessError.businessError))
            ),
        )
        // Finished so back from the error screen skips the pack list.
        finish()
    }

    private fun showGenericPackError(error: ErrorResponse<List<SosPack>>) {

        // A null errorMessage falls back to the same fixed text for both description and
        // errorCodeMessage.
        val params = SosRechargeError(
            code = error.errorCode,
            description = error.errorMessage ?: "mensaje no disponible",
            errorCodeMessage = error.errorMessage ?: "mensaje no disponible",
        )
        startActivity(SosPackGenericErrorActivity.createIntent(this, params))
        finish()
    }

    private fun openPackConfirm(packId: String) {
        startActivity(SosPackConfirmActivity.createIntent(this, packId))
    }

}
