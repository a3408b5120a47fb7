/*
 * Provides the same policy drawable as a composable lambda, and its null content description keeps
 * screen readers from announcing it.
 */
package offers.privacy.screens

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds

object TyCScreenComposables {

    val content: @Composable () -> Unit = {
        Image(painter = painterResource(DrawableIds.policyImage), contentDescription = null)
    }
}
