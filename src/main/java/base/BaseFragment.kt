package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.customViews.OnboardingMessageView
import viewmodel.OnboardingViewModel

/**
 * A page of the onboarding pager: it shares the activity's view model and, when its layout has
 * one, the message box whose cancel skips the onboarding.
 */
abstract class BaseFragment : Fragment() {

    lateinit var viewModel: OnboardingViewModel
    var messageView: OnboardingMessageView? = null

    abstract fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View
    abstract fun onViewCreated(view: View)

    open fun onSkip() {
        viewModel.actions.value = OnboardingViewModel.Action.SKIP
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(OnboardingViewModel::class.java)
        messageView = view.findViewById(R.id.messageBox)
        messageView?.setOnCancelButtonClicked { onSkip() }
        onViewCreated(view)
    }
}
