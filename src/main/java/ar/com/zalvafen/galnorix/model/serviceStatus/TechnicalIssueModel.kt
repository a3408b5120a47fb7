/*
 * Maps an issue-category name to that category's fixed issue list through the nested enum.
 */
package ar.com.zalvafen.galnorix.model.serviceStatus

import app.shared.base.core.domain.issues.InternetIssues
import app.shared.base.core.domain.issues.PhoneIssues
import app.shared.base.core.domain.issues.TvIssues
import app.shared.base.core.ui.status.TechnicalIssueItem

class TechnicalIssueModel {
    fun getIssuesByType(type: String): List<TechnicalIssueItem> {
        // valueOf needs an exact, case-sensitive constant name such as "TV"; "tv" or an unknown
        // name throws IllegalArgumentException. The when covers all three constants, so it needs
        // no else.
        return when(TechnicalIssueType.valueOf(type)) {
            TechnicalIssueType.TV -> TvIssues.getIssues()
            TechnicalIssueType.PHONE -> PhoneIssues.getIssues()
            TechnicalIssueType.INTERNET -> InternetIssues.getIssues()
        }
    }

    enum class TechnicalIssueType {
        PHONE, INTERNET, TV
    }
}
