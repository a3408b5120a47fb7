/*
 * Lists fixed-price roaming packs for the session's mobile line and handles what the user does
 * with them. Once the session loads, a service that is not a MobileService gets the error screen.
 * Otherwise the view model receives the user, the line number and the pre-selected countries
 * before the screen is drawn. Every screen callback arrives as a PackAction, which
 * handlePackAction turns into tracking, a view model update or navigation. Pre-selected countries
 * travel as a string list extra that createIntent writes and that is read again on removal and in
 * onNewIntent.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.packs.openPackDetail
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import app.model.MobileService
import dagger.hilt.android.AndroidEntryPoint
import fixedprice.FixedPriceRoamingPacksScreen
import fixedprice.PackAction
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.packs.PacksUtils
import resources.R
import roamingpacks.FixedPriceRoamingPacksViewModel
import session.CurrentSession

@AndroidEntryPoint
class FixedPriceRoamingPacksActivity : Hilt_FixedPriceRoamingPacksActivity() {
    override val viewModel: FixedPriceRoamingPacksViewModel by viewModels()

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The safe cast yields null for any other service type, and the method returns right after
        // showing the error screen.
        val mobileService = currentSession.service as? MobileService ?: return showErrorScreen()
        initView(mobileService, currentSession)
    }

    fun initView(mobileService: MobileService, currentSession: CurrentSession) {
        viewModel.setUser(currentSession.user)
        viewModel.setLineNumber(mobileService.serviceId)
        // A launch without the extra, as when createIntent gets null, leaves the view model with
        // an empty list.
        val countries = intent.getStringArrayListExtra(PRE_SELECTED_COUNTRY) ?: emptyList()
        viewModel.setPreSelectedCountries(countries)

        showBaseScreen(
            title = getString(R.string.lista_compra_paquetes_alt),
            session = currentSession,
        ) {
            FixedPriceRoamingPacksScreen(
                onBoardingPacksState = viewModel.packsState,
                mobileService = mobileService,
                onPackAction = ::handlePackAction,
                onNavigation = ::navigateTo,
                onCreditSelected = { credit ->
                    viewModel.trackCreditSelected(getString(R.string.code_prismas_optima), credit)
                },
            )
        }
    }

    /**
     * Inside this activity it is reached only when the pack has exactly one payment method, so
     * first() is that single method and its code becomes the error code.
     */
    fun openPurchaseError(packDetail: PackFixedPriceDetail) {
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                context = this,
                errorCode = PacksUtils.getPaymentMethodCode(packDetail.paymentMethods.first().paymentMethod),
                flow = viewModel.purchaseData.roamingInfo,
            ),
        )
    }

    fun handlePackAction(packAction: PackAction) {
        when (packAction) {
            PackAction.FaqClicked -> {
                val faqUrl = getString(R.string.faq_url)
                viewModel.trackUiInteraction(faqUrl)
                startActivity(GalnorixWebViewActivity.createIntent(this, url = WebViewUrls.buildSectionUrl(this, WebViewSection.ROAMING_FAQ)))
            }
            is PackAction.PacksLoaded -> viewModel.trackPacksViewed(packAction.packs, packAction.source, getString(R.string.compras_de_paquetes))
            is PackAction.PackSelected -> {
                viewModel.trackPackSelected(
                    packDetail = packAction.packDetail,
                    paymentMethodId = packAction.paymentMethodId,
                    eventName = getString(R.string.compras_de_paquetes),
                )
                // For example, one payment method with available false opens the error screen,
                // while two methods, or one available method, go on to selectPack with the chosen
                // option.
                if (packAction.packDetail.paymentMethods.size == 1 && !packAction.packDetail.available) {
                    openPurchaseError(packAction.packDetail)
                } else {
                    viewModel.selectPack(packAction.packDetail, packAction.option)
                }
            }
            is PackAction.PurchaseFinished -> {
                // Home, which loads the session again, is requested before the status update and
                // finish(), so it still runs when the purchase closes this screen.
                goHome()
                viewModel.updatePurchaseStatus(packAction.status, packAction.message)
                finish()
            }
            is PackAction.MoreInfoClicked -> {
                viewModel.trackMoreInfo(packAction.eventName, getString(R.string.mas_info))
                openPackDetail(
                    context = this,
                    packDetail = packAction.packDetail,
                    source = getString(R.string.lista_compra_paquetes_alt),
                    roaming = viewModel.purchaseData.roamingInfo,
                )
                // Called with no arguments after the detail screen is opened, unlike
                // PurchaseFinished and PurchaseResult, which pass a status and message.
                viewModel.updatePurchaseStatus()
            }
            is PackAction.TabSelected -> viewModel.selectTab(packAction.tab)
            is PackAction.PurchaseResult -> viewModel.updatePurchaseStatus(packAction.status, packAction.message)
            is PackAction.CountrySelected -> viewModel.selectCountry(packAction.country)
            is PackAction.CountryRemoved -> {
                // A null country skips the list update, but removeCountry still runs with the
                // given position in either case.
                if (packAction.country != null) {
                    // Drops the removed country from the list kept in the launching intent
                    val copyList = intent.getStringArrayListExtra(PRE_SELECTED_COUNTRY)
                    copyList?.remove(packAction.country)
                    // If the extra is missing, the list is null and the view model gets an empty
                    // list.
                    viewModel.setPreSelectedCountries(copyList ?: emptyList())
                }
                viewModel.removeCountry(packAction.position)
            }
            is PackAction.Retry -> viewModel.retry(packAction.first, packAction.second)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent's list replaces the view model's selection, and an intent without the
        // extra clears it.
        viewModel.setPreSelectedCountries(intent.getStringArrayListExtra(PRE_SELECTED_COUNTRY) ?: emptyList())
    }

    companion object {
        /**
         * Private key shared by createIntent and every read of the pre-selected countries in this
         * activity.
         */
        private const val PRE_SELECTED_COUNTRY =
            "ar.com.zalvafen.galnorix.view.roaming.RoamingPacksFixedPriceActivity.preSelectedCountry"

        /**
         * A null list adds no extra at all; a given list is copied into an ArrayList, the type
         * putStringArrayListExtra requires.
         */
        fun createIntent(context: Context, preSelectedCountries: List<String>?): Intent =
            Intent(context, FixedPriceRoamingPacksActivity::class.java).apply {
                preSelectedCountries?.let { list ->
                    putStringArrayListExtra(PRE_SELECTED_COUNTRY, ArrayList(list))
                }
            }
    }
}
