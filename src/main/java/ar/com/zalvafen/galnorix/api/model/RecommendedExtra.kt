/*
 * Describes one recommended extra as read from JSON and copies it to and from an Android Parcel by
 * hand. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * and each nested type uses its own parcel format.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class RecommendedExtra(
    val id: String,
    val position: Int,
    val title: String,
    val price: Money,
    val duration: Duration,
    @Json(name = "payment_method") val paymentMethod: PaymentMethod,
    val market: String,
    @Json(name = "is_convergent") val isConvergent: Boolean,
    @Json(name = "metrics") val metrics: Metrics,
    @Json(name = "is_available") val available: Boolean? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(position)
        dest.writeString(title)
        // Money goes through writeParcelable, which records its class, so the reader must use
        // readParcelable with a class loader instead of a creator.
        dest.writeParcelable(price, flags)
        duration.writeToParcel(dest, flags)
        // The enum travels by name, and reading an unknown name makes valueOf throw
        // IllegalArgumentException.
        dest.writeString(paymentMethod.name)
        dest.writeString(market)
        dest.writeInt(if (isConvergent) 1 else 0)
        metrics.writeToParcel(dest, flags)

        // The nullable Boolean is written as a presence flag and then the value: null writes 0,
        // false writes 1 then 0, and true writes 1 then 1.
        if (available == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (available!!) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendedExtra> {
            override fun createFromParcel(parcel: Parcel): RecommendedExtra {
                // Strings written from non-null properties come back non-null, so the !!
                // assertions hold while both sides keep the same order. parcelableCreator finds
                // the CREATOR of Duration and Metrics to match their writeToParcel calls.
                @Suppress("ReplaceNotNullAssertionWithElvisReturn")
                return RecommendedExtra(
                    id = parcel.readString()!!,
                    position = parcel.readInt(),
                    title = parcel.readString()!!,
                    price = (parcel.readParcelable<Money>(RecommendedExtra::class.java.classLoader))!!,
                    duration = parcelableCreator<Duration>().createFromParcel(parcel),
                    paymentMethod = PaymentMethod.valueOf(parcel.readString()!!),
                    market = parcel.readString()!!,
                    isConvergent = parcel.readInt() != 0,
                    metrics = parcelableCreator<Metrics>().createFromParcel(parcel),
                    available = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<RecommendedExtra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
