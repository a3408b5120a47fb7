/*
 * Lists the user's Wi-Fi profiles in a grid, lets the user pick one and open its devices, or
 * offers to create a profile. After the session loads, the service id is passed to the view model
 * and its profiles LiveData is observed. Each emitted State2 goes through handleProfilesState,
 * which chooses between the progress bar, the grid, the no-profiles view and two error views. A
 * selection stores the profile id in the view model, and the devices button reads it from there.
 * Observation is repeated from onRestart, so the list is requested again whenever the activity
 * restarts.
 */
package ar.com.zalvafen.galnorix.view.wifi

import adapters.ProfilesAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.model.Profile
import common.ApiErrorState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState2
import common.State2
import common.SuccessState2
import common.ViewModelFactory
import extensions.gone
import extensions.visible
import formatting.asHtml
import net.Initializer as ClickTracker
import repositories.ProfilesRepository
import app.res.DrawableIds as DrawableResources
import res.StringResources
import services.ProfilesService
import session.CurrentSession
import tracking.ManageProfilesTracker
import viewmodels.ManageProfilesViewModel

class MyWifiManageProfilesActivity : BaseMyWifiProfileActivity() {

    override val viewModel: ManageProfilesViewModel by lazy { createViewModel(this) }

    /**
     * Back requests go to the view model's onBack, and onBackInteraction hands this lambda to the
     * base class.
     */
    val backNavigation: () -> Unit = { onBackRequested(this) }

    override fun onSessionLoaded(currentSession: CurrentSession) {
        // Set before observeProfiles, so the view model already has the line when the profiles
        // state is requested.
        viewModel.setLineNumber(currentSession.service.serviceId)
        observeProfiles()
        setupToolbar(getString(StringResources.manage_profiles_toolbar_title))
    }

    override val onBackInteraction: () -> Unit get() = backNavigation

    /**
     * Holds the LiveData currently observed so observeProfiles can detach it before replacing it.
     * It is null until the first call.
     */
    private var profilesLiveData: LiveData<State2<List<Profile>>>? = null

    fun observeProfiles() {
        // Called again from onRestart; profilesState() makes a new LiveData each time, so the
        // observers of the earlier one are removed first and only one stays attached.
        profilesLiveData?.removeObservers(this)
        profilesLiveData = viewModel.profilesState().also { liveData ->
            liveData.observe(this) { state ->
                handleProfilesState(this@MyWifiManageProfilesActivity, state)
            }
        }
    }

    private fun showProfiles(profiles: List<Profile>) {
        viewModel.trackScreen()
        initGridLayout()

        binding.run {
            title.text = getString(StringResources.manage_profiles_title)
            devicesButton.text = getString(StringResources.manage_profiles_devices_button)
            // Stays disabled until a profile is tapped in the grid, because the devices click
            // reads the selected id from the view model.
            devicesButton.isEnabled = false
            devicesButton.setOnClickListener { onDevicesClicked(this@MyWifiManageProfilesActivity, it) }
            // The profiles are copied into a mutable list for the adapter. A selection stores the
            // id only when it is non-null but enables the devices button in either case, and the
            // adapter's empty-state action opens profile creation.
            topProfilesGrid.adapter = profiles
                .toMutableList()
                .let { items ->
                    ProfilesAdapter(
                        profiles = items,
                        context = this@MyWifiManageProfilesActivity,
                        onProfileSelected = { profileId ->
                            profileId?.let { viewModel.selectProfile(it) }
                            devicesButton.isEnabled = true
                        },
                        onEmptyStateAction = {
                            openCreateProfile()
                        }
                    )
                }
        }
    }

    fun showNoProfilesState() {
        viewModel.trackScreen()
        // The list progress bar is hidden directly here, because the ConnectionErrorState branch
        // that leads here does not call hideProgressBar.
        binding.profilesProgressBar.gone()

        binding.noProfilesState.run {
            icon.setImageResource(DrawableResources.ic_no_profiles)
            // The description string is rendered as HTML through asHtml before being shown.
            description.text = getString(StringResources.no_profiles_description).asHtml()
            actionButton.run {
                text = getString(StringResources.no_profiles_create_button)
                setOnClickListener { onCreateClicked(this@MyWifiManageProfilesActivity, it) }
            }
            root.visible()
        }
    }

    fun openCreateProfile() {
        startActivity(MyWiFiCreateProfileActivity.createIntent(this))
    }

    override fun onRestart() {
        super.onRestart()
        observeProfiles()
    }

    companion object Launcher {

        private fun onBackRequested(activity: MyWifiManageProfilesActivity) {
            activity.viewModel.onBack()
        }

        private fun handleProfilesState(
            activity: MyWifiManageProfilesActivity,
            state: State2<List<Profile>>
        ) {
            // Branches are tested in order, so a state matching several types takes the first
            // branch, and states of any other type are ignored. A connection error is shown as the
            // no-profiles view rather than as an error screen.
            when (state) {
                is LoadingState2 -> {
                    activity.showProgressBar()
                    activity.viewModel.trackScreen()
                }

                is SuccessState2 -> {
                    // The grid is filled before the progress indicator is hidden.
                    activity.showProfiles(state.data)
                    activity.hideProgressBar()
                }

                is ErrorState -> {
                    activity.hideProgressBar()
                    // Both error branches hide the progress bar and pass the support contact from
                    // the view model's error config to the error view.
                    activity.showErrorState(
                        errorState = state,
                        contact = activity.viewModel.errorConfig().supportContact()
                    )
                }

                is ConnectionErrorState -> {
                    activity.showNoProfilesState()
                }
                is ApiErrorState -> {
                    activity.hideProgressBar()
                    activity.showApiError(
                        errorState = state,
                        contact = activity.viewModel.errorConfig().supportContact()
                    )
                }

                else -> Unit
            }
        }

        // The click is reported to the monitoring agent around each handler.
        private fun onCreateClicked(activity: MyWifiManageProfilesActivity, view: View) {
            ClickTracker.onClickEnter(view)
            try {
                handleCreateClick(activity, view)
            } finally {
                ClickTracker.onClickExit()
            }
        }

        private fun onDevicesClicked(activity: MyWifiManageProfilesActivity, view: View) {
            ClickTracker.onClickEnter(view)
            try {
                handleDevicesClick(activity, view)
            } finally {
                ClickTracker.onClickExit()
            }
        }

        private fun handleCreateClick(activity: MyWifiManageProfilesActivity, view: View) {
            activity.viewModel.trackCreateProfileClick()
            activity.openCreateProfile()
        }

        private fun handleDevicesClick(activity: MyWifiManageProfilesActivity, view: View) {
            activity.viewModel.trackDevicesClick()
            // The id is whatever the last grid selection stored in the view model.
            activity.startActivity(
                MyWifiProfileDevicesActivity.createIntent(activity.baseContext, activity.viewModel.selectedProfileId())
            )
        }

        private fun createRepository() =
            ManageProfilesViewModel(ProfilesRepository(ProfilesService()), ManageProfilesTracker())

        private fun createViewModel(activity: MyWifiManageProfilesActivity) =
            ViewModelFactory(this::createRepository).let { factory ->
                ViewModelProvider(activity, factory).get(ManageProfilesViewModel::class.java)
            }

        fun createIntent(context: Context): Intent =
            Intent(context, MyWifiManageProfilesActivity::class.java)
    }

}
