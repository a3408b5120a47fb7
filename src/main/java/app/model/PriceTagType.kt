/*
 * Lets app model code use the API's TagType as PriceTagType.
 */
package app.model

typealias PriceTagType = ar.com.zalvafen.galnorix.api.model.TagType
