package ar.com.zalvafen.galnorix.view.recharge.autopay

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * The amount step's move in the scheduling graph (res/xml/auto_pay_schedule_graph.xml), in the
 * form Safe Args generates it.
 */
class AutoPaySelectAmountFragmentDirections private constructor() {
    companion object {
        fun actionToNextStep(): NavDirections = ActionOnlyNavDirections(R.id.actionToNextStep)
    }
}
