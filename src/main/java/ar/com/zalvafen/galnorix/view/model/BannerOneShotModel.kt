/*
 * Describes a one-shot banner that Moshi can build from JSON and that is written to an Android
 * Parcel by hand. The write and read steps share a fixed order: variant name, icon, nested action,
 * title, description, then a 0 or 1 flag, with the metrics following only when present.
 */
package ar.com.zalvafen.galnorix.view.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.Metric

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerOneShotModel(
    @Json(name = "variant")val variant: Variant = Variant.ONESHOT,
    val icon: String = "",
    val action: ActionBanner = ActionBanner(),
    val title: String = "",
    val description: String = "",
    val metrics: Metric? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // The variant is stored by enum name and read back with Variant.valueOf, so a name the
        // reading side does not know throws IllegalArgumentException.
        dest.writeString(variant.name)
        dest.writeString(icon)
        action.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(description)
        // Presence flag for the optional metrics
        if (metrics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metrics.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<BannerOneShotModel> {
        override fun createFromParcel(parcel: Parcel): BannerOneShotModel {
            return with(parcel) {
                BannerOneShotModel(
                    Variant.valueOf(readString() as String),
                    readString() as String,
                    parcelableCreator<ActionBanner>().createFromParcel(parcel),
                    readString() as String,
                    readString() as String,
                    if (readInt() == 0) null else parcelableCreator<Metric>().createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<BannerOneShotModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerOneShotModel> = Creator()
    }
}
