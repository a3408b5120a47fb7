/*
 * Singleton constraint that pins an element to the parent's start edge while centring it
 * vertically. It holds no state, so one instance serves every caller.
 */
package app.bottomsheet

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerVerticallyTo(parent)
            start.linkTo(parent.start)
        }
    }
}
