/*
 * Fills the consumption onboarding step from the shared viewModel, picking prepaid or postpaid
 * title, messageView description and detail text by planType. onCreateView inflates the layout and
 * stores its binding, and onViewCreated reads that lateinit binding, so it must run second.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.com.fenroto.R
import base.BaseFragment
import databinding.OnboardingConsumptionBinding
import extensions.show
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlTextUtils

class OnboardingConsumptionFragment : BaseFragment() {

    private lateinit var binding: OnboardingConsumptionBinding

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View = OnboardingConsumptionBinding
        .inflate(layoutInflater, container, false)
        .run {
            binding = this
            root
        }


    override fun onViewCreated(view: View) {
        binding.valueTextView.text = viewModel.description
        val messageVisible: String
        // Only the exact string "prepago" selects the prepaid texts; any other planType, null
        // included, goes to the postpaid branch.
        if (viewModel.planType == "prepago") {
            val title = getString(R.string.onboarding_consumption_title)
            viewModel.setTitle(title)
            messageVisible = getString(R.string.onboarding_consumption_description)
            // Prepaid detail text goes through the HTML helper, while the postpaid detail is set
            // as a plain string.
            binding.detailTextView.text = HtmlTextUtils.fromHtml(getString(R.string.onboarding_consumption_prepaid))
        } else {
            val title = getString(R.string.onboarding_consumption_postpaid_title)
            viewModel.setTitle(title)

            messageVisible = getString(R.string.onboarding_consumption_postpaid_description)

            binding.detailTextView.text = getString(R.string.onboarding_consumption_postpaid)

            // Only the postpaid branch makes the subtitle visible; the prepaid branch leaves it as
            // the layout defines it.
            binding.subtitleTextView.show()
        }
        messageView?.setDescriptionText(messageVisible)
    }

}
