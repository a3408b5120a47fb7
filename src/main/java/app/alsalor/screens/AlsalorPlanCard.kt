/*
 * Builds the outer card for one plan. AlsalorPlanCard draws the elevated card and passes plan,
 * enabled and onClick unchanged to PlanCardContent. PlanCardContent opens a full-width
 * ConstraintLayout, inside which PlanDetailsContent places its image and text column by constraint
 * refs.
 */
package app.alsalor.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan

/**
 * Renders one alsalor plan as a white rounded card; the caller's modifier is applied after the
 * fixed 14dp top padding, so that gap is always kept.
 */
@Composable
fun AlsalorPlanCard(modifier: Modifier = Modifier, plan: AlsalorPlan, enabled: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.padding(top = 14.dp).then(modifier),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        content = {
            PlanCardContent(plan, enabled, onClick)
        }
    )
}

/**
 * Filling the width makes the layout as wide as the card, so TopEndConstraint's link to the parent
 * end puts the text column at the card's right edge.
 */
@Composable
internal fun PlanCardContent(plan: AlsalorPlan, enabled: Boolean, onClick: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
        content = {
            PlanDetailsContent(plan, enabled, onClick)
        }
    )
}
