package ar.com.zalvafen.galnorix.view.recharge.autopay

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * The card step's moves in the scheduling graph (res/xml/auto_pay_schedule_graph.xml), in the
 * form Safe Args generates them.
 */
class AutoPaySelectCardFragmentDirections private constructor() {
    companion object {
        fun actionSelectCardBack(): NavDirections = ActionOnlyNavDirections(R.id.actionSelectCardBack)
    }
}
