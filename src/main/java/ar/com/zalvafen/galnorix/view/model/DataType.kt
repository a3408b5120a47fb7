/*
 * Categories stored in DetailContent, which parcels each one by its constant name.
 */
package ar.com.zalvafen.galnorix.view.model

enum class DataType{
    INTERNET,
    SMS,
    VOICE,
    OTHER
}
