/*
 * Holds four shared composables with empty bodies, so calling any of them emits no UI.
 */
package commons.view.components

import androidx.compose.runtime.Composable

object TabLayoutSingletons {

    @JvmField
    var lambda1: @Composable () -> Unit = {
        }

    @JvmField
    var lambda2: @Composable () -> Unit = {
        }

    @JvmField
    var lambda3: @Composable () -> Unit = {
        }

    @JvmField
    var lambda4: @Composable () -> Unit = {
        }

}
