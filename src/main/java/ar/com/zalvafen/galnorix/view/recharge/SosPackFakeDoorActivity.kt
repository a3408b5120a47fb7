/*
 * Shows a fixed information screen. onCreate inflates its layout into the base content frame and
 * configures the base screen, then setupView styles the toolbar, sets HTML-formatted message text
 * and wires a button that leaves the screen.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import resources.AppStrings
import formatting.fromHtml
import views.applyStyle
import databinding.SosPackFakeDoorBinding

class SosPackFakeDoorActivity : WhiteBaseActivity() {

    private lateinit var binding: SosPackFakeDoorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout straight into contentFrame.
        binding = SosPackFakeDoorBinding.inflate(layoutInflater, baseBinding.contentFrame, true)

        configureBaseScreen()
        setupView()
    }

    fun setupView() {
        baseBinding.toolbar.applyStyle()

        binding.messageText.text = getString(AppStrings.sosPackFakeDoorText).fromHtml()

        // Back handling runs first and finish() always follows, so the screen closes even if a
        // back callback consumes the press.
        binding.actionButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(
                context,
                SosPackFakeDoorActivity::class.java
            )
    }
}
