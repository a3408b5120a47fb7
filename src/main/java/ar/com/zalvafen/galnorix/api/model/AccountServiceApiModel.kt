/*
 * Holds one account service entry, made of a type, a fixed id and editable alias and avatar
 * fields, serialized through a generated Moshi adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class AccountServiceApiModel(val type: ServiceType,
                                  val serviceId: String,
                                  var alias: String,
                                  var avatarId: String,
                                  var avatar: String)
