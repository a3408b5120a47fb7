/*
 * Holds two composable lambdas, one that emits nothing and one that emits a single fixed line of
 * text.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.runtime.Composable
import androidx.compose.material.Text

internal object ComposableSingletonsStepperIndicatorKt {

    val emptyContent: @Composable () -> Unit = {
    }

    val sampleContent: @Composable () -> Unit = {
        Text("This is some random content")
    }
}
