package app.bottomsheet

/**
 * Each event carries an Int element, so one event type serves every item of a list.
 */
sealed class ElementClickEvent {

    data class OnRechargeDetailClick(val element: Int) : ElementClickEvent()

    data class OnCallClick(val element: Int) : ElementClickEvent()

    data class OnCommercialOfficeClick(val element: Int) : ElementClickEvent()
}
