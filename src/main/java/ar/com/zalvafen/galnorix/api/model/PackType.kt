/*
 * Pack types without @Json names, so Moshi uses each constant's name.
 */
package ar.com.zalvafen.galnorix.api.model

enum class PackType {
    OTT_SWITCHABLE,
    OTT_BASIC,
    UNKNOWN,
    ;
}
