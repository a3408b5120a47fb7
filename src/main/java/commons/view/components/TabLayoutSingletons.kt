package commons.view.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Four empty composables used as no-op slots; they draw nothing.
 */
object TabLayoutSingletons {

    /**
     * Each key is distinct, so the four lambdas stay separate groups even though their bodies are
     * identical.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = composableLambdaInstance(182946221, false) {
        }

    @JvmField
    var lambda2: @Composable () -> Unit = composableLambdaInstance(-2088400761, false) {
        }

    @JvmField
    var lambda3: @Composable () -> Unit = composableLambdaInstance(2074242790, false) {
        }

    @JvmField
    var lambda4: @Composable () -> Unit = composableLambdaInstance(1941919045, false) {
        }

}
