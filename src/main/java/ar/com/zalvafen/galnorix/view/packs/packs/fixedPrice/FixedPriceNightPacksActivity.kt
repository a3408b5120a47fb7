/*
 * Hosts the night-packs screen, with a view model assembled in place from a fixed-price pack
 * repository, a banner repository and screen analytics. On session success, a mobile service goes
 * to initService, night packs are fetched, and the start screen is shown with a back button that
 * reports to trackBack. Other services get the error screen. Screen events go through
 * handleSubscriptionState. A pack click tracks the purchase list, reads the flow and starts the
 * purchase through PacksNavigator. List and banner events only reach tracking.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import analytics.packs.NightPacksScreen
import app.banner2.BannerRepositoryImpl
import app.model.MobileService
import app.packs2.FixedPricePackRepository
import app.res.R
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.PacksNavigator
import api.packs.PacksFixedPriceService
import banner.BannerService
import fixedprice.nightpacks.FixedPriceNightPacksStartScreen
import fixedprice.nightpacks.PacksEvent
import fixedprice.viewmodel.FixedPriceNightPacksViewModel

class FixedPriceNightPacksActivity : LightBaseActivity() {

    // Built by hand here, without Hilt injection
    override val viewModel by lazy {
        // ViewModelProvider returns the instance already stored for this owner if there is one, so
        // the factory lambda runs only when none exists yet; lazy defers even that lookup until
        // the property is first read.
        ViewModelProvider(
            owner = this,
            factory = BaseViewModelFactory2 {
                val fixedPricePackRepository = FixedPricePackRepository(PacksFixedPriceService())
                val bannerRepositoryImpl = BannerRepositoryImpl(bannerService = BannerService())
                val screenAnalytics = NightPacksScreen(screenName = getString(R.string.night_packs_screen_name))
                FixedPriceNightPacksViewModel(
                    fixedPricePackRepository,
                    bannerRepositoryImpl,
                    screenAnalytics,
                )
            }
        ).get(
            modelClass = FixedPriceNightPacksViewModel::class.java
        )
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, FixedPriceNightPacksActivity::class.java)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val serviceInfo = currentSession.serviceInfo
        if (serviceInfo is MobileService) {
            // initService is called before fetchNightPacks, so the service is set before packs are
            // requested.
            viewModel.initService(serviceInfo)
            viewModel.fetchNightPacks()
            showBaseScreen(
                session = currentSession,
                showBackButton = true,
                onBackPressed = { viewModel.trackBack() },
            ) {
                FixedPriceNightPacksStartScreen(
                    fixedPriceNightPacksResponse = viewModel.getPacksState(),
                    lightBaseActions = { handleLightBaseActions(it) },
                    onShowCredit = { credit ->
                        viewModel.trackCredit(getString(R.string.credit_label), credit.orEmpty())
                    },
                    onFixedPriceNightPacksActions = { handleSubscriptionState(it) }
                )
            }
        } else {
            showErrorScreen()
        }
    }

    /**
     * Of the three event kinds handled here, only PackClickedEvent leads to navigation.
     */
    fun handleSubscriptionState(event: PacksEvent) {
        when (event) {
            is PacksEvent.PackClickedEvent -> {
                // The purchase list is tracked before getFlow and navigation, so tracking happens
                // even though this activity then starts another.
                viewModel.trackPurchaseList(event.list, event.sectionName)
                val selectedPack = event.pack
                val flow = viewModel.getFlow()
                PacksNavigator.startPurchase(
                    context = this,
                    pack = selectedPack,
                    intentPrefix = getString(R.string.night_packs_screen_name),
                    flow = flow
                )
            }
            is PacksEvent.ItemListEvent -> viewModel.trackPackList(event.list, event.sectionName)
            is PacksEvent.BannerViewEvent -> viewModel.trackError(event.message)
        }
    }
}
