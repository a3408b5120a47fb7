/*
 * Pairs a piece of text with its link type and an optional tag, which defaults to empty.
 */
package app.model

data class TextWithHyperlinkModel(val type: LinkType, val text: String, val tag: String = "")
