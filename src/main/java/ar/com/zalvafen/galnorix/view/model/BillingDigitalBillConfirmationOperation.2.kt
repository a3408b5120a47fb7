package ar.com.zalvafen.galnorix.view.model

/**
 * Operation keys for digital bill confirmation.
 */
const val ACTIVE_DIGITAL_BILL: String = "active_subscription"

const val CANCEL_DIGITAL_BILL: String = "cancel_subscription"

const val EDIT_DIGITAL_BILL: String = "edit_subscription"

const val REGISTER_EMAIL_DIGITAL_BILL: String = "register_email"
