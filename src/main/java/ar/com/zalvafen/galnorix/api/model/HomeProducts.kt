/*
 * Holds the home screen data read from JSON and copies it through an Android Parcel by hand. Every
 * property has a default, so keys missing from the JSON still give a value. writeToParcel and
 * createFromParcel must handle the same fields in the same order: the boolean as 1 or 0, the
 * banner, then each list as a count followed by its items, then the nullable string.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Banner

@JsonClass(generateAdapter = true)
data class HomeProducts(
    @Json(name = "showing_census_benefit") val showCensusBenefit: Boolean = false,
    @Json(name = "census_benefits") val censusBenefits: Banner? = null,
    @Json(name = "family") val family: List<FamilyDetail> = emptyList(),
    @Json(name = "promotions") val promotions: List<HomePromotion> = emptyList(),
    @Json(name = "packs") val packs: List<Pack> = emptyList(),
    @Json(name = "pill_status") val pillStatus: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HomeProducts> {
        /**
         * Each list is rebuilt as a mutable list holding exactly the written count of items; for
         * example, a family of 2 is read as the int 2 followed by two parcelables.
         */
        override fun createFromParcel(parcel: Parcel): HomeProducts = HomeProducts(
            parcel.readInt() != 0,
            parcel.readParcelable(HomeProducts::class.java.classLoader),
            mutableListOf<FamilyDetail>().apply {
                repeat(parcel.readInt()) {
                    // Family items are written with writeParcelable, which stores each item's
                    // class name, so reading them needs a class loader and a cast of the result.
                    add(parcel.readParcelable<FamilyDetail>(HomeProducts::class.java.classLoader) as FamilyDetail)
                }
            },
            mutableListOf<HomePromotion>().apply {
                repeat(parcel.readInt()) {
                    // Promotions are written by HomePromotion.writeToParcel with no per-item null
                    // marker, so they must be read straight through its CREATOR.
                    add(HomePromotion.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<Pack>().apply {
                repeat(parcel.readInt()) {
                    // Packs are likewise written by their own writeToParcel, so Pack's creator
                    // reads each item directly.
                    add(parcelableCreator<Pack>().createFromParcel(parcel))
                }
            },
            parcel.readString()
        )

        override fun newArray(size: Int): Array<HomeProducts?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showCensusBenefit) 1 else 0)
        // writeParcelable accepts a null banner, and readParcelable on the other side then returns
        // null.
        dest.writeParcelable(censusBenefits, flags)
        dest.writeInt(family.size)
        family.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(promotions.size)
        promotions.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(packs.size)
        packs.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(pillStatus)
    }
}
