/*
 * Exposes an explicitly typed composable lambda drawing the policy drawable, with a null content
 * description so accessibility treats it as decorative.
 */
package offers.privacy.screens

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds

object TermsAndConditionsScreenComposables {

    val content: @Composable () -> Unit = {
        Image(painter = painterResource(DrawableIds.policyImage), contentDescription = null)
    }
}
