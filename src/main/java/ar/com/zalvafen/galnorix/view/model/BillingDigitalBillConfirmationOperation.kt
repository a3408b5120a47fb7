/*
 * Names each digital bill confirmation operation and repeats those same names as top-level string
 * constants.
 */
package ar.com.zalvafen.galnorix.view.model

/**
 * The constants below duplicate these operationName strings, so a change to one must be made to
 * both.
 */
enum class BillingDigitalBillConfirmationOperation(val operationName: String)  {
    SUBSCRIPTION("active_subscription"), EMAIL_CHANGE("edit_subscription"), EMAIL_REGISTER("register_email"),
    CANCEL_SUBSCRIPTION("cancel_subscription")
}

const val ACTIVE_DIGITAL_BILL: String = "active_subscription"

const val CANCEL_DIGITAL_BILL: String = "cancel_subscription"

const val EDIT_DIGITAL_BILL: String = "edit_subscription"

const val REGISTER_EMAIL_DIGITAL_BILL: String = "register_email"
