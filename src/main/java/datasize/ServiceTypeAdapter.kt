/*
 * Converts ServiceType to and from a JSON string for Gson by comparing values with each constant's
 * jsonProperty. Reading maps anything unmatched to UNKNOWN, and writing emits the jsonProperty of
 * every constant, UNKNOWN included.
 */
package datasize

import com.zendalix.mobile.commons.api.model.ServiceType

import java.io.IOException

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ServiceTypeAdapter : TypeAdapter<ServiceType>() {

    @Throws(IOException::class)
    override fun read(input: JsonReader?): ServiceType {
        // Any string that matches no known jsonProperty, a JSON null and a null reader become
        // UNKNOWN instead of throwing.
        if (input?.peek() == JsonToken.NULL) {
            // nextNull consumes the null token. Without it the reader would stay on the null and
            // the rest of the parse would be misaligned.
            input.nextNull()
            return ServiceType.UNKNOWN
        }
        // nextString also accepts a number token as text. Any other non-string token, such as an
        // object, throws instead of mapping to UNKNOWN.
        return when (input?.nextString()) {
            ServiceType.MOBILE.jsonProperty -> ServiceType.MOBILE
            ServiceType.HOME.jsonProperty -> ServiceType.HOME
            ServiceType.COPPER.jsonProperty -> ServiceType.COPPER
            ServiceType.FWA.jsonProperty -> ServiceType.FWA
            else -> ServiceType.UNKNOWN
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: ServiceType?) {
        if (value == null) {
            writer?.nullValue()
        } else {
            // This when is used as an expression with no else branch, so it must list every
            // ServiceType. A new constant fails to compile here until it is added, while read maps
            // it to UNKNOWN until read is updated too.
            writer?.value(
                when (value) {
                    ServiceType.MOBILE -> ServiceType.MOBILE.jsonProperty
                    ServiceType.HOME -> ServiceType.HOME.jsonProperty
                    ServiceType.COPPER -> ServiceType.COPPER.jsonProperty
                    ServiceType.FWA -> ServiceType.FWA.jsonProperty
                    ServiceType.UNKNOWN -> ServiceType.UNKNOWN.jsonProperty
                }
            )
        }
    }
}
