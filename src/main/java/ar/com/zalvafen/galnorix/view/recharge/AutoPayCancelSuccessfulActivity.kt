/*
 * Shows the screen confirming that an auto pay recharge was cancelled. The done button and the
 * back action both report to the view model and then open DetailAutoPayActivity. This activity
 * then finishes. The done button is wired only when the session's service is a MobileService.
 * Toolbar navigation is routed through onBackPressed, so it follows the same path as system back.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity
import b9.AutoPayCancelSuccessfulViewModel
import session.SessionInfo
import app.model.MobileService
import j3.SuccessTitle
import p4.ActivityAutoPayCancelSuccessfulBinding
import net.Initializer as TraceUtils

class AutoPayCancelSuccessfulActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityAutoPayCancelSuccessfulBinding
    /**
     * Lazy creation delays the getString call until first use, after the activity is attached to
     * its context; a plain property initializer would call it too early.
     */
    private val viewModel: AutoPayCancelSuccessfulViewModel by lazy {
        AutoPayCancelSuccessfulViewModel(
            SuccessTitle(getString(R.string.auto_pay_cancel_recharge_successful_title))
        )
    }

    private fun handleDoneClick(view: View) {
        viewModel.onDone()
        navigateToDetail()
    }

    // Wraps the click handler with the click tracing callbacks.
    private fun onDoneClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleDoneClick(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }


    private fun handleNavigateUp(view: View) = onBackPressed()

    private fun onNavigateUpClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleNavigateUp(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    /**
     * Only a MobileService session wires the done button and calls onViewReady. Any other service
     * just hides the progress bar and leaves the done button without a listener.
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        when (currentSession.service) {
            is MobileService -> init()
            else -> hideProgressBar()
        }
    }

    fun init() {
        binding.doneButton.setOnClickListener { onDoneClick(it)}
        viewModel.onViewReady()
    }

    /**
     * Finishing after the start removes this screen, so leaving the detail screen does not come
     * back here.
     */
    private fun navigateToDetail() {
        val intent = Intent(this, DetailAutoPayActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Toolbar navigation also ends here, so every way out calls onBack and then goes to the detail
     * screen instead of simply popping this activity.
     */
    override fun onBackPressed() {
        viewModel.onBack()
        navigateToDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoPayCancelSuccessfulBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
        baseBinding.toolbar.setNavigationOnClickListener { onNavigateUpClick(it) }
    }
}
