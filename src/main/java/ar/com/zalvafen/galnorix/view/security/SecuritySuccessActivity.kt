/*
 * Registers the device with a RegistrationDeviceRequest read from the launching intent, then shows
 * a success screen. SecurityActivity builds that intent through createIntent, and onSessionBlocked
 * reads the same extra key back. It either starts registration or shows a generic error, then
 * composes the view. Continue and back both track the tap, start a fresh SecurityActivity and
 * finish this one.
 */
package ar.com.zalvafen.galnorix.view.security

import app.lansator.SecurityActions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import galnorix.security.SecurityService as SecurityApiFactory
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import commons.view.components.LoaderComponent
import app.security.device.DeviceSecurityService
import app.res.StringResourceIds
import app.security.screen.SecuritySuccessScreen
import security.SecuritySuccessViewModel
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

@Suppress("DEPRECATION")
class SecuritySuccessActivity : WhiteBaseActivity() {

    private val viewModelDelegate = lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory2(factory = {
                SecuritySuccessViewModel(
                    DeviceSecurityService(
                        SecurityApiFactory()
                    ),
                    SecurityActions(
                        getString(StringResourceIds.security_success_screen),
                    ),
                )
            })
        ).get(SecuritySuccessViewModel::class.java)
    }

    override val viewModel: SecuritySuccessViewModel
        get() = viewModelDelegate.value

    override fun onSessionBlocked(currentSession: UserSession) {
        intent?.let { intent ->
            val registerDeviceRequest = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.security.REGISTER_DEVICE_REQUEST",
                    RegistrationDeviceRequest::class.java
                )
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.view.security.REGISTER_DEVICE_REQUEST"
                ) as? RegistrationDeviceRequest
            }
            if (registerDeviceRequest != null) {
                viewModel.registerDevice(registerDeviceRequest)
            } else {
                loadGenericError()
            }
        } ?: loadGenericError()
        initView()
    }

    private fun initView() {
        // The view follows uiState: a loader while loading, the generic error on error, otherwise
        // the success screen. Its continue action and the back button both call
        // navigateToSecurity.
        startBaseScreen(onBackClick = { navigateToSecurity() }) {
            if (viewModel.getUiState().value.loading) {
                LoaderComponent()
            } else if (viewModel.getUiState().value.error) {
                loadGenericError()
            } else {
                SecuritySuccessScreen {
                    navigateToSecurity()
                }
                viewModel.onBackClicked()
            }
        }
    }

    companion object {
        /**
         * The extra key must match the one read in onSessionBlocked; a null request arrives there
         * as missing and shows the generic error. FLAG_ACTIVITY_SINGLE_TOP reuses an instance
         * already on top of the task instead of stacking another.
         */
        fun createIntent(context: Context, registerDeviceRequest: RegistrationDeviceRequest?) =
            Intent(context, SecuritySuccessActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.security.REGISTER_DEVICE_REQUEST", registerDeviceRequest)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
    }

    /**
     * A new SecurityActivity is started rather than returned to, because SecurityActivity finished
     * itself when it opened this screen.
     */
    private fun navigateToSecurity() {
        viewModel.trackUiInteraction(getString(StringResourceIds.security_success_continue))
        startActivity(
            Intent(
                this,
                SecurityActivity::class.java,
            )
        )
        finish()
    }
}
