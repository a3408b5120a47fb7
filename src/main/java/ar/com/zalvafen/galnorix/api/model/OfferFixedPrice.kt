package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import com.zendalix.mobile.commons.view.model.Tag

/**
 * Describes a pack with a fixed price.
 *
 * @property id offer identifier.
 * @property type the [OptionPackType] of the pack.
 * @property title pack title.
 * @property price of the pack.
 * @property duration of the pack.
 * @property footer contains footer values.
 * @property description optional description.
 * @property tag optional [Tag] of the offer.
 */
@JsonClass(generateAdapter = true)
data class OfferFixedPrice(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: OptionPackType,
    @Json(name = "name")
    val title: String,
    @Json(name = "price")
    val price: Money,
    @Json(name = "duration")
    val duration: Duration,
    val footer: RtdPackFooter? = null,
    val description: String? = null,
    val tag: Tag? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly, since Parcel has no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The enum is stored by name, so renaming a constant breaks reading already-written
        // parcels.
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeParcelable(price, flags)
        duration.writeToParcel(dest, flags)
        // A 1 or 0 flag precedes footer because its writer is called directly and cannot encode
        // null itself.
        if (footer != null) {
            dest.writeInt(1)
            footer.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(description)
        dest.writeParcelable(tag, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferFixedPrice> = Creator()
    }

    class Creator : Parcelable.Creator<OfferFixedPrice> {
        /**
         * The !! calls assume the data came from writeToParcel, where these fields are never null;
         * any other parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = OfferFixedPrice(
            parcel.readString()!!,
            OptionPackType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readParcelable<Money>(OfferFixedPrice::class.java.classLoader)!!,
            parcelableCreator<Duration>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else RtdPackFooter.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readParcelable<Tag>(OfferFixedPrice::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<OfferFixedPrice?> = arrayOfNulls(size)
    }
}
