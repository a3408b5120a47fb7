/*
 * Holds a customer's personal and identity details, mapped to JSON keys through @Json. Moshi has
 * no built-in adapter for java.util.Date, so one must be registered for birthdate to parse.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class Customer(
    @Json(name = "name") val name: String,
    @Json(name = "surname") val surname: String,
    @Json(name = "email") val email: String,
    @Json(name = "address") val address: String,
    @Json(name = "document_type") val documentType: String,
    @Json(name = "document") val document: String,
    @Json(name = "birthdate") val birthDate: Date,
    @Json(name = "gender") val gender: String
)
