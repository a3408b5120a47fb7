/*
 * Exposes a composable lambda drawing the policy drawable; its null content description marks the
 * image as decorative to accessibility services.
 */
package offers.privacy.screens

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds

object OffersAndPrivacyPolicyScreenComposables {

    val content = @Composable {
        Image(painter = painterResource(DrawableIds.policyImage), contentDescription = null)
    }
}
