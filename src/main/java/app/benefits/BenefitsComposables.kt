/*
 * Holds a reusable lazy-list item lambda that shows an ErrorSectionCard.
 */
package app.benefits

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import commons.view.components.ErrorSectionCard

object BenefitsComposables {

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        ErrorSectionCard()
    }
}
