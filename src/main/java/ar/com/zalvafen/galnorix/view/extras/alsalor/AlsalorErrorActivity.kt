/*
 * Shows a plan-change error screen whose title, body, button and toolbar navigation depend on the
 * errorCode extra, and sends analytics about it. createIntent stores the code and message.
 * onCreate inflates the layout, and after the session loads, onSessionSuccess passes the line to
 * ErrorViewModel and init fills the views before tracking the error. Click handlers in the
 * companion forward to private extension functions that either track the click and start another
 * screen, or call launchApplication.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.billing.BillingMyBillsActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import databinding.ErrorBinding
import extensions.hide
import extensions.show
import providers.ErrorStringProvider
import resources.R
import services.MobileService
import session.CurrentSession
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import viewmodels.ErrorViewModel

class AlsalorErrorActivity : WhiteBaseActivity() {

    private lateinit var binding: ErrorBinding

    companion object {

        private fun onBackAction(activity: AlsalorErrorActivity) {
            with(activity) {
                viewModel.onBack()
            }
        }

        /**
         * A missing errorCode extra reads as 0. That value matches no branch in setViews, so the
         * layout's default title stays and the button leads home.
         */
        private fun readErrorCode(activity: AlsalorErrorActivity): Int =
            with(activity) { intent.getIntExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorCode", 0) }

        private fun onHomeClick(activity: AlsalorErrorActivity, view: View) {
            with(activity) {
                openMainScreen(view)
            }
        }

        private fun onBillsClick(activity: AlsalorErrorActivity, view: View) {
            with(activity) {
                openBillingScreen(view)
            }
        }

        private fun onAppClick(activity: AlsalorErrorActivity, view: View) {
            with(activity) {
                openApplication(view)
            }
        }

        private fun onCloseClick(activity: AlsalorErrorActivity, view: View) {
            with(activity) {
                openApplicationFromToolbar(view)
            }
        }

        /**
         * Both navigation helpers go through startNextScreen, which tracks the click before
         * starting the target, and neither of them finishes this screen.
         */
        private fun AlsalorErrorActivity.openMainScreen(view: View) {
            startNextScreen(MainActivity.createIntent(context = this))
        }

        private fun AlsalorErrorActivity.openBillingScreen(view: View) {
            startNextScreen(BillingMyBillsActivity.createIntent(context = this))
        }

        private fun AlsalorErrorActivity.openApplication(view: View) {
            launchApplication()
        }
        private fun AlsalorErrorActivity.openApplicationFromToolbar(view: View) {
            launchApplication()
        }

        /**
         * The view model is built only when ViewModelProvider holds no ErrorViewModel for this
         * activity; otherwise the retained one is returned.
         */
        private fun createViewModel(activity: AlsalorErrorActivity): ErrorViewModel {
            val viewModelFactory = ViewModelFactory {
                buildViewModel()
            }
            return ViewModelProvider(activity, viewModelFactory).get(ErrorViewModel::class.java)
        }

        private fun buildViewModel(): ErrorViewModel {
            val stringProvider = ErrorStringProvider()
            return ErrorViewModel(stringProvider)
        }

        /**
         * The extra keys use the PlanChangeErrorResponseActivity prefix. They must match
         * readErrorCode, init and the 604 branch of setViews.
         */
        fun createIntent(context: Context, errorCode: Int, errorMessages: String?): Intent {
            val intent = Intent(context, AlsalorErrorActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorCode", errorCode)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorMessage", errorMessages)
            return intent
        }
    }

    /**
     * Any service other than MobileService goes to handleInvalidSession, and the views are never
     * filled in.
     */
    override fun onSessionSuccess(currentSession: CurrentSession) {
        if (currentSession.service is MobileService) {
            viewModel.setLine((currentSession.service as MobileService).line)
            init()
        } else {
            handleInvalidSession()
        }
    }

    private fun startNextScreen(targetIntent: Intent) {
        // The click is logged with the button text and the subtitle text, and the subtitle is read
        // even when setViews has hidden it.
        viewModel.trackClick(binding.actionButton.text.toString(),binding.subtitleErrorTextView.text.toString())
        startActivity(targetIntent)
    }

    private fun init(){
        // setViews must run before trackError, because the title text that trackError logs is set
        // there. For code 604, setViews sends a second trackScreen event.
        viewModel.trackScreen(getString(R.string.analytics_screen_alsalor_other_errors))
        setViews()
        viewModel.trackErrorShown()
        viewModel.trackError(errorCode.toString(),binding.titleErrorTextView.text.toString(),intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorMessage"))
    }
    /**
     * The code is read from the intent once, on first use, and cached for the activity's lifetime.
     */
    val errorCode: Int by lazy { readErrorCode(this) }

    val viewModel: ErrorViewModel by lazy { createViewModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into baseBinding.container before loadSession, because onSessionSuccess uses
        // binding through setViews.
        binding = ErrorBinding.inflate(layoutInflater, baseBinding.container, true)
        loadSession()
    }

    override val backAction: () -> Unit = {
        onBackAction(this)
    }

    private fun setViews() {
        with(binding) {
            // Defaults are applied first: the generic message, a hidden subtitle and a home
            // button. The code branches below override only what differs; for example, 157
            // replaces the button text and listener so the button opens the bills screen.
            messageErrorTextView.text = getString(R.string.alsalor_error_message)
            subtitleErrorTextView.hide()
            actionButton.setOnClickListener { view ->
                onHomeClick(this@AlsalorErrorActivity, view)
            }
            when (errorCode) {
                156 -> {
                    titleErrorTextView.text = getString(R.string.plan_change_tech_error_title)
                }

                157 -> {
                    titleErrorTextView.text = getString(R.string.plan_change_plan_changed_title)
                    actionButton.text = getString(R.string.plan_change_error_another_process_button_text)
                    actionButton.setOnClickListener { view ->
                        onBillsClick(this@AlsalorErrorActivity, view)
                    }
                }

                604 -> {
                    // For 604 the title is the caller's error message itself, and the toolbar
                    // navigation is rerouted so it calls launchApplication.
                    titleErrorTextView.text = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorMessage")
                    messageErrorTextView.text = getString(R.string.other_error_body)
                    subtitleErrorTextView.show()
                    baseBinding.toolbar.setNavigationOnClickListener { view ->
                        onAppClick(this@AlsalorErrorActivity, view)
                    }
                    viewModel.trackScreen(getString(R.string.other_error_body))
                }

                605 -> {
                    // For 605 the title and body come from resources, and the toolbar navigation
                    // also ends in launchApplication, through the toolbar-specific helper.
                    titleErrorTextView.text = getString(R.string.other_error_title)
                    messageErrorTextView.text = getString(R.string.other_error_body_p1)
                    subtitleErrorTextView.show()
                    baseBinding.toolbar.setNavigationOnClickListener { view ->
                        onCloseClick(this@AlsalorErrorActivity, view)
                    }
                    viewModel.trackScreen(getString(R.string.other_error_body_p1))
                }
            }
        }
    }
}
