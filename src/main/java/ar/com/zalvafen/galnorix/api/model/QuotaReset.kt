/*
 * Models one offer entry that a Moshi-generated adapter reads from JSON, and makes it Parcelable
 * by hand so it can be carried in an Android Parcel. writeToParcel and the CREATOR's
 * createFromParcel must handle the fields in the same order, because a Parcel stores no field
 * names. Booleans are stored as 1 or 0 ints, the enum by its name, and the optional metric behind
 * a presence flag. isBestDeal, isSelected and isHighLengthExpirationTime are mutable and are
 * copied across the Parcel along with the rest.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.Money

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotaReset(
    val id: String,
    @Json(name = "amount_with_unit")
    val amountWithUnit: String,
    @Json(name = "is_enabled")
    val isEnable: Boolean,
    @Json(name = "expiration_time")
    val expirationTime: String?,
    val duration: DurationQuote,
    @Json(name = "cost_with_unit")
    val costWithUnit: Money,
    @Json(name = "is_best_deal")
    var isBestDeal: Boolean,
    var isSelected: Boolean = false,
    @Json(name = "pay_method")
    val paymentMethod: PaymentMethod,
    @Json(name = "is_convergent")
    val isConvergent: Boolean,
    @Json(name = "pack_name")
    val packName: String,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "is_rtd")
    val isRtd: Boolean = false,
    var isHighLengthExpirationTime: Boolean = false,
    val metric: Metric? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuotaReset> = object : Parcelable.Creator<QuotaReset> {
            override fun createFromParcel(parcel: Parcel): QuotaReset {
                // Reads back in exactly the order writeToParcel writes; the !! calls throw if a
                // non-null string or Money comes back null.
                return QuotaReset(
                    id = parcel.readString()!!,
                    amountWithUnit = parcel.readString()!!,
                    isEnable = parcel.readInt() != 0,
                    expirationTime = parcel.readString(),
                    duration = DurationQuote.CREATOR.createFromParcel(parcel),
                    costWithUnit = parcel.readParcelable<Money>(QuotaReset::class.java.classLoader)!!,
                    isBestDeal = parcel.readInt() != 0,
                    isSelected = parcel.readInt() != 0,
                    paymentMethod = PaymentMethod.valueOf(parcel.readString()!!),
                    isConvergent = parcel.readInt() != 0,
                    packName = parcel.readString()!!,
                    subtitle = parcel.readString(),
                    isRtd = parcel.readInt() != 0,
                    isHighLengthExpirationTime = parcel.readInt() != 0,
                    metric = parcel.run {
                        // A flag of 0 means metric was null; any other value means a Metric body
                        // follows.
                        if (readInt() == 0) null
                        else parcelableCreator<Metric>().createFromParcel(this)
                    }
                )
            }

            override fun newArray(size: Int): Array<QuotaReset?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(amountWithUnit)
            writeInt(if (isEnable) 1 else 0)
            writeString(expirationTime)
            duration.writeToParcel(out, flags)
            writeParcelable(costWithUnit, flags)
            writeInt(if (isBestDeal) 1 else 0)
            writeInt(if (isSelected) 1 else 0)
            writeString(paymentMethod.name)
            writeInt(if (isConvergent) 1 else 0)
            writeString(packName)
            writeString(subtitle)
            writeInt(if (isRtd) 1 else 0)
            writeInt(if (isHighLengthExpirationTime) 1 else 0)
            metric.run {
                // Writes 0 for a null metric, or 1 followed by the Metric body, which
                // createFromParcel mirrors.
                if (this == null) writeInt(0)
                else {
                    writeInt(1)
                    writeToParcel(out, flags)
                }
            }
        }
    }
}
