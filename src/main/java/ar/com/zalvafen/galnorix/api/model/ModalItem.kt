/*
 * Carries the data for one modal: texts, a benefit list, an image and up to three actions. It is
 * read from JSON through a Moshi adapter and passed between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the private Parcel constructor reads
 * them back in that same order, so the two must always change together. Creator and the static
 * CREATOR send every Parcel read to that constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModalItem(
    val id: String?,
    val style: String?,
    val title: HtmlText?,
    val content: HtmlText?,
	@Json(name = "additional_content_title")
    val additionalContentTitle: HtmlText?,
	@Json(name = "content_benefits")
    val contentBenefits: List<HtmlText>?,
	@Json(name = "content_type")
    val contentType: String?,
    val image: ModalImage?,
	@Json(name = "primary_action")
    val primaryAction: ModalAction?,
	@Json(name = "secondary_action")
    val secondaryAction: ModalAction?,
	@Json(name = "tertiary_action")
    val tertiaryAction: ModalAction?
) : Parcelable {
	/**
	 * Hands each incoming parcel to the private constructor, which must consume exactly the values
	 * that writeToParcel produced.
	 */
	class Creator : Parcelable.Creator<ModalItem> {
        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): ModalItem = ModalItem(parcel)

        override fun newArray(size: Int): Array<ModalItem?> = arrayOfNulls(size)
    }

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ModalItem> = Creator()
	}

	/**
	 * Returns 0 because the parcel written here carries no file descriptors or other special
	 * objects.
	 */
	override fun describeContents(): Int = 0

	// Each nullable value is preceded by a flag: 0 when absent, 1 when it follows.
	@SuppressLint("ParcelClassLoader")
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(style)
		
		if ( title == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)
			title.writeToParcel(dest, flags)
		}
		
		if ( content == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)
			content.writeToParcel(dest, flags)
		}
		
		if ( additionalContentTitle == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)
			additionalContentTitle.writeToParcel(dest, flags)
		}
		
		if ( contentBenefits == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)

    		// The element count follows the presence flag so the reader knows how many HtmlText
    		// records to read. An empty list writes flag 1 and size 0, which reads back as an
    		// empty list rather than null.
    		dest.writeInt(contentBenefits.size)
    		for ( contentBenefit in contentBenefits ) {
    		contentBenefit.writeToParcel(dest, flags)
    		}
		}
		
		dest.writeString(contentType)
		
		if ( image == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)
			image.writeToParcel(dest, flags)
		}
		
		if ( primaryAction == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)
			primaryAction.writeToParcel(dest, flags)
		}
		
		if ( secondaryAction == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)
			secondaryAction.writeToParcel(dest, flags)
		}
		
		if ( tertiaryAction == null ) {
    		dest.writeInt(0)
    	} else {
    		dest.writeInt(1)
			tertiaryAction.writeToParcel(dest, flags)
		}
	}

    /**
     * Reads values in the same order writeToParcel wrote them. For example, with title null and
     * content set, the parcel holds 0 for title, then 1 followed by the HtmlText data for content.
     * A reordered argument here would shift every later field. parcelableCreator looks up the
     * Parcelable.Creator of the reified type for ModalImage and ModalAction.
     */
    private constructor(parcel: Parcel): this(
parcel.readString(),
parcel.readString(),
if(parcel.readInt() == 0) { null } else { HtmlText.CREATOR.createFromParcel(parcel) },
if(parcel.readInt() == 0) { null } else { HtmlText.CREATOR.createFromParcel(parcel) },
if(parcel.readInt() == 0) { null } else { HtmlText.CREATOR.createFromParcel(parcel) },
if(parcel.readInt() == 0) { null } else {
// The size comes right after the flag. Two benefits appear in the parcel as 1, then 2, then two
// HtmlText records.
val size = parcel.readInt()
val contentBenefits = ArrayList<HtmlText>(size)
for ( listItem in 0 until size ) {
contentBenefits.add(HtmlText.CREATOR.createFromParcel(parcel))
}
contentBenefits
},parcel.readString(),
if(parcel.readInt() == 0) { null } else { parcelableCreator<ModalImage>().createFromParcel(parcel) },
if(parcel.readInt() == 0) { null } else { parcelableCreator<ModalAction>().createFromParcel(parcel) },
if(parcel.readInt() == 0) { null } else { parcelableCreator<ModalAction>().createFromParcel(parcel) },
if(parcel.readInt() == 0) { null } else { parcelableCreator<ModalAction>().createFromParcel(parcel) })
}
