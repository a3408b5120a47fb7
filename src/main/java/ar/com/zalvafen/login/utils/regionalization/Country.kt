/*
 * Lists the two supported countries by code and makes them Parcelable by writing the enum name and
 * reading it back with valueOf.
 */
package ar.com.zalvafen.login.utils.regionalization

import android.os.Parcel
import android.os.Parcelable

enum class Country(val code: String) : Parcelable {
    UY("UY"),
    AR("AR");

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
    companion object {
        /**
         * Null or unmatched codes, including lowercase "uy", fall back to AR.
         */
        fun fromCode(code: String?) = entries.find { it.code == code } ?: AR
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }

    class Creator : Parcelable.Creator<Country> {
        /**
         * A null or unknown name in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): Country = Country.valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
