/*
 * Roaming screen that puts its own strings into the inherited footer layout, with the title parsed
 * as HTML, then logs a cancel event carrying the footer string when created.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import app.res.StringResourceIds

class PlanRoamingInactiveActivity : BasePlanRoamingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.footerText.text = getString(StringResourceIds.roamingInactiveFooterText)
        binding.subtitleText.text = getString(StringResourceIds.roamingInactiveSubtitleText)
        binding.titleText.text = HtmlUtils.fromHtml(getString(StringResourceIds.roamingInactiveTitleText))
        viewModel.trackScreenCancel(getString(StringResourceIds.roamingInactiveFooterText))
    }
}
