/*
 * Shows one Wi-Fi profile's name, avatar and connected devices, and lets the user edit or delete
 * the profile, open connected devices, or tap a device to move it off the profile. onCreate
 * inflates the binding into the base container. onSessionSuccess reads the profile id extra,
 * initializes the view model with the customer's document and authorization, and starts observing
 * profileState. handleDevicesState sends each state to the spinner, to bindProfile or to the error
 * handlers, and bindProfile picks the list or the empty layout from the view model. A device tap
 * posts an update whose LiveData feeds handleResponse, which re-observes the profile on success.
 */
package ar.com.zalvafen.galnorix.view.wifi

import adapter.DeviceProfileListAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.ConnectedDeviceInfo
import ar.com.zalvafen.galnorix.api.model.ConnectedDevicePost
import ar.com.zalvafen.galnorix.api.model.HomeProfileDevices
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import common.ViewModelFactory
import components.JcpSnackBar
import databinding.MyWifiProfileDevicesBinding
import databinding.ProfileDevicesEmptyBinding
import extensions.gone
import extensions.load
import extensions.visible
import formatting.toAccessibilityString
import kotlinx.coroutines.launch
import mapper.SessionMapper
import network.ProfileDevicesNetwork
import profile.ProfileIdResolver
import progress.SpinningProgressBar
import repository.ProfileDevicesRepository
import app.res.DrawableIds as DrawableResources
import res.PluralResources
import resources.StringResources
import session.CurrentSession
import tracking.ProfileDevicesTracker
import viewmodel.ProfileDevicesViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

class MyWifiProfileDevicesActivity : LightBaseActivity() {

    /**
     * Assigned in onCreate, so every method that touches views relies on onCreate having run
     * first.
     */
    lateinit var binding: MyWifiProfileDevicesBinding

    /**
     * A single stored Observer, so onSessionSuccess, onRestart and handleResponse can all call
     * observeProfile without stacking observers.
     */
    private val profileObserver = Observer<BackupState<*>> { handleDevicesState(it) }

    /**
     * The factory lambda runs only when ViewModelProvider has no stored instance for this
     * activity, so the same view model survives configuration changes.
     */
    override val viewModel by lazy {
        val factory = ViewModelFactory { createHomeRepository() }
        ViewModelProvider(this, factory)[ProfileDevicesViewModel::class.java]
    }

    /**
     * The base class's retry hook reruns the view model's own retry rather than re-reading the
     * intent.
     */
    override fun getRetryAction(): () -> Unit = { refreshDevices() }

    /**
     * Builds the view model from a network layer, a repository over it and a tracker.
     */
    private fun createHomeRepository(): ProfileDevicesViewModel {
        val network = ProfileDevicesNetwork()
        val repository = ProfileDevicesRepository(network)
        return ProfileDevicesViewModel(repository, ProfileDevicesTracker())
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Without the extra the view model is never initialized and nothing is observed, but init
        // still runs to set up the spinner and the title.
        intent.getStringExtra(EXTRA_PROFILE_ID)?.let { parentProfileId ->
            val dni = currentSession.customer.document
            val login = SessionMapper.toAuthorization(currentSession.userProfile)
            viewModel.initialize(parentProfileId, dni, login)
            // Observation starts only after initialize, so profileState is read from an
            // initialized view model.
            observeProfile()
        }

        init()
    }

    /**
     * Observes again on restart so that changes made on the edit or delete screens reach this
     * screen. The owner is the same, so LiveData ignores a second observe with the same owner and
     * observer. The observer is one stored instance, so repeated calls add nothing.
     */
    override fun onRestart() {
        super.onRestart()
        observeProfile()
    }

    private fun init() {
        setupProgressView()
        val title = getString(StringResources.wifi)
        setToolbarTitle(title = title)
    }

    private fun setupProgressView() {
        binding.profileManagerProgressBar.setContent {
            SpinningProgressBar()
        }
    }

    private fun refreshDevices() {
        viewModel.retry()
    }

    fun observeProfile() {
        viewModel.profileState().observe(this, profileObserver)
    }

    private fun handleDevicesState(state: BackupState<*>) {
        when (state) {
            is LoadingState -> if (state.initialize) {
                showProgressBar()
            }

            is SuccessState -> {
                // The payload is cast without a check, so a SuccessState carrying anything other
                // than HomeProfileDevices throws ClassCastException.
                bindProfile(state.data as HomeProfileDevices)
                hideProgressBar()
            }

            is ApiErrorState -> {
                // The retry action offered with the API error passes the same state to
                // showErrorState through handleConnectedResponse.
                showApiError(apiErrorState = state, retryAction = { handleConnectedResponse(state) })
                hideProgressBar()
            }

            is ErrorState, is ConnectionErrorState -> {
                showErrorState(state)
                hideProgressBar()
            }
            else -> Unit
        }
    }

    private fun handleConnectedResponse(state: BackupState<*>) {
        showErrorState(state)
    }

    /**
     * Receives the states of the device update started in updateDeviceProfile, not those of
     * profileState.
     */
    private fun handleResponse(state: BackupState<*>) {
        when (state) {
            is LoadingState -> {}
            is SuccessState -> {
                // Marks the profile as changed, confirms with a snackbar, then observes again;
                // that observe adds nothing if the stored observer is already registered.
                viewModel.onProfileUpdated()
                showSnackbar()
                observeProfile()
            }

            is ErrorState, is ConnectionErrorState -> {
                showLoadedState(state)
                hideProgressBar()
                // The spinner hid both the device group and the empty layout, so whichever matches
                // the view model's device count is shown again.
                if (viewModel.hasNoDevices()) binding.includedEmptyDevices.root.visible() else binding.devicesGroup.visible()
            }

            is ApiErrorState -> {
                hideProgressBar()
                // Retrying from this error calls showLoadedState, which records another failure
                // and shows the request error.
                showApiError(apiErrorState = state, flow = viewModel.screenConfig().flow()) {
                    retryHandleResponse(state)
                }
            }
            else -> Unit
        }
    }

    private fun retryHandleResponse(state: BackupState<*>) {
        showLoadedState(state)
    }

    /**
     * Runs on every SuccessState, so each click listener is replaced rather than added.
     */
    fun bindProfile(homeProfileDevices: HomeProfileDevices) {
        binding.tvProfileName.text = homeProfileDevices.name

        // The same placeholder drawable is used while loading and when the image fails.
        binding.profileImageView.load(
            home = homeProfileDevices.avatar.url,
            context = baseContext,
            placeholder = DrawableResources.ic_profile_placeholder,
            error = DrawableResources.ic_profile_placeholder
        )

        // The choice reads the view model's state, not the homeProfileDevices argument.
        if (viewModel.hasNoDevices()) {
            showNoDevicesState(binding)
        } else {
            showDevicesList(binding)
        }

        binding.tvEditProfile.setOnClickListener { view ->
            onEditProfileClick(binding, homeProfileDevices, view)
        }

        binding.tvDeleteProfile.setOnClickListener { view ->
            onDeleteProfileClick(binding, view)
        }

        binding.tvConnectedDevices.setOnClickListener { view ->
            onConnectedDevicesClick(binding, view)
        }
    }

    private fun onEditProfileClick(
        binding: MyWifiProfileDevicesBinding,
        homeProfileDevices: HomeProfileDevices,
        view: View
    ) {
        launchEditProfile(binding, homeProfileDevices)
    }

    private fun onDeleteProfileClick(binding: MyWifiProfileDevicesBinding, view: View) {
        launchConfirmDelete(binding, view)
    }

    private fun onConnectedDevicesClick(binding: MyWifiProfileDevicesBinding, view: View) {
        openConnectedDevicesFromClick(binding, view)
    }

    private fun launchEditProfile(
        binding: MyWifiProfileDevicesBinding,
        homeProfileDevices: HomeProfileDevices
    ) {
        // Each click handler logs the visible label text of the view that was tapped.
        viewModel.trackUIInteraction(binding.tvEditProfile.text.toString())
        MyWiFiEditProfileActivity
            .createIntent(
                context = this@MyWifiProfileDevicesActivity,
                profileId = viewModel.profileId(),
                name = homeProfileDevices.name,
                avatarId = homeProfileDevices.avatar.avatarId
            )
            .also(::startActivity)
    }

    private fun launchConfirmDelete(binding: MyWifiProfileDevicesBinding, view: View) {
        viewModel.trackUIInteraction(binding.tvDeleteProfile.text.toString())
        MyWifiConfirmDeleteProfileActivity
            .createIntent(
                context = this@MyWifiProfileDevicesActivity,
                profileId = viewModel.profileId()
            )
            .also(::startActivity)
    }

    private fun openConnectedDevicesFromClick(binding: MyWifiProfileDevicesBinding, view: View) {
        viewModel.trackUIInteraction(binding.tvConnectedDevices.text.toString())
        navigateToConnectedDevices()
    }

    /**
     * For 3 devices the size is passed twice: once to pick the plural form, once as the format
     * argument.
     */
    fun showDevicesList(binding: MyWifiProfileDevicesBinding) {
        viewModel.onDevicesShown()
        viewModel.trackScreen()
        binding.devicesGroup.visible()
        binding.includedEmptyDevices.root.gone()
        binding.tvConnectedDevicesCount.text = resources.getQuantityString(
            PluralResources.profile_devices_connected_devices_count,
            viewModel.currentProfile().devices.size,
            viewModel.currentProfile().devices.size
        ).toAccessibilityString()

        // A new layout manager and adapter are set on each bind, so the list always shows the view
        // model's current devices.
        binding.rvDevices.layoutManager = LinearLayoutManager(this)
        binding.rvDevices.adapter = DeviceProfileListAdapter(
            originalList = viewModel.currentProfile().devices,
            onItemClick = ::onDeviceSelected
        )
    }

    fun showNoDevicesState(binding: MyWifiProfileDevicesBinding) {
        viewModel.onEmptyDevicesShown()
        viewModel.trackScreen()
        binding.devicesGroup.gone()
        val emptyDevicesBinding = binding.includedEmptyDevices
        // The empty layout's image, title, action text and listener are set here each time it is
        // shown.
        emptyDevicesBinding.ivMyWifiDevices.setImageResource(DrawableResources.bg_updated_infinet)
        emptyDevicesBinding.tvProfileDevicesEmptyTitle.text =
            getString(StringResources.my_wifi_profiles_devices_empty_title).toAccessibilityString()
        emptyDevicesBinding.tvProfileDevicesEmptyDescription.text =
            getString(StringResources.my_wifi_profiles_devices_empty_button)
        emptyDevicesBinding.tvProfileDevicesEmptyDescription.setOnClickListener { view ->
            onEmptyStateButtonClick(emptyDevicesBinding, view)
        }
        emptyDevicesBinding.root.visible()
    }

    private fun onEmptyStateButtonClick(
        emptyDevicesBinding: ProfileDevicesEmptyBinding,
        view: View
    ) {
        onEmptyStateActionClick(emptyDevicesBinding, view)
    }

    private fun onDeviceSelected(deviceProfileData: ConnectedDeviceInfo) {
        // The view model is told of the click before the update request starts.
        viewModel.onDeviceClicked()
        updateDeviceProfile(deviceProfileData)
    }
    private fun onEmptyStateActionClick(
        emptyDevicesBinding: ProfileDevicesEmptyBinding,
        view: View
    ) {
        viewModel.trackUIInteraction(emptyDevicesBinding.tvProfileDevicesEmptyDescription.text.toString())
        navigateToConnectedDevices()
    }

    private fun showErrorState(state: BackupState<*>) {
        handleError(
            state = state,
            safetyTopTab = viewModel.screenConfig().flow(),
            analyticEvent = viewModel.screenConfig().analyticEvent(),
        )
    }

    /**
     * Records the failure in the view model first, then shows the request error with the screen's
     * flow and analytic event.
     */
    private fun showLoadedState(state: BackupState<*>) {
        viewModel.onRequestFailed()
        handleRequestError(
            state = state,
            editProfile = viewModel.screenConfig().flow(),
            analyticsEvent = viewModel.screenConfig().analyticEvent()
        )
    }

    /**
     * The request carries the device's id, MAC and type, and "undefined" as the initial value; the
     * view model sends it without a profile, so the device leaves this one. The spinner stays up until
     * handleResponse gets a non-loading state.
     */
    fun updateDeviceProfile(deviceProfileData: ConnectedDeviceInfo) {
        // showProgressBar also hides both the list and the empty layout until handleResponse gets
        // a non-loading state.
        showProgressBar()
        // Uses targetProfileId, not profileId, as the destination of the update.
        val profileId = viewModel.targetProfileId()
        val body = ConnectedDevicePost(
            id = deviceProfileData.deviceId,
            mac = deviceProfileData.mac,
            selectedId = deviceProfileData.type.id
        )
        viewModel.updateConnectedDevice(
            profileId = profileId,
            connectedDevicePost = body,
            initialValue = "undefined"
        ).observe(this, ::handleResponse)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout into the base container.
        binding = MyWifiProfileDevicesBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )
    }

    /**
     * Only contentGroup is restored; the device group and empty layout stay as their callers set
     * them.
     */
    override fun hideProgressBar() {
        binding.profileManagerProgressBar.gone()
        binding.contentGroup.visible()
    }

    override fun showProgressBar() {
        binding.profileManagerProgressBar.visible()
        binding.contentGroup.gone()
        binding.devicesGroup.gone()
        binding.includedEmptyDevices.root.gone()
    }

    fun navigateToConnectedDevices() {
        // The profile id comes from ProfileIdResolver, not from the view model, and the launch is
        // tied to the activity's lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            val profileId = ProfileIdResolver.resolve(this@MyWifiProfileDevicesActivity)
            val intent = MyWifiConnectedDevicesActivity.createIntent(
                this@MyWifiProfileDevicesActivity,
                profileId
            )
            startActivity(intent)
        }
    }

    fun showSnackbar() {
        // The profile-updated message is shown anchored to the screen's container.
        JcpSnackBar.showErrorSnackBar(
            activity = this,
            anchor = binding.myWiFiProfileDevicesContainer,
            message = getString(StringResources.profile_devices_profile_updated)
        )
    }

    companion object {
        /**
         * createIntent writes this key and onSessionSuccess reads it, so both must use the same
         * constant.
         */
        private const val EXTRA_PROFILE_ID =
            "ar.com.zalvafen.galnorix.view.wifi.ProfileManagerActivity.profileId"

        /**
         * A null profileId is stored as a null extra, so onSessionSuccess skips initialization.
         */
        fun createIntent(context: Context, profileId: String?): Intent {
            val intent = Intent(context, MyWifiProfileDevicesActivity::class.java)
            intent.putExtra(EXTRA_PROFILE_ID, profileId)
            return intent
        }
    }
}
