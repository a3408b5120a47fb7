/*
 * Converts fixed-price pack data from the API into the app's prepaid pack detail, and turns a
 * pack's type, category, duration and payment method into title resources, display text and the
 * success variant shown after a purchase. toPackDetail uses the private toPaymentMethod to map the
 * selected payment. titleResFor and titleResForBase apply the same type and category rules to the
 * two detail types. The only state is the compiled regex, so the functions can be called in any
 * order.
 */
package app.packs.mapper

import android.content.Context
import app.res.R
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.api.model.SosPack
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData

object PackMapper {
    /**
     * Matches only "Pack" or "pack"; other casings such as "PACK" are left in place.
     */
    private val packTag = Regex("Pack|pack")

    /**
     * Every match is removed, not just the first, and nothing is trimmed: "Pack Noche" becomes "
     * Noche", keeping the leading space.
     */
    fun String.toPackTag(): String {
        return packTag.replace(this, "")
    }

    /**
     * Either condition is enough, so a PACKS-type pack whose category is exactly "Roaming" also
     * counts; the category check is case-sensitive.
     */
    fun FixedPricePackDetail.isRoaming() = type == OptionPackType.ROAMING || category == "Roaming"

    /**
     * The payment summary adds the pack's note when the pack shows its price without taxes too.
     */
    fun hasPaymentNote(pack: FixedPricePackDetail): Boolean = pack.priceWithoutTax != null

    /**
     * Fields a fixed-price detail does not carry are filled with fixed values: no best deal or free
     * WhatsApp, no description list or data, not billed monthly, and a null category becomes an
     * empty string.
     */
    fun FixedPricePackDetail.toPackDetail(): PackDetailBase {
        // id, name, prices, duration, availability, isRtd and roaming info pass through unchanged.
        return PackDetailPrepaid(
            id = id,
            category = category ?: "",
            type = type,
            name = name,
            price = price,
            priceWithoutTax = priceWithoutTax,
            duration = duration,
            isBestDeal = false,
            whatsappFree = false,
            available = available,
            paymentMethod = toPaymentMethod(selectedPaymentMethod),
            isRtd = isRtd,
            packDescription = emptyList(),
            details = null,
            isMonthlyBillingCycle = false,
            infoRoaming = infoRoaming
        )
    }

    /**
     * Pass titles depend on the exact lowercase categories "flow" and "video". PACKS and any
     * unlisted type share pack_title.
     */
    fun titleResFor(packDetail: FixedPricePackDetail): Int = when (packDetail.type) {
        OptionPackType.PASSES ->
            when (packDetail.category) {
                "flow" -> R.string.flow_pass_title
                "video" -> R.string.video_pass_title
                else -> R.string.pass_title
            }
        OptionPackType.PACKS -> R.string.pack_title
        OptionPackType.ROAMING -> R.string.roaming_title
        else -> R.string.pack_title
    }

    /**
     * Same mapping as titleResFor, but it reads from PackDetailBase; keep the two in step when
     * adding types or categories.
     */
    fun titleResForBase(packDetail: PackDetailBase): Int = when (packDetail.type) {
        OptionPackType.PASSES ->
            when (packDetail.category) {
                "flow" -> R.string.flow_pass_title
                "video" -> R.string.video_pass_title
                else -> R.string.pass_title
            }
        OptionPackType.PACKS -> R.string.pack_title
        OptionPackType.ROAMING -> R.string.roaming_title
        else -> R.string.pack_title
    }

    /**
     * amount is passed both as the quantity that picks the plural form and as its format argument.
     * For example, DAY with amount 1 picks the singular form filled with 1. Any unit other than
     * HOUR or DAY yields an empty string.
     */
    fun durationText(duration: Duration, context: Context): String {
        return when (duration.unit) {
            DurationUnit.HOUR -> context.resources.getQuantityString(
                R.plurals.hour_quantity,
                duration.amount,
                duration.amount
            )
            DurationUnit.DAY -> context.resources.getQuantityString(
                R.plurals.day_quantity,
                duration.amount,
                duration.amount
            )
            else -> ""
        }
    }

    /**
     * The when is used as a value without an else, so the compiler requires it to cover every
     * PaymentMethod value.
     */
    fun paymentMethodLabel(paymentMethod: PaymentMethod, context: Context): String {
        return when (paymentMethod) {
            PaymentMethod.INVOICE -> context.getString(R.string.invoice_label)
            PaymentMethod.CREDIT -> context.getString(R.string.credit_label)
        }
    }

    fun toSuccessData(
        packDetail: PackDetailBase,
        useAlternateTitle: Boolean = false
    ): SuccessPurchasePacksData {
        // The type picks the branch first and the category second. Category matches are exact
        // strings, so a PACKS pack with "mensual" in lower case falls through to WebPack.
        return when (packDetail.type) {
            OptionPackType.PASSES -> when (packDetail.category) {
                "video" -> SuccessPurchasePacksData.VideoPass(packDetail = packDetail)
                "flow" -> SuccessPurchasePacksData.FlowPass(packDetail = packDetail)
                "data-tethering" -> SuccessPurchasePacksData.WifiPass(packDetail = packDetail)
                else -> SuccessPurchasePacksData.GenericPack(packDetail = packDetail)
            }
            OptionPackType.PACKS -> when (packDetail.category) {
                "MENSUAL" -> {
                    // Only this PACKS branch honours useAlternateTitle. A LIVE_RECHARGED monthly
                    // pack always gets monthly_pack_title.
                    val titleRes = if (useAlternateTitle) {
                        R.string.monthly_pack_purchased_title
                    } else {
                        R.string.monthly_pack_title
                    }
                    SuccessPurchasePacksData.MonthlyPack(packDetail = packDetail, descriptionRes = titleRes)
                }
                "Noche" -> SuccessPurchasePacksData.NightPack(packDetail = packDetail)
                "Roaming" -> SuccessPurchasePacksData.RoamingPack(packDetail = packDetail)
                else -> SuccessPurchasePacksData.WebPack(packDetail = packDetail)
            }
            OptionPackType.LIVE_RECHARGED -> {
                if (packDetail.category == "MENSUAL") {
                    SuccessPurchasePacksData.MonthlyPack(
                        packDetail = packDetail,
                        descriptionRes = R.string.monthly_pack_title
                    )
                } else {
                    SuccessPurchasePacksData.WebPack(packDetail = packDetail)
                }
            }
            // A pack becomes a RoamingPack either through the ROAMING type or through a PACKS type
            // with category "Roaming".
            OptionPackType.ROAMING -> SuccessPurchasePacksData.RoamingPack(packDetail = packDetail)
            // FEE_RESET packs use the same WebPack screen as unlisted PACKS categories.
            OptionPackType.FEE_RESET -> SuccessPurchasePacksData.WebPack(packDetail = packDetail)
            else -> SuccessPurchasePacksData.GenericPack(packDetail = packDetail)
        }
    }

    fun sosPackPurchased(sosPack: SosPack): SuccessPurchasePacksData.SosPackPurchased {
        return SuccessPurchasePacksData.SosPackPurchased(sosPack = sosPack)
    }

    /**
     * Null and any value other than INVOICE map to CREDIT, so a pack with no selected method is
     * treated as paid with credit.
     */
    private fun toPaymentMethod(method: FixedPricePaymentMethod?): PaymentMethod {
        return when (method) {
            FixedPricePaymentMethod.INVOICE -> PaymentMethod.INVOICE
            FixedPricePaymentMethod.PREPAID_CREDIT -> PaymentMethod.CREDIT
            else -> PaymentMethod.CREDIT
        }
    }
}
