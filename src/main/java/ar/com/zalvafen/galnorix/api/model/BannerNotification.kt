/*
 * Immutable model for one banner notification, parsed by Moshi through its generated adapter and
 * made parcelable so it can travel in intents or bundles.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BannerNotification(
    val id: String,
    val type: Type,
    val priority: Int,
    val title: String,
    val message: String,
    val actions: ActionButton,
    val icon: String,
) : Parcelable
