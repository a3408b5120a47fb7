/*
 * Converts UpdateAliasResponse to and from a JSON object whose only recognised key is "code", and
 * skips every other key. fromJson fails if code is null or absent, and toJson writes just that one
 * key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateAliasResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateAliasResponse>() {

	override fun toString(): String {
		// 41 is exactly the length of "GeneratedJsonAdapter(UpdateAliasResponse)".
		return StringBuilder(41).run {
			append("GeneratedJsonAdapter(").append("UpdateAliasResponse").append(')')
			toString()
		}
	}

	override fun fromJson(reader: JsonReader): UpdateAliasResponse {
		var code: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null throws at once, and a repeated key keeps its last value.
				0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)

				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If code was never seen, this throws a missing-property error instead of building an
		// object.
		return UpdateAliasResponse(
			code = code ?: throw Util.missingProperty("code", "code", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: UpdateAliasResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("code")
		stringAdapter.toJson(writer, value_.code)
		writer.endObject()
	}

	private val options: JsonReader.Options = JsonReader.Options.of("code")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"code"
	)
}
