/*
 * Maps a PlanAvailableDetail into an AlsalorPlan, copying identity and display fields and packing
 * origin, promotion type and promotion code into AlsalorMetrics, which leaves offeredPlan at its
 * default. The plan cost is the plan charge's total with tax. The validation kind comes from the
 * detail's two flags.
 */
package ar.com.zalvafen.galnorix.api.model

/**
 * costDisclaimer goes into the price's costDisclaimer, while discount amount and end are null when the plan has
 * no planDiscount.
 */
fun PlanAvailableDetail.toAlsalorPlan(costDisclaimer: String) = AlsalorPlan(
        code = planCode,
        features = features,
        giftDescription = giftInfo,
        id = id,
        metrics = AlsalorMetrics(
                origin = origin, promotionType = promotionType, promotionCode = promotionCode
        ),
        planPrice = AlsalorPrice(
                cost = price.planCharge.totalWithTaxAmount,
                costDisclaimer = costDisclaimer,
                costWithDiscount = price.planDiscount?.taxDiscountAmount,
                costWithDiscountDuration = price.planDiscount?.duration
        ),
        title = title,
        pill = pill,
        validation = alsalorValidation,
        isBlack = isBlack
)

/**
 * OTP is checked first, so a plan that requires both OTP and validation is mapped to OTP, not
 * BIOMETRY; with neither flag set it is NONE.
 */
private val PlanAvailableDetail.alsalorValidation: AlsalorValidation
    get() = if (requireValidationOtp) {
        AlsalorValidation.OTP
    } else if (requireValidation) {
        AlsalorValidation.BIOMETRY
    } else {
        AlsalorValidation.NONE
    }
