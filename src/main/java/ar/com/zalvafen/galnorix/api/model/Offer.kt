/*
 * Describes one purchasable offer. A Moshi-generated adapter reads it from JSON using the @Json
 * names, and it is flattened to a Parcel by hand. writeToParcel and CREATOR must keep the same
 * nine-field order. price goes through the parcel's Parcelable framing, while duration is written
 * inline by its own writeToParcel and read back with its parcelize creator.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class Offer(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: OptionPackType,
    @Json(name = "image")
    val image: String?,
    @Json(name = "name")
    val title: String,
    @Json(name = "price")
    val price: Money,
    @Json(name = "duration")
    val duration: Duration,
    @Json(name = "pay_method")
    val paymentMethod: PaymentMethod,
    @Json(name = "is_best_deal")
    val isBestDeal: Boolean,
    @Json(name = "is_rtd")
    val isRtd: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeString(id)
            // Enums are stored by name and restored with valueOf, so renaming a constant makes
            // older parcels fail to read with IllegalArgumentException.
            writeString(type.name)
            writeString(image)
            writeString(title)
            writeParcelable(price, i)
            duration.writeToParcel(this, i)
            writeString(paymentMethod.name)
            // Booleans are stored as ints 1 or 0 and read back as true for any nonzero value.
            writeInt(if(isBestDeal) 1 else 0)
            writeInt(if(isRtd) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer = with(parcel) {
                Offer(readString()!!, OptionPackType.valueOf(readString()!!), readString(), readString()!!,
                    readParcelable(Offer::class.java.classLoader)!!, parcelableCreator<Duration>().createFromParcel(this),
                    PaymentMethod.valueOf(readString()!!), readInt() != 0, readInt() != 0)
            }

            override fun newArray(size: Int) = arrayOfNulls<Offer>(size)
        }
    }
}
