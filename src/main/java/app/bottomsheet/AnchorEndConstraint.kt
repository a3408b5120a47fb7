/*
 * Constrains an element to sit vertically centred in the parent, with its end edge meeting the
 * anchor's start edge.
 */
package app.bottomsheet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AnchorEndConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerVerticallyTo(parent)
            // Only the end edge is linked horizontally, so the element sits against the anchor
            // from the start side.
            end.linkTo(anchor.start)
        }
    }
}
