/*
 * Reads and writes CensusHomeServices as a JSON object with one key, home_services, holding a list
 * of CensusHomeServiceApiModel. The list goes through a Moshi list adapter, and any other key is
 * skipped. The object is built only after the closing brace.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class CensusHomeServicesJsonAdapter(moshi: Moshi) : JsonAdapter<CensusHomeServices>() {
	private val options: JsonReader.Options = JsonReader.Options.of("home_services")

	private val listOfCensusHomeServiceApiModelAdapter: JsonAdapter<List<CensusHomeServiceApiModel>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,CensusHomeServiceApiModel::class.java ), setOf(), "services")

	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("CensusHomeServices").append(')') 
	}

	override  fun fromJson(reader: JsonReader): CensusHomeServices {
		var services: List<CensusHomeServiceApiModel>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit null for home_services throws unexpectedNull; an empty array is
					// accepted as an empty list.
					services = listOfCensusHomeServiceApiModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services", "home_services",
					reader)
				}
				-1 -> { // Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If home_services never appeared, services is still null and missingProperty is thrown.
		return CensusHomeServices(
				services = services ?: throw Util.missingProperty("services", "home_services", reader)
		)
	}

	override  fun toJson(writer: JsonWriter, value_: CensusHomeServices?) {
		// A null value is rejected; wrapping the adapter with nullSafe() writes JSON null instead.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("home_services")
		listOfCensusHomeServiceApiModelAdapter.toJson(writer, value_.services)
		writer.endObject()
	}
}
