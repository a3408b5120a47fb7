package confirmation

import androidx.annotation.StringRes
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation

/**
 * Texts of the digital bill's confirmation, chosen by the action confirmed (the operation names of
 * BillingDigitalBillConfirmationOperation): a sign-up, a change of e-mail or a cancel.
 */
object DigitalBillConfirmation {

    class ConfirmationScreenData(
        @StringRes private val title: Int,
        @StringRes private val description: Int,
    ) {
        @StringRes
        fun titleRes(): Int = title

        @StringRes
        fun descriptionRes(): Int = description
    }

    /** An action of no known operation gets the sign-up texts. */
    fun fromAction(action: String): ConfirmationScreenData =
        when (action) {
            BillingDigitalBillConfirmationOperation.EMAIL_CHANGE.operationName ->
                ConfirmationScreenData(StringResourceIds.digitalBillEmailChangeTitle, StringResourceIds.digitalBillRegisterDetail)
            BillingDigitalBillConfirmationOperation.CANCEL_SUBSCRIPTION.operationName ->
                ConfirmationScreenData(StringResourceIds.digitalBillCancelTitle, StringResourceIds.digitalBillCancelDetail)
            else ->
                ConfirmationScreenData(StringResourceIds.digitalBillRegisterTitle, StringResourceIds.digitalBillRegisterDetail)
        }
}
