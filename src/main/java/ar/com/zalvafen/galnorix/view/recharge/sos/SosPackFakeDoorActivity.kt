/*
 * Shows a fixed screen: formatted text from a string resource, shown in a badge layout inside the
 * base container. Tapping the badge icon behaves like Back and closes the activity.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.BadgeItemBinding
import app.res.StringResourceIds
import app.util.text.toFormattedText
import app.util.view.configureToolbar
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity

class SosPackFakeDoorActivity : WhiteBaseActivity() {

    private lateinit var binding: BadgeItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to baseBinding.container, so it shows inside
        // the base activity's frame.
        binding = BadgeItemBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
        setupView()
    }

    private fun setupView() {
        baseBinding.toolbar.configureToolbar()
        binding.txtBadgeTitle.text = getString(StringResourceIds.sosPackFakeDoorText).toFormattedText()
        // The badge icon works as the close control for this screen.
        binding.imgBadgeIcon.setOnClickListener { this@SosPackFakeDoorActivity.onBackClick(it) }

    }

    private fun onBackClick(view: View) {
        this@SosPackFakeDoorActivity.navigateBack(view)
    }

    private fun navigateBack(view: View?) {
        // Back is dispatched to any registered callbacks first. finish then closes the activity
        // even if a callback consumed the event.
        onBackPressedDispatcher.onBackPressed()
        finish()
    }


    companion object {
        fun createIntent(context: Context) = Intent(context, SosPackFakeDoorActivity::class.java)
    }


}
