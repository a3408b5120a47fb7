/*
 * Confirms that auto-pay was cancelled, inflating its layout into the base activity's content
 * container. The system back, the toolbar arrow and the accept button all end in
 * AutoPayDetailActivity and finish this screen, tracking either a back or a confirm event first.
 * Button wiring and viewModel.load run only when the session is authenticated; in any other state
 * the view model's current state is rendered.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Intent
import android.os.Bundle
import android.view.View
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import dh.AutoPayCancelViewModel
import resources.AppStrings
import session.SessionState
import j8.CancelSuccessText
import pv.AuthenticatedState
import rb.AutoPayCancelBinding

class AutoPayCancelSuccessfulActivity : WhiteBaseActivity() {

    /**
     * Lazy, so the screen-name string is read from resources only after the activity has a
     * context.
     */
    override val viewModel by lazy { AutoPayCancelViewModel(CancelSuccessText(getString(AppStrings.auto_pay_cancel_successful_screen_name))) }
    private lateinit var binding: AutoPayCancelBinding

    override fun onBackPressed() {
        viewModel.trackBack()
        navigateToDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AutoPayCancelBinding.inflate(layoutInflater, getBackAction().contentContainer, true)
        setupContent()
        // Routes through onBackPressed so the toolbar arrow tracks and navigates exactly like the
        // system back.
        getBackAction().toolbar.setNavigationOnClickListener {
            handleNavigationClick()
        }
    }

    private fun init() {
        binding.acceptButton.setOnClickListener { view ->
            handleCancelClick(view)
        }
        viewModel.load()
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // The accept button is bound only in the authenticated branch; otherwise it has no
        // listener.
        when (currentSession.state) {
            is AuthenticatedState -> init()
            else -> renderState(viewModel.state.value)
        }
    }

    private fun handleNavigationClick() {
        onBackPressed()
    }


    private fun handleCancelClick(v: View?) {
        viewModel.trackConfirm()
        navigateToDetail()
    }

    private fun navigateToDetail() {
        val intent = Intent(this, AutoPayDetailActivity::class.java)
        startActivity(intent)
        finish()
    }

}
