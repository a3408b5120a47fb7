package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.ActionLink
import java.util.ArrayList

/**
 * Available data information to be shown on UI.
 *
 * @param internet Internet content details.
 * @param limitedContent A [List] with detail of limited content.
 * @param unlimitedContent A [List] with detail of unlimited content.
 * @param frequentQuestions A [ActionLink] with entry point to questions.
 */
data class AvailableDataContent(
    val internet: InternetContent = InternetContent(),
    val limitedContent: List<DetailContent> = emptyList(),
    val unlimitedContent: List<DetailContent> = emptyList(),
    val frequentQuestions: ActionLink? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Lists are written as a size Int followed by that many elements, so an empty list writes just
     * 0 and is read back as an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        internet.writeToParcel(dest, flags)
        dest.writeInt(limitedContent.size)
        limitedContent.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(unlimitedContent.size)
        unlimitedContent.forEach { it.writeToParcel(dest, flags) }
        // frequentQuestions uses a 0/1 presence flag because it is nullable and is written through
        // its own writeToParcel rather than a null-aware Parcel method.
        if (frequentQuestions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            frequentQuestions.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDataContent> = object : Parcelable.Creator<AvailableDataContent> {
            // Each list is presized from its count and filled by reading exactly that many
            // DetailContent entries, which keeps the following reads aligned; the sequence must
            // follow writeToParcel field for field.
            override fun createFromParcel(source: Parcel): AvailableDataContent =
                AvailableDataContent(
                    InternetContent.CREATOR.createFromParcel(source),
                    source.readInt().let { size -> ArrayList<DetailContent>(size).apply { repeat(size) { add(DetailContent.CREATOR.createFromParcel(source)) } } },
                    source.readInt().let { size -> ArrayList<DetailContent>(size).apply { repeat(size) { add(DetailContent.CREATOR.createFromParcel(source)) } } },
                    // Read frequent questions nullable object
                    if (source.readInt() != 0) ActionLink.CREATOR.createFromParcel(source) else null
                )

            override fun newArray(size: Int): Array<AvailableDataContent?> = arrayOfNulls(size)
        }
    }
}
