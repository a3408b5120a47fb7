/*
 * Shows an error screen built from a BenefitLineInfo passed in the intent, or a generic error when
 * that extra is missing. It then reports the screen view and, if an error code is present, the
 * error code and message to the tracker. Callers build the intent with createIntent, since the
 * extra keys are private.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import android.content.Context
import android.content.Intent
import android.os.Build
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import benefit.BenefitLineErrorContent
import res.StringResources
import session.CurrentSession
import tracking.ScreenTracker
import viewmodel.WiFiBackupErrorViewModel

class WiFiBackupErrorActivity : WhiteBaseActivity() {

    /**
     * Built directly inside lazy rather than through ViewModelProvider, so each activity instance
     * gets its own view model.
     */
    override val viewModel: WiFiBackupErrorViewModel by lazy {
        WiFiBackupErrorViewModel(
            tracker = ScreenTracker(getString(StringResources.wifiBackupErrorScreenName))
        )
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        with(intent) {
            // The typed getParcelableExtra overload is used above API 33. Otherwise the untyped
            // call is cast with as?, which gives null for an extra that is missing or of another
            // type.
            val benefitLineInfo: BenefitLineInfo? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(BENEFIT_LINE_INFO_KEY, BenefitLineInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra(BENEFIT_LINE_INFO_KEY) as? BenefitLineInfo
            }

            // A null info shows the generic error instead of the benefit content; the back action
            // of the content finishes the activity.
            benefitLineInfo?.also {
                setUpContent(
                    showCloseButton = false,
                    onBackClick = { finish() },
                    content = { BenefitLineErrorContent(benefitLineInfo = benefitLineInfo) }
                )
            } ?: run {
                showGenericError()
            }
        }

        viewModel.trackScreen()

        // The error is tracked only when an error code extra exists; the message may still be
        // null.
        intent.getStringExtra(ERROR_CODE_KEY)?.let {
            viewModel.trackError(
                deviceType = 209,
                errorCode = it,
                errorMessage = intent.getStringExtra(
                    ERROR_MESSAGE_KEY
                )
            )
        }
    }

    companion object {
        /**
         * Keys are prefixed with the class's simple name, which gives for example
         * "WiFiBackupErrorActivity.errorCode".
         */
        private val BENEFIT_LINE_INFO_KEY =
            WiFiBackupErrorActivity::class.simpleName + ".benefitLineInfo"

        private val ERROR_CODE_KEY = WiFiBackupErrorActivity::class.simpleName + ".errorCode"
        private val ERROR_MESSAGE_KEY = WiFiBackupErrorActivity::class.simpleName + ".errorMessage"

        fun createIntent(
            context: Context,
            benefitLineInfo: BenefitLineInfo,
            errorCode: String,
            errorMessage: String
        ): Intent {
            return Intent(context, WiFiBackupErrorActivity::class.java).apply {
                putExtra(BENEFIT_LINE_INFO_KEY, benefitLineInfo)
                putExtra(ERROR_CODE_KEY, errorCode)
                putExtra(ERROR_MESSAGE_KEY, errorMessage)
            }
        }
    }
}
