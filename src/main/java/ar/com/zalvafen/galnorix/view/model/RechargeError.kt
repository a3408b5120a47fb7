/*
 * Describes each recharge failure screen as resource ids for title, description, icon and button
 * labels, plus the ScreenEvent each button sends. Subclasses only set constructor arguments, so
 * any value they leave out falls back to the base default: the generic failure title, the
 * description without a reason, the default icon and no buttons. getDescription turns the
 * description resource into text using a Context and fills its placeholders from args when there
 * are any.
 */
package ar.com.zalvafen.galnorix.view.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import payments2.ScreenEvent
import resources.R

sealed class RechargeError(
    val errorCode: Int,
    @StringRes val title: Int = R.string.title_recharge_failed,
    @StringRes val description: Int? = R.string.subtitle_recharge_failed_without_reason,
    @StringRes val primaryButtonText: Int? = null,
    @StringRes val secondaryButtonText: Int? = null,
    @DrawableRes val icon: Int = R.drawable.recharge_error_icon,
    val primaryButtonAction: ScreenEvent? = null,
    val secondaryButtonAction: ScreenEvent? = null,
    val args: List<String> = listOf(),
) {

    /**
     * Returns an empty string when description is null. Otherwise each entry in args fills the
     * resource's format placeholders in list order.
     */
    open fun getDescription(context: Context): String = description?.let { description ->
        if (args.isEmpty()) {
            context.getString(description)
        } else {
            context.getString(description, *args.toTypedArray())
        }
    } ?: ""

    class InsufficientFoundCardError(errorCode: Int) : RechargeError(
        errorCode = errorCode,
        title = R.string.title_insufficient_credit_card_balance,
        description = R.string.subtitle_insufficient_credit_card_balance,
        primaryButtonText = R.string.label_try_another_means_of_payment,
        secondaryButtonText = R.string.button_cancel,
        icon = R.drawable.z_illustration_close_red,
        primaryButtonAction = ScreenEvent.OnRetryAction,
        secondaryButtonAction = ScreenEvent.OnCloseAction
    )

    /**
     * args holds cardName first and lastDigits second, so the subtitle's placeholders receive them
     * in that order; IncorrectDataError and PaymentUnauthorizedError do the same.
     */
    class DeniedCardError(errorCode: Int, cardName: String, lastDigits: String) : RechargeError(
        errorCode = errorCode,
        title = R.string.title_declined_credit_card,
        description = R.string.subtitle_card_denied,
        primaryButtonText = R.string.label_try_another_means_of_payment,
        secondaryButtonText = R.string.button_cancel,
        icon = R.drawable.z_illustration_close_red,
        primaryButtonAction = ScreenEvent.OnRetryAction,
        secondaryButtonAction = ScreenEvent.OnCloseAction,
        args = listOf(cardName, lastDigits)
    )

    /**
     * Has only a primary button. It sends OnBackPressed instead of a retry, so the user goes back
     * to change the payment method.
     */
    class IncorrectDataError(errorCode: Int, cardName: String, lastDigits: String) : RechargeError(
        errorCode = errorCode,
        title = R.string.title_incorrect_data,
        description = R.string.subtitle_user_data_mismatch,
        primaryButtonText = R.string.label_modify_payment_method,
        icon = R.drawable.z_illustration_close_red,
        primaryButtonAction = ScreenEvent.OnBackPressed,
        args = listOf(cardName, lastDigits)
    )

    class PaymentUnauthorizedError(errorCode: Int, cardName: String, lastDigits: String) : RechargeError(
        errorCode = errorCode,
        title = R.string.title_call_credit_card,
        description = R.string.subtitle_purchase_not_authorized_by_credit_card_issuer,
        primaryButtonText = R.string.label_try_another_means_of_payment,
        secondaryButtonText = R.string.button_cancel,
        icon = R.drawable.z_illustration_close_red,
        primaryButtonAction = ScreenEvent.OnRetryAction,
        secondaryButtonAction = ScreenEvent.OnCloseAction,
        args = listOf(cardName, lastDigits)
    )

    /**
     * Sets no buttons and keeps the default icon.
     */
    class CouldNotProcessZenvaDorError(errorCode: Int) : RechargeError(
        errorCode = errorCode,
        title = R.string.title_could_not_process_pack_purchase,
        description = R.string.subtitle_pack_purchase_could_not_be_processed
    )

    /**
     * Takes every default, so the screen shows the generic title, the reasonless description, the
     * default icon and no buttons.
     */
    class ErrorGeneric(errorCode: Int) : RechargeError(errorCode)

    /**
     * The description it passes equals the default, so it shows the same resources as
     * ErrorGeneric; only the subclass type differs.
     */
    class ErrorTax(errorCode: Int) : RechargeError(
        errorCode = errorCode,
        description = R.string.subtitle_recharge_failed_without_reason
    )
}
