package app.view.pooling

import android.view.View
import android.view.ViewGroup
import views.ViewGroupTraversal
import views.ViewTraversal

@JvmField
val listenerHolderTagKey: Int = PoolingTagIds.listenerHolderTag

@JvmField
val isPoolingTagKey: Int = PoolingTagIds.poolingContainerTag

/**
 * Adds the given listener to the listener holder of this View.
 *
 * Listeners are removed with [removePoolingContainerListener].
 */
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    poolingContainerListenerHolder.addListener(listener)
}

/**
 * Notifies the pooling container listeners of this View and of every View below it.
 */
fun View.releasePoolingContainers() {
    // The traversal from this View covers the View itself as well as the Views below it.
    for (view in ViewTraversal.allViews(this)) {
        view.poolingContainerListenerHolder.onRelease()
    }
}

/**
 * Notifies the pooling container listeners of every descendant of this ViewGroup.
 */
fun ViewGroup.releaseChildPoolingContainers() {
    for (view in ViewGroupTraversal.descendants(this)) {
        view.poolingContainerListenerHolder.onRelease()
    }
}

/**
 * The listener holder stored in this View's tags, created and stored on first access.
 */
val View.poolingContainerListenerHolder: PoolingContainerListenerHolder
    get() {
        // The cast fails with ClassCastException if another kind of object is stored under this
        // key. Any read, including from remove, stores an empty holder when none exists.
        var holder = getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?
        if (holder == null) {
            holder = PoolingContainerListenerHolder()
            setTag(listenerHolderTagKey, holder)
        }

        return holder
    }

/**
 * Whether this View is marked as a pooling container; `false` when the tag is not set.
 */
var View.isPoolingContainer: Boolean
    get() = getTag(isPoolingTagKey) as? Boolean ?: false
    set(value) = setTag(isPoolingTagKey, value)

/**
 * Whether any ancestor of this View is marked as a pooling container.
 */
fun View.isWithinPoolingContainer(): Boolean =
    ViewTraversal.ancestors(this).any { (it as? View)?.isPoolingContainer == true }

/**
 * Removes a listener originally added with [addPoolingContainerListener].
 */
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // Removing from a View with no holder still creates and stores an empty one.
    poolingContainerListenerHolder.removeListener(listener)
}
