package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents a Modal Content data.
 *
 * @property items Array of Modal Items
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ModalContent(
    val items: List<ModalItem>
) : Parcelable
