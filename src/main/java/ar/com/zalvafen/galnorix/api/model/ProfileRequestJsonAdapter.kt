/*
 * Reads and writes ProfileRequest as a JSON object by hand, using Moshi's streaming reader and
 * writer. fromJson collects each known key into a local nullable variable, and only after the
 * object closes does it check that name and avatar_id were seen, so keys may come in any order.
 * toJson writes the three keys back in a fixed order. Both adapters are requested for String and
 * differ only in their declared Kotlin nullability.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ProfileRequest>() {
    /**
     * selectName returns the position of a name in this list, 0, 1 or 2, so the when branches
     * below must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "avatar_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "profileId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ProfileRequest").append(')')
    }


    override fun fromJson(reader: JsonReader): ProfileRequest {
        var profileId: String? = null
        var name: String? = null
        var avatarId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> profileId = nullableStringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)

                2 -> avatarId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("avatarId", "avatar_id", reader)

                -1 -> {
                    // An unlisted key gives -1, and both its name and its value are skipped so the
                    // loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value. A missing name or avatar_id throws here
        // rather than inside the loop.
        return ProfileRequest(profileId, name ?: throw Util.missingProperty("name",
                "name", reader), avatarId ?: throw Util.missingProperty("avatarId", "avatar_id",
                reader))
    }

    override fun toJson(writer: JsonWriter, value: ProfileRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.profileId)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("avatar_id")
        stringAdapter.toJson(writer, value.avatarId)

        writer.endObject()
    }
}
