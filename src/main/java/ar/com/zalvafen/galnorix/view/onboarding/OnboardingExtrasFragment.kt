/*
 * Shows the extras onboarding step by setting a fixed title, a plan-dependent description in
 * messageView with its cancel button hidden, and the shared step description. No binding is kept,
 * so the step label is looked up by id after inflation.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ar.com.fenroto.R
import base.BaseFragment
import databinding.OnboardingExtrasBinding
import viewmodel.OnboardingViewModel

class OnboardingExtrasFragment : BaseFragment() {

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View =
            OnboardingExtrasBinding
                    .inflate(layoutInflater, container, false)
                    .root

    override fun onViewCreated(view: View) {
        val title = getString(R.string.onboarding_buy_pass_title)
        viewModel.setTitle(title)

        val messageVisible = (if (viewModel.planType == "prepago") R.string.onboarding_buy_pack_description else R.string.onboarding_buy_pass_description).run { getString(this) }
        messageView?.setDescriptionText(messageVisible)

        messageView?.setCancelButtonVisible(false)

        // Safe call, so if the inflated layout has no stepOnboarding view, the description is just
        // not set.
        view.findViewById<TextView>(R.id.stepOnboarding)?.text = viewModel.description
    }

    /**
     * The viewModel is reset before SKIP is set on actions, so the reset has already happened when
     * the action value changes.
     */
    override fun onSkip() {
        viewModel.reset()

        viewModel.actions.value = OnboardingViewModel.Action.SKIP
    }
}
