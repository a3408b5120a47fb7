/*
 * Shows a static maintenance screen with Compose and tracks a screen view. The title and the
 * two-part subtitle are built from string resources into the view model's params.
 */
package ar.com.zalvafen.galnorix.view.error

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import app.view.error2.MaintenanceScreen
import errorviewmodel.MaintenanceViewModel
import app.res.StringResourceIds
import tracking.MaintenanceParams

@Composable
private fun composeContent(activity: MaintenanceActivity) {
    MaintenanceScreen()

    // Called in the composable body, so it runs on the first composition and again on any
    // recomposition.
    activity.viewModel.trackScreenView()
}

class MaintenanceActivity : AppCompatActivity() {

    companion object {
        private fun createViewModel(activity: MaintenanceActivity) =
            MaintenanceViewModel(
                params = MaintenanceParams(
                    title = activity.getString(StringResourceIds.maintenanceTitle),
                    subtitle = String.format(
                        "%1\$s %2\$s",
                        activity.getString(StringResourceIds.maintenanceMessageFirst),
                        activity.getString(StringResourceIds.maintenanceMessageSecond),
                    ),
                )
            )
    }

    /**
     * Not private, since composeContent outside the class reads it.
     */
    val viewModel: MaintenanceViewModel by lazy {
        createViewModel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { composeContent(this) }
    }
}
