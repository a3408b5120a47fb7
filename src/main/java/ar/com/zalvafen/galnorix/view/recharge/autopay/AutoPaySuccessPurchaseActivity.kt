/*
 * Shows a confirmation message for a day passed in the launching intent. createIntent stores the
 * day under EXTRA_DAY, and onSessionSuccess reads it back, showing the message for a positive day
 * or a generic error otherwise. showSuccess wires the done button and calls loadDestroy on the
 * lazily built viewModel. The done click tracks the event, reports leaving, opens the detail
 * activity and closes this one.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.recharge5.AutoPayService as AutoPayApi
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import databinding.LayoutAutopaySuccessPurchaseBinding
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import resources.R
import session.SessionState
import net.Initializer as TraceSection
import util.EventTracker
import util.TrackingEvent
import viewmodel.AutoPaySuccessViewModel

class AutoPaySuccessPurchaseActivity : WhiteBaseActivity() {

    companion object {
        /**
         * The key is prefixed with the class's simple name, so it becomes
         * AutoPaySuccessPurchaseActivity.day.
         */
        private val EXTRA_DAY = AutoPaySuccessPurchaseActivity::class.simpleName + ".day"

        fun createIntent(context: Context, day: Int) = Intent(context, AutoPaySuccessPurchaseActivity::class.java).apply {
            this.putExtra(EXTRA_DAY, day)
        }
    }

    lateinit var binding: LayoutAutopaySuccessPurchaseBinding
    /**
     * Built on first access through a factory that supplies an AutoPayApi; ViewModelProvider keeps
     * the instance for this activity across configuration changes.
     */
    val viewModel: AutoPaySuccessViewModel by lazy {
        val creator: (() -> AutoPaySuccessViewModel)? = { AutoPaySuccessViewModel(AutoPayApi()) }
        creator?.run {
            ViewModelProvider(this@AutoPaySuccessPurchaseActivity, ErrorViewModelFactory(this))
                    .get(AutoPaySuccessViewModel::class.java)
        } ?: ViewModelProvider(this).get(AutoPaySuccessViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutAutopaySuccessPurchaseBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // A missing extra yields 0, which fails the positive check: day 15 shows the message,
        // while no day shows the generic error.
        intent.getIntExtra(EXTRA_DAY, 0).takeIf { it > 0 }?.let {
            showSuccess(it)
        } ?: showGenericError()
    }

    fun showSuccess(day: Int) {
        binding.run {
            confirm.setOnClickListener(::handleDoneClick)
            description.text = getString(R.string.autopay_confirm_description, day)
        }
        viewModel.loadDestroy()
    }

    private fun handleDoneClick(view: View) {
        TraceSection.onClickEnter(view)
        try {
            onDoneClicked(view)
        } finally {
            TraceSection.onClickExit()
        }
    }

    private fun onDoneClicked(view: View) {
        EventTracker.track(this@AutoPaySuccessPurchaseActivity, TrackingEvent(textosAdicionales = viewModel.getProducts(),
                                                                              servicio = "generic_transactional")) { surveyId: String, flow: String ->
            viewModel.openSurvey(surveyId, flow)
        }
        viewModel.leaveNavigation(binding.confirm.text.toString())
        startActivity(Intent(this@AutoPaySuccessPurchaseActivity, AutoPayDetailActivity::class.java))
        // finish removes this screen from the back stack, so going back from the detail activity
        // does not return here.
        finish()
    }
}
