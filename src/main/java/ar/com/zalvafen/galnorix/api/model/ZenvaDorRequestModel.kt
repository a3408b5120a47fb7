/*
 * Request body carrying an optional new card, an optional saved card, or both. Moshi codegen
 * handles its JSON under "new_card" and "saved_card", while the Parcel form is written by hand.
 * writeToParcel and createFromParcel share one layout: newCard's flag and body, then savedCard's
 * flag and body.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvaDorRequestModel(
    @Json(name = "new_card") val newCard: NewCardRequestModel? = null,
    @Json(name = "saved_card") val savedCard: SavedCardRequestModel? = null,
) : Parcelable {

    /**
     * Keep this order in step with createFromParcel; swapping the two blocks would make each card
     * parse from the other's bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            // Each nullable card is preceded by a presence flag (0 = absent, 1 = present)
            if (newCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                newCard.writeToParcel(this, flags)
            }
            if (savedCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                savedCard.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZenvaDorRequestModel> {
        /**
         * Any nonzero flag counts as present, and a card body is read only then, so an absent card
         * consumes just its flag.
         */
        override fun createFromParcel(parcel: Parcel): ZenvaDorRequestModel {
            return ZenvaDorRequestModel(
                if (parcel.readInt() == 0) null else NewCardRequestModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcelableCreator<SavedCardRequestModel>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ZenvaDorRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
