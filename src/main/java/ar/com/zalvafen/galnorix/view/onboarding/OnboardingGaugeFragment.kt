/*
 * Shows an onboarding step with the onboarding_available_title title, the shared step description
 * and a progress gauge. The binding is stored in onCreateView and read in onViewCreated, so that
 * call order is required.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.com.fenroto.R
import base.BaseFragment
import databinding.OnboardingGaugeBinding
import java.math.BigDecimal
import utils.calculatePercentage

class OnboardingGaugeFragment : BaseFragment() {

    private lateinit var binding: OnboardingGaugeBinding

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View = OnboardingGaugeBinding
        .inflate(layoutInflater, container, false)
        .run {
            binding = this
            root
        }


    override fun onViewCreated(view: View) {
        val title = getString(R.string.onboarding_available_title)
        viewModel.setTitle(title)
        binding.valueTextView.text = viewModel.description

        with(binding.gauge) {
            // Both inputs are constants, so the gauge shows the same progress every time and does
            // not depend on any viewModel data.
            progress = calculatePercentage(BigDecimal(50), BigDecimal(30))
        }
    }
}
