/*
 * Shows the result screen for a successful plan change: the launcher stores the chosen plan detail
 * and the response code in the Intent, and init reads them to choose which description to show and
 * whether the subtitle appears. The description is built by inserting the plan's title into a
 * string resource and rendering the result as HTML, and that same step reports the plan change to
 * tracking. The action button leads to the main screen and closes this one, while the toolbar back
 * arrow tracks the click and goes back.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.caplan

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity

import databinding.UpsellingCaplanSuccessBinding
import extensions.visible
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlTextUtils
import tracking.SuccessScreenTracker
import viewmodel.UpsellingCaplanSuccessViewModel

class AlsalorCaplanSuccessActivity : DarkBaseActivity() {

    private lateinit var binding: UpsellingCaplanSuccessBinding
    /**
     * The tracker receives the success title string. The factory only runs when no view model is
     * already stored for this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            UpsellingCaplanSuccessViewModel(
                SuccessScreenTracker(
                    getString(R.string.alsalor_request_change_result_ok_title)
                )
            )
        }).get(UpsellingCaplanSuccessViewModel::class.java)
    }

    companion object Launcher {
        /**
         * The plan detail is read back as a Parcelable in showDescription, and the code is read
         * back as an Int in init.
         */
        fun createIntent(
            context: Context,
            planDescription: PlanCaplanAvailableDetail,
            responseCode: Int
        ) =
            Intent(
                context,
                AlsalorCaplanSuccessActivity::class.java
            ).apply {
                putExtra(ChangedPlanDescription, planDescription)
                putExtra(ChangedPlanResponseCode, responseCode)
            }


        private const val ChangedPlanDescription =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeSuccessResponseActivity.changedPlanDescription"

        private const val ChangedPlanResponseCode =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeSuccessResponseActivity.changedPlanResponseCode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpsellingCaplanSuccessBinding.inflate(layoutInflater, this.baseBinding.contentContainer, true)
        setupToolbar()
        init()
    }

    private fun init() {
        when {
            // Only a present code of 201 shows the subtitle and second description; any other code,
            // or a missing code, uses the first.
            intent.hasExtra(ChangedPlanResponseCode) -> {
                // Example: 201 makes the subtitle visible and uses the second description. 200 or
                // any other value leaves the subtitle as laid out and uses the first.
                if (intent.getIntExtra(
                        ChangedPlanResponseCode,
                        0
                    ) == 201
                ) {
                    binding.subtitleTextView.visible()
                    showDescription(R.string.alsalor_request_change_result_ok_description_two)
                } else {
                    showDescription(R.string.alsalor_request_change_result_ok_description_one)
                }
            }
            else -> {
                showDescription(R.string.alsalor_request_change_result_ok_description_one)
            }
        }

        // Sent after the description step, so when a plan detail is present its plan change event
        // comes before the screen view event.
        viewModel.trackScreenView()

        binding.actionButton.setOnClickListener {
            continueToDashboard()
        }

        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackBackClick()
            onBackPressed()
        }
    }

    /**
     * Unlike the back arrow, this path finishes the activity, so it leaves the back stack once the
     * main screen starts.
     */
    private fun continueToDashboard() {
        viewModel.trackButtonClick(binding.actionButton.text.toString())
        startActivity(MainActivity.buildIntent(this))
        finish()
    }

    /**
     * The resource must take the plan title as its format argument. The formatted text is parsed
     * as HTML, so any markup in the title is rendered too. Init calls this exactly once.
     */
    private fun showDescription(@StringRes descriptionText: Int) {
        intent.getParcelableExtra<PlanCaplanAvailableDetail>(ChangedPlanDescription)
            ?.let { data ->
                binding.descriptionTextView.text =
                    HtmlTextUtils.fromHtml(
                        String.format(
                            getString(descriptionText),
                            data.title
                        )
                    )
                // Only reached when the plan detail extra is present. A missing detail leaves the
                // description unset and skips this event.
                viewModel.trackPlanChange(data)
            }

    }

}
