/*
 * Lists the validation kinds, and each constant is read from JSON by its own name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class AlsalorValidation {
    @Json (name = "NONE")
    NONE,
    @Json (name = "OTP")
    OTP,
    @Json (name = "BIOMETRY")
    BIOMETRY,
}
