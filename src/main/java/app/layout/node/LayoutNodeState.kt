/*
 * Read-only view of a layout node's direction, attachment, measuring, parent and deactivation
 * state.
 */
package app.layout.node

import unit.LayoutDirection

interface LayoutNodeState {
    val layoutDirection: LayoutDirection

    val isAttached: Boolean

    val hasPendingMeasure: Boolean

    val measurePassCount: Int

    val parentNode: LayoutNode?

    val isDeactivated: Boolean
}
