/*
 * Exposes the API's TagEmphasis type under a shorter local name.
 */
package app.model

typealias Emphasis = ar.com.zalvafen.galnorix.api.model.TagEmphasis
