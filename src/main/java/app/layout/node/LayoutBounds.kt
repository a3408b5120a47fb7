/*
 * Computes a layout node's position and bounds in window, root, parent and local space. Offsets
 * travel as packed Longs, with the x float's raw bits in the high 32 bits and y in the low 32
 * bits; packedSize splits the same way but holds ints. findRootCoordinator finds the topmost node,
 * and the bounds functions use it as their reference space. clippedBounds clamps the node's box to
 * the root's size, maps the four corners through localToRoot and keeps their extremes.
 */
package app.layout.node

import geometry.Offset
import geometry.Rect
import node.NodeWrapper

/**
 * With a parent, the bounds in root are shifted by the window position of the root's origin.
 * Without a parent, the result is a rect at 0,0 with the node's own packed size.
 */
fun LayoutNode.boundsInWindow(): Rect =
    findParentCoordinator()?.let {
        val root = findRootCoordinator()
        val box = ContextScope.boundingBoxOf(
            root,
            this,
        )
        val origin = root.localToWindow(Offset.Companion.zero())
        val x = Float.fromBits((origin shr 32).toInt())
        val y = Float.fromBits((origin and 0xffffffffL).toInt())
        Rect(box.left() + x, box.top() + y, box.right() + x, box.bottom() + y)
    } ?: Rect(
        0f,
        0f,
        (packedSize() shr 32).toInt().toFloat(),
        (packedSize() and 0xffffffffL).toInt().toFloat(),
    )

fun LayoutNode.boundsInRoot(): Rect = ContextScope.boundingBoxOf(this.findRootCoordinator(), this)

fun LayoutNode.clippedBounds(): Rect {
    val root = this.findRootCoordinator()
    // Width comes from the high 32 bits and height from the low 32 bits, both read as ints.
    val rootWidth = (root.packedSize() shr 32).toInt().toFloat()
    val rootHeight = (root.packedSize() and 0xffffffffL).toInt()
        .toFloat()
    val bounds = ContextScope.boundingBoxOf(root, this)
    var left = bounds.left()
    var top = bounds.top()
    // Each edge is clamped into 0..rootWidth or 0..rootHeight. For example, a left of -5 becomes
    // 0, and a right of 500 with a root width of 400 becomes 400.
    if (left < 0f) {
        left = 0f
    }
    if (left > rootWidth) {
        left = rootWidth
    }
    if (top < 0f) {
        top = 0f
    }
    if (top > rootHeight) {
        top = rootHeight
    }
    var right = bounds.right()
    var bottom = bounds.bottom()
    if (right < 0f) {
        right = 0f
    }
    if (right > rootWidth) {
        right = rootWidth
    }
    if (bottom < 0f) {
        bottom = 0f
    }
    if (bottom > rootHeight) {
        bottom = rootHeight
    }
    // Zero width or height after clamping returns Rect zero. For example, a node lying wholly left
    // of the root ends with left = right = 0.
    if (left == right || top == bottom) {
        return Rect.Companion.zero()
    }
    // Offsets are packed as x in the high 32 bits and y in the low 32 bits
    val topLeft = root.localToRoot(Offset.of((left.toRawBits().toLong() shl 32) or (top.toRawBits()
        .toLong() and 0xffffffffL)))
    // The operands are ORed in a different order, but x still goes in the high bits and y in the
    // low bits.
    val topRight = root.localToRoot(Offset.of((top.toRawBits().toLong() and 0xffffffffL) or (right.toRawBits()
        .toLong() shl 32)))
    val bottomRight = root.localToRoot(Offset.of((bottom.toRawBits().toLong() and 0xffffffffL) or (right.toRawBits()
        .toLong() shl 32)))
    val bottomLeft = root.localToRoot(Offset.of((left.toRawBits().toLong() shl 32) or (bottom.toRawBits()
        .toLong() and 0xffffffffL)))
    val left2 = Float.fromBits((topLeft shr 32).toInt())
    val left3 = Float.fromBits((topRight shr 32).toInt())
    val left4 = Float.fromBits((bottomLeft shr 32).toInt())
    val left5 = Float.fromBits((bottomRight shr 32).toInt())
    // The min and max over all four mapped corners give an axis-aligned box even if localToRoot
    // rotates or flips points.
    val left1 = minOf(left2, left3, left4, left5)
    val right1 = maxOf(left2, left3, left4, left5)
    val top2 = Float.fromBits((topLeft and 0xffffffffL).toInt())
    val top3 = Float.fromBits((topRight and 0xffffffffL).toInt())
    val top4 = Float.fromBits((bottomLeft and 0xffffffffL).toInt())
    val top5 = Float.fromBits((bottomRight and 0xffffffffL).toInt())
    val top1 = minOf(top2, top3, top4, top5)
    val bottom1 = maxOf(top2, top3, top4, top5)
    return Rect(
        left1,
        top1,
        right1,
        bottom1,
    )
}

/**
 * Climbs findParentCoordinator to the topmost node. If that node is a NodeWrapper, it goes on
 * through outerWrapper to the outermost one. It returns this when there is no parent and this is
 * not a wrapper.
 */
fun LayoutNode.findRootCoordinator(): LayoutNode {
    var root: LayoutNode = this
    var parent: LayoutNode? = this.findParentCoordinator()
    while (parent != null) {
        root = parent
        parent = root.findParentCoordinator()
    }
    val wrapper = root as? NodeWrapper ?: return root
    var current: NodeWrapper? = wrapper.outerWrapper()
    root = wrapper
    while (current != null) {
        root = current
        val parent3 = current.outerWrapper()
        current = parent3
    }
    return root
}

/**
 * Without a parent, the result is the zero offset.
 */
fun LayoutNode.positionInParent(): Long {
    val parent = findParentCoordinator()
    return parent?.localPositionOf(this, Offset.Companion.zero()) ?: Offset.Companion.zero()
}

fun LayoutNode.positionInWindow(): Long = localToWindow(Offset.Companion.zero())

fun LayoutNode.positionInRoot(): Long = localToRoot(Offset.Companion.zero())

fun LayoutNode.positionInLocal(): Long = toLocalPosition(Offset.Companion.zero())
