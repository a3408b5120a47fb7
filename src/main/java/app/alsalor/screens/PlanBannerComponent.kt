/*
 * Renders an alert banner from the status's banner, if there is one, and reports banner events to
 * optional callbacks. Nothing is drawn when status or its banner is null. A click runs the primary
 * action through BannerActionHandler in a coroutine tied to this composition, then reports the
 * action title and the description message.
 */
package app.alsalor.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.banner.toStyle
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.model.AlertBannerModel
import app.model.PostLogin
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import commons.view.components.AlertBanner
import kotlinx.coroutines.launch

@Composable
fun PlanBannerComponent(
  modifier: Modifier = Modifier,
  postLogin: PostLogin,
  status: AlsalorStatus? = null,
  onDescriptionClick: ((String) -> Unit)? = null,
  onActionClick: ((String, String) -> Unit)? = null,
) {
  status?.banner?.let { banner ->
    val context = LocalContext.current
    // The scope is cancelled when this composable leaves composition, and that also cancels any
    // click handling still running.
    val scope = rememberCoroutineScope()

    AlertBanner(
      modifier = modifier,
      alertModel =
      AlertBannerModel(
        title = banner.title,
        description = banner.description.message,
        styleType = toStyle(banner.type),
        primaryAction = banner.primaryAction,
      ),
    ) {
      // With no primary action, a click does nothing.
      banner.primaryAction?.let { action ->
        scope.launch {
          BannerActionHandler.handleBannerAction(
            context = context,
            action = action,
            linkManager = LinkManager(postLogin),
          )
          // Runs only after handleBannerAction returns, in the same coroutine.
          onActionClick?.invoke(action.title, banner.description.message)
        }
      }
    }

    // Called once per banner shown, from an effect, not on a click.
    LaunchedEffect(banner) { onDescriptionClick?.invoke(banner.description.message) }
  }
}
