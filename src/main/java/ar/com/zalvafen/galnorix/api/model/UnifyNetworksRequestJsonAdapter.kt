/*
 * Converts UnifyNetworksRequest to and from a JSON object with four required string keys. fromJson
 * walks the object in any key order, stores each recognised value in a nullable local and skips
 * unknown names. Only after endObject does it check that all four were seen, so a missing key
 * throws rather than producing a partial request. toJson writes the four keys in a fixed order
 * through one shared string adapter, so its output can be read back by fromJson.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnifyNetworksRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UnifyNetworksRequest>() {
    /**
     * The index selectName returns follows this order, 0 for ssid through 3 for securityMode, and
     * must match the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ssid",
            "keyPassphrase",
            "encryptionMode",
            "securityMode",
        )

    /**
     * One string adapter serves all four fields because each is a non-null String; the name passed
     * is only used by Moshi when reporting errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi
            .adapter(
                String::class.java,
                emptySet(),
                "ssid",
            )

    override fun toString(): kotlin.String =
        "GeneratedJsonAdapter(${"UnifyNetworksRequest"})"

    override fun fromJson(reader: JsonReader): UnifyNetworksRequest {
        var ssid: kotlin.String? = null
        var keyPassphrase: kotlin.String? = null
        var encryptionMode: kotlin.String? = null
        var securityMode: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once, and a repeated key overwrites the
                // earlier value.
                0 ->
                    ssid =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "ssid",
                                "ssid",
                                reader,
                            )

                1 ->
                    keyPassphrase =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "keyPassphrase",
                                "keyPassphrase",
                                reader,
                            )

                2 ->
                    encryptionMode =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "encryptionMode",
                                "encryptionMode",
                                reader,
                            )

                3 ->
                    securityMode =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "securityMode",
                                "securityMode",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value after the name steps over nested objects or arrays,
                    // leaving the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws here, for example an object with ssid and keyPassphrase but no
        // encryptionMode fails even though ssid parsed.
        return UnifyNetworksRequest(
            ssid = ssid ?: throw Util.missingProperty("ssid", "ssid", reader),
            keyPassphrase = keyPassphrase ?: throw Util.missingProperty("keyPassphrase", "keyPassphrase", reader),
            encryptionMode = encryptionMode ?: throw Util.missingProperty("encryptionMode", "encryptionMode", reader),
            securityMode = securityMode ?: throw Util.missingProperty("securityMode", "securityMode", reader),
        )
    }

    /**
     * A null request throws NullPointerException unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: UnifyNetworksRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the fixed order ssid, keyPassphrase, encryptionMode, securityMode.
        writer.beginObject()
        writer.name("ssid")
        stringAdapter.toJson(writer, value_.ssid)
        writer.name("keyPassphrase")
        stringAdapter.toJson(writer, value_.keyPassphrase)
        writer.name("encryptionMode")
        stringAdapter.toJson(writer, value_.encryptionMode)
        writer.name("securityMode")
        stringAdapter.toJson(writer, value_.securityMode)
        writer.endObject()
    }
}
