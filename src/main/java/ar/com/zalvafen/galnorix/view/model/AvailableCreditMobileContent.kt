/*
 * Holds an available-credit amount with an optional expiry date and two optional texts, and passes
 * them through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order: credit, date, pill text, tooltip text.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

import com.zendalix.mobile.commons.api.model.Money

import java.math.BigDecimal
import java.util.Date

data class AvailableCreditMobileContent(
    val credit: Money = Money(BigDecimal(0), "ARS", "$", String()),
    val expirationDate: Date? = null,
    val pillText: String? = null,
    val tooltipText: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(credit, flags)
        dest.writeSerializable(expirationDate)
        dest.writeString(pillText)
        dest.writeString(tooltipText)
    }

    companion object CREATOR : Parcelable.Creator<AvailableCreditMobileContent> {
        /**
         * The credit is unwrapped with !!, so a parcel without a credit throws here rather than
         * falling back to the default zero ARS amount.
         */
        override fun createFromParcel(parcel: Parcel): AvailableCreditMobileContent =
            AvailableCreditMobileContent(
                parcel.readParcelable(AvailableCreditMobileContent::class.java.classLoader)!!,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<AvailableCreditMobileContent?> = arrayOfNulls(size)
    }
}
