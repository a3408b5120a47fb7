/*
 * Shows a form that merges Wi-Fi networks into one unified network with a name, a password and a
 * confirmation, then sends the unify request through the view model. Once the session succeeds,
 * the activity reads a Network from its intent and calls init. init creates the three InputField
 * states on the view model and hosts Compose inputs inside view-binding containers. Each edit
 * stores the value and recomputes whether the unify button is enabled. A click revalidates every
 * field and, only if all checks pass, reads the MAC extra and starts the request, whose LiveData
 * result drives progress, navigation or error screens.
 */
package ar.com.zalvafen.galnorix.view.wifi

import components.PasswordInput
import components.TextInput
import components.validateInput

import services.HomeService
import services.subscriptionId
import model.InputError
import model.InputField

import res.Drawables
import app.res.StringResourceIds as Strings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider

import api.ApiClient

import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.api.model.UnifyNetworksRequest
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

import databinding.ActivityMyWifiUnifiedNetworkBinding

import extensions.hide
import extensions.show

import repository.WifiRepository

import session.Session

import state.ConnectionError
import state.GenericError
import state.HttpError
import state.Loading
import state.Resource
import state.Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import tracking.EventTracker

import viewmodel.MyWifiUnifiedNetworkViewModel

import widgets.InfoMessage

/**
 * onCreate only inflates the layout and sets the toolbar. The form is filled later, in
 * onSessionSuccess, so nothing in binding reacts to input before a session exists.
 */
class MyWifiUnifiedNetworkActivity : LightBaseActivity() {

    /**
     * The view model is resolved on first access, after the activity is constructed.
     * ViewModelProvider hands back the same instance for this activity across configuration
     * changes.
     */
    override val viewModel by lazy { provideViewModel() }
    lateinit var binding: ActivityMyWifiUnifiedNetworkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to the base layout's container, so this
        // screen's views appear inside the base activity's frame.
        binding = ActivityMyWifiUnifiedNetworkBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar(getString(Strings.my_wifi_title))
    }

    override fun onSessionSuccess(currentSession: Session) {
        // Above API 33 the class-typed getParcelableExtra overload is used. Otherwise the untyped
        // call plus a safe cast turns an extra of another type into null.
        val network = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.wifi.wifiNetwork", Network::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.wifi.wifiNetwork") as? Network
        }
        // A missing or wrong-typed network shows the generic error instead of the form. The cast
        // to HomeService throws ClassCastException if the session holds another service type.
        network?.let { init(currentSession.service as HomeService, it) }
            ?: showGenericError(viewModel.screenInfo.screenName)
    }

    /**
     * The factory lambda builds a new view model only when the provider has none stored for this
     * activity.
     */
    fun provideViewModel(): MyWifiUnifiedNetworkViewModel =
        ViewModelProvider(this, ViewModelFactory { buildViewModel() })[MyWifiUnifiedNetworkViewModel::class.java]

    private fun buildViewModel(): MyWifiUnifiedNetworkViewModel {
        return MyWifiUnifiedNetworkViewModel(
            WifiRepository(ApiClient()),
            EventTracker()
        )
    }

    fun unifyNetworks(
        subscriptionId: String,
        mac: String,
        unifyNetworksRequest: UnifyNetworksRequest
    ) {
        // The tap is tracked with the button's current label and the screen title as shown on
        // screen.
        viewModel.trackButtonClick(
            binding.unifyButton.text.toString(),
            binding.titleText.text.toString()
        )

        // Each call observes a fresh LiveData tied to this activity's lifecycle, so every emitted
        // state of this request reaches handleUpdateResult.
        viewModel.unifyNetworks(subscriptionId, mac, unifyNetworksRequest).observe(this) {
            handleUpdateResult(it)
        }
    }

    private fun init(homeService: HomeService, network: Network) {
        with(binding) {
            titleText.text = getString(Strings.unified_network_title)
            // The screen is tracked with the title text set on the previous line, so the tracked
            // name is the localized string.
            viewModel.trackScreen(binding.titleText.text.toString())

            // The 2 to 32 character limits here are also what the click handler formats into the
            // hint and checks against the name's length.
            viewModel.networkNameField = InputField(
                label = getString(Strings.network_name_label),
                placeholder = getString(Strings.network_name_placeholder),
                maxLength = 32,
                minLength = 2,
                singleLine = true
            )
            // Each edit first stores the value in the view model and then re-evaluates the button,
            // which reads that stored value.
            networkNameInput.setContent {
                TextInput(
                    state = viewModel.networkNameField,
                    onValueChange = {
                        viewModel.onNetworkNameChanged(it)
                        updateSubmitButton()
                    }
                )
            }

            // The hint receives the literals "8" and "30", which mirror minLength and maxLength.
            // Changing the limits means changing both.
            viewModel.passwordField = InputField(
                label = getString(Strings.password_label),
                placeholder = getString(Strings.password_placeholder),
                helperText = getString(Strings.password_length_hint, "8", "30"),
                maxLength = 30,
                minLength = 8,
                singleLine = true
            )
            passwordInput.setContent {
                PasswordInput(
                    state = viewModel.passwordField,
                    onValueChange = {
                        viewModel.onPasswordChanged(it)
                        updateSubmitButton()
                        viewModel.setPasswordLengthValid(
                            viewModel.passwordField.value.length in
                                viewModel.passwordField.minLength..viewModel.passwordField.maxLength
                        )
                        viewModel.setPasswordError(
                            validateInput(
                                applicationContext,
                                viewModel.passwordField,
                                helperMessage = String.format(
                                    getString(Strings.password_length_hint),
                                    viewModel.passwordField.minLength,
                                    viewModel.passwordField.maxLength
                                ),
                                lengthErrorMessage = String.format(
                                    getString(Strings.password_length_hint),
                                    viewModel.passwordField.minLength,
                                    viewModel.passwordField.maxLength
                                )
                            )
                        )
                    }
                )
            }

            // Same 8 to 30 limits as the password, but this field gets no error state while
            // typing. Its error is only set in the click handler.
            viewModel.confirmPasswordField = InputField(
                label = getString(Strings.confirm_password_label),
                placeholder = getString(Strings.confirm_password_placeholder),
                maxLength = 30,
                minLength = 8,
                singleLine = true
            )
            confirmPasswordInput.setContent {
                PasswordInput(
                    state = viewModel.confirmPasswordField,
                    onValueChange = {
                        viewModel.onConfirmPasswordChanged(it)
                        updateSubmitButton()
                    }
                )
            }

            // Static informational banner; it is not linked to any field state.
            infoMessage.setContent {
                Box(modifier = Modifier.padding(vertical = 4.dp)) {
                    InfoMessage(
                        icon = Drawables.ic_info,
                        title = null,
                        text = getString(Strings.unified_network_info)
                    )
                }
            }

            // Focus is cleared on all three inputs so none of them starts out focused.
            networkNameInput.clearFocus()
            passwordInput.clearFocus()
            confirmPasswordInput.clearFocus()

            unifyButton.setOnClickListener {
                // Show the progress while the fields are validated and the request runs
                unifiedWifiGroup.hide()
                // The form group stays hidden until either validation fails or the request result
                // arrives.
                wiFiEditProgressBar.show()

                // The same formatted hint is used for both the helper and the length error. The
                // name's error state comes from validateInput with its own limits.
                viewModel.setNetworkNameError(
                    validateInput(
                        applicationContext,
                        viewModel.networkNameField,
                        helperMessage = String.format(
                            getString(Strings.network_name_length_hint),
                            viewModel.networkNameField.minLength,
                            viewModel.networkNameField.maxLength
                        ),
                        lengthErrorMessage = String.format(
                            getString(Strings.network_name_length_hint),
                            viewModel.networkNameField.minLength,
                            viewModel.networkNameField.maxLength
                        )
                    )
                )
                viewModel.setPasswordError(
                    validateInput(
                        applicationContext,
                        viewModel.passwordField,
                        helperMessage = String.format(
                            getString(Strings.password_length_hint),
                            viewModel.passwordField.minLength,
                            viewModel.passwordField.maxLength
                        ),
                        lengthErrorMessage = String.format(
                            getString(Strings.password_length_hint),
                            viewModel.passwordField.minLength,
                            viewModel.passwordField.maxLength
                        )
                    )
                )
                // validateInput runs for the confirmation with empty messages, and the mismatch
                // check below can then replace its result.
                viewModel.setConfirmPasswordError(
                    validateInput(
                        applicationContext,
                        viewModel.confirmPasswordField,
                        helperMessage = String(),
                        lengthErrorMessage = String()
                    )
                )

                // A mismatch overrides the validateInput result. For example, "abcdefgh" against
                // "abcdefgi" sets the passwords-do-not-match error even when both lengths are
                // valid.
                if (viewModel.passwordField.value != viewModel.confirmPasswordField.value) {
                    viewModel.setConfirmPasswordError(InputError(true, getString(Strings.passwords_do_not_match)))
                }

                viewModel.setPasswordLengthValid(
                    viewModel.passwordField.value.length in
                        viewModel.passwordField.minLength..viewModel.passwordField.maxLength
                )

                // Runs after all three error states are set, so the button state reflects this
                // click's validation.
                updateSubmitButton()

                // All fields filled, passwords equal and lengths within their limits
                if (!viewModel.networkNameField.value.isBlank()
                    && !viewModel.passwordField.value.isBlank()
                    && !viewModel.confirmPasswordField.value.isBlank()
                    && viewModel.passwordField.value == viewModel.confirmPasswordField.value
                    && viewModel.passwordField.value.length in viewModel.passwordField.minLength..viewModel.passwordField.maxLength
                    && viewModel.networkNameField.value.length in viewModel.networkNameField.minLength..viewModel.networkNameField.maxLength
                ) {
                    // If the MAC extra is absent, no request is sent, and the form group stays
                    // hidden with the progress bar shown.
                    val macAddress = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.macAddress")
                    macAddress?.let {
                        // The request carries the entered name and password plus fixed "AES+TKIP"
                        // and "WPA2" values, and uses the home service's subscription id.
                        unifyNetworks(
                            homeService.subscriptionId,
                            it,
                            UnifyNetworksRequest(
                                viewModel.networkNameField.value,
                                viewModel.passwordField.value,
                                "AES+TKIP",
                                "WPA2"
                            )
                        )
                    }
                } else {
                    // On any failed check the form returns and the progress bar is hidden, with
                    // the field errors already set above.
                    unifiedWifiGroup.show()
                    wiFiEditProgressBar.hide()
                }
            }
        }
    }

    /**
     * Enabled only when all three values are non-blank and no field reports an error. Length and
     * match are enforced only through those error states and the click handler's own check.
     */
    private fun updateSubmitButton() {
        binding.unifyButton.isEnabled = !viewModel.networkNameField.value.isBlank()
                && !viewModel.passwordField.value.isBlank()
                && !viewModel.confirmPasswordField.value.isBlank()
                && !viewModel.networkNameField.error.isError
                && !viewModel.passwordField.error.isError
                && !viewModel.confirmPasswordField.error.isError
    }

    /**
     * Loading does nothing because the click handler has already shown the progress bar.
     */
    private fun handleUpdateResult(updateNetworkStatus: Resource) {
        when (updateNetworkStatus) {
            is Loading -> null
            is Success -> {
                binding.wiFiEditProgressBar.hide()
                // The success screen opens without finishing this activity, and the form group is
                // not shown again here.
                startActivity(MyWifiUnifiedSuccessActivity.createIntent(this))
            }

            is HttpError -> {
                // Every error branch hides the progress bar before showing its error screen with
                // this screen's tracking name.
                hideProgressBar()
                showRequestError(updateNetworkStatus, viewModel.screenInfo.screenName)
            }

            is ConnectionError -> {
                hideProgressBar()
                // The retry action given to the connection-error handler calls retryUpdate with
                // the same failed resource.
                handleConnectionError(updateNetworkStatus, viewModel.screenInfo.screenName) {
                    retryUpdate(updateNetworkStatus)
                }
            }

            is GenericError -> {
                hideProgressBar()
                showRequestError(updateNetworkStatus, viewModel.screenInfo.screenName)
            }
        }
    }

    /**
     * Does not resend the request. It shows the request error screen for the resource it was
     * given.
     */
    private fun retryUpdate(updateNetworkStatus: Resource) {
        showRequestError(updateNetworkStatus, viewModel.screenInfo.screenName)
    }

    companion object {
        /**
         * Callers should build this activity's intent here so the network and MAC extras use the
         * keys the activity reads.
         */
        fun newIntent(
            context: Context,
            network: Network,
            mac: String
        ) = Intent(context, MyWifiUnifiedNetworkActivity::class.java).apply {
            // These keys must match the ones read in onSessionSuccess and in the click handler.
            putExtra("ar.com.zalvafen.galnorix.view.wifi.wifiNetwork", network)
            putExtra("ar.com.zalvafen.galnorix.view.wifi.macAddress", mac)
        }
    }
}
