/*
 * PackDetailFooter is just another name for ExtraDetailFooter; both denote one type.
 */
package ar.com.zalvafen.galnorix.api.model

typealias PackDetailFooter = ExtraDetailFooter
