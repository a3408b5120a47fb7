/*
 * Shows the message onboarding step by setting the title on the shared viewModel, the step
 * description, and a header with a plain title and an HTML-parsed subtitle. onCreateView must run
 * first, because onViewCreated reads the lateinit binding it stores.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ar.com.fenroto.R
import base.BaseFragment
import databinding.OnboardingVoiceBinding
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlTextUtils

class OnboardingVoiceFragment : BaseFragment() {

    private lateinit var binding: OnboardingVoiceBinding

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View = OnboardingVoiceBinding
            .inflate(layoutInflater, container, false)
            .run {
                binding = this
                root
            }


    override fun onViewCreated(view: View) {
        val title = getString(R.string.onboarding_message_title)
        viewModel.setTitle(title)
        binding.valueTextView.text = viewModel.description
        binding.headerLayout.titleTextView.text = getString(R.string.onboarding_title)
        // Unlike the plain header title, the subtitle resource goes through the HTML helper.
        binding.headerLayout.subtitleTextView.text = HtmlTextUtils.fromHtml(getString(R.string.onboarding_subtitle))
    }

}
