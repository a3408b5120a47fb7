package viewmodels

import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.account.AccountContract
import ar.com.zalvafen.galnorix.api.service.account.AccountService
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import com.zendalix.mobile.commons.api.model.Customer
import texts.SuccessTexts
import tracking.ScreenTracker

/** The WiFi backup success screen: confirms the line that got the benefit, and its analytics. */
class WiFiBackupSuccessViewModel(
    val successTexts: SuccessTexts,
    private val accountService: AccountContract = AccountService()
) : AnalyticsTracker(ScreenTracker("exito internet de respaldo")) {

    /** The benefit is confirmed when its line is named and the customer's line status answers for it. */
    suspend fun confirmBenefitLine(account: Customer, benefitLineInfo: BenefitLineInfo): Boolean {
        val lineNumber = benefitLineInfo.lineNumber ?: return false
        val result = accountService.getLineStatus(lineNumber)
        return result is ServiceSuccess && result.data.any { it.lineNumber == lineNumber }
    }
}
