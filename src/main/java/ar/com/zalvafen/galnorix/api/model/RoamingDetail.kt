/*
 * Holds one roaming detail section, parsed from JSON with defaults for absent fields, and passed
 * between Android components as a Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoamingDetail(
	val title: String = "",
	var status: String = "",
	@Json(name = "status_type") val statusType: String = "",
	var items : List<ItemDetail> = emptyList()
):Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RoamingDetail> = Creator()
	}

	class Creator : Parcelable.Creator<RoamingDetail> {
		override fun createFromParcel(parcel: Parcel): RoamingDetail = with(parcel) {
			// Fields are read in the same order that writeToParcel writes them; the !! fails if a
			// string slot holds null.
			return RoamingDetail(
				readString()!!,
				readString()!!,
				readString()!!,
				List(readInt()) {
					ItemDetail.CREATOR.createFromParcel(this)
				}
			)
		}

		override fun newArray(size: Int): Array<RoamingDetail?> = arrayOfNulls(size)
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(title)
		writeString(status)
		writeString(statusType)
		// The count is written before the items so that createFromParcel knows how many to read
		// back.
		writeInt(items.size)
		items.forEach { it.writeToParcel(this, flags) }
	}
}
