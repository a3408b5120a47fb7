/*
 * Shows the fixed-price video pass screen once a session arrives, and maps its actions to
 * view-model calls and navigation. The view model is built the same way as for night packs, with
 * video-pass types and title. A PackSession payload starts loading and sets a padded Compose
 * screen. Other payloads show a message. Its action set is wider: it adds a purchase start that
 * leads to another fixed-price screen, pack selection and retry.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice

import Q5.PacksRemoteSource
import session.Session
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import Xh.PackSession
import a6.PacksRepository
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.ExtrasNavigator
import e4.R
import e5.PacksApi
import n5.PacksSource
import na.VideoPassViewModel
import v8.VideoPassAction
import v8.VideoPassScreen
import y4.VideoPassTitle

internal class FixedPriceVideoPassActivity : LightBaseActivity() {

    companion object {

        fun createIntent(context: Context) = Intent(context, FixedPriceVideoPassActivity::class.java)

        /**
         * The provider reuses the view model already stored for this activity and only runs the
         * factory lambda when there is none.
         */
        private fun FixedPriceVideoPassActivity.createViewModel(): VideoPassViewModel {
            val viewModelFactory = ViewModelFactory {
                val datasource = PacksSource()
                val repository = PacksRepository(datasource)
                val datasourceBW = PacksApi()
                val remote = PacksRemoteSource(datasourceBW)
                VideoPassViewModel(
                    repository,
                    remote,
                    VideoPassTitle(
                        title = getString(R.string.fixed_price_video_pass_title)
                    )
                )
            }
            return ViewModelProvider(
                this,
                viewModelFactory
            )[VideoPassViewModel::class.java]
        }
    }

    /**
     * Lazy, so the view model is created on first access rather than while the activity is being
     * constructed.
     */
    override val viewModel: VideoPassViewModel by lazy { createViewModel() }

    override fun onSessionSuccess(currentSession: Session) {
        // Null payloads and payloads of any other type both end in showMessage.
        val packSession = currentSession.payload() as? PackSession

        if (packSession != null) {
            viewModel.setSession(packSession)
            viewModel.loadPacks()

            // Only the session is passed, so refresh and reload use whatever setSessionContent
            // defaults to, unlike the night packs screen.
            setSessionContent(
                currentSession = currentSession
            ) {
                // The 16.dp padding wraps the whole video pass screen.
                val modifier = Modifier.padding(16.dp)
                val uiState = viewModel.uiState()
                VideoPassScreen(
                    modifier = modifier,
                    uiState = uiState,
                    onResult = ::handleResult,
                    onChange = { action -> handleAction(action) }
                )
            }
        } else {
            showMessage()
        }
    }

    private fun handleAction(action: VideoPassAction) {
        when (action) {
            is VideoPassAction.StartPurchase -> {
                // The action's price is passed as confirmationUuid, as the view model's parameter
                // names it.
                viewModel.startPurchase(
                    pack = action.pack,
                    packType = action.packType,
                    confirmationUuid = action.price
                )
                // Opens the next screen right after startPurchase returns, with no check of its
                // outcome.
                startActivity(FixedPriceTelmeLinActivity.createIntent(context = this))
            }

            is VideoPassAction.SelectPack -> viewModel.selectPack(
                packType = action.packType,
                packId = action.packId
            )

            is VideoPassAction.PurchasePack -> {
                // Always recorded before navigating; packType becomes subscriptionType and label
                // becomes id.
                viewModel.purchasePack(
                    subscriptionType = action.packType,
                    id = action.label
                )

                // Available packs go to the purchase flow with account number, pack id, contract
                // id and customer type. Others go to payment method selection with the pack's
                // payment binding.
                if (action.pack.available) {
                    ExtrasNavigator.openPurchase(
                        context = this,
                        account = viewModel.account().number(),
                        productCode = action.pack.id,
                        contractId = viewModel.contractId(),
                        customerType = viewModel.customerType()
                    )
                } else {
                    ExtrasNavigator.openPaymentMethod(
                        context = this,
                        origin = "FLOW_BUY_PACK",
                        subscriptionBinding = action.pack.paymentMethod
                    )
                }
            }

            is VideoPassAction.Dismiss -> viewModel.dismiss(action.error)
            is VideoPassAction.Retry -> {
                // The action's pack field is passed as packId.
                viewModel.retry(
                    packType = action.packType,
                    packId = action.pack
                )
            }
        }
    }
}
