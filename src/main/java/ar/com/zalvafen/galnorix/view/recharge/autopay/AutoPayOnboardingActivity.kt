/*
 * Shows the scheduled-recharge onboarding to mobile-service sessions and records the flow step and
 * the onboarding message. Any button press records its name, opens amount selection and closes
 * this screen.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import androidx.compose.runtime.Composable
import app.model.MobileService
import app.recharge.analytics.ScheduledRechargeErrorScreen
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import autopay.screens.AutoPayOnboardingScreen
import autopay.viewmodel.AutoPayMessageViewModel
import session.UserSession

class AutoPayOnboardingActivity : LightBaseActivity() {

    /**
     * Created directly rather than through ViewModelProvider, so each activity instance, including
     * one recreated after rotation, gets a new view model.
     */
    override val viewModel: AutoPayMessageViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: UserSession) {

       when(val service = currentSession.service){
           is MobileService -> {
               viewModel.setFlow("recarga programada")
               viewModel.trackFlowStep("recarga")
               startBaseScreenContent { renderContent() }
               viewModel.trackMessage(getString(StringResourceIds.autoPayOnboardingMessage))
           }
           else -> showGenericError()
       }


    }


    @Composable
    private fun renderContent(){
        AutoPayOnboardingScreen { buttonName ->
            handleButtonClick(this, buttonName)
        }
    }

    companion object{
        private fun createViewModel(activity: AutoPayOnboardingActivity):AutoPayMessageViewModel{

            val screenName = activity.getString(StringResourceIds.autoPayOnboardingScreenName)
            val analyticsConfig = ScheduledRechargeErrorScreen(screenName)

            return AutoPayMessageViewModel(analyticsConfig)
        }

        /**
         * Every button takes the same path; only the tracked name differs.
         */
        private fun handleButtonClick(activity: AutoPayOnboardingActivity, buttonName: String) {
            activity.viewModel.trackUiInteraction(buttonName)

            activity.startActivity( AutoPaySelectAmountActivity.createIntent(activity))
            activity.finish()
        }
    }

}
