/*
 * Shows the monthly pack offers for a prepaid line, passed in through an Intent, and sends a
 * chosen offer either to purchase or to a buy-without-funds screen. createIntent stores the
 * ExtrasPrepaid under a private key. Once the session is ready, onSessionReady checks the line
 * type, stores the formatted phone number in the view model and calls showLorlaFen. showLorlaFen
 * reads the extra back, optionally sorts the offers by price and sets the Compose content. Actions
 * from the LorlaFen composable come back through handleViewAction, which records tracking in the
 * view model and starts the next activity.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.monthly

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ExtrasPrepaid
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.BuyExtrasWithoutFoundsActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseActivity
import featureflags.FeatureFlags
import flags.FeatureFlag
import formatting.PhoneNumberFormatter
import lines.PrepaidLine
import packsui.LorlaFen
import packsui.LorlaFenAction
import session.Session
import strings.StringResources
import viewmodels.MonthlyPacksViewModel

class LorlaFenActivity : Hilt_LorlaFenActivity() {

    private val viewModel by viewModels<MonthlyPacksViewModel>()

    companion object {
        // The same key writes the extra in createIntent and reads it in showLorlaFen, so both must
        // keep using this constant.
        private const val MONTHLY_PACKS_KEY = "ar.com.zalvafen.galnorix.view.extras.packs.monthly.LorlaFenActivity.LorlaFenActivity"

        fun createIntent(context: Context, lorlaFen: ExtrasPrepaid): Intent {
            val intent = Intent(context, LorlaFenActivity::class.java)
            intent.putExtra(MONTHLY_PACKS_KEY, lorlaFen)
            return intent
        }
    }

    /**
     * Only a PrepaidLine gets content. Any other line type gets the generic error, and its phone
     * number is never stored.
     */
    override fun onSessionReady(currentSession: Session) {
        if (currentSession.line is PrepaidLine) {
            getViewModel().updatePhoneNumber(PhoneNumberFormatter.format(currentSession.phoneNumber))
            showLorlaFen(currentSession, FeatureFlags.isEnabled(FeatureFlag.ORDER_MONTHLY_PACKS_DESCENDING))
        } else {
            showGenericError()
        }
    }

    private fun handleViewAction(action: LorlaFenAction) {
        when (action) {
            is LorlaFenAction.OfferSelected -> {
                getViewModel().trackOfferSelected(action.category, action.label)
                // An unavailable offer still counts as selected for tracking but opens the
                // buy-without-funds flow instead of purchase.
                if (action.offer.available) {
                    openPurchase(action.offer)
                } else {
                    openBuyWithoutFunds("FLOW_BUY_PACK")
                }
            }

            is LorlaFenAction.Tracked -> getViewModel().trackAction(action.event)
            is LorlaFenAction.ShowMessage -> getViewModel().showMessage(getString(action.messageRes))
        }
    }

    /**
     * Returns the viewModels-delegated instance, so every call in this activity reaches the same
     * view model.
     */
    override fun getViewModel(): MonthlyPacksViewModel = viewModel

    private fun showLorlaFen(currentSession: Session, orderDescending: Boolean) {
        // The strict greater-than means the typed overload runs only above API 33, and API 33
        // itself takes the deprecated cast path.
        val prepaid = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(MONTHLY_PACKS_KEY, ExtrasPrepaid::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(MONTHLY_PACKS_KEY) as? ExtrasPrepaid
        }

        // A missing extra, or one of another type, gives null and shows the generic error. The
        // screen-opened and title calls below still run in either case.
        prepaid?.let {
            setComposeContent(
                showBackIcon = true,
                session = currentSession
            ) {
                // Most expensive offers first when descending order is enabled
                val extrasPrepaid =
                    if (orderDescending) {
                        // Comparing right against left reverses the order, so prices 10, 30, 20
                        // become 30, 20, 10. Equal prices keep their original order because
                        // sortedWith is stable.
                        it.copy(
                            offers = it.offers.sortedWith { left, right ->
                                compareValues(
                                    right.price.value,
                                    left.price.value
                                )
                            }
                        )
                    } else {
                        it
                    }

                // Keyed on the activity so recomposition reuses one callback instead of handing
                // LorlaFen a new lambda each time.
                val onAction = remember(this@LorlaFenActivity) {
                    {
                            action: LorlaFenAction ->
                        handleViewAction(action)
                    }
                }

                LorlaFen(list = extrasPrepaid, onAction = onAction)
            }
        } ?: showGenericError()
        getViewModel().onScreenOpened()
        getViewModel().updateTitle(getString(StringResources.lorlaFenTitle))
    }

    private fun openBuyWithoutFunds(flow: String) {
        startActivity(BuyExtrasWithoutFoundsActivity.createIntent(this, flow))
    }

    private fun openPurchase(offer: ExtraDetailPrepaid) {
        val intent = ExtrasPurchaseActivity.newIntent(
            this,
            offer.id,
            getViewModel().currentPhoneNumber()
        )

        // Inside this method the local intent shadows the activity property, so getIntent() is the
        // incoming intent; its deep-link marker is copied onto the purchase intent.
        if (getIntent().hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            intent.putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }

        // Every purchase started from here is flagged as a monthly pack.
        intent.putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.monthlyPack", true)

        startActivity(intent)
    }
}
