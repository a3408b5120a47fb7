/*
 * Stateless singleton constraint that pins an element to the parent's end edge while centring it
 * vertically.
 */
package app.bottomsheet

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEndConstraint : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            centerVerticallyTo(parent)
            end.linkTo(parent.end)
        }
    }
}
