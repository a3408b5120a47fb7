/*
 * Shows the SOS onboarding step with a set title, the shared step description and a creditView
 * filled with fixed content that is not taken from the viewModel. The binding stored by
 * onCreateView is read in onViewCreated.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.com.fenroto.R
import base.BaseFragment
import databinding.OnboardingSosBinding
import java.math.BigDecimal

class OnboardingSosFragment : BaseFragment() {

    private lateinit var binding: OnboardingSosBinding

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View = OnboardingSosBinding
        .inflate(layoutInflater, container, false)
        .run {
            binding = this
            root
        }

    override fun onViewCreated(view: View) {
        val title = getString(R.string.onboarding_sos_title)
        viewModel.setTitle(title)

        binding.creditView.run {
            // The amount and the format argument are constants, so the credit text is identical on
            // every run.
            setAvailableCredit(BigDecimal.ONE, getString(R.string.available_credit,3.5f))
            setPromotions(this@OnboardingSosFragment.resources.getString(R.string.available_promotions_on_boarding_value), this@OnboardingSosFragment.resources.getString(R.string.available_promotions_on_boarding_text))
        }
        binding.valueTextView.text = viewModel.description
    }

}
