/*
 * Converts TvInfo to and from a JSON object with two required keys, "name" and "extras". fromJson
 * accepts the keys in any order, holding each value until endObject, and only then builds TvInfo,
 * so a missing key fails with a missing-property error. toJson always writes name first, then
 * extras. Both delegate adapters are obtained from the Moshi instance when this adapter is
 * constructed.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TvInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TvInfo>() {

	override fun toString(): String {
		// 28 is exactly the length of "GeneratedJsonAdapter(TvInfo)", so the builder never has to
		// grow.
		return StringBuilder(28).run {
			append("GeneratedJsonAdapter(").append("TvInfo").append(')')
			toString()
		}
	}

	override fun fromJson(reader: JsonReader): TvInfo {
		var name: String? = null
		var extraServices: List<ExtraService>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
				// A JSON null for "extras" throws rather than becoming an empty list.
				1 -> extraServices = listOfExtraServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extraServices", "extras", reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return TvInfo(
			name = name ?: throw Util.missingProperty("name", "name", reader),
			extraServices = extraServices ?: throw Util.missingProperty("extraServices", "extras", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: TvInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("extras")
		listOfExtraServiceAdapter.toJson(writer, value_.extraServices)
		writer.endObject()
	}

	/**
	 * The order of the names sets the indexes used in fromJson: "name" is 0 and "extras" is 1.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("name", "extras")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"name"
	)
	private val listOfExtraServiceAdapter: JsonAdapter<List<ExtraService>> = moshi.adapter(
		Types.newParameterizedType(
			List::class.java,
			ExtraService::class.java
		),
		emptySet(),
		"extraServices"
	)
}
