/*
 * Lists extras for a mobile line and routes the screen's purchase, option and filter actions to
 * the view model. onSessionSuccess sets the content first and then calls fetchExtras with the
 * line's service id, so the screen renders uiState while the request runs. Buying an extra records
 * the selection in the view model before opening the fixed-price purchase activity with that
 * extra's id. The view model is supplied through Hilt by viewModels().
 */
package ar.com.zalvafen.galnorix.view.extras

import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.RTDFixedPricePurchaseActivity
import dagger.hilt.android.AndroidEntryPoint
import model.MobileService
import screens.ExtrasFixedPriceScreen
import screens.FixedPriceAction
import session.Session
import ar.com.zalvafen.galnorix.viewmodel.extras.ExtrasFixedPriceViewModel

@AndroidEntryPoint(LightBaseActivity::class)
class ExtrasFixedPriceActivity : Hilt_ExtrasFixedPriceActivity() {
  companion object {}

  override val viewModel: ExtrasFixedPriceViewModel by viewModels()

  /**
   * Non-mobile services get the default (generic error) screen, since the screen reads the mobile line number.
   */
  override fun onSessionSuccess(currentSession: Session) {
    if (currentSession.service is MobileService) {
      startBaseScreenContent(true) {
        // uiState is read inside the composable lambda, so the screen is built from the view
        // model's current state.
        val uiState = viewModel.uiState
        ExtrasFixedPriceScreen(
          uiState = uiState,
          sisdn = currentSession.user,
          onPurchase = { handleAction(it) },
          onEvent = { handleLightBaseActions(it) },
        )
      }
      // The request targets this line.
      viewModel.fetchExtras(currentSession.service.serviceId)
    } else {
      showDefaultScreen()
    }
  }

  internal fun openFixedPricePurchase(extraId: String) {
    startActivity(RTDFixedPricePurchaseActivity.newIntent(this, extraId))
  }

  fun handleAction(action: FixedPriceAction) {
    when (action) {
      is FixedPriceAction.BuyExtra -> {
        // The selection is recorded before navigation, so onExtraSelected has already run by the
        // time the purchase activity is started.
        viewModel.onExtraSelected(action.extra)
        openFixedPricePurchase(action.extra.id)
      }

      is FixedPriceAction.SelectOption -> viewModel.addElement(action.option, action.section)
      is FixedPriceAction.SelectFilter -> viewModel.onFilterSelected(action.type, action.value)
    }
  }
}
