/*
 * Shows the prepaid roaming pack catalogue for a mobile line once a session is ready, and routes
 * the user's actions from the Compose Screen into the view model or to other activities.
 * onSessionSuccess checks that the service is mobile, then initView seeds the view model with the
 * user, the line number and the preselected countries from the intent extra before rendering
 * Screen. Screen calls back into onPackAction, which records analytics and then changes view model
 * state or launches the web view, purchase or error activity. The preselected country list lives
 * in the activity's intent extra, which onNewIntent and country removals read again to reset the
 * view model.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import dagger.hilt.android.AndroidEntryPoint
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import resources.R
import roamingpacks.PackAction
import roamingpacks.Screen
import services.MobileService
import session.Session
import viewmodel.PrepaidRoamingPacksViewModel

@AndroidEntryPoint
class PrepaidRoamingPacksActivity : Hilt_PrepaidRoamingPacksActivity() {

    /**
     * Scoped to this activity, so the same view model instance survives configuration changes and
     * is shared by every callback below.
     */
    override val viewModel: PrepaidRoamingPacksViewModel by viewModels()

    override fun onSessionSuccess(currentSession: Session) {
        // Any non-mobile service shows the error screen and returns, so initView and the view
        // model setup never run.
        val mobileService = currentSession.service as? MobileService ?: run {
            showErrorScreen()
            return
        }
        initView(mobileService, currentSession)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because the CountriesChanged branch reads the extra
        // from intent later; without it, that branch would see the launch intent's countries.
        setIntent(intent)
        // A missing extra resets the preselection to an empty list rather than keeping the old
        // one.
        viewModel.setPreSelectedCountries(intent.getStringArrayListExtra(EXTRA_PRESELECTED_COUNTRY) ?: emptyList())
    }

    private fun initView(mobileService: MobileService, currentSession: Session) {
        viewModel.setUserProfile(currentSession.user)
        viewModel.setLineNumber(mobileService.serviceId)
        // Reads the current intent; a later onNewIntent replaces it and updates the view model.
        val preselectedCountries = intent.getStringArrayListExtra(EXTRA_PRESELECTED_COUNTRY) ?: emptyList()
        viewModel.setPreSelectedCountries(preselectedCountries)

        showBaseScreen(
            title = getString(R.string.prepaid_roaming_packs_title),
            session = currentSession,
            content = {
                Screen(
                    state = viewModel.uiState,
                    mobileService = mobileService,
                    menuHandler = { handleLightBaseActions(it) },
                    onPackAction = { onPackAction(it) }
                )
            }
        )
    }

    /**
     * Most branches send an analytics event before acting, and the tracking calls take screen
     * names from string resources.
     */
    fun onPackAction(packAction: PackAction) {
        when (packAction) {
            PackAction.FaqClicked -> {
                val event = getString(R.string.roaming_faq_interaction)
                viewModel.trackUiInteraction(event)
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        context = this,
                        url = WebViewUrls.buildSectionUrl(this, WebViewSection.ROAMING_FAQ)
                    )
                )
            }

            is PackAction.BuyClicked -> {
                viewModel.trackCheckout(
                    packAction.listName,
                    getString(R.string.roaming_pack_checkout)
                )
                openPurchase(packAction.pack)
            }

            is PackAction.PacksShown -> {
                val selectablePacks = packAction.packs
                val selectedPackId = packAction.selectedPackId
                val sourceScreenName = getString(R.string.prepaid_roaming_packs_screen)
                viewModel.trackPacksImpression(
                    selectablePacks,
                    selectedPackId,
                    sourceScreenName
                )
            }

            is PackAction.PackClicked -> {
                val prepaidPack = packAction.pack
                val originScreenName = packAction.originScreenName
                val sourceScreenName = getString(R.string.prepaid_roaming_packs_screen)
                viewModel.trackPackSelection(
                    prepaidPack,
                    originScreenName,
                    sourceScreenName
                )
                // An unavailable pack is never selected; instead the error screen opens with a
                // code chosen by the pack's payment method.
                if (packAction.pack.available) {
                    viewModel.selectPack(
                        packAction.pack,
                        packAction.origin
                    )
                } else {
                    showPurchaseError(packAction.pack.paymentMethod)
                }
            }

            is PackAction.HomeClicked -> {
                // Navigation to home starts before the event is tracked, and finish removes this
                // screen from the back stack.
                goHome()
                viewModel.trackEvent(packAction.category, packAction.label)
                finish()
            }

            is PackAction.QueryChanged -> viewModel.onQueryChanged(packAction.query)
            is PackAction.TrackEvent -> viewModel.trackEvent(packAction.category, packAction.label)
            is PackAction.SectionToggled -> viewModel.onSectionToggled(packAction.section, packAction.expanded)
            is PackAction.CountriesChanged -> {
                val countrySelected = packAction.removedCountry
                if (countrySelected != null) {
                    // Keep the launch preselection in sync with the removed country
                    val preSelectedCountries = intent.getStringArrayListExtra(EXTRA_PRESELECTED_COUNTRY)?.apply {
                        remove(countrySelected)
                    }
                    viewModel.setPreSelectedCountries(preSelectedCountries ?: emptyList())
                }
                // Runs whether or not a country was removed, so additions update the selection
                // too.
                viewModel.updateSelectedCountries(packAction.selectedCountries)
            }

            is PackAction.ZoneSelected -> viewModel.onZoneSelected(packAction.zone)
        }
    }

    private fun openPurchase(offer: PackDetailPrepaid) {
        // The purchase screen receives only the pack id, not the whole pack.
        val intent = RoamingPrepaidZenvaDorActivity.createIntent(this, offer.id).apply {
            // The deep-link marker is forwarded only when this activity's intent has it, and it is
            // always passed on as true.
            if (getIntent().hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
                putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
            }
        }
        startActivity(intent)
        // Clearing after launching the purchase means a return to this screen shows no pack
        // selected.
        viewModel.clearSelection()
    }

    fun showPurchaseError(paymentMethod: PaymentMethod?) {
        // CREDIT maps to 105; any other method, including null, maps to 107.
        val errorType = if (paymentMethod == PaymentMethod.CREDIT) {
            105
        } else {
            107
        }
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                context = this,
                errorCode = errorType
            )
        )
    }

    companion object {

        private const val EXTRA_PRESELECTED_COUNTRY =
            "ar.com.zalvafen.galnorix.view.roaming.PrepaidRoamingPacksActivity.preSelectedCountry"

        /**
         * A null list adds no extra, which initView then reads as an empty preselection; the list
         * is copied into an ArrayList because putStringArrayListExtra takes that type.
         */
        fun intent(context: Context, preSelectedCountries: List<String>?): Intent {
            return Intent(context, PrepaidRoamingPacksActivity::class.java).apply {
                preSelectedCountries?.let {
                    putStringArrayListExtra(EXTRA_PRESELECTED_COUNTRY, ArrayList(it))
                }
            }
        }
    }
}
