/*
 * A constraint block that pins a composable to its parent's top and end edges; invoke lets it be
 * passed straight to constrainAs.
 */
package app.alsalor.screens

import androidx.constraintlayout.compose.ConstrainScope

object TopEndConstraint : Function1<ConstrainScope, Unit> {
    fun constrainTopEnd(c: ConstrainScope) {
        c.end.linkTo(c.parent.end)
        c.top.linkTo(c.parent.top)
    }

    override fun invoke(c: ConstrainScope) {
        constrainTopEnd(c)
    }
}
