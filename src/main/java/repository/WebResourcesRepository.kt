package repository

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.HomeServiceType
import ar.com.zalvafen.galnorix.view.model.TechnicalIssue
import ar.com.zalvafen.galnorix.view.model.TextIssueContent
import com.zendalix.mobile.commons.view.model.LordeTo
import contactdata.ContactRepository
import lordeto.LordeToService

/**
 * What the technical-issues screen shows for a home service: the issues a customer can solve on
 * their own, with their steps, and the operator's contact channels from the contact service.
 */
class WebResourcesRepository(private val contacts: ContactRepository = ContactRepository(LordeToService())) {

    fun technicalIssues(serviceType: HomeServiceType): List<TechnicalIssue> = when (serviceType) {
        HomeServiceType.INTERNET -> listOf(TechnicalIssue(R.string.technical_issue_internet_title, listOf(TextIssueContent(R.string.technical_issue_internet_step))))
        HomeServiceType.TELEPHONE -> listOf(TechnicalIssue(R.string.technical_issue_telephone_title, listOf(TextIssueContent(R.string.technical_issue_telephone_step))))
        HomeServiceType.TV -> listOf(TechnicalIssue(R.string.technical_issue_tv_title, listOf(TextIssueContent(R.string.technical_issue_tv_step))))
    }

    suspend fun contactChannels(serviceType: String): ApiResponse2<LordeTo> = contacts.getLordeTo(serviceType)
}
