/*
 * Second name for ExtraDetailFooter. Both names denote the same type.
 */
package ar.com.zalvafen.galnorix.api.model

typealias ExtraFixedPriceDetailFooter = ExtraDetailFooter
