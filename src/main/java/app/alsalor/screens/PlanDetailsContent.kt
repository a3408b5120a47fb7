/*
 * Lays out one plan's image, labels, prices and action button inside the caller's
 * ConstraintLayout. The image is pinned to the start edge and a padded column to the top-end. The
 * column shows each optional part only when its plan field holds text. It prefers the discounted
 * price over the base cost when one exists. The button appears only for plans whose type is not
 * CURRENT, and it forwards taps to onClick.
 */
package app.alsalor.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanType
import commons.view.components.GenericPillComponent
import commons.view.components.PrimaryButton
import commons.view.components.BadgeType
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
internal fun ConstraintLayoutScope.PlanDetailsContent(plan: AlsalorPlan, enabled: Boolean, onClick: () -> Unit) {
    val (contentRef, imageRef) = createRefs()

    // The image is decorative, so it has no content description; the tint recolours the drawable
    // with Copper.
    Image(
        painter = painterResource(DrawableIds.alsalorPlanImage),
        contentDescription = null,
        modifier = Modifier.size(80.dp).constrainAs(imageRef, StartConstraint),
        colorFilter = ColorFilter.tint(AppColors.Copper)
    )

    // Both paddings come before constrainAs, so the content sits 16dp inside the constrained box
    // on every side.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(vertical = 16.dp)
            .constrainAs(contentRef, TopEndConstraint)
    ) {
        // isNullOrEmpty skips both a null and a zero-length pill, but a whitespace-only pill is
        // still drawn.
        if (!plan.pill.isNullOrEmpty()) {
            // Pill
            Column(
                modifier = Modifier
                    .padding(bottom = 12.dp)
            ) {
                GenericPillComponent(
                    title = plan.pill,
                    style = BadgeType.CONVERGENT_PROMOTION
                )
            }
        }

        // Contenido principal
        Text(
            text = plan.title,
            color = AppColors.Brass,
            style = AppTypography.headlineStyle.copy(fontSize = 18.sp, lineHeight = 26.sp)
        )

        // The gift line shows whenever giftDescription is non-null, so an empty string still adds
        // a Text with its 5dp top padding.
        plan.giftDescription?.let { gift ->
            Text(text = gift, modifier = Modifier.padding(top = 5.dp), color = AppColors.Kelp, style = AppTypography.bodyStyle)
        }

        // The original-price line appears only when a discount exists. For example, with cost 100
        // and discount 80, it shows 100 above a main price of 80, while with no discount only 100
        // is shown below.
        if (plan.planPrice.costWithDiscount != null) {
            StyledText(
                text = stringResource(StringResourceIds.originalPriceFormat, plan.planPrice.cost.formatted),
                modifier = Modifier.padding(top = 16.dp),
                style = AppTypography.headlineStyle.copy(color = AppColors.Bronze)
            )
        }

        Row(modifier = Modifier.padding(top = 6.dp), verticalAlignment = Alignment.Bottom) {
            // This falls back to the base cost when no discount is set, so the row always shows
            // exactly one price.
            Text(
                text = (plan.planPrice.costWithDiscount?.formatted ?: plan.planPrice.cost.formatted),
                color = AppColors.Brass,
                style = AppTypography.bodyStyle.copy(fontSize = 24.sp, lineHeight = 32.sp)
            )
            Text(
                text = stringResource(StringResourceIds.priceSuffix),
                modifier = Modifier.padding(start = 4.dp, bottom = 4.dp),
                color = AppColors.BodyText,
                style = AppTypography.bodyStyle.copy(fontSize = 14.sp)
            )
        }

        // A null or empty disclaimer skips the Text; otherwise the disclaimer is inserted into a
        // format string resource.
        if (!plan.planPrice.costDisclaimer.isNullOrEmpty()) {
            Text(
                text = stringResource(StringResourceIds.costDisclaimerFormat, plan.planPrice.costDisclaimer),
                modifier = Modifier.padding(top = 6.dp),
                color = AppColors.BodyText,
                style = AppTypography.bodyStyle.copy(fontSize = 14.sp, lineHeight = 22.sp)
            )
        }

        if (!plan.planPrice.costWithDiscountDuration.isNullOrEmpty()) {
            Text(
                text = plan.planPrice.costWithDiscountDuration,
                modifier = Modifier.padding(top = 4.dp),
                color = AppColors.BodyText,
                style = AppTypography.captionStyle.copy(lineHeight = 16.sp)
            )
        }

        // remember keyed on onClick keeps one ClickAction across recompositions until the callback
        // itself changes.
        if (plan.planType != AlsalorPlanType.CURRENT) {
            PrimaryButton(
                text = stringResource(StringResourceIds.planButtonLabel),
                onClick = remember(onClick) { ClickAction(onClick) },
                enabled = enabled,
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }
}
