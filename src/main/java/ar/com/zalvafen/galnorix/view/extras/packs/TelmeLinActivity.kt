/*
 * Runs the internet packs list for mobile accounts and sends a chosen pack to purchase.
 * onSessionSuccess calls init only for a MobileAccount and otherwise goes back. init starts the
 * view model with the pdvId, mounts PacksList and then tracks the screen. PacksList sends loaded
 * packs, searches and selections to the view model. A selection also navigates through
 * ExtraPurchaseNavigator, either to purchase or to buy without funds, depending on the pack's
 * availability.
 */
package ar.com.zalvafen.galnorix.view.extras.packs

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.ExtraPurchaseNavigator

import accounts.MobileAccount

import datasource.PacksDataSource

import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory

import features.FeatureFlag

import featureflags.isFeatureEnabled

import packslist.PacksList

import repository.PacksRepository

import resources.AppStrings

import sections.InternetPacksSection

import session.SessionState

import viewmodels.InternetPacksViewModel

class TelmeLinActivity : LightBaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, TelmeLinActivity::class.java)
        }
    }

    /**
     * Created lazily on first use, with a new repository and a section labelled by the internet
     * packs code string.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                InternetPacksViewModel(
                    PacksRepository(PacksDataSource()),
                    InternetPacksSection(getString(AppStrings.section_internet_packs_code))
                )
            }
        ).get(InternetPacksViewModel::class.java)
    }


    private fun init(session: SessionState){

        // Unlike the monthly screen, start takes only the pdvId and no sort-order flag.
        viewModel.start(session.account.pdvId)

        startBaseScreen(
            session = session,
            content = {
                PacksList(
                    event = viewModel.getEvent(),
                    isEnabledFilterCardUseCase = isFeatureEnabled(FeatureFlag.SHOW_FREE_UNITS_PACKS_CARDS),
                    loadPacks = { listOfPacks -> viewModel.onPacksLoaded(listOfPacks) },
                    onPackSelected = { position, pack, listOfPacks ->

                        viewModel.onPackSelected(position, listOfPacks)

                        if(pack.available){
                            // The pdvId comes from the view model at selection time, not from the
                            // session passed to init.
                            ExtraPurchaseNavigator.openPurchase(
                                context = this@TelmeLinActivity,
                                code = pack.id,
                                pdvId = viewModel.getPdvId()
                            )
                        } else {
                            // Besides the flow key, this path passes the pack's payment method as
                            // the payment origin.
                            ExtraPurchaseNavigator.openBuyWithoutFunds(
                                context = this@TelmeLinActivity,
                                flowKey = "FLOW_BUY_PACK",
                                paymentOrigin = pack.paymentMethod
                            )
                        }
                    },
                    onEventResponse = { handleEventResponse(it) },
                    searchPacks = { viewModel.onSearch(it) }
                )
            }
        )

        // Tracking and the screen name are registered after the screen content is set.
        viewModel.trackScreen()
        viewModel.registerScreenName(getString(AppStrings.section_internet_packs_name))
    }

    override fun onSessionSuccess(currentSession: SessionState) {

        // Non-mobile accounts go back without building the lazy view model.
        if (currentSession.account is MobileAccount) {
            init(currentSession)

        } else {
            backAction()
        }
    }
}
