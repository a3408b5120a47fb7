/*
 * Exposes composable lambdas as stored values, so callers pass one lambda instance rather than
 * building a new one. The bottom-sheet lambda forwards its ColumnScope to ScaffoldContent, which
 * draws a title and a description. The progress lambda draws a bottom-sheet drag handle. Text
 * content comes from string resource ids, and colors and typography come from the app theme.
 */
package card.scanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Composable lambdas used by the card scanner screen.
 */
object CardScannerComposables {

    /**
     * Because the lambda has a ColumnScope receiver, `this` is the caller's column and is passed
     * on as the scope.
     */
    val bottomSheetScaffoldLambda: @Composable ColumnScope.() -> Unit = {
        ScaffoldContent(scope = this)
    }

    val progressLambda: @Composable () -> Unit = {
        ProgressIndicatorContent()
    }

    val cardLambda: @Composable ColumnScope.() -> Unit = {
        CardContent(scope = this)
    }

    // Composables

    @Composable
    fun ScaffoldContent(scope: ColumnScope) {
        // apply runs the block with the caller's ColumnScope as receiver, so the Column below
        // becomes a child of that column.
        scope.apply {
            // The chained padding calls add up: 16dp on the left and right, 20dp on top and 40dp
            // at the bottom.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp)
                    .padding(bottom = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // copy keeps the theme title style and overrides only the weight.
                Text(
                    text = stringResource(StringResourceIds.cardScanTitle),
                    color = AppColors.Indigo,
                    style = AppTypography.getTypography().title.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
                val description = stringResource(StringResourceIds.cardScanDescription)
                // The body style is overridden to 14sp text on a 22sp line height.
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 15.dp),
                    color = AppColors.Brass,
                    style = AppTypography.getTypography().body.copy(
                        fontSize = 14.sp,
                        lineHeight = 22.sp
                    )
                )
            }
        }

    }


    @Composable
    fun CardContent(scope: ColumnScope) {
        scope.apply {
        }
    }

    /**
     * The opt-in is required because Material3 marks the bottom-sheet APIs as experimental.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ProgressIndicatorContent() {
        // Draws an 84 by 6 dp handle bar in Pearl.
        BottomSheetDefaults.DragHandle(
            width = 84.dp,
            height = 6.dp,
            color = AppColors.Pearl
        )
    }
}
