/*
 * Helpers that turn card recharge options and tax data into view summaries and localized labels.
 * One toRechargeSummary copies every amount field plus the type, duration and message. The
 * extension version also accepts RTD options but fills less: it sets only the formatted text and
 * value of each amount. The rest sorts options, picks labels by recharge type, fills a default
 * amount and chooses a flag by category.
 */
package app.recharge.options

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.IRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RechargeType
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.view.model.BasicRechargeAmount
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import ar.com.zalvafen.galnorix.view.model.BasicRtdRechargeBenefit
import app.creditcard.CreditCardBrands
import app.res.StringResourceIds
import app.ui.common.getDurationLabelRes

/**
 * Always returns five entries in a fixed order: credit, extra credit, benefit, line number and
 * card. The benefit entry is null when the summary has no benefit, so callers receive nullable
 * strings.
 */
internal fun buildSummaryTexts(
    context: Context,
    creditCardInfo: CreditCard,
    rechargeSummary: BasicRechargeSummary,
    lineNumber: String,
) = listOf(
    context.getString(StringResourceIds.summaryCreditAmount, rechargeSummary.creditAmount.formatted),
    context.getString(StringResourceIds.summaryExtraCredit, rechargeSummary.extraCreditAmount.formatted),
    rechargeSummary.benefit?.let {
        context.getString(StringResourceIds.summaryBenefit, it.rtdBenefitTitle)
    },
    context.getString(StringResourceIds.summaryLineNumber, lineNumber),
    context.getString(
        StringResourceIds.summaryCreditCard,
        context.getString(CreditCardBrands.getBrandNameRes(creditCardInfo.brand)),
        CreditCardBrands.truncateCardNumber(creditCardInfo.brand, creditCardInfo.number),
    ),
)

/**
 * A blank input, such as "" or "   ", is replaced by the fixed default string, and any other input
 * is returned unchanged.
 */
internal fun withDefaultAmount(defaultValue: String) = defaultValue.ifBlank { "5.000" }

/**
 * Returns a nullable label, and the recharge type decides which string resource formats it.
 */
internal fun getRechargeOptionLabel(
    context: Context,
    cardRechargeOption: CardRechargeOption,
) =
    when (cardRechargeOption.rechargeType) {
        // An RTD option with no duration gets a null label rather than a fallback text.
        RechargeType.RTD ->
            cardRechargeOption.duration?.let {
                context.getString(
                    StringResourceIds.rtdDurationLabel,
                    it.amount,
                    context.getString(it.getDurationLabelRes()),
                )
            }
        // These types and every other type use the extra credit amount, but each group uses a
        // different string resource.
        RechargeType.BEST_DEAL, RechargeType.FOR_YOU, RechargeType.UNKNOWN ->
            context.getString(
                StringResourceIds.extraCreditLabel,
                cardRechargeOption.creditExtra.formatted,
            )
        else ->
            context.getString(
                StringResourceIds.defaultExtraCreditLabel,
                cardRechargeOption.creditExtra.formatted,
            )
    }

/**
 * Sorting builds a new list, so amounts of 100, 500 and 200 become 500, 200, 100. With shouldSort
 * false, the same list instance is returned.
 */
internal fun sortByAmount(shouldSort: Boolean, rechargeOptions: List<CardRechargeOption>) =
    if (shouldSort) rechargeOptions.sortedByDescending { it.creditAmount.value }
    else rechargeOptions

/**
 * Only BEST_DEAL sets isBestDeal. The benefit exists only when includeLabel is non-null.
 */
@Suppress("MagicNumber")
internal fun toRechargeSummary(cardRechargeOption: CardRechargeOption) =
    with(cardRechargeOption) {
        BasicRechargeSummary(
            id = id,
            creditAmount =
                BasicRechargeAmount(
                    formatted = creditAmount.formatted,
                    value = creditAmount.value,
                    currency = creditAmount.currency,
                    symbol = creditAmount.symbol,
                ),
            extraCreditAmount =
                BasicRechargeAmount(
                    formatted = creditExtra.formatted,
                    value = creditExtra.value,
                    currency = creditExtra.currency,
                    symbol = creditExtra.symbol,
                ),
            benefit =
                benefits?.includeLabel?.let {
                    // The title is the label, a space, then the additional text if there is any.
                    // For example, label "X" with no additional text gives "X ".
                    BasicRtdRechargeBenefit(
                        rtdBenefitTitle =
                            "$it " + (benefits?.additionalInfo?.additionalText ?: ""),
                        rtdBenefitDuration = "",
                    )
                },
            rechargeType = rechargeType,
            isBestDeal = rechargeType == RechargeType.BEST_DEAL,
            duration = duration,
            rechargeMessage = rechargeMessage,
        )
    }

/**
 * Returns null for any IRechargeOption that is neither a card nor an RTD option, because the when
 * has no else branch.
 */
@Suppress("MagicNumber")
internal fun IRechargeOption.toRechargeSummary(): BasicRechargeSummary? {
    when (this) {
        is CardRechargeOption -> {
            return BasicRechargeSummary(
                id = id,
                creditAmount =
                    BasicRechargeAmount(
                        formatted = creditAmount.formatted,
                        value = creditAmount.value,
                    ),
                extraCreditAmount =
                    BasicRechargeAmount(
                        formatted = creditExtra.formatted,
                        value = creditExtra.value,
                    ),
                benefit =
                    benefits?.includeLabel?.let {
                        BasicRtdRechargeBenefit(
                            rtdBenefitTitle =
                                "$it " + (benefits?.additionalInfo?.additionalText ?: ""),
                            rtdBenefitDuration = "",
                        )
                    },
                isBestDeal = rechargeType == RechargeType.BEST_DEAL,
            )
        }

        is RtdRechargeOption -> {
            // An RTD option always gets a benefit, built from its title and its duration amount as
            // text, and it is never marked as best deal.
            return BasicRechargeSummary(
                id = id,
                creditAmount =
                    BasicRechargeAmount(
                        formatted = creditAmount.formatted,
                        value = creditAmount.value,
                    ),
                extraCreditAmount =
                    BasicRechargeAmount(
                        formatted = creditExtra.formatted,
                        value = creditExtra.value,
                    ),
                benefit =
                    BasicRtdRechargeBenefit(
                        rtdBenefitTitle = title,
                        rtdBenefitDuration = duration.amount.toString(),
                    ),
                isBestDeal = false,
            )
        }
    }

    return null
}

/**
 * A null receiver, or isDueDiffers being false or null, yields null; the formatted total due is
 * returned only when isDueDiffers is true.
 */
internal fun RechargeTaxResponse?.getDueDifference() =
    if (this?.isDueDiffers == true) totalDue.formatted else null

/**
 * "abono" returns forCardBilledOptions and "prepago" returns flag. Any other category, including
 * null, returns false.
 */
internal fun resolveFlag(categoryType: String?, forCardBilledOptions: Boolean, flag: Boolean) =
    when (categoryType) {
        "abono" -> forCardBilledOptions
        "prepago" -> flag
        else -> false
    }
