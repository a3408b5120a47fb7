/*
 * Holds one payment option: a title, an optional description and icon, and its payment method.
 * Moshi generates its JSON adapter, while writing to and reading from a Parcel is done by hand.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FixedPricePaymentOption(
    val title: String,
    val description: String? = null,
    val type: FixedPricePaymentMethod,
    val icon: String? = null,
) : Parcelable {

    /**
     * The field order here must match the read order in createFromParcel. type is stored by its
     * enum constant name, not its JSON name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(type.name)
        dest.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FixedPricePaymentOption> {
        override fun createFromParcel(parcel: Parcel): FixedPricePaymentOption {
            // valueOf throws if the stored name matches no constant. title and type are always
            // written non-null, which is why !! is used on them.
            return FixedPricePaymentOption(
                parcel.readString()!!,
                parcel.readString(),
                FixedPricePaymentMethod.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FixedPricePaymentOption?> {
            return arrayOfNulls(size)
        }
    }
}
