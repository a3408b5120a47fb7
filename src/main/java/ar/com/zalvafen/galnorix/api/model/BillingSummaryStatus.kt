/*
 * Lists the billing states a BillingSummaryResponse can report in its status field.
 */
package ar.com.zalvafen.galnorix.api.model

enum class BillingSummaryStatus {

    UP_TO_DATE,

    UP_TO_DATE_POSITIVE_AMOUNT,

    ONE_PENDING_PAYMENT,

    ONE_PENDING_PAYMENT_AUTODEBIT,

    ONE_LATE_PAYMENT,

    PENDING_PAYMENTS,

    LATE_PAYMENTS,

    PAYMENT_IN_PROGRESS
}
