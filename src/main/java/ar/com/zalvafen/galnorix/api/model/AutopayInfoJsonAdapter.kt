/*
 * Maps AutopayInfo to and from a JSON object with the keys "id_pack" and
 * "next_date_recharge_scheduled". Two string adapters come from the Moshi instance: one refuses
 * null for the required id, and the other accepts null for the date. fromJson keeps the last value
 * seen for each key, skips unknown names and then builds the object. toJson writes both names,
 * always in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class AutopayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AutopayInfo>() {
    /**
     * Positions here match the when branches, so 0 is id_pack and 1 is the date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id_pack", "next_date_recharge_scheduled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "idPack")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "nextDateRechargeScheduled")
    
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(")
        .append("AutopayInfo").append(')') }
    
    override fun fromJson(reader: JsonReader): AutopayInfo {
        reader.beginObject()
        var idPack: String? = null
        var nextDateRechargeScheduled: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idPack = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idPack", "id_pack", reader)
                // A null value and an absent key both leave the date null, so reading
                // {"id_pack":"a"} gives nextDateRechargeScheduled = null.
                1 -> nextDateRechargeScheduled = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AutopayInfo(
                idPack = idPack ?: throw Util.missingProperty("idPack", "id_pack", reader),
                nextDateRechargeScheduled = nextDateRechargeScheduled
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: AutopayInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id_pack")
        stringAdapter.toJson(writer, value_.idPack)
        writer.name("next_date_recharge_scheduled")
        nullableStringAdapter.toJson(writer, value_.nextDateRechargeScheduled)
        writer.endObject()
    }
}
