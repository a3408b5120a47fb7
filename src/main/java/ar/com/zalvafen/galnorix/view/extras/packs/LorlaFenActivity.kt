/*
 * Runs the monthly packs screen for mobile accounts and sends a chosen pack to purchase.
 * onSessionSuccess calls init only for a MobileAccount and otherwise goes back. init starts the
 * view model with the account's pdvId and the descending-order flag, mounts HostLorlaFen, then
 * tracks the screen. The screen reports input as LorlaFenState values, and processState forwards
 * each one to the view model or turns it into navigation. An available pack opens
 * ExtrasPurchaseActivity with the pdvId that viewModel.getPdvId() returns. Any other pack opens
 * the buy-without-funds flow.
 */
package ar.com.zalvafen.galnorix.view.extras.packs

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.BuyExtrasWithoutFoundsActivity

import accounts.MobileAccount

import datasource.PacksDataSource

import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory

import features.FeatureFlag

import featureflags.isFeatureEnabled

import lorlafen.HostLorlaFen
import lorlafen.LorlaFenState

import monthlysection.LorlaFenSection

import repository.PacksRepository

import resources.AppStrings

import session.SessionState

import viewmodels.MonthlyPacksViewModel

/**
 * Lists monthly packs for mobile accounts; sort order, options and selections come back from the
 * screen as LorlaFenState values.
 */
class LorlaFenActivity : LightBaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, LorlaFenActivity::class.java)
        }
    }

    /**
     * Built lazily on first use, with a new repository and a section labelled by the monthly packs
     * code string.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                MonthlyPacksViewModel(
                    PacksRepository(PacksDataSource()),
                    LorlaFenSection(getString(AppStrings.section_monthly_packs_code))
                )
            }
        ).get(MonthlyPacksViewModel::class.java)
    }


    private fun processState(state: LorlaFenState) {
        when(state) {
            is LorlaFenState.Sort -> {
                viewModel.onSortSelected(state.sort)
            }
            is LorlaFenState.Back -> {
                backAction()
            }
            is LorlaFenState.PackSelected -> {
                // The selection is recorded before either navigation path, so it is reported
                // whether or not the pack is available.
                viewModel.onPackSelected(state.index, state.packs)
                // if selected plan is available makes detail screen purchase navigation.
                val detail = state.pack
                if (detail.available) {
                    navigateToPurchase(detail)
                } else {
                    // The flow key is passed as a literal, the same one TelmeLinActivity uses.
                    navigateToBuyWithoutFunds("FLOW_BUY_PACK")
                }
            }
            is LorlaFenState.Option -> {
                viewModel.onOptionSelected(state.option)
            }
            is LorlaFenState.Message -> {
                viewModel.onMessage(getString(state.messageRes))
            }
        }
    }

    private fun init(session: SessionState) {

        // The feature flag is read once here, so changing it while the screen is open does not
        // re-sort the list.
        viewModel.start(
            session.account.pdvId,
            isFeatureEnabled(FeatureFlag.ORDER_MONTHLY_PACKS_DESCENDING)
        )

        startBaseScreen(
            landscapeOrientationEnabled = true,
            session = session,
            content = {
                HostLorlaFen(
                    event = viewModel.getEvent(),
                    onEventResponse = { handleEventResponse(it) },
                    onStateChanged = { processState(it) }
                )
            }
        )

        viewModel.trackScreen()
        viewModel.registerScreenName(getString(AppStrings.section_monthly_packs_name))
    }

    private fun navigateToBuyWithoutFunds(key: String) {
        val intent = BuyExtrasWithoutFoundsActivity.createIntent(context = this, key = key)
        startActivity(intent)
    }

    private fun navigateToPurchase(detail: ExtraDetail) {
        val code = detail.id
        val pdvId = viewModel.getPdvId()

        val intent = ExtrasPurchaseActivity.createIntent(context = this, code = code, pdvId = pdvId)
        // If the launching intent has this extra at all, the purchase intent gets it set to true.
        // A caller that passed false still forwards true.
        if (this.intent.hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            intent.putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }
        startActivity(intent)
    }

    override fun onSessionSuccess(currentSession: SessionState) {

        // A non-mobile account never reaches init, so the lazy view model is never built for it.
        if (currentSession.account is MobileAccount) {
            init(currentSession)

        } else {
            backAction()
        }
    }
}
