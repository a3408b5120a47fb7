/*
 * Shows the prepaid monthly packs passed in through the launch intent, and sends a tapped pack
 * either to purchase or to the buy-without-funds screen. Once the session resolves,
 * onSessionSuccess accepts only a MobileService, sets the country and calls init. init reads the
 * packs extra and renders them through renderPacks, whose screen reports user events back into
 * handleViewEvent. A remote config flag decides whether offers are shown highest price first, and
 * PrepaidPacksViewModel supplies the cached packs and the account id used when opening purchase.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.monthly

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.BuyPacksWithoutFoundsActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity
import app.lifecycle.isFeatureAvailable
import app.model.MobileService
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import app.viewmodel2.PrepaidPacksViewModel
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import lorlafen.LorlaFenEvent2
import lorlafen.LorlaFenScreen
import session.UserSession

@AndroidEntryPoint
class LorlaFenActivity : Hilt_LorlaFenActivity() {

    override val viewModel: PrepaidPacksViewModel by viewModels()

    override fun onSessionSuccess(currentSession: UserSession) {
        // Any other service type shows the generic error, so init never runs and no screen
        // tracking or load logging happens.
        when (currentSession.service) {
            is MobileService -> {
                viewModel.setCountry(currentSession.postLogin.getCountryCode())
                init(currentSession, isFeatureAvailable(RemoteConfigFlag.ORDER_MONTHLY_PACKS_DESCENDING))
            }
            else -> loadGenericError()
        }
    }

    fun handleViewEvent(event: LorlaFenEvent2) {
        when (event) {
            is LorlaFenEvent2.OnPacksLoaded -> viewModel.cachePacks(event.listOfPacks)
            is LorlaFenEvent2.OnPackClicked -> {
                // The clicked index and list are cached before navigating, whether or not the pack
                // turns out to be available.
                viewModel.cachePacksForService(event.index, event.listOfPacks)
                // An unavailable pack goes to the without-funds screen with the flow identifier
                // "FLOW_BUY_PACK" instead of purchase.
                if (event.pack.available) openPurchase(event.pack) else {
                    openBuyWithoutFunds("FLOW_BUY_PACK")
                }
            }
            is LorlaFenEvent2.OnTrackEmptyState -> viewModel.logError(getString(event.message))
        }
    }


    /**
     * Navigates to the buy packs without funds screen.
     * @param screen The purchase flow identifier.
     */
    fun openBuyWithoutFunds(screen: String) {
        startActivity(BuyPacksWithoutFoundsActivity.createIntent(this, screen))
    }

    fun openPurchase(pack: PackDetailPrepaid) {
        startActivity(PacksPurchaseActivity.createIntent(this, pack.id, viewModel.getAccountId()).apply {
            // The deep-link marker is forwarded only if this activity's own intent carried it; its
            // stored value is not read, and true is always written.
            if (intent.hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
                putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
            }
            // Flags the purchase screen that the pack came from this monthly list.
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.monthlyPack", true)
        })
    }

    /**
     * Loads monthly packs from the intent and shows them, or the generic error content when missing.
     * On SDK above 33 uses the platform type-safe API for Parcelables,
     * otherwise falls back to the legacy API.
     */
    @Suppress("DEPRECATION")
    fun init(userSession: UserSession, isOrderDescending: Boolean) {
            // The typed overload is used only above TIRAMISU (API 33); on 33 and lower the safe
            // cast turns a missing or wrongly typed extra into null.
            val packs = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) { // Android 14+
                intent.getParcelableExtra(MONTHLY_PACKS, PacksPrepaid::class.java)
            } else { // Android 13 or lower
                intent.getParcelableExtra<Parcelable>(MONTHLY_PACKS) as? PacksPrepaid
            }

        // A null result shows the generic error, yet the screen is still tracked and the load
        // message still logged below.
        if (packs != null) {
            showBaseScreen(showBackButton = true, session = userSession) { renderPacks(packs, this, isOrderDescending) }
        } else {
            loadGenericError()
        }

        viewModel.trackScreen()
        viewModel.logMessage(getString(StringResourceIds.LOG_LOAD_MONTHLY_PACKS))
    }

    companion object {
        private const val MONTHLY_PACKS = "ar.com.zalvafen.galnorix.view.packs.packs.monthly.LorlaFenActivity.LorlaFen"

        /**
         * Creates an intent to launch LorlaFenActivity.
         * @param lorlaFen The packs to display.
         * @return The configured intent.
         */
        fun createIntent(context: Context, lorlaFen: PacksPrepaid): Intent =
            Intent(context, LorlaFenActivity::class.java).apply {
                putExtra(MONTHLY_PACKS, lorlaFen)
            }

        @Composable
        private fun renderPacks(packs: PacksPrepaid, activity: LorlaFenActivity, isOrderDescending: Boolean) {
            val sortedPacks =
                if (isOrderDescending)
                    // Only offers is replaced in the copy, and the sort reruns on every
                    // composition; with the flag off the intent's order is kept.
                    packs.copy(offers = packs.offers.sortedWith(PriceComparator()))
                else packs
            LorlaFenScreen(
                lorlaFen = sortedPacks,
                lorlaFenActions = { event -> activity.handleViewEvent(event) }
            )
        }

    }

    /**
     * Comparator that sorts pack detail prepaid items by price in descending order (highest first).
     */
    private class PriceComparator : Comparator<PackDetailPrepaid> {
        override fun compare(o1: PackDetailPrepaid, o2: PackDetailPrepaid): Int {
            // The arguments are swapped to reverse the natural order: with o1 priced 10 and o2
            // priced 25, compareValues(25, 10) is positive, so o1 sorts after o2.
            return compareValues(o2.price.value, o1.price.value)
        }
    }
}
