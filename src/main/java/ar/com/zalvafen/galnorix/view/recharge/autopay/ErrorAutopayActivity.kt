/*
 * Shows an autopay error screen and reports the error that the opening code passes in.
 * createIntent packs an HTTP status, an error code and an optional message as extras.
 * onSessionSuccess reads them back, tracks the screen and an app error, and then shows the base
 * screen without a back button. Both the close action and the Compose screen's button go home, but
 * each tracks a different action label.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.recharge.analytics.ScheduledRechargeMonthlyPackScreen
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import autopay.viewmodel.AutoPayBaseViewModel
import app.res.StringResourceIds
import autopay.screens.ErrorAutopayScreen
import session.UserSession
import app.viewmodel.BaseViewModelFactory

class ErrorAutopayActivity:WhiteBaseActivity(){
    companion object {
        private const val KEY_AUTOPAY_ERROR_HTTP_CODE =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.ErrorAutopayActivity.autoPayHttpErrorCode"
        private const val KEY_AUTOPAY_ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.ErrorAutopayActivity.autoPayErrorCode"
        private const val KEY_AUTOPAY_ERROR_CODE_MESSAGE =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.ErrorAutopayActivity.autoPayErrorCodeMessage"

        /**
         * error may be null and is stored as given. errorCode is non-null here but is read back as
         * nullable, since the extra may be absent.
         */
        fun createIntent(context: Context, httpErrorCode: Int , errorCode: String, error: String?): Intent {
            return Intent(context, ErrorAutopayActivity::class.java).also {
                it.putExtra(KEY_AUTOPAY_ERROR_HTTP_CODE,httpErrorCode)
                it.putExtra(KEY_AUTOPAY_ERROR_CODE,errorCode)
                it.putExtra(KEY_AUTOPAY_ERROR_CODE_MESSAGE,error)
            }
        }
    }
    override val viewModel by lazy {
        createViewModel()
    }

    private fun createErrorModel():AutoPayBaseViewModel{

        // The analytics interactor's screen name comes from autopay_error_title.
        return    AutoPayBaseViewModel(interactor =ScheduledRechargeMonthlyPackScreen(
             screenName = getString(StringResourceIds.autopay_error_title)  ))
              }
    private  fun createViewModel(): AutoPayBaseViewModel =
        ViewModelProvider(this, BaseViewModelFactory(::createErrorModel)).get(AutoPayBaseViewModel::class.java)



    /**
     * Used as the base screen's close action; it tracks go_home_action, whereas the in-content
     * button tracks exit_action.
     */
    private fun onHomeClick():Unit{
        viewModel.trackUiInteraction(getString(StringResourceIds.go_home_action))
        goHome()
    }

    @Composable
    private fun renderContent() {
        ErrorAutopayScreen(
            buttonClick = { onCloseClick() }
        )
    }
    private fun onCloseClick():Unit{
        viewModel.trackUiInteraction(getString(StringResourceIds.exit_action))
        goHome()
    }
    override fun onSessionSuccess(currentSession: UserSession){
     // A missing status extra reads as 0.
     val  error=intent.getIntExtra(KEY_AUTOPAY_ERROR_HTTP_CODE,0)
     val  errorCode=intent.getStringExtra(KEY_AUTOPAY_ERROR_CODE)
     val errorCodeMessage=intent.getStringExtra(KEY_AUTOPAY_ERROR_CODE_MESSAGE)
        viewModel.trackScreen()
        // A missing error code is reported as an empty string, while a missing message is passed
        // through as null. These two calls run again each time onSessionSuccess is invoked.
        viewModel.baseAnalyticsInteractor.trackAppError(statusCode = error, errorCode = errorCode?:"", errorMessage = errorCodeMessage)
        startBaseScreen(
            showBackButton = false,
            onCloseClick = ::onHomeClick
        ){
            renderContent()
        }
    }
}
