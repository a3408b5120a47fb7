/*
 * Shows the success screen after a daily internet activation, using the amount handed over through
 * an intent extra, and then offers an NPS survey. For a mobile user, the amount is stored in the
 * view model and the success layout is shown without a toolbar. Either button opens the survey
 * with a request built from the session's dnis, the view model's iccid and a fixed trigger status.
 * Other users get the error view.
 */
package ar.com.zalvafen.galnorix.view.dailyInternet

import analytics.DailyInternetSuccessAnalytics

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.WhiteBaseActivity

import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import dailyinternet.DailyInternetSuccessScreen

import nps.NpsRequest

import res.R

import session.Session

import user.MobileUser

import viewmodel.DailyInternetSuccessViewModel

class DailyInternetSuccessActivity : WhiteBaseActivity() {

    override val viewModel: DailyInternetSuccessViewModel by lazy { provideViewModel(this) }


    override fun onSessionSuccess(currentSession: Session) {
        val user = currentSession.user
        if (user is MobileUser) {
            // A missing extra reads as 0.0, the same fallback the purchase screen uses when it has
            // no purchase model.
            val value = intent.getDoubleExtra(EXTRA_VALUE, 0.0)
            viewModel.setAmount(value)
            showSuccessSupport(
                showToolbar = false,
                onPositiveClick = { showNps(currentSession) },
                onNegativeClick = { showNps(currentSession) },
            ) {
                DailyInternetSuccessScreen(onEvent = { handleAction(it) })
            }
        } else {
            showError()
        }
    }

    private fun buildNpsRequest(currentSession: Session): NpsRequest {
        val iccid = viewModel.iccid
        return NpsRequest(
            dnis = (currentSession.user as? MobileUser)?.dnis,
            iccid = iccid,
            triggerStatus = NPS_HOME_AND_BENEFITS,
        )
    }

    private fun showNps(currentSession: Session) {
        openNps(
            requestData = buildNpsRequest(currentSession),
            absent = true
        )
    }

    companion object {
        internal const val NPS_HOME_AND_BENEFITS = "nps_home_and_benefits"

        internal fun provideViewModel(activity: DailyInternetSuccessActivity): DailyInternetSuccessViewModel =
            ViewModelProvider(activity, ViewModelFactory { buildSuccessViewModel(activity) })
                .get(DailyInternetSuccessViewModel::class.java)

        private fun buildSuccessViewModel(activity: DailyInternetSuccessActivity): DailyInternetSuccessViewModel {
            val analytics = DailyInternetSuccessAnalytics(activity.getString(R.string.daily_internet_success_analytics_screen))
            return DailyInternetSuccessViewModel(analytics)
        }

        /**
         * Shared by createIntent and getDoubleExtra; both must use this one constant for the
         * amount to arrive.
         */
        private const val EXTRA_VALUE = "ar.com.zalvafen.galnorix.view.dailyInternet.dailyInternetSuccessActivity.value"

        fun createIntent(context: Context, value: Double) =
            Intent(context, DailyInternetSuccessActivity::class.java).apply {
                putExtra(EXTRA_VALUE, value)
            }
    }
}
