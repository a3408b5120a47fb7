/*
 * Hosts the roaming pack purchase screen. Once the session is ready, it reads an extra id from the
 * launching Intent, asks the view model to load that pack for the selected service, and renders a
 * Compose screen from the view model state. User actions from the screen come back through
 * handleAction, which tracks taps, starts purchases, or opens the success, error, business-error
 * or terms screens. If the extra id is missing, only an error screen is shown.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.content.Context
import android.content.Intent
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import api.packs.PacksPrepaidService
import app.packs.mapper.PackMapper
import app.packs2.PrepaidPackRepository
import app.zenvador.RoamingPackScreen as RoamingPackTracker
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import formatting.TextFormatter
import app.res.StringResourceIds as Strings
import roamingpack.RoamingPackAction
import roamingpack.RoamingPackScreen
import roamingpurchase.RoamingZenvaDorViewModel
import session.Session
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class RoamingZenvaDorActivity : LightBaseActivity() {

    /**
     * The view model is built lazily on first access, using a factory that wires the prepaid pack
     * repository and the roaming pack tracker; ViewModelProvider keeps the same instance across
     * configuration changes.
     */
    override val viewModel: RoamingZenvaDorViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { RoamingZenvaDorViewModel(PrepaidPackRepository(PacksPrepaidService()), RoamingPackTracker()) })
            .get(RoamingZenvaDorViewModel::class.java)
    }

    companion object {
        /**
         * The id is stored under the same key that onSessionSuccess reads, so both literals must
         * stay equal or the screen falls to the error path.
         */
        fun createIntent(context: Context, extraId: String): Intent {
            return Intent(context, RoamingZenvaDorActivity::class.java).also {
                it.putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId", extraId)
            }
        }
    }

    override fun onSessionSuccess(currentSession: Session) {
        // The account holder's name; an account without one gives an empty string.
        viewModel.setOwnerName(currentSession.account.name)

        // initView returns Unit, which is non-null, so showErrorScreen runs only when there is no
        // intent or the extra is absent.
        intent?.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId")?.let { extraId ->
            initView(currentSession, extraId)
        } ?: showErrorScreen()
    }

    private fun initView(currentSession: Session, extraId: String) {
        // The same serviceId and extraId used for loading are bound into onAction, so a purchase
        // targets the pack that was loaded.
        viewModel.loadPack(currentSession.selectedService.serviceId, extraId)
        showBaseScreen(title = getString(Strings.roaming_pack_purchase_title)) {
            RoamingPackScreen(
                modifier = Modifier,
                serviceId = currentSession.selectedService.serviceId,
                state = viewModel.uiState(),
                onResult = { handleLightBaseActions(it) },
                onAction = { handleAction(currentSession.selectedService.serviceId, extraId, it) }
            )
        }
        viewModel.trackScreen()
    }

    private fun handleAction(serviceId: String, extraId: String, action: RoamingPackAction) {
        when (action) {
            RoamingPackAction.Close -> {
                val title = getString(Strings.tag_close)
                viewModel.trackAction(title)
                goHome()
            }
            is RoamingPackAction.Purchase -> {
                val title = getString(Strings.tag_purchase)
                viewModel.trackAction(title)
                viewModel.purchasePack(serviceId, extraId)
            }
            is RoamingPackAction.Success -> {
                // Success opens the success screen, with the commit number as the transaction id,
                // and then finishes this activity so Back does not return to the purchase.
                val success = action.pack
                startActivity(
                    SuccessPacksPurchaseActivity.createIntent(
                        context = this,
                        transactionId = action.commitNumber,
                        itemName = success.name,
                        successScreenData = PackMapper.toSuccessData(success)
                    )
                )
                finish()
            }
            is RoamingPackAction.ShowTerms -> {
                val title = getString(Strings.tag_terms)
                viewModel.trackAction(title)
                openTerms(action.extraId, TextFormatter.format(action.type.name))
            }
            is RoamingPackAction.Failure -> {
                // Failure opens the roaming error screen but, unlike Success and business errors,
                // leaves this activity open.
                startActivity(
                    RoamingZenvaDorErrorActivity.createIntent(
                        context = this,
                        httpCode = action.httpCode,
                        errorCode = action.errorCode,
                        errorCodeMessage = action.errorCodeMessage
                    )
                )
            }
            is RoamingPackAction.BusinessFailure -> showBusinessError(action.error)
            is RoamingPackAction.ChangeSelection -> viewModel.updateSelection(action.selection)
            // Buy, RoamingError and TrackEvent are the confirmation screen's; this screen sends none.
            else -> Unit
        }
    }

    private fun openTerms(extraId: String, extraType: String) {
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                idTerms = extraId,
                type = extraType,
                title = viewModel.header().title
            )
        )
    }

    /**
     * Business errors reuse the extras purchase error screen and then close this one.
     */
    private fun showBusinessError(businessError: BusinessError) {
        startActivity(
            ExtrasPurchaseErrorActivity.newIntent(
                context = this,
                errorCode = businessError.code,
                errorCodeMessage = businessError.message
            )
        )
        finish()
    }
}
