/*
 * Describes one recharge option with an id, name, duration, an optional numeric value and a Money
 * price, read from JSON keys that match the property names. It can also travel in a Parcel, where
 * the five fields are written and read back in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
public data class RechargeDetail(

    public val id: String,

    public val name: String,

    public val duration: String,

    public val value: BigDecimal? = null,

    public val price: Money
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(duration)
            // The BigDecimal goes through Java serialization, so a null value is written as null
            // and read back as null. The price is written as a nested Parcelable and receives the
            // same flags.
            writeSerializable(value)
            writeParcelable(price, flags)
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<RechargeDetail> = object : Parcelable.Creator<RechargeDetail> {
            // The !! assertions make a parcel with a null id, name, duration or price throw
            // NullPointerException instead of building a partial object. Money is loaded with
            // RechargeDetail's class loader.
            override fun createFromParcel(parcel: Parcel) = RechargeDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal?,
                parcel.readParcelable(RechargeDetail::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<RechargeDetail>(size)
        }
    }
}
