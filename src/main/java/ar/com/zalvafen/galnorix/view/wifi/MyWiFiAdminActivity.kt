/*
 * Runs the Wi-Fi administration screen for a modem. Once a session arrives, it checks the service
 * type, reads the MAC address from the launching intent and asks the view model to load the
 * modem's networks. The loaded ModemNetworks decide the layout: separate networks are listed in a
 * RecyclerView whose adapter reports user actions back through ChangeListener, while a unified
 * configuration shows a single card with its own edit, share and password controls. Toggling a
 * band goes through observeEditNetwork, whose outcome flips viewModel.unifiedState.isEnabled and
 * shows a snackbar. The unifiedConfig field and the intent extras are shared state that
 * hideProgressBar reads to restore the right views after each load or update.
 */
package ar.com.zalvafen.galnorix.view.wifi

import adapters.WifiNetworksAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.WifiService
import ar.com.zalvafen.galnorix.api.model.ModemNetworks
import ar.com.zalvafen.galnorix.api.model.Network
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import ar.com.zalvafen.galnorix.view.model.ChangeListener
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import commons.view.components.InformativeBanner as InfoBanner
import buttons.ActionButton
import buttons.OutlinedActionButton
import buttons.TextActionButton
import databinding.MyWifiAdminBinding
import dialogs.ConfirmDialog
import errors.ErrorMapper
import extensions.hide
import extensions.show
import loading.LoadingContent
import mappers.SessionMapper
import messages.MessageModel
import repositories.WifiRepository
import resources.R
import services.DisabledService
import services.HomeService
import services.ServiceModel
import services.id
import services.name
import session.CurrentSession
import snackbar.Snackbars
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ui.theme.AppColors.Link as LinkColor
import theme.WifiDialogHost
import viewmodels.MyWiFiAdminViewModel
import wifimode.WifiMode

/**
 * onCreate only inflates the layout; loading starts in onSessionSuccess, and every later view
 * change happens from the LiveData observers and the adapter callback set up in setupView.
 */
class MyWiFiAdminActivity : LightBaseActivity() {

    /**
     * ViewModelProvider keeps one instance per activity across configuration changes, so the
     * factory lambda, with its repository, service and error mapper, only runs when no instance
     * exists yet.
     */
    override val viewModel: MyWiFiAdminViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { MyWiFiAdminViewModel(WifiRepository(WifiService()), ErrorMapper()) })
            .get(MyWiFiAdminViewModel::class.java)
    }
    /**
     * Written by setupView from networks.unifiedConfig and read by hideProgressBar, so the network
     * list stays hidden after loading when the modem uses a single unified network.
     */
    private var unifiedConfig = false
    /**
     * Inflated in onCreate; every helper that touches views reads it, so none of them may run
     * before onCreate.
     */
    lateinit var binding: MyWifiAdminBinding
    /**
     * Holds the adapter's rollback callback for the most recent enable or disable change.
     * handleErrorResponse invokes it, so it must be assigned in the EnabledChange branch before
     * observeEditNetwork can report an error.
     */
    lateinit var onErrorNetworkStatus: () -> Unit

    /**
     * Back presses are reported to the view model for tracking; no navigation logic is added here.
     */
    override val onBackInteraction: () -> Unit = { viewModel.trackBackUiInteraction() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachToParent is true, so the screen's layout becomes a child of the base activity's
        // content container instead of replacing the whole window content.
        binding = MyWifiAdminBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        when {
            // Only HomeService and DisabledService sessions can manage Wi-Fi; any other service
            // gets the error title and nothing is loaded.
            currentSession.service !is HomeService && currentSession.service !is DisabledService -> showErrorMessage(viewModel.strings.errorTitle)

            else -> {
                // The session id is handed to the view model before loadWifi is called, so the
                // later load and update requests can use it.
                viewModel.setSession(SessionMapper.toSessionId(currentSession.session))

                // Without the MAC_ADDRESS extra there is no modem to query and the elvis branch
                // shows the error title. The mapped session id is passed as the country argument,
                // which setupView later forwards to SessionMapper.createIntent for the unified
                // banner link.
                intent.getStringExtra(MAC_ADDRESS)?.let { macAddress ->
                    loadWifiInfo(
                        currentSession.service,
                        macAddress,
                        intent.getBooleanExtra(BAND_STEERING, false),
                        SessionMapper.toSessionId(currentSession.session)
                    )
                } ?: showErrorMessage(viewModel.strings.errorTitle)
            }
        }
    }

    /**
     * Sends an enable or disable request for one network and reacts to its result. The request
     * copies id, name and password and carries the negation of network.isEnabled. The view model
     * also receives unifiedConfig and the resolved Wi-Fi mode string.
     */
    private fun observeEditNetwork(serviceId: String, network: Network, unifiedConfig: Boolean, wifiMode: String) {
        // LoadingState is ignored because the EnabledChange caller has already shown the progress
        // bar before calling this.
        viewModel.updateNetwork(
            serviceId = serviceId,
            editionRequested = NetworkEditionRequest(network.id, network.name, network.password, !network.isEnabled),
            unifiedConfig = unifiedConfig,
            wifiMode = wifiMode
        ).observe(this) { state ->
            when (state) {
                is LoadingState -> Unit
                is SuccessState -> {
                    // The progress bar is hidden before completeTransaction so the success
                    // snackbar appears over the restored list.
                    hideProgressBar()
                    // The transaction id is passed on so the view model can close it;
                    // completeTransaction then flips the enabled flag and picks the snackbar.
                    completeTransaction(state.transactionId)
                }

                is ErrorState, is ConnectionErrorState -> {
                    // Plain and connection errors skip the API error UI and go straight to
                    // handleErrorResponse, which reverts the toggle and shows an error snackbar.
                    hideProgressBar()
                    // handleErrorResponse calls onErrorNetworkStatus, which was assigned just
                    // before this observer was registered in the EnabledChange branch.
                    handleErrorResponse(state)
                }

                is ApiErrorState -> {
                    // API errors first go through showApiError; handleErrorResponse is passed as
                    // the fallback action, so the rollback and snackbar only happen when that
                    // helper invokes it.
                    hideProgressBar()
                    showApiError(state) { handleErrorResponse(state) }
                }

                else -> Unit
            }
        }
    }

    /**
     * Fills the progress bar container with the shared loading indicator; it only sets content,
     * and visibility is switched separately by showProgressBar and hideProgressBar.
     */
    private fun showLoadingMessage() {
        binding.wiFiAdminProgressBar.setContent(LoadingContent.indicator)
    }

    /**
     * Shows a loading indicator and a header message built from the service, then observes
     * loadWifi and builds the screen once networks arrive. The country parameter only reaches
     * setupView, where it feeds the unified banner link.
     */
    private fun loadWifiInfo(serviceModel: ServiceModel, macAddress: String, bandSteering: Boolean, country: String) {
        // Content is set before the LoadingState callback calls showProgressBar, so the indicator
        // is ready when the container becomes visible.
        showLoadingMessage()

        // The message header uses the service name as header, the screen title as subject and the
        // service description as body, with an action bound to this activity and service.
        MessageModel.Builder()
            .setHeader(serviceModel.name)
            .setSubject(getString(R.string.wifi_admin_title))
            .setBody(serviceModel.description)
            .setAction(this, serviceModel)
            .build()
            .also(::showMessage)

        // GO_TO_PRIMARY is read directly from the intent and defaults to false when the launcher
        // did not set it.
        viewModel.loadWifi(
            serviceModel.id,
            macAddress,
            bandSteering,
            intent.getBooleanExtra(GO_TO_PRIMARY, false)
        ).observe(this) { state ->
            when (state) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    // setupView runs before hideProgressBar because it sets the unifiedConfig
                    // field, which hideProgressBar reads. With the opposite order a unified modem
                    // would briefly show the network list again.
                    setupView(serviceModel.id, state.data, bandSteering, country)
                    hideProgressBar()
                }

                is ErrorState -> {
                    // Plain load errors show the generic title and message through showLoadError,
                    // then the loading views are restored.
                    showLoadError(state)
                    hideProgressBar()
                }

                is ConnectionErrorState -> {
                    // Connection errors are handled the same way as plain errors: the same title
                    // and message, then the loading views are restored.
                    showLoadError(state)
                    hideProgressBar()
                }

                is ApiErrorState -> {
                    // The API error UI gets the error title and falls back to the generic load
                    // error message if it invokes the lambda.
                    showApiError(state, viewModel.strings.errorTitle) { showLoadError(state) }
                    hideProgressBar()
                }

                else -> Unit
            }
        }
    }

    /**
     * Generic over the response's payload type so the load observer can pass any failed state;
     * title and message always come from the view model's error strings.
     */
    private fun <T> showLoadError(response: BackupState<T>) {
        showResponseError(
            response,
            title = viewModel.strings.errorTitle,
            message = viewModel.strings.errorMessage
        )
    }

    /**
     * Used both by the adapter's ShareInformation event and by the unified card's share button.
     * The unified flag is passed along so the share screen knows which layout it came from.
     */
    private fun shareNetworkInformation(network: Network, isUnifiedNetwork: Boolean) {
        startActivity(ShareNetworkInformationActivity.createIntent(this, network, isUnifiedNetwork))
    }

    /**
     * Runs on a successful status update. The toggle's enabled flag is inverted locally instead of
     * being reloaded from the server, and the snackbar follows the new value. For example, true
     * becomes false and the disabled message is shown.
     */
    private fun completeTransaction(transactionId: String) {
        viewModel.onTransactionComplete(transactionId)
        // This inversion must mirror the one in handleErrorResponse; each successful or failed
        // update flips the flag exactly once.
        viewModel.unifiedState.isEnabled = !viewModel.unifiedState.isEnabled
        if (viewModel.unifiedState.isEnabled) showEnabledMessage() else showDisabledMessage()
    }

    /**
     * Builds the whole screen from one ModemNetworks result. Which branch runs depends on
     * networks.unifiedConfig, networks.showSplitNetworksButton and the bandSteering flag, and the
     * view model is told the unified state and screen view at the end.
     */
    private fun setupView(serviceId: String, networks: ModemNetworks, bandSteering: Boolean, country: String) {
        with(binding) {
            // A new layout manager and adapter are created on every successful load, so a reload
            // replaces the list instead of appending to it.
            networkRecyclerView.layoutManager = LinearLayoutManager(this@MyWiFiAdminActivity)

            // In unified mode only the first network is handed to the adapter, so both bands
            // appear as one row. Otherwise every network gets a row.
            networkRecyclerView.adapter =
                WifiNetworksAdapter(
                    this@MyWiFiAdminActivity,
                    if (networks.unifiedConfig) listOf(networks.networks.first()) else networks.networks,
                    bandSteering
                ) { changeListener ->
                    when (changeListener) {
                        is ChangeListener.EditClick -> {
                            // The edit click is tracked with the button label and the band of the
                            // chosen network before navigating.
                            viewModel.trackEditClick(
                                getString(R.string.wifi_admin_edit),
                                changeListener.networkSelected.band
                            )
                            // The Wi-Fi mode passed to the edit screen is derived from the modem's
                            // band steering and easy mesh flags, the same way as in the other edit
                            // and update paths.
                            startActivity(
                                MyWifiEditActivity.createIntent(
                                    this@MyWiFiAdminActivity,
                                    changeListener.networkSelected,
                                    networks.unifiedConfig,
                                    WifiMode.resolve(networks.bandSteering, networks.easyMesh)
                                )
                            )
                        }

                        is ChangeListener.EnabledChange -> {
                            // The band is reported to the view model according to the isEnabled
                            // value the adapter delivers on the selected network, before the
                            // update request is sent.
                            when {
                                changeListener.networkSelected.isEnabled -> viewModel.enableBand(changeListener.networkSelected.band)
                                else -> viewModel.disableBand(changeListener.networkSelected.band)
                            }

                            // Saved before the request is sent so that handleErrorResponse can ask
                            // the adapter to roll back this row if the update fails.
                            onErrorNetworkStatus = changeListener.onError

                            // The list, banner and continue button are hidden until the observer
                            // in observeEditNetwork restores them through hideProgressBar.
                            showProgressBar()

                            // The view model records the network state first; observeEditNetwork
                            // then requests the change and starts observing its result.
                            viewModel.updateNetworkState(changeListener.networkSelected)
                            observeEditNetwork(
                                serviceId,
                                changeListener.networkSelected,
                                networks.unifiedConfig,
                                WifiMode.resolve(networks.bandSteering, networks.easyMesh)
                            )
                        }

                        is ChangeListener.HidePasswordClick -> {
                            // Password visibility for list rows is only reported to the view model
                            // by band; the row itself handles what is shown.
                            viewModel.onHidePassword(changeListener.networkSelected.band)
                        }

                        is ChangeListener.ShowPasswordClick -> {
                            viewModel.onShowPassword(changeListener.networkSelected.band)
                        }

                        is ChangeListener.UnifiedClick -> {
                            // This branch does not navigate by itself. It only installs a click
                            // listener, so the unified network screen opens on the next tap of the
                            // continue button, and nothing happens if the MAC extra is missing.
                            wifiContinueButton.setOnClickListener {
                                intent.getStringExtra(MAC_ADDRESS)?.let { macAddress ->
                                    startActivity(
                                        MyWifiUnifiedNetworkActivity.newIntent(
                                            this@MyWiFiAdminActivity,
                                            changeListener.networkSelected,
                                            macAddress
                                        )
                                    )
                                }
                            }
                        }

                        is ChangeListener.ArrowClick -> {
                            // The label follows the adapter's collapsed flag: a collapsed row
                            // reports "expand", an expanded one "contract".
                            viewModel.onArrowClick(
                                if (changeListener.collapsed) "expand" else "contract",
                                networks.unifiedConfig
                            )
                        }

                        is ChangeListener.ShareInformation -> {
                            shareNetworkInformation(changeListener.networkSelected, networks.unifiedConfig)
                        }
                    }
                }

            // Without band steering the continue button stays hidden, and hideProgressBar keeps it
            // hidden because it checks the same intent extra. With band steering, the info banner
            // explains it.
            if (!bandSteering) {
                wifiContinueButton.hide()
            } else {
                // This banner content may be replaced further down when the configuration is
                // unified, since that branch also sets content on miWifiAdminInfoBanner.
                miWifiAdminInfoBanner.setContent {
                    WifiDialogHost {
                        InfoBanner(
                            iconRes = R.drawable.ic_info,
                            title = getString(R.string.wifi_band_steering_banner_title),
                            description = getString(R.string.wifi_band_steering_banner_message)
                        )
                    }
                }
            }

            if (!networks.unifiedConfig) {
                // Recorded so that later hideProgressBar calls keep showing the list for separate
                // networks.
                unifiedConfig = false
                networkRecyclerView.show()

                // The continue button hosts the unify networks action, but its visibility is still
                // governed by band steering through hide calls and hideProgressBar.
                wifiContinueButton.setContent {
                    WifiDialogHost {
                        // rememberSaveable keeps the flag across recompositions and configuration
                        // changes. Each click sets it back to true before the dialog content is
                        // installed, so the dialog can be reopened after a dismiss.
                        var showDialog by rememberSaveable { mutableStateOf(true) }

                        // Clicking tracks the action and installs a confirmation dialog in
                        // dialogHost; the unify screen only opens after the user confirms.
                        ActionButton(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                            text = stringResource(R.string.wifi_admin_unify_networks),
                            enabled = true,
                            onClick = {
                                showDialog = true

                                viewModel.trackAction(getString(R.string.wifi_admin_unify_networks))

                                dialogHost.setContent {
                                    // The dialog content reads showDialog from the enclosing
                                    // composition, so setting it to false in any dialog callback
                                    // removes the dialog on recomposition.
                                    WifiDialogHost {
                                        if (showDialog) {
                                            // Tracking is called inside composition, so it runs on
                                            // every recomposition while the dialog is visible, not
                                            // just once per opening.
                                            viewModel.trackDialogShown(getString(R.string.wifi_admin_dialog_title))

                                            // On confirm, the first network and the MAC extra are
                                            // passed to the unified network screen; if the extra
                                            // is missing, the dialog closes and nothing opens.
                                            ConfirmDialog(
                                                modifier = Modifier.padding(horizontal = 16.dp),
                                                title = stringResource(R.string.wifi_admin_dialog_title),
                                                message = stringResource(R.string.wifi_admin_dialog_message),
                                                confirmLabel = stringResource(R.string.continue_label),
                                                visible = true,
                                                onDismiss = { showDialog = false },
                                                onConfirm = {
                                                    viewModel.trackDialogResult(
                                                        getString(R.string.accept_label),
                                                        getString(R.string.wifi_admin_dialog_title)
                                                    )
                                                    showDialog = false
                                                    intent.getStringExtra(MAC_ADDRESS)?.let { macAddress ->
                                                        startActivity(
                                                            MyWifiUnifiedNetworkActivity.newIntent(
                                                                this@MyWiFiAdminActivity,
                                                                networks.networks.first(),
                                                                macAddress
                                                            )
                                                        )
                                                    }
                                                },
                                                onCancel = {
                                                    viewModel.trackDialogResult(
                                                        getString(R.string.cancel_label),
                                                        getString(R.string.wifi_admin_dialog_title)
                                                    )
                                                    showDialog = false
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            } else {
                // Set before hideProgressBar runs, so the recycler view stays hidden while the
                // unified card is in use.
                unifiedConfig = true
                // The unified card replaces the list: it shows the first network's name and,
                // below, its password and action buttons.
                networkRecyclerView.hide()
                // Unified mode assumes at least one network; first() throws on an empty list. The
                // same holds for every other networks.first() call in this method.
                unifiedNameText.setText(networks.networks.first().name)
                // The unified card is shown here and is never hidden again by showProgressBar,
                // which only hides the banner, list and continue button.
                unifiedConfigWifiAdminCardView.show()

                // This replaces any band steering banner set above; in unified mode the banner
                // carries a link instead.
                miWifiAdminInfoBanner.setContent {
                    WifiDialogHost {
                        InfoBanner(
                            iconRes = R.drawable.ic_info,
                            description = getString(R.string.wifi_unified_banner_message),
                            linkLabel = getString(R.string.wifi_unified_banner_link),
                            onLinkClick = {
                                val intent = SessionMapper.createIntent(this@MyWiFiAdminActivity, country)
                                startActivity(intent)
                            }
                        )
                    }
                }

                // Edit and share actions for the unified network
                unifiedActionsContainer.setContent {
                    // Shares the same host theme as the other Compose sections so the dialogs and
                    // buttons look consistent.
                    WifiDialogHost {
                        // Same pattern as the unify button: the flag starts true and is reset to
                        // true on each edit click, before the dialog content is installed.
                        var showDialog by rememberSaveable { mutableStateOf(true) }

                        // The edit and share buttons sit side by side and are centered, with a
                        // small gap after the edit button.
                        Row(
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .padding(start = 20.dp, end = 25.dp)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Editing a unified network needs a confirmation first. The dialog
                            // reuses the unify dialog's title and message, and tracking records
                            // the unified flag along with the chosen label.
                            OutlinedActionButton(
                                modifier = Modifier.padding(end = 8.dp),
                                text = stringResource(R.string.wifi_admin_edit),
                                enabled = true,
                                onClick = {
                                    viewModel.trackAction(getString(R.string.wifi_admin_edit))
                                    viewModel.trackUnifiedEdit(networks.unifiedConfig)
                                    showDialog = true

                                    dialogHost.setContent {
                                        // Installed into the shared dialogHost, so it replaces
                                        // whatever dialog content the unify or split actions put
                                        // there before.
                                        WifiDialogHost {
                                            if (showDialog) {
                                                // Confirm opens the edit screen for the first
                                                // network with the resolved Wi-Fi mode; cancel only
                                                // tracks the choice and closes the dialog.
                                                ConfirmDialog(
                                                    title = stringResource(R.string.wifi_admin_dialog_title),
                                                    message = stringResource(R.string.wifi_admin_dialog_message),
                                                    confirmLabel = stringResource(R.string.continue_label),
                                                    visible = true,
                                                    onDismiss = { showDialog = false },
                                                    onConfirm = {
                                                        showDialog = false
                                                        viewModel.trackEditDialogResult(
                                                            getString(R.string.continue_label),
                                                            networks.unifiedConfig
                                                        )
                                                        startActivity(
                                                            MyWifiEditActivity.createIntent(
                                                                this@MyWiFiAdminActivity,
                                                                networks.networks.first(),
                                                                networks.unifiedConfig,
                                                                WifiMode.resolve(networks.bandSteering, networks.easyMesh)
                                                            )
                                                        )
                                                    },
                                                    onCancel = {
                                                        viewModel.trackEditDialogResult(
                                                            getString(R.string.cancel_label),
                                                            networks.unifiedConfig
                                                        )
                                                        showDialog = false
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            )

                            // Sharing needs no confirmation and uses the same first network that
                            // the card displays.
                            TextActionButton(
                                modifier = Modifier.height(40.dp),
                                text = stringResource(R.string.wifi_share_information),
                                enabled = true,
                                onClick = {
                                    shareNetworkInformation(networks.networks.first(), networks.unifiedConfig)
                                }
                            )
                        }
                    }
                }

                // The password is put in the text field directly; whether it is masked depends on
                // the field's current transformation method.
                passwordText.setText(networks.networks.first().password)

                // The toggle decides by comparing against the shared PasswordTransformationMethod
                // instance. If the field starts with any other method, the first tap masks it, and
                // after that the taps alternate.
                passwordToggle.setOnClickListener {
                    // getInstance returns one shared instance, so after hidePassword sets it this
                    // comparison matches and the next tap reveals the password.
                    if(passwordText.transformationMethod == PasswordTransformationMethod.getInstance()) {
                        showPassword()
                    } else {
                        hidePassword()
                    }
                }

            }

            // The split action is shown only when the loaded data asks for it, whether or not the
            // configuration is unified.
            if (networks.showSplitNetworksButton) {
                // The link text is styled with the app's link color and an underline, and clicking
                // it goes through a confirmation dialog in the shared dialogHost.
                splitNetworksButton.setContent {
                    WifiDialogHost {
                        // Same saveable flag pattern as the other dialogs: it is reset to true on
                        // each click so the dialog can reopen.
                        var showDialog by rememberSaveable { mutableStateOf(true) }

                        // ClickableText reports the character offset of the click, but the handler
                        // ignores it, so a tap anywhere on the text opens the dialog.
                        ClickableText(
                            text = AnnotatedString(
                                stringResource(R.string.wifi_split_networks),
                                SpanStyle(color = LinkColor, textDecoration = TextDecoration.Underline)
                            ),
                            modifier = Modifier
                                .padding(top = 22.dp)
                                .fillMaxWidth(),
                            style = TextStyle(textAlign = TextAlign.Center),
                            onClick = {
                                showDialog = true

                                viewModel.trackSplitNetworks()

                                binding.dialogHost.setContent {
                                    // The dialog uses the split networks title and message, with
                                    // the accept label on the confirm button.
                                    WifiDialogHost {
                                        // Both confirm and cancel set showDialog to false, which
                                        // removes this dialog on the next recomposition.
                                        if (showDialog) {
                                            // On confirm, a missing MAC extra falls through to
                                            // showGenericError instead of silently doing nothing,
                                            // unlike the unify and edit confirmations.
                                            ConfirmDialog(
                                                modifier = Modifier.padding(horizontal = 16.dp),
                                                title = stringResource(R.string.wifi_split_dialog_title),
                                                message = stringResource(R.string.wifi_split_dialog_message),
                                                confirmLabel = stringResource(R.string.accept_label),
                                                visible = true,
                                                onDismiss = { showDialog = false },
                                                onConfirm = {
                                                    viewModel.trackSplitNetworksDialogResult(getString(R.string.accept_label))
                                                    showDialog = false
                                                    intent.getStringExtra(MAC_ADDRESS)?.let { macAddress ->
                                                        startActivity(
                                                            MyWifiSeparateNetworksInformationActivity.newIntent(
                                                                this@MyWiFiAdminActivity,
                                                                networks.networks.first(),
                                                                macAddress
                                                            )
                                                        )
                                                    } ?: showGenericError()
                                                },
                                                onCancel = {
                                                    viewModel.trackSplitNetworksDialogResult(getString(R.string.cancel_label))
                                                    showDialog = false
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }

            // Runs after all views are configured, once per successful load, so trackScreen fires
            // again whenever the data is reloaded.
            with(viewModel) {
                setUnifiedConfig(networks.unifiedConfig)
                trackScreen()
            }
        }
    }

    /**
     * Shown by handleErrorResponse when the reverted flag is false, which means an enable request
     * failed.
     */
    private fun showEnabledErrorMessage() {
        Snackbars.show(this, binding.myWiFiAdminContainer, getString(R.string.wifi_enable_error))
    }

    /**
     * Shown by completeTransaction when the flipped flag is false.
     */
    private fun showDisabledMessage() {
        Snackbars.show(this, binding.myWiFiAdminContainer, getString(R.string.wifi_disabled))
    }

    /**
     * Shown by handleErrorResponse when the reverted flag is true, which means a disable request
     * failed.
     */
    private fun showDisabledErrorMessage() {
        Snackbars.show(this, binding.myWiFiAdminContainer, getString(R.string.wifi_disable_error))
    }

    /**
     * Shown by completeTransaction when the flipped flag is true.
     */
    private fun showEnabledMessage() {
        Snackbars.show(this, binding.myWiFiAdminContainer, getString(R.string.wifi_enabled))
    }

    /**
     * Handles a failed status update: it notifies the view model, lets the adapter revert the row,
     * inverts the enabled flag and shows the matching error snackbar.
     */
    private fun <T> handleErrorResponse(response: BackupState<T>) {
        // The view model gets the status error text together with the failed state.
        viewModel.onErrorResponse(getString(R.string.wifi_admin_status_error), response)
        // Throws UninitializedPropertyAccessException if no EnabledChange has assigned the
        // callback yet; the only path here goes through that branch first.
        onErrorNetworkStatus()

        viewModel.unifiedState.apply {
            // Inverted the same way completeTransaction does on success. For example, a flag of
            // false becomes true, and the disable error message is chosen below.
            isEnabled = !isEnabled
        }

        if (viewModel.unifiedState.isEnabled) {
            showDisabledErrorMessage()
        } else {
            showEnabledErrorMessage()
        }
    }

    /**
     * Sets the toggle icon to visible and removes masking; the password toggle's next check then
     * sees a non-password method and hides again.
     */
    fun showPassword() {
        binding.passwordToggle.setImageResource(R.drawable.ic_password_visible)
        binding.passwordText.transformationMethod = SingleLineTransformationMethod.getInstance()
    }

    /**
     * Restores masking with the shared PasswordTransformationMethod instance, which is exactly
     * what the toggle compares against.
     */
    fun hidePassword() {
        binding.passwordToggle.setImageResource(R.drawable.ic_password_hidden)
        binding.passwordText.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * Undoes showProgressBar. The list is shown again only for separate networks, and the continue
     * button only when the intent asked for band steering, so these views match what setupView
     * configured.
     */
    override fun hideProgressBar() {
        with(binding) {
            miWifiAdminInfoBanner.show()
            wiFiAdminProgressBar.hide()
            // Relies on the field that setupView writes before calling this on success. Before the
            // first successful load the field is false, so the list is shown.
            if (!unifiedConfig) {
                networkRecyclerView.show()
            }

            if (intent.getBooleanExtra(BAND_STEERING, false)) {
                wifiContinueButton.show()
            }
        }
    }

    /**
     * Hides the content views while a request runs. The unified card and the split link stay as
     * they are; only the banner, list and continue button are hidden.
     */
    override fun showProgressBar() {
        binding.miWifiAdminInfoBanner.hide()
        binding.networkRecyclerView.hide()
        binding.wifiContinueButton.hide()
        binding.wiFiAdminProgressBar.show()
    }

    companion object {

        /**
         * Intent extra keys shared by createIntent and every place in this activity that reads the
         * launching intent.
         */
        const val MAC_ADDRESS = "ar.com.zalvafen.galnorix.view.wifi.macAddress"
        const val BAND_STEERING = "ar.com.zalvafen.galnorix.view.wifi.bandSteering"
        const val GO_TO_PRIMARY = "ar.com.zalvafen.galnorix.view.wifi.goToPrimary"

        /**
         * These extras are read in onSessionSuccess, loadWifiInfo and the dialog handlers.
         * MAC_ADDRESS must be present or the screen shows an error.
         */
        internal fun createIntent(context: Context, macAddress: String, bandSteering: Boolean, goToPrimary: Boolean): Intent =
            Intent(context, MyWiFiAdminActivity::class.java).apply {
                // The MAC extra is read again by the unify, edit and split dialog handlers, not
                // only at load time, so it must stay in the activity's intent.
                putExtra(MAC_ADDRESS, macAddress)
                putExtra(BAND_STEERING, bandSteering)
                putExtra(GO_TO_PRIMARY, goToPrimary)
            }
    }
}
