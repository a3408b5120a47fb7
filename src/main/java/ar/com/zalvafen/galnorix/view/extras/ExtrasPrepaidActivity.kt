/*
 * Shows prepaid extras for a mobile line, with a best-deal offer and deep-link entry points.
 * onSessionSuccess must run before any click handler. It stores the session's PostLogin, which
 * deep-link handling reads; an uninitialized lateinit property would throw. It also sets the
 * service and market before fetchExtrasPrepaid. Non-mobile sessions get the default screen and
 * return early, so nothing is fetched and no content is set for them.
 */
package ar.com.zalvafen.galnorix.view.extras

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.Offer
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import kotlinx.coroutines.launch
import model.MobileService
import app.model.PostLogin
import app.res.StringResourceIds as Strings
import screens.EntryPointClick
import screens.ExtrasPrepaidScreen
import session.Session
import ar.com.zalvafen.galnorix.viewmodel.extras.ExtrasPrepaidViewModel

@AndroidEntryPoint(LightBaseActivity::class)
class ExtrasPrepaidActivity : Hilt_ExtrasPrepaidActivity() {
  override val viewModel: ExtrasPrepaidViewModel by viewModels()

  /** The session's data, which the deep links' routing reads. */
  private lateinit var currentPostLogin: PostLogin

  fun purchaseBestDeal(bestDeal: Offer) {
    // The click is tracked before the purchase activity opens, and the offer's RTD flag is passed
    // along unchanged.
    viewModel.trackOfferClick(bestDeal)
    startActivity(
      ExtrasPurchaseActivity.newIntent(
        context = this,
        extraId = bestDeal.id,
        isRtd = bestDeal.isRtd,
      )
    )
  }

  fun navigateToDeepLinkActivity(deepLink: String) {
    // lifecycleScope cancels the coroutine if the activity is destroyed before handleDeeplink
    // finishes.
    lifecycleScope.launch {
      BannerActionHandler.handleDeeplink(
        this@ExtrasPrepaidActivity,
        deepLink,
        LinkManager(currentPostLogin),
      )
    }
  }

  override fun onSessionSuccess(currentSession: Session) {
    if (currentSession.service !is MobileService) {
      showDefaultScreen()
      return
    }

    val mobileService = currentSession.service as MobileService
    currentPostLogin = currentSession.postLogin
    // Session data is set before the fetch so the request uses this line.
    viewModel.setServiceAndMarket(mobileService.serviceId, mobileService.market)

    viewModel.trackScreen(getString(Strings.prepaidExtrasScreenName))

    startBaseScreenContent(true) {
      val uiState = viewModel.getState()

      // onBestDealSelected only records an impression; an actual purchase goes through
      // onOfferSelected and purchaseBestDeal.
      ExtrasPrepaidScreen(
        uiState = uiState,
        onEvent = ::handleLightBaseActions,
        onEntryPointClick = ::handleEntryPointClick,
        onOfferSelected = ::purchaseBestDeal,
        onBestDealSelected = { viewModel.trackOfferImpression(it) },
      )
    }

    // The toolbar title is the two header strings joined with no separator, so any spacing must
    // come from the resources themselves.
    val appLogoTitle = getString(Strings.headerTitleStart) + getString(Strings.headerTitleEnd)
    setToolbarTitle(appLogoTitle)
    viewModel.fetchExtrasPrepaid()
  }

  private fun handleEntryPointClick(entryPointClick: EntryPointClick) {
    // Only the DeepLink click type is handled here, and its name is tracked before navigation
    // starts.
    when (entryPointClick) {
      is EntryPointClick.DeepLink -> {
        viewModel.trackElement(entryPointClick.name)
        navigateToDeepLinkActivity(entryPointClick.link)
      }
    }
  }
}
