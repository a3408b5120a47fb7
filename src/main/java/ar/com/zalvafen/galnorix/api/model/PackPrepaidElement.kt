/*
 * PackPrepaidElement names the same type as ExtraPrepaidElement, not a separate one.
 */
package ar.com.zalvafen.galnorix.api.model

typealias PackPrepaidElement = ExtraPrepaidElement
