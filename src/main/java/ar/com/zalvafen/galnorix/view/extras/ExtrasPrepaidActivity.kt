package ar.com.zalvafen.galnorix.view.extras

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.Offer
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseActivity
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeepLinkNavigator
import deeplink.DeepLinkOptions
import kotlinx.coroutines.launch
import model.MobileService
import app.res.StringResourceIds as Strings
import screens.EntryPointClick
import screens.ExtrasPrepaidScreen
import session.Session
import viewmodels.ExtrasPrepaidViewModel

@AndroidEntryPoint(LightBaseActivity::class)
class ExtrasPrepaidActivity : Hilt_ExtrasPrepaidActivity() {
  override val viewModel: ExtrasPrepaidViewModel by viewModels()

  /**
   * Records the offer in the view model, then opens the purchase flow with its id and RTD flag.
   */
  fun purchaseBestDeal(bestDeal: Offer) {
    viewModel.onPurchaseOffer(bestDeal)
    startActivity(
      ExtrasPurchaseActivity.newIntent(
        context = this,
        offerId = bestDeal.id,
        rtd = bestDeal.isRtd,
      )
    )
  }

  fun navigateToDeepLinkActivity(deepLink: String) {
    // Navigation runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
    lifecycleScope.launch {
      DeepLinkNavigator.navigate(
        this@ExtrasPrepaidActivity,
        deepLink,
        DeepLinkOptions(viewModel.deepLinkSource),
      )
    }
  }

  override fun onSessionSuccess(currentSession: Session) {
    if (currentSession.service !is MobileService) {
      finishWithFailure()
      return
    }

    // The cast always succeeds, because the check above returns for any other service.
    val mobileService = currentSession.service as MobileService
    // Session data is set before loadOffers and loadData so both requests use this line and user.
    viewModel.setSessionData(
      mobileService.lineNumber,
      mobileService.lineDetails,
      currentSession.user,
    )

    viewModel.setScreenName(getString(Strings.prepaidExtrasScreenName))
    viewModel.loadOffers()

    setScreenContent(true) {
      val uiState = viewModel.uiState

      ExtrasPrepaidScreen(
        uiState = uiState,
        onEvent = ::handleUiEvent,
        onEntryPointClick = ::handleEntryPointClick,
        onOfferSelected = ::purchaseBestDeal,
        onBestDealSelected = { viewModel.selectOffer(it) },
      )
    }

    // The header title joins two string resources with no separator between them.
    val appLogoTitle = getString(Strings.headerTitleStart) + getString(Strings.headerTitleEnd)
    viewModel.setHeaderTitle(appLogoTitle)
    viewModel.loadData()
  }

  private fun handleEntryPointClick(entryPointClick: EntryPointClick) {
    when (entryPointClick) {
      is EntryPointClick.DeepLink -> {
        // The entry point name is passed to the view model before the deep link opens.
        viewModel.onEntryPointSelected(entryPointClick.name)
        navigateToDeepLinkActivity(entryPointClick.link)
      }
    }
  }
}
