/*
 * Lays out the My SIM landing page as a white, vertically scrollable column with two child groups
 * arranged with SpaceBetween: a text block on top and a pair of buttons below. Each button click
 * first sends a tracking action through baseLightActions and then calls its own navigation
 * callback, so tracking always happens before the caller reacts. The event name for each button is
 * its own label resource.
 */
package mysim.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.ScreenAction
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import commons.view.components.BulletedText
import commons.view.components.StyledText
import ui.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun MySIMLandingScreen(
    modifier: Modifier = Modifier,
    onRequestButtonClick: () -> Unit,
    onSeeButtonClick: () -> Unit,
    baseLightActions: (ScreenAction) -> Unit
) {
    // Captured here because the click lambdas are not composable and cannot call stringResource,
    // so they resolve their strings through this context when the click happens.
    val context = LocalContext.current

    // The caller's modifier is chained last with then, so it comes after the built-in fill,
    // background, padding and scroll and acts on the scrolled content rather than around the
    // scroll area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 26.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title, description, list heading and bullet list are kept in one child, so
        // SpaceBetween treats them as a single block.
        Column {
            Text(
                text = stringResource(StringResourceIds.my_sim_landing_title),
                modifier = Modifier.padding(top = 30.dp),
                style = AppTypography.headlineStyle.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
            )
            StyledText(
                text = stringResource(StringResourceIds.my_sim_landing_description),
                modifier = Modifier.padding(top = 12.dp),
                style = AppTypography.bodyStyle.copy(
                    color = AppColors.Brass,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 22.sp
                )
            )
            Text(
                text = stringResource(StringResourceIds.my_sim_landing_list_title),
                modifier = Modifier.padding(top = 30.dp),
                style = AppTypography.headlineStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold)
            )
            // Both bullet strings are resolved during composition and passed to BulletedText in
            // this order, so adding a bullet means adding another resource to this list.
            val items = listOf(
                stringResource(StringResourceIds.my_sim_landing_first_item),
                stringResource(StringResourceIds.my_sim_landing_second_item)
            )
            Column(
                modifier = Modifier
                    .padding(top = 20.dp)
            ) {
                BulletedText(
                    modifier = Modifier.padding(
                        top = 4.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    messages = items,
                    textStyle = AppTypography.bodyStyles.copy(lineHeight = 22.sp),
                    color = AppColors.Brass
                )
            }
        }
        // The two full-width buttons sit together in this group, and the secondary button's 30dp
        // bottom padding provides the screen's bottom margin.
        Column {
            // The analytics name is the same resource as the visible label, so editing or
            // translating the label also changes the tracked event name.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(StringResourceIds.my_sim_landing_request_button),
                onClick = {
                    val onRequestSimEvent = context.getString(StringResourceIds.my_sim_landing_request_button)
                    baseLightActions(ScreenAction.OnTrackUiInteraction(onRequestSimEvent))
                    onRequestButtonClick()
                }
            )
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                    top = 12.dp,
                    bottom = 30.dp
                ),
                text = stringResource(StringResourceIds.my_sim_landing_see_button)
            ) {
                // This follows the same pattern as the primary button: the label text is read at
                // click time and tracked, and only then does control pass to onSeeButtonClick.
                val onSeeMySimEvent = context.getString(StringResourceIds.my_sim_landing_see_button)
                baseLightActions(ScreenAction.OnTrackUiInteraction(onSeeMySimEvent))
                onSeeButtonClick()
            }
        }
    }
}
