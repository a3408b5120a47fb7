/*
 * Confirms a scheduled automatic recharge and sends the user home with an exit survey.
 * createIntent packs the chosen AutoPayPeriod and the amount as extras. For mobile services,
 * onSessionSuccess sets the country on the view model and reads the period back, then shows either
 * the success screen or, when the period is missing, a generic error. Closing the screen runs
 * showExitSurvey, which turns the period into a label, passes it with the market to goHome and
 * finishes this activity. The screen and the recharge amount are tracked right after the content
 * is set.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import app.recharge.analytics.ScheduledRechargeProgramScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import autopay.viewmodel.AutoPayProgramViewModel
import tallevik.getCountryCode
import app.res.StringResourceIds
import autopay.screens.AutoPayPeriod
import autopay.screens.AutoPayRechargeSuccessScreen
import app.model.MobileService
import session.UserSession
import app.pririmex.PririmexWrapper
import app.viewmodel.BaseViewModelFactory
import java.math.BigDecimal

class AutoPayRechargeSuccessActivity : WhiteBaseActivity() {
    override val viewModel: AutoPayProgramViewModel by lazy { createViewModel(this) }

    private fun createViewModel(activity: AutoPayRechargeSuccessActivity) =
        ViewModelProvider(
            activity,
            BaseViewModelFactory {
                AutoPayProgramViewModel(
                    ScheduledRechargeProgramScreen(
                        screenName = getString(StringResourceIds.autoPaySuccessScreenName)
                    )
                )
            }
        ).get(AutoPayProgramViewModel::class.java)

    companion object {
        private const val AUTO_PAY_PROGRAM =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayRechargeSuccessActivity.autoPayProgram"
        private const val AUTO_PAY_VALUE =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayRechargeSuccessActivity.autoPayValue"

        // program is nullable here, but a null period makes onSessionSuccess show the generic
        // error instead of the success screen.
        fun createIntent(
            context: Context,
            program: AutoPayPeriod?,
            value: BigDecimal
        ): Intent {
            return Intent(context, AutoPayRechargeSuccessActivity::class.java).apply {
                putExtra(AUTO_PAY_PROGRAM, program)
                // BigDecimal goes in as a Serializable extra, which is why it is read back with
                // getSerializableExtra.
                putExtra(AUTO_PAY_VALUE, value)
            }
        }
    }

    private fun showExitSurvey(
        activity: AutoPayRechargeSuccessActivity,
        program: AutoPayPeriod,
        session: UserSession
    ) {
        val programLabel = viewModel.getProgramLabel(autoPayProgram = program)
        // The period label is sent as the item category, so the survey is tied to the
        // period the user picked.
        activity.goHome(
            pririmexWrapper = PririmexWrapper(
                contextMarket = (session.serviceInfo as? MobileService)?.market,
                surveyInterceptId = "exit_survey_intercept",
                itemCategory = programLabel
            )
        )
        // Finishing after goHome takes this screen off the back stack, so going back does not
        // return to the confirmation.
        activity.finish()
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            // The country is set first, before the screen and the amount are tracked.
            viewModel.setCountry(country = currentSession.postLogin.getCountryCode())
            // intent extras
            val program = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                // Newer API levels use the typed overload. Older levels read an untyped Parcelable
                // and cast with as?, so a missing or mismatched extra gives null rather than an
                // exception.
                intent.getParcelableExtra(
                    AUTO_PAY_PROGRAM,
                    AutoPayPeriod::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(
                    AUTO_PAY_PROGRAM
                ) as? AutoPayPeriod
            }

            // showExitSurvey needs a non-null period for its label, so without one the success
            // screen is never shown.
            if (program != null) {
                // The close action captures program and currentSession, so the survey later uses
                // the values read here.
                startBaseScreen(
                    showBackButton = false,
                    onCloseClick = {
                        showExitSurvey(
                            activity = this,
                            program = program,
                            session = currentSession
                        )
                    },
                    content = {
                        AutoPayRechargeSuccessScreen()
                    }
                )
                viewModel.trackScreen()
                val value = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(AUTO_PAY_VALUE, BigDecimal::class.java)
                } else {
                    intent.getSerializableExtra(AUTO_PAY_VALUE) as? BigDecimal
                }
                // A missing or mismatched amount is still tracked, as 0. For example, an intent
                // without AUTO_PAY_VALUE reports BigDecimal(0).
                viewModel.trackRechargeAmount(value = value ?: BigDecimal(0))
            } else {
                loadGenericError()
            }
        }
    }
}
