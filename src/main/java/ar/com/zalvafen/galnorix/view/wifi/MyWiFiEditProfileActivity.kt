/*
 * Lets the user edit a Wi-Fi profile's name and avatar, then save it. Once the base class reports
 * a session, onSessionSuccess reads three intent extras and loadProfile observes the view model's
 * profile fetch. Each emitted state goes to handleProfileState, which on success calls showProfile
 * to set up the name field, the avatar grid and the save button. A save click validates the name
 * and observes saveProfile, whose states go to handleSubmitState and end in the success screen or
 * an error display. showProgressBar and hideProgressBar swap the loader and the profile group
 * throughout.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.model.Avatar
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import adapter.ApiAdapter
import avatar.AvatarAdapter
import client.ApiClient
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState2
import common.SuccessState2
import common.ViewModelFactory
import config.Constants
import databinding.ActivityMyWifiEditProfileBinding
import extensions.hide
import extensions.show
import repository.WifiEditRepository
import res.StringResources
import session.CurrentSession
import ui.WiFiLoadingView
import viewmodel.EditProfileViewModel as WifiEditViewModel

class MyWiFiEditProfileActivity : LightBaseActivity() {

    companion object {

        /**
         * The three extras are read back under these exact keys in onSessionSuccess; the
         * profileId argument is stored under the "deviceId" key and read back as serviceId.
         */
        fun createIntent(context: Context, profileId: String, name: String, avatarId: String): Intent {
            val intent = Intent(context, MyWiFiEditProfileActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.EditProfileActivity.deviceId", profileId)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.EditProfileActivity.name", name)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.EditProfileActivity.avatarId", avatarId)
            return intent
        }

        /**
         * ViewModelProvider keeps one instance per activity scope, so the factory lambda, and with
         * it newViewModel, runs only when no instance is stored yet; later calls, including after
         * a configuration change, get the stored one.
         */
        private fun createViewModel(activity: MyWiFiEditProfileActivity): WifiEditViewModel {
            return ViewModelProvider(
                activity,
                ViewModelFactory { newViewModel(activity) }
            )[WifiEditViewModel::class.java]
        }

        /**
         * Each call builds a new ApiClient and ApiAdapter, and gives the repository the
         * editProfileTitle string resolved through the activity, so the activity must be able to
         * resolve resources when the view model is first read.
         */
        private fun newViewModel(activity: MyWiFiEditProfileActivity): WifiEditViewModel {
            val apiClient = ApiClient()
            val apiAdapter = ApiAdapter(apiClient)
            val key = activity.getString(StringResources.editProfileTitle)
            val repository = WifiEditRepository(key)

            return WifiEditViewModel(apiAdapter, repository)
        }

        /**
         * Reached through retryAction, which the base class gets from getRetryAction.
         */
        private fun onRetry(activity: MyWiFiEditProfileActivity) {
            activity.viewModel.retry()
        }

        private fun handleProfileState(
            activity: MyWiFiEditProfileActivity,
            serviceId: String,
            profileId: String,
            profileName: String,
            state: BackupState<*>
        ) {
            // Branches are checked in order, so a state matching ApiErrorState takes that branch
            // even if it would also match a later one; states of any other type are ignored.
            when (state) {
                is LoadingState2 -> {
                    // A LoadingState2 whose isLoading is false changes nothing; the loader is
                    // hidden only by the success and error branches.
                    if (state.isLoading) {
                        activity.showProgressBar()
                    }
                }

                is SuccessState2<*> -> {
                    // Each success state rebuilds the form from its data, so a repeated emission
                    // sets up the name field, the adapter and the save listener again.
                    activity.showProfile(
                        serviceId,
                        profileId,
                        profileName,
                        state.data as List<Avatar>
                    )
                    activity.hideProgressBar()
                }

                is ApiErrorState -> {
                    activity.showApiError(
                        state = state,
                        title =
                            activity.viewModel.resources.defaultMessage
                    ) {
                        // The retry callback does not fetch again; it only shows the same state
                        // through showResponseError.
                        handleRetryState(
                            activity,
                            state
                        )
                    }

                    activity.hideProgressBar()
                }

                is ErrorState<*>, is ConnectionErrorState -> {
                    activity.showResponseError(state)
                    activity.hideProgressBar()
                }
                else -> Unit
            }
        }

        private fun handleRetryState(
            activity: MyWiFiEditProfileActivity,
            state: BackupState<*>?
        ) {
            activity.showResponseError(
                response = state
            )
        }

        private fun onSaveClick(
            activity: MyWiFiEditProfileActivity,
            binding: ActivityMyWifiEditProfileBinding,
            serviceId: String,
            profileId: String,
            view: View?
        ) {
            submitProfile(
                activity, binding, serviceId, profileId, view
            )
        }

        private fun dismissSheet(adapter: AvatarAdapter) {
            adapter.close()
        }

        private inline fun submitProfile(
            activity: MyWiFiEditProfileActivity,
            binding: ActivityMyWifiEditProfileBinding,
            serviceId: String,
            profileId: String,
            @Suppress("UNUSED_PARAMETER")
            view: View?
        ) {
            // markSubmitted runs before validation, whether or not the name turns out valid.
            activity.viewModel.markSubmitted()
            binding.nameField.validate()

            // Invalid input sends no request and disables the save button; typing or picking an
            // avatar enables it again.
            if (!binding.nameField.isInvalid) {
                activity.showProgressBar()

                // Each valid click calls saveProfile anew and adds another observer, tied to the
                // activity lifecycle, on what it returns.
                activity.viewModel.saveProfile(
                    serviceId = serviceId,
                    profileId = "",
                    profileType = "",
                    profileName = binding.nameField.text
                )
                    .observe(activity) { state ->
                        handleSubmitState(
                            activity,
                            profileId,
                            state
                        )
                    }
            } else {
                binding.saveButton.isEnabled = false
            }
        }

        private fun handleSubmitState(
            activity: MyWiFiEditProfileActivity,
            profileId: String,
            state: BackupState<*>
        ) {
            // Unlike the fetch handler, a loading state here shows the loader without checking
            // isLoading, and success starts the next screen without hiding the loader.
            when (state) {
                is LoadingState2 -> {
                    activity.showProgressBar()
                }

                is SuccessState2<*> -> {
                    activity.openSuccessScreen(
                        profileId
                    )
                }

                is ApiErrorState -> {
                    activity.showApiErrorDialog(
                        response = state
                    ) {
                        // The dialog callback shows the same state again, this time through
                        // showErrorDialog.
                        handleSubmitError(
                            activity,
                            state
                        )
                    }

                    activity.hideProgressBar()
                }

                is ConnectionErrorState -> {
                    activity.showErrorDialog(state)
                    activity.hideProgressBar()
                }

                is ErrorState<*> -> {
                    // A plain error state may end on the name field rather than in a dialog; see
                    // handleApiError.
                    activity.handleApiError(state)
                    activity.hideProgressBar()
                }
                else -> Unit
            }
        }

        private fun handleSubmitError(
            activity: MyWiFiEditProfileActivity,
            state: BackupState<*>?
        ) {
            activity.showErrorDialog(
                response = state
            )
        }

        private fun enableSaveButton(binding: ActivityMyWifiEditProfileBinding) {
            binding.saveButton.isEnabled = true
        }

        private fun onAvatarSelected(
            activity: MyWiFiEditProfileActivity,
            binding: ActivityMyWifiEditProfileBinding,
            item: String
        ) {
            // The selection is stored in the view model, and save is enabled even if the name
            // field was last marked invalid.
            activity.viewModel.selectAvatar(item)
            binding.saveButton.isEnabled = true
        }

    }

    /**
     * Set in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMyWifiEditProfileBinding

    /**
     * Built on first read through createViewModel, not when the activity is constructed.
     */
    override val viewModel by lazy {
        createViewModel(this)
    }

    /**
     * Kept in a field so getRetryAction returns the same lambda every time.
     */
    private val retryAction: () -> Unit = { onRetry(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates into the base layout's container and attaches it there, so this layout sits
        // inside the base screen instead of replacing it.
        binding = ActivityMyWifiEditProfileBinding.inflate(
            layoutInflater, baseBinding.container, true
        )
    }

    override fun getRetryAction(): () -> Unit {
        return retryAction
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val serviceId = intent.getStringExtra(
            "ar.com.zalvafen.galnorix.view.wifi.EditProfileActivity.deviceId"
        )
        val profileName = intent.getStringExtra(
            "ar.com.zalvafen.galnorix.view.wifi.EditProfileActivity.name"
        )
        val profileId = intent.getStringExtra(
            "ar.com.zalvafen.galnorix.view.wifi.EditProfileActivity.avatarId"
        )

        // If any of the three extras is missing, only the error screen is shown and nothing is
        // fetched.
        if (serviceId == null || profileId == null || profileName == null) {
            showErrorScreen(viewModel.resources.defaultMessage)
        } else {
            viewModel.setInitialValues(serviceId, profileId)
            // fetchProfile gets the session's service id; the deviceId extra goes on as
            // loadProfile's profileId and from there to showProfile and the save handler.
            loadProfile(currentSession.service.serviceId, serviceId, profileName)
        }
    }

    private fun loadProfile(serviceId: String, profileId: String, profileName: String) {
        setLoaderContent()

        val key = getString(StringResources.editProfileTitle)
        setToolbarTitle(key)

        // The observer is tied to this activity's lifecycle, and every state is passed on with the
        // ids and the initial name.
        viewModel.fetchProfile(serviceId).observe(this) { state ->
            handleProfileState(
                this,
                serviceId,
                profileId,
                profileName,
                state
            )
        }
    }

    /**
     * The success screen is started on top; this activity is not finished here.
     */
    private fun openSuccessScreen(profileId: String) {
        startActivity(
            MyWifiEditProfileSuccessActivity.createIntent(
                this, profileId
            )
        )
    }

    private fun setLoaderContent() {
        binding.profileLoader.setContent {
            WiFiLoadingView()
        }
    }

    private fun handleApiError(state: ErrorState<*>) {
        // Error code 184 is shown on the name field instead of a dialog
        if (state.error.code == 184) {
            // The view model gets the local message with the server's message and code, save is
            // disabled, and the field shows a tooltip error.
            val errorMessage = getString(StringResources.invalidProfileNameError)
            viewModel.showError(errorMessage, state.error.message, state.error.code)
            binding.saveButton.isEnabled = false
            binding.nameField.setTooltipError(StringResources.invalidProfileNameError)
        } else {
            showErrorDialog(state)
        }
    }

    fun showProfile(
        serviceId: String,
        profileId: String,
        profileName: String,
        content: List<Avatar>
    ) {
        // Any text change re-enables the save button through onTextChange, including after a
        // failed validation.
        binding.nameField.setup(
            shouldEnableSaveButton = true,
            initialValue = profileName,
            maxCharacters = Constants.MAX_CHARACTER_LENGTH,
            errorMessage = StringResources.profileNameError,
            onTextChange = {
                enableSaveButton(binding)
            }
        )

        // A click on an avatar reports the item's string to onAvatarSelected.
        val adapter = AvatarAdapter(
            listAvatarsString = content,
            quantityAvatarPerLine = 3,
            context = this,
            itemOnClick = { item ->
                onAvatarSelected(this, binding, item)
            }
        )

        // The close callback passed here closes the adapter through dismissSheet.
        binding.avatarsView.bindAvatars(
            adapter = adapter,
            itemCount = content.size
        ) {
            dismissSheet(adapter)
        }

        // setOnClickListener replaces any earlier listener, so a save uses the ids from the latest
        // showProfile call.
        binding.saveButton.setOnClickListener {
            onSaveClick(
                this,
                binding,
                serviceId,
                profileId,
                it
            )
        }

        // Tracked again each time showProfile runs, which is once per success state.
        viewModel.trackScreen()
    }

    /**
     * This and showErrorDialog hand the same two resource messages to the base class; this one
     * goes through handleResponseError, the other through errorDialog.
     */
    fun showResponseError(response: BackupState<*>?) {
        handleResponseError(
            response = response,
            defaultMessage = viewModel.resources.defaultMessage,
            notAvailableFeatureMessage = viewModel.resources.fallbackMessage
        )
    }

    private fun showErrorDialog(response: BackupState<*>?) {
        errorDialog(
            response = response,
            defaultMessage =
                viewModel.resources.defaultMessage,
            notAvailableFeatureMessage =
                viewModel.resources.fallbackMessage
        )
    }

    override fun hideProgressBar() {
        // These two methods keep the loader and the profile group visible one at a time.
        binding.profileGroup.show()
        binding.profileLoader.hide()
    }

    override fun showProgressBar() {
        binding.profileLoader.show()
        binding.profileGroup.hide()
    }
}
