package app.layout.node

import androidx.compose.ui.Modifier
import node.ParentDataModifier
import unit.Density

/**
 * Modifier node that provides its layout id as parent data.
 */
internal class LayoutIdModifier(
    override var layoutId: Any?,
) : Modifier.Node(),
    ParentDataModifier,
    LayoutIdParentData {
    /**
     * Discards the incoming parent data and returns this node, so the parent reads layoutId from
     * it.
     */
    override fun Density.modifyParentData(
        parentData: Any?,
    ): Any? = this@LayoutIdModifier
}
