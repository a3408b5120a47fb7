package app.security.screen

import E0.Text
import J1.D_2
import Q1.j_2
import V0.e_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.ButtonComponents
import k0.c_2
import ui.theme.AppTypography

/**
 * Full success view: image, title, description and a primary button that calls onClickNext.
 */
@Composable
fun SecuritySuccessScreen(
    modifier: Modifier = Modifier,
    onClickNext: () -> Unit,
) {
    // The caller's modifier is chained after the fixed 36dp top and 16dp side padding, so that
    // padding is always applied and any padding the caller adds sits inside it. fillMaxWidth comes
    // last, so the column still spans the width.
    Column(
        modifier = Modifier
            .padding(top = 36.dp)
            .padding(horizontal = 16.dp)
            .then(modifier)
            .fillMaxWidth(),
        verticalArrangement = c_2.a.h(),
        horizontalAlignment = e_2.a.g(),
    ) {

        Image(
            painter = painterResource(DrawableIds.securitySuccessImage),
            contentDescription = "",
        )
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.securitySuccessTitle),
            style = AppTypography.typography.headline.copy(
                fontWeight = D_2.e.e(),
                lineHeight = 30.sp,
            ),
        )
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = stringResource(StringResourceIds.securitySuccessDescription),
            style = AppTypography.typography.body,
            textAlign = j_2.b.a(),
        )
        // The extra 12dp on each side makes the button narrower than the text above it, and the
        // 36dp above and below sets it apart from the description.
        ButtonComponents.PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 36.dp),
            text = stringResource(StringResourceIds.securitySuccessButton),
            onClickListener = { onClickNext() }
        )
        // Pushes the content above to the top of the column
        Spacer(modifier = Modifier.weight(1f))
    }
}
