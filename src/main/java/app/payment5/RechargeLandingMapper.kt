/*
 * Converts recharge option data into landing content, splitting the history entry out of the card
 * list and keeping only its title as a separate label.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.RechargeOptionData
import ar.com.zalvafen.galnorix.api.model.RechargeOptionType
import ar.com.zalvafen.galnorix.view.model.RechargeLandingContent
import ar.com.zalvafen.galnorix.view.model.RechargeOptionContent

fun RechargeOptionData.toLandingContent(): RechargeLandingContent =
    buildLandingContent(this)

fun buildLandingContent(data: RechargeOptionData): RechargeLandingContent {
    // Cards keep their input order, and each description takes the promotion text, falling back to
    // the message when the promotion is null.
    val cards = data.rechargeOptions
        .filter { it.paymentType != RechargeOptionType.HISTORY_RECHARGE }
        .map { option ->
            RechargeOptionContent(
                title = option.title,
                description = option.description.promotion ?: option.description.message,
                paymentType = option.paymentType,
                isEnabled = option.isEnabled,
            )
        }
        .toList()

    // Only the first history entry counts; when there is none, the label is null.
    val historyLabel = data.rechargeOptions
        .firstOrNull { it.paymentType == RechargeOptionType.HISTORY_RECHARGE }
        ?.title

    return RechargeLandingContent(rechargeOptions = cards, historicalRecharge = historyLabel)
}
