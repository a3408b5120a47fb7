/*
 * Holds a composable lambda that shows WrongDnsScreen, for passing where content is needed.
 */
package app.view.error

import androidx.compose.runtime.Composable
import app.view.error2.WrongDnsScreen

object WrongDnsComposables {
    val wrongDnsLambda: @Composable () -> Unit = {
        WrongDnsScreen()
    }
}
