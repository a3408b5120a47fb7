/*
 * Shows a loader with a two-part styled message and, as a side effect, turns the loaded plan state
 * into one event passed to action. The text is rebuilt on each composition from two string
 * resources. The effect reruns only when state.plans changes, and it reads the other state fields
 * as they are at that moment. Loading and null plans send nothing, so the screen stays on the
 * loader until a result arrives.
 */
package app.alsalor.screens

import app.res.R
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.LoaderWithText
import ui.theme.AppColors
import alsalor.AlsalorSwitcherEvent

@Composable
fun AlsalorSwitcherScreen(
  modifier: Modifier = Modifier,
  state: AlsalorSwitcherUIState,
  action: (AlsalorSwitcherEvent) -> Unit,
) {
  // Adds 200 dp of bottom padding on top of whatever modifier the caller passes.
  LoaderWithText(
    modifier = modifier.padding(bottom = 200.dp),
    annotatedText =
      buildAnnotatedString {
        withStyle(
          style =
            SpanStyle(
              fontSize = 18.sp,
              color = AppColors.Indigo,
            ),
        ) {
          append(stringResource(R.string.alsalor_switcher_body1))
        }
        // Two newlines leave one blank line between the larger indigo first paragraph and the
        // smaller bronze second one.
        append("\n")
        append("\n")
        withStyle(
          style =
            SpanStyle(
              fontSize = 14.sp,
              color = AppColors.Bronze,
            ),
        ) {
          append(stringResource(R.string.alsalor_switcher_body2))
        }
      },
  )

  // Keyed on plans alone, so a change to only alsalorStatus or the flags does not rerun the
  // effect. Those fields must already be set when plans changes.
  LaunchedEffect(state.plans) {
    // Binding plans to a local lets the SuccessState branch smart-cast it and read body.
    when (val plans = state.plans) {
      is SuccessState -> {
        // A success without alsalorStatus sends nothing, and this won't be retried until plans
        // changes again.
        val alsalorStatus = state.alsalorStatus ?: return@LaunchedEffect
        // The flags, planMarket and metrics are read from the state when the effect fires, not
        // when plans was assigned.
        action(
          AlsalorSwitcherEvent.OnUpsellSwitcherSuccessAction(
            plans = plans.body,
            alsalorStatus = alsalorStatus,
            isCapro = state.isCapro,
            isOffCampaign = state.isOffCampaign,
            isTheOnlyPlan = state.isTheOnlyPlan,
            planMarket = state.planMarket,
            metrics = state.metrics,
          ),
        )
      }
      is BasicEmptyResponse -> action(AlsalorSwitcherEvent.OnUpsellSwitcherEmptyAction(state.isCapro))
      is BusinessErrorResponse, is ErrorResponse -> action(AlsalorSwitcherEvent.OnUpsellSwitcherErrorAction)
      is LoadingState, null -> return@LaunchedEffect
    }
  }
}
