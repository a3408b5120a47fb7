package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type
import kotlinx.parcelize.Parcelize

/**
 * Represents a Modal Action data.
 *
 * @property type of Action
 * @property label displayed on the Action
 * @property redirect if the Action has it to redirect
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ModalAction(
    val type: Type?,
    val label: String,
    val redirect: String?
) : Parcelable
