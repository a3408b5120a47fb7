/*
 * Shows the success screen after a Wi-Fi profile edit and, from its primary button, opens the
 * device list of the edited profile. The profile id arrives as an Intent extra set by
 * createIntent. Without it the activity shows the error screen instead. Back navigation is
 * ignored, so the button is the only way out.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import common.ViewModelFactory
import composables.EditProfileSuccessContent
import session.CurrentSession
import tracking.EditProfileSuccessTracker
import viewmodels.EditProfileSuccessViewModel

class MyWifiEditProfileSuccessActivity : WhiteBaseActivity() {

    override val viewModel: EditProfileSuccessViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The id read here is captured by the button's action, so the devices screen opens for the
        // same profile that was checked.
        intent.getStringExtra(PROFILE_ID_EXTRA)?.let { profileId ->
            showSuccessScreen(
                showCloseButton = false,
                onPrimaryAction = {
                    openProfileDevices(this@MyWifiEditProfileSuccessActivity, profileId)
                }
            ) {
                EditProfileSuccessContent()
                viewModel.trackScreen()
                viewModel.trackScreenEvent()
            }
        } ?: run {
            // A null profile id ends here, and none of the tracking calls run on this path.
            showError()
        }
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() = Unit

    companion object Launcher {
        private const val PROFILE_ID_EXTRA =
            "ar.com.zalvafen.galnorix.view.wifi.MyWifiEditProfileSuccessActivity.profileId"

        private fun createViewModel(activity: MyWifiEditProfileSuccessActivity) =
            ViewModelFactory(::createRepository).let { factory ->
                ViewModelProvider(activity, factory).get(EditProfileSuccessViewModel::class.java)
            }

        private fun createRepository() = EditProfileSuccessViewModel(EditProfileSuccessTracker())

        private fun openProfileDevices(
            activity: MyWifiEditProfileSuccessActivity,
            profileId: String
        ) {
            activity.startActivity(
                MyWifiProfileDevicesActivity.createIntent(activity, profileId)
            )
        }

        fun createIntent(
            context: Context,
            profileId: String
        ) = Intent(context, MyWifiEditProfileSuccessActivity::class.java).apply {
            putExtra(PROFILE_ID_EXTRA, profileId)
            // With CLEAR_TOP and SINGLE_TOP, if this activity is already in the task, the
            // activities above it are finished and the existing instance receives the Intent
            // instead of a new instance being created.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

    }

}
