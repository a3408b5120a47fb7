/*
 * Confirms and buys a single prepaid roaming pack whose id arrives as an intent extra.
 * onSessionBlocked stores the line's market as selectedPackId and reads the extra.
 * showPurchaseScreen then fetches the pack detail and renders the confirmation screen, wiring its
 * events to handlePackAction. handlePackAction records analytics and either calls the view model
 * (buy, save) or navigates to success, error, terms or home. The view model carries the selected
 * pack id, country and analytics flow that the navigation helpers read.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.content.Context
import android.content.Intent
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import api.packs.PacksPrepaidService
import app.zenvador.RoamingPackScreen
import app.packs.mapper.PackMapper
import app.packs2.PrepaidPackRepository
import app.res.StringResourceIds
import session.UserSession
import app.telephony.RoamingPacksRouter
import formatting.TextFormatter
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel2.ZenvaDorRoamingViewModel
import tallevik.getCountryCode
import app.model.MobileService
import roaming.screens.PrepaidRoamingPackConfirmationScreen
import roaming.screens.RoamingZenvaDorEvent

class RoamingPrepaidZenvaDorActivity : LightBaseActivity() {

    companion object {
        /**
         * The extra key must match the one read in onSessionBlocked; a mismatch makes the read
         * return null and shows the error screen.
         */
        fun createIntent(context: Context, extraId: String): Intent {
            return Intent(context, RoamingPrepaidZenvaDorActivity::class.java).apply {
                putExtra(
                    "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId",
                    extraId,
                )
            }
        }
    }

    /**
     * The factory lambda runs only when the ViewModelProvider holds no stored instance for this
     * activity, so the repository and screen objects are built once per view-model lifetime.
     */
    override val viewModel: ZenvaDorRoamingViewModel by lazy {
        val factory = BaseViewModelFactory2 {
            ZenvaDorRoamingViewModel(
                PrepaidPackRepository(PacksPrepaidService()),
                RoamingPackScreen(),
            )
        }
        ViewModelProvider(this, factory)
            .get(ZenvaDorRoamingViewModel::class.java)
    }

    /**
     * The error screen receives a redirection intent built from selectedPackId, so that value must
     * be set in onSessionBlocked before any purchase.
     */
    private fun showBusinessError(businessError: BusinessError) {
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                context = this,
                errorCode = businessError.code,
                redirectionIntent = RoamingPacksRouter.createIntent(
                    this,
                    viewModel.selectedPackId,
                ),
                errorCodeMessage = businessError.message,
                flow = viewModel.getAnalyticsConfig().flow,
            ),
        )
        // Finishing here keeps the confirmation screen out of the back stack once a business error
        // is shown.
        finish()
    }

    private fun openTerms(packId: String, packType: String) {
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                idTerms = packId,
                type = packType,
                flow = viewModel.getAnalyticsConfig().flow,
            ),
        )
    }

    /**
     * extraId is the pack id taken from the intent, passed through as packId when buying.
     */
    fun handlePackAction(
        serviceId: String,
        extraId: String,
        event: RoamingZenvaDorEvent,
    ) {
        when (event) {
            RoamingZenvaDorEvent.OnCancelClick -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.cancel_interaction))
                // Cancel goes home without calling finish here, unlike the success and
                // business-error paths.
                goHome()
            }
            is RoamingZenvaDorEvent.OnConfirmClick -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.confirm_interaction))
                viewModel.buyPack(
                    serviceId = serviceId,
                    packId = extraId,
                )
            }
            is RoamingZenvaDorEvent.OnSuccessZenvaDor -> {
                startActivity(
                    SuccessPacksPurchaseActivity.createIntent(
                        context = this,
                        transactionId = event.transactionId,
                        itemName = event.roamingPack.name,
                        successScreenData = PackMapper.toSuccessData(event.roamingPack),
                    ),
                )
                // After success this activity closes, so going back does not return to the
                // confirmation screen.
                finish()
            }
            is RoamingZenvaDorEvent.OnTermsAndConditionsClick -> {
                viewModel.trackUiInteraction(
                    getString(StringResourceIds.terms_interaction),
                )
                openTerms(
                    packId = event.roamingPackId,
                    packType = TextFormatter.format(event.roamingPackType.name),
                )
            }
            is RoamingZenvaDorEvent.OnPurchaseError -> {
                // Technical purchase errors open a separate error screen but leave this activity
                // open, unlike business errors, which finish it.
                startActivity(
                    RoamingZenvaDorErrorActivity.createIntent(
                        context = this,
                        httpCode = event.httpCode,
                        errorCode = event.errorCode,
                        errorCodeMessage = event.errorCodeMessage,
                    ),
                )
            }
            is RoamingZenvaDorEvent.OnPurchaseBusinessError -> showBusinessError(event.businessError)
            is RoamingZenvaDorEvent.OnPackDetailSuccess -> {
                // The loaded pack is stored in the view model; later events such as success carry
                // their own pack.
                viewModel.savePack(pack = event.roamingPack)
            }
        }
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // Reads serviceInfo here, while the screen uses selectedService. A non-mobile service
        // gives an empty id.
        viewModel.selectedPackId = (currentSession.serviceInfo as? MobileService)?.market ?: ""
        val itemId = intent?.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId")
        if (itemId != null) {
            // The country is set only when a pack id is present, before the screen starts
            // fetching.
            viewModel.setCountry(currentSession.postLogin.getCountryCode())
            showPurchaseScreen(currentSession, itemId)
        } else {
            showErrorScreen()
        }
    }

    fun showPurchaseScreen(
        session: UserSession,
        itemId: String,
    ) {
        // The fetch starts before composition, so the first frames may show the view model's
        // initial state. Screen tracking is sent once, after the content is set.
        viewModel.fetchPackDetail(serviceId = session.selectedService.serviceId, packId = itemId)
        showBaseScreen(
            title = getString(StringResourceIds.roaming_screen_title),
        ) {
            // The same service id is both shown as the line number and passed to every buy
            // request.
            val msisdn = session.selectedService.serviceId
            PrepaidRoamingPackConfirmationScreen(
                modifier = Modifier,
                lineNumber = msisdn,
                uiState = viewModel.getUiState(),
                lightBaseActions = { action ->
                    handleLightBaseActions(action)
                },
                roamingPackActions = { event ->
                    handlePackAction(
                        serviceId = session.selectedService.serviceId,
                        extraId = itemId,
                        event = event,
                    )
                },
            )
        }
        viewModel.trackScreen()
    }
}
