/*
 * An issue content item that carries a single integer text value.
 */
package ar.com.zalvafen.galnorix.view.model

data class TextIssueContent(val text: Int): IssueContent()
