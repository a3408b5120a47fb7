/*
 * Defines a composable lambda that draws the large down-arrow drawable, with no content
 * description.
 */
package ar.com.zalvafen.login.view.termsAndConditions.screens

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ar.com.zalvafen.login.R

val arrowDownIcon: @Composable () -> Unit = {
    Image(painterResource(R.drawable.ic_arrow_down_big), null)
}
