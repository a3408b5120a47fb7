/*
 * Constrains an element into the horizontal gap between two anchors while keeping it vertically
 * centred in the parent.
 */
package app.bottomsheet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BetweenAnchorsConstraint(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit
{

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerVerticallyTo(parent)
            // Because both start and end are linked, ConstraintLayout centres the element between
            // first's end and second's start at its default bias.
            start.linkTo(first.end)
            end.linkTo(second.start)
        }
    }
}
