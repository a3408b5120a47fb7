/*
 * Declares, as a sealed Parcelable, the fields shared by extra-detail variants, so callers can
 * read id, price, duration and flags without the concrete class. ExtraDetail adds image, status
 * and benefits on top.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Because it is sealed, subclasses must sit in this package and module, which keeps when checks
 * over it exhaustive.
 */
sealed class ExtraDetailBase : Parcelable {
    abstract val id: String
    abstract val name: String
    abstract val type: ExtraType
    abstract val infoRoaming: String?
    abstract val extraCharacteristics: List<ExtraCharacteristic>
    abstract val details: GigaBenefitData?
    abstract val price: Money
    abstract val priceWithoutTax: Money?
    abstract val category: String?
    abstract val duration: Duration
    abstract val isBestDeal: Boolean
    abstract val whatsappFree: Boolean
    abstract val isRtd: Boolean
    abstract val isMonthlyBillingCycle: Boolean
    abstract val available: Boolean
    abstract val paymentMethod: PaymentMethod
}
