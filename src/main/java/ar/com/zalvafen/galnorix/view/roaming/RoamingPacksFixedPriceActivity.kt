/*
 * Shows the roaming fixed-price pack list for a mobile line and turns the screen's user events
 * into view-model calls, analytics and navigation. onSessionBlocked checks that the session's
 * selected service is a MobileService. If it is, showContent sets the country, starts the pack
 * fetch for that service id and renders RoamingFixedPricePacksScreen from the view model's UI
 * state. Each screen event returns through handleState, which records analytics and then changes
 * dialog or message state, or opens the error, purchase or FAQ screens.
 */
package ar.com.zalvafen.galnorix.view.roaming

import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.packs.PacksNavigator
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import app.model.MobileService
import app.packs.PacksUtils
import app.res.StringResourceIds
import roaming.viewmodel.RoamingPacksFixedPriceViewModel
import roaming.screens.PackEvent
import roaming.screens.RoamingFixedPricePacksScreen
import session.UserSession
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls

@AndroidEntryPoint
class RoamingPacksFixedPriceActivity :
    Hilt_RoamingPacksFixedPriceActivity() {
    /**
     * The instance is scoped to this activity through the viewModels delegate, so pack list and
     * dialog state survive configuration changes.
     */
    override val viewModel: RoamingPacksFixedPriceViewModel by viewModels<RoamingPacksFixedPriceViewModel>()

    /**
     * The country is set before the fetch, and both run before the screen is composed.
     */
    private fun showContent(
        mobileService: MobileService,
        session: UserSession,
    ) {
        viewModel.setCountry(session.postLogin.getCountryCode())
        viewModel.fetchPackListByType(mobileService.serviceId)
        showBaseScreen(
            title = getString(StringResourceIds.roaming_screen_title),
            session = session,
        ) {
            RoamingFixedPricePacksScreen(
                roamingPacksState = viewModel.getUiState(),
                mobileService = mobileService,
                onShowCredit = { credit ->
                    viewModel.trackCreditMessage(
                        getString(StringResourceIds.credit_selected_label),
                        credit,
                    )
                },
                lightBaseActions = { action -> handleLightBaseActions(action) },
                onRoamingPackScreenAction = { event -> handleState(event) },
            )
        }
    }

    /**
     * first() throws if paymentMethods is empty. The only caller here reaches this with exactly
     * one payment method, and its code becomes the error code shown.
     */
    fun showPurchaseError(detail: PackFixedPriceDetail) {
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                context = this,
                errorCode =
                    PacksUtils.getPaymentMethodCode(
                        detail.paymentMethods.first().paymentMethod,
                    ),
                flow = viewModel.getAnalyticsConfig().flow,
            ),
        )
    }

    /**
     * The screen's callback for every PackEvent; the when covers each event type.
     */
    fun handleState(event: PackEvent) {
        when (event) {
            is PackEvent.OnListOfPacksShown -> {
                viewModel.sendPackListToAnalytics(
                    packList = event.packs,
                    section = event.section,
                    creativeName = getString(StringResourceIds.packs_screen_name),
                )
            }

            is PackEvent.OnSelectedPack -> {
                // Analytics for the tapped pack is sent before deciding between the error screen
                // and the detail dialog, so both paths are tracked.
                viewModel.sendRoamingPackToAnalytics(
                    roamingPack = event.pack,
                    section = event.section,
                    creativeName = getString(StringResourceIds.packs_screen_name),
                )
                // A pack with a single payment method that is not available goes straight to the error screen
                if (event.pack.paymentMethods.size == 1 && !event.pack.available) {
                    showPurchaseError(event.pack)
                } else {
                    viewModel.showPackDetailDialog(
                        pack = event.pack,
                        dialogTitle = event.dialogTitle,
                    )
                }
            }
            is PackEvent.OnCancelDialogButtonClicked -> {
                // The cancel button leaves the flow entirely: go home, record the dismissal with
                // its title and element, then close this activity.
                goHome()
                viewModel.dismissDialog(event.dialogTitle, event.element)
                finish()
            }
            is PackEvent.OnContinueDialogButtonClicked -> {
                viewModel.trackDialogInteraction(event.dialogTitle, getString(StringResourceIds.continue_interaction))
                PacksNavigator.startPurchase(
                    context = this,
                    pack = event.pack,
                    intentPrefix = getString(StringResourceIds.roaming_screen_title),
                    flow = viewModel.getAnalyticsConfig().flow,
                )
                // The no-argument dismissal runs after the purchase screen is started, so the
                // dialog is gone on return. The tracking for this path is done by
                // trackDialogInteraction above.
                viewModel.dismissDialog()
            }
            is PackEvent.OnEmptyCardShown -> {
                viewModel.showErrorMessage(event.message)
            }
            is PackEvent.OnCloseButtonClicked -> {
                viewModel.dismissDialog(event.dialogTitle, event.element)
            }
            // This branch matches an object, not a class, so it uses equality rather than an is
            // check.
            PackEvent.OnBannerClicked -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.faq_interaction))
                startActivity(
                    GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                        this,
                        url = WebViewUrls.buildSectionUrl(this, WebViewSection.ROAMING_FAQ),
                    ),
                )
            }
            is PackEvent.OnRemoveCountrySelected -> {
                viewModel.trackSectionViewed(event.section)
            }
            is PackEvent.OnSearchAction -> {
                viewModel.trackElementTap(event.input)
            }
            is PackEvent.OnEmptyCardCountrySelected -> {
                viewModel.showMessageInSection(
                    message = event.message,
                    section = event.section,
                )
            }
        }
    }

    /**
     * A non-mobile service, or a null one, fails the safe cast and shows the error screen instead
     * of the pack list.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        val mobileService = currentSession.selectedService as? MobileService
        if (mobileService != null) {
            this.showContent(
                mobileService,
                currentSession,
            )
        } else {
            showErrorScreen()
        }
    }
}
