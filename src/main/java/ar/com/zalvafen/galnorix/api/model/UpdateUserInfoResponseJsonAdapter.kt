/*
 * Maps JSON objects with keys alias and avatar to UpdateUserInfoResponse and back. The alias
 * string and the nested avatar object each go through their own adapter obtained from Moshi.
 * Parsing collects them in any order, skips unknown keys and requires both, and writing always
 * emits alias and then avatar.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateUserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("alias", "avatar")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "alias")
    /**
     * The nested avatar value is parsed entirely by this adapter, so its fields follow whatever
     * rules the AvatarUpdatedResponse adapter sets.
     */
    private val avatarUpdatedResponseAdapter: JsonAdapter<AvatarUpdatedResponse> = moshi.adapter(AvatarUpdatedResponse::class.java, emptySet(), "avatar")

    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(").append("UpdateUserInfoResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): UpdateUserInfoResponse {
        reader.beginObject()
        var alias: String? = null
        var avatar: AvatarUpdatedResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null alias throws immediately rather than waiting for the missing-key
                // check.
                0 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias", reader)
                1 -> avatar = avatarUpdatedResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)
            }
        }
        reader.endObject()
        // Missing keys surface only here, after endObject, so an object like {"alias":"x"} fails
        // on avatar, with both its Kotlin and JSON names passed to the error.
        return UpdateUserInfoResponse(
                alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
                avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader)
        )
    }

    override fun toJson(writer: JsonWriter, updateUserInfoResponse: UpdateUserInfoResponse?) {
        if (updateUserInfoResponse == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("alias")
        stringAdapter.toJson(writer, updateUserInfoResponse.alias)
        writer.name("avatar")
        avatarUpdatedResponseAdapter.toJson(writer, updateUserInfoResponse.avatar)
        writer.endObject()
    }
}
