/*
 * Renders, with Jetpack Compose, a card that summarises what is left on a mobile line.
 * AvailableTransactionalCard reads an AvailableMobileUiState and picks one of two layouts. When
 * the credit has a formatted value and the market is not "pospago", the credit fills the
 * highlighted body and the data row moves to the footer below a divider. Otherwise the data row
 * fills the body and the footer stays empty. AvailableDataInfo draws that label-and-value data row
 * in both places. Each value shown in the body is reported through trackComponent from a
 * LaunchedEffect keyed on that value.
 */
package app.available

import ar.com.zalvafen.galnorix.view.model.InternetBalanceContent
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import availables.availableSubtitle
import app.res.StringResourceIds
import commons.view.components.CardGeneric
import ui.theme.AppColors
import ui.theme.AppTypography
import java.math.BigDecimal

/**
 * Draws one row with a label and a bold value built by availableSubtitle from the unlimited flag
 * and both amounts. The value turns Cobalt only when the line is not unlimited and unusedAmount ==
 * BigDecimal.ZERO. On BigDecimal that calls equals, which also compares scale, so an amount of 0
 * matches and one of 0.00 does not. Every other case is Brass.
 */
@Composable
fun AvailableDataInfo(
    color: Color = Color.Transparent,
    content: InternetBalanceContent,
    unlimited: Boolean
) {
    // Kept because availableSubtitle takes a plain Context rather than reading resources through
    // composition.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringResourceIds.available_data),

            modifier = Modifier
                .padding(end = 4.dp),
            style = AppTypography.getTypography().body(),
        )
        Text(
            text = availableSubtitle(
                context,
                unlimited,
                content.totalAmount,
                content.unusedAmount
            ),
            color = if ((content.unusedAmount == BigDecimal.ZERO) && !unlimited)
                AppColors.Cobalt else
                AppColors.Brass,
            style = AppTypography.getTypography().body().copy(
                fontWeight = FontWeight.Bold
            ),
        )
    }
}

/**
 * The caller's modifier is chained after fillMaxWidth through then, so the card always starts full
 * width.
 */
@Composable
fun AvailableTransactionalCard(
    modifier: Modifier = Modifier,
    availableUiState: AvailableMobileUiState,
    trackComponent: (String, String) -> Unit
) {
    // Needed inside the LaunchedEffect blocks, which are not composable and cannot call
    // stringResource, so labels are read with context.getString.
    val context = LocalContext.current
    CardGeneric(
        modifier = Modifier.fillMaxWidth().then(modifier),
        header = {},
        content = {
          // Prepaid lines with a known credit show the credit; otherwise the available data is shown
          if (availableUiState.content.credit.formatted !=null && availableUiState.market != "pospago"){
              Row(
                  modifier = Modifier
                      .fillMaxWidth()
                      .background(AppColors.Azure)
                      .padding(horizontal = 16.dp, vertical = 8.dp),
                  horizontalArrangement = Arrangement.Start,
                  verticalAlignment = Alignment.CenterVertically
              ) {
                  Text(
                      text = stringResource(StringResourceIds.available_credit),
                      modifier = Modifier
                          .padding(end = 4.dp),
                      style = AppTypography.getTypography().body(),
                  )
                  // The color is chosen with compareTo, so scale does not matter here. A value of
                  // 0 or -5 gives Cobalt, and 12.50 gives Brass.
                  Text(
                      text = availableUiState.content.credit.formatted,
                      color = if (availableUiState.content.credit.value <= BigDecimal.ZERO)
                              AppColors.Cobalt else
                              AppColors.Brass,
                      style = AppTypography.getTypography().body().copy(
                          fontWeight = FontWeight.Bold
                      ),
                  )
                  // This runs in an effect, so the event is reported once per displayed
                  // value rather than on every recomposition of this row.
                  LaunchedEffect(availableUiState.content.credit.formatted) {
                      // Sends the label text and the formatted credit, the same strings shown on
                      // screen.
                      trackComponent(
                          context.getString(StringResourceIds.available_credit),
                          availableUiState.content.credit.formatted
                      )
                  }
              }
          }
            else {
                // Uses the same Azure background as the credit row, so the body looks the same
                // whichever branch is chosen.
                AvailableDataInfo(
                    color = AppColors.Azure,
                    content = availableUiState.content.internet,
                    unlimited = availableUiState.content.isUnlimitedData
                )
                // Keyed on exactly the three inputs of availableSubtitle, so the event fires again
                // only when the subtitle it reports can change.
                LaunchedEffect(
                    availableUiState.content.isUnlimitedData,
                    availableUiState.content.internet.totalAmount,
                    availableUiState.content.internet.unusedAmount
                ) {
                    trackComponent(
                        context.getString(StringResourceIds.available_data),
                        availableSubtitle(
                            context,
                            availableUiState.content.isUnlimitedData,
                            availableUiState.content.internet.totalAmount,
                            availableUiState.content.internet.unusedAmount
                        )
                    )
                }
            }
        },
        footer = {
            if (availableUiState.content.credit.formatted != null && availableUiState.market != "pospago"){
                // This condition repeats the body's branch test, so the footer data row appears
                // exactly when the credit occupies the body. It keeps the default transparent
                // background and is not tracked.
                Divider(
                    thickness = 1.dp,
                    color = AppColors.Pearl
                )
                AvailableDataInfo(
                    content = availableUiState.content.internet,
                    unlimited = availableUiState.content.isUnlimitedData
                )
            }
        }
    )

}
