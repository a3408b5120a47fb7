/*
 * Once the session is confirmed, this activity records a screen view through its view model and
 * opens the base screen with an empty content block. The back button and title come from the
 * default toolbar configuration, and the close button is always hidden. The view model is obtained
 * through ViewModelProvider, so the same instance is kept across activity recreation.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import session.CurrentSession
import toolbar.ToolbarConfig
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import wifiinteractor.MyWifiInteractor
import wifiviewmodel.MyWifiUnifiedSuccessViewModel

class MyWifiUnifiedSuccessActivity : WhiteBaseActivity() {
    /**
     * Because this is lazy, the provider lookup runs on first access, after the activity exists.
     * The factory builds a new view model only when none is already stored for this activity.
     */
    override val viewModel: MyWifiUnifiedSuccessViewModel by lazy { createViewModel() }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        viewModel.trackScreen()

        val configuration = ToolbarConfig.createDefault()
        startBaseScreen(showBackButton = configuration.showBackButton, title = configuration.title, showCloseButton = false) {}
    }

    private fun createViewModel() =
        ViewModelProvider(this, ViewModelFactory { createDefaultViewModel() })
            .get(MyWifiUnifiedSuccessViewModel::class.java)

    private fun createDefaultViewModel() =
        MyWifiUnifiedSuccessViewModel(MyWifiInteractor())

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyWifiUnifiedSuccessActivity::class.java)
        }
    }
}
