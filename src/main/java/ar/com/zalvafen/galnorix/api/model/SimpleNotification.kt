/*
 * Notification model read and written through a generated Moshi adapter, with status and icon
 * allowed to be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type

@JsonClass(generateAdapter = true)
open class SimpleNotification(

  open val id: String,

  open val type: Type,

  open val status: Status?,

  open val message: String,

  open val icon: String?
)
