/*
 * Wraps one UserBalanceInfo read from the JSON key internet, and lets it travel in a Parcel by
 * handing all of the parcel work to UserBalanceInfo's own code.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataSharingUserBalance(
        @Json(name = "internet")
        val dataUserInfo: UserBalanceInfo
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing of its own is written, so the parcel layout is exactly UserBalanceInfo's, and
        // createFromParcel must read it back with UserBalanceInfo.CREATOR.
        dataUserInfo.writeToParcel(dest, flags)
    }

    companion object CREATOR: Parcelable.Creator<DataSharingUserBalance> {
        override fun createFromParcel(source: Parcel) : DataSharingUserBalance {
            return DataSharingUserBalance(
                dataUserInfo = UserBalanceInfo.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<DataSharingUserBalance?> {
            return arrayOfNulls(size)
        }
    }
}
