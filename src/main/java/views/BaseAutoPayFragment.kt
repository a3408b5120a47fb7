package views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import viewmodel.AutoPaySelectDateViewModel

/**
 * A step of the view-based autopay scheduling: it shares the host activity's view model.
 */
abstract class BaseAutoPayFragment : Fragment() {

    val viewModel: AutoPaySelectDateViewModel
        get() = ViewModelProvider(requireActivity())[AutoPaySelectDateViewModel::class.java]

    /** The shared view model, under the name the date step reads it by. */
    val vm: AutoPaySelectDateViewModel
        get() = viewModel
}
