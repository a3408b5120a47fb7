package ar.com.zalvafen.galnorix.view.security

import app.lansator.SecurityActions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import api.SecurityApiFactory
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import components.LoaderComponent
import app.security.device.DeviceSecurityService
import app.res.StringResourceIds
import app.security.screen.SecuritySuccessScreen
import security.SecuritySuccessViewModel
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

/**
 * Suppressed for the untyped getParcelableExtra, which is still needed on older API levels.
 */
@Suppress("DEPRECATION")
class SecuritySuccessActivity : WhiteBaseActivity() {

    private val viewModelDelegate = lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory2(viewModelFactory = {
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

    override val viewModel2: SecuritySuccessViewModel
        get() = viewModelDelegate.value

    override fun onSessionBlocked(currentSession: UserSession) {
        intent?.let { intent ->
            val registerDeviceRequest = if (Build.VERSION.SDK_INT > 33) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.security.REGISTER_DEVICE_REQUEST",
                    RegistrationDeviceRequest::class.java
                )
            } else {
                // The safe cast yields null when the extra is absent or holds another Parcelable
                // type, which leads to the generic error path.
                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.view.security.REGISTER_DEVICE_REQUEST"
                ) as? RegistrationDeviceRequest
            }
            if (registerDeviceRequest != null) {
                viewModel2.registerDevice(registerDeviceRequest)
            } else {
                loadGenericErrorDefaults()
            }
        } ?: loadGenericErrorDefaults()
        initView()
    }

    private fun initView() {
        startBaseScreenContent(showHamburger = false, showLogout = true, onBackFunction = { navigateToSecurity() }) {
            if (viewModel2.uiState.value.loading) {
                LoaderComponent()
            } else if (viewModel2.uiState.value.error) {
                loadGenericErrorDefaults()
            } else {
                SecuritySuccessScreen {
                    navigateToSecurity()
                }
                viewModel2.onBackClicked()
            }
        }
    }

    companion object {
        fun createIntent(context: Context, registerDeviceRequest: RegistrationDeviceRequest?) =
            Intent(context, SecuritySuccessActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.security.REGISTER_DEVICE_REQUEST", registerDeviceRequest)
                // SINGLE_TOP keeps a second launch from stacking another copy on top of an
                // existing one.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
    }

    /**
     * Both the back action and the continue button lead here. They track the same interaction and
     * return to the operations list.
     */
    private fun navigateToSecurity() {
        viewModel2.trackUiInteraction(getString(StringResourceIds.security_success_continue))
        startActivity(
            Intent(
                this,
                SecurityActivity::class.java,
            )
        )
        // Finished so that back from the operations list does not reopen this success screen.
        finish()
    }
}
