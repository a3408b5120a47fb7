/*
 * Shows the Wi-Fi profiles available for one connected device and saves the one the user picks.
 * Once the session is ready, the DeviceData extra is read and loadDeviceProfiles wires the confirm
 * button and observes the LiveData returned by viewModel.loadProfiles. A successful load fills a
 * grid adapter whose filter callback passes the chosen value to the view model. Confirming either
 * closes the screen or posts a ConnectedDevicePost and observes that result, finishing on success.
 * The empty-state and create-profile actions open MyWiFiCreateProfileActivity using extras that
 * createIntent must have supplied.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.View

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost
import ar.com.zalvafen.galnorix.view.model.DeviceData
import ar.com.zalvafen.galnorix.view.model.Profile

import adapters.ProfilesAdapter
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import common.ViewModelFactory
import extensions.hide
import extensions.show
import formatting.toHtml
import mappers.WifiMapper
import network.WifiApi
import repository.WifiRepository
import res.Drawables
import resources.StringResources
import session.CurrentSession
import net.Initializer as ClickTracer
import viewmodel.DeviceProfilesViewModel

class MyWifiDeviceProfilesActivity : BaseMyWifiProfileActivity() {

    /**
     * Built on first access through createViewModel, so the ViewModelProvider lookup runs once per
     * activity instance.
     */
    override val viewModel: DeviceProfilesViewModel by lazy {
        createViewModel()
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The typed overload is only used above Android 13
        val deviceProfileData = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> intent.getParcelableExtra(
                INTENT_DEVICE_PROFILE_DATA,
                DeviceData::class.java
            )

            else -> intent.getParcelableExtra<Parcelable>(INTENT_DEVICE_PROFILE_DATA) as? DeviceData
        }
        // When the extra is missing or not a DeviceData, data is null because the safe cast yields
        // null on older APIs, and the default error is shown instead of a load.
        deviceProfileData?.let { data ->
            loadDeviceProfiles(
                serviceId = currentSession.service.serviceId,
                deviceProfileData = data
            )
        } ?: run {
            showDefaultError()
        }
    }

    /**
     * Each call adds a new lifecycle-bound observer to the LiveData that loadProfiles returns; the
     * confirm listener captures the same DeviceData and serviceId that were used for the load.
     */
    fun loadDeviceProfiles(
        serviceId: String,
        deviceProfileData: DeviceData
    ) {
        setToolbarTitle(getString(StringResources.deviceSettingsTitle))
        binding.confirmButton.setOnClickListener {
            onDeviceClicked(
                deviceProfileData,
                serviceId,
                it
            )
        }
        viewModel.loadProfiles(
            deviceId = serviceId,
            managedDevice = deviceProfileData.selectedId
        )
            .observe(this) { state ->
                handleDeviceState(deviceProfileData, state)
            }
    }

    /**
     * A successful load shows the grid and hides progress, and error and API error hide progress
     * before reporting. Loading changes nothing, while a connection error shows the no-profiles
     * layout with a create action. The success cast assumes the payload is a list of Profile.
     */
    private fun handleDeviceState(deviceProfileData: DeviceData, state: BackupState<*>) {
        when (state) {
            is SuccessState -> {
                showProfiles(state.data as List<Profile>, deviceProfileData)
                hideProgressBar()
            }

            is ErrorState -> {
                hideProgressBar()
                showDefaultError()
            }

            is LoadingState -> Unit

            is ConnectionErrorState -> showNoProfilesState(
                deviceMacAddress = deviceProfileData.deviceMacAddress,
                connectedDeviceId = deviceProfileData.id.orEmpty()
            )

            is ApiErrorState -> {
                hideProgressBar()
                showApiError(state)
            }

            else -> Unit
        }
    }

    private fun onDeviceClicked(
        deviceProfileData: DeviceData,
        serviceId: String,
        it: View?
    ) {
        // Enter and exit bracket the real handler, and finally makes onClickExit run even when the
        // handler throws.
        ClickTracer.onClickEnter(it)
        try {
            onDeviceSelected(
                deviceProfileData,
                serviceId,
                it
            )
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onDeviceSelected(
        deviceProfileData: DeviceData,
        serviceId: String,
        it: View?
    ) {
        viewModel.trackSaveClick()
        // Equal ids mean nothing to send, so the screen just closes. For example, if both are
        // "p1", finish() runs; otherwise connectDevice posts the update.
        if (viewModel.selectedProfileId == deviceProfileData.selectedId) {
            finish()
        } else {
            connectDevice(serviceId, deviceProfileData)
        }
    }

    fun connectDevice(
        serviceId: String,
        deviceProfileData: DeviceData
    ) {
        // handleConnectState hides this again on every error branch, and on success the activity
        // finishes.
        showProgressBar()
        // Only profileId comes from the view model's current selection; id, MAC and selectedId are
        // copied unchanged from the device data.
        val connectedDevice = ConnectedDevicePost(
            id = deviceProfileData.id,
            mac = deviceProfileData.deviceMacAddress,
            profileId = viewModel.selectedProfileId,
            selectedId = deviceProfileData.selectedId
        )
        // orEmpty sends an empty string instead of null when the launcher supplied no request UUID
        // extra.
        viewModel.updateConnectedDevice(
            serviceId = serviceId,
            connectedDevice = connectedDevice,
            connectedDevicesRequestUuid = intent.getStringExtra(
                INTENT_CONNECTED_DEVICES_REQUEST_UUID
            ).orEmpty()
        ).observe(this) { state ->
            handleConnectState(state)
        }
    }

    /**
     * Success closes the screen, and plain and connection errors are reported directly.
     * ApiErrorState goes through handleApiError, which receives showErrorState as its lambda.
     */
    private fun handleConnectState(state: BackupState<*>) {
        when (state) {
            is SuccessState -> finish()
            is ErrorState, is ConnectionErrorState -> {
                hideProgressBar()
                showStateError(state, viewModel.trackingInfo.screenName)
            }

            is LoadingState -> Unit

            is ApiErrorState -> {
                hideProgressBar()
                handleApiError(state, viewModel.trackingInfo.screenName) { showErrorState(state) }
            }

            else -> Unit
        }
    }

    private fun showErrorState(state: BackupState<*>) {
        showStateError(state, viewModel.trackingInfo.screenName)
    }

    /**
     * A fresh adapter is built on every success from a mutable copy of the list, and its filter
     * callback forwards the chosen value to viewModel.selectProfile.
     */
    fun showProfiles(
        profiles: List<Profile>,
        deviceProfileData: DeviceData
    ) {
        initGridLayout()
        binding.profilesRecyclerView.adapter =
            ProfilesAdapter(
                profiles = profiles.toMutableList(),
                context = this,
                filterAppliedListener = { filterState ->
                    applyFilter(filterState)
                },
                onCreateProfileClicked = {
                    openCreateProfileForDevice(deviceProfileData)
                }
            )

        // The screen kind is set before trackScreen, the same order that showNoProfilesState uses.
        viewModel.setProfilesScreen()
        viewModel.trackScreen()
    }

    private fun applyFilter(filterState: String) {
        viewModel.selectProfile(filterState)
    }

    private fun openCreateProfileForDevice(deviceProfileData: DeviceData) {
        viewModel.trackCreateProfileClick()
        // The modem MAC is read from this activity's own extras and may be null; the device MAC
        // and id come from the DeviceData.
        startActivity(
            MyWiFiCreateProfileActivity.createIntent(
                context = this,
                modemMacAddress = intent.getStringExtra(INTENT_MODEM_MAC_ADDRESS),
                deviceMacAddress = deviceProfileData.deviceMacAddress,
                deviceId = deviceProfileData.id
            )
        )
    }

    /**
     * Hides the progress view directly rather than through hideProgressBar. It then fills the
     * empty-state image, HTML-formatted message and button before revealing the empty-state root.
     */
    fun showNoProfilesState(
        deviceMacAddress: String,
        connectedDeviceId: String
    ) {
        viewModel.setNoProfilesScreen()
        viewModel.trackScreen()
        val layout = binding.profilesProgressBar
        layout.hide()
        val emptyStateLayout = binding.emptyState
        emptyStateLayout.image.setImageResource(Drawables.noProfilesImage)
        emptyStateLayout.message.text =
            getString(StringResources.noProfilesMessage).toHtml()
        emptyStateLayout.actionButton.text = getString(StringResources.createProfileButton)
        // connectedDeviceId is already non-null here because handleDeviceState applied orEmpty to
        // it.
        emptyStateLayout.actionButton.setOnClickListener {
            onCreateProfileClicked(
                deviceMacAddress,
                connectedDeviceId,
                it
            )
        }
        emptyStateLayout.root.show()
    }

    private fun onCreateProfileClicked(
        deviceMacAddress: String,
        connectedDeviceId: String,
        it: View?
    ) {
        ClickTracer.onClickEnter(it)
        try {
            openCreateProfile(
                deviceMacAddress,
                connectedDeviceId,
                it
            )
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun openCreateProfile(
        deviceMacAddress: String,
        connectedDeviceId: String,
        it: View?
    ) {
        // Same launch as openCreateProfileForDevice, but the MAC and id arrive as plain strings
        // from the empty state.
        viewModel.trackCreateProfileClick()
        startActivity(
            MyWiFiCreateProfileActivity.createIntent(
                context = this,
                modemMacAddress = intent.getStringExtra(INTENT_MODEM_MAC_ADDRESS),
                deviceMacAddress = deviceMacAddress,
                deviceId = connectedDeviceId
            )
        )
    }

    /**
     * The factory lambda runs only when the provider holds no view model for this owner, so the
     * repository and mapper are built once and survive configuration changes.
     */
    private fun createViewModel(): DeviceProfilesViewModel {
        val factory = ViewModelFactory {
            val wifiRepository = WifiRepository(WifiApi())
            DeviceProfilesViewModel(
                wifiRepository = wifiRepository,
                mapper = WifiMapper()
            )
        }
        return ViewModelProvider(owner = this, factory = factory)[DeviceProfilesViewModel::class.java]
    }

    companion object {
        /**
         * createIntent writes these keys and this activity reads them back, so both sides must use
         * these constants.
         */
        private const val INTENT_DEVICE_PROFILE_DATA: String =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiDeviceProfilesActivity.deviceProfileData"
        private const val INTENT_MODEM_MAC_ADDRESS: String =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiDeviceProfilesActivity.modemMacAddress"
        private const val INTENT_CONNECTED_DEVICES_REQUEST_UUID: String =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiDeviceProfilesActivity.connectedDevicesRequestUuid"

        /**
         * DeviceData is stored as a Parcelable and read in onSessionSuccess. The modem MAC and
         * request UUID are read later, when a profile is created or the update is posted.
         */
        fun createIntent(
            context: Context,
            deviceProfileData: DeviceData,
            modemMacAddress: String,
            requestUuid: String
        ): Intent {
            return Intent(context, MyWifiDeviceProfilesActivity::class.java).apply {
                putExtra(INTENT_DEVICE_PROFILE_DATA, deviceProfileData)
                putExtra(INTENT_MODEM_MAC_ADDRESS, modemMacAddress)
                putExtra(
                    INTENT_CONNECTED_DEVICES_REQUEST_UUID,
                    requestUuid
                )
            }
        }
    }

    /**
     * Kept in a field so getRetryAction returns the same lambda every time; it delegates to
     * viewModel.retry.
     */
    private val retryAction = {
        retryLoad()
    }

    private fun retryLoad() {
        viewModel.retry()
    }

    override fun getRetryAction(): () -> Unit = retryAction
}
