package profile

import android.app.Activity
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import viewmodel.ProfileDevicesViewModel

/** The WiFi profile that a screen shows: the one its profile's view model was given. */
object ProfileIdResolver {
    suspend fun resolve(activity: Activity): String =
        ((activity as? LightBaseActivity)?.viewModel as? ProfileDevicesViewModel)?.profileId().orEmpty()
}
