/*
 * Two composable lambdas are set in init: one shows a fixed text and the other draws nothing.
 */
package ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas used by the stepper indicator.
 */

object ComposableSingletonsStepperIndicator {
    /**
     * Both properties are set in init, which runs on first access to the object.
     */
    lateinit var emptyStepperIndicatorLambda: @Composable () -> Unit
    lateinit var stepperIndicatorContentLambda: @Composable () -> Unit

    @Composable
    private fun stepperIndicatorContent() {
        Text("This is some random content")
    }

    init {
        stepperIndicatorContentLambda = {
            stepperIndicatorContent()
        }
        emptyStepperIndicatorLambda = {
            emptyStepperIndicator()
        }
    }

    // Draws nothing.
    @Composable
    private fun emptyStepperIndicator() {
    }
}
