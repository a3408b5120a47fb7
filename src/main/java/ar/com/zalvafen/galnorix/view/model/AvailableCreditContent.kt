package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import com.zendalix.mobile.commons.api.model.Money
import java.math.BigDecimal
import java.util.Date

/**
 * Available credit information to be shown on UI.
 *
 * @property amount Account's current available credit.
 * @property expirationDate Date when current available credit expires. This is optional.
 * @property pillText Text of the pill card. This is optional.
 * @property tooltipText Tooltip text. This is optional.
 * @property canCheckConsumption Whether the consumption can be checked.
 * @property isAvailableWebViewEntryPoint Whether the web view entry point is available.
 */
data class AvailableCreditContent(
    val amount: Money = Money(BigDecimal(0), "ARS", "\$", String()),
    val expirationDate: Date? = null,
    val pillText: String? = null,
    val tooltipText: String? = null,
    val canCheckConsumption: Boolean = false,
    val isAvailableWebViewEntryPoint: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Read order in createFromParcel mirrors this write order: amount, date, two optional texts,
     * then two Booleans as Ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(amount, flags)
        // The Date is written as Serializable, which accepts null, so an absent expiration date
        // round-trips as null without a separate presence flag.
        dest.writeSerializable(expirationDate)
        // writeString accepts null, so the optional texts need no presence flag and come back as
        // null from readString.
        dest.writeString(pillText)
        dest.writeString(tooltipText)
        dest.writeInt(if (canCheckConsumption) 1 else 0)
        dest.writeInt(if (isAvailableWebViewEntryPoint) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableCreditContent> = object : Parcelable.Creator<AvailableCreditContent> {
            // Only amount is forced non-null with !!, matching its non-null declaration; the
            // nullable fields are read as they are.
            override fun createFromParcel(source: Parcel): AvailableCreditContent =
                AvailableCreditContent(
                    source.readParcelable<Money>(AvailableCreditContent::class.java.classLoader)!!,
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0
                )
            override fun newArray(size: Int): Array<AvailableCreditContent?> = arrayOfNulls(size)
        }
    }
}
