/*
 * Shows a confirmation screen for one roaming pack once a session is ready, and sends the user on
 * to success, error or terms screens according to what that screen reports. onSessionSuccess reads
 * the extra id from the launching intent and hands it to startPurchase, which asks the view model
 * to load the pack, composes the screen and records a screen view. Every user or result event from
 * the screen returns through handlePackAction, which tracks it and then either calls the view
 * model or starts another activity. The view model is built lazily through a lambda factory that
 * wires a repository, a data source and a tracker.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.content.Context
import android.content.Intent

import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity

import app.viewmodel.BaseViewModelFactory as LambdaViewModelFactory

import formatting.TextFormatter

import app.snackbar.SnackBarType as ComponentTarget

import api.packs.PacksPrepaidService as RoamingDataSource

import app.packs2.PrepaidPackRepository as RoamingRepository

import resources.StringIds

import roamingpack.RoamingPackAction
import roamingpack.RoamingPackConfirmationScreen

import session.Session

import app.zenvador.RoamingPackScreen as Tracker

import app.offline.ScreenAction as ScreenEvent

import viewmodel.RoamingPackConfirmationViewModel

class RoamingPackConfirmationActivity : LightBaseActivity() {

    companion object {
        fun createIntent(context: Context, extraId: String): Intent {
            return Intent(context, RoamingPackConfirmationActivity::class.java).apply {
                // The key is the same one that onSessionSuccess reads back, so any change has to be
                // made in both places.
                putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId", extraId)
            }
        }
    }

    /**
     * Wrapping the loader in lazy defers the ViewModelProvider lookup until viewModel is first
     * read, by which point the activity is attached and can act as the store owner.
     */
    private val viewModelLazy = lazy(ViewModelLoader())

    override val viewModel: RoamingPackConfirmationViewModel by viewModelLazy

    private inner class ViewModelLoader : () -> RoamingPackConfirmationViewModel {
        override fun invoke(): RoamingPackConfirmationViewModel {
            val factoryInstance = ViewModelFactory.instance

            return if (factoryInstance == null) {
                ViewModelProvider(this@RoamingPackConfirmationActivity).get(RoamingPackConfirmationViewModel::class.java)
            } else {
                // ViewModelProvider asks the factory to create a view model only when this
                // activity's store holds none, so the lambda below runs once per store rather than
                // on every lookup.
                val paramFactory = LambdaViewModelFactory(factoryInstance)
                ViewModelProvider(this@RoamingPackConfirmationActivity, paramFactory).get(RoamingPackConfirmationViewModel::class.java)
            }
        }
    }

    private class ViewModelFactory : () -> RoamingPackConfirmationViewModel {
        override fun invoke(): RoamingPackConfirmationViewModel {
            // Each invocation builds a new repository, data source and tracker, so no instance is
            // shared between view models.
            return RoamingPackConfirmationViewModel(RoamingRepository(RoamingDataSource()), Tracker())
        }

        companion object {
            val instance = ViewModelFactory()
        }
    }

    private fun startPurchase(session: Session, extraId: String) {
        // Loading starts before the screen is composed, and the screen observes the result through
        // viewModel.uiState.
        viewModel.loadPack(session.selectedService.serviceId, extraId)

        showBaseScreen(
            title = getString(StringIds.roaming_confirmation_title),
            content = {
                RoamingPackConfirmationScreen(
                    Modifier,
                    session.selectedService.serviceId,
                    viewModel.uiState,
                    { result: ScreenEvent -> handleLightBaseActions(result) },
                    { action: RoamingPackAction ->
                        handlePackAction(session.selectedService.serviceId, extraId, action)
                    }
                )
            }
        )

        viewModel.trackScreen()
    }

    private fun showPurchaseError(error: BusinessError) {
        startActivity(
            PacksPurchaseErrorActivity.createIntent(
                this,
                error.code,
                Intent(this, RoamingExtraActivity::class.java),
                error.message,
                viewModel.trackingInfo.section
            )
        )
        // Finishing here drops the confirmation screen from the back stack, so leaving the error
        // screen does not come back to it.
        finish()
    }

    /**
     * packId is the selected service id passed in by startPurchase, and extraId is the value read
     * from the intent.
     */
    private fun handlePackAction(packId: String, extraId: String, action: RoamingPackAction) {
        when (action) {
            RoamingPackAction.Close -> {
                viewModel.trackAction(getString(StringIds.roaming_close))
                // The close action is tracked before finish, because finish ends the screen.
                finish()
            }
            is RoamingPackAction.Buy -> {
                viewModel.trackAction(getString(StringIds.roaming_buy))
                // Only packId and extraId are forwarded to purchasePack, and no data carried by
                // the Buy action is used.
                viewModel.purchasePack(packId, extraId)
            }
            is RoamingPackAction.Success -> {
                viewModel.trackPurchaseSuccess(action.pack)
                // The purchase is tracked and registered before MainActivity opens with the pack
                // name extra, and this screen then finishes.
                viewModel.registerPurchase(action.pack, action.detail)

                startActivity(
                    MainActivity.buildIntent(
                        this,
                        true,
                        ComponentTarget.PACKS_SUCCESS,
                        true
                    ).apply {
                        putExtra("ar.com.zalvafen.galnorix.utils.SnackBarManager.packName", action.pack.name)
                    }
                )
                finish()
            }
            is RoamingPackAction.ShowTerms -> {
                viewModel.trackAction(getString(StringIds.roaming_terms))
                // The action's extraId is passed as openTerms' packId, and the terms type name is
                // run through TextFormatter first.
                openTerms(action.extraId, TextFormatter.format(action.termsType.name))
            }
            is RoamingPackAction.RoamingError -> {
                // Unlike the business failure case, this screen does not finish, so it stays
                // behind the roaming error screen.
                startActivity(
                    RoamingZenvaDorErrorActivity.createIntent(
                        this,
                        action.errorCode,
                        action.title,
                        action.message
                    )
                )
            }
            is RoamingPackAction.BusinessFailure -> {
                // Business failures go through showPurchaseError, which also finishes this screen.
                showPurchaseError(action.error)
            }

            is RoamingPackAction.TrackEvent -> {
                viewModel.trackEvent(action.eventName)
            }
            // Purchase, Failure and ChangeSelection are the purchase screen's; this screen sends none.
            else -> Unit
        }
    }

    private fun openTerms(packId: String, packType: String) {
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                packId,
                packType,
                viewModel.trackingInfo.section
            )
        )
    }

    override fun onSessionSuccess(currentSession: Session) {
        // Without an extra id there is no pack to confirm
        val extraId = intent
            ?.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId")
            .takeIf { intent != null }
            ?: run {
                // The return inside run leaves onSessionSuccess as a whole, so startPurchase is
                // never reached without an extra id.
                showGenericError()
                return
            }

        startPurchase(currentSession, extraId)
    }
}
