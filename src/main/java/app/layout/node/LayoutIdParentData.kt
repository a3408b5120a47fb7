/*
 * Exposes a nullable layout id of any type.
 */
package app.layout.node

internal interface LayoutIdParentData {
    val layoutId: Any?
}
