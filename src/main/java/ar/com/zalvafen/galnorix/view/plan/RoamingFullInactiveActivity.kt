package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import ar.com.fenroto.R
import app.client.mobile.core.extensions.toHtml

class RoamingFullInactiveActivity : RoamingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding exists only after super.onCreate, so the texts must be set after this call.
        super.onCreate(savedInstanceState)
        binding.titleTextView.text = getString(R.string.roaming_full_inactive_title)
        binding.subtitleTextView.text = getString(R.string.roaming_full_inactive_subtitle)
        binding.inactiveRoamingDescriptionTV.text = getString(R.string.roaming_full_inactive_subtitle_description).toHtml()
        // Gives the view model the same title string that is shown on screen.
        roamingInactiveViewModel.setTitle(getString(R.string.roaming_full_inactive_title))
    }
}
