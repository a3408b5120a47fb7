/*
 * Declares, as abstract Parcelable properties, the fields any pack detail must supply: identity,
 * pricing, duration, flags, payment method and descriptive extras. Only category, priceWithoutTax,
 * details and infoRoaming may be null.
 */
package ar.com.zalvafen.galnorix.api.model

/**
 * What PackDetail (pack-offer abono) and PackDetailPrepaid share, so a purchase flow takes either.
 */
abstract class PackDetailBase : android.os.Parcelable {
    abstract val id: String
    abstract val type: OptionPackType
    abstract val category: String?
    abstract val name: String
    abstract val price: Money
    abstract val priceWithoutTax: Money?
    abstract val duration: Duration
    abstract val isBestDeal: Boolean
    abstract val whatsappFree: Boolean
    abstract val available: Boolean
    abstract val paymentMethod: PaymentMethod
    abstract val isRtd: Boolean
    abstract val packDescription: List<PackDescription>
    abstract val details: GigaBenefitData?
    abstract val isMonthlyBillingCycle: Boolean
    abstract val infoRoaming: String?
}
