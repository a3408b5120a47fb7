/*
 * Lets the user pick a device type for one connected device and saves the choice. onCreate
 * inflates the layout into the base container, and setupScreen needs that binding, so onCreate
 * must run first. Once the session is ready, the DeviceData extra is read and setupScreen shows a
 * loading placeholder, wires confirm, subscribes to deviceTypesState and updateState, then starts
 * the load. Loaded types fill an adapter bound to the avatars view. Confirming compares the
 * adapter's selection with the device's current one and either closes or posts an update whose
 * result arrives through updateState.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost
import ar.com.zalvafen.galnorix.api.model.DeviceTypeDetail
import ar.com.zalvafen.galnorix.view.model.DeviceData
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

import adapters.DeviceTypesAdapter
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import common.ViewModelFactory
import databinding.WifiDeviceTypesBinding
import extensions.hide
import extensions.show
import mappers.DeviceTypeMapper
import network.WifiApi
import repository.WifiRepository
import resources.StringResources
import session.CurrentSession
import net.Initializer as ClickTracer
import viewmodel.DeviceTypesViewModel

class MyWifiDeviceTypesActivity : LightBaseActivity() {

    /**
     * Created on first access via createViewModel.
     */
    override val viewModel: DeviceTypesViewModel by lazy {
        createViewModel()
    }

    /**
     * Assigned in onCreate; every later method reads it, so none of them may run before onCreate.
     */
    private lateinit var binding: WifiDeviceTypesBinding
    /**
     * Replaced on each successful load, and confirm reads the selection from whichever instance is
     * current.
     */
    private lateinit var adapter: DeviceTypesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated view straight into the base container.
        binding = WifiDeviceTypesBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The typed overload is only used above Android 13
        val deviceTypeData = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> intent.getParcelableExtra(
                INTENT_DEVICE_TYPE_DATA,
                DeviceData::class.java
            )

            else -> intent.getParcelableExtra<Parcelable>(INTENT_DEVICE_TYPE_DATA) as? DeviceData
        }
        // A missing or mistyped extra shows the error screen under the tracked screen name instead
        // of loading.
        deviceTypeData?.let { data ->
            setupScreen(
                serviceId = currentSession.service.serviceId,
                deviceTypeData = data
            )
        } ?: run {
            showErrorScreen(viewModel.trackingInfo.screenName)
        }
    }

    private fun setupScreen(serviceId: String, deviceTypeData: DeviceData) {
        showLoadingContent()
        setToolbarTitle(getString(StringResources.deviceSettingsTitle))
        binding.confirmButton.setOnClickListener {
            onConfirmClick(
                deviceTypeData,
                serviceId,
                it
            )
        }
        // Both streams are observed before loadDeviceTypes so the states produced by the load
        // reach the handlers; update results arrive through updateState, not a return value.
        viewModel.deviceTypesState.observe(this) { state ->
            handleTypesState(state)
        }
        viewModel.updateState.observe(this) { state ->
            handleConnectState(state)
        }
        viewModel.loadDeviceTypes(
            deviceId = serviceId,
            selectedId = deviceTypeData.selectedId
        )
    }

    /**
     * Plain and connection errors both replace the content with the error screen. The success cast
     * assumes the payload is a list of DeviceTypeDetail.
     */
    private fun handleTypesState(state: BackupState<*>) {
        when (state) {
            is SuccessState -> {
                showDeviceTypes(state.data as List<DeviceTypeDetail>)
                hideProgressBar()
            }

            is ErrorState, is ConnectionErrorState -> {
                hideProgressBar()
                showErrorScreen(viewModel.trackingInfo.screenName)
            }

            is LoadingState -> Unit

            is ApiErrorState -> {
                hideProgressBar()
                showApiError(state, viewModel.trackingInfo.screenName)
            }

            else -> Unit
        }
    }

    /**
     * Success closes the screen, and every error hides progress before reporting under the tracked
     * screen name.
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

    private fun onConfirmClick(
        deviceTypeData: DeviceData,
        serviceId: String,
        view: View?
    ) {
        // finally makes onClickExit run even when the confirm handler throws.
        ClickTracer.onClickEnter(view)
        try {
            onConfirmClicked(deviceTypeData, serviceId, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onConfirmClicked(
        deviceTypeData: DeviceData,
        serviceId: String,
        view: View?
    ) {
        // adapter is lateinit and set only in showDeviceTypes; a click before the types load
        // does nothing.
        if (!::adapter.isInitialized) return
        viewModel.trackSelectedType(adapter.selectedTypeName)
        val selectedTypeId = adapter.selectedTypeId
        // Example: if the device's selectedId is "3" and the adapter also holds "3", the screen
        // closes. If the adapter holds "5", the post carries selectedId "5" and keeps profileId
        // from the device data. A null selection also just closes.
        selectedTypeId?.let { selectedId ->
            if (selectedId == deviceTypeData.selectedId) {
                finish()
            } else {
                showProgressBar()
                val connectedDevice = ConnectedDevicePost(
                    id = deviceTypeData.id,
                    mac = deviceTypeData.deviceMacAddress,
                    profileId = deviceTypeData.profileId,
                    selectedId = selectedId
                )
                // A missing extra becomes an empty string rather than null.
                val requestUuid = intent.getStringExtra(INTENT_REQUEST_UUID).orEmpty()
                viewModel.updateConnectedDevice(
                    serviceId = serviceId,
                    connectedDevice = connectedDevice,
                    connectedDevicesRequestUuid = requestUuid
                )
            }
        } ?: finish()
    }

    private fun showLoadingContent() {
        // The loading composable is set once here, and showProgressBar and hideProgressBar then
        // toggle its visibility.
        binding.typesProgressBar.setContent {
            LoadingTextShimmerContentWifi()
        }
    }

    private fun showDeviceTypes(types: List<DeviceTypeDetail>) {
        // The adapter shows at least 6 items. bindAvatars gets the full count plus a lambda that
        // calls showAllItems, and bindAvatars decides when to invoke it.
        adapter = DeviceTypesAdapter(
            context = this,
            minVisibleProfiles = 6,
            profileList = types
        )
        binding.avatarsView.bindAvatars(
            adapter = adapter,
            itemCount = types.size
        ) {
            adapter.showAllItems()
        }
        viewModel.trackScreen()
    }

    private fun createViewModel(): DeviceTypesViewModel {
        // The mapper receives the localized default type name at creation, because getString needs
        // this activity.
        val factory = ViewModelFactory {
            DeviceTypesViewModel(
                wifiRepository = WifiRepository(WifiApi()),
                mapper = DeviceTypeMapper(
                    getString(StringResources.defaultDeviceTypeName)
                )
            )
        }
        return ViewModelProvider(owner = this, factory = factory)[DeviceTypesViewModel::class.java]
    }

    /**
     * Together with hideProgressBar, this swaps the types group and the progress view so that only
     * one of them is visible.
     */
    override fun showProgressBar() {
        binding.typesGroup.hide()
        binding.typesProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.typesProgressBar.hide()
        binding.typesGroup.show()
    }

    private fun retryLoad() {
        viewModel.retry()
    }

    override fun getRetryAction(): () -> Unit = retryAction

    /**
     * Declared after getRetryAction but initialized at construction, and the function only returns
     * it when called.
     */
    private val retryAction = {
        retryLoad()
    }

    companion object {
        /**
         * Read back in onSessionSuccess and onConfirmClicked, so the writer and readers must share
         * these constants.
         */
        private const val INTENT_DEVICE_TYPE_DATA: String =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiDeviceTypesActivity.deviceTypeData"
        private const val INTENT_REQUEST_UUID: String =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiDeviceTypesActivity.requestUuid"

        fun createIntent(
            context: Context,
            deviceTypeData: DeviceData,
            requestUuid: String
        ): Intent {
            return Intent(context, MyWifiDeviceTypesActivity::class.java).apply {
                putExtra(INTENT_DEVICE_TYPE_DATA, deviceTypeData)
                putExtra(INTENT_REQUEST_UUID, requestUuid)
            }
        }
    }
}
