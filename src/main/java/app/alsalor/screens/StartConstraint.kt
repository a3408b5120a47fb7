/*
 * A constraint block that links a composable's start edge to its parent's start, for passing to
 * constrainAs.
 */
package app.alsalor.screens

import androidx.constraintlayout.compose.ConstrainScope

object StartConstraint : Function1<ConstrainScope, Unit> {
    fun constrainStart(c: ConstrainScope) {
        c.start.linkTo(c.parent.start)
    }

    override fun invoke(c: ConstrainScope) {
        constrainStart(c)
    }
}
