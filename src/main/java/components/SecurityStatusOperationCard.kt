/*
 * Draws one security operation as a white, shadowed card. The header row shows the operation type
 * and its formatted timestamp. Below it, the card shows either a message with two buttons or a
 * status pill, depending on whether statusId counts as pending. The public composable passes the
 * Android Context, the verified flag and the caller's onClick down to the content function. The
 * two private helpers turn button clicks into SecurityScreenAction values. The card keeps no state
 * of its own, and every click leaves through onClick.
 */
package components

import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.GenericPillComponent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import app.res.StringResourceIds
import app.view.security.getSecondaryMessage
import app.view.security.getStatusDescription
import app.view.security.getStatusMessage
import app.view.security.isPendingState
import app.view.security.toOperationStatus
import app.security.screen.SecurityScreenAction
import ui.theme.AppColors
import ui.theme.AppTypography as Typography
import dates.DateConverter

/**
 * Renders one security operation. The verified flag changes only the pending-state texts and the
 * approve action, not the layout.
 */
@Composable
fun SecurityStatusOperationCard(
    modifier: Modifier = Modifier,
    verified: Boolean,
    securityOperationModel: SecurityOperation,
    onClick: (SecurityScreenAction) -> Unit
) {
    Card(
        modifier = modifier.shadow(elevation = 4.dp, shape = RoundedCornerShape(8.dp)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // LocalContext can only be read during composition, so it is captured here and passed down
        // as a plain Context, which the status text helpers take as a parameter.
        SecurityStatusCardContent(securityOperationModel, verified, LocalContext.current, onClick)
    }
}

/**
 * The ColumnScope receiver means this function can only be called inside a Column-scoped lambda,
 * such as the Card content above.
 */
@Composable
private fun ColumnScope.SecurityStatusCardContent(
    operation: SecurityOperation,
    verified: Boolean,
    context: Context,
    onClick: (SecurityScreenAction) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween puts the type label at the start and the date at the end of the full-width
        // row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = operation.operationType,
                style = Typography.current().baseStyle().copy(color = AppColors.Brass, fontSize = 16.sp)
            )
            // The date is held to a 40.dp column aligned to the end. A longer formatted date wraps
            // within that width instead of squeezing the type label.
            Column(
                modifier = Modifier.width(40.dp),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = DateConverter.formatDate(operation.timeStamp),
                    style = Typography.current().baseStyle().copy(color = AppColors.Fern, fontSize = 12.sp)
                )
            }
        }
        when {
            // Only statusId picks the branch; verified changes the texts inside the pending
            // branch, never which branch is shown.
            isPendingState(operation.statusId) -> {
                Text(
                    text = getStatusMessage(verified, context),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    color = AppColors.Brass,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
                Row(
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    // The weighted spacer takes up the leftover width, which pushes both buttons
                    // to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // This button's click goes through onOperationClicked and emits the reject
                    // action. Its end padding keeps it 20.dp from the approve button.
                    SecondaryButton(
                        modifier = Modifier.padding(end = 20.dp),
                        text = stringResource(StringResourceIds.operationSecondaryAction),
                        onClick = { onOperationClicked(onClick, operation) }
                    )
                    // The label depends on verified through getSecondaryMessage, and the click
                    // emits the approve action.
                    PrimaryButton(
                        text = getSecondaryMessage(verified, context),
                        onClick = {
                            onOperationActionClicked(onClick, operation, verified)
                        }
                    )
                }
            }

            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The pill's text and its style both come from the same statusId, so they
                    // always describe one status.
                    GenericPillComponent(
                        title = getStatusDescription(operation.statusId, context),
                        style = toOperationStatus(operation.statusId)
                    )
                }
            }
        }
    }
}

/**
 * Emits OnRejectedButton with only the operation id; verified is not forwarded on this path.
 */
private fun onOperationClicked(
    onClick: (SecurityScreenAction) -> Unit,
    operation: SecurityOperation
) {
    val action = SecurityScreenAction.OnRejectedButton(operation.operationId)
    // The card only forwards the action, and any state change is up to the caller's handler.
    onClick(action)
}

/**
 * Emits OnApprovedButton carrying both the operation id and the verified flag the card was drawn
 * with.
 */
private fun onOperationActionClicked(
    onClick: (SecurityScreenAction) -> Unit,
    operation: SecurityOperation,
    verified: Boolean
) {
    // The verified flag used here is the one captured when the card last composed, not a value
    // read at click time.
    val action = SecurityScreenAction.OnApprovedButton(
        operationId = operation.operationId,
        isVerified = verified
    )
    onClick(action)
}
