/*
 * Open, empty base type that lets issue content variants such as ImageIssueContent share one type.
 */
package ar.com.zalvafen.galnorix.view.model

open class IssueContent
