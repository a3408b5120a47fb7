/*
 * Response with an optional result string that defaults to null and can be passed in a Parcel.
 * writeToParcel and createFromParcel each handle just that one string, so the order of writes and
 * reads must stay in step.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifyNetworksResponse(
    @Json(name = "result")
    val result: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(result)
    }

    /**
     * createFromParcel reads back the single string that writeToParcel wrote; a null result is
     * kept as null.
     */
    class Creator : Parcelable.Creator<UnifyNetworksResponse> {
        override fun createFromParcel(parcel: Parcel): UnifyNetworksResponse {
            return UnifyNetworksResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<UnifyNetworksResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnifyNetworksResponse> = Creator()
    }
}
