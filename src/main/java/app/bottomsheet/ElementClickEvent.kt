/*
 * Click events that each carry an Int element, so one handler can tell which item was tapped.
 */
package app.bottomsheet

sealed class ElementClickEvent {

    data class RechargeDetailClick(val element: Int) : ElementClickEvent()

    data class CallClick(val element: Int) : ElementClickEvent()

    data class CommercialOfficeClick(val element: Int) : ElementClickEvent()
}
