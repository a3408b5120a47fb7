/*
 * Converts DataRequestConfirmation to and from a JSON object. Reading matches each key against a
 * prebuilt options table, passes the value to a delegate adapter fetched from Moshi at
 * construction, and stores the result in a local. Once the object closes, all four values must be
 * present to build the instance. Writing emits the four keys in a fixed order through the same
 * delegates.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName")
class DataRequestConfirmationJsonAdapter(moshi: Moshi) : JsonAdapter<DataRequestConfirmation>() {

  /**
   * Option indexes 0 to 3 follow this key order, and the when branches in fromJson depend on it;
   * reordering here without updating them would bind values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestor",
      "requested", "amount", "requestor_alias")

  /**
   * One adapter serves both the requestor and requested keys, since both hold a
   * DataRequestUserKey.
   */
  private val dataRequestUserKeyAdapter: JsonAdapter<DataRequestUserKey> =
      moshi.adapter<DataRequestUserKey>(DataRequestUserKey::class.java, emptySet(), "petitioner")

  private val dataSharingAmountAdapter: JsonAdapter<DataSharingAmount> =
      moshi.adapter<DataSharingAmount>(DataSharingAmount::class.java, emptySet(), "amount")

  private val petitionerAliasAdapter: JsonAdapter<PetitionerAlias> =
      moshi.adapter<PetitionerAlias>(PetitionerAlias::class.java, emptySet(), "petitionerAlias")

  override fun toString(): String =
      buildString(45) {
        append("GeneratedJsonAdapter(").append("DataRequestConfirmation").append(')')
      }

  override fun fromJson(reader: JsonReader): DataRequestConfirmation {
    var petitioner: DataRequestUserKey? = null
    var requested: DataRequestUserKey? = null
    var amount: DataSharingAmount? = null
    var petitionerAlias: PetitionerAlias? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input overwrites the earlier value, and an explicit JSON null for
      // any known key throws a JsonDataException at once.
      when (reader.selectName(options)) {
        0 -> petitioner =
            dataRequestUserKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("petitioner",
                "requestor", reader)
        1 -> requested =
            dataRequestUserKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requested",
                "requested", reader)
        2 -> amount = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        3 -> petitionerAlias =
            petitionerAliasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("petitionerAlias",
                "requestor_alias", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported here, after endObject, so a payload missing requested fails only
    // once the whole object has been consumed.
    return DataRequestConfirmation(
        petitioner = petitioner ?: throw Util.missingProperty("petitioner", "requestor", reader),
        requested = requested ?: throw Util.missingProperty("requested", "requested", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        petitionerAlias = petitionerAlias ?: throw Util.missingProperty("petitionerAlias",
            "requestor_alias", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataRequestConfirmation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestor")
    dataRequestUserKeyAdapter.toJson(writer, value_.petitioner)
    writer.name("requested")
    dataRequestUserKeyAdapter.toJson(writer, value_.requested)
    writer.name("amount")
    dataSharingAmountAdapter.toJson(writer, value_.amount)
    writer.name("requestor_alias")
    petitionerAliasAdapter.toJson(writer, value_.petitionerAlias)
    writer.endObject()
  }
}
