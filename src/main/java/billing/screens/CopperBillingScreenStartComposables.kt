/*
 * Supplies the heading shown at the start of the copper billing list as a ready-made lazy list
 * item, with its text taken from a string resource.
 */
package billing.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppTypography

object CopperBillingScreenStartComposables {

    /**
     * The item is held as a value of the type a lazy list's item content takes, so callers can
     * pass it directly. It only delegates to the private composable below, which keeps that
     * function out of reach outside the object.
     */
    val copperBillingScreenStartItem: @Composable LazyItemScope.() -> Unit = {
        CopperBillingScreenStartItemContent()
    }

    @Composable
    private fun LazyItemScope.CopperBillingScreenStartItemContent() {
        // The text sets no horizontal padding of its own, only 24dp above it.
        Text(
            text = stringResource(id = StringResourceIds.copperBillingStartTitle),
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.typography.headlineStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
        )
    }
}
