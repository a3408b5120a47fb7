package ar.com.zalvafen.galnorix.view.recharge.autopay

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * The recharge detail step's moves in the scheduling graph (res/xml/auto_pay_schedule_graph.xml):
 * forward to the card, back to the date; in the form Safe Args generates them.
 */
class AutoPayDirections private constructor() {
    companion object {
        fun actionForward(): NavDirections = ActionOnlyNavDirections(R.id.actionForward)

        fun actionBackward(): NavDirections = ActionOnlyNavDirections(R.id.actionBackward)
    }
}
