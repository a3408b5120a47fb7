/*
 * Reads and writes PostLoginApiModel as a JSON object, passing each key to a nested adapter
 * obtained from the Moshi instance at construction. fromJson walks the object once and stores each
 * recognised key in a nullable local. It rejects explicit nulls straight away, and after the
 * closing brace it throws for any key that never appeared. toJson writes the four keys in a fixed
 * order, whatever order they arrived in.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostLoginApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<PostLoginApiModel>() {
  /**
   * Indices 0 to 3 here match the when branches in fromJson. Reordering one without the other
   * would put values into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customer", "logged_service",
      "services", "attributes")

  private val customerAdapter: JsonAdapter<Customer> = moshi.adapter(Customer::class.java,
      emptySet(), "customer")

  /**
   * This adapter serves the single logged_service object. The list adapter below handles the
   * services array, which has the same element type.
   */
  private val accountServiceApiModelAdapter: JsonAdapter<AccountServiceApiModel> =
      moshi.adapter(AccountServiceApiModel::class.java, emptySet(), "serviceLogged")

  /**
   * Built from a parameterized List type, so Moshi resolves an adapter for the element type rather
   * than for a raw list.
   */
  private val listOfAccountServiceApiModelAdapter:
      JsonAdapter<List<AccountServiceApiModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AccountServiceApiModel::class.java),
      emptySet(), "services")

  private val postLoginAttributesAdapter: JsonAdapter<PostLoginAttributes> =
      moshi.adapter(PostLoginAttributes::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(${"PostLoginApiModel"})"

  override fun fromJson(reader: JsonReader): PostLoginApiModel {
    var customer: Customer? = null
    var serviceLogged: AccountServiceApiModel? = null
    var services: List<AccountServiceApiModel>? = null
    var attributes: PostLoginAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: with keys services, customer, attributes and logged_service in that order, the
      // indices 2, 0, 3 and 1 fill all four locals. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          customer = customerAdapter.fromJson(reader)
          if (customer == null) {
            throw Util.unexpectedNull("customer", "customer", reader)
          }
        }
        1 -> {
          serviceLogged = accountServiceApiModelAdapter.fromJson(reader)
          if (serviceLogged == null) {
            throw Util.unexpectedNull("serviceLogged", "logged_service", reader)
          }
        }
        2 -> {
          services = listOfAccountServiceApiModelAdapter.fromJson(reader)
          if (services == null) {
            throw Util.unexpectedNull("services", "services", reader)
          }
        }
        3 -> {
          attributes = postLoginAttributesAdapter.fromJson(reader)
          if (attributes == null) {
            throw Util.unexpectedNull("attributes", "attributes", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails here, after the whole object has been consumed, so an empty object
    // reports customer first.
    return PostLoginApiModel(
        customer = customer ?: throw Util.missingProperty("customer", "customer", reader),
        serviceLogged = serviceLogged ?: throw Util.missingProperty("serviceLogged", "logged_service",
            reader),
        services = services ?: throw Util.missingProperty("services", "services", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PostLoginApiModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customer")
    customerAdapter.toJson(writer, value.customer)
    writer.name("logged_service")
    accountServiceApiModelAdapter.toJson(writer, value.serviceLogged)
    writer.name("services")
    listOfAccountServiceApiModelAdapter.toJson(writer, value.services)
    writer.name("attributes")
    postLoginAttributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
