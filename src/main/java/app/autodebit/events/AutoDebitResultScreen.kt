/*
 * Shows a full-screen white result page: an icon, a title, then optional description text,
 * optional extra text and an optional primary button, stacked from the top and centered
 * horizontally. Each optional part appears only when its argument is given, so callers choose the
 * layout through arguments alone. The column scrolls vertically, so long text stays reachable on
 * short screens.
 */
package app.autodebit.events

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton
import resources.R
import texts.RegularText
import ui.theme.bodyStyle as Body
import ui.theme.headlineStyle as Heading

@Composable
fun AutoDebitSubscriptionResultScreen(
	modifier: Modifier = Modifier,
	@DrawableRes icon: Int,
	title: String,
	description: String,
	button: String = "",
	buttonName: String = stringResource(R.string.context_autodebit_button_OK),
	buttonCallback: (() -> Unit)? = null,
) {
	// The caller's modifier is chained after the background, size and scroll, so any padding it
	// adds applies to the scrolling content rather than replacing those defaults.
	Column(
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top,
		modifier = Modifier
			.background(Color.White)
			.fillMaxSize()
			.verticalScroll(rememberScrollState())
			.then(modifier)
	) {
		Image(
			modifier = Modifier.padding(top = 30.dp),
			painter = painterResource(icon),
			contentDescription = ""
		)
		Text(
			text = title,
			style = Heading,
			modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp)
		)
		// An empty description leaves out the whole text, including its 30 dp top padding, so no
		// blank gap remains.
		if (description.isNotEmpty()) {
			RegularText(
				text = description,
				style = Body.copy(textAlign = TextAlign.Center, lineHeight = 26.sp),
				modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp)
			)
		}
		// Despite its name, button is drawn as plain body text and is not clickable. The default
		// empty value hides it.
		if (button.isNotEmpty()) {
			RegularText(
				text = button,
				style = Body.copy(textAlign = TextAlign.Center, lineHeight = 26.sp),
				modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp)
			)
		}
		// The button is composed only when a callback is passed. Its label, buttonName, defaults
		// to the OK string resource.
		if (buttonCallback != null) {
			PrimaryButton(
				modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp).padding(top = 30.dp),
				text = buttonName,
				onClick = { buttonCallback.invoke() }
			)
		}
	}
}
