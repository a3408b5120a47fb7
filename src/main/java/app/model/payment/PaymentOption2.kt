/*
 * Marks whether a USD payment was chosen or none.
 */
package app.model.payment

enum class PaymentOption2 {
    USD_PAYMENT,
    NONE
}
