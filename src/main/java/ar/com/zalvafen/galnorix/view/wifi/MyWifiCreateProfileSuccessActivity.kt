/*
 * Confirmation screen shown after a Wi-Fi profile is created. When a session is available it loads
 * the view model's data and shows a card with a ready icon and the create-success texts, without a
 * back button. Closing it opens the survey dialog, records a "cerrar" action and starts the
 * profile management screen.
 */
package ar.com.zalvafen.galnorix.view.wifi

import domain.CreateProfileRepository
import survey.SurveyDialog
import survey.SurveyRequest
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession
import viewmodels.MyWifiCreateProfileViewModel

class MyWifiCreateProfileSuccessActivity : WhiteBaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyWifiCreateProfileSuccessActivity::class.java).apply {
                // If an instance already sits in the task, the activities above it are cleared and
                // that instance receives the intent instead of a new one being created.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
    override val viewModel: MyWifiCreateProfileViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            MyWifiCreateProfileViewModel(CreateProfileRepository())
        }).get(MyWifiCreateProfileViewModel::class.java)
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        viewModel.loadData()
        this.captureContent(
            showBackButton = false,
            onClose = {
                this@MyWifiCreateProfileSuccessActivity.goToManageProfiles()
            }
        ) {
            return@captureContent CardTop(
                R.drawable.ic_ready_icon,
                R.string.createProfileSuccessTitle,
                R.string.createProfileSuccessSubtitle
            )
        }
    }

    /**
     * Empty body with no super call, so back does nothing and the close button is the only way
     * out.
     */
    override fun onBackPressed() {

    }

    private fun MyWifiCreateProfileSuccessActivity.goToManageProfiles() {
        // Same journey as the connected devices survey, with whereToStart naming this entry point.
        val surveyRequest = SurveyRequest(journey = "nps_home_and_benefits", whereToStart = "crear perfil")
        SurveyDialog.show(
            this,
            surveyRequest
        ) { surveyId, flow ->
            viewModel.onSurveyAnswer(surveyId, flow)
        }
        viewModel.trackAction("cerrar")
        // Launched right after showing the dialog, without waiting for the survey answer, which
        // reaches the view model through the callback.
        startActivity(MyWifiManageProfilesActivity.createIntent(this))
    }
}
