/*
 * Renders a vertical column of usage instructions for a list of benefits, using string resources
 * and the shared theme styles. Each benefit is checked by type: online ones get a title, an
 * optional tappable link and a description, and presential ones get a title and one line per
 * store. Taps are not handled here; the link's address goes to the caller's openUrlAction.
 */
package benefits.codeusage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.ApplicationBenefit
import ar.com.zalvafen.galnorix.api.model.BenefitType
import app.res.StringResourceIds
import mapping.clickableWithoutEffect
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Explains how to use each benefit: online ones show their link, presential ones list their stores.
 */
@Composable
fun CodeUsageComponent(benefitDescription: List<ApplicationBenefit>, openUrlAction: (String) -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sections follow list order; an empty list leaves the column empty.
        benefitDescription.forEach {
            // The two type checks are independent, so a benefit of any other type adds nothing.
            if (it.type == BenefitType.ONLINE) {
                Text(stringResource(StringResourceIds.onlineBenefitTitle),
                    style = AppTypography.current.titleStyle().copy(color = AppColors.Brass()))
                // Inside apply, this is the url string; a null url skips both the location header
                // and the link.
                it.url?.apply {
                    Text(stringResource(StringResourceIds.benefitLocationHeader),
                        style = AppTypography.current.bodyStyle().copy(color = AppColors.Brass(), fontWeight = FontWeight.SemiBold),
                        modifier = Modifier.padding(top=16.dp))
                    Text(this.replace("https://", ""),
                        modifier = Modifier.padding(top=8.dp)
                            .clickableWithoutEffect {
                                // The callback receives the full url, scheme included, not the
                                // shortened label.
                                openUrlAction(this)
                            },
                        style = AppTypography.current.bodyStyle().copy(color = AppColors.brass2, textDecoration = TextDecoration.Underline))
                }
                Text(stringResource(StringResourceIds.descriptionHeader),
                    style = AppTypography.current.bodyStyle().copy(color = AppColors.Brass(), fontWeight = FontWeight.SemiBold),
                    modifier = Modifier.padding(top=16.dp))
                // A null description still shows the header above an empty text.
                Text(it.description ?: "",
                    style = AppTypography.current.bodyStyle().copy(color = AppColors.Brass()),
                    modifier = Modifier.padding(top=16.dp))
            }
            if (it.type == BenefitType.PRESENTIAL) {
                // The 30dp top padding separates this block from whatever was drawn before it.
                Text(stringResource(StringResourceIds.presentialBenefitTitle),
                    style = AppTypography.current.titleStyle().copy(color = AppColors.Brass()),
                    modifier = Modifier.padding(top=30.dp))
                // This header is shown even when stores is null or empty.
                Text(stringResource(StringResourceIds.benefitLocationHeader),
                    style = AppTypography.current.bodyStyle().copy(color = AppColors.Brass(), fontWeight = FontWeight.SemiBold),
                    modifier = Modifier.padding(top=16.dp))
                it.stores?.forEach { store ->
                    Text(stringResource(StringResourceIds.storeNameAndAddress, store.name, store.address),
                        modifier = Modifier.padding(top=16.dp, bottom = 24.dp),
                        style = AppTypography.current.bodyStyle().copy(color = AppColors.Brass()))
                }
            }
        }
    }
}
