/*
 * Starts an eSIM request by showing StartRequestESIMScreen and turning the SimEvents it emits into
 * view-model calls or navigation. The screen reads its UI state and busy-dialog state from
 * StartESimRequestViewModel. Confirming the dialog runs eSIM validation, and its outcome comes
 * back as further events that open either the request-validation screen or an error screen.
 * Connection problems are routed through a Wi-Fi error screen that is launched for a result, and
 * an OK result there retries validation.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.lifecycle.getStringWithParams
import app.deeplink.BannerActionHandler
import esim.ESIMService
import app.esim.ESimServiceDelegate
import app.res.StringResourceIds
import session.UserSession
import analytics2.AnalyticsTracker as ConfigParser
import mysim.screens.SimEvent
import mysim.screens.StartRequestESIMScreen
import viewmodel.sim.StartESimRequestViewModel
import viewmodel.BaseViewModelFactory

class StartRequestESIMActivity : LightBaseActivity() {

    override val viewModel: StartESimRequestViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val service = ESIMService()
                val delegate = ESimServiceDelegate(service)
                val urlValidate = getString(StringResourceIds.esimUrlValidate)
                val urlChangeDevice = getString(StringResourceIds.esimUrlChangeDevice)
                // The validate and change-device URL strings fill the tracker's screenName and
                // section slots.
                val  config = ConfigParser(
                    screenName = urlValidate,
                    section =  urlChangeDevice
                )
                StartESimRequestViewModel(
                    model = delegate,
                    interactor = config
                )
            }
        ).get(StartESimRequestViewModel::class.java)
    }

    /**
     * Registered during construction, since the Activity Result API must be registered before the
     * activity starts. Any result other than RESULT_OK leaves the state as it was.
     */
    private val wifiErrorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if(result.resultCode == Activity.RESULT_OK){
                // Loading is shown before validation restarts, because the retry comes from
                // another screen rather than from the dialog.
                viewModel.showLoading()
                viewModel.validateESim()
            }
        }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Assigned before the screen is built, so every event handler reached from the screen sees
        // this session's post-login data.
        viewModel.postLogin = currentSession.postLoginData
        showBaseScreen(
            session = currentSession,
            onBackPressed = {
                //Trackeo el close de la pantalla
                viewModel.baseAnalyticsInteractor.trackCloseAction()
            }
        ) {
            StartRequestESIMScreen(
                startRequestESIMUiState = viewModel.getUiState(),
                dialogState = viewModel.getBusy(),
                lightBaseActions = { action ->
                    handleLightBaseActions(action)
                },
                onClickActions = { event ->
                    handleRequestEvent(event)
                }
            )
        }
        viewModel.trackScreen()
    }

    fun handleRequestEvent(event: SimEvent){

        when(event){
            is SimEvent.OnDialogCancelClick -> {
                viewModel.updateBusy(false)
            }
            is SimEvent.OnDialogContinueClick -> {
                viewModel.validateESim()
            }
            is SimEvent.OnButtonClick -> {
                // The main button only opens the confirmation dialog by setting busy; validation
                // waits for OnDialogContinueClick.
                viewModel.updateBusy(true)
            }
            is SimEvent.OnHideDialog -> {
                viewModel.updateBusy(false)
            }
            is SimEvent.OnSuccessValidateESIM -> {
                // The UI state is reset on both branches before navigating. A false statusOk is
                // sent to the error screen with the fixed code 999 and no message.
                viewModel.resetUiState()
                if(event.statusOk){
                    startActivity(
                        Intent(this, ValidateRequestESIMActivity::class.java)
                    )
                }else{
                    startActivity(
                        ESIMValidationErrorActivity.buildIntent(
                            context = this,
                            esimValidationErrorCode = 999
                        )
                    )
                }
            }
            is SimEvent.OnErrorValidateESIM -> {
                startActivity(
                    ESIMValidationErrorActivity.buildIntent(
                        context = this,
                        esimValidationErrorCode = event.errorCode,
                        esimValidationErrorCodeMessage = event.errorMessage
                    )
                )
                // Unlike the statusOk failure, a reported error finishes this activity, so going
                // back from the error screen skips it.
                finish()
            }

            is SimEvent.OnDialogErrorClick -> {
                // The dialog is cleared before the Wi-Fi screen opens; a retry is started only
                // from that screen's OK result.
                viewModel.updateBusy(false)
                val intent = Intent(this, ESIMRequestWiFiErrorActivity::class.java)
                wifiErrorLauncher.launch(intent)
            }

            is SimEvent.OnLinkClick -> {
                // The supported-devices address is looked up by key, passed through Uri.parse and
                // back to a string, then opened as a link or in a web view.
                val supportedDevicesURLString = getStringWithParams("SUPPORTED_DEVICES_URL")
                val supportedDevicesURL = Uri.parse(supportedDevicesURLString).toString()
                BannerActionHandler.openLinkOrWebView(this, supportedDevicesURL)
            }
        }
    }


}
