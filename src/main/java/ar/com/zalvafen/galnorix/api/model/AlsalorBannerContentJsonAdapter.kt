/*
 * Converts AlsalorBannerContent to and from a JSON object with one required string key,
 * "plaintext". fromJson scans the object's keys, matching them through the options table, and
 * builds the value only after the object ends. toJson writes that single key back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlsalorBannerContentJsonAdapter(moshi: Moshi) : JsonAdapter<AlsalorBannerContent>() {

	override fun toString(): String {
		// Capacity 44 is the exact length of "GeneratedJsonAdapter(AlsalorBannerContent)".
		return StringBuilder(44).run {
			append("GeneratedJsonAdapter(").append("AlsalorBannerContent").append(')')
			toString()
		}
	}

	override fun fromJson(reader: JsonReader): AlsalorBannerContent {
		var plainText: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// selectName gives 0 for "plaintext" and -1 for any other key, so extra fields are
			// skipped together with their values instead of failing.
			when (reader.selectName(options)) {
				// An explicit JSON null throws here, an absent key throws at construction below,
				// and a repeated key keeps its last value.
				0 -> plainText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plainText", "plaintext", reader)

				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return AlsalorBannerContent(
			plainText = plainText ?: throw Util.missingProperty("plainText", "plaintext", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: AlsalorBannerContent?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("plaintext")
		stringAdapter.toJson(writer, value_.plainText)
		writer.endObject()
	}

	/**
	 * The position of each name in this table is the index matched in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("plaintext")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"plainText"
	)
}
