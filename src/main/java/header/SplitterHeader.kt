/*
 * Draws the list header as one full-width text, padded by 16dp, titled by the hosting
 * CommonSplitterActivity.
 */
package header

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.view.common.CommonSplitterActivity

/**
 * Header of the service choice lists: the screen title of the list it heads.
 */
class SplitterHeader {
    companion object {
        /**
         * Each call returns a new composable lambda. When the current context is not a
         * CommonSplitterActivity, or the title is null, the text is empty.
         */
        fun content(): @Composable () -> Unit = {
            val title = (LocalContext.current as? CommonSplitterActivity)?.getScreenTitle().orEmpty()
            Text(
                text = title,
                color = Color(0xFF212121),
                fontSize = 20.sp,
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            )
        }
    }
}
