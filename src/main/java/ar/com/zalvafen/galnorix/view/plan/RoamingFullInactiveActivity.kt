/*
 * Shows the full-inactive roaming variant. After the base onCreate creates binding, it fills the
 * title, the subtitle and an HTML-formatted description from string resources. It then reports the
 * title to analytics once per onCreate.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.utils.HtmlUtils

class RoamingFullInactiveActivity : RoamingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleTextView.text = getString(R.string.roaming_full_inactive_title)
        binding.subtitleTextView.text = getString(R.string.roaming_full_inactive_subtitle)
        binding.inactiveRoamingDescriptionTV.text = HtmlUtils.fromHtml(getString(R.string.roaming_full_inactive_subtitle_description))
        roamingInactiveViewModel.trackScreenCancel(getString(R.string.roaming_full_inactive_title))
    }
}
