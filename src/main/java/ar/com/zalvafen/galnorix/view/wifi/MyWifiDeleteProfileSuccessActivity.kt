/*
 * Confirmation screen shown after a Wi-Fi profile is deleted. Once the base class reports a
 * session it tracks the screen, loads the view model's data and shows a card with a ready icon and
 * the delete texts, with no back button. Back presses are ignored, and closing leads straight to
 * the profile management screen with no survey or action tracking.
 */
package ar.com.zalvafen.galnorix.view.wifi

import domain.DeleteProfileRepository
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession
import viewmodels.MyWifiDeleteProfileViewModel

class MyWifiDeleteProfileSuccessActivity : WhiteBaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyWifiDeleteProfileSuccessActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and drops the
                // activities above it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    //------------------------
    // Instance variables
    //------------------------

    override val viewModel: MyWifiDeleteProfileViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            MyWifiDeleteProfileViewModel(DeleteProfileRepository())
        }).get(MyWifiDeleteProfileViewModel::class.java)
    }

    //------------------------
    // Override
    //------------------------

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The screen is tracked before loading data, each time onSessionSuccess runs.
        this.viewModel.trackScreen()
        this.viewModel.loadData()
        this.captureContent(
            showBackButton = false,
            onClose = {
                this@MyWifiDeleteProfileSuccessActivity.goToManageProfiles()
            }
        ) {
            return@captureContent CardTop(
                R.drawable.ic_ready_icon,
                R.string.deleteProfileCardTopTitle,
                R.string.deleteProfileCardTopSubtitle
            )
        }
    }

    override fun onBackPressed() {
        // Intencionalmente vacío: no se puede ir hacia atrás desde esta pantalla.
        // No se llama al super para saltarse el comportamiento por defecto.
    }

    //------------------------
    // Private methods
    //------------------------

    /**
     * Navega a la pantalla de administración de perfiles.
     */
    private fun MyWifiDeleteProfileSuccessActivity.goToManageProfiles() {
        // The management screen's own createIntent decides the launch flags.
        startActivity(MyWifiManageProfilesActivity.createIntent(this))
    }
}
