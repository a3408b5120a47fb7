/*
 * CopperProducts is a model that Moshi fills from JSON through its generated adapter and that
 * Android passes between components as a Parcelable. Every constructor parameter has a default, so
 * absent JSON keys fall back to false, null or empty lists. writeToParcel and
 * Creator.createFromParcel must use the same field order: the boolean as an int, the banner as a
 * Parcelable, home as a count followed by each entry, and packs as a string list.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Banner

@JsonClass(generateAdapter = true)
data class CopperProducts(

        @Json(name = "showing_census_benefit")
        val showCensusBenefit: Boolean = false,

        @Json(name = "census_benefits")
        val censusBenefits: Banner? = null,

        @Json(name = "home")
        val home: List<CopperProductDetail> = listOf(),

        @Json(name = "packs")
        val packs: List<String> = listOf()
): Parcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CopperProducts> = Creator()
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them; any
     * change to one side must be mirrored on the other.
     */
    class Creator : Parcelable.Creator<CopperProducts> {
        override fun createFromParcel(parcel: Parcel): CopperProducts = with(parcel) {
            // The boolean was stored as 1 or 0, so any non-zero int reads as true.
            val showCensusBenefit = readInt() != 0
            val censusBenefits: Banner? = readParcelable(CopperProducts::class.java.classLoader)
            // The home list is written as its size followed by each entry
            val size = readInt()
            val home = ArrayList<CopperProductDetail>(size)
            var i = 0
            while (i != size) {
                // Entries were written inline without a class name, so they must be read through
                // CopperProductDetail.CREATOR directly rather than through readParcelable.
                home.add(CopperProductDetail.CREATOR.createFromParcel(this))
                i++
            }
            CopperProducts(
                    showCensusBenefit = showCensusBenefit,
                    censusBenefits = censusBenefits,
                    home = home,
                    packs = createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CopperProducts?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (showCensusBenefit) 1 else 0)
        // writeParcelable stores the class name with the data, or a null marker, which lets
        // readParcelable restore a null banner.
        writeParcelable(censusBenefits, flags)
        writeInt(home.size)
        for (detail in home) {
            // Each detail writes its own fields straight into this parcel, right after the size
            // written above.
            detail.writeToParcel(this, flags)
        }
        writeStringList(packs)
    }
}
