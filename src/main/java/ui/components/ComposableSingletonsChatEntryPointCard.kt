/*
 * Exposes one composable lambda that draws the chat entry card as a full-width row: a 72.dp
 * colored strip with a centered image on the left, then a column of three texts. The init block
 * wraps the private content function in that lambda. Colors, strings and the image come from the
 * resource id objects. All three texts use the headline style; the last one is also bold, colored
 * and underlined.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.res.ColorResourceIds as ColorIds
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppTypography

/**
 * Content of the chat entry point card: an icon on a colored strip on the left,
 * followed by a title, a description and an underlined action text.
 */

object ComposableSingletonsChatEntryPointCard {
   /**
    * Set only in init. Any access to the object runs init first, so reading this never hits an
    * uninitialized lateinit.
    */
   lateinit var chatEntryPointCardLambda: @Composable ColumnScope.() -> Unit

   /**
    * The ColumnScope receiver matches the lambda's type, so the lambda can call this directly.
    */
   @Composable
   private fun ColumnScope.chatEntryPointCardContent() {
      Row(
         modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(ColorIds.chatEntryPointBackground)),
         horizontalArrangement = Arrangement.Start,
         verticalAlignment = Alignment.CenterVertically,
      ) {
         Box(
            modifier = Modifier
               .fillMaxHeight()
               .width(width = 72.dp)
               .background(color = colorResource(ColorIds.chatEntryPointIconBackground)),
            contentAlignment = Alignment.Center
         ) {
            // Size comes before padding, so the 6.dp top padding is taken from inside the 82.dp
            // box and pushes the image down within it.
            Image(
               painter = painterResource(DrawableIds.chatEntryPointIcon),
               contentDescription = "",
               modifier = Modifier
                  .size(82.dp)
                  .padding(top = 6.dp)
            )
         }
         // The weight gives this column all the row width left after the 72.dp strip, so long text
         // wraps instead of widening the row.
         Column(
            modifier = Modifier
               .padding(16.dp)
               .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
         ) {
            // The 4.dp bottom padding here and on the description spaces the three texts apart.
            Text(
               text = stringResource(StringResourceIds.chatEntryPointTitle),
               modifier = Modifier.padding(bottom = 4.dp),
               fontWeight = FontWeight.Bold,
               style = AppTypography.getTypography().headlineStyle,
            )
            Text(
               text = stringResource(StringResourceIds.chatEntryPointDescription),
               modifier = Modifier.padding(bottom = 4.dp),
               style = AppTypography.getTypography().headlineStyle,
            )
            // It copies the shared headline style and only adds an underline; as the last text it
            // has no bottom padding.
            Text(
               text = stringResource(StringResourceIds.chatEntryPointAction),
               color = colorResource(ColorIds.chatEntryPointActionText),
               fontWeight = FontWeight.Bold,
               style = AppTypography.getTypography().headlineStyle.copy(textDecoration = TextDecoration.Underline),
            )
         }
      }
   }

   init {
      chatEntryPointCardLambda = {
         chatEntryPointCardContent()
      }
   }
}
