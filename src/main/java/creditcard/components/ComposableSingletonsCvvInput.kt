/*
 * Keeps one composable lambda in an internal object that draws an image from a drawable resource
 * id, padded 12dp on each side.
 */
package creditcard.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.animation.AnimatedContentScope

import androidx.compose.foundation.Image

import androidx.compose.ui.res.painterResource

internal object ComposableSingletonsCvvInput {
    /**
     * The Int target state is passed straight to painterResource, so callers must supply a valid
     * drawable resource id.
     */
    val cvvInputLambda: @Composable AnimatedContentScope.(Int) -> Unit =
        {
            Image(
                painter = painterResource(it),
                contentDescription = "",
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }
}
