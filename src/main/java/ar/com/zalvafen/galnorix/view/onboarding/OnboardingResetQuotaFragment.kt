/*
 * Shows the reset-quota onboarding step. onCreateView inflates the layout and stores the binding,
 * and onViewCreated then sets the step title on the shared viewModel and shows its description.
 * The binding is lateinit, so reading it before onCreateView would throw.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.com.fenroto.R
import base.BaseFragment
import databinding.OnboardingResetQuotaBinding

class OnboardingResetQuotaFragment : BaseFragment() {

    private lateinit var binding: OnboardingResetQuotaBinding

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View = OnboardingResetQuotaBinding
        .inflate(layoutInflater, container, false)
        .run {
            binding = this
            root
        }

    override fun onViewCreated(view: View) {
        val title = getString(R.string.onboarding_reset_quota_title)
        viewModel.setTitle(title)
        binding.valueTextView.text = viewModel.description
    }

}
