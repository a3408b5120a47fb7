/*
 * Shows the success screen that ends the prepaid census confirmation, reusing a generic success
 * layout. onCreate inflates into the base content layout and fills the texts, hiding the subtitle.
 * The view model is built lazily with analytics titled by the success string. The confirm button
 * tracks the click, clears census storage, then finishes the flow as post-success.
 */
package ar.com.zalvafen.galnorix.view.census

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity

import extensions.hide
import extensions.setOnClick

import common.ViewModelFactory

import viewmodel.CensusPrepaidConfirmSuccessViewModel

import analytics.CensusSuccessAnalytics

import databinding.ActivityMyWifiEditionSuccessBinding

class CensusPrepaidConfirmSuccessActivity : DarkBaseActivity() {

    /**
     * Lazy, so getString runs only on first use, which is in setupView after onCreate.
     */
    private val viewModel: CensusPrepaidConfirmSuccessViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                CensusPrepaidConfirmSuccessViewModel(
                    CensusSuccessAnalytics(
                        title = getString(R.string.census_confirm_success_title)
                    )
                )
            }
        ).get(CensusPrepaidConfirmSuccessViewModel::class.java)
    }
    private lateinit var binding: ActivityMyWifiEditionSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityMyWifiEditionSuccessBinding.inflate(layoutInflater, baseBinding.contentLayout, true)
        setupView()
    }

    private fun setupView() {
        binding.run {
            titleTextView.text = getString(R.string.census_confirm_success_title)
            processSuccessSubtitleTextView.hide()
            descriptionTextView.text = getString(R.string.census_confirm_prepaid_success_subtitle)
            // Clearing census storage before finishFlow means a later census entry starts without
            // the cached home service.
            confirmButton.setOnClick(
                block = {
                    viewModel.trackButtonClick(binding.confirmButton.text.toString())
                    storage().census().clear()
                    finishFlow(isPostSuccess = true)
                }
            )
        }
        // setupView runs in every onCreate, so a recreated activity tracks the screen view and
        // success again.
        viewModel.trackScreenView()
        viewModel.trackSuccess()
    }
}
