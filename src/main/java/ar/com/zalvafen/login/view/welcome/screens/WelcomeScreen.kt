/*
 * Builds the welcome screen as stacked Compose layers: a logo near the top, a half-transparent
 * gradient drawn over it, two faded ellipse decorations in opposite corners, and a bottom-anchored
 * scrollable column of texts and buttons. Every tap is reported to the caller through the single
 * actions callback as a WelcomeActions value; the screen keeps no state of its own. The private
 * composables only lay out pieces of that column or the background and are called solely from
 * WelcomeScreen.
 */
package ar.com.zalvafen.login.view.welcome.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.utils.regionalization.StringResource
import ar.com.zalvafen.login.utils.regionalization.getLocalizedString
import ar.com.zalvafen.login.view.components.LoginPrimaryButton
import ar.com.zalvafen.login.view.components.LoginSecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
private fun BottomRightDecoration(modifier: Modifier = Modifier) {
    // Image width is half the configured screen width, e.g. a 360dp screen gives a 180dp image,
    // cropped to fill that width at 10% opacity.
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    Image(
        painter = painterResource(R.drawable.ellipse_bottom_bg),
        contentDescription = null,
        modifier = modifier.width(widthDp / 2),
        contentScale = ContentScale.Crop,
        alpha = 0.1f
    )
}

/**
 * Stacks the primary and secondary buttons full width and forwards each click to the caller with
 * the button's own label text.
 */
@Composable
private fun LoginButtons(actions: (WelcomeActions) -> Unit) {
    // Captured at composition so the click lambdas can resolve strings; stringResource is
    // composable and cannot be called inside an onClick lambda.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        LoginPrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp),
            text = stringResource(R.string.welcome_login_without_password)
        ) {
            // The label is read again from resources when the click happens, so the event carries
            // the same text the button displays.
            actions(WelcomeActions.OnSoftLoginButtonClick(context.getString(R.string.welcome_login_without_password)))
        }
        LoginSecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            text = stringResource(R.string.welcome_login_with_password)
        ) {
            actions(WelcomeActions.OnLoginButtonClick(context.getString(R.string.welcome_login_with_password)))
        }
    }
}

/**
 * Shown only when WelcomeScreen's showRegisterSection is true; a plain description line followed
 * by underlined text that works as a link.
 */
@Composable
private fun RegisterSection(actions: (WelcomeActions) -> Unit) {
    val context = LocalContext.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.welcome_register_section_description),
            modifier = Modifier
                .padding(top = 30.dp),
            style = AppTypography.bodyStyle.copy(color = Color.White, fontSize = 16.sp, lineHeight = 24.sp)
        )
        Text(
            text = stringResource(R.string.welcome_register_link),
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable {
                    // Any tap on the underlined text sends OnRegisterButtonClick; no button
                    // component is involved, only the clickable modifier.
                    actions(WelcomeActions.OnRegisterButtonClick(context.getString(R.string.welcome_description_text)))
                },
            style = AppTypography.bodyStyle.copy(
                color = Color.White,
                fontSize = 16.sp,
                textDecoration = TextDecoration.Underline,
                lineHeight = 24.sp
            )
        )
    }
}

/**
 * Reuses the bottom drawable at the same half-screen width, rotated 180 degrees about its centre
 * to face the opposite corner, and lifted 70dp so part of it sits above the top edge.
 */
@Composable
private fun TopLeftDecoration(modifier: Modifier = Modifier) {
    val widthDp = LocalConfiguration.current.screenWidthDp.dp
    Image(
        painter = painterResource(R.drawable.ellipse_bottom_bg),
        contentDescription = null,
        modifier = modifier
            .width(widthDp / 2)
            .offset(y = -70.dp)
            .rotate(180f),
        contentScale = ContentScale.Crop,
        alpha = 0.1f
    )
}

/**
 * The caller's modifier is applied only to the content column, after the scroll and inset padding,
 * not to the outer Box or background layers.
 */
@Composable
fun WelcomeScreen(
    modifier: Modifier = Modifier,
    showRegisterSection: Boolean = true,
    actions: (WelcomeActions) -> Unit
) {
    val context = LocalContext.current
    val baseTextStyle = AppTypography.bodyStyle.copy(color = Color.White)

    // remember has no keys, so both localized strings are read once when the screen enters
    // composition and are not recomputed on later recompositions.
    val localizedSubtitle = remember {
        context.getLocalizedString(StringResource.WELCOME_SUBTITLE)
    }
    val localizedDescription = remember {
        context.getLocalizedString(StringResource.WELCOME_DESCRIPTION)
    }

    // Box children draw in declaration order, so the gradient covers the logo, the decorations sit
    // above it, and the text column is drawn last on top.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The logo gets its own full-size Box only to be centred horizontally and held 70dp from
        // the top, independent of the content column.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(R.drawable.personal_logo_white),
                contentDescription = null,
                modifier = Modifier.padding(top = 70.dp),
                contentScale = ContentScale.Fit
            )
        }

        // Fondo
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            AppColors.forest
                        )
                    ),
                    alpha = 0.6f
                )
        )

        // Decoraciones
        BottomRightDecoration(Modifier.align(Alignment.BottomEnd))
        // Both decorations are aligned against the outer Box, so they stay fixed while the content
        // column scrolls.
        TopLeftDecoration(Modifier.align(Alignment.TopStart))

        // Contenido principal
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                .then(modifier),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Inner column adds 20dp side margins and 30dp below the register section; the outer
            // column's Bottom arrangement keeps this block at the screen bottom when it fits, and
            // it scrolls when it is taller.
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Textos
                Text(
                    text = stringResource(R.string.welcome_title),
                    style = baseTextStyle.copy(fontSize = 28.sp, lineHeight = 36.sp)
                )

                // Subtítulo
                Text(
                    text = localizedSubtitle,
                    modifier = Modifier.padding(top = 8.dp),
                    style = baseTextStyle.copy(fontSize = 22.sp, lineHeight = 30.sp)
                )

                // Descripción
                Text(
                    text = localizedDescription,
                    modifier = Modifier.padding(top = 24.dp),
                    style = baseTextStyle.copy(
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                )

                // Both buttons and the register link share the same callback, so the caller tells
                // them apart only by the WelcomeActions subtype.
                LoginButtons(actions)

                // When false, the buttons are the last elements and the 30dp bottom padding
                // follows them directly.
                if (showRegisterSection) {
                    RegisterSection(actions)
                }
            }
        }
    }
}

@Preview
@Composable
private fun WelcomeScreenPreview() {
    // Uses the default showRegisterSection and a no-op callback, so the preview shows every
    // section but taps do nothing.
    WelcomeScreen { }
}
