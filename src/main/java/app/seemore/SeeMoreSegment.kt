/*
 * Segments see-more entries: HELP for contact items, OTHER for flow items.
 */
package app.seemore

enum class SeeMoreSegment {
    HELP, OTHER
}
