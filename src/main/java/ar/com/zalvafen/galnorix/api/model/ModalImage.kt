package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents a Modal Image data.
 *
 * @property src of the Image
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ModalImage(
    val src: String
) : Parcelable
