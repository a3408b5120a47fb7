/*
 * Shows the fixed-price video pass screen for a mobile line and turns the screen's user events
 * into analytics calls and navigation. A lazily built view model receives its repositories and a
 * tracker tagged with the localized video pass title. Once the session arrives, the service is
 * handed to the view model, pass info is fetched and the composable start screen is shown. Events
 * from that screen come back through handleEvent, which always records analytics before any
 * navigation it starts.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import analytics.packs.PassesTracker
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import api.packs.PacksFixedPriceService
import app.banner2.BannerRepositoryImpl
import app.model.MobileService
import app.packs2.FixedPricePackRepository
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.PacksNavigator
import banner.BannerService
import fixedprice.nightpacks.FixedPricePaymentViewEvent
import fixedprice.nightpacks.FixedPriceVideoPassStartScreen
import fixedprice.viewmodel.FixedPriceVideoPassViewModel
import session.UserSession

class FixedPriceVideoPassActivity : LightBaseActivity() {

    /**
     * Built on first access through ViewModelProvider, so the factory runs only when no stored
     * instance exists, and a configuration change reuses the existing view model instead of
     * rebuilding its repositories.
     */
    override val viewModel: FixedPriceVideoPassViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory2 {
                FixedPriceVideoPassViewModel(
                    fixedPricePacksModel = FixedPricePackRepository(PacksFixedPriceService()),
                    bannerAEMModel = BannerRepositoryImpl(BannerService()),
                    analyticsInteractor = PassesTracker(screenName = getString(StringResourceIds.videoPassTitle))
                )
            }
        ).get(FixedPriceVideoPassViewModel::class.java)
    }

    /**
     * The elvis fallback covers the whole chain: the default screen is shown when the service is
     * not a MobileService, and also if fetchVideoPassInfo or showBaseScreen yields null. Otherwise
     * the service reaches initService before the fetch, and the screen is composed last.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.service as? MobileService)
            ?.also(viewModel::initService)
            ?.run { viewModel.fetchVideoPassInfo() }
            ?.run {
                showBaseScreen(session = currentSession) {
                    FixedPriceVideoPassStartScreen(
                        modifier = Modifier.padding(16.dp),
                        viewModelResponse = viewModel.getVideoPassState(),
                        lightBaseActions = {
                            handleLightBaseActions(it)
                        },
                        onShowCredit = { credit ->
                            viewModel.trackCredit(
                                getString(StringResourceIds.creditTitle),
                                credit
                            )
                        },
                        fixedPriceVideoPassActions = { handleEvent(it) }
                    )
                }
            }
            ?: showDefaultScreen()
    }

    /**
     * Dispatches each screen event to one tracking call. Only promotional banner clicks and pack
     * clicks also leave this screen: the first opens FixedPriceTelmeLinActivity and the second
     * starts the purchase flow.
     */
    fun handleEvent(event: FixedPricePaymentViewEvent) {
        when (event) {
            is FixedPricePaymentViewEvent.PromotionalBannerAction -> {
               viewModel.trackEvent(event.message, event.element, event.section).also { startActivity(
                   FixedPriceTelmeLinActivity.createIntent(
                       this
                   )
               ) }
            }is FixedPricePaymentViewEvent.ViewItemList -> {
                viewModel.trackPassPurchase(event.list, event.section)
            } is FixedPricePaymentViewEvent.BannerView -> {
                viewModel.trackError(event.cardMessage, event.section)
            }is FixedPricePaymentViewEvent.PromotionalBannerView -> {
                viewModel.trackMessage(event.cardMessage, event.section)
            }is FixedPricePaymentViewEvent.PackClicked -> {
                viewModel.trackPassDetails(event.list, event.section)
                // The purchase flow receives the pack together with the localized video pass title
                // and the view model's tracking screen.
                PacksNavigator.startPurchase(
                    this, event.pack,
                    getString(StringResourceIds.videoPassTitle), viewModel.getTrackingScreen()
                )
            }
        }
    }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, FixedPriceVideoPassActivity::class.java)
    }
}
