/*
 * Turns a loading, error or success response for the SOS options into host actions and a lazy list
 * of cards. An error response asks the host to log out as an expired session, and loading asks it
 * to show its loader. Success hides the loader, then either reports the state's own error flag
 * through sosActions or lists each option as a clickable card. Clicks send the option's title back
 * through sosActions, with the event chosen by option type.
 */
package app.sos.options

import app.offline.ScreenAction
import app.sos.event.SosOptionsEvent
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.SosOptionType
import ar.com.zalvafen.login.models.LogoutMethod
import ui.components.EntryPointCard

@Composable
fun SosOptionsScreen(
    modifier: Modifier = Modifier,
    optionsScreenUIState: BasicResponse<SosOptionsScreenUIState>,
    lightBaseAction: (ScreenAction) -> Unit,
    sosActions: (SosOptionsEvent) -> Unit,
) {

    // The caller's modifier is chained after the fixed full-size fill and 16 dp padding, so it
    // adds to them and does not replace them. The branch dispatch runs inside the list-building
    // lambda, so the callbacks fire each time that lambda is evaluated.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(all = 16.dp)
            .then(modifier),
        content = {
            when (optionsScreenUIState) {
                is BasicErrorResponse<*> -> ScreenAction.OnLogoutAction(LogoutMethod.SESSION_EXPIRED).let(lightBaseAction)

                is BasicLoading<*> -> ScreenAction.OnShowLoader.let(lightBaseAction)

                is BasicSuccessResponse<SosOptionsScreenUIState> -> {
                    ScreenAction.OnHideLoader.let(lightBaseAction)
                    // A success response can still carry a failure: when body.error is true, no
                    // cards are built and the whole state goes to sosActions as AdmittedError.
                    if (optionsScreenUIState.body.error) {
                        SosOptionsEvent.AdmittedError(optionsScreenUIState.body).let(sosActions)
                    } else {
                        // OnEmpty is sent before the items are added, even when content holds
                        // options; an empty content list adds no cards.
                        ScreenAction.OnEmpty.let(lightBaseAction)
                        items(optionsScreenUIState.body.content) { sosOption ->
                            when (sosOption.sosOptionType) {
                                // Both option types build the same card from title and
                                // description; only the click event differs, and it carries the
                                // title alone, not the whole option.
                                SosOptionType.RECHARGE_SOS_OPTION -> EntryPointCard(
                                    modifier = Modifier.wrapContentHeight(),
                                    title = sosOption.title,
                                    subtitle = sosOption.description,
                                    action = { SosOptionsEvent.RechargeOptionClick(sosOption.title).let(sosActions) }
                                )

                                SosOptionType.PACK_SOS_OPTION -> EntryPointCard(
                                    modifier = Modifier.wrapContentHeight(),
                                    title = sosOption.title,
                                    subtitle = sosOption.description,
                                    action = { SosOptionsEvent.PackOptionClick(sosOption.title).let(sosActions) }
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}
