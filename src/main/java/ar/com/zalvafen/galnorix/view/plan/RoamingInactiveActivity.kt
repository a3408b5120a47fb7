/*
 * Shows the standard inactive roaming variant. After the base onCreate creates binding, it sets
 * the title, the subtitle and an HTML-rendered description from resources. It then reports the
 * title to analytics on each onCreate.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.utils.HtmlUtils

class RoamingInactiveActivity : RoamingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleTextView.text = getString(R.string.roaming_title)
        binding.subtitleTextView.text = getString(R.string.roaming_subtitle)
        binding.inactiveRoamingDescriptionTV.text = HtmlUtils.fromHtml(getString(R.string.roaming_subtitle_description))
        roamingInactiveViewModel.trackScreenCancel(getString(R.string.roaming_title))
    }
}
