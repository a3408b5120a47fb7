/*
 * Enum of free-unit kinds that is parcelled by constant name and restored through valueOf.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

enum class MainFreeUnitStatusContent : Parcelable {
    FREE_NIGHTS, MONTHLY_PACK, INTERNET_X_DAY;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MainFreeUnitStatusContent> {
        /**
         * A name that matches no constant makes valueOf throw, and a null string fails at the !!
         * check.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<MainFreeUnitStatusContent>(size)
    }
}
