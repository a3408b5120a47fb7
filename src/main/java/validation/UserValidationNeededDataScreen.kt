/*
 * Collects what a user types on the document step and hands it on through callbacks. The screen
 * keeps the typed message in local Compose state and sends it to onContinue, while the scan button
 * only calls onDNIClicked and never reads the message. recommendationBullets supplies the
 * localized tips that a caller can pass as recommendationsBullets. It calls stringResource, so it
 * has to be called from inside a composition.
 */
package validation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R
import commons.view.components.BulletedText
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton

/**
 * What the document step needs: the tips for a good scan, the scan button and a field to write a
 * message instead.
 */
@Composable
fun UserValidationNeededDataScreen(
    modifier: Modifier = Modifier,
    @StringRes titleId: Int,
    @StringRes recommendationsTitle: Int,
    recommendationsBullets: List<String>,
    @StringRes formMessage: Int,
    onContinue: (String) -> Unit,
    onDNIClicked: () -> Unit,
) {
    // remember keeps the text across recompositions but does not save it, so it starts empty
    // whenever the screen enters composition, and the continue button starts out disabled.
    var message by remember { mutableStateOf("") }
    Column(modifier = modifier) {
        Text(text = stringResource(titleId), modifier = Modifier.padding(bottom = 16.dp))
        Text(text = stringResource(recommendationsTitle))
        // The bullets are shown in the order the caller gives them, for example the three tips
        // from recommendationBullets.
        BulletedText(messages = recommendationsBullets)
        // The scan button does not depend on the message, so it stays enabled whatever has been
        // typed.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            text = stringResource(R.string.scan_document),
            onClick = onDNIClicked
        )
        // Each keystroke replaces the state, which recomposes the screen and checks again whether
        // the continue button is enabled.
        OutlinedTextField(
            value = message,
            onValueChange = { message = it },
            label = { Text(text = stringResource(formMessage)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        )
        // The button is enabled only when the message has a non-whitespace character, so "   "
        // keeps it disabled. The message is passed untrimmed, so " abc " reaches onContinue with
        // its spaces.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(R.string.continueButton),
            enabled = message.isNotBlank(),
            onClick = { onContinue(message) }
        )
    }
}

/**
 * The tips shown before scanning the document.
 */
@Composable
fun recommendationBullets(): List<String> = listOf(
    stringResource(R.string.user_validation_dni_recommendation_light),
    stringResource(R.string.user_validation_dni_recommendation_frame),
    stringResource(R.string.user_validation_dni_recommendation_original),
)
