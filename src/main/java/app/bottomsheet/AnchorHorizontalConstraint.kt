/*
 * Constrains an element to sit directly below the anchor, start-aligned with it, with no vertical
 * centring in the parent.
 */
package app.bottomsheet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AnchorHorizontalConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(anchor.start)
            top.linkTo(anchor.bottom)
        }
    }
}
