/*
 * Converts InternetSupplierInfo to and from JSON with Moshi, using one delegate adapter for the
 * five DataSharingAmount properties and one for the bucket list. Both delegates are resolved once
 * from the Moshi instance at construction and reused on every call. fromJson collects values by
 * key in any order and builds the object only after the closing brace. It throws on an explicit
 * null or a missing key for any of the six properties, because every one of them is non-nullable.
 * toJson writes all six keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InternetSupplierInfoJsonAdapter(moshi: Moshi): JsonAdapter<InternetSupplierInfo>() {
    /**
     * The position of each name here is the case number in fromJson's when block, so reordering
     * this list without changing those cases would put values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total",
            "sharing", "transferable_block", "maximum_amount_per_transfer", "minimum_amount_post_transfer",
            "impacted_bucket_bffs")
    private val dataSharingAmountAdapter: JsonAdapter<DataSharingAmount> = moshi.adapter(
            DataSharingAmount::class.java, emptySet(), "total")
    /**
     * The adapter is built for the parameterized List type so that Moshi applies the
     * DataSharingImpactedBucketAmount adapter to each array element.
     */
    private val listOfDataSharingImpactedBucketAmountAdapter: JsonAdapter<List<DataSharingImpactedBucketAmount>>
    = moshi.adapter(Types.newParameterizedType(List::class.java, DataSharingImpactedBucketAmount::class.java),
            emptySet(), "impactedBucketBff")

    override fun toString(): String = StringBuilder(42).apply { append("GeneratedJsonAdapter(").append("InternetSupplierInfo").append(')') }.toString()

    override fun fromJson(reader: JsonReader): InternetSupplierInfo {
        reader.beginObject()
        // A variable that is still null after the loop means its key never appeared, because any
        // explicit JSON null is rejected as soon as it is read.
        var total: DataSharingAmount? = null
        var sharing: DataSharingAmount? = null
        var transferableBlock: DataSharingAmount? = null
        var maximumAmountPerTransfer: DataSharingAmount? = null
        var minimunAmountPostTransfer: DataSharingAmount? = null
        var impactedBucketBff: List<DataSharingImpactedBucketAmount>? = null
        // If a key is repeated, the later value replaces the earlier one without an error.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected at once with a message that names both the Kotlin
                    // property and the JSON key.
                    total = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "total", "total", reader)
                }
                1 -> {
                    sharing = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sharing", "sharing", reader)
                }
                2 -> {
                    transferableBlock = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "transferableBlock", "transferable_block", reader)
                }
                3 -> {
                    maximumAmountPerTransfer = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "maximumAmountPerTransfer", "maximum_amount_per_transfer", reader)
                }
                4 -> {
                    minimunAmountPostTransfer = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "minimunAmountPostTransfer", "minimum_amount_post_transfer", reader)
                }
                5 -> {
                    // An empty JSON array is accepted and yields an empty list; only null or a
                    // missing key fails.
                    impactedBucketBff = listOfDataSharingImpactedBucketAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "impactedBucketBff", "impacted_bucket_bffs", reader)
                }
                -1 -> {
                    // selectName returns -1 for a name not in options without consuming it, so
                    // both the name and its whole value, including any nested object, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so an object that has only "sharing" fails
        // on "total" first.
        return InternetSupplierInfo(
                total = total ?: throw Util.missingProperty("total", "total", reader),
                sharing = sharing ?: throw Util.missingProperty("sharing", "sharing", reader),
                transferableBlock = transferableBlock ?: throw Util.missingProperty("transferableBlock",
                "transferable_block", reader),
                maximumAmountPerTransfer = maximumAmountPerTransfer ?: throw Util.missingProperty(
                        "maximumAmountPerTransfer", "maximum_amount_per_transfer", reader),
                minimunAmountPostTransfer = minimunAmountPostTransfer ?: throw Util.missingProperty(
                        "minimunAmountPostTransfer", "minimum_amount_post_transfer", reader),
                impactedBucketBff = impactedBucketBff ?: throw Util.missingProperty("impactedBucketBff",
                "impacted_bucket_bffs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InternetSupplierInfo?): Unit {
        // A null value is refused; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options list, and each nested value is
        // delegated to the adapter that fromJson uses for it.
        writer.beginObject()
        writer.name("total")
        dataSharingAmountAdapter.toJson(writer, value.total)
        writer.name("sharing")
        dataSharingAmountAdapter.toJson(writer, value.sharing)
        writer.name("transferable_block")
        dataSharingAmountAdapter.toJson(writer, value.transferableBlock)
        writer.name("maximum_amount_per_transfer")
        dataSharingAmountAdapter.toJson(writer, value.maximumAmountPerTransfer)
        writer.name("minimum_amount_post_transfer")
        dataSharingAmountAdapter.toJson(writer, value.minimunAmountPostTransfer)
        writer.name("impacted_bucket_bffs")
        listOfDataSharingImpactedBucketAmountAdapter.toJson(writer, value.impactedBucketBff)
        writer.endObject()
    }
}
