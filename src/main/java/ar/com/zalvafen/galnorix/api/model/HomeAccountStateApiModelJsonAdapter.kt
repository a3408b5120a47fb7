/*
 * Converts HomeAccountStateApiModel to and from JSON with Moshi. fromJson passes each known key to
 * its nested adapter, skips unknown keys and tracks the keys it has seen in a bitmask. That mask
 * decides between calling the plain constructor and making a cached reflective call to Kotlin's
 * default-arguments constructor. toJson writes all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeAccountStateApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeAccountStateApiModel>() {
    /**
     * Position matters here: selectName returns 0, 1 or 2 by index in this list, matching the when
     * branches below, and returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("internet",
            "tv", "phone")

    @Suppress("UNCHECKED_CAST")
    private val nullableInternetInfoAdapter: JsonAdapter<InternetInfo?> =
            moshi.adapter(InternetInfo::class.java, emptySet(), "internetInfo")

    @Suppress("UNCHECKED_CAST")
    private val nullableTvInfoAdapter: JsonAdapter<TvInfo?> =
            moshi.adapter(TvInfo::class.java, emptySet(), "tvInfo")

    @Suppress("UNCHECKED_CAST")
    private val nullablePhoneInfoAdapter: JsonAdapter<PhoneInfo?> =
            moshi.adapter(PhoneInfo::class.java, emptySet(), "phoneInfo")

    @Volatile
    private var constructorRef: Constructor<HomeAccountStateApiModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "HomeAccountStateApiModel" + ")"

    override fun fromJson(reader: JsonReader): HomeAccountStateApiModel? {
        var internetInfo: InternetInfo? = null
        var tvInfo: TvInfo? = null
        var phoneInfo: PhoneInfo? = null
        // When every bit is set, every parameter still takes its default. Reading a key clears its
        // bit (internet 1, tv 2, phone 4), even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    internetInfo = nullableInternetInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    tvInfo = nullableTvInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    phoneInfo = nullablePhoneInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, which means all three keys were present. For
        // example, reading only "tv" gives -1 and not 2 = -3, so the else branch runs.
        if (mask0 == -8) {
            return HomeAccountStateApiModel(
                    internetInfo = internetInfo,
                    tvInfo = tvInfo,
                    phoneInfo = phoneInfo
            )
        } else {
            // The constructor is looked up once and cached in constructorRef. The trailing Int is
            // the mask, whose set bits pick which arguments fall back to defaults, and the marker
            // parameter is passed as null.
            val localConstructor: Constructor<HomeAccountStateApiModel> =
                    this.constructorRef ?:
                    HomeAccountStateApiModel::class.java.getDeclaredConstructor(InternetInfo::class.java,
                            TvInfo::class.java, PhoneInfo::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(internetInfo, tvInfo, phoneInfo, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeAccountStateApiModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internet")
        nullableInternetInfoAdapter.toJson(writer, value.internetInfo)
        writer.name("tv")
        nullableTvInfoAdapter.toJson(writer, value.tvInfo)
        writer.name("phone")
        nullablePhoneInfoAdapter.toJson(writer, value.phoneInfo)
        writer.endObject()
    }
}
