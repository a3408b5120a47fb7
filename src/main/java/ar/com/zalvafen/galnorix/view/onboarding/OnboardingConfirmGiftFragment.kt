/*
 * Onboarding step that shows the gift described by the view model's benefit and lets the user open
 * its terms or activate it. The base class inflates it through createContentView and fills it
 * through setupContent on every rebind.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.base.shared.databinding.FragmentOnboardingConfirmGiftBinding
import app.ui.common.getDurationLabelRes
import app.util.text.toFormattedText as toHtml
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.viewmodel.onboarding.OnboardingViewModel

class OnboardingConfirmGiftFragment : OnboardingBaseFragment() {

    private lateinit var binding: FragmentOnboardingConfirmGiftBinding

    /**
     * Built once on first read from the benefit's data amount and unit and its duration amount and
     * label. A missing benefit yields an empty string, and later rebinds reuse the first result.
     */
    private val description by lazy {
        viewModel.benefit?.run {
            getString(R.string.onboarding_get_gift_description, data.amount, data.unit, duration.amount, getString(duration.getDurationLabelRes()))
        } ?: ""
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOnboardingConfirmGiftBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun setupContent(view: View) {
        // Replaces the step-counter campaignCode the base class just set, and offerCode becomes
        // the message box title.
        viewModel.campaignCode = getString(R.string.onboarding_subtitle)
        viewModel.offerCode = getString(R.string.onboarding_get_gift_description)
        binding.apply {
            stepOnboarding.text = getString(R.string.onboarding_welcome_personal).toHtml()

            viewModel.benefit?.let { benefit ->
                descriptionConfirmGift.text = description.toHtml()
            }

            // OR keeps the existing paint flags while adding the underline.
            termsConditionsOnboarding.paintFlags = termsConditionsOnboarding.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            termsConditionsOnboarding.setOnClickListener {
                viewModel.trackConfirm()
                viewModel.actions.setValue(OnboardingViewModel.Action.SHOW_TERMS)
            }

            continueButton.setOnClickListener {
                viewModel.trackTermsView()
                viewModel.activateBenefit()
            }
        }
    }
}
