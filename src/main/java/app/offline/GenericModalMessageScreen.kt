/*
 * Shows a full-screen, vertically scrolling white message with an icon and a headline on top. An
 * optional description and caption follow, then up to two stacked buttons. Each optional piece is
 * left out when its text is empty, or null for the buttons, so one layout serves several message
 * variants.
 */
package app.offline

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.StyledText
import ui.theme.bodyStyle
import ui.theme.captionStyle
import ui.theme.headlineStyle

@Composable
fun GenericModalMessageScreen(
    modifier: Modifier = Modifier,
    @DrawableRes icon : Int,
    title : String,
    caption : String = "",
    description : String = "",
    primaryButtonTitle : String? = null,
    primaryButtonClick : (() -> Unit)? = null,
    secondaryButtonTitle : String? = null,
    secondaryButtonClick : (() -> Unit)? = null,
){
    // The caller's modifier is chained after the background, fillMaxSize and verticalScroll, so it
    // applies inside the scrolling white area. For example, caller padding insets the content but
    // does not shrink the white background.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painterResource(icon),
            modifier = Modifier.padding(top = 30.dp),
            contentDescription = ""
        )

        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = headlineStyle
        )

        // The description is drawn before the caption, although the caption comes first in the
        // parameter list. The default empty string hides it.
        if(description.isNotEmpty()) {
            StyledText(
                text = description,
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .padding(top = 30.dp),
                style = bodyStyle.copy(textAlign = TextAlign.Center)
            )
        }

        // The caption keeps captionStyle but forces centering and a 26.sp line height.
        if(caption.isNotEmpty()) {
            StyledText(
                text = caption,
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .padding(top = 30.dp),
                style = captionStyle.copy(textAlign = TextAlign.Center, lineHeight = 26.sp)
            )
        }

        // The 30.dp horizontal padding is applied here, so both buttons share it. Adding each
        // button's own 16.dp top padding gives 32.dp above the first button.
        Column(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .padding(top = 16.dp)
        ) {
            // A null or empty title hides the button even when a click handler is given. Once the
            // check passes, the !! cannot throw. A shown button with a null handler does nothing
            // when clicked.
            if(primaryButtonTitle.isNullOrEmpty().not()){
                PrimaryButton(
                    text = primaryButtonTitle!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = {
                        primaryButtonClick?.invoke()
                    }
                )
            }

            // Follows the same rules as the primary button. Its title alone decides whether it
            // shows, and a null handler makes the click a no-op.
            if(secondaryButtonTitle.isNullOrEmpty().not()){
                SecondaryButton(
                    text = secondaryButtonTitle!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = {
                        secondaryButtonClick?.invoke()
                    }
                )
            }
        }
    }
}
