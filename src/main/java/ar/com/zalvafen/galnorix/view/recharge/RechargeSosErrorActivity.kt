/*
 * Shows the error screen of the SOS recharge flow, filling its title, subtitle and description
 * from intent extras and falling back to string resources when the title or description extra is
 * absent. The resolved title and message are held in fields so that every analytics call reports
 * the same texts: the error event and screen view during creation, and one element event per back
 * or button click. Each click handler logs before it navigates, so the event is recorded while
 * this screen is still active.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import al.fromHtml
import recharge2.RechargeSosErrorAnalyticsViewModel
import databinding.RechargeSosErrorBinding
import viewmodel.BaseViewModelFactory

class RechargeSosErrorActivity : DarkBaseActivity() {
    companion object
    
    /**
     * Set in onCreate before any other use, so the click handlers can reach the views.
     */
    private lateinit var binding: RechargeSosErrorBinding
    /**
     * Both branches below assign this before the first tracking call; if an assignment were
     * skipped, tracking would throw on an uninitialized lateinit property.
     */
    private lateinit var screenTitle: String
    private lateinit var screenMessage: String

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(RechargeSosErrorViewModelInitializer))[RechargeSosErrorAnalyticsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RechargeSosErrorBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        window.statusBarColor = 0xFF0B1F3A.toInt()
        // The fallback runs only when the extra is null, and it sets only the tracked title, so
        // the layout keeps whatever title text it already has.
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.sos.error.title")?.run {
            screenTitle = this
            binding.rechargeErrorTitle.text = this
        } ?: run {
            screenTitle = getString(R.string.recharge_sos_error_title)
        }

        // With no subtitle extra, the layout's own subtitle text is left in place.
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.sos.error.subtitle")?.let {
            binding.rechargeErrorSubtitle.text = it.fromHtml()
        }

        intent.getStringExtra("ar.com.zalvafen.galnorix.view.sos.error.description")?.run {
            screenMessage = this
            binding.rechargeErrorDescription.text = this.fromHtml()
        } ?: run {
            screenMessage = getString(R.string.recharge_sos_error_description)
        }

        // A missing extra reads as 0, which matches neither special code, so the default image and
        // title stay.
        val errorCode = intent.getIntExtra("ar.com.zalvafen.galnorix.view.sos.error_code", 0)
        // Codes 101 and 103 show the warning icon; 103 also switches to the "not available" title
        if (errorCode == 101 || errorCode == 103) {
            binding.rechargeErrorImage.setImageResource(R.drawable.ic_warning_error)
            if (errorCode == 103) {
                binding.rechargeErrorTitle.text = getString(R.string.recharge_sos_error_title_not_available)
            }
        }
        val contentMessageCode = intent.getStringExtra("ar.com.zalvafen.galnorix.view.sos.error_message_code")

        viewModel.trackRechargeError(screenTitle, screenMessage, 0, errorCode, contentMessageCode)

        baseBinding.toolbar.setNavigationOnClickListener{ trackBackClick() }
        binding.rechargeErrorMainButton.setOnClickListener { trackHomeClick() }
        binding.rechargeErrorAlternativeButton.setOnClickListener { trackRechargeClick() }
        viewModel.trackScreenView(screenTitle)
    }

    private fun trackBackClick() {
        viewModel.trackErrorElement(screenTitle, screenMessage, "volver")
        // The event is logged before leaving, so it still carries this screen's title and message.
        onBackPressed()
    }

    private fun trackHomeClick() {
        viewModel.trackErrorElement(screenTitle, screenMessage, binding.rechargeErrorMainButton.text.toString())
        navigateToDashboard()
    }

    private fun trackRechargeClick() {
        viewModel.trackErrorElement(screenTitle, screenMessage, binding.rechargeErrorAlternativeButton.text.toString())
        // The screen is finished after the recharge activity starts, so going back from there does
        // not return to this error.
        startActivity(CardRechargeActivity.createIntent(this))
        finish()
    }

    private fun navigateToDashboard() {
        goHome()
        finish()
    }
}
