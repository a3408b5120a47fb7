/*
 * Reads and writes RechargeRequest as a JSON object with one required key, id_recharge. fromJson
 * scans every key, keeps only id_recharge and skips all others. It builds the request after the
 * object closes. toJson writes that single key back under the same name, so its output parses
 * again through fromJson.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RechargeRequest>() {

    /**
     * Only index 0 exists, so every other name comes back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id_recharge")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "idRecharge")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RechargeRequest)"
    }

    override fun fromJson(reader: JsonReader): RechargeRequest {
        var idRecharge: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id_recharge fails immediately instead of reaching the
                // missing-property check below.
                0 -> idRecharge = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("idRecharge", "id_recharge", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"other":5} is skipped entirely, and then this line throws a missing-property
        // error because idRecharge was never set.
        return RechargeRequest(
            idRecharge = idRecharge
                ?: throw Util.missingProperty("idRecharge", "id_recharge", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id_recharge")
        stringAdapter.toJson(writer, value_.idRecharge)
        writer.endObject()
    }
}
