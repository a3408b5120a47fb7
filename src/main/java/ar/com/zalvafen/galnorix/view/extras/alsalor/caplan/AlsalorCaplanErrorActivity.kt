/*
 * Shows the result screen for a failed plan change request: the launcher packs an integer error
 * code and an optional message into the Intent, and the activity reads them back to pick the
 * title, description, button label and button target. onCreate inflates the content into the base
 * layout's container before init wires the toolbar, configures the views and sends tracking
 * events. Every tracking call goes through a view model whose tracker is built from the error
 * title string resource.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.caplan

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.billing.BillingActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity

import databinding.UpsellingCaplanErrorBinding
import extensions.gone
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import tracking.ErrorScreenTracker
import viewmodel.UpsellingCaplanErrorViewModel

class AlsalorCaplanErrorActivity : DarkBaseActivity() {

    private lateinit var binding: UpsellingCaplanErrorBinding
    /**
     * Created on first use. The factory lambda only runs when the provider has no stored instance
     * for this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            UpsellingCaplanErrorViewModel(
                ErrorScreenTracker(
                    getString(R.string.alsalor_request_change_result_error_title)
                )
            )
        }).get(UpsellingCaplanErrorViewModel::class.java)
    }
    /**
     * A missing extra yields 0, which matches neither special code, so the default texts and the
     * main screen target apply.
     */
    private val errorCode by lazy {
        intent.getIntExtra(
            ErrorCode,
            0
        )
    }

    companion object Launcher {
        private const val ErrorCode =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorCode"
        private const val ErrorMessage =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeErrorResponseActivity.errorMessage"

        /**
         * The message is stored even when null. Init only passes it to tracking and never shows it
         * on screen.
         */
        fun createIntent(context: Context, errorCode: Int, errorMessage: String?) =
            Intent(context, AlsalorCaplanErrorActivity::class.java).apply {
                putExtra(ErrorCode, errorCode)
                putExtra(ErrorMessage, errorMessage)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpsellingCaplanErrorBinding.inflate(layoutInflater, this.baseBinding.contentContainer, true)
        setupToolbar()
        init()
    }

    private fun init() {
        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackBackClick()
            onBackPressed()
        }
        configureViews()
        viewModel.trackScreenView()
        // Must run after configureViews, because it reports the description text currently on
        // screen. For code 156 that is the line description, not whatever the layout started with.
        viewModel.trackError(
            errorCode.toString(),
            binding.descriptionTextView.text.toString(),
            intent.getStringExtra(ErrorMessage)
        )
    }

    private fun configureViews() {
        // Codes 156 and 157 show an alternate title and their own description
        if (errorCode == 156 || errorCode == 157) {
            binding.titleTextView.text = getString(R.string.alsalor_request_change_result_error_alt_title)
            binding.subtitleErrorTextView.gone()
            when (errorCode) {
                156 -> {
                    binding.descriptionTextView.text =
                        getString(R.string.alsalor_request_change_result_error_description_line)
                }
                157 -> {
                    binding.descriptionTextView.text =
                        getString(R.string.alsalor_request_change_result_error_description_bill)
                    binding.actionButton.text =
                        getString(R.string.alsalor_request_change_result_error_button_bill)
                }

            }
        }

        // The target depends only on the code: 157 opens billing, and every other code, including
        // 156 and 0, opens the main screen.
        if (errorCode == 157) {
            binding.actionButton.setOnClickListener {
                navigateTo(BillingActivity.createIntent(this))
            }
        } else {
            binding.actionButton.setOnClickListener {
                navigateTo(MainActivity.buildIntent(this))
            }
        }
    }

    /**
     * Tracks the button's current label, so for 157 the bill-specific text is reported. This
     * activity is not finished and stays on the back stack.
     */
    private fun navigateTo(intent: Intent) {
        viewModel.trackButtonClick(binding.actionButton.text.toString())
        startActivity(intent)
    }
}
