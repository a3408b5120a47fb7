/*
 * Reads and writes AccountServiceApiModel as a JSON object with five keys, each required and
 * non-null. fromJson matches each incoming key against the options table by index. It passes the
 * value to either the ServiceType adapter or the shared String adapter and builds the model only
 * after the closing brace. Unknown keys are skipped. toJson writes the same five keys in a fixed
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.io.IOException

class AccountServiceApiModelJsonAdapter(moshi: Moshi): JsonAdapter<AccountServiceApiModel>() {
    /**
     * The order of these names fixes the indices 0..4 that selectName returns in fromJson, so
     * reordering them without renumbering the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "serviceId", "alias", "avatarId", "avatar")

    private val serviceTypeAdapter: JsonAdapter<ServiceType> =
            moshi.adapter(ServiceType::class.java, emptySet(), "type")

    /**
     * This single adapter serves all four String properties, not only serviceId.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "serviceId")

    /**
     * The capacity 44 is exactly the length of the result: "GeneratedJsonAdapter(" is 21
     * characters, "AccountServiceApiModel" is 22 and ")" is 1.
     */
    override fun toString(): String =
            StringBuilder(44).append("GeneratedJsonAdapter(")
                    .append("AccountServiceApiModel").append(')')
                    .toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AccountServiceApiModel {
        reader.beginObject()
        // Each local starts null so that a key absent from the JSON can be told apart from one
        // that was read; if a key repeats, the last value wins.
        var type: ServiceType? = null
        var serviceId: String? = null
        var alias: String? = null
        var avatarId: String? = null
        var avatar: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, before the missing-key check, so a
                    // null value and an absent key raise different errors.
                    type = serviceTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }
                1 -> {
                    serviceId = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("serviceId",
                                    "serviceId", reader)
                }
                2 -> {
                    alias = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("alias",
                                    "alias", reader)
                }
                3 -> {
                    avatarId = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("avatarId",
                                    "avatarId", reader)
                }
                4 -> {
                    avatar = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("avatar",
                                    "avatar", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen is still null and throws missingProperty, checked in argument order;
        // for example, an object holding only type and alias fails on serviceId.
        return AccountServiceApiModel(
                type = type ?: throw missingProperty("type", "type", reader),
                serviceId = serviceId ?: throw missingProperty("serviceId",
                        "serviceId", reader),
                alias = alias ?: throw missingProperty("alias", "alias",
                        reader),
                avatarId = avatarId ?: throw missingProperty("avatarId",
                        "avatarId", reader),
                avatar = avatar ?: throw missingProperty("avatar", "avatar",
                        reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AccountServiceApiModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        serviceTypeAdapter.toJson(writer, value_.type)
        writer.name("serviceId")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("avatarId")
        stringAdapter.toJson(writer, value_.avatarId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
