/*
 * Carries a business error code with optional texts, an action and string parameters, read from
 * JSON and passed through Android parcels. writeToParcel and CREATOR.createFromParcel handle the
 * fields in the same order, so a change to one needs the same change to the other.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessError(
        val code: Int,
        val message: String? = null,
        val subtitle: String? = null,
        val action: Action? = null,
        val params: Map<String, String>? = null
) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(subtitle)
        // writeParcelable records the class and handles null itself, so the action gets no
        // presence flag.
        parcel.writeParcelable(action, flags)

        // Presence flag, then entry count and key/value pairs
        if(params == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            parcel.writeInt(params.size)
            params.asIterable().forEach{
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusinessError> {
            override fun createFromParcel(parcel: Parcel): BusinessError {
                return BusinessError(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(BusinessError::class.java.classLoader),
                        if (parcel.readInt() == 0) null
                        else{
                            val size = parcel.readInt()
                            // LinkedHashMap keeps entries in the order they were written, and size
                            // serves only as the initial capacity. Example: params {"a":"1"} is
                            // written as 1, 1, "a", "1" and read back as one entry.
                            val map = LinkedHashMap<String, String>(size)
                            for(i in 0 until size){
                                map[parcel.readString()!!] = parcel.readString()!!
                            }
                            map
                        }
                )
            }

            override fun newArray(size: Int): Array<BusinessError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
