/*
 * Reads and writes PostLoginApiModel as a JSON object, handing each field to a Moshi adapter
 * obtained once in the constructor. fromJson collects the keys in any order and rejects explicit
 * nulls for the four required fields. A bit mask records whether the optional timeStamp key
 * appeared. If it did, the data class constructor is called directly; if not, a cached reflective
 * call to the synthetic defaults constructor lets timeStamp take its declared default. toJson
 * always passes all five fields to the writer.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostLoginApiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostLoginApiModel>() {
  /**
   * Indices 0 to 4 follow this order and must match fromJson's branches. Index 4, timeStamp, is
   * also the bit position cleared in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customer", "logged_service",
      "services", "attributes", "timeStamp")

  private val customerAdapter: JsonAdapter<Customer> = moshi.adapter(Customer::class.java,
      emptySet(), "customer")

  private val serviceLoggedAdapter: JsonAdapter<AccountServiceApiModel> =
      moshi.adapter(AccountServiceApiModel::class.java, emptySet(), "serviceLogged")

  private val servicesAdapter: JsonAdapter<List<AccountServiceApiModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AccountServiceApiModel::class.java),
      emptySet(), "services")

  private val attributesAdapter: JsonAdapter<PostLoginAttributes> =
      moshi.adapter(PostLoginAttributes::class.java, emptySet(), "attributes")

  /**
   * This is a boxed Long adapter, so a JSON null yields null here, while the other field adapters'
   * nulls are turned into errors.
   */
  private val timeStampAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timeStamp")

  @Volatile
  private var constructorRef: Constructor<PostLoginApiModel>? = null

  override
  fun fromJson(reader: JsonReader): PostLoginApiModel {
    var customer: Customer? = null
    var serviceLogged: AccountServiceApiModel? = null
    var services: List<AccountServiceApiModel>? = null
    var attributes: PostLoginAttributes? = null
    var timeStamp: Long? = null
    // All bits start set. Bit 4 stays set only when timeStamp was never seen, which tells the
    // defaults constructor to apply the default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customer = customerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customer",
            "customer", reader)
        1 -> serviceLogged = serviceLoggedAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serviceLogged", "logged_service", reader)
        2 -> services = servicesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("services", "services", reader)
        3 -> attributes = attributesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        4 -> {
          // A JSON null here is accepted and still counts as present, so it takes the direct
          // constructor path with timeStamp = null.
          timeStamp = timeStampAdapter.fromJson(reader)
          // Mark timeStamp as explicitly present.
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With timeStamp present, mask0 is -1 with bit 0x10 cleared, which is 0xffffffef. With it
    // absent, mask0 stays -1 (0xffffffff) and the reflective branch runs.
    return if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      PostLoginApiModel(
        customer = customer ?: throw Util.missingProperty("customer", "customer", reader),
        serviceLogged = serviceLogged ?: throw Util.missingProperty("serviceLogged", "logged_service",
            reader),
        services = services ?: throw Util.missingProperty("services", "services", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        timeStamp = timeStamp
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<PostLoginApiModel> = this.constructorRef ?:
          PostLoginApiModel::class.java.getDeclaredConstructor(Customer::class.java,
          AccountServiceApiModel::class.java, List::class.java, PostLoginAttributes::class.java,
          Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter order, then the mask, then null for the marker parameter.
      // The four required fields still throw when missing, because only timeStamp has a default.
      localConstructor.newInstance(
          customer ?: throw Util.missingProperty("customer", "customer", reader),
          serviceLogged ?: throw Util.missingProperty("serviceLogged", "logged_service", reader),
          services ?: throw Util.missingProperty("services", "services", reader),
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          timeStamp,
          mask0,
          null
      )
    }
  }

  override
  fun toJson(
    writer: JsonWriter,
    value: PostLoginApiModel?
  ) {
    // A null model is refused; callers needing JSON null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customer")
    customerAdapter.toJson(writer, value.customer)
    writer.name("logged_service")
    serviceLoggedAdapter.toJson(writer, value.serviceLogged)
    writer.name("services")
    servicesAdapter.toJson(writer, value.services)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value.attributes)
    // timeStamp is passed on even when null; whether the key then appears as JSON null or is
    // dropped depends on the writer's serializeNulls setting.
    writer.name("timeStamp")
    timeStampAdapter.toJson(writer, value.timeStamp)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(PostLoginApiModel)"
}
