package ar.com.zalvafen.galnorix.view.recharge.autopay

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * The date step's moves in the scheduling graph (res/xml/auto_pay_schedule_graph.xml), in the
 * form Safe Args generates them.
 */
class AutoPaySelectDateFragmentDirections private constructor() {
    companion object {
        fun actionAutoPaySelectDateFragmentToAutoPayDetailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_autoPaySelectDateFragment_to_autoPayDetailFragment)

        fun actionAutoPaySelectDateFragmentToAutoPayConfirmFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_autoPaySelectDateFragment_to_autoPayConfirmFragment)
    }
}
