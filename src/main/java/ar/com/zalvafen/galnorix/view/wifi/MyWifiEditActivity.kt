/*
 * Shows an edit form for one Wi-Fi network so the user can change its alias and password, then
 * submits the change and reacts to the result. The network, a unified-config flag and a Wi-Fi mode
 * arrive as intent extras written by createIntent. Once the session is ready, the form is built.
 * Field state and validation results live in WifiEditViewModel, and the activity reads them back
 * to set the Save button and the visibility of the confirmation field. On Save, every field is
 * validated before the request is sent, and the observed result either opens the success screen or
 * shows an error.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import widgets.InfoMessage
import databinding.MyWifiEditBinding
import extensions.gone
import extensions.isVisible
import extensions.visible
import formmodel.FieldState
import formmodel.FieldValidation
import services.HomeService
import services.subscriptionId
import resources.AppIcons
import resources.R
import session.CurrentSession
import textfields.FormTextField
import textfields.PasswordTextField
import textfields.validateField
import tracking.TrackingDataRepository
import trackingdata.TrackingDataSource
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState2
import common.SuccessState2
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import viewmodel.WifiEditViewModel
import wifirepository.NetworkRepository
import wifirepository.WiFiGatewayRepository

class MyWifiEditActivity : LightBaseActivity() {

    lateinit var binding: MyWifiEditBinding

    /**
     * Created on first access; ViewModelProvider only calls the factory when no WifiEditViewModel
     * exists yet for this activity, so one instance is kept across configuration changes.
     */
    override val viewModel: WifiEditViewModel by lazy {
        ViewModelProvider(
            this, ViewModelFactory {
                WifiEditViewModel(
                    WiFiGatewayRepository(),
                    NetworkRepository(),
                    TrackingDataRepository(TrackingDataSource())
                )
            })[WifiEditViewModel::class.java]
    }

    /**
     * Kept as a single lambda so getRetryAction hands the base class the same reload action each
     * time.
     */
    private val reloadAction: () -> Unit = {
        viewModel.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the form straight into the base layout's content container (attachToRoot is
        // true), so the binding's views are already on screen.
        binding =
            MyWifiEditBinding.inflate(
                layoutInflater,
                baseBinding.contentContainer,
                true
            )
        setToolbarTitle(getString(R.string.wifi_edit_title))
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // On versions above TIRAMISU the typed overload is used; otherwise the untyped read is
        // cast with as?, so a missing extra or one of another type yields null.
        val network: Network? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    WIFI_NETWORK,
                    Network::class.java
                )
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(WIFI_NETWORK) as? Network
            }

        // A null network leads to the error screen instead of the form. The cast requires the
        // session's selected service to be a HomeService.
        if (network != null) {
            showNetwork(currentSession.selectedService() as HomeService, network)
        } else {
            showErrorScreen(viewModel.screenData().screenName())
        }
    }


    override fun getRetryAction(): () -> Unit = reloadAction

    /**
     * Builds the alias, password and confirmation fields, wires their change handlers, and sets up
     * the Save flow. Each field is stored in the view model before its composable reads it.
     */
    private fun showNetwork(
        homeService: HomeService,
        network: Network
    ) {

        setupProgressView()

        with(binding) {
            titleText.text = String.format(
                "%s",
                getString(R.string.wifi_edit_header, network.name)
            )

            // The alias starts as the current network name, limited to 2 to 32 characters.
            viewModel.setAliasField(
                FieldState(
                    hint = getString(R.string.wifi_edit_alias_label),
                    value = network.name,
                    maxLength = 32,
                    minLength = 2,
                    formatValid = true
                )
            )

            nameEdition.setContent {
                FormTextField(
                    field = viewModel.aliasField(),
                    onChange = { value ->
                        viewModel.onAliasChanged(value)
                        updateSaveButtonState(network.password)
                    })
            }

            // The password starts as the saved one, limited to 8 to 30 characters; the info text
            // gets the same bounds as strings.
            viewModel.setPasswordField(
                FieldState(
                    hint = getString(R.string.wifi_edit_password_label),
                    value = network.password,
                    info = getString(R.string.wifi_edit_password_length_hint, "8", "30"),
                    maxLength = 30,
                    minLength = 8,
                    formatValid = true
                )
            )

            // The confirmation field is only needed once the password differs from the saved one
            if (network.password != viewModel.passwordField().value) passwordConfirmEdition.visible() else passwordConfirmEdition.gone()

            // After each edit, confirmation visibility is recomputed first, so
            // updateSaveButtonState sees the right field set. The length flag then follows min ≤
            // length ≤ max: with 8 and 30, lengths 7 and 31 give false, and 8 and 30 give true.
            passwordEdition.setContent {
                PasswordTextField(
                    field = viewModel.passwordField(),
                    onChange = { value ->
                        viewModel.onPasswordChanged(value)
                        if (network.password != viewModel.passwordField().value) {
                            passwordConfirmEdition.visible()
                        } else {
                            passwordConfirmEdition.gone()
                        }
                        updateSaveButtonState(network.password)
                        viewModel.setPasswordLengthValid(
                            viewModel.passwordField().minLength <= viewModel.passwordField()
                                .value.length && viewModel.passwordField()
                                .value.length <= viewModel.passwordField().maxLength
                        )
                        viewModel.setPasswordValidation(
                            validateField(
                                applicationContext,
                                fieldState = viewModel.passwordField(),
                                hint = String.format(
                                    getString(R.string.wifi_edit_password_length_hint),
                                    viewModel.passwordField().minLength, viewModel.passwordField().maxLength
                                ),
                                error = String.format(
                                    getString(R.string.wifi_edit_password_length_hint),
                                    viewModel.passwordField().minLength, viewModel.passwordField().maxLength
                                )
                            )
                        )
                    })
            }

            // The confirmation field has no initial value, so it stays blank until the user types
            // a new password.
            viewModel.setConfirmPasswordField(
                FieldState(
                    hint = getString(R.string.wifi_edit_confirm_password_label),
                    maxLength = 30,
                    minLength = 8,
                    formatValid = true
                )
            )
            passwordConfirmEdition.setContent {
                PasswordTextField(
                    field = viewModel.confirmPasswordField(),
                    onChange = { value ->
                        viewModel.onConfirmPasswordChanged(value)
                        updateSaveButtonState(network.password)
                    })
            }

            infoMessage.setContent {
                Box(modifier = Modifier.padding(vertical = 4.dp)) {
                    InfoMessage(
                        icon = AppIcons.info,
                        title = null,
                        text = getString(
                            R.string.wifi_edit_info
                        ),
                    )
                }
            }

            // The form is hidden behind the spinner while validation runs. It comes back if
            // validation fails; on success the spinner stays until a result state arrives.
            saveButton.setOnClickListener {
                viewModel.onSaveClicked()

                unifiedWifiGroup.gone()
                wiFiEditProgressBar.visible()

                // Alias validation is redone on every click, so an untouched prefilled name is
                // still checked against the 2–32 bounds.
                viewModel.setAliasValidation(
                    validateField(
                        appContext = applicationContext,
                        fieldState = viewModel.aliasField(),
                        hint = String.format(
                            getString(R.string.wifi_edit_alias_length_error),
                            viewModel.aliasField().minLength,
                            viewModel.aliasField().maxLength
                        ),
                        error = String.format(
                            getString(R.string.wifi_edit_alias_length_error),
                            viewModel.aliasField().minLength,
                            viewModel.aliasField().maxLength
                        )
                    )
                )

                viewModel.setPasswordValidation(
                    validateField(
                        appContext = applicationContext,
                        fieldState = viewModel.passwordField(),
                        hint = String.format(
                            getString(R.string.wifi_edit_password_length_hint),
                            viewModel.passwordField().minLength, viewModel.passwordField().maxLength
                        ),
                        error = String.format(
                            getString(R.string.wifi_edit_password_length_hint),
                            viewModel.passwordField().minLength, viewModel.passwordField().maxLength
                        )
                    )
                )

                // Validates the confirmation field alone with empty texts; the mismatch check
                // below may overwrite this result.
                viewModel.setConfirmPasswordValidation(
                    validateField(
                        appContext = applicationContext,
                        fieldState = viewModel.confirmPasswordField(),
                        hint = "",
                        error = ""
                    )
                )

                // For example, password "newpass99" with confirmation "newpass9" replaces the
                // confirmation validation with one carrying the mismatch message. The check runs
                // whether or not the confirmation field is shown.
                if (viewModel.passwordField().value != viewModel.confirmPasswordField().value) {
                    viewModel.setConfirmPasswordValidation(
                        FieldValidation(
                            true,
                            getString(R.string.wifi_edit_password_mismatch)
                        )
                    )
                }


                viewModel.setPasswordLengthValid(
                    viewModel.passwordField().minLength <= viewModel.passwordField()
                        .value.length && viewModel.passwordField()
                        .value.length <= viewModel.passwordField().maxLength
                )

                updateSaveButtonState(network.password)

                // Whether the confirmation field counts is passed to isFormValid through its
                // current visibility. The request always includes the password value, even when it
                // equals the saved one, and it keeps the network's enabled flag unchanged.
                if (viewModel.isFormValid(passwordConfirmEdition.isVisible())) {
                    submitNetworkEdition(
                        subscriptionId = homeService.subscriptionId,
                        unifyNetworksRequest = NetworkEditionRequest(
                            id = network.id,
                            name = viewModel.aliasField().value,
                            password = viewModel.passwordField().value,
                            enable = network.isEnabled
                        ),
                        unifiedConfig = intent.getBooleanExtra(
                            UNIFIED_CONFIG,
                            false
                        ),
                        wifiMode = intent.getStringExtra(WIFI_MODE)
                    )
                    // The confirmation field is hidden after the request is sent; the spinner
                    // stays visible until handleEditState gets a state.
                    passwordConfirmEdition.gone()
                } else {
                    // On failure the form returns, and confirmation visibility is set again by the
                    // same rule used in the change handlers.
                    unifiedWifiGroup.visible()
                    if (network.password != viewModel
                            .passwordField().value
                    ) passwordConfirmEdition.visible() else passwordConfirmEdition.gone()
                    wiFiEditProgressBar.gone()
                }
            }

            // The unified flag is read from the intent again here so the view model knows it
            // independently of any submit.
            viewModel.setUnifiedConfig(
                intent.getBooleanExtra(
                    UNIFIED_CONFIG,
                    false
                )
            )

            // Screen tracking runs only after the form is fully set up, and only on the
            // valid-network path.
            viewModel.trackScreen()
        }

    }


    /**
     * Sets confirmation visibility first, then enables Save. For example, with saved password
     * "abc12345" and typed "abc123456", the confirmation field is shown, so it must be non-blank
     * and error-free too. Typing "abc12345" again hides it, and then only alias and password are
     * checked.
     */
    private fun updateSaveButtonState(previousPassword: String) {
        if (previousPassword != viewModel.passwordField().value) binding.passwordConfirmEdition.visible() else binding.passwordConfirmEdition.gone()

        if (binding.passwordConfirmEdition.isVisible()) {
            binding.saveButton.isEnabled = !viewModel.aliasField().value.isBlank() &&
                    !viewModel.passwordField().value.isBlank() &&
                    !viewModel.confirmPasswordField().value.isBlank() &&
                    !viewModel.aliasField().validation.isError &&
                    !viewModel.passwordField().validation.isError &&
                    !viewModel.confirmPasswordField().validation.isError
        } else {
            binding.saveButton.isEnabled =
                !viewModel.aliasField().value.isBlank() &&
                        !viewModel.passwordField().value.isBlank() &&
                        !viewModel.aliasField().validation.isError &&
                        !viewModel.passwordField().validation.isError
        }
    }

    /**
     * The result is observed with this activity as lifecycle owner. Each accepted Save click makes
     * a new editNetwork call and a new observer.
     */
    private fun submitNetworkEdition(
        subscriptionId: String,
        unifyNetworksRequest: NetworkEditionRequest,
        unifiedConfig: Boolean,
        wifiMode: String?
    ) {
        viewModel.editNetwork(
            subscriptionId,
            unifyNetworksRequest,
            unifiedConfig,
            wifiMode
        ).observe(this) {
            handleEditState(it)
        }
    }

    /**
     * Maps each state to a screen action; any other BackupState subtype is ignored.
     */
    private fun handleEditState(state: BackupState<*>) {
        when (state) {
            is LoadingState2 -> {
                // No hacer nada en estado de carga
            }

            is SuccessState2 -> {
                // The success screen gets the unified flag from the intent. finish() removes this
                // form from the back stack.
                startActivity(
                    MyWifiEditPasswordSuccessActivity.createIntent(
                        this,
                        intent.getBooleanExtra(
                            UNIFIED_CONFIG,
                            false
                        )
                    )
                )
                finish()
            }

            is ErrorState -> {
                // The spinner is hidden before the error is shown, so it does not stay behind the
                // error view.
                hideProgressBar()
                showErrorState(
                    state,
                    viewModel.screenData().screenName()
                )
            }

            is ConnectionErrorState -> {
                hideProgressBar()
                showErrorState(
                    state,
                    viewModel.screenData().screenName()
                )
            }

            is ApiErrorState -> {
                // API errors get a retry callback, but that callback shows the same state through
                // showErrorState again rather than resubmitting.
                hideProgressBar()
                showRetryableError(
                    state,
                    viewModel.screenData().screenName()
                ) { retryEditState(state) }
            }

            else -> Unit
        }
    }

    /**
     * Shows the given state with the current screen name; used only as the retry callback for API
     * errors.
     */
    private fun retryEditState(state: BackupState<*>) {
        showErrorState(
            state,
            viewModel.screenData().screenName()
        )
    }

    /**
     * Only sets the spinner's content; its visibility is toggled by the Save flow.
     */
    private fun setupProgressView() {
        with(binding) {
            wiFiEditProgressBar.setContent { CircularProgressIndicator() }
        }
    }

    companion object {
        /**
         * Extra keys shared with createIntent; onSessionSuccess and the save flow read the same keys
         * back.
         */
        private const val WIFI_NETWORK = "ar.com.zalvafen.galnorix.view.wifi.wifiNetwork"
        private const val UNIFIED_CONFIG = "ar.com.zalvafen.galnorix.view.wifi.unifiedConfig"
        private const val WIFI_MODE = "ar.com.zalvafen.galnorix.view.wifi.wifiMode"

        /**
         * Writes the three extras this activity reads. A null wifiMode is stored and later read
         * back as null by getStringExtra.
         */
        fun createIntent(
            context: Context,
            network: Network,
            unifiedConfig: Boolean,
            wifiMode: String?
        ): Intent {
            return Intent(context, MyWifiEditActivity::class.java).apply {
                putExtra(WIFI_NETWORK, network)
                putExtra(UNIFIED_CONFIG, unifiedConfig)
                putExtra(WIFI_MODE, wifiMode)
            }
        }
    }
}
