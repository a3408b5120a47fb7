package app.payment

import android.content.Context
import androidx.annotation.StringRes
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.AutoDebitCase
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodCase
import ar.com.zalvafen.galnorix.api.model.BankDetail
import ar.com.zalvafen.galnorix.api.model.CardDetail
import ar.com.zalvafen.galnorix.api.model.CardPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CbuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CvuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.PaymentMethodCaseType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.WalletDetail

/**
 * Helpers for an open auto debit case (a subscription, change or removal the back end is still
 * processing or has rejected): its label and the payment method it refers to.
 */
object PaymentCaseUtils {

    /** The case kind as a short label: adhesion, change or removal. */
    @StringRes
    fun statusMessageId(paymentCase: AutoDebitPaymentMethodCase): Int = when (paymentCase.type) {
        PaymentMethodCaseType.INSERT -> StringResourceIds.auto_debit_case_insert
        PaymentMethodCaseType.UPDATE -> StringResourceIds.auto_debit_case_update
        PaymentMethodCaseType.DELETE -> StringResourceIds.auto_debit_case_delete
        else -> StringResourceIds.auto_debit_case_update
    }

    /** The case's card; the entity name is the card brand (VISA, MASTERCARD...). */
    fun toCardDetail(case: AutoDebitCase): CardPaymentMethodDetail =
        CardPaymentMethodDetail(CardDetail(case.paymentEntity.name, case.paymentEntity.code), case.number)

    /** The case's bank account; the entity is the bank. */
    fun toCbuDetail(case: AutoDebitCase): CbuPaymentMethodDetail =
        CbuPaymentMethodDetail(BankDetail(case.paymentEntity.name, case.paymentEntity.code), case.number)

    /** The case's virtual wallet account; the entity is the wallet. */
    fun toCvuDetail(case: AutoDebitCase): CvuPaymentMethodDetail =
        CvuPaymentMethodDetail(WalletDetail(case.paymentEntity.name, case.paymentEntity.code), case.number)

    /**
     * One line naming the method of the case, e.g. "VISA terminada en 1234" or
     * "CBU Banco Nación terminada en 5678"; only the last four digits are shown.
     */
    fun describePaymentMethod(context: Context, paymentCase: AutoDebitPaymentMethodCase): String {
        val case = paymentCase.paymentMethodCase
        val lastDigits = case.number.takeLast(4)
        val entity = case.paymentEntity.name
        val kind = when (case.method) {
            PaymentMethodType.CBU_METHOD -> "CBU "
            PaymentMethodType.CVU_METHOD -> "CVU "
            else -> ""
        }
        return "$kind$entity terminada en $lastDigits".trim()
    }
}
