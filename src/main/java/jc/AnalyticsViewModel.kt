/*
 * Passes each screen, click, error, purchase and flow call one to one to the service, and builds
 * only the error's message itself.
 */
package jc

import h9.AnalyticsService

/**
 * The extras purchase's analytics: what it tracks goes to the service it is given.
 */
class AnalyticsViewModel(private val service: AnalyticsService) {

    fun trackScreen() = service.trackScreen()

    fun trackClick(element: String) = service.trackUIInteraction(element)

    /**
     * Sets the message before reporting the error, so the error carries it: title "Error" and
     * description "Try later" give "Error Try later".
     */
    fun trackError(statusCode: Int, errorCode: String, errorMessage: String, title: String, description: String) {
        service.setMessage("$title $description")
        service.trackAppError(statusCode, errorCode, errorMessage)
    }

    fun trackPurchase(itemId: String, amount: Double?, transactionId: String?) =
        service.trackOperationSuccess(amount = amount, itemId = itemId, transactionId = transactionId)

    fun setFlow(flow: String) = service.setFlow(flow)
}
