/*
 * Confirms a backup line that the selection screen activated and shows the outcome. The line info
 * travels in the intent under a key built by the companion. It is read back once the session is
 * ready, then confirmed through the view model inside a lifecycle coroutine. A successful
 * confirmation shows the success content with a link to password help, and a missing extra or a
 * failed confirmation shows a generic error.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import texts.SuccessTexts
import resources.R
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import app.lifecycle.getStringValue
import viewmodels.WiFiBackupSuccessViewModel
import kotlinx.coroutines.launch
import benefitlines.SuccessContent
import session.CurrentSession

class WiFiBackupSuccessActivity : WhiteBaseActivity() {

    override val viewModel: WiFiBackupSuccessViewModel by lazy {
        createViewModel()
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Typed lookup on newer APIs, safe cast on older ones
        val benefitLineInfo = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(
                BENEFIT_LINE_INFO_KEY,
                BenefitLineInfo::class.java
            )
        else
            intent.getParcelableExtra<Parcelable>(BENEFIT_LINE_INFO_KEY) as? BenefitLineInfo

        if (benefitLineInfo == null)
            showGenericError()
        else lifecycleScope.launch {
            // The view model's true or false result alone decides between the success content and
            // the generic error.
            if (viewModel.confirmBenefitLine(currentSession.account, benefitLineInfo)) setUpContent(
                showCloseButton = false
            ) {
                SuccessContent(
                    benefitLineInfo = benefitLineInfo,
                    onClickHowGetPassword = ::openPassHelpUrl
                )
            }
            else showGenericError()
        }

        // These tracking calls run right after the coroutine is launched, without waiting for
        // confirmation, and also when the extra is missing.
        viewModel.trackOperationSuccess()
        viewModel.trackScreen()
    }

    private fun createViewModel(): WiFiBackupSuccessViewModel = WiFiBackupSuccessViewModel(
        successTexts = SuccessTexts(
            buttonGetPassTxt = getString(R.string.wifi_backup_error_how_to_get_password)
        )
    )

    private fun openPassHelpUrl() {
        viewModel.trackUiInteraction(getString(R.string.wifi_backup_success_get_password_click_event))
        openUrl(getStringValue("CONFIG_WIFI_PASS_HELP_URL"))
    }

    companion object {
        /**
         * Prefixing the key with the class name keeps it apart from other extras, and both writing
         * and reading must use this same constant.
         */
        private val BENEFIT_LINE_INFO_KEY = WiFiBackupSuccessActivity::class.java.name + ".benefitLineInfo"

        fun createIntent(context: Context, benefitLineInfo: BenefitLineInfo): Intent {
            val intent = Intent(context, WiFiBackupSuccessActivity::class.java)
            intent.putExtra(BENEFIT_LINE_INFO_KEY, benefitLineInfo)
            return intent
        }
    }
}
