/*
 * Shows the eSIM mail advice screen without a top bar once the session is ready, and sends each
 * screen callback to a companion helper that acts on this activity. Continue and close both leave
 * the flow through exitFlow. The info action shows error feedback built from a catalog key. Any
 * other screen event is passed to the base activity's handleAction. The view model is fetched
 * lazily through ViewModelProvider and its initialization sequence is started from inside the
 * screen content block.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import errorcatalog.errorFor
import esimscreens.MailAdviceScreen
import feedback.Feedback
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import res.R
import session.UserSession as Session
import app.offline.ScreenEvent as UiEvent
import mailadvice.MailAdviceViewModel
import analytics2.AnalyticsTracker as TitleConfig

class MyESIMMailAdviceActivity : WhiteBaseActivity() {

    /**
     * The provider is only queried on first access, so the view model is not touched before the
     * activity is attached.
     */
    override val viewModel: MailAdviceViewModel by lazy {
        createViewModel(this)
    }

    override fun onSessionSuccess(currentSession: Session) {

        startBaseScreen(showTopBar = false) {

            MailAdviceScreen(
                onContinue = { onContinue(this) },
                onInfoClick = { onInfoClick(this) },
                onClose = { onClose(this) },
                onHandleAction = { handleEvent(this, it) }
            )
            // Called from the content block passed to startBaseScreen rather than before it, so it
            // runs whenever that block runs.
            viewModel.viewModelInitializationSequence()
        }
    }


    companion object{

        private fun createViewModel(activity: MyESIMMailAdviceActivity) : MailAdviceViewModel {
            // The factory lambda runs only when the provider has no stored instance for this
            // activity; otherwise the existing view model is returned and this setup is skipped.
            val viewModelFactory = ViewModelFactory{createInitialViewModel(activity)}
            return ViewModelProvider(activity, viewModelFactory)[MailAdviceViewModel::class.java]
        }

        private fun createInitialViewModel(activity: MyESIMMailAdviceActivity) : MailAdviceViewModel {
            // The title is read from string resources when the view model is first built.
            val myESIMContainer = TitleConfig(activity.getString(R.string.esim_mail_advice_title))
            return MailAdviceViewModel(myESIMContainer)
        }

        private fun onContinue(activity: MyESIMMailAdviceActivity) {
            activity.exitFlow()
        }

        private fun onInfoClick(activity: MyESIMMailAdviceActivity){
            Feedback.showError(activity, errorFor("WHATSAPP_QR_ERROR"))
        }

        private fun onClose(activity: MyESIMMailAdviceActivity) {
            activity.exitFlow()
        }

        private fun handleEvent(activity: MyESIMMailAdviceActivity, event : UiEvent){
            activity.handleAction(event)
        }
    }
}
