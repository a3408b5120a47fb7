/*
 * Runs a user validation flow before any SIM information is fetched, then forwards the user to the
 * physical SIM or eSIM screen. onCreate registers the result launcher and starts the validation
 * flow at once. The result code then decides whether the view model fetches SIM info, using
 * strings taken from the result intent, or whether the screen just closes. When the session
 * succeeds, the view model receives the post-login data and the screen renders its UI state.
 * Choosing to show information calls navigateToSimInfo, which picks the target activity by SIM
 * type and finishes this one.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import ar.com.zalvafen.galnorix.api.model.SIMInfoType
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationNavigation
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory2
import app.esim.ESimServiceDelegate
import esim.ESIMService
import analytics2.AnalyticsTracker
import mysim.screens.RedirectSIMInformationScreen
import viewmodel.sim.RedirectSIMInfoViewModel
import session.UserSession

class RedirectSIMInformationActivity : LightBaseActivity() {

    /**
     * Assigned in onCreate before the validation flow starts; because it is lateinit, any read
     * before that throws.
     */
    private lateinit var userValidationActivityForResult: ActivityResultLauncher<Intent>


    override fun onSessionSuccess(currentSession: UserSession) {
        super.onSessionSuccess(currentSession)
        // Set before showBaseScreen so the view model already holds it when the UI state is read.
        viewModel.postLogin = currentSession.postLogin
        supportActionBar?.title = getString(StringResourceIds.simInformationTitle)
        showBaseScreen(
            session = currentSession,
            onBackPressed = { viewModel.trackBack() }
        ) {
            val uiState = viewModel.getUiState()

            RedirectSIMInformationScreen(
                uiState,
                lightBaseActions = { lightBaseActions ->
                    handleLightBaseActions(action = lightBaseActions)
                },
                onShowInformation = { simInfoResponse ->
                    navigateToSimInfo(simInfoResponse)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before startFlowActivity, which receives the launcher, and during creation,
        // since registerForActivityResult may not be called once the activity is started.
        registerUserValidationLauncher()
        UserValidationNavigation.startFlowActivity(
            this,
            userValidationActivityForResult,
            "esim",
            true,
            true
        )
    }

    override val viewModel: RedirectSIMInfoViewModel by lazy { createViewModel(this) }

    fun navigateToSimInfo(simInfoResponse: SIMInfoResponse) {
        // Only the SIM type goes to the physical SIM screen; every other type opens the eSIM
        // screen.
        if (simInfoResponse.type == SIMInfoType.SIM) {
            startActivity(
                MySIMInformationActivity.newIntent(
                    this,
                    simInfoResponse
                )
            )
        } else {
            startActivity(
                MyESIMActivity.createIntent(
                    this,
                    simInfoResponse
                )
            )
        }
        // Finishing removes this redirect screen from the back stack whichever branch ran.
        this.finish()
    }

    private fun registerUserValidationLauncher() {
        userValidationActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleUserValidationResult(result)
        }
    }

    private fun handleUserValidationResult(result: ActivityResult) {
        // Only result codes 3 and 6 load the SIM info; every other result closes the screen
        when (result.resultCode) {
            4,
            5,
            7,
            8 -> finish()

            3,
            6 -> {
                // A missing result intent or a missing extra becomes an empty string through
                // orEmpty, so fetchSimInfo always receives non-null values.
                viewModel.fetchSimInfo(
                    altPhone = result.data?.getStringExtra("operationId").orEmpty(),
                    imei = result.data?.getStringExtra("operationGuid").orEmpty(),
                    email = result.data?.getStringExtra("faceLoginGuid").orEmpty()
                )
            }

            99 -> finish()

            else -> finish()
        }
    }


    companion object {

        /**
         * Builds the eSIM service delegate and the analytics tracker, then returns the view model
         * itself.
         */
        private fun createViewModelFactory(context: Context): RedirectSIMInfoViewModel {
            val eSimServiceDelegate: ESimServiceDelegate =
                ESimServiceDelegate(
                    eSIMService = ESIMService()
                )
            val section = context.getString(StringResourceIds.simSection)
            val screenName = context.getString(StringResourceIds.simScreenName)
            val analyticsTracker = AnalyticsTracker(screenName, section = section)

            return RedirectSIMInfoViewModel(eSimServiceDelegate, analyticsTracker)
        }

        /**
         * ViewModelProvider invokes the factory lambda only when no view model of this class is
         * stored for the activity yet.
         */
        private fun createViewModel(activity: RedirectSIMInformationActivity): RedirectSIMInfoViewModel {
            return ViewModelProvider(
                activity,
                factory = BaseViewModelFactory2(
                    factory = { createViewModelFactory(activity) })
            )[RedirectSIMInfoViewModel::class.java]
        }
    }
}
