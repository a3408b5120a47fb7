/*
 * Shows the eSIM checkout-success screen backed by ValidateESimViewModel, which is built from an
 * ESIMService delegate and a tracker holding the validation description. Once the session is
 * valid, the post-login data is handed to the view model and checkoutSuccessESim is started before
 * the screen is composed from the view model's UI state. The only screen result opens MyESIM.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import esim.ESIMService
import app.esim.ESimServiceDelegate
import app.res.StringResourceIds
import session.UserSession
import analytics2.AnalyticsTracker as CodeInputModel
import mysim.screens.CheckoutResult
import mysim.screens.ValidateESIMScreen
import viewmodel.sim.ValidateESimViewModel
import viewmodel.BaseViewModelFactory

class ValidateESIMActivity: LightBaseActivity() {

    override val viewModel: ValidateESimViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val service = ESIMService()
                val delegate = ESimServiceDelegate(service)
                val codeDescription = getString(StringResourceIds.esimValidationDescription)
                val codeConfig = CodeInputModel(codeDescription)
                ValidateESimViewModel(
                    model = delegate,
                    interactor = codeConfig
                )
            }
        ).get(ValidateESimViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        viewModel.postLogin = currentSession.postLoginData
        // This call runs on every onSessionSuccess, after postLogin is set and before the screen
        // reads the UI state.
        viewModel.checkoutSuccessESim()
        showBaseScreen(
            session = currentSession
        ) {
            ValidateESIMScreen(
                checkoutSuccessESIMUiState = viewModel.getUiState(),
                lightBaseActions = { action ->
                    handleLightBaseActions(action)
                },
                checkoutSuccessESIMScreenActions = { result ->
                    openMyEsim(result)
                }
            )
        }
    }

    fun openMyEsim(result: CheckoutResult){
        // Only OnCheckoutSuccessESIM is handled here.
        when(result){
            is CheckoutResult.OnCheckoutSuccessESIM ->  {
                startActivity(
                    MyESIMActivity.createIntent(this)
                )
                // Finishing removes this screen from the back stack, so going back from MyESIM
                // does not return to it.
                finish()
            }
        }
    }

}
