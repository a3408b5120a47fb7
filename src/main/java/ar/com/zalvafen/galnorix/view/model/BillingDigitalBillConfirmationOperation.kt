package ar.com.zalvafen.galnorix.view.model

/**
 * operationName holds a fixed lowercase string per operation, distinct from the constant's name.
 */
enum class BillingDigitalBillConfirmationOperation(val operationName: String)  {
    SUBSCRIPTION("active_subscription"), EMAIL_CHANGE("edit_subscription"), EMAIL_REGISTER("register_email"),
    CANCEL_SUBSCRIPTION("cancel_subscription")
}
