/*
 * Stateless billing helpers that turn billing data, the logged-in service and a summary status
 * into UI decisions: which payment screen to open, whether the debt banner shows, which home
 * summary action and string resources to use, and which confirmation texts apply. The debt check
 * and isAutoDebitSubscribed feed the banner rule. The same debt test, the subscription and the
 * grace-window date test together decide auto-debit eligibility. Contract ids built by
 * DocumentIdUtils feed both the duplicated-payment screen and the portal address.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.StringRes
import app.home.start.HomeAction
import app.model.InputModel
import app.model.PostLogin
import app.res.StringResourceIds
import app.validation.InputPatterns
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.BillingLastInvoice
import ar.com.zalvafen.galnorix.api.model.BillingSummaryStatus
import ar.com.zalvafen.galnorix.view.billing.ErrorDuplicatedPaidActivity
import ar.com.zalvafen.galnorix.view.model.BillingData
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation
import ar.com.zalvafen.galnorix.view.payments.ChooseAmountActivity
import ar.com.zalvafen.login.remoteConfiguration.ILoginRemoteConfigManager
import billing.screens.VisibilityState
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import tallevik.ResourceKey
import tallevik.getCountryCode
import tallevik.getStringResId
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId

object BillingHelper {

  /**
   * Picks one of three destinations: the duplicated-payment error screen, the in-app amount
   * chooser for TA and SALESFORCE sources, or an external view intent for any other source.
   */
  fun startPaymentFlow(context: Context, isDuplicatedPaid: Boolean?, serviceType: ServiceType,
                       serviceId: String, documentType: String, gender: String, document: String,
                       dataSource: DataSourceType, packageManager: PackageManager,
                       remoteConfigManager: ILoginRemoteConfigManager) {
    // Only an explicit true counts, so a null flag takes the normal payment path, and COPPER
    // services never get the duplicated-payment screen.
    if (isDuplicatedPaid == true && serviceType != ServiceType.COPPER) {
      context.startActivity(ErrorDuplicatedPaidActivity.createIntent(context, serviceId,
        buildContractId(documentType, gender, document, serviceId),
        serviceType.name))
    } else {
      when (dataSource) {
        DataSourceType.TA, DataSourceType.SALESFORCE -> context.startActivity(ChooseAmountActivity.createIntent(context))
        else -> {
          // The string returned for this key is joined directly to the contract id, and the whole
          // result is trimmed before parsing, so spaces around the configured part are dropped.
          val portalUrl =
                remoteConfigManager.isAvailableString("CONFIG_PAYMENTS_OPEN_PORTAL_URL") +
                  buildContractId(documentType, gender, document, serviceId)
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(portalUrl.trim()))
          // When no installed activity can handle the intent, nothing is started and the call
          // returns silently rather than throwing.
          if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent)
          }
        }
      }
    }
  }

  fun buildBillingBanner(data: BillingData, login: PostLogin): VisibilityState {
    // The banner text is chosen per country from the logged-in user's country code.
    return if (isEligibleForBillingBanner(data, login))
      VisibilityState.Visible(getStringResId(login.getCountryCode(), ResourceKey.BILLING_DELAY_BANNER))
    else VisibilityState.Hidden
  }

  /**
   * The invoice check runs first, so the else branch only sees a non-null invoiceId. A null status
   * with an invoice still yields OneInvoicePending(null, id).
   */
  fun buildSummaryState(status: BillingSummaryStatus?, lastInvoice: BillingLastInvoice?): HomeAction.BillingStatusAction = when {
    lastInvoice?.invoiceId == null -> HomeAction.BillingStatusAction.NoInvoices(status)
    status in listOf(BillingSummaryStatus.PENDING_PAYMENTS, BillingSummaryStatus.LATE_PAYMENTS) ->
      HomeAction.BillingStatusAction.MultipleInvoices(status)
    else -> HomeAction.BillingStatusAction.OneInvoicePending(status, lastInvoice.invoiceId)
  }

  /**
   * Only the two multi-invoice statuses get the plural title. Every other status, including null,
   * shares the singular one.
   */
  @StringRes
  fun summaryTitleRes(status: BillingSummaryStatus?): Int = when (status) {
    BillingSummaryStatus.ONE_PENDING_PAYMENT,
    BillingSummaryStatus.ONE_LATE_PAYMENT -> StringResourceIds.summaryTitle
    BillingSummaryStatus.PENDING_PAYMENTS,
    BillingSummaryStatus.LATE_PAYMENTS -> StringResourceIds.summaryTitleMultiple
    else -> StringResourceIds.summaryTitle
  }

  /**
   * Null and any status not listed fall back to summaryDefault.
   */
  @StringRes
  fun summaryMessageRes(status: BillingSummaryStatus?): Int = when (status) {
    BillingSummaryStatus.ONE_PENDING_PAYMENT -> StringResourceIds.summaryOnePendingPayment
    BillingSummaryStatus.ONE_LATE_PAYMENT -> StringResourceIds.summaryOneLatePayment
    BillingSummaryStatus.PENDING_PAYMENTS -> StringResourceIds.summaryPendingPayments
    BillingSummaryStatus.LATE_PAYMENTS -> StringResourceIds.summaryLatePayments
    BillingSummaryStatus.UP_TO_DATE,
    BillingSummaryStatus.UP_TO_DATE_POSITIVE_AMOUNT -> StringResourceIds.summaryUpToDate
    BillingSummaryStatus.ONE_PENDING_PAYMENT_AUTODEBIT -> StringResourceIds.summaryOnePendingPaymentAutoDebit
    BillingSummaryStatus.PAYMENT_IN_PROGRESS -> StringResourceIds.summaryPaymentInProgress
    else -> StringResourceIds.summaryDefault
  }

  /**
   * Returns false when there is no billing. Otherwise it returns true when the credit value is
   * missing or not above zero: -150 or 0 gives true, 200 gives false.
   */
  fun hasOutstandingDebt(data: BillingData): Boolean {
    if (data.emptyBilling || data.billing == null) return false
    val debt = data.billing?.outstandingCredit?.value
    return debt == null || !debt.isPositive()
  }

  fun isAutoDebitSubscribed(detail: AutoDebitPaymentDetail?): Boolean {
    return detail?.isSubscribed == true
  }

  /**
   * Only the first invoice is checked, and its due date is converted to a calendar day in the
   * device's default zone.
   */
  fun isInvoiceOverdue(billing: Billing?, timeZone: Int): Boolean {
    val dueDate = billing?.invoices?.firstOrNull()?.dueDate
      ?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate() ?: return false
    // Overdue from the day after the due date up to timeZone days later (the grace window).
    val lastDay = dueDate.plusDays(timeZone.toLong())
    // Example: due on the 10th with timeZone 5 gives true from the 11th through the 15th, and
    // false on the 10th or the 16th. A value of 0 or less is always false.
    val today = LocalDate.now()
    return today.isAfter(dueDate) && !today.isAfter(lastDay)
  }

  /**
   * Zero counts as not positive whatever its scale, so 0.00 is treated like 0.
   */
  private fun BigDecimal.isPositive(): Boolean = signum() > 0

  /**
   * Unlike hasOutstandingDebt there is no empty-billing guard. Null billing still ends in false,
   * because isInvoiceOverdue returns false without a due date.
   */
  fun isAutoDebitEligible(data: BillingData, timeZoneName: Int): Boolean {
    val debt = data.billing?.outstandingCredit?.value
    return (debt == null || !debt.isPositive()) &&
      isAutoDebitSubscribed(data.autoDebit) &&
      isInvoiceOverdue(data.billing, timeZoneName)
  }

  /**
   * The auto debit is being charged: the account is subscribed, owes money and the last invoice
   * is within graceDays after its due date, so paying by hand now could pay twice.
   */
  fun isAutoDebitInProcess(data: BillingData, graceDays: Int): Boolean = isAutoDebitEligible(data, graceDays)

  /**
   * All three conditions must hold. HOME services qualify only when their data source is
   * SALESFORCE.
   */
  fun isEligibleForBillingBanner(data: BillingData, login: PostLogin): Boolean {
    val selectedService = login.currentService
    return !isAutoDebitSubscribed(data.autoDebit) &&
      hasOutstandingDebt(data) &&
      (selectedService.type == ServiceType.MOBILE ||
      (selectedService.type == ServiceType.HOME && selectedService.dataSource ==
        DataSourceType.SALESFORCE))
  }

  /**
   * Any operation not listed gets the default title and paragraph.
   */
  fun confirmationTextFor(confirmationOperation: BillingDigitalBillConfirmationOperation): ConfirmationText {
    return when (confirmationOperation) {
      BillingDigitalBillConfirmationOperation.EMAIL_CHANGE -> ConfirmationText.EmailChangeConfirmation
      BillingDigitalBillConfirmationOperation.EMAIL_REGISTER -> ConfirmationText.EmailRegisterConfirmation
      BillingDigitalBillConfirmationOperation.CANCEL_SUBSCRIPTION -> ConfirmationText.CancelSubscriptionConfirmation
      else -> ConfirmationText.DefaultConfirmation
    }
  }

  /**
   * Pairs a title and a first-paragraph string resource for each confirmation screen variant.
   */
  sealed class ConfirmationText(@StringRes val title: Int, @StringRes val firstParagraph: Int) {
    object DefaultConfirmation : ConfirmationText(StringResourceIds.defaultConfirmationTitle, StringResourceIds.defaultConfirmationFirstParagraph)
    object EmailChangeConfirmation : ConfirmationText(StringResourceIds.emailChangeTitle, StringResourceIds.emailChangeFirstParagraph)
    object EmailRegisterConfirmation : ConfirmationText(StringResourceIds.emailRegisterTitle, StringResourceIds.emailRegisterFirstParagraph)
    object CancelSubscriptionConfirmation : ConfirmationText(StringResourceIds.cancelSubscriptionTitle, StringResourceIds.cancelSubscriptionFirstParagraph)

  }

  /**
   * Every field made here is required, needs at least 4 characters and is checked against the
   * email pattern, whatever its label.
   */
  fun createTextField(label: String, placeholder: String = ""): InputModel {
    return InputModel(
      name = label,
      placeHolder = placeholder,
      isRequired = true,
      minSize = 4,
      regex = InputPatterns.emailPattern
    )
  }

  /**
   * valueOf needs documentType to match a DocumentType name exactly, and throws
   * IllegalArgumentException otherwise, so both payment paths fail on an unknown type.
   */
  fun buildContractId(documentType: String, documentGender: String, documentId: String,
                      serviceId: String): String {
    return DocumentIdUtils.formatDocumentId(DocumentIdUtils.DocumentType.valueOf(documentType), documentGender,
      documentId, serviceId)
  }

}
