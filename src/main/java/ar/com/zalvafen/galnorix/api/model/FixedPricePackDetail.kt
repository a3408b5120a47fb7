/*
 * Holds one fixed-price pack decoded from JSON by a Moshi-generated adapter, where @Json maps
 * snake_case keys to properties, and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order and
 * encoding, and CREATOR sends unparceling to that constructor. Adding or reordering a field means
 * changing both sides together.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class FixedPricePackDetail(
    val id: String,
    val type: OptionPackType,
    @Json(name = "subtype") val subType: String?,
    val category: String?,
    val name: String,
    val price: Money,
    @Json(name = "price_without_tax") val priceWithoutTax: Money? = null,
    val duration: Duration,
    @Json(name = "payment_methods") val paymentMethods: List<FixedPricePaymentOption>,
    @Json(name = "is_available") val available: Boolean,
    @Json(name = "info_roaming") val infoRoaming: String? = null,
    @Json(name = "is_rtd") val isRtd: Boolean,
    val selectedPaymentMethod: FixedPricePaymentMethod? = null
) : Parcelable {
    /**
     * Reads fields back in the order writeToParcel wrote them. valueOf throws if a stored name is
     * not a constant, and each !! fails if a non-null field reads as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        OptionPackType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readParcelable(FixedPricePackDetail::class.java.classLoader)!!,
        parcel.readParcelable(FixedPricePackDetail::class.java.classLoader),
        parcelableCreator<Duration>().createFromParcel(parcel),
        mutableListOf<FixedPricePaymentOption>().apply {
            // The count written before the items says how many follow: for two methods the parcel
            // holds 2, then two items written inline.
            val size = parcel.readInt()
            for (x in 0 until size) {
                add(FixedPricePaymentOption.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().let {
            // A zero flag means no method was selected, so no name string follows to read.
            if (it == 0) {
                null
            } else {
                FixedPricePaymentMethod.valueOf(parcel.readString()!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type.name)
        parcel.writeString(subType)
        parcel.writeString(category)
        parcel.writeString(name)
        parcel.writeParcelable(price, flags)
        parcel.writeParcelable(priceWithoutTax, flags)
        // Duration is written inline with no null marker, which matches the read through its
        // parcelable creator.
        duration.writeToParcel(parcel, flags)

        parcel.writeInt(paymentMethods.size)
        paymentMethods.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(if (available) 1 else 0)
        parcel.writeString(infoRoaming)
        parcel.writeInt(if (isRtd) 1 else 0)

        // Writes 1 and the enum name when a method is set, otherwise only 0.
        selectedPaymentMethod?.also {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FixedPricePackDetail> {
        override fun createFromParcel(parcel: Parcel): FixedPricePackDetail {
            return FixedPricePackDetail(parcel)
        }

        override fun newArray(size: Int): Array<FixedPricePackDetail?> {
            return arrayOfNulls(size)
        }
    }
}
