/*
 * Lists roaming packs for a mobile service and turns the user's choices into navigation and
 * analytics. onSessionSuccess checks the service type, and for a mobile service initView sets the
 * country, starts the pack fetch and shows the Compose screen. That screen reads its state from
 * the Hilt-provided view model. Every user action comes back as a RoamingPackListEvent to
 * handleUiEvent, which records analytics and then either changes dialog state in the view model or
 * opens another activity.
 */
package ar.com.zalvafen.galnorix.view.roaming

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.res.StringResourceIds
import app.session.UserSession
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import app.model.MobileService
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import roaming.screens.RoamingPackListEvent
import roaming.screens.RoamingPacksScreen
import roaming.viewmodel.PacksRoamingViewModel

@AndroidEntryPoint
class RoamingPacksActivity : Hilt_RoamingPacksActivity() {
    override val viewModel by viewModels<PacksRoamingViewModel>()

    fun getContentViewModel(): PacksRoamingViewModel{
        return viewModel
    }
    override fun onSessionSuccess(currentSession: UserSession) {
        val mobileService = currentSession.serviceInfo
        if(mobileService is MobileService){
            initView(mobileService, currentSession)
        }else{
            loadGenericError()
        }
    }

    @Composable
    private fun ContentScreen(mobileService: MobileService){
        // The state is read on each composition. The two handlers are method references, so screen
        // events arrive in handleLightBaseActions and handleUiEvent.
        val state = viewModel.getUiState()
        RoamingPacksScreen(
            roamingPacksState = state,
            mobileService = mobileService,
            lightBaseActions = ::handleLightBaseActions,
            onRoamingPackScreenAction = ::handleUiEvent
        )
    }

    fun initView(mobileService: MobileService, userSession: UserSession){
        // The order is country first, then the pack fetch for this service id, and only then the
        // base screen whose content composes ContentScreen.
        viewModel.setCountry(userSession.postLogin.getCountryCode())
        viewModel.fetchPackListByType(mobileService.serviceId)
        showBaseScreen(
            title = getString(StringResourceIds.tag_roaming_bs_as),
            session = userSession
        ) {
            ContentScreen(mobileService)
        }
    }

    fun handleUiEvent(event: RoamingPackListEvent){
        when(event){
            RoamingPackListEvent.OnBannerClicked -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.roaming_faq))
                startActivity(GalnorixWebViewActivity.INTENT_FACTORY.createIntent(this,url = WebViewUrls.buildSectionUrl(this,WebViewSection.ROAMING_FAQ)))
            }
            is RoamingPackListEvent.OnCancelDialogButtonClicked -> {
                // Sends the user home and then dismisses the dialog with its title and element. It
                // then finishes this activity, so it is removed from the back stack.
                goHome()
                viewModel.dismissDialog(event.dialogTitle, event.element)
                finish()
            }
            is RoamingPackListEvent.OnCloseButtonClicked -> { viewModel.dismissDialog(event.dialogTitle, event.element)}
            is RoamingPackListEvent.OnContinueDialogButtonClicked -> {
                // Records the contract-pack button press before navigating to the purchase screen.
                viewModel.trackDialogInteraction(event.dialogTitle, getString(StringResourceIds.tag_dialog_analytics_button_contract_pack))
                openPrepaidPurchase(event.pack)
            }
            is RoamingPackListEvent.OnEmptyCardShown -> {
                viewModel.showErrorMessage(event.message)
            }
            is RoamingPackListEvent.OnListOfPacksShown -> viewModel.sendPackListToAnalytics(event.packs, event.section, getString(
                StringResourceIds.tag_roaming_bs_as_name))
            is RoamingPackListEvent.OnSelectedPack -> {
                // Selection analytics are sent for every pack. An unavailable pack skips the
                // detail dialog and goes straight to the payment error for its payment method.
                viewModel.sendRoamingPackToAnalytics(roamingPack = event.pack, section = event.section, creativeName = getString(
                    StringResourceIds.tag_roaming_bs_as_name))
                if(!event.pack.available) { openPaymentError(event.pack.paymentMethod) }
                else { viewModel.showPackDetailDialog(event.pack, event.dialogTitle) }
            }
        }
    }
    private fun openPrepaidPurchase(prepaid: PackDetailPrepaid){
        val intent = RoamingPrepaidZenvaDorActivity.createIntent(this, prepaid.id)
        // Only the presence of the deep-link extra is checked. The purchase intent always gets
        // true whenever the extra exists, whatever value it held.
        if(getIntent().hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")){
            intent.putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }
        startActivity(intent)
        // Tracked after startActivity, once the purchase screen has been requested.
        viewModel.trackPurchaseInitiated()
    }

    fun openPaymentError(method: PaymentMethod) {
        // CREDIT maps to 105 and every other payment method maps to 107. For example, an
        // unavailable pack with a non-credit method opens PacksPurchaseErrorActivity with 107.
        val code = if(method== PaymentMethod.CREDIT) 105 else 107
        startActivity(PacksPurchaseErrorActivity.createIntent(this, code))
    }
}
