/*
 * Shows an error screen for alsalor operations, with its texts chosen by the error code and
 * message passed through createIntent. After the session callback confirms a mobile service, the
 * market is stored in MarketViewModel and init binds the views and records screen, dismiss and
 * failure events. The submit button records an error event, then opens either the main screen or
 * the bills screen, depending on the code.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.billing.BillingMyBillsActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.binding.ScrollLayoutBinding
import model.MobileService
import zalvalor.MarketViewModel
import res.R
import session.UserSession
import app.alsalor.AlsalorOverlayTracker
import viewmodel.BaseViewModelFactory
import views.hide
import views.show

/**
 * Generic error screen for alsalor operations.
 */
class AlsalorErrorActivity : WhiteBaseActivity() {

    // Created on first use through a factory that builds the overlay tracker.
    val marketViewModel: MarketViewModel by lazy {
        val factory = BaseViewModelFactory {
            // BUILD OVERLAY TRACKER.
            val overlayTracker = AlsalorOverlayTracker()

            // BUILD VM.
            MarketViewModel(interactor = overlayTracker)
        }
        ViewModelProvider(this, factory)[MarketViewModel::class.java]
    }
    /**
     * When the extra is missing this is 0, which falls into the else branch and keeps the default
     * texts.
     */
    val errorCode by lazy {
        intent.getIntExtra(EXTRA_ERROR_CODE, 0)
    }
    /**
     * The base activity gets this through getRetryAction, and it only resets the market view
     * model.
     */
    private val retryAction = {
        marketViewModel.reset()
    }
    /**
     * Assigned in onCreate, so bindViews and launchScreen must not run before onCreate.
     */
    private lateinit var binding: ScrollLayoutBinding

    override fun getRetryAction(): (() -> Unit) {
        return retryAction
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Only allow mobile service users into this flow.
        if (currentSession.service is MobileService) {
            // The explicit cast relies on the is check on the line above.
            val service = currentSession.service as MobileService
            marketViewModel.updateMarket(service.market)
            init()
        } else {
            backOrGoToDashboard()
        }
    }

    /**
     * Inflates the content into the base layout and sets up the toolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated straight into the base layout's content container because
        // attachToParent is true.
        binding = ScrollLayoutBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
    }

    fun init() {
        marketViewModel.trackScreen(getString(R.string.alsalor_error_screen))
        bindViews()
        marketViewModel.trackDismiss()
        // This runs after bindViews so the heading text sent here is the one chosen for the code;
        // for 604 that is the message from the intent.
        marketViewModel.trackFailure(
            errorCode.toString(),
            binding.heading.text.toString(),
            intent.getStringExtra(EXTRA_ERROR_MESSAGE),
        )
    }

    fun bindViews() {
        // These defaults apply to every code, and the cases below override some of them.
        binding.note.text = getString(R.string.alsalor_error_title)
        binding.footer.hide()
        binding.submit.setOnClickListener { launchScreen(MainActivity.buildIntent(this)) }

        // Only 156, 157, 604 and 605 change the texts; any other code keeps the defaults above.
        when (errorCode) {
            156 -> {
                binding.heading.text = getString(R.string.alsalor_error_156_message)
            }

            157 -> {
                binding.heading.text = getString(R.string.alsalor_error_157_message)
                binding.submit.text = getString(R.string.alsalor_error_157_button)
                binding.submit.setOnClickListener { launchScreen(BillingMyBillsActivity.createIntent(this)) }
            }

            604 -> {
                val errorResponseMessage = intent.getStringExtra(
                    EXTRA_ERROR_MESSAGE
                )
                binding.heading.text = errorResponseMessage
                binding.note.text = getString(R.string.alsalor_error_604_title)
                binding.footer.show()
                // For 604 and 605, the toolbar's navigation button goes home instead of using the
                // base activity's behavior.
                this.baseBinding.toolbar.setNavigationOnClickListener {
                    goHome()
                }
                // This is a second screen event, sent on top of the one recorded at the start of
                // init.
                marketViewModel.trackScreen(getString(R.string.alsalor_error_604_title))
            }

            605 -> {
                binding.heading.text = getString(R.string.alsalor_error_605_message)
                binding.note.text = getString(R.string.alsalor_error_605_title)
                binding.footer.show()
                this.baseBinding.toolbar.setNavigationOnClickListener {
                    goHome()
                }
                marketViewModel.trackScreen(getString(R.string.alsalor_error_605_title))
            }

            else -> {}
        }
    }

    fun launchScreen(intent: Intent) {
        // Both texts are read when the button is clicked, including the footer text even while the
        // footer is hidden.
        marketViewModel.trackError(binding.submit.text.toString(), binding.footer.text.toString())
        // Launch intent
        startActivity(intent)
    }

    companion object {
        private const val EXTRA_ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.PlanChangeErrorResponseActivity.errorCode"
        private const val EXTRA_ERROR_MESSAGE =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.PlanChangeErrorResponseActivity.errorMessage"

        /**
         * Creates a configured intent with the error data.
         *
         * @param context Calling context.
         * @param errorCode Error code to display.
         * @param errorMessage Message received with the error.
         * @return Configured `Intent`.
         */
        fun createIntent(context: Context, errorCode: Int, errorMessage: String?): Intent {
            return Intent(context, AlsalorErrorActivity::class.java).apply {
                putExtra(EXTRA_ERROR_CODE, errorCode)
                putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
            }
        }
    }
}
