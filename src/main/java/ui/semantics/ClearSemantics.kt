/*
 * Adds a semantics modifier, passing false and ClearSemanticsAction as its block.
 */
package ui.semantics

import androidx.compose.ui.Modifier
import semantics.semantics

fun Modifier.withClearedSemantics(): Modifier = this.semantics(false, ClearSemanticsAction)
