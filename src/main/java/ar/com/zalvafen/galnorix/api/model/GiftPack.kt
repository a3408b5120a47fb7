/*
 * Parcelable pair of a duration and a gift quantity, written by hand: writeToParcel and the
 * Creator handle the two fields in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftPack(
    val duration: Duration,
    val quantity: GigaBenefitData
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field writes itself without a class marker, so the Creator must read them back in
        // exactly this order and with the matching types.
        duration.writeToParcel(dest, flags)
        quantity.writeToParcel(dest, flags)
    }

    /**
     * Returns 0 because neither field is flagged as carrying file descriptors.
     */
    override fun describeContents() = 0

    class Creator : Parcelable.Creator<GiftPack> {
        /**
         * parcelableCreator finds each type's CREATOR, which reads the fields back in the order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = GiftPack(
            parcelableCreator<Duration>().createFromParcel(parcel),
            parcelableCreator<GigaBenefitData>().createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<GiftPack?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GiftPack> = Creator()
    }
}
