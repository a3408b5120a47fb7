/*
 * Asks the user to confirm cancelling auto pay for the current mobile service. With a
 * MobileService session, the service id is passed to the view model's load, and the toolbar,
 * confirm and close buttons are wired; toolbar and close behave like back. The first confirm also
 * starts observing cancelResult. Loading shows the progress bar, success opens
 * AutoPayCancelSuccessfulActivity, and a dialog error shows an error dialog whose callback opens
 * the detail screen. Each navigation away finishes this activity.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayDetailActivity
import session.SessionInfo
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.model.MobileService
import j3.ConfirmTitle
import k4.AutoPayApi
import m5.AutoPayRepository
import p4.ActivityAutoPayConfirmCancelRechargeBinding
import net.Initializer as TraceUtils
import b9.AutoPayConfirmCancelViewModel

class AutoPayConfirmCancelRechargeActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityAutoPayConfirmCancelRechargeBinding
    private val viewModel: AutoPayConfirmCancelViewModel by lazy {
        AutoPayConfirmCancelViewModel(
            AutoPayRepository(AutoPayApi()),
            ConfirmTitle(getString(R.string.auto_pay_confirm_cancel_recharge_title))
        )
    }

    /**
     * Keeps a second confirm tap from adding another observer on cancelResult. It is never reset,
     * so later taps only call onConfirm.
     */
    private var isObservingCancel = false

    private fun handleBackClick(view: View) = onBackPressed()

    // Wraps the click handler with the click tracing callbacks.
    private fun onBackClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleBackClick(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun handleConfirmCancel(view: View) {
        viewModel.onConfirm()
        if (!isObservingCancel) {
            isObservingCancel = true
            observeCancelResult()
        }
    }

    private fun onConfirmClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleConfirmCancel(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun handleCloseClick(view: View) = onBackPressed()

    private fun onCloseClick(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            handleCloseClick(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        when (currentSession.service) {
            is MobileService -> {
                // load runs before setupView, so the view model has the service id before
                // onViewReady is called.
                viewModel.load(currentSession.service.id)
                setupView()
            }
            else -> onContentLoaded()
        }
    }

    fun setupView() {
        baseBinding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        viewModel.onViewReady()
    }

    /**
     * The observer is attached only after onConfirm has been called. NoConnectionState and
     * ErrorState only hide the progress bar and call onContentLoaded, so the user stays here and
     * can confirm again.
     */
    private fun observeCancelResult() {
        viewModel.cancelResult().observe(this) { result ->
            when (result) {
                is LoadingState -> {
                    showProgressBar()
                }
                is SuccessState -> {
                    hideProgressBar()
                    val intent = Intent(this, AutoPayCancelSuccessfulActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                is NoConnectionState -> {
                    hideProgressBar()
                    onContentLoaded()
                }
                is ErrorState -> {
                    hideProgressBar()
                    onContentLoaded()
                }
                is DialogErrorState -> {
                    hideProgressBar()
                    handleDialogError(result) {
                        // The message is read from currentCancelState when the dialog is built.
                        // The dialog's callback sends the user to the detail screen, which
                        // finishes this one.
                        val errorMessage = viewModel.currentCancelState().errorMessage
                        showErrorDialog(
                            result,
                            errorMessage,
                            title = null,
                            messageRes = R.string.auto_pay_fail_cancel
                        ) {
                            navigateToDetail()
                        }
                    }
                }
            }
        }
    }

    private fun navigateToDetail() {
        val intent = Intent(this, AutoPayDetailActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Toolbar navigation, the close button and system back all come here: onBack on the view model
     * first, then the detail screen.
     */
    override fun onBackPressed() {
        viewModel.onBack()
        navigateToDetail()
    }

    /**
     * No click listeners are set here. They wait for a MobileService session in onSessionChanged,
     * so with other services the buttons stay inert.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoPayConfirmCancelRechargeBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }
}
