package ar.com.zalvafen.galnorix.api.model

/**
 * costDisclaimer goes into discountMth, while discount amount and end are null when the plan has
 * no planDiscount.
 */
fun PlanAvailableDetail.toAlsalorPlan(costDisclaimer: String) = AlsalorPlan(
        sid = planCode,
        description = features,
        giftInfo = giftInfo,
        id = id,
        alsalorMetrics = AlsalorMetrics(
                origin = origin, promotionType = promotionType, promotionCode = promotionCode
        ),
        price = AlsalorPrice(
                totalWithTaxAmount = price.planCharge.totalWithTaxAmount,
                discountMth = costDisclaimer,
                taxDiscountAmount = price.planDiscount?.taxDiscountAmount,
                discountEndsAt = price.planDiscount?.duration
        ),
        name = title,
        isSelected = false,
        pill = pill,
        alsalorValidation = alsalorValidation,
        isBlack = isBlack
)

/**
 * OTP wins over biometry when both flags are set; NONE only when neither is.
 */
private val PlanAvailableDetail.alsalorValidation: AlsalorValidation
    get() = if (requireValidationOtp) {
        AlsalorValidation.OTP
    } else if (requireValidation) {
        AlsalorValidation.BIOMETRY
    } else {
        AlsalorValidation.NONE
    }
