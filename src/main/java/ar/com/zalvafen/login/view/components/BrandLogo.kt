/*
 * Draws the brand logo as one image inside a top-aligned, horizontally centred column, picking the
 * drawable from a BrandLogoStyle; the preview shows the colored variant.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.login.R

/**
 * With no style argument the white logo is drawn. The caller's modifier is applied to the column,
 * not to the image.
 */
@Composable
fun BrandLogo(modifier: Modifier = Modifier, style: BrandLogoStyle = BrandLogoStyle.WHITE) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This when is an expression over an enum, so it must cover every value; a new style won't
        // compile until it gets a drawable here.
        val imageResource = when (style) {
            BrandLogoStyle.COLORED -> R.drawable.personal_logo
            BrandLogoStyle.WHITE -> R.drawable.personal_logo_white
        }
        // The 20 dp vertical padding is fixed on the image itself, and the null contentDescription
        // keeps the logo out of accessibility announcements.
        Image(
            modifier = Modifier.padding(vertical = 20.dp),
            painter = painterResource(id = imageResource),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
    }
}

@Preview
@Composable
private fun BrandLogoPreview() {
    BrandLogo(style = BrandLogoStyle.COLORED)
}
