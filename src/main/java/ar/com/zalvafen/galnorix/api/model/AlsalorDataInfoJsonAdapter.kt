/*
 * Converts JSON objects with snake_case keys to and from AlsalorDataInfo using Moshi. The
 * constructor asks the given Moshi for one adapter per distinct property type, and both fromJson
 * and toJson hand each field to those adapters. The two Money fields share one adapter and the two
 * String fields share another. Reading matches keys against a prebuilt options table and collects
 * values into nullable locals. The object is built only after the whole JSON object is consumed,
 * so all six keys must be present and non-null. Writing emits all six keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

/**
 * A [JsonAdapter] from Moshi which transform the associated [AlsalorDataInfo] class to represent
 * a generated [JsonAdapter] to serialize and deserialize.
 *
 * @param moshi The moshi instance to get the adapters.
 */
class AlsalorDataInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlsalorDataInfo>() {
    /**
     * The order of these names fixes the indexes that selectName returns and that the branches in
     * fromJson match on, so reordering this list without the branches would put values into the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bundle_data",
        "price",
        "price_without_tax",
        "benefits",
        "payment_method",
        "available_since"
    )

    private val bundleDataAmountAdapter: JsonAdapter<BundleDataAmount> =
        moshi.adapter(BundleDataAmount::class.java, emptySet(), "bundleData")
    /**
     * Adapters are fetched once per adapter instance; this one serves both price and
     * price_without_tax, and the String adapter below serves both benefits and payment_method.
     */
    private val moneyAdapter: JsonAdapter<Money> =
        moshi.adapter(Money::class.java, emptySet(), "price")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "benefits")
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "availableSince")

    override fun toString(): String =
        StringBuilder(39)
            .append("GeneratedJsonAdapter(")
            .append("AlsalorDataInfo")
            .append(')')
            .toString()

    /**
     * Each local starts null so that after the loop a null means the key never appeared; a key
     * that appears twice leaves the later value.
     */
    override fun fromJson(reader: JsonReader): AlsalorDataInfo {
        var bundleData: BundleDataAmount? = null
        var price: Money? = null
        var priceWithoutTax: Money? = null
        var benefits: String? = null
        var paymentMethod: String? = null
        var availableSince: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so in {"extra": 1, ...} the name
            // and value of "extra" are skipped and unknown fields are ignored rather than failing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a key that is present fails right here with
                // unexpectedNull, before the rest of the object is read.
                0 -> bundleData = this.bundleDataAmountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bundleData", "bundle_data", reader)
                1 -> price = this.moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)
                2 -> priceWithoutTax = this.moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceWithoutTax",
                        "price_without_tax", reader)
                3 -> benefits = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("benefits",
                        "benefits", reader)
                4 -> paymentMethod = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethod",
                        "payment_method", reader)
                5 -> availableSince = this.dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("availableSince",
                        "available_since", reader)
            }
        }
        // endObject consumes the closing brace, and only then are absent keys reported, so a
        // malformed rest of the object is noticed before a missing property.
        reader.endObject()
        // Absent keys are checked in constructor order, so for input holding only bundle_data the
        // error names price.
        return AlsalorDataInfo(
            bundleData = bundleData
                ?: throw Util.missingProperty("bundleData", "bundle_data", reader),
            price = price
                ?: throw Util.missingProperty("price", "price", reader),
            priceWithoutTax = priceWithoutTax
                ?: throw Util.missingProperty("priceWithoutTax",
                    "price_without_tax", reader),
            benefits = benefits
                ?: throw Util.missingProperty("benefits", "benefits", reader),
            paymentMethod = paymentMethod
                ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
            availableSince = availableSince
                ?: throw Util.missingProperty("availableSince", "available_since", reader)
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; callers that need nulls wrap
     * this adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: AlsalorDataInfo?) {
        with(writer) {
            if (value_ == null) {
                throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
                )
            }
            // Every property is non-null, so all six names are written each time, in the same
            // order as the options table.
            beginObject()
            name("bundle_data")
            bundleDataAmountAdapter.toJson(this, value_.bundleData)
            name("price")
            moneyAdapter.toJson(this, value_.price)
            name("price_without_tax")
            moneyAdapter.toJson(this, value_.priceWithoutTax)
            name("benefits")
            stringAdapter.toJson(this, value_.benefits)
            name("payment_method")
            stringAdapter.toJson(this, value_.paymentMethod)
            name("available_since")
            dateAdapter.toJson(this, value_.availableSince)
            endObject()
        }
    }
}
