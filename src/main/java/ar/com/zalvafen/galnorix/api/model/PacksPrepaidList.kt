/*
 * Holds an optional best deal and a list of prepaid pack types, read from JSON by a generated
 * adapter. It is parcelled by hand as a 0/1 presence flag plus the Offer, then the list count
 * followed by each item. The read order in createFromParcel mirrors writeToParcel.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PacksPrepaidList(
    @Json(name = "best_deal") val bestDeal: Offer? = null,
    @Json(name = "types") val types: List<PackPrepaid> = emptyList()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PacksPrepaidList> {
        override fun createFromParcel(parcel: Parcel): PacksPrepaidList {
            return PacksPrepaidList(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Offer.CREATOR.createFromParcel(parcel)
                }, mutableListOf<PackPrepaid>().apply {
                    val typesSize: Int = parcel.readInt()
                    for (i in 1..typesSize) {
                        // Each PackPrepaid is rebuilt through the creator that kotlinx.parcelize
                        // looks up, consuming exactly what its writeToParcel wrote.
                        this += parcelableCreator<PackPrepaid>().createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PacksPrepaidList?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The best deal must come before the types here, because createFromParcel reads it first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bestDeal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bestDeal.writeToParcel(dest, flags)
        }
        dest.writeInt(types.size)
        types.forEach { it.writeToParcel(dest, flags) }
    }
}
