/*
 * Starts the automatic recharge flow by listing card recharge amounts and opening the schedule
 * step for the one the user picks. For a mobile service, onSessionSuccess passes the service and
 * country to the view model, asks it to fetch recharge data and shows a Compose screen fed by
 * getRechargeData(). The screen's onLoadScreen callback returns a list, which onOptionsLoaded
 * stores in the view model. onSelectRechargeAction records the pick and builds a fresh
 * AutoPayDataModel for AutoPayScheduleActivity.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import app.recharge.analytics.CardRechargeOptionsScreen
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import autopay.viewmodel.AutoPaySelectAmountViewModel
import tallevik.getCountryCode
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import app.recharge5.RechargeService
import app.recharge.options.toRechargeSummary
import app.payment5.CardRechargeModel
import app.res.StringResourceIds
import autopay.screens.AutoPaySelectAmountStartScreen
import app.model.MobileService
import session.UserSession
import app.viewmodel.BaseViewModelFactory

class AutoPaySelectAmountActivity : LightBaseActivity() {
    override val viewModel: AutoPaySelectAmountViewModel by lazy { createViewModel(this) }

    companion object {
        fun createIntent(
            context: Context
        ): Intent {
            // There are no extras, because everything this screen needs comes from the session and
            // the view model.
            return Intent(context, AutoPaySelectAmountActivity::class.java)
        }
    }

    private fun createViewModel(activity: AutoPaySelectAmountActivity) =
        ViewModelProvider(
            activity,
            BaseViewModelFactory {
                // The dependencies are built inside the factory, so a new RechargeService is
                // created only when the provider creates the view model.
                AutoPaySelectAmountViewModel(
                    model = CardRechargeModel(RechargeService()),
                    analyticsInteractor = CardRechargeOptionsScreen(
                        screenName = getString(StringResourceIds.autoPaySelectAmountScreenTitle)
                    )
                )
            }
        ).get(AutoPaySelectAmountViewModel::class.java)

    private fun onOptionSelected(
        position: Int,
        cardRechargeOption: CardRechargeOption
    ) {
        viewModel.selectCardRechargeOption(position, cardRechargeOption)
        // Only rechargeDetail is passed, built from the picked option. AutoPayScheduleActivity
        // later checks this model's cardDetail to choose between confirmation and detail editing.
        startActivity(
            AutoPayScheduleActivity.createIntent(
                context = this,
                autoPayDataModel = AutoPayDataModel(
                    rechargeDetail = toRechargeSummary(cardRechargeOption),
                )
            )
        )
    }

    private fun onOptionsLoaded(
        cardOptionsList: List<CardRechargeOption>
    ) {
        // The list comes back from the screen itself and is stored here, separately from
        // fetchRechargeData.
        viewModel.setCardRechargeOptions(itemList = cardOptionsList)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Binding the service in the when subject smart-casts it, so it can be passed straight to
        // setService. Any other service shows the generic error.
        when (val service = currentSession.service) {
            is MobileService -> {
                viewModel.setService(
                    service,
                    country = currentSession.postLogin.getCountryCode()
                )
                // The fetch result is not used here; the screen reads its data through
                // getRechargeData() instead.
                viewModel.fetchRechargeData()
                title = getString(StringResourceIds.autoPayTitle)
                startBaseScreenContent(
                    content = {
                        AutoPaySelectAmountStartScreen(
                            rechargeOptions = viewModel.getRechargeData(),
                            lightBaseActions = { handleLightBaseActions(it) },
                            onSelectRechargeAction = ::onOptionSelected,
                            onLoadScreen = ::onOptionsLoaded
                        )
                    }
                )
            }
            else -> loadGenericError()
        }
    }
}
