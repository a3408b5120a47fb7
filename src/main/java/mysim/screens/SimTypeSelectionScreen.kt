/*
 * Draws a scrolling white screen where the user picks a physical SIM or an eSIM, each shown as an
 * SIMEntryPoint card with a title, subtitle and icon. Tapping a card goes through
 * emitPhysicSimSelected or emitESimSelected. Each one first sends a tracking ScreenAction built
 * from that card's own title and subtitle strings, then calls the screen's matching click
 * callback. The caller's modifier comes last in the chain, after the built-in background, padding,
 * fill and scroll.
 */
package mysim.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import mySIM.components.SIMEntryPoint
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography
import app.offline.ScreenAction

@Composable
fun SIMTypeSelectionScreen(
    modifier: Modifier = Modifier,
    onESIMButtonClick: () -> Unit,
    onPhysicSIMButtonClick: () -> Unit,
    baseLightActions: (ScreenAction) -> Unit
) {
    // Read during composition so the click lambdas, which run outside composition, can resolve
    // strings through Context.getString, since stringResource is unavailable there.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = 20.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(top = 30.dp),
            text = stringResource(id = StringResourceIds.xi),
            style = AppTypography.headlineStyle.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )

        StyledText(
            text = stringResource(id = StringResourceIds.wi),
            modifier = Modifier.padding(top = 12.dp),
            style = AppTypography.bodyStyle.copy(
                color = AppColors.TextGray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
        Column(
            modifier = Modifier.padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SIMEntryPoint(
                title = stringResource(StringResourceIds.ui),
                subtitle = stringResource(StringResourceIds.ti),
                iconImage = painterResource(id = DrawableIds.m2),
                action = {
                    emitPhysicSimSelected(baseLightActions, context,onPhysicSIMButtonClick)
                })
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            // Only the eSIM card passes trailingContent; the physical card leaves that parameter
            // at its default.
            SIMEntryPoint(
                title = stringResource(StringResourceIds.Bi),
                subtitle = stringResource(StringResourceIds.Ai),
                iconImage = painterResource(id = DrawableIds.w1),
                trailingContent = SIMTypeSelectionComposables.screenLambda,
                action = {
                    emitESimSelected(baseLightActions, context,onESIMButtonClick)
                })
        }
    }
}

/**
 * The tracking label is the title and subtitle joined by one space, using the same string ids as
 * the physical card so the logged text matches what the user saw.
 */
fun emitPhysicSimSelected(
    baseLightActions: (ScreenAction) -> Unit,
    context: Context,
    onClick: () -> Unit
) {
    baseLightActions(
        ScreenAction.OnTrackUiInteraction(
            String.format(
                "%1\$s %2\$s", context.getString(StringResourceIds.ui), context.getString(StringResourceIds.ti)
            )
        )
    )
    // Invoked only after baseLightActions has returned, so the tracking action is always sent
    // before the caller's handler runs.
    onClick.invoke()
}

/**
 * Mirrors emitPhysicSimSelected but uses the eSIM card's title and subtitle ids. The positional
 * pattern "%1$s %2$s" turns a title "A" and subtitle "B" into "A B".
 */
fun emitESimSelected(
    baseLightActions: (ScreenAction) -> Unit,
    context: Context,
    onClick: () -> Unit
) {
    baseLightActions(
        ScreenAction.OnTrackUiInteraction(
            String.format(
                "%1\$s %2\$s",
                context.getString(StringResourceIds.Bi),
                context.getString(StringResourceIds.Ai)
            )
        )
    )
    // Same ordering as the physical path: tracking is sent first, and the callback runs
    // afterwards.
    onClick.invoke()
}
