/*
 * Converts a CensusConfirm to and from a JSON object with Moshi. fromJson reads each key once,
 * finds its index in a fixed name table and passes the value to the matching child adapter. It
 * builds the object only after the closing brace, so a missing required key can be reported. home
 * and mobile_services must be present and non-null, while the two discount keys may be absent or
 * null. toJson writes all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class CensusConfirmJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CensusConfirm>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson rely on that
     * order. Reordering it would put values into the wrong property. billable_service fills
     * totalDiscount and prepaid_service fills prepaidDiscount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("home",
            "mobile_services", "billable_service", "prepaid_service")

    private val censusHomeServiceApiModelAdapter:
            JsonAdapter<CensusHomeServiceApiModel> =
            moshi.adapter(CensusHomeServiceApiModel::class.java, setOf(),
                    "home")


    /**
     * The last argument is the Kotlin property name, not the JSON key mobile_services.
     */
    private val listOfCensusMobileServiceConfirmAdapter:
            JsonAdapter<List<CensusMobileServiceConfirm>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CensusMobileServiceConfirm::class.java), setOf(), "services")

    /**
     * A single nullable adapter serves both discount keys, so a JSON null reads as null instead of
     * throwing.
     */
    private val nullableCensusDiscountAdapter:
            JsonAdapter<CensusDiscount?> =
            moshi.adapter(CensusDiscount::class.java, setOf(),
                    "totalDiscount")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CensusConfirm").append(')') 
    }

    
    override fun fromJson(reader: JsonReader): CensusConfirm {
        // Each local stays null until its key appears; if a key appears twice, the later value
        // wins.
        var home: CensusHomeServiceApiModel? = null
        var services: List<CensusMobileServiceConfirm>? = null
        var totalDiscount: CensusDiscount? = null
        var prepaidDiscount: CensusDiscount? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for home fails here with unexpectedNull, while an absent
                // home fails later with missingProperty.
                0 -> home = censusHomeServiceApiModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("home", "home", reader)
                1 -> services = listOfCensusMobileServiceConfirmAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("services", "mobile_services", reader)
                2 -> totalDiscount = nullableCensusDiscountAdapter.fromJson(reader)
                3 -> prepaidDiscount = nullableCensusDiscountAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"mobile_services":[]} reaches this point with home still null and throws
        // missingProperty for home.
        return CensusConfirm(
                home = home ?: throw Util.missingProperty("home", "home", reader),
                services = services ?: throw Util.missingProperty("services", "mobile_services", reader),
                totalDiscount = totalDiscount,
                prepaidDiscount = prepaidDiscount
        )
    }

    
    override fun toJson(writer: JsonWriter, value_: CensusConfirm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("home")
        censusHomeServiceApiModelAdapter.toJson(writer, value_.home)
        writer.name("mobile_services")
        listOfCensusMobileServiceConfirmAdapter.toJson(writer, value_.services)
        writer.name("billable_service")
        // A null discount is written as JSON null, and the writer drops it together with its name
        // unless serializeNulls is on.
        nullableCensusDiscountAdapter.toJson(writer, value_.totalDiscount)
        writer.name("prepaid_service")
        nullableCensusDiscountAdapter.toJson(writer, value_.prepaidDiscount)
        writer.endObject()
    }
}
