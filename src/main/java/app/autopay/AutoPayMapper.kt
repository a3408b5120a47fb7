/*
 * Maps autopay screen state to and from the imported model types. filterUsableCards narrows saved
 * cards, and toCreditCardData and toAutoPayDataModel build view models from the screen's picks.
 * The AutoPayPeriod helpers turn the chosen period into a value string, a recharge type, option
 * labels, a title and the selected label. The object holds no state, so any method can be called
 * in any order.
 */
package app.autopay

import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeType
import ar.com.zalvafen.galnorix.api.model.Benefit
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import ar.com.zalvafen.galnorix.view.model.AutoPayProgramDetail
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import com.zendalix.mobile.commons.api.model.Money
import autopay.screens.AutoPayPeriod
import autopay.screens.AutopayDayOfMonth
import autopay.screens.AutopayFrequency

object AutoPayMapper {

    /**
     * Keeps cards that are Mastercard, Visa or Visa Electron and also not expired, in their input
     * order; an empty list gives an empty list.
     */
    fun filterUsableCards(cardList: List<SavedCard>): List<SavedCard> {
        return cardList.filter {
            (it.brand == CardBrand.MASTERCARD ||
                it.brand == CardBrand.VISA ||
                it.brand == CardBrand.VISA_ELECTRON) &&
            !it.isExpired
        }
    }

    fun toCreditCardData(
        brand: CardBrand,
        number: String,
        expiryDate: String?,
        expiryDateDb: String? = null
    ): AutoPayCreditCardData {
        // expiryDateDb is passed first, ahead of brand, number and expiryDate, so these positional
        // arguments must follow the constructor's own parameter order.
        return AutoPayCreditCardData(expiryDateDb, brand, number, expiryDate)
    }

    fun toAutoPayDataModel(
        rechargeSummary: BasicRechargeSummary,
        afterSuccessFulId: String = "",
        selectedCreditCard: AutoPayCreditCardData? = null,
        selectedPackToAutopay: AutoPayProgramDetail? = null,
        autopayState: Boolean = false
    ): AutoPayDataModel {
        // autopayState is stored as fromRecharge, and the summary and program are copied as given.
        return AutoPayDataModel(
            rechargeDetail = rechargeSummary,
            cardDetail = selectedCreditCard.takeIf {
                // The card is kept only for this exact id; the default "" always yields a null
                // cardDetail.
                afterSuccessFulId == "programar_recarga_tarjeta_valida"
            },
            programDetail = selectedPackToAutopay,
            fromRecharge = autopayState
        )
    }

    /**
     * These are the same strings, in the same order, that optionTitle returns for Frequency and
     * Monthly.
     */
    fun getSectionTitles(): List<String> = listOf(
        "Frecuencia",
        "Momento del mes"
    )

    /**
     * Returns the day count as text for a chosen period, "last" for LAST_DAY, an empty string when
     * no period is chosen, and null for Pack; for example, a Frequency whose period has days 15
     * gives "15".
     */
    fun autoPayValue(autoPayProgram: AutoPayPeriod): String? {
        return when (autoPayProgram) {
            is AutoPayPeriod.Monthly -> {
                // The when covers every AutopayDayOfMonth entry and null, so adding an entry stops
                // this from compiling until it is handled here.
                when (autoPayProgram.period) {
                    AutopayDayOfMonth.FIRST_DAY,
                    AutopayDayOfMonth.MID_MONTH -> autoPayProgram.period.days.toString()
                    AutopayDayOfMonth.LAST_DAY  -> "last"
                    null -> ""
                }
            }
            is AutoPayPeriod.Frequency -> autoPayProgram.period?.days?.toString() ?: ""
            is AutoPayPeriod.Pack -> null
        }
    }

    /**
     * Each AutoPayPeriod subtype maps to exactly one recharge type, so this never needs an else
     * branch.
     */
    fun rechargeType(autoPayProgram: AutoPayPeriod): AutoPayRechargeType =
        when (autoPayProgram) {
            is AutoPayPeriod.Monthly -> AutoPayRechargeType.SCHEDULE_MONTHLY
            is AutoPayPeriod.Frequency -> AutoPayRechargeType.SCHEDULE_FREQUENCY
            is AutoPayPeriod.Pack -> AutoPayRechargeType.PACK
        }

    /**
     * Options follow each entry's order field, not declaration order; Pack and null give an empty
     * list.
     */
    fun AutoPayPeriod?.options(): List<String> {
        return when (this) {
            is AutoPayPeriod.Frequency -> AutopayFrequency.entries
                .sortedBy { it.order }
                .map { it.optionName }


            is AutoPayPeriod.Monthly -> AutopayDayOfMonth.entries
                .sortedBy { it.order }
                .map { it.optionName }

            is AutoPayPeriod.Pack  -> emptyList()
            // A null period is treated the same as Pack, so callers can pass an unset selection.
            null -> emptyList()
        }
    }

    /**
     * Gives the same texts as getSectionTitles for the two selectable kinds; Pack and null have no
     * title.
     */
    fun AutoPayPeriod?.optionTitle(): String? =
        when (this) {
            is AutoPayPeriod.Frequency -> "Frecuencia"
            is AutoPayPeriod.Monthly -> "Momento del mes"
            is AutoPayPeriod.Pack -> null
            null -> null
        }


    /**
     * Null when the period has no selection or is Pack.
     */
    fun AutoPayPeriod?.selectedOptionName(): String? =
        when (this) {
            is AutoPayPeriod.Frequency -> this.period?.optionName

            is AutoPayPeriod.Monthly -> this.period?.optionName

            is AutoPayPeriod.Pack -> null
            // A Frequency or Monthly with no selected period also gives null here.
            null -> null
        }

    /**
     * Copies the id and amounts field by field; a null symbol or currency becomes an empty string,
     * and benefits is null unless both benefit and its rtdBenefitTitle are present.
     */
    fun BasicRechargeSummary.toRechargeOption(): CardRechargeOption =
        CardRechargeOption(
            id = this.id,
            creditAmount = Money(
                formatted = this.creditAmount.formatted,
                value = this.creditAmount.value,
                symbol = this.creditAmount.symbol ?: "",
                currency = this.creditAmount.currency ?: ""
            ),
            creditExtra = Money(
                formatted = this.extraCreditAmount.formatted,
                value = this.extraCreditAmount.value,
                symbol = this.extraCreditAmount.symbol ?: "",
                currency = this.extraCreditAmount.currency ?: ""
            ),
            benefits = this.benefit?.rtdBenefitTitle
                ?.let { Benefit(includeLabel = it) },
            rechargeMessage = this.rechargeMessage,
            rechargeType = this.rechargeType,
            duration = this.duration
        )

}
