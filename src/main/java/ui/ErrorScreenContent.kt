package ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds

/**
 * Error of a payment made in another app (Personal Pay): the user can go back home (left) or choose
 * another payment method (right, which reports its label for analytics).
 * errorScreenTitleId names the screen for analytics; the texts shown are the payment error ones.
 */
@Composable
fun ErrorScreenContent(
    modifier: Modifier = Modifier,
    @StringRes errorScreenTitleId: Int,
    onLeftButtonPressed: () -> Unit,
    onRightButtonPressed: (String) -> Unit,
) {
    val otherMethod = stringResource(R.string.ppay_error_other_method)
    GenericModalMessageScreen(
        modifier = modifier,
        icon = DrawableIds.ic_generic_error,
        title = stringResource(R.string.ppay_error_title),
        description = stringResource(R.string.ppay_error_description),
        primaryButtonTitle = otherMethod,
        primaryButtonClick = { onRightButtonPressed(otherMethod) },
        secondaryButtonTitle = stringResource(R.string.ppay_error_back_home),
        secondaryButtonClick = onLeftButtonPressed,
    )
}
