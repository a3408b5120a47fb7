/*
 * Converts DataSharingRequestBody to and from JSON with Moshi, handing each nested field to an
 * adapter that is obtained from the Moshi instance when this adapter is built. Reading matches
 * each object key against a fixed options table by index and decodes its value into a local. The
 * object is built only after the whole JSON object is consumed, so each of the five keys must be
 * present with a non-null value. Writing emits the same five keys in a fixed order, and both
 * directions reuse the same adapter fields.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataSharingRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataSharingRequestBody>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order; reordering this list alone would route values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "supplier",
        "receiver",
        "amount",
        "minimum_amount_post_transfer",
        "impacted_buckets"
    )

    /**
     * Supplier and receiver share this one adapter because both have the same type.
     */
    private val dataSharingLinePropertiesAdapter: JsonAdapter<DataSharingLineProperties> =
        moshi.adapter(
            DataSharingLineProperties::class.java, emptySet(), "supplier"
        )
    private val dataSharingAmountAdapter: JsonAdapter<DataSharingAmount> =
        moshi.adapter(DataSharingAmount::class.java, emptySet(), "amount")
    private val minimumAmountPostTransferAdapter: JsonAdapter<MinimumAmountPostTransfer> =
        moshi.adapter(
            MinimumAmountPostTransfer::class.java,
            emptySet(),
            "minimumAmountPostTransfer"
        )
    /**
     * Types.newParameterizedType builds the full List<DataSharingImpactedBucketAmount> type at
     * runtime, since List::class.java alone carries no element type.
     */
    private val listOfDataSharingImpactedBucketAmountAdapter: JsonAdapter<List<DataSharingImpactedBucketAmount>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DataSharingImpactedBucketAmount::class.java
            ),
            emptySet(),
            "impactedBuckets"
        )

    override fun fromJson(reader: JsonReader): DataSharingRequestBody {
        // Each local starts as null so that after the loop null means the key never appeared; an
        // explicit JSON null is already rejected inside the loop.
        var localSupplier: DataSharingLineProperties? = null
        var localReceiver: DataSharingLineProperties? = null
        var localAmount: DataSharingAmount? = null
        var localMinimunAmount: MinimumAmountPostTransfer? = null
        var localImpactedBuckets: List<DataSharingImpactedBucketAmount>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from the options table are skipped, name and value, so extra
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localSupplier =
                        dataSharingLinePropertiesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supplier", "supplier", reader)
                }
                1 -> {
                    localReceiver =
                        dataSharingLinePropertiesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("receiver_", "receiver", reader)
                }
                2 -> {
                    localAmount =
                        dataSharingAmountAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                3 -> {
                    localMinimunAmount =
                        minimumAmountPostTransferAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "minimumAmountPostTransfer",
                                "minimum_amount_post_transfer",
                                reader
                            )
                }
                4 -> {
                    localImpactedBuckets =
                        listOfDataSharingImpactedBucketAmountAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "impactedBuckets",
                                "impacted_buckets",
                                reader
                            )
                }
            }
        }
        reader.endObject()

        // Any local still null here means its key was absent; for example, a body without "amount"
        // fails here even if the other four keys parsed.
        return DataSharingRequestBody(
            localSupplier ?: throw Util.missingProperty("supplier", "supplier", reader),
            localReceiver ?: throw Util.missingProperty("receiver_", "receiver", reader),
            localAmount ?: throw Util.missingProperty("amount", "amount", reader),
            localMinimunAmount ?: throw Util.missingProperty(
                "minimumAmountPostTransfer",
                "minimum_amount_post_transfer",
                reader
            ),
            localImpactedBuckets ?: throw Util.missingProperty(
                "impactedBuckets",
                "impacted_buckets",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataSharingRequestBody?) {
        // A null value is refused rather than written as JSON null; callers that need nullable
        // output wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the same order as the options table.
        writer.name("supplier")
        this.dataSharingLinePropertiesAdapter.toJson(writer, value_.supplier)
        writer.name("receiver")
        this.dataSharingLinePropertiesAdapter.toJson(writer, value_.receiver)
        writer.name("amount")
        this.dataSharingAmountAdapter.toJson(writer, value_.amount)
        writer.name("minimum_amount_post_transfer")
        this.minimumAmountPostTransferAdapter.toJson(writer, value_.minimumAmountPostTransfer)
        writer.name("impacted_buckets")
        this.listOfDataSharingImpactedBucketAmountAdapter.toJson(writer, value_.impactedBuckets)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DataSharingRequestBody)"
    }
}
