/*
 * Asks the user to confirm deleting a Wi-Fi profile and runs the deletion. onSessionSuccess reads
 * the profile id extra and passes it, with the session's service id, to the view model's prepare.
 * Only then does it call init, which sets the screen content and tracks the screen. The confirm
 * callback resets the view model and observes deleteState, toggling the view model's loader and
 * opening the success screen or showing an error through the base class.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import adapter.ApiAdapter
import client.ApiClient
import common.ApiErrorState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState2
import common.SuccessState2
import common.ViewModelFactory
import repository.WifiDeleteRepository
import res.StringResources
import session.CurrentSession
import ui.DeleteProfileContent
import viewmodel.DeleteProfileViewModel

class MyWifiConfirmDeleteProfileActivity :
	WhiteBaseActivity() {

	/**
	 * The back action only finishes this activity.
	 */
	private fun init() =
		setScreenContent(
			login = false,
			onBackClick = {
				finish()
			}
		) {

        viewModel.trackScreen()

        // Each confirm resets the view model first and then adds a new observer on deleteState,
        // tied to the activity lifecycle.
        val deleteProfile = {

            viewModel.reset()

            viewModel.deleteState().observe(this) { state ->
                when (state) {
                    is LoadingState2 -> {

                        // A loading state whose isLoading is false leaves the loader as it is.
                        if (state.isLoading) {
                            viewModel.showLoader()
                        }
                    }
                    is SuccessState2 -> {
                        viewModel.hideLoader()

                        startActivity(
                            MyWifiDeleteProfileSuccessActivity.createIntent(this)
                        )

                    }

                    is ApiErrorState -> {

                        // API errors and the other error types are handled the same way, with the
                        // generic and feature-unavailable messages, and the loader is hidden
                        // afterwards.
                        handleErrorState(
                            response = state,
                            defaultMessage = getString(StringResources.genericErrorMessage),
                            notAvailableFeatureMessage = getString(StringResources.featureNotAvailableMessage)
                        )

                        viewModel.hideLoader()
                    }
                    is ErrorState<*>,
                    is ConnectionErrorState -> {

                        handleErrorState(
                            response = state,
                            defaultMessage = getString(StringResources.genericErrorMessage),
                            notAvailableFeatureMessage = getString(StringResources.featureNotAvailableMessage)
                        )

                        viewModel.hideLoader()
                    }
                    else -> Unit
                }
            }
        }

        DeleteProfileContent(
			onConfirm = deleteProfile
        )
    }

    override fun onSessionSuccess(session: CurrentSession) {
        val profileID = intent.getStringExtra(
        	"ar.com.zalvafen.galnorix.view.wifi.MyWifiConfirmDeleteProfileActivity.deviceId"
        )
        // Without the extra nothing is prepared and init never runs, so only the default error is
        // shown.
        if (profileID == null) {
        	showDefaultError()
        } else {
            viewModel
				.prepare(
				serviceId = session.service.serviceId,
				profileId = profileID
			)
            init()
        }
    }

    override val viewModel: DeleteProfileViewModel by lazy {
    	create(this)
    }

    companion object {

		fun create(
			activity: MyWifiConfirmDeleteProfileActivity
		): DeleteProfileViewModel = ViewModelProvider(
			activity,
			ViewModelFactory { newViewModel(activity) }
		)[DeleteProfileViewModel::class.java]

		private fun newViewModel(
			context: Context
		): DeleteProfileViewModel {

            val apiClient = ApiClient()
            val apiAdapter = ApiAdapter(apiClient)

            // The repository receives the deleteProfileTitle string resolved from the given
            // context.
            val resources = context.getString(
            	StringResources.deleteProfileTitle
            )

            return DeleteProfileViewModel(
                adapter = apiAdapter,
                repository = WifiDeleteRepository(resources)
            )
        }

		fun createIntent(context: Context, profileId: String) =
			Intent(context, MyWifiConfirmDeleteProfileActivity::class.java).apply {

                // CLEAR_TOP with SINGLE_TOP brings an instance already in the task to the front,
                // clears the activities above it, and hands it the intent through onNewIntent
                // instead of recreating it.
                flags =
					Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("ar.com.zalvafen.galnorix.view.wifi.MyWifiConfirmDeleteProfileActivity.deviceId", profileId)
            }

	}

}
