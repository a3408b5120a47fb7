/*
 * Marks a text piece as plain text or as a link.
 */
package app.model

enum class LinkType {
    Normal, Link
}
