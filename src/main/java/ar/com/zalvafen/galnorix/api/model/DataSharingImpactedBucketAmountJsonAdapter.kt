/*
 * Converts DataSharingImpactedBucketAmount to and from a JSON object with the keys "amount" and
 * "name", where "name" holds impactedBucketName. Nested amounts go through a DataSharingAmount
 * adapter, and strings go through a String adapter, both taken from the Moshi instance at
 * construction. Reading accepts the keys in any order, skips unknown keys, and fails if either
 * field is null or absent. Writing emits both keys in a fixed order and rejects a null model.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataSharingImpactedBucketAmountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataSharingImpactedBucketAmount>() {
    /**
     * The order in this list sets the selectName indexes matched in fromJson: 0 is "amount" and 1
     * is "name".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "name")

    private val dataSharingAmountAdapter: JsonAdapter<DataSharingAmount> =
        moshi.adapter(DataSharingAmount::class.java, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "impactedBucketName")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"DataSharingImpactedBucketAmount"})"


    override fun fromJson(reader: JsonReader): DataSharingImpactedBucketAmount {
        var amount: DataSharingAmount? = null
        var impactedBucketName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. A repeated key overwrites the
            // value read earlier.
            when (reader.selectName(options)) {
                0 -> amount =
                    dataSharingAmountAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("amount", "amount", reader)

                1 -> impactedBucketName =
                    stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("impactedBucketName", "name", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run only after endObject. So an object without "name" fails
        // here with a missingProperty exception, not inside the loop.
        return DataSharingImpactedBucketAmount(
            amount =
                amount ?: throw Util.missingProperty("amount", "amount", reader),
            impactedBucketName =
                impactedBucketName ?: throw Util.missingProperty(
                    "impactedBucketName",
                    "name",
                    reader
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataSharingImpactedBucketAmount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        dataSharingAmountAdapter.toJson(writer, value_.amount)
        writer.name("name")
        stringAdapter.toJson(writer, value_.impactedBucketName)
        writer.endObject()
    }
}
