/*
 * Pairs the requesting and requested user keys with an amount and the requestor's alias; the
 * petitioner fields use requestor JSON names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataRequestConfirmation(
    @Json(name = "requestor") val petitioner: DataRequestUserKey,
    val requested: DataRequestUserKey,
    val amount: DataSharingAmount,
    @Json(name = "requestor_alias") val petitionerAlias: PetitionerAlias
)
