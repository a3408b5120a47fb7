/*
 * Holds a selectable category with a mutable selected flag, decodable by a Moshi-generated adapter
 * and parcelable by hand; createFromParcel reads id, name and the flag in the order writeToParcel
 * writes them.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraFixedPriceDetailCategory(
	val id: String,
	val name: String,
	var selected: Boolean,
):Parcelable{
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		dest.writeInt(if (selected) 1 else 0)
	}

	companion object CREATOR:Parcelable.Creator<ExtraFixedPriceDetailCategory>{
		override fun createFromParcel(parcel: Parcel): ExtraFixedPriceDetailCategory {
			// Kotlin evaluates arguments left to right, which keeps these reads in write order.
			return ExtraFixedPriceDetailCategory(parcel.readString()!!,parcel.readString()!!,parcel.readInt() != 0)
		}

		override fun newArray(size: Int): Array<ExtraFixedPriceDetailCategory?> {
			return arrayOfNulls(size)
		}

	}
}
