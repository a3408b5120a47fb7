/*
 * Base for onboarding steps, where a subclass supplies the layout and its content and this class
 * wires the shared message box. onCreateView delegates to createContentView. onViewCreated then
 * gets the activity-scoped OnboardingViewModel, binds the step and rebinds it whenever
 * termsAccepted emits. Each bind sets campaignCode, runs setupContent and then fills the message
 * box.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import session.SessionModule
import ar.com.fenroto.R
import com.zendalix.mobile.commons.CommonsApplication
import ar.com.zalvafen.galnorix.view.customViews.OnboardingMessageView
import ar.com.zalvafen.galnorix.viewmodel.onboarding.OnboardingViewModel

abstract class OnboardingBaseFragment : Fragment() {

    /**
     * Scoped to the activity, so all onboarding fragments share it; it is assigned in
     * onViewCreated, so it cannot be used inside createContentView.
     */
    lateinit var viewModel: OnboardingViewModel
    var messageView: OnboardingMessageView? = null
    private val sessionModule: SessionModule by lazy { CommonsApplication.sessionModule }

    /**
     * setupContent runs after campaignCode is set and before the message box reads offerCode, so a
     * subclass can replace both.
     */
    private fun bindStep(rootView: View) {
        viewModel.campaignCode = getString(R.string.onboarding_step, viewModel.nextStepNumber(), viewModel.getTotalSteps())
        setupContent(rootView)
        bindMessageView()
    }

    private fun bindMessageView() {
        messageView?.apply {
            setTitleText(viewModel.offerCode)
            setOnDoneButtonClicked { onDoneClicked() }
            // The cancel label changes only once terms are accepted; otherwise the layout's text
            // stays.
            if (viewModel.termsAccepted.value == true)
                setCancelButtonText(getString(R.string.onboarding_message_go_to_end))
            setOnCancelButtonClicked {
                viewModel.trackOnboardingStart()
                viewModel.actions.setValue(OnboardingViewModel.Action.GO_TO_END)
            }
        }
    }

    abstract fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View
    abstract fun setupContent(view: View)

    open fun onDoneClicked() {
        viewModel.trackOnboardingFinish()
        viewModel.incrementStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(layoutInflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)
        messageView = view.findViewById(R.id.messageBox)
        bindStep(view)
        viewModel.trackTermsAccept()

        // If termsAccepted already holds a value, LiveData delivers it on subscription, so
        // bindStep runs a second time right away.
        viewModel.termsAccepted.observe(viewLifecycleOwner, Observer {
            bindStep(view)
        })
    }
}
