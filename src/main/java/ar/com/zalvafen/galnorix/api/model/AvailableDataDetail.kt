/*
 * Groups an internet entry, three lists of AvailableData (others, sms, voices) and an optional FAQ
 * link. Parcelling is manual. The internet part is written first, then each list as a count
 * followed by that many entries, then a 0/1 marker and the link if present. createFromParcel must
 * consume the same sequence, since Parcel reads positionally and any mismatch misreads every later
 * field.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableDataDetail(
        val internet: InternetData,
        @Json(name = "others") val otherAvailable: List<AvailableData>,
        val sms: List<AvailableData>,
        val voices: List<AvailableData>,
        @Json(name = "show_faqs") val frequentQuestions: ActionLink? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AvailableDataDetail> {
        override fun createFromParcel(input: Parcel): AvailableDataDetail {
            return AvailableDataDetail(
                    internet = parcelableCreator<InternetData>().createFromParcel(input),
                    otherAvailable = input.readInt().let { size ->
                        ArrayList<AvailableData>(size).apply {
                            for (i in 0 until size) {
                                add(AvailableData.CREATOR.createFromParcel(input))
                            }
                        }
                    },
                    sms = input.readInt().let { size ->
                        ArrayList<AvailableData>(size).apply {
                            for (i in 0 until size) {
                                add(AvailableData.CREATOR.createFromParcel(input))
                            }
                        }
                    },
                    voices = input.readInt().let { size ->
                        ArrayList<AvailableData>(size).apply {
                            for (i in 0 until size) {
                                add(AvailableData.CREATOR.createFromParcel(input))
                            }
                        }
                    },
                    frequentQuestions = if (input.readInt() == 0) {
                        null
                    } else {
                        ActionLink.CREATOR.createFromParcel(input)
                    }
            )
        }

        override fun newArray(size: Int): Array<AvailableDataDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        internet.writeToParcel(dest, flags)

        dest.writeInt(otherAvailable.size)
        for (data in otherAvailable) {
            data.writeToParcel(dest, flags)
        }

        dest.writeInt(sms.size)
        for (data in sms) {
            data.writeToParcel(dest, flags)
        }

        dest.writeInt(voices.size)
        for (data in voices) {
            data.writeToParcel(dest, flags)
        }

        // Writes the marker that createFromParcel checks; frequentQuestions defaults to null when
        // JSON omits show_faqs.
        if (frequentQuestions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            frequentQuestions.writeToParcel(dest, flags)
        }
    }
}
